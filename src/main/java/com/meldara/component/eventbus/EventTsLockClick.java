/*
 * Has no fields or methods, so only its type tells instances apart.
 */
package com.meldara.component.eventbus;

public class EventTsLockClick {
    //超站仪锁定按钮点击
}
