/*
 * Shows a full-width drop-down popup that holds a grid of TsServviceInfo entries and reports which
 * grid position the user tapped. The constructor inflates the layout and connects the grid to a
 * TsLxAdapter and the background view to dismissal. showPopupWindow then toggles the popup beneath
 * an anchor view. A tap passes the index to the SelectDep callback, marks it in the adapter and
 * closes the popup, so each opening yields at most one selection.
 */
package com.meldator.widget.popupWindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.meldator.R;
import com.meldator.bean.vo.TsServviceInfo;

import java.util.List;

public class TsLxPopupWindow extends PopupWindow {
    private GridView gdDep = null;
    private TsLxAdapter mAdapter = null;
    private SelectDep selectCategory;
    /**
     * Runs the callback before updating the adapter, so the receiver gets the raw grid index.
     * mAdapter is assigned in the constructor, which finishes before any click can arrive.
     */
    private AdapterView.OnItemClickListener parentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (selectCategory != null) {
                selectCategory.selectCategory(position);
            }
            mAdapter.setSelectedPosition(position);
            mAdapter.notifyDataSetChanged();
            dismiss();
        }
    };


    /**
     * Receives the zero-based grid position of the tapped entry.
     */
    public interface SelectDep {
        void selectCategory(int parentPostion);
    }

    @SuppressLint("InflateParams")
    public TsLxPopupWindow(final List<TsServviceInfo> depStrings, Activity activity, SelectDep selectCategory) {
        this.selectCategory = selectCategory;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_dep_view, null);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        setContentView(contentView);
        // The width comes from the activity's display metrics at construction time, so it stays at
        // that pixel value unless it is set again.
        setWidth(dm.widthPixels);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        gdDep = (GridView) contentView.findViewById(R.id.gdDep);
        mAdapter = new TsLxAdapter(activity, depStrings);
        gdDep.setAdapter(mAdapter);
        gdDep.setOnItemClickListener(parentItemClickListener);
        // Tapping the background area outside the grid closes the popup without calling SelectDep.
        View viewBg = contentView.findViewById(R.id.viewBg);
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
    }

    @SuppressLint("NewApi")
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            if (Build.VERSION.SDK_INT < 24) {
                this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                this.showAsDropDown(parent, 1, 1);
            } else {
                Rect visibleFrame = new Rect();
                parent.getGlobalVisibleRect(visibleFrame);
                int height = parent.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
                this.setHeight(height);
                this.showAsDropDown(parent, 1, 1);
            }
        } else {
            this.dismissPopup();
        }
    }

    public void dismissPopup() {
        super.dismiss();
    }

    /**
     * Routes every dismiss() call, including the one in the item listener, through dismissPopup to
     * the base PopupWindow.
     */
    @Override
    public void dismiss() {
        dismissPopup();
    }
}
