/*
 * Multi-type list adapter for posts: getViewType turns each post's post_typ into a type code, and
 * the three registered providers, whose viewType() values equal these codes, lay out and bind the
 * matching rows.
 */
package com.meldator.adapter.post;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.MultipleItemRvAdapter;
import com.meldator.bean.vo.PostRec;

import java.util.List;

public class PostAdapter extends MultipleItemRvAdapter<PostRec, BaseViewHolder> {

    public static final int TEXT_NEWS = 100;
    public static final int WX_TXT = 200;
    public static final int JL_TXT = 300;

    public PostAdapter(@Nullable List<PostRec> data) {
        super(data);
        finishInitialize();
    }

    @Override
    protected int getViewType(PostRec t) {
        // Unknown or null post_typ falls back to TEXT_NEWS, and the literal-first equals keeps a
        // null post_typ from throwing. Example: "0" gives 300, "2" gives 200.
        int viewType = TEXT_NEWS;
        if ("0".equals(t.getPost_typ())) {
            viewType = JL_TXT;
        } else if ("1".equals(t.getPost_typ())) {
            viewType = TEXT_NEWS;
        } else if ("2".equals(t.getPost_typ())) {
            viewType = WX_TXT;
        }
        return viewType;
    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new TextNewsItemProvider());
        mProviderDelegate.registerProvider(new WxItemProvider());
        mProviderDelegate.registerProvider(new YunyinItemProvider());
    }
}
