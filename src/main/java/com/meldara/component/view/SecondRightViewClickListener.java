/*
 * Each click posts a new EventRightViewClick on the default bus, the same event the more button
 * posts.
 */
package com.meldara.component.view;

import android.view.View;

import com.meldara.component.eventbus.EventRightViewClick;

import org.greenrobot.eventbus.EventBus;

class SecondRightViewClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new EventRightViewClick());
    }
}
