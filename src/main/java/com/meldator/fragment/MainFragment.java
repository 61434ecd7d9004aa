/*
 * Home screen fragment that fetches a home-page payload and shows it as two image banners, a
 * horizontal forum strip, an unread-message badge and a list of posts, and routes taps to other
 * activities. Requests go through ProcessManager with this fragment as the callback: onDone stores
 * the reply in a field and passes a result code through runCallFunctionInHandler, and call then
 * updates the views. Pull-to-refresh, the one-shot flags checked in onResume and the "post" event
 * all re-send the home-page request. Likes follow the same path: a child click saves the row
 * position and its views, sends a like request, and call updates them when the reply arrives. City
 * state is shared through static fields here and on StartActivity, SelectCityActivity, Constants
 * and MessageActivity.
 */
package com.meldator.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.powerfulrecyclerview.PowerfulRecyclerView;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.FreeCouponsActivity;
import com.meldator.activity.HomeYyghListActivity;
import com.meldator.activity.LoginActivity;
import com.meldator.activity.MedicalTreatmentActivity;
import com.meldator.activity.MessageActivity;
import com.meldator.activity.MyWebActivity;
import com.meldator.activity.MyhcListActivity;
import com.meldator.activity.SearchActivity;
import com.meldator.activity.SelectCityActivity;
import com.meldator.activity.SpecialOffersActivity;
import com.meldator.activity.StartActivity;
import com.meldator.activity.TsServiceActivity;
import com.meldator.activity.WebActivity;
import com.meldator.activity.post.PostDetailsActivity;
import com.meldator.activity.post.PostListActivity;
import com.meldator.adapter.HorizontalAdapter;
import com.meldator.adapter.post.PostAdapter;
import com.meldator.banner.BannerMain;
import com.meldator.bean.DyzBean;
import com.meldator.bean.req.MainData;
import com.meldator.bean.req.PingLunData;
import com.meldator.bean.resp.HomeResp;
import com.meldator.bean.resp.PostResp;
import com.meldator.bean.vo.BannerHome;
import com.meldator.bean.vo.EventCurr;
import com.meldator.bean.vo.EventTab;
import com.meldator.bean.vo.PostRec;
import com.meldator.dialog.DwDialog;
import com.meldator.receiver.EventHelper;
import com.meldator.receiver.Register;
import com.meldator.utils.AnimationTools;
import com.meldator.utils.Constants;
import com.meldator.utils.GoActivity;
import com.meldator.utils.Utilst;
import com.meldator.widget.HorizontalListView;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页
 */
public class MainFragment extends BaseFragment {
    /**
     * Read from StartActivity.cityId when the class loads, then sent with every home-page request
     * and passed to the list and search screens; onResume replaces it when SelectCityActivity has
     * left a new id, and being public static it is one value for every instance.
     */
    public static String cityId = StartActivity.cityId;
    /**
     * Mirrors the city text shown in tvAddress; addAction, onResume and onActivityResult each
     * refresh it after changing that label.
     */
    public static String cityName = null;
    private BannerMain bannerMain,bannerHd;
    private View lvMyhc,lvGyg,lvDfsm,lvYygh,laySearch,layoutAddres;
    private ImageView ivLike;
    private View ivMessage,layoutRdtj,layoutThhd,layoutTslf,layoutFree,layoutYzt;
    private SmartRefreshLayout refreshLayout;
    private PowerfulRecyclerView mRecyclerView;
    private TextView myNumber, tvAddress,tvRead,tvLike ;
    /**
     * Last successful like reply, written in onDone and read in call under WHAT_al_SUCCESS.
     */
    private PostResp  dianResp;
    /**
     * Last successful home-page reply, written in onDone and read in call under WHAT_SUCCESS.
     */
    private HomeResp homeResp;
    private PostAdapter mDataAdapter;
    private HorizontalListView hlv_view;
    private HorizontalAdapter horizontalAdapter;
    /**
     * mPosition is the row whose like button was tapped; itemtPosition is the row opened for
     * reading, with -1 meaning nothing pending; readNum is the read count to show for that row
     * when the fragment resumes.
     */
    private int mPosition=0,itemtPosition=-1,readNum=0;
    private List<PostRec> mNewsList = new ArrayList<>();
    /**
     * Screen to open once login returns LOGIN_RESULT_OK; set by showLogin and used in
     * onActivityResult.
     */
    private Intent nextIntent;


