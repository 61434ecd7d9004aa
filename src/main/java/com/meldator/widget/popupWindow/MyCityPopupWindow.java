/*
 * Shows a full-width, two-column area picker. The parent column is built from rec_city, and the
 * child column is filled from getRec_area() of the childrenStrings entry at the chosen parent
 * index. The constructor restores the last confirmed parent and child indices from preferences
 * under keys ending in "MY", then fills the child column and wires the listeners. Tapping a parent
 * only swaps the child column; tapping a child reports the pair through SelectCategory, saves both
 * indices and closes. showPopupWindow toggles the popup, and every dismiss call ends in
 * PopupWindow.dismiss.
 */
package com.meldator.widget.popupWindow;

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
 * 数据列表  地区
 */
public class MyCityPopupWindow extends PopupWindow {
    private ListView lvParentCategory = null;
    private ListView lvChildrenCategory = null;
    private ParentCategoryAdapter parentCategoryAdapter = null;
    private MyCityPopupWindow.ChildrenCategoryAdapter childrenCategoryAdapter = null;
    /**
     * Parent row currently picked in this window. It is written to preferences only when a child
     * row is tapped.
     */
    private long mItem1SelectedPosition = 0;
    /**
     * Child row of the last confirmed pick. The child adapter reloads it from preferences each
     * time it draws a row.
     */
    private long mItem2SelectedPosition = 0;
    private SelectCategory selectCategory;
    private List<CityInfo> parentStrings;// 父类数据
    /**
     * Indexed by parent position: entry i supplies the child rows for parent row i, so it must
     * line up with the parent list.
     */
    private ArrayList<CityInfo> childrenStrings;// 子类数据
    View contentView;
    Context activity;

    public MyCityPopupWindow(ArrayList<CityInfo> rec_city, ArrayList<CityInfo> childrenStrings,
                             Activity activity, SelectCategory selectCategory) {
        this.selectCategory = selectCategory;
        this.parentStrings = rec_city;
        this.childrenStrings = childrenStrings;
        this.activity = activity;
        // Both indices fall back to 0 when nothing has been saved yet.
        mItem1SelectedPosition = PreferenceUtils.getLong(activity, "mItem1SelectedPositionMY", 0);
        mItem2SelectedPosition = PreferenceUtils.getLong(activity, "mItem2SelectedPositionMY", 0);
        // Only the parent index is range-checked here. For example, a saved 7 with 5 entries
        // becomes 0, which keeps the get below in bounds.
        if (mItem1SelectedPosition < 0 || mItem1SelectedPosition >= childrenStrings.size()) {
            mItem1SelectedPosition = 0;
        }
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_quyu_choose_view, null);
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
        lvParentCategory = (ListView) contentView.findViewById(R.id.lv_parent_category);
        parentCategoryAdapter = new ParentCategoryAdapter(activity, parentStrings);//父类
        lvParentCategory.setAdapter(parentCategoryAdapter);
        lvChildrenCategory = (ListView) contentView.findViewById(R.id.lv_children_category);
        childrenCategoryAdapter = new MyCityPopupWindow.ChildrenCategoryAdapter(activity);
        lvChildrenCategory.setAdapter(childrenCategoryAdapter);
        // A saved parent index outside childrenStrings was reset to 0 above; an empty list shows
        // no child rows.
        if (!childrenStrings.isEmpty()) {
            childrenCategoryAdapter.setDatas(childrenStrings.get((int) this.mItem1SelectedPosition).getRec_area());
        }
        childrenCategoryAdapter.notifyDataSetChanged();
        lvParentCategory.setOnItemClickListener(parentItemClickListener);
        lvChildrenCategory.setOnItemClickListener(childrenItemClickListener);
        // Scrolls to and marks the restored parent row, so reopening shows the last confirmed
        // parent with its child rows already loaded.
        lvParentCategory.setSelection((int) mItem1SelectedPosition);
        parentCategoryAdapter.setSelectedPosition((int) mItem1SelectedPosition);
        parentCategoryAdapter.notifyDataSetChanged();

