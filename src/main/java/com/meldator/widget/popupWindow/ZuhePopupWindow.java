/*
 * Drop-down popup with two grids of MyhcListInfo items, each backed by its own adapter, that
 * reports a pair of selected positions. The position of the last tap in each grid is kept in
 * llPosition and jbPosition, both starting at 0. Every tap in either grid sends the current pair
 * to SelectZh, marks the tapped cell and closes the popup. showPopupWindow toggles the popup
 * beneath an anchor view and, on API 24 and above, sizes it to the space below the anchor.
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
import android.widget.PopupWindow;

import com.meldator.R;
import com.meldator.bean.vo.MyhcListInfo;
import com.meldator.widget.CustomeGridView;

import java.util.List;

public class ZuhePopupWindow extends PopupWindow {
    private CustomeGridView gdDep = null;
    private LlAdapter mAdapter = null;
    private SelectZh selectCategory;
    /**
     * A tap here updates only llPosition and reuses whatever jbPosition holds, so before any tap
     * in the other grid the pair is (position, 0). For example, tapping cell 3 gives (3, 0).
     */
    private AdapterView.OnItemClickListener parentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            llPosition = position;
            if (selectCategory != null) {
                selectCategory.selectCategory(llPosition, jbPosition);
            }

            mAdapter.setSelectedPosition(position);


            mAdapter.notifyDataSetChanged();
            dismiss();
        }
    };
    /**
     * Kept across openings of the same instance, so later taps in the other grid still report it.
     */
    private int llPosition = 0;

    public interface SelectZh {
        void selectCategory(int llPostion, int jbPostion);
    }

    private CustomeGridView gbJb;
    private JbAdapter jbdapter;
    private int jbPosition = 0;

    @SuppressLint("InflateParams")
    public ZuhePopupWindow(final List<MyhcListInfo> depStrings, List<MyhcListInfo> jbStrings, Activity activity, SelectZh selectCategory) {
        this.selectCategory = selectCategory;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_zh_view, null);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        setContentView(contentView);
        setWidth(dm.widthPixels);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        gdDep = (CustomeGridView) contentView.findViewById(R.id.gdDep);
        mAdapter = new LlAdapter(activity, depStrings);
        gdDep.setAdapter(mAdapter);
        gdDep.setOnItemClickListener(parentItemClickListener);

        // Second grid. Its listener field is declared after the constructor but is already
        // assigned here, because field initializers run before the constructor body.
        gbJb = (CustomeGridView) contentView.findViewById(R.id.gdJb);
        jbdapter = new JbAdapter(activity, jbStrings);
        gbJb.setAdapter(jbdapter);
        gbJb.setOnItemClickListener(jbItemClickListener);

        View viewBg = contentView.findViewById(R.id.viewBg);
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
    }

    /**
     * Mirrors the first grid's listener: after tapping cell 1 in the first grid and later cell 2
     * here, the callback receives (1, 2).
     */
    private AdapterView.OnItemClickListener jbItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            jbPosition = position;
            if (selectCategory != null) {
                selectCategory.selectCategory(llPosition, jbPosition);
            }
            jbdapter.setSelectedPosition(position);
            jbdapter.notifyDataSetChanged();
            dismiss();
        }
    };

    @SuppressLint("NewApi")
    public void showPopupWindow(View parent) {
        // A call while the popup is already showing closes it instead of reopening it.
        if (!this.isShowing()) {
            if (Build.VERSION.SDK_INT < 24) {
                this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                this.showAsDropDown(parent, 1, 1);
            } else {
                //兼容7.0系统
                Rect visibleFrame = new Rect();
                parent.getGlobalVisibleRect(visibleFrame);
                // Example: a 1920-pixel display and an anchor whose visible bottom is at 500 give
                // a 1420-pixel popup.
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

    @Override
    public void dismiss() {
        dismissPopup();
    }


}
