/*
 * A full-width drop-down popup with two linked lists. Tapping a row in the left list loads the
 * area items stored at that same index of the second city list into the right list. Tapping a
 * right-hand row reports both choices to the SelectCategory callback, saves the two indices
 * through PreferenceUtils and closes the popup. The constructor reads the saved indices back to
 * restore the last choice, and each right-hand row rereads them to decide its highlight.
 * showPopupWindow toggles visibility, and every close, including dismiss calls from the framework,
 * goes through dismissPopup.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meldator.R;
import com.meldator.bean.vo.AreaItem;
import com.meldator.bean.vo.CityInfo;

import java.util.ArrayList;
import java.util.List;

public class CitytPopupWindow extends PopupWindow {
    /**
     * Rows for the left list; their positions are used to index childrenStrings, so both lists
     * must line up by index.
     */
    private List<CityInfo> parentStrings;
    private ArrayList<CityInfo> childrenStrings;
    private ListView lvParentCategory  = null;
    private ListView lvChildrenCategory  = null;
    private ParentCategoryAdapter parentCategoryAdapter = null;
    private ChildrenCategoryAdapter childrenCategoryAdapter = null;

    /**
     * Left-list index chosen in this window; seeded from the saved preference and changed by each
     * left-row tap, but persisted only when a right row is tapped.
     */
    private long mItem1SelectedPosition = 0;
    /**
     * Right-list index of the last saved choice; getView rereads it from preferences for every
     * row.
     */
    private long mItem2SelectedPosition = 0;

    private SelectCategory selectCategory;


    /**
     * Holds the Activity for the PreferenceUtils reads and writes made after construction.
     */
    Context activity;


    public CitytPopupWindow(ArrayList<CityInfo> rec_city,ArrayList<CityInfo> rec_city1, Activity activity, SelectCategory selectCategory){
        this.selectCategory = selectCategory;
        this.parentStrings = rec_city;
        this.childrenStrings = rec_city1;
        this.activity = activity;
        // Restores the last saved pair; both are 0 when nothing has been saved yet, so the first
        // left entry opens by default.
        mItem1SelectedPosition = PreferenceUtils.getLong(activity, "mItem1SelectedPosition1", 0);
        mItem2SelectedPosition = PreferenceUtils.getLong(activity, "mItem2SelectedPosition1", 0);


        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_quyu_choose_view,null);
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

        lvParentCategory = (ListView) contentView.findViewById(R.id.lv_parent_category);
        parentCategoryAdapter = new ParentCategoryAdapter(activity, parentStrings);
        lvParentCategory.setAdapter(parentCategoryAdapter);



        lvChildrenCategory = (ListView) contentView.findViewById(R.id.lv_children_category);
        childrenCategoryAdapter = new ChildrenCategoryAdapter(activity);
        lvChildrenCategory.setAdapter(childrenCategoryAdapter);
        // Fills the right list for the restored left index before any tap; childrenStrings must
        // have an entry at that index, otherwise get throws IndexOutOfBoundsException, for example
        // when the list is empty.
        childrenCategoryAdapter.setDatas(childrenStrings.get((int) mItem1SelectedPosition).getRec_area());
        childrenCategoryAdapter.notifyDataSetChanged();


        lvParentCategory.setOnItemClickListener(parentItemClickListener);
        lvChildrenCategory.setOnItemClickListener(childrenItemClickListener);
        // Scrolls the left list to the restored row and marks it selected, so reopening shows the
        // previous choice.
        lvParentCategory.setSelection((int) mItem1SelectedPosition);
        parentCategoryAdapter.setSelectedPosition((int) mItem1SelectedPosition);
        parentCategoryAdapter.notifyDataSetChanged();



        // Tapping the backdrop view closes the popup without reporting anything.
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
        // Acts as a toggle: a call made while the popup is showing closes it instead of reopening
        // it.
        if (!this.isShowing()){
            // Below API 24 the height stays MATCH_PARENT as set in the constructor; from API 24
            // on, the height is computed from the space below the anchor.
            if (Build.VERSION.SDK_INT<24){
                this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                // The offsets place the popup 1 pixel right of and 1 pixel below the anchor's
                // bottom-left corner.
                this.showAsDropDown(parent, 1, 1);
            }else{
                Rect rect = new Rect();
                parent.getGlobalVisibleRect(rect);
                // Space from the anchor's on-screen bottom edge to the bottom of the screen; for
                // example, a 1920-pixel screen with the anchor ending at 300 gives a 1620-pixel
                // popup.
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
     * Routes the framework's dismiss calls, such as outside touches and back presses, through
     * dismissPopup so every close takes the same path.
     */
    @Override
    public void dismiss() {
        this.dismissPopup();
    }

    /**
     * 子分类适配器
     */
    public class ChildrenCategoryAdapter extends BaseAdapter {
        /**
         * Area rows for the current left entry; null until setDatas runs, and getCount treats null
         * as zero rows.
         */
        private List<AreaItem> areas;
        private int pos;
        private Context mContext;


        public ChildrenCategoryAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Replaces the rows without refreshing the list; callers follow it with
         * notifyDataSetChanged.
         */
        public void setDatas(List<AreaItem> areas) {
            this.areas = areas;
        }

        @Override
        public int getCount() {
            return areas == null ? 0 : areas.size();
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
            // Only fresh rows are inflated and get a ViewHolder with the cached TextView; recycled
            // rows reuse the tag.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_children_category_item, null);
                vh.tvChildrenCategoryName = (TextView) convertView.findViewById(R.id.tv_children_category_name);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // Rereads the saved pair for every row, so the highlight follows the last persisted
            // choice rather than unsaved taps.
            mItem2SelectedPosition =PreferenceUtils.getLong(activity, "mItem2SelectedPosition1", 0);
            long currentItem1Postion = PreferenceUtils.getLong(activity, "mItem1SelectedPosition1", 0);
            // A row turns red only when the left entry shown now is the saved one and this row is
            // the saved right index; for example, a saved pair (2,3) while left entry 1 is shown
            // leaves every row black.
            if (mItem1SelectedPosition == currentItem1Postion && position == mItem2SelectedPosition) {
                vh.tvChildrenCategoryName.setTextColor(mContext.getResources().getColor(R.color.xsp_red));
            } else {
                vh.tvChildrenCategoryName.setTextColor(mContext.getResources().getColor(R.color.color_000000));
            }
            vh.tvChildrenCategoryName.setText(areas.get(position).getArea_nm());

            return convertView;
        }

        public void setSelectedPosition(int pos) {
            this.pos = pos;
        }
    }

    /**
     * Commits a choice: it notifies the callback, persists both indices, then closes the popup.
     */
    private AdapterView.OnItemClickListener childrenItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (selectCategory != null) {
                // The first argument is parentCategoryAdapter.getPos() shifted by one, while the
                // child position is passed unshifted, so receivers must not treat the two alike.
                selectCategory.selectCategory(parentCategoryAdapter.getPos() + 1, position);
            }
            mItem2SelectedPosition = position;
            // Both keys are written together here and nowhere else in this class, so a left tap
            // alone is lost the next time a window is constructed.
            PreferenceUtils.setLong(activity, "mItem1SelectedPosition1", mItem1SelectedPosition);
            PreferenceUtils.setLong(activity, "mItem2SelectedPosition1", mItem2SelectedPosition);
            dismiss();
        }
    };

    /**
     * 父分类的监听器
     */
    private AdapterView.OnItemClickListener parentItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Swaps the right list to this left entry's areas by the same index; nothing is saved
            // or reported until a right row is tapped.
            childrenCategoryAdapter.setDatas(childrenStrings.get(position).getRec_area());
            childrenCategoryAdapter.notifyDataSetChanged();
            // Updating this field also changes the highlight check in getView, which compares it
            // with the saved left index.
            mItem1SelectedPosition = position;
            parentCategoryAdapter.setSelectedPosition(position);
            parentCategoryAdapter.notifyDataSetChanged();
        }

    };

    /**
     * Receives the pair chosen in the right-list listener.
     */
    public interface SelectCategory {
        void selectCategory(int parentPosition, int childPosition);

    }

    /**
     * Cached row view, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private TextView tvChildrenCategoryName;
    }


}
