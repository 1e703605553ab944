/*
 * A TextView subclass that only forwards its constructors, so it can be used as its own type in
 * layouts.
 */
package com.meldara.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HelpTitleView extends TextView {
   protected HelpTitleView() {
      super(null);
   }

   public HelpTitleView(Context context) {
      super(context);
   }

   public HelpTitleView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
