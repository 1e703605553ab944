/*
 * Declares ToastHelper, an empty class with no fields or methods.
 */
package com.meldara.component.view;

public class ToastHelper {
}
