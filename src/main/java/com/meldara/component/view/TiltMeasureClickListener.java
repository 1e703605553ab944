package com.meldara.component.view;

import android.view.View;

import com.meldara.component.eventbus.EventTiltMeasureClick;

import org.greenrobot.eventbus.EventBus;

class TiltMeasureClickListener implements View.OnClickListener{

    @Override
    public void onClick(View view) {
        // Each click passes a new EventTiltMeasureClick to post on the default bus.
        EventBus.getDefault().post(new EventTiltMeasureClick());
    }
}
