package com.meldator.widget.popupWindow;

import android.app.Activity;

import com.meldator.bean.vo.MyhcListInfo;

import java.util.List;

/**
 * Size grid of the combined filter (size_nm); the first cell starts selected.
 */
public class JbAdapter extends SelectedTextAdapter<MyhcListInfo> {

    public JbAdapter(Activity activity, List<MyhcListInfo> data) {
        super(activity, data, 0);
    }

    @Override
    String getText(MyhcListInfo item) {
        return item.getSize_nm();
    }
}