    public static MainFragment newInstance() {
        MainFragment fragment = new MainFragment();
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes this screen's layout id to the base class, which builds the view.
        return super.onCreateView(inflater, container, savedInstanceState,R.layout.sxp_fragment_main);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment so the @Register method onEvent receives DyzBean events;
        // onDestroy unregisters it.
        EventHelper.getInstance().register(this);
    }

    @Override
    public void findViews() {
        bannerMain = (BannerMain) findViewById(R.id.main_banner);
        bannerHd = (BannerMain) findViewById(R.id.main_hd_banner);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mRecyclerView = (PowerfulRecyclerView) findViewById(R.id.ultimateRecyclerView);
        lvMyhc = findViewById(R.id.layoutMyhc);
        lvGyg = findViewById(R.id.layoutFjGyg);
        lvYygh = findViewById(R.id.layoutYygh);
        lvDfsm = findViewById(R.id.layoutDfsm);
        laySearch = findViewById(R.id.laySearch);
        layoutAddres = findViewById(R.id.layoutAddres);
        layoutRdtj = findViewById(R.id.layoutRdtj);
        ivMessage = findViewById(R.id.ivMessage);
        layoutThhd = findViewById(R.id.layoutThhd);
        layoutTslf = findViewById(R.id.layoutTslf);
        layoutFree = findViewById(R.id.layoutFree);
        layoutYzt = findViewById(R.id.layoutYzt);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        myNumber = (TextView) findViewById(R.id.myNumber);
        hlv_view = (HorizontalListView) findViewById(R.id.hlv_view);

        // Load-more is off because the list is replaced as a whole on each refresh; autoRefresh
        // starts a refresh, and the listener set in addAction is what sends the home-page request.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.autoRefresh();
    }

