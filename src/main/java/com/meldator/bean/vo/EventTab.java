/*
 * Event carrying one int, tab, given to the constructor; there is no setter.
 */
package com.meldator.bean.vo;

public class EventTab {
	int tab;
	
	public EventTab(int tab) {
		this.tab = tab;
	}
	
	public int getTab() {
		return this.tab;
	}

}
