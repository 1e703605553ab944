package com.meldara.component.view;

import android.widget.TextView;

/**
 * Adds nothing to TextView; its only constructor passes a null context.
 */
public class TextTitleView extends TextView {
   protected TextTitleView() {
      super(null);
   }
}
