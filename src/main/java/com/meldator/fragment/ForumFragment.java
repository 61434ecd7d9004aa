/*
 * Builds a tabbed forum browser. On first view creation it requests the forum list, and on success
 * it prepends a fixed recommended entry, then builds one RadioButton tab and one ForumListFragment
 * page per entry in the same order. Tab ids equal their list index, so the RadioGroup listener,
 * onPageSelected/setTab and EventCurr events all map tab to page by index. The response is kept in
 * mResp and used only after call receives the success flag. The post button sends logged-in users
 * to SendPostActivity and other users to LoginActivity first, continuing in onActivityResult.
 */
package com.meldator.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Global;
import com.meldator.R;
import com.meldator.activity.LoginActivity;
import com.meldator.activity.post.SendPostActivity;
import com.meldator.adapter.ForumAdapter;
import com.meldator.bean.resp.PostResp;
import com.meldator.bean.vo.EventCurr;
import com.meldator.bean.vo.PostRec;
import com.meldator.utils.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForumFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    LayoutInflater mInflater;
    private ViewPager vp_;
    private RadioGroup rg_;
    private HorizontalScrollView hv_;
    private View view;
    private List<Fragment> newsList = new ArrayList<>();
    private ForumAdapter mAdapter;
    RadioButton rb;
    private PostResp mResp;// 帖子列表
    /**
     * Index of the selected tab; initTab marks the tab at this index as selected, and
     * onPageSelected updates it.
     */
    private int columnSelectIndex = 0;// 导航索引
    private ImageView imgSendPost;
    public static ForumFragment newInstance() {
        return new ForumFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept in a field, so setup and the forum request happen only on the
        // first call; later calls reuse the same view and its pages.
        if (view == null) {
            view = inflater.inflate(R.layout.sxp_fragment_forum, container, false);
            rg_ = (RadioGroup) view.findViewById(R.id.one_rg);
            vp_ = (ViewPager) view.findViewById(R.id.one_view);
            hv_ = (HorizontalScrollView) view.findViewById(R.id.one_hv);
            imgSendPost = (ImageView) view.findViewById(R.id.imgSendPost);
            rg_.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // checkedId is the list index set as the tab id in initTab, so it also serves
                    // as the page index.
                    vp_.setCurrentItem(checkedId);
                }
            });
            imgSendPost.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Login is started with request code 1; onActivityResult does not check that
                    // code.
                    if (!Global.getInstance().isLogin()){
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 1);
                    }else {
                        Intent intent = new Intent(getActivity(), SendPostActivity.class);
                        startActivity(intent);
                    }
                }
            });
            mInflater = inflater;
            SelectBkResp();
        }
        // A reused view may still be attached to its previous container; detaching it avoids
        // adding one view to two parents, which ViewGroup rejects with an exception.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCurr event) {
        // Moves the page and checks the tab at the same index.
        vp_.setCurrentItem(event.getCurrentItem());
        rg_.check(event.getCurrentItem());
    }

    @Override
    public void findViews() {

    }

    /**
     * 初始化View
     */
    private void initView() {
        // Needs mResp, so it runs only from the success branch of call; each forum's name and id
        // reach its page as the "name" and "id" arguments.
        for (int i = 0; i < mResp.getRec_forum().size(); i++) {
            ForumListFragment fm = new ForumListFragment();
            Bundle b = new Bundle();
            b.putString("name", mResp.getRec_forum().get(i).getForum_nm());
            b.putString("id", mResp.getRec_forum().get(i).getForum_id());
            fm.setArguments(b);
            newsList.add(fm);
        }
        mAdapter = new ForumAdapter(getChildFragmentManager(), newsList);
        vp_.setAdapter(mAdapter);
        // The limit is parsed from the response's forum count, not from newsList.size();
        // Integer.parseInt throws NumberFormatException if that string is not a decimal integer.
        vp_.setOffscreenPageLimit(Integer.parseInt(mResp.getRec_forum_num()));
        vp_.setCurrentItem(0);
        // The listener is attached after setCurrentItem(0), so that call does not reach
        // onPageSelected or setTab.
        vp_.setOnPageChangeListener(this);
    }

    /**
     * 初始化标签
     */
    private void initTab(LayoutInflater inflater) {
        // 遍历频道
        for (int i = 0; i < mResp.getRec_forum().size(); i++) {
            // Each tab is inflated from tab_rb and given id i, which the checked-change listener
            // uses as the page index.
            rb = (RadioButton) inflater.inflate(R.layout.tab_rb, null);
            rb.setId(i);
            rb.setText(mResp.getRec_forum().get(i).getForum_nm());
            rb.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            rg_.addView(rb, params);
            if (columnSelectIndex == i) {
                rb.setSelected(true);
            }
        }
        // This runs before initView sets the adapter; initView selects page 0 again itself.
        rg_.check(0);
    }

    @Override
    public void addAction() {

    }

    @Override
    public void onRefresh() {

    }

    /**
     * 论坛列表接口
     */
    private void SelectBkResp() {
        // onDone matches this same key string to recognise the response.
        BaseReq mReq = new BaseReq("PTS1000074.dow");
        ProcessManager.getInstance().addProcess(getActivity(), mReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        // Responses with other keys skip this branch and go straight to the base handler.
        if ("PTS1000074.dow".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                mResp = (PostResp) responseBean;
                // Success and failure are passed on with WHAT_CALL_SUCCESS or WHAT_CALL_FILL,
                // which call switches on; a failure carries the MSG_DAT text.
                runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS, mResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_FILL, responseBean.getMSG_DAT());
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int callFlag, Object... objects) {
        if (callFlag == Constants.WHAT_CALL_SUCCESS) {
            PostRec recForum = new PostRec();
            // The recommended entry with id "H" is inserted at index 0 of the response list, which
            // shifts every forum by one; tabs and pages are both built from this list afterwards,
            // so their indices still match.
            recForum.setForum_id("H");
            recForum.setForum_nm("推荐");
            mResp.getRec_forum().add(0, recForum);
            initTab(mInflater);
            initView();
        } else if (callFlag == Constants.WHAT_CALL_FILL) {
            // objects[0] is the MSG_DAT text passed from onDone.
            showToastText(String.valueOf(objects[0]));
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        columnSelectIndex = position;
        setTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 滑动ViewPager触发设置标签方法
     */
    private void setTab(int id) {
        // rg_.getChildAt(id) relies on the group's children being the tabs in list order.
        RadioButton rb = (RadioButton) rg_.getChildAt(id);
        rb.setChecked(true);
        // 获取标签的左端坐标+宽度的一半
        int l = rb.getLeft() + rb.getMeasuredWidth() / 2;
        // 获取srollivew的准中心坐标
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // 标签的中心-(srollivew的准中心)等于srollivew总移动的量
        int len = l - screenWidth / 2;
        // A tab with left 500 and width 120 has its center at 560; on a 1080px screen len is 560 -
        // 540 = 20, which brings that center to mid-screen. smoothScrollTo keeps the scroll within
        // range, so early tabs with a negative len leave the row at its left edge.
        hv_.smoothScrollTo(len, 0);
        // 遍历子标签循环判断哪个标签为选中
        for (int j = 0; j < rg_.getChildCount(); j++) {
            View v = rg_.getChildAt(j);
            boolean ischeck = false;
            if (j == id) {
                ischeck = true;
            }
            // Only the tab at id ends up selected, and every other child is cleared, independently
            // of the checked state.
            v.setSelected(ischeck);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code qualifies; only the Constants.LOGIN_RESULT_OK result opens the post
        // screen.
        if (resultCode == Constants.LOGIN_RESULT_OK) {
            Intent intent = new Intent(getContext(), SendPostActivity.class);
            startActivity(intent);
        }
    }

}
