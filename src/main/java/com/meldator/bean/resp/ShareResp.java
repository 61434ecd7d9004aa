/*
 * Plain holder filled by the JSON parser through its setters. None of the fields is checked or
 * decoded here, so callers handle a missing value and decode content themselves where needed.
 */
package com.meldator.bean.resp;

import com.cloudfin.common.bean.resp.BaseResp;

/**
 * 分享内容（version/share）：链接、标题、描述和缩略图地址，交给 ShareUtil。
 */
@SuppressWarnings("serial")
public class ShareResp extends BaseResp {
    private String downLink; //分享链接
    private String title; //标题
    private String content; //描述（部分分享类型为 URL 编码）
    private String pic; //缩略图

    public String getDownLink() {
        return downLink;
    }

    public void setDownLink(String downLink) {
        this.downLink = downLink;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
