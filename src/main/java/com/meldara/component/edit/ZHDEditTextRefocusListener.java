/*
 * Touch listener for a ZHDEditText that forces a fresh focus cycle when a field that already has
 * focus is touched again.
 */
package com.meldara.component.edit;

import android.view.MotionEvent;
import android.view.View;

class ZHDEditTextRefocusListener implements View.OnTouchListener {
    public ZHDEditText owner;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Re-focusing an already focused edit reruns focus callbacks and shows the icon.
        if (event.getAction() == MotionEvent.ACTION_DOWN && v.hasFocus()) {
            owner.clearFocus();
            owner.requestFocus();
            ZHDEditText.getImageView(owner).setVisibility(View.VISIBLE);
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch itself.
        return false;
    }
}
