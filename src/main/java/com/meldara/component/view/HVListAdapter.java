/*
 * Abstract BaseAdapter subclass with no members of its own.
 */
package com.meldara.component.view;

public abstract class HVListAdapter<T> extends BaseAdapter<T> {

}
