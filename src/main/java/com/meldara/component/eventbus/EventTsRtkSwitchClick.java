/*
 * Empty class: it carries no data, only its type distinguishes it.
 */
package com.meldara.component.eventbus;

public class EventTsRtkSwitchClick {
    //超站仪RTK切换按钮点击
}
