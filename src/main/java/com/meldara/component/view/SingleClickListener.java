package com.meldara.component.view;

import android.view.View;

import com.meldara.component.eventbus.EventSingleClick;

import org.greenrobot.eventbus.EventBus;

class SingleClickListener implements View.OnClickListener{

    @Override
    public void onClick(View view) {
        // Each click passes a new EventSingleClick to post on the default bus.
        EventBus.getDefault().post(new EventSingleClick());
    }
}
