package com.meldara.component.view;

import android.view.View;

import com.meldara.component.eventbus.EventRtkClick;

import org.greenrobot.eventbus.EventBus;

class RtkClickListener implements View.OnClickListener{

    @Override
    public void onClick(View view) {
        // Each click passes a new EventRtkClick to post on the default bus.
        EventBus.getDefault().post(new EventRtkClick());
    }
}
