/*
 * An empty class with no members or behaviour.
 */
package com.meldara.component.view;

public class ProgressNotification
{
}
