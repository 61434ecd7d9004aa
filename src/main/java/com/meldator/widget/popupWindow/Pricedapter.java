package com.meldator.widget.popupWindow;

import android.app.Activity;

import com.meldator.R;
import com.meldator.bean.FreePopupBean;

import java.util.List;

/**
 * Option list of the distance / state pickers (strName); the first option ("全部") starts
 * selected.
 */
public class Pricedapter extends SelectedTextAdapter<FreePopupBean> {

    public Pricedapter(Activity activity, List<FreePopupBean> data) {
        super(activity, data, 0);
    }

    @Override
    String getText(FreePopupBean item) {
        return item.getStrName();
    }

    @Override
    int getLayoutId() {
        return R.layout.activity_children_category_item;
    }

    @Override
    int getTextViewId() {
        return R.id.tv_children_category_name;
    }
}
