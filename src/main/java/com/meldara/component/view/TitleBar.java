/*
 * A RelativeLayout subclass that only forwards its constructors, so it can be used as its own type
 * in layouts.
 */
package com.meldara.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TitleBar extends RelativeLayout {
   protected TitleBar() {
      super(null);
   }

   public TitleBar(Context context) {
      super(context);
   }

   public TitleBar(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
