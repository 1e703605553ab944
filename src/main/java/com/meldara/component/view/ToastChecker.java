/*
 * Declares ToastChecker as a subclass of Checker that adds no members.
 */
package com.meldara.component.view;

import com.meldara.core.utils.Checker;

public class ToastChecker extends Checker {
}
