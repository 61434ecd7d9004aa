/*
 * Holds APL_NM, APL_PTC and APL_INDEX as strings through plain accessors. APL_INDEX is a String,
 * so any numeric use needs parsing by the caller.
 */
package com.meldator.bean.vo;

public class BtnRec {
  private String APL_NM;
  private String APL_PTC;
  private String APL_INDEX;
  
  public String getAPL_NM() {
	return APL_NM;
}
public void setAPL_NM(String aPL_NM) {
	APL_NM = aPL_NM;
}
public String getAPL_PTC() {
	return APL_PTC;
}
public void setAPL_PTC(String aPL_PTC) {
	APL_PTC = aPL_PTC;
}
public String getAPL_INDEX() {
	return APL_INDEX;
}
public void setAPL_INDEX(String aPL_INDEX) {
	APL_INDEX = aPL_INDEX;
}


}
