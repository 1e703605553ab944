package com.meldara.component.view;

import android.view.View;

import com.meldara.component.eventbus.EventRightViewClick;

import org.greenrobot.eventbus.EventBus;

class RightViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // Each click passes a new EventRightViewClick to post on the default bus.
        EventBus.getDefault().post(new EventRightViewClick());
    }
}
