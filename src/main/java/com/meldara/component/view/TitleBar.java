package com.meldara.component.view;

import android.widget.RelativeLayout;

/**
 * Adds nothing to RelativeLayout; its only constructor passes a null context.
 */
public class TitleBar extends RelativeLayout {
   protected TitleBar() {
      super(null);
   }
}
