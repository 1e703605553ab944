/*
 * Has no fields or methods, so only its type tells instances apart.
 */
package com.meldara.component.eventbus;

public class EventRightViewClick {
    // 右侧按钮点击
}
