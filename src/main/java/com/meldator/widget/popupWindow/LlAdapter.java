package com.meldator.widget.popupWindow;

import android.app.Activity;

import com.meldator.bean.vo.MyhcListInfo;

import java.util.List;

/**
 * Service grid of the combined filter (serve_nm); the first cell starts selected.
 */
public class LlAdapter extends SelectedTextAdapter<MyhcListInfo> {

    public LlAdapter(Activity activity, List<MyhcListInfo> data) {
        super(activity, data, 0);
    }

    @Override
    String getText(MyhcListInfo item) {
        return item.getServe_nm();
    }
}
