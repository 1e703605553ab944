/*
 * Holds one prompt String that starts empty rather than null; callers may still overwrite the
 * public field.
 */
package com.meldara.component.eventbus;

public class EventMiddleViewPromptText {
    public String middleViewPromptText;

    public EventMiddleViewPromptText(){
        middleViewPromptText = "";
    }

    public String getMiddleViewPromptText() {
        return middleViewPromptText;
    }
}
