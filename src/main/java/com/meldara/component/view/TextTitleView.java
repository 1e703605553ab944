/*
 * A TextView subclass that only forwards its constructors, so it can be used as its own type in
 * layouts.
 */
package com.meldara.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextTitleView extends TextView {
   protected TextTitleView() {
      super(null);
   }

   public TextTitleView(Context context) {
      super(context);
   }

   public TextTitleView(Context context, AttributeSet attrs) {
      super(context, attrs);
   }
}
