/*
 * The two-argument constructor leaves tag null, so a handler that checks the tag must expect
 * events with no source. All three fields are fixed at construction.
 */
package com.meldator.bean;

/**
 * EventHelper 的事件：mName 为 "post"(帖子有变化)、"postLogin"(登录状态变化) 或切换后的城市名，
 * 此时 id 为城市编号。tag 标明事件来源（如 "zys"）。
 */
public class DyzBean {
    private String mName;
    private String id;
    private String tag;

    public DyzBean(String mName, String id) {
        this.mName = mName;
        this.id = id;
    }

    public DyzBean(String mName, String id, String tag) {
        this.mName = mName;
        this.id = id;
        this.tag = tag;
    }

    public String getmName() {
        return mName;
    }

    public String getId() {
        return id;
    }

    public String getTag() {
        return tag;
    }
}
