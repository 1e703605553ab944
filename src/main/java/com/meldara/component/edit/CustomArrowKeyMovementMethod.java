/*
 * Provides one lazily created, shared ArrowKeyMovementMethod that reports arbitrary selection as
 * not allowed; the edit fields here return it as their default movement method.
 */
package com.meldara.component.edit;

import android.text.method.ArrowKeyMovementMethod;
import android.text.method.MovementMethod;

class CustomArrowKeyMovementMethod extends ArrowKeyMovementMethod {
    public static CustomArrowKeyMovementMethod instance;

    public CustomArrowKeyMovementMethod() {}

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new CustomArrowKeyMovementMethod();
        }
        return instance;
    }
    @Override
    public boolean canSelectArbitrarily() {
        return false;
    }
}
