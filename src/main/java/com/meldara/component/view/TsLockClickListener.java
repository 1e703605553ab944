package com.meldara.component.view;

import android.view.View;

import com.meldara.component.eventbus.EventTsLockClick;

import org.greenrobot.eventbus.EventBus;

class TsLockClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Each click passes a new EventTsLockClick to post on the default bus.
        EventBus.getDefault().post(new EventTsLockClick());
    }
}