    @Override
    public void addAction() {
       // Picks the city label: StartActivity.dwsb and a false StartActivity.isYkt each show their
       // own dialog with the fixed default city, and each branch resets its flag so the dialog
       // appears once; otherwise the label comes from Global's local city.
       if (StartActivity.dwsb){
           showDwDialog("定位失败，默认选择广州市");
           tvAddress.setText("广州市");
           StartActivity.dwsb=false;
       }else if (!StartActivity.isYkt){
           showDwDialog("此城市未开通服务，默认选择广州市");
           tvAddress.setText("广州市");
           StartActivity.isYkt=true;
       }else {
           tvAddress.setText(Global.getInstance().getLoaclCity());
       }
        // The adapter starts on mNewsList, which is empty here; call later swaps in the server
        // list with setNewData.
        mDataAdapter = new PostAdapter(mNewsList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mDataAdapter);
        // Read only after the branch above has set the label, so it holds the city actually shown.
        cityName = tvAddress.getText().toString();

        // All these views share onClick, which tells them apart by comparing the view reference.
        layoutThhd.setOnClickListener(this);
        layoutYzt.setOnClickListener(this);
        layoutTslf.setOnClickListener(this);
        layoutFree.setOnClickListener(this);
        ivMessage.setOnClickListener(this);
        layoutAddres.setOnClickListener(this);
        laySearch.setOnClickListener(this);
        lvMyhc.setOnClickListener(this);
        lvGyg.setOnClickListener(this);
        lvDfsm.setOnClickListener(this);
        lvYygh.setOnClickListener(this);
        layoutRdtj.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {/*加载banner*/
                BannerReq();
            }
        });

        bannerMain.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                if (!Utils.isFastClick()) {
                    // The banner item's link type, link number and URL are handed to GoActivity,
                    // which chooses where to go.
                    BannerHome pic = bannerMain.getItem(position);
                    GoActivity.goBannActivity(getActivity(),pic.getLink_typ(),pic.getLink_no(),pic.getPic_link_url());
                }
            }
        });

        bannerHd.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                BannerHome pic = bannerHd.getItem(position);
                GoActivity.goBannActivity(getActivity(),pic.getLink_typ(),pic.getLink_no(),pic.getPic_link_url());
            }
        });

        hlv_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // horizontalAdapter exists only after a home-page reply whose forum list passed
                // the check in call.
                BannerHome info=(BannerHome)horizontalAdapter.getItem(position);
                if (!Utils.isFastClick()) {
                    Intent intent = new Intent(getActivity(), PostListActivity.class);
                    intent.putExtra(PostListActivity.key_forum_id, info.getForum_id());
                    intent.putExtra(PostListActivity.key_forum_name, info.getForum_nm());
                    startActivity(intent);
                }
            }
        });

        mDataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!Utils.isFastClick()) {
                    PostRec info = (PostRec) mDataAdapter.getItem(position);
                    // Posts with type "2" open a web page from the link URL; any other type opens
                    // the details screen, after saving the row position, its read-count TextView
                    // and the raised count so onResume can show it without reloading.
                    if ("2".equals(info.getPost_typ())) {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        intent.putExtra("url", info.getWx_link_url());
                        intent.putExtra("TM_ID", info.getInf_id());
                        startActivity(intent);
                    } else {
                        itemtPosition = position;
                        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(itemtPosition);
                        tvRead = (TextView) holder.itemView.findViewById(R.id.tvRead);
                        // read_num must be a decimal integer string, since Integer.parseInt throws
                        // otherwise; for example "12" becomes 13, which is stored back on the item
                        // and shown as "13" in onResume.
                        readNum = Integer.parseInt(info.getRead_num()) + 1;
                        info.setRead_num(readNum + "");
                        Intent intent = new Intent(getActivity(), PostDetailsActivity.class);
                        intent.putExtra(PostDetailsActivity.KEY_info_id, info.getInf_id());
                        startActivity(intent);
                    }
                }
            }});
        mDataAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PostRec info = (PostRec) mDataAdapter.getItem(position);
                // A guest is sent to login and no like is sent; a logged-in user's row position
                // and like views are saved first because call needs them when the reply comes
                // back.
                if (!Global.getInstance().isLogin()) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    mPosition = position;
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(mPosition);
                    ivLike = (ImageView) holder.itemView.findViewById(R.id.ivLike);
                    tvLike = (TextView) holder.itemView.findViewById(R.id.tvLike);
                    listdianzanReq(info.getInf_id());
                }
            }
        });
    }

    //自定义dialog
    private void showDwDialog(String string) {
        // The dialog closes only when its listener reports confirm; the title is set before it is
        // shown.
        new DwDialog(getActivity(), R.style.dialog, string, true, new DwDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                }
            }
        }).setTitle("提示").show();
    }

    /**
     * Left empty; pull-to-refresh is handled by the listener set in addAction.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Builds the home-page request from the current cityId and the coordinates Global holds,
     * turned into strings, plus flag "2"; the key "home/homePage" is what onDone matches to route
     * the reply.
     */
    private void BannerReq() {
        MainData mData = new MainData();
        mData.setCity_id(cityId);
        mData.setLng(""+Global.getInstance().getLongitud());
        mData.setLat(""+Global.getInstance().getLatitude());
        mData.setFlag("2");
        BaseReq baseReq = new BaseReq("home/homePage", mData);
        ProcessManager.getInstance().addProcess(getActivity(), baseReq, this);
    }

    /**
     * Sends the like toggle for one post under the key "forum/forumLike", which onDone matches.
     */
    private void listdianzanReq(String infoId) {
        PingLunData pData = new PingLunData();
        pData.setInf_id(infoId);
        BaseReq baseReq = new BaseReq("forum/forumLike", pData);
        ProcessManager.getInstance().addProcess(getContext(), baseReq, this);
    }

    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("home/homePage".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                homeResp = (HomeResp) responseBean;
                runCallFunctionInHandler(Constants.WHAT_SUCCESS, homeResp);
            } else {
                runCallFunctionInHandler(Constants.WHAT_FILL, responseBean.getErr_msg());
            }
        }else if ("forum/forumLike".equals(responseBean.getKey())){
            if (responseBean.isSuccess()){
               dianResp=(PostResp)responseBean;
                runCallFunctionInHandler(Constants.WHAT_al_SUCCESS, dianResp);
            }else {
                runCallFunctionInHandler(Constants.WHAT_al_FILL, responseBean.getErr_msg());
            }
        }
        return super.onDone(responseBean);
    }


    @Override
    public void call(int id, Object... args) {
        // A successful home-page reply stops the refresh spinner and refills the top banner, forum
        // strip, badge, second banner and post list in that order.
        if (id == Constants.WHAT_SUCCESS) {
            refreshLayout.finishRefresh();
            bannerMain.setSource(homeResp.getRec_pic());
            bannerMain.startScroll();//开始启动轮播

            if (Utilst.isLsitNull(homeResp.getRec_forum())) {
                horizontalAdapter = new HorizontalAdapter(getContext(), homeResp.getRec_forum());
                hlv_view.setAdapter(horizontalAdapter);
            }

            if (homeResp.getMess_num()>0){
                myNumber.setVisibility(View.VISIBLE);
                // Counts above 99 are capped, so 150 shows "99+" and 7 shows "7"; zero or less
                // hides the badge.
                myNumber.setText(homeResp.getMess_num()>99?"99+":""+homeResp.getMess_num());
            }else {
                myNumber.setVisibility(View.GONE);
            }

            // The second banner is shown and started only when its picture list passes the check,
            // and hidden otherwise.
            if (Utilst.isLsitNull(homeResp.getFamous_pic())) {//名医广播
                bannerHd.setVisibility(View.VISIBLE);
                bannerHd.setSource(homeResp.getFamous_pic());
                bannerHd.startScroll();
            } else {
                bannerHd.setVisibility(View.GONE);
            }

            mDataAdapter.setNewData(homeResp.getRec().getList());
            // Marks the list as complete, since this screen loads no further pages.
            mDataAdapter.loadMoreEnd();

        } else if (id == Constants.WHAT_FILL) {
            // On failure the server message is shown and the spinner stopped, while the views keep
            // their previous content.
            showToastText(String.valueOf(args[0]));
            refreshLayout.finishRefresh();
        } else if (id == Constants.WHAT_al_SUCCESS) {
            // After a like, a "postLogin" DyzBean is posted to other listeners, the saved row's
            // icon is chosen by pra_flg ("0" gives one icon, any other value the other), and the
            // new count and flag are written into the PostRec so a later rebind shows them.
            EventHelper.getInstance().postEvent(new DyzBean("postLogin", ""));
            PostRec postRec = mDataAdapter.getItem(mPosition);
            ivLike.setImageResource("0".equals(dianResp.getPra_flg()) ? R.mipmap.ico_dl_fulldz : R.mipmap.ico_dl_dz);
            tvLike.setText(dianResp.getPraise_num());
            postRec.setPraise_num(dianResp.getPraise_num());
            postRec.setUsr_praise(dianResp.getPra_flg());

            AnimationTools.scale(ivLike);
        } else if (id == Constants.WHAT_al_FILL) {
            showToastText(String.valueOf(args[0]));
        }
        // Runs after every result code, whichever branch ran.
        clossAllLayout();
    }

    @Override
    public void onClick(View v) {
        // Each branch either builds an intent, posts sticky events and returns, or opens the city
        // picker and returns; a built intent starts without any login check, and only ivMessage
        // reaches the login-gated path below.
        if (!Utils.isFastClick()) {
            Intent intent = null;
            if (v == lvMyhc) {
                intent = new Intent(getActivity(), MyhcListActivity.class);
                intent.putExtra(MyhcListActivity.KEY_CITYID, cityId);
                intent.putExtra(MyhcListActivity.KEY_Name, tvAddress.getText().toString());
            } else if (v == lvDfsm) {
                intent = new Intent(getActivity(), MyWebActivity.class);
                // The address is Utilst.wxUrl followed by a fixed path, and the title comes from a
                // string resource.
                intent.putExtra("url", Utilst.wxUrl + "weixin/?t=1#/drVisit");
                intent.putExtra(MyWebActivity.TAG_TITLE, getString(R.string.title_home_visit));
            } else if (v == lvGyg) {
                // Sticky EventTab and EventCurr events are posted to EventBus for other
                // subscribers, and no activity is opened here.
                EventBus.getDefault().postSticky(new EventTab(1));
                EventBus.getDefault().postSticky(new EventCurr(1));
                return;
            } else if (v == lvYygh) {
                intent = new Intent(getActivity(), HomeYyghListActivity.class);
                intent.putExtra(HomeYyghListActivity.KEY_CITYID, cityId);
                intent.putExtra(HomeYyghListActivity.KEY_Name, tvAddress.getText().toString());
            } else if(v==layoutThhd){
                intent =new Intent(getActivity(),SpecialOffersActivity.class);
            } else if (v == laySearch) {
                intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("cityId", cityId);
                intent.putExtra(SearchActivity.KEY_Name, tvAddress.getText().toString());
            } else if (v == layoutRdtj) {
                EventBus.getDefault().postSticky(new EventTab(2));
                EventBus.getDefault().postSticky(new EventCurr(1));
                return;
            } else if (v == layoutAddres) {
                Intent intent1 = new Intent(getActivity(), SelectCityActivity.class);
                intent1.putExtra(SelectCityActivity.KEY_ID,cityId);
                // Request code 6, although onActivityResult decides by result code only, taking
                // the city from Global when the picker returns 1.
                startActivityForResult(intent1,6);
                return;
            } else if (v == layoutTslf) {
                intent = new Intent(getContext(), TsServiceActivity.class);
                intent.putExtra(TsServiceActivity.key_TM_ID, "");
                intent.putExtra(TsServiceActivity.key_TM_name, "");
            } else if (v == layoutFree) {
                intent = new Intent(getContext(), FreeCouponsActivity.class);
            } else if (v == layoutYzt) {
                intent = new Intent(getContext(), MedicalTreatmentActivity.class);
            }

            if (intent!=null) {
                startActivity(intent);
            }else {
                // A guest tapping the message icon has the intent saved by showLogin and started
                // only after login succeeds.
                if (v==ivMessage){
                    intent=new Intent(getActivity(), MessageActivity.class);
                }
                if (Global.getInstance().isLogin()) {
                    if (intent != null) {
                        startActivity(intent);
                    }
                } else {
                    showLogin(intent);
                }
            }
        }
    }

    /**
     * Keeps the target intent in nextIntent and then opens login for a result, using
     * LOGIN_RESULT_OK as the request code.
     */
    public void showLogin(Intent nextInten) {
        nextIntent = nextInten;
        showDialogLogin();
    }

    private void showDialogLogin() {
        if (!Global.getInstance().isLogin()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, Constants.LOGIN_RESULT_OK);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // SelectCityActivity's static fields carry a city choice back: the label and cityId are
        // updated, the new city is broadcast as a DyzBean, the home page is reloaded, and the
        // fields are cleared so the change is applied once.
        if (SelectCityActivity.KEY_CityId!=null){
            cityId= SelectCityActivity.KEY_CityId;
            tvAddress.setText(SelectCityActivity.KEY_CityName);
            EventHelper.getInstance().postEvent(new DyzBean(tvAddress.getText().toString(),cityId));

            cityName = tvAddress.getText().toString();
            showLoadSmall();
            BannerReq();

            SelectCityActivity.KEY_CityId = null;
            SelectCityActivity.KEY_CityName = null;
        }
        // Constants.dzRefresh and MessageActivity.isResh are one-shot flags: each is cleared
        // before its refresh so it fires once per setting.
        if (Constants.dzRefresh){
            Constants.dzRefresh =false;
            refreshLayout.autoRefresh();
        }
        if (MessageActivity.isResh){
            MessageActivity.isResh=false;
            refreshLayout.autoRefresh();
        }
        // A non-negative itemtPosition means a post was opened from the list, so the saved
        // read-count view gets the raised number and the marker goes back to -1.
        if (itemtPosition>=0){
            tvRead.setText(""+readNum);
            itemtPosition=-1;
        }
    }
    /**
     * 注册要使用的事件接受的函数
     */
    @Register
    public void onEvent(DyzBean bean) {
        // Only events named "post" reload the list; the "postLogin" event this fragment posts
        // after a like and the city events do not match.
        if ("post".equals(bean.getmName())) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on result code only: LOGIN_RESULT_OK starts any screen saved by showLogin, 1
        // reloads the label and cityName from Global's city, and anything else goes to the base
        // class.
        if (resultCode==Constants.LOGIN_RESULT_OK){
            if (nextIntent!=null){
                startActivity(nextIntent);
            }
        }else if (resultCode==1){
            tvAddress.setText(Global.getInstance().getCity());
            cityName=tvAddress.getText().toString();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventHelper before the base teardown, balancing the register call in
        // onActivityCreated.
        EventHelper.getInstance().unregister(this);
        super.onDestroy();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
}
