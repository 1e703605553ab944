package com.meldara.component.view;

import android.view.View;

import com.meldara.component.eventbus.EventSatelliteClick;

import org.greenrobot.eventbus.EventBus;

class SatelliteClickListener implements View.OnClickListener{

    @Override
    public void onClick(View view) {
        // Each click passes a new EventSatelliteClick to post on the default bus.
        EventBus.getDefault().post(new EventSatelliteClick());
    }
}
