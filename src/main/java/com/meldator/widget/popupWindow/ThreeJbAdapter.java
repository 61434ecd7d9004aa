package com.meldator.widget.popupWindow;

import android.app.Activity;

import com.meldator.bean.vo.MyhcListInfo;

import java.util.List;

/**
 * Speciality grid of the doctor filter (special_nm); nothing starts selected.
 */
public class ThreeJbAdapter extends SelectedTextAdapter<MyhcListInfo> {

    public ThreeJbAdapter(Activity activity, List<MyhcListInfo> data) {
        super(activity, data, -1);
    }

    @Override
    String getText(MyhcListInfo item) {
        return item.getSpecial_nm();
    }
}
