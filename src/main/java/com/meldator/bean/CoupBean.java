/*
 * All three fields are set only in the constructor and have no setters, so an entry cannot change
 * after it is built. A null name makes toString return null.
 */
package com.meldator.bean;

/**
 * 优惠券选择项：支付页的滚轮列表用它显示券名(name)并取回券号(couNo)。
 * id 只是序号，"不选择" 一项的 id 为 0、券号为 ""。
 */
public class CoupBean {
    private int id;
    private String name;
    private String couNo;

    public CoupBean(int id, String name, String couNo) {
        this.id = id;
        this.name = name;
        this.couNo = couNo;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCouNo() {
        return couNo;
    }

    /**
     * 滚轮里显示的文字就是券名。
     */
    @Override
    public String toString() {
        return name;
    }
}
