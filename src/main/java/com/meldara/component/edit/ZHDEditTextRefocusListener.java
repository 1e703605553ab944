package com.meldara.component.edit;

import android.view.MotionEvent;
import android.view.View;

class ZHDEditTextRefocusListener implements View.OnTouchListener {
    public ZHDEditText owner;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 0 is ACTION_DOWN; re-focusing an already focused edit reruns focus callbacks and
        // shows the icon.
        if (event.getAction() == 0 && v.hasFocus()) {
            owner.clearFocus();
            owner.requestFocus();
            ZHDEditText.getImageView(owner).setVisibility(View.VISIBLE);
        }
        return false;
    }
}
