/*
 * Event carrying one int, CurrentItem, set once by the constructor and read only through the
 * getter.
 */
package com.meldator.bean.vo;

public class EventCurr {
	int CurrentItem;
	
	public EventCurr(int CurrentItem) {
		this.CurrentItem = CurrentItem;
	}
	
	public int getCurrentItem() {
		return this.CurrentItem;
	}

}
