/*
 * Wraps one String, set through the constructor and read back by getCurrentItem.
 */
package com.meldator.bean.vo;

public class PostFourmId{

    String CurrentItem;

    public PostFourmId(String index) {
        this.CurrentItem = index;
    }

    public String getCurrentItem() {
        return CurrentItem;
    }
}
