/*
 * Lists input kinds for edit fields, each with an int value: DEFAULT is -1, DMS_NORMAL is 0, and
 * each constant without an argument takes the next value from the shared static counter, so
 * DMS_LAT is 1.
 */
package com.meldara.component.edit;

public enum InputType {
	DEFAULT(-1), 
	DMS_NORMAL(0), 
	DMS_LAT, 
	DMS_LON, 
	GON_NORMAL, 
	GON_LAT, 
	GON_LON, 
	MIL_NORMAL, 
	MIL_LAT, 
	MIL_LON, 
	
	// Real Number
	REALNUMBER, 
	// Integer Number
	INTEGER, 
	TEXT, 
	PASSWORD, 
	PHONE_NUMBER, 
	EMAIL_ADDRESS, 
	NUMBER,
	UNSIGNED_REALNUMBER,
	UNSIGNED_INTEGER,
	// 带等级标识的实数
	INT_TAG_REALNUMBER,
	TEMP_REALNUMBER,
	DM_NORMAL, 
	DM_LAT, 
	DM_LON, 
	DM_DELTA, 
	DMS_DELTA, 
	D_NORMAL, 
	D_LON, 
	D_LAT, 
	D_DELTA, 
	DMS_MINUS, 
	;

	private int val;
	private static int initialVal = -1;

	private InputType() {
		this.val = this.next();
	}

	private InputType(int val) {
		this.val = val;
		this.setInitialVal(val);
	}

	public final void setInitialVal(int val) {
		InputType.initialVal = val;
	}

	public final int next() {
		return ++InputType.initialVal;
	}
}
