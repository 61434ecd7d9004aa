package com.meldator.widget.popupWindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meldator.R;
import com.meldator.bean.vo.CityInfo;

import java.util.List;

/**
 * Left-hand city list of the two-level pickers (city_nm). The selected city is red on white, the
 * others on grey; getPos() is the selected row.
 */
public class ParentCategoryAdapter extends SelectedTextAdapter<CityInfo> {

    public ParentCategoryAdapter(Context context, List<CityInfo> data) {
        super(context, data, 0);
    }

    public int getPos() {
        return selectedPosition;
    }

    @Override
    String getText(CityInfo item) {
        return item.getCity_nm();
    }

    @Override
    int getLayoutId() {
        return R.layout.activity_children_category_item;
    }

    @Override
    int getTextViewId() {
        return R.id.tv_children_category_name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setBackgroundColor(position == selectedPosition ? 0xFFFFFFFF : 0xFFF2F2F2);
        return view;
    }
}
