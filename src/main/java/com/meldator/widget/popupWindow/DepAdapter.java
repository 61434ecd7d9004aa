package com.meldator.widget.popupWindow;

import android.app.Activity;

import com.meldator.bean.vo.MyhcListInfo;

import java.util.List;

/**
 * Department grid of the department pickers (dep_nm); the first cell starts selected.
 */
public class DepAdapter extends SelectedTextAdapter<MyhcListInfo> {

    public DepAdapter(Activity activity, List<MyhcListInfo> data) {
        super(activity, data, 0);
    }

    @Override
    String getText(MyhcListInfo item) {
        return item.getDep_nm();
    }
}
