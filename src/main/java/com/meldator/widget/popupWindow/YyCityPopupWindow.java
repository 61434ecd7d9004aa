/*
 * Two-level region picker in a full-width drop-down: a left list of CityInfo parents and a right
 * list of the AreaItem entries for the chosen parent. Tapping a parent only swaps the right list
 * and highlights the parent. Tapping a child reports both positions to SelectCategory, saves the
 * parent and child indices through PreferenceUtils, and closes the popup. The saved indices are
 * read back at construction to restore the parent selection, and inside getView to decide which
 * child row is highlighted. showPopupWindow toggles the popup beneath an anchor view.
 */
package com.meldator.widget.popupWindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldator.R;
import com.meldator.bean.vo.AreaItem;
import com.meldator.bean.vo.CityInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院地区选择窗口
 */
public class YyCityPopupWindow extends PopupWindow {
    private ListView lvParentCategory = null;
    private ListView lvChildrenCategory = null;
    private ParentCategoryAdapter parentCategoryAdapter = null;
    private ChildrenCategoryAdapter childrenCategoryAdapter = null;
    private List<CityInfo> parentStrings;
    private ArrayList<CityInfo> childrenStrings;
    private SelectCategory selectCategory;
    /**
     * 当前1级菜单选中项位置
     */
    private long mItem1SelectedPosition = 0;

    /**
     * 当前2级菜单选中项位置
     */
    private long mItem2SelectedPosition = 0;
    /**
     * The Activity passed to the constructor, used as the context for every PreferenceUtils read
     * and write.
     */
    Context activity;

    @SuppressLint("InflateParams")
    public YyCityPopupWindow(ArrayList<CityInfo> rec_city, ArrayList<CityInfo> childrenStrings, Activity activity, SelectCategory selectCategory) {
        this.selectCategory = selectCategory;
        this.parentStrings = rec_city;
        this.childrenStrings = childrenStrings;
        this.activity = activity;
        // Restores the last saved indices, or 0 when nothing is stored yet. The parent index
        // selects both the child data and the highlighted parent row.
        mItem1SelectedPosition = PreferenceUtils.getLong(activity, "mItem1SelectedPositionY", 0);
        mItem2SelectedPosition = PreferenceUtils.getLong(activity, "mItem2SelectedPositionY", 0);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_quyu_choose_view, null);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        setContentView(contentView);
        setWidth(dm.widthPixels);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        lvParentCategory = (ListView) contentView.findViewById(R.id.lv_parent_category);
        parentCategoryAdapter = new ParentCategoryAdapter(activity, parentStrings);
        lvParentCategory.setAdapter(parentCategoryAdapter);
        lvChildrenCategory = (ListView) contentView.findViewById(R.id.lv_children_category);
        childrenCategoryAdapter = new ChildrenCategoryAdapter(activity);
        lvChildrenCategory.setAdapter(childrenCategoryAdapter);
        // Child rows for the restored parent are taken from childrenStrings, not parentStrings, so
        // childrenStrings must hold an entry at the saved index or get throws
        // IndexOutOfBoundsException.
        childrenCategoryAdapter.setDatas(childrenStrings.get((int) mItem1SelectedPosition).getRec_area());
        childrenCategoryAdapter.notifyDataSetChanged();

        // Both listener fields are declared below the constructor, but as field initializers they
        // are already assigned when this body runs.
        lvParentCategory.setOnItemClickListener(parentItemClickListener);
        lvChildrenCategory.setOnItemClickListener(childrenItemClickListener);

        // Scrolls the parent list to the restored row and marks it as selected in the adapter.
        lvParentCategory.setSelection((int) mItem1SelectedPosition);
        parentCategoryAdapter.setSelectedPosition((int) mItem1SelectedPosition);
        parentCategoryAdapter.notifyDataSetChanged();
        View viewBg = contentView.findViewById(R.id.viewBg);
        viewBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
    }

    /**
     * The parent value passed to the callback is parentCategoryAdapter.getPos() plus one, while
     * the child value is the raw list position. Both indices are saved only here, so tapping a
     * parent and then closing the popup leaves the stored pair unchanged.
     */
    private AdapterView.OnItemClickListener childrenItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (selectCategory != null) {
                selectCategory.selectCategory(parentCategoryAdapter.getPos() + 1, position);
            }
            mItem2SelectedPosition = position;
            PreferenceUtils.setLong(activity, "mItem1SelectedPositionY", mItem1SelectedPosition);
            PreferenceUtils.setLong(activity, "mItem2SelectedPositionY", mItem2SelectedPosition);
            dismiss();
        }
    };

    public interface SelectCategory {
        void selectCategory(int parentPostion, int childrenPostion);
    }

    // 一级菜单点击
    private AdapterView.OnItemClickListener parentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Looks up the new children in childrenStrings by the tapped parent position. This
            // selection stays in memory only until a child is tapped and saves it.
            childrenCategoryAdapter.setDatas(childrenStrings.get(position).getRec_area());
            childrenCategoryAdapter.notifyDataSetChanged();
            mItem1SelectedPosition = position;
            parentCategoryAdapter.setSelectedPosition(position);
            parentCategoryAdapter.notifyDataSetChanged();
        }
    };

    @SuppressLint("NewApi")
    public void showPopupWindow(View parent) {
        // Toggle: a call while the popup is showing dismisses it instead. On API 24 and above, the
        // height becomes the display height minus the anchor's visible bottom, e.g. 2000 - 350 =
        // 1650 pixels, which fills the space below the anchor.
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

    @Override
    public void dismiss() {
        dismissPopup();
    }

    /**
     * 二级菜单适配器
     */
    public class ChildrenCategoryAdapter extends BaseAdapter {

        private Context mContext;
        private List<AreaItem> str;
        private int pos;

        public ChildrenCategoryAdapter(Context context) {
            this.mContext = context;
        }

        public void setDatas(List<AreaItem> str) {
            this.str = str;
        }

        @Override
        public int getCount() {
            return str == null ? 0 : str.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_children_category_item, null);
                vh.tvChildrenCategoryName = (TextView) convertView.findViewById(R.id.tv_children_category_name);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Re-reads the saved indices on every row bind and overwrites the outer
            // mItem2SelectedPosition. A row is drawn red only when the parent selected in memory
            // equals the saved parent and the row index equals the saved child. With saved parent
            // 2 and child 3, tapping parent 1 shows no red row, and returning to parent 2 shows
            // row 3 in red.
            mItem2SelectedPosition = PreferenceUtils.getLong(activity, "mItem2SelectedPositionY", 0);
            long currentItem1Postion = PreferenceUtils.getLong(activity, "mItem1SelectedPositionY", 0);
            if (mItem1SelectedPosition == currentItem1Postion && position == mItem2SelectedPosition) {
                vh.tvChildrenCategoryName.setTextColor(mContext.getResources().getColor(R.color.xsp_red));
            } else {
                vh.tvChildrenCategoryName.setTextColor(mContext.getResources().getColor(R.color.color_000000));
            }
            // Indexing is within range because getCount reports the size of the same list that
            // setDatas stored.
            vh.tvChildrenCategoryName.setText(str.get(position).getArea_nm());
            return convertView;
        }

        public void setSelectedPosition(int pos) {
            this.pos = pos;
        }
    }

    /**
     * 2级菜单viewHolder
     */
    private class ViewHolder {
        private TextView tvChildrenCategoryName;
    }
}