        // The layout's background view closes the popup without calling back or saving any index.
        contentView.findViewById(R.id.viewBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
    }

    //子类条目：
    private AdapterView.OnItemClickListener childrenItemClickListener = new AdapterView.OnItemClickListener() {
        // Confirms a choice. The callback gets the parent adapter's getPos() plus one, and the
        // tapped child position.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (null != selectCategory) {
                selectCategory.selectCategory(parentCategoryAdapter.getPos() + 1, position);
            }
            mItem2SelectedPosition = position;
            // Saves the parent picked in this window rather than the one loaded at construction,
            // so the highlight in getView follows the last confirmed pair.
            PreferenceUtils.setLong(activity, "mItem1SelectedPositionMY", mItem1SelectedPosition);
            PreferenceUtils.setLong(activity, "mItem2SelectedPositionMY", mItem2SelectedPosition);
            dismiss();
        }
    };
    //父条目内容
    private AdapterView.OnItemClickListener parentItemClickListener = new AdapterView.OnItemClickListener() {

        // Browsing step only: loads the tapped parent's child rows and moves the parent mark,
        // without calling back or writing preferences.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            childrenCategoryAdapter.setDatas(childrenStrings.get(position).getRec_area());
            childrenCategoryAdapter.notifyDataSetChanged();
            mItem1SelectedPosition = position;
            parentCategoryAdapter.setSelectedPosition(position);
            parentCategoryAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Keeps the row's TextView in the recycled view's tag, so findViewById runs only when a row is
     * first inflated.
     */
    private class ViewHolder {
        private TextView tvChildrenCategoryName;
    }

    public interface SelectCategory {
        public void selectCategory(int parentIndex, int childrenIndex);
    }

    public class ChildrenCategoryAdapter extends BaseAdapter {

        private List<AreaItem> areaItems;
        private Context mContext;
        private int pos;

        public ChildrenCategoryAdapter(Context context) {
            this.mContext = context;
        }

        public void setDatas(List<AreaItem> areaItems) {
            this.areaItems = areaItems;
        }

        @Override
        public int getCount() {
            // A null list, as before the first setDatas, gives zero rows.
            return (null == areaItems) ? 0 : areaItems.size();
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
            MyCityPopupWindow.ViewHolder holder;
            if (null == convertView) {
                holder = new MyCityPopupWindow.ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_children_category_item, null);
                holder.tvChildrenCategoryName = (TextView) convertView.findViewById(R.id.tv_children_category_name);
                convertView.setTag(holder);
            } else {
                holder = (MyCityPopupWindow.ViewHolder) convertView.getTag();
            }
            // A row is red only when the parent shown now equals the saved parent and the row
            // equals the saved child. For example, with 2 and 3 saved, row 3 is red under parent
            // 2, and every row is black under parent 5.
            mItem2SelectedPosition = PreferenceUtils.getLong(activity, "mItem2SelectedPositionMY", 0);
            long currentItem1Postion = PreferenceUtils.getLong(activity, "mItem1SelectedPositionMY", 0);
            if (mItem1SelectedPosition == currentItem1Postion && position == mItem2SelectedPosition) {
                holder.tvChildrenCategoryName.setTextColor(mContext.getResources().getColor(R.color.xsp_red));
            } else {
                holder.tvChildrenCategoryName.setTextColor(mContext.getResources().getColor(R.color.color_000000));
            }
            holder.tvChildrenCategoryName.setText(areaItems.get(position).getArea_nm());
            return convertView;
        }

        public void setSelectedPosition(int pos) {
            this.pos = pos;
        }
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
                // From Android N on, the height is the screen height minus the anchor's bottom
                // edge on screen. For example, 1920 - 300 = 1620 px fills the space below the
                // anchor. Earlier versions keep the MATCH_PARENT height set in the constructor.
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
     * Forwards to dismissPopup, which calls the PopupWindow version directly, so this override
     * does not recurse.
     */
    @Override
    public void dismiss() {
        this.dismissPopup();
    }
}
