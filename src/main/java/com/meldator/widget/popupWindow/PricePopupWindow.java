/*
 * Shows a full-width list of FreePopupBean price options. Tapping a row reports its position
 * through SelectDep, marks it in the adapter and closes the popup. Tapping the background view
 * closes it without reporting anything. showPopupWindow toggles the popup and, from Android N on,
 * sizes it to the space below the anchor. Both dismiss() and dismissPopup() end in
 * PopupWindow.dismiss.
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
import android.widget.ListView;
import android.widget.PopupWindow;

import com.meldator.R;
import com.meldator.bean.FreePopupBean;

import java.util.List;

/**
 * 价格选择
 */
public class PricePopupWindow extends PopupWindow {
    private ListView gdDep;
    private SelectDep selectCategory;
    /**
     * Holds the marked row, which lasts as long as this popup instance.
     */
    private Pricedapter mAdapter;

    public PricePopupWindow(List<FreePopupBean> depStrings, Activity activity, SelectDep selectCategory) {
        this.selectCategory = selectCategory;
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_price_view, null);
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
        gdDep = (ListView) contentView.findViewById(R.id.gdDep);
        mAdapter = new Pricedapter(activity, depStrings);
        gdDep.setAdapter(mAdapter);
        gdDep.setOnItemClickListener(parentItemClickListener);

        // The background view closes the popup and leaves the marked row unchanged.
        contentView.findViewById(R.id.viewBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
    }

    //父条目内容
    private AdapterView.OnItemClickListener parentItemClickListener = new AdapterView.OnItemClickListener() {

        // When no listener was given, the callback is skipped, but the row is still marked and the
        // popup still closes.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (null != selectCategory) {
                selectCategory.selectCategory(position);
            }
            mAdapter.setSelectedPosition(position);
            mAdapter.notifyDataSetChanged();
            dismiss();
        }
    };

    public interface SelectDep {
        /**
         * 选中条目
         *
         * @param depPosition 选中的位置
         */
        public void selectCategory(int depPosition);
    }

    /**
     * 显示popupWindow
     *
     * @param parent 锚点View
     */
    public void showPopupWindow(View parent) {
        // Toggles: a call while the popup is showing closes it instead.
        if (!this.isShowing()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                this.showAsDropDown(parent, 1, 1);
            } else {
                // From Android N on, the height becomes the screen height minus the anchor's
                // bottom edge on screen, for example 2340 - 400 = 1940 px. Earlier versions keep
                // MATCH_PARENT.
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
     * Forwards to dismissPopup, which reaches PopupWindow.dismiss through super, so the override
     * cannot call itself.
     */
    @Override
    public void dismiss() {
        this.dismissPopup();
    }
}
