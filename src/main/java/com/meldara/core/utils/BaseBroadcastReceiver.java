/*
 * Forwards a broadcast to taskReceiver when it carries a BaseSerializable task and an int action,
 * and the task's first argument equals this application's package name; all other intents are
 * ignored.
 */
package com.meldara.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * base broadcast receiver
 *
 */
@SuppressWarnings("unused")
public class BaseBroadcastReceiver extends BroadcastReceiver {

    /**
     * Must be set before a matching broadcast arrives; otherwise the call throws and the exception
     * is only logged.
     */
    public ITaskReceiver taskReceiver;

    @Override
    public void onReceive(Context context, Intent intent) {

        // receive intent here...
        if (U.isNotEmptyObject(intent)) {
            try {
                if (!intent.hasExtra(Base.EXTRA_TASK) || !intent.hasExtra(Base.EXTRA_ACTION)) {
                    return;
                }

                // A task extra of another type throws ClassCastException, which the outer catch
                // logs.
                BaseSerializable task = (BaseSerializable) intent.getExtras().getSerializable(Base.EXTRA_TASK);
                int action = intent.getExtras().getInt(Base.EXTRA_ACTION);
                if (task != null && U.isNotEmptyArray(task.args) && task.args.length > 0) {

                    // check the first element, should be a string, same as the context application name.
                    // just pass the intent to receivers in this app.
                    if (task.args[0].equals(BaseApplication.getAppContext().getPackageName())) {
                        try {
                            taskReceiver.runTask(action, task.args);
                        } catch (Exception e) {
                            L.logException(e);
                        }
                    }
                }
            } catch (Exception e) {
                L.logException(e);
            }
        }
    }
}
