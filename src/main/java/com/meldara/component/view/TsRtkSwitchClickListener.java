package com.meldara.component.view;

import android.view.View;

import com.meldara.component.eventbus.EventTsRtkSwitchClick;

import org.greenrobot.eventbus.EventBus;

class TsRtkSwitchClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Each click passes a new EventTsRtkSwitchClick to post on the default bus.
        EventBus.getDefault().post(new EventTsRtkSwitchClick());
    }
}
