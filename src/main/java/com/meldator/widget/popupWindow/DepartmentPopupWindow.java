/*
 * A full-width drop-down popup that shows MyhcListInfo entries in a grid. Tapping a cell reports
 * its position to the SelectDep callback, marks the cell in the adapter and closes the popup.
 * showPopupWindow toggles between opening and closing; from API 24 on it resizes the popup to fill
 * the screen below the anchor. All closes, whether from the toggle, a backdrop tap or the
 * framework, pass through dismissPopup.
 */
package com.meldator.widget.popupWindow;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.meldator.R;
import com.meldator.bean.vo.MyhcListInfo;

import java.util.List;

public class DepartmentPopupWindow extends PopupWindow {
    private GridView gdDep;
    private DepAdapter mAdapter;

    /**
     * Optional receiver of the tapped position; when it is null, reporting is skipped.
     */
    private SelectDep selectCategory;
    public DepartmentPopupWindow(List<MyhcListInfo> depStrings, Activity activity, SelectDep selectCategory) {
        this.selectCategory = selectCategory;


        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_dep_view,null);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //设置popupWindow布局
        this.setContentView(contentView);
        //设置popupWindow宽度
        this.setWidth(dm.widthPixels);
        //设置popupWindow高度
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        //设置popupWindow外部可触摸
        this.setOutsideTouchable(true);
        //设置popupWindow是否可触摸
        this.setTouchable(true);
        //设置popupWindow可获得焦点
        this.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        gdDep = (GridView) contentView.findViewById(R.id.gdDep);
        mAdapter = new DepAdapter(activity,depStrings);
        // Grid cells come straight from depStrings, and the constructor presets no selection.
        gdDep.setAdapter(mAdapter);


        gdDep.setOnItemClickListener(parentItemClickListener);
        // Tapping the backdrop view closes the popup without reporting a position.
        contentView.findViewById(R.id.viewBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
    }


    /**
     * 显示popupWindow
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // A call made while the popup is already showing closes it instead of reopening it.
        if (!this.isShowing()){
            if (Build.VERSION.SDK_INT<24){
                this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                this.showAsDropDown(parent, 1, 1);
            }else{
                Rect rect = new Rect();
                parent.getGlobalVisibleRect(rect);
                // Height is the screen height minus the anchor's on-screen bottom, for example
                // 1920 − 350 = 1570 pixels; below API 24 the MATCH_PARENT height from the
                // constructor is kept.
                int res = parent.getResources().getDisplayMetrics().heightPixels-rect.bottom;
                this.setHeight(res);
                this.showAsDropDown(parent, 1, 1);
            }
        }else {
            this.dismissPopup();
        }
    }

    public void dismissPopup(){
        super.dismiss();
    }

    /**
     * Dismissals started by the framework, such as outside touches, go through dismissPopup like
     * every other close.
     */
    @Override
    public void dismiss() {
        this.dismissPopup();
    }

    private AdapterView.OnItemClickListener parentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The callback fires before the adapter update and the close, so it receives the
            // position while the popup is still showing.
            if (selectCategory != null) {
                selectCategory.selectCategory(position);
            }
            // Records the tapped cell in the adapter and redraws the grid before closing.
            mAdapter.setSelectedPosition(position);
            mAdapter.notifyDataSetChanged();
            dismiss();
        }
    };

    /**
     * Single-method callback that takes the tapped grid position.
     */
    public interface SelectDep {
        void selectCategory(int position);
    }
}
