/*
 * Shows two grids of MyhcListInfo options plus a separate text option, and reports the pick
 * through SelectThree as (type, first-grid index, second-grid index). A tap in either grid sends
 * type 0 with that index and -1 for the other grid. It also marks the other grid -1, turns the
 * text option black and closes. Tapping the text option sends (1, -1, -1), turns it red and
 * closes. The two adapters and the text color keep the last pick for as long as this instance
 * lives.
 */
package com.meldator.widget.popupWindow;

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
import android.widget.TextView;

import com.meldator.R;
import com.meldator.bean.vo.MyhcListInfo;
import com.meldator.widget.CustomeGridView;

import java.util.List;

/**
 * 科室选择
 */
public class ThreePopupWindow extends PopupWindow {
    private CustomeGridView gdDep;
    private SelectThree selectCategory;
    private ThreeLlAdapter mAdapter;
    private CustomeGridView gbJb;
    private ThreeJbAdapter jbdapter;
    private TextView tvBx;
    /**
     * Used by the listeners to read color resources.
     */
    private Activity activity;

    public ThreePopupWindow(List<MyhcListInfo> depStrings, List<MyhcListInfo> jbStrings, Activity activity, SelectThree selectCategory) {
        this.selectCategory = selectCategory;
        this.activity = activity;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_three_view, null);
        // 获取手机的宽高
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 设置弹出窗体的View和宽
        setContentView(contentView);
        this.setWidth(dm.widthPixels);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setOutsideTouchable(true);// 触摸popupwindow外部，popupwindow消失。这个要求你的popupwindow要有背景图片才可以成功
        this.setTouchable(true);
        this.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        gdDep = (CustomeGridView) contentView.findViewById(R.id.gdDep);
        mAdapter = new ThreeLlAdapter(activity, depStrings);
        gdDep.setAdapter(mAdapter);
        gdDep.setOnItemClickListener(parentItemClickListener);
        gbJb = (CustomeGridView) contentView.findViewById(R.id.gdJb);
        jbdapter = new ThreeJbAdapter(activity, jbStrings);
        gbJb.setAdapter(jbdapter);
        gbJb.setOnItemClickListener(jbItemClickListener);
        tvBx = (TextView) contentView.findViewById(R.id.tvBx);
        // Type 1 with both indices at -1 means the text option was picked instead of any grid
        // item.
        tvBx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != selectCategory) {
                    selectCategory.selectCategory(1, -1, -1);
                    mAdapter.setSelectedPosition(-1);
                    jbdapter.setSelectedPosition(-1);
                }
                tvBx.setTextColor(activity.getResources().getColor(R.color.xsp_red));
                dismiss();
            }
        });
        // The background view closes the popup and leaves every mark as it was.
        contentView.findViewById(R.id.viewBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
    }

    //父条目内容
    private AdapterView.OnItemClickListener parentItemClickListener = new AdapterView.OnItemClickListener() {

        // Sends type 0 with -1 in the second-grid slot. For example, tapping the third item
        // reports (0, 2, -1).
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (null != selectCategory) {
                selectCategory.selectCategory(0, position, -1);
            }
            tvBx.setTextColor(activity.getResources().getColor(R.color.color_000000));
            mAdapter.setSelectedPosition(position);
            // -1 in the second grid's adapter matches the -1 sent for it, so only one grid holds a
            // mark.
            jbdapter.setSelectedPosition(-1);
            mAdapter.notifyDataSetChanged();
            dismiss();
        }
    };
    private AdapterView.OnItemClickListener jbItemClickListener = new AdapterView.OnItemClickListener() {

        // Sends type 0 with -1 in the first-grid slot. For example, tapping the first item reports
        // (0, -1, 0).
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (null != selectCategory) {
                selectCategory.selectCategory(0, -1, position);
            }
            tvBx.setTextColor(activity.getResources().getColor(R.color.color_000000));
            jbdapter.setSelectedPosition(position);
            mAdapter.setSelectedPosition(-1);
            jbdapter.notifyDataSetChanged();
            dismiss();
        }
    };

    /**
     * Implemented by the host. Type 0 carries one grid index, and type 1 carries none.
     */
    public interface SelectThree {
        /**
         * 科室
         *
         * @param type        类型
         * @param depPosition 第一组选中的位置，未选中为-1
         * @param jpPosition  第二组选中的位置，未选中为-1
         */
        public void selectCategory(int type, int depPosition, int jpPosition);
    }

    /**
     * 显示popupWindow
     *
     * @param parent 锚点View
     */
    public void showPopupWindow(View parent) {
        // Toggles: calling again while the popup is showing closes it.
        if (!this.isShowing()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                this.showAsDropDown(parent, 1, 1);
            } else {
                // From Android N on, the height is the screen height minus the anchor's bottom
                // edge, for example 1920 - 400 = 1520 px. Earlier versions keep MATCH_PARENT.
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
     * Forwards to dismissPopup, which calls PopupWindow.dismiss through super, so this override
     * does not loop.
     */
    @Override
    public void dismiss() {
        this.dismissPopup();
    }
}
