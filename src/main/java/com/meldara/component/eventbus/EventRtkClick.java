/*
 * Empty class: it carries no data, only its type distinguishes it.
 */
package com.meldara.component.eventbus;

public class EventRtkClick {
    // RTK点击
}
