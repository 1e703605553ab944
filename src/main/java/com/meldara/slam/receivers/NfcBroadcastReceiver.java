/*
 * Brings the main activity to the front when an NFC tech-discovered broadcast arrives; every
 * broadcast is logged, and any other action is ignored.
 */
package com.meldara.slam.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.util.Log;

import com.meldara.slam.MainActivity;

public class NfcBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("NFCTAG","---------------------------"+"intent");
        // Only ACTION_TECH_DISCOVERED starts the activity, and the received intent's extras,
        // including any tag, are not passed on to it.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())){
            Intent mainIntent = new Intent();
            mainIntent.setClass(context, MainActivity.class);
            // A receiver's context has no task: the activity needs one of its own.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mainIntent);
        }
    }
}
