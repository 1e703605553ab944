/*
 * Has no fields or methods, so only its type tells instances apart.
 */
package com.meldara.component.eventbus;

public class EventGpsStatus {
    // GPS状态改变
}
