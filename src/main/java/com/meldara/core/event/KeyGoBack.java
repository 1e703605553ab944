/*
 * Restricts an int to ACTIVITY_BACK (0) or DIALOG_BACK (1), checked through IntDef lint
 * annotations.
 */
package com.meldara.core.event;

import androidx.annotation.IntDef;

@IntDef(value = {
        KeyGoBack.ACTIVITY_BACK,
        KeyGoBack.DIALOG_BACK
})
public @interface KeyGoBack {
    int ACTIVITY_BACK = 0;
    int DIALOG_BACK = 1;
}
