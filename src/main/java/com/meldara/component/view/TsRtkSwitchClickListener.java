package com.meldara.component.view;

import android.view.View;

import com.meldara.component.eventbus.EventTsRtkSwitchClick;

import org.greenrobot.eventbus.EventBus;

class TsRtkSwitchClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Each click passes a new EventTsRtkSwitchClick to k on the default bus.
        EventBus.getDefault().k(new EventTsRtkSwitchClick());
    }
}
