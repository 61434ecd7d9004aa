/*
 * Runs a search screen. On creation it fetches keyword data that fills three tappable grids. After
 * that, a grid tap, a keyboard search or a city choice brought back on resume each sends a search
 * request through ProcessManager. onDone picks up responses by their request key, stores the
 * result bean in a field and passes a message id to runCallFunctionInHandler; call handles those
 * ids, showing or hiding the doctor, service and third result sections and rebuilding their rows.
 * The department, category and special ids and the search text stay in fields between requests and
 * go into the intents that open the full list screens.
 */
package com.meldator.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.adapter.SearchKeyAdapter;
import com.meldator.adapter.SearchKeyAdapter1;
import com.meldator.adapter.SearchKeyAdapter2;
import com.meldator.bean.req.SearchData;
import com.meldator.bean.resp.GygDoctorListReq;
import com.meldator.bean.resp.SearchReq;
import com.meldator.bean.vo.Biaoqian;
import com.meldator.bean.vo.GygDoctorListInfo;
import com.meldator.bean.vo.REC_SPECIAL_List;
import com.meldator.bean.vo.SearchInfo;
import com.meldator.bean.vo.TsServviceInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.fragment.MainFragment;
import com.meldator.holder.GygListHolder1;
import com.meldator.holder.SearchHolder;
import com.meldator.holder.TsServiceHolder1;
import com.meldator.listener.onItemClickListener;
import com.meldator.utils.Constants;
import com.meldator.utils.ImageViewLoadPice;
import com.meldator.utils.Utilst;
import com.meldator.widget.CustomeGridView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    /**
     * Intent extra keys that findViews reads: the name becomes the address label text and the city
     * id becomes mCityId, the city sent with every search.
     */
    public static String KEY_Name = "name";
    public static final String KEY_CITYID = "cityId";

    private EditText mEdSearh;
    private TextView tvAddress;
    private LinearLayout layYg;
    private View layTs, layDoctor;
    private LinearLayout layTslf, layYs;
    private View tvFinsh;
    private CustomeGridView mGridView, mGridView1, mGridView2;
    private SearchKeyAdapter mKeyAdapter;
    private SearchKeyAdapter1 mKeyAdapter1;
    private SearchKeyAdapter2 mKeyAdapter2;

    /**
     * Read only when onClick opens a full list screen; mSearchReq sends the edit text itself, so
     * this field changes what the list screens receive but not the search request.
     */
    private String searchContent;
    private String categoryId;
    /**
     * Filters sent by mSearchReq. Each grid tap sets one of them. A keyboard search clears all
     * three, and the city id is replaced when a city choice comes back in onResume.
     */
    private String mCityId, depId, specialId;

    private View butDel, layoutTslf, layCheck, layCheck2, layCheck3, layoutYg, layoutAddres;


    /**
     * One holder per inflated row in each section's layout, kept in the same order as the result
     * list so index i of the list feeds holder i.
     */
    private List<GygListHolder1> ygHolders;
    private List<SearchHolder> doctorHolders;
    private List<TsServiceHolder1> tsHolders;
    /**
     * Keyword response kept for call, which fills the three grid adapters from it.
     */
    private SearchReq searchReq;

    private GygDoctorListReq mResp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_search);
        // Only the keyword request starts here; no search is sent until the user taps a grid item,
        // submits text or returns with a new city.
        reqSearchKeyword();
    }

    public void findViews() {
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        layCheck2 = findViewById(R.id.layCheck2);
        layoutAddres = findViewById(R.id.layoutAddres);
        layTslf = (LinearLayout) findViewById(R.id.layTslf);
        layYg = (LinearLayout) findViewById(R.id.layYg);

        layDoctor = findViewById(R.id.layDoctor);
        layCheck = findViewById(R.id.layCheck);

        layCheck3 = findViewById(R.id.layCheck3);
        layoutYg = findViewById(R.id.layoutYg);
        layTs = findViewById(R.id.layTs);
        tvFinsh = findViewById(R.id.tvFinsh);
        mEdSearh = (EditText) findViewById(R.id.edSearh);
        butDel = findViewById(R.id.butDel);
        layoutTslf = findViewById(R.id.layoutTslf);
        layYs = (LinearLayout) findViewById(R.id.layYs);

        mGridView = (CustomeGridView) findViewById(R.id.gridView);
        mGridView1 = (CustomeGridView) findViewById(R.id.gridView1);
        mGridView2 = (CustomeGridView) findViewById(R.id.gridView2);
        mCityId = getIntent().getStringExtra(KEY_CITYID);
        tvAddress.setText(getIntent().getStringExtra(KEY_Name));
    }

    public void addAction() {
        layoutAddres.setOnClickListener(this);
        layCheck3.setOnClickListener(this);
        layCheck2.setOnClickListener(this);
        layCheck.setOnClickListener(this);
        tvFinsh.setOnClickListener(this);
        butDel.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mKeyAdapter = new SearchKeyAdapter(this);
        mGridView.setAdapter(mKeyAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                layTs.setVisibility(View.GONE);
                // Sets only the department id. Category and special ids keep whatever earlier taps
                // left in them, so they are sent along with it.
                depId = mKeyAdapter.getItem(position).getDep_id();
                searchContent = "";
                mSearchReq();
            }
        });

        mGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                layTs.setVisibility(View.GONE);
                // The lookup happens at click time, so mKeyAdapter1 being created further down is
                // fine: it exists before any tap can arrive.
                categoryId = mKeyAdapter1.getItem(position).getCategory_id();
                searchContent = "";
                mSearchReq();
            }
        });

        mGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                layTs.setVisibility(View.GONE);
                specialId = mKeyAdapter2.getItem(position).getSpecial_id();
                searchContent = "";

                mSearchReq();
            }
        });
        mKeyAdapter1 = new SearchKeyAdapter1(this);
        mGridView1.setAdapter(mKeyAdapter1);

        mKeyAdapter2 = new SearchKeyAdapter2(this);
        mGridView2.setAdapter(mKeyAdapter2);

        mEdSearh.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts only on the keyboard's search action with non-empty text. Returning true
                // consumes the action; any other action returns false and falls through to default
                // handling.
                if ((!TextUtils.isEmpty(mEdSearh.getText()))
                        && actionId == EditorInfo.IME_ACTION_SEARCH) {
                    HideKeyboard(mEdSearh);
                    layTs.setVisibility(View.GONE);
                    // Clears the grid filters so a typed search is not narrowed by an earlier grid
                    // tap.
                    depId = "";
                    categoryId = "";
                    specialId = "";
                    searchContent = mEdSearh.getText().toString();
                    mSearchReq();
                    return true;
                }
                return false;
            }
        });
        mEdSearh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Runs on every edit, including the setText("") in onClick. When the text becomes
                // empty it hides the result sections and the delete button; any non-empty text
                // shows the delete button.
                if (TextUtils.isEmpty(s)) {
                    clossAllLayout();
                    butDel.setVisibility(View.GONE);
                    layTs.setVisibility(View.VISIBLE);
                    layDoctor.setVisibility(View.GONE);
                    layTs.setVisibility(View.GONE);
                    layCheck2.setVisibility(View.GONE);
                    layoutTslf.setVisibility(View.GONE);
                } else {
                    butDel.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Builds the search from the current edit text and the three filter fields plus the city.
     * showLoadSmall is shown before the request goes out.
     */
    private void mSearchReq() {
        showLoadSmall();
        SearchData mData = new SearchData();
        mData.setSearch_content(mEdSearh.getText().toString());
        mData.setSearch_typ("");
        mData.setDep_id(depId);
        mData.setCategory_id(categoryId);
        mData.setSpecial_id(specialId);
        mData.setCity_id(mCityId);

        // This key string must match the one checked in onDone, or the response will not be routed
        // to the search branch.
        BaseReq baseReq = new BaseReq("serach/searchLst", mData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }

    /**
     * 请求关键词
     */
    private void reqSearchKeyword() {
        showLoadFull();
        SearchData mData = new SearchData();
        // Asks for the keyword data with the flag set to "1". The key below is what onDone matches
        // on to store searchReq.
        mData.setQry_flg("1");
        BaseReq baseReq = new BaseReq("home/qrySpecific", mData);
        ProcessManager.getInstance().addProcess(this, baseReq, this);
    }


    @Override
    public boolean onDone(BaseResp responseBean) {
        if ("serach/searchLst".equals(responseBean.getKey())) {
            if (responseBean.isSuccess()) {
                // Kept in a field because call and the item listeners read it later. Each search
                // with results replaces it, so a click always indexes the lists that are shown.
                GygDoctorListReq resp = (GygDoctorListReq) responseBean;

                // Goes ahead if Utilst.isLsitNull returns true for any one of the three result
                // lists. call then checks each list again on its own to decide which sections to
                // show.
                if (Utilst.isLsitNull(resp.getRec_doc()) || Utilst.isLsitNull(resp.getRec_svr()) || Utilst.isLsitNull(resp.getRec_tm())) {
                    mResp = resp;
                    runCallFunctionInHandler(Constants.WHAT_CALL_WXPAY_SUCCESS);
                } else {
                    // A false result for all three lists is treated as an empty search and
                    // reported with a fixed message through the same error id used for a failed
                    // request.
                    runCallFunctionInHandler(Constants.WHAT_CALL_WXPAY_FILL, "暂无数据，敬请期待");
                }
            } else {
                runCallFunctionInHandler(Constants.WHAT_CALL_WXPAY_FILL, responseBean.getErr_msg());
            }

        } else if ("home/qrySpecific".equals(responseBean.getKey())) {
            // Only a successful keyword response is handled; a failed one gets no local handling
            // and goes straight to super.onDone.
            if (responseBean.isSuccess()) {
                searchReq = (SearchReq) responseBean;
                runCallFunctionInHandler(Constants.WHAT_CALL_SEARCH_KEY);
            }
        }
        return super.onDone(responseBean);
    }

    @Override
    public void call(int id, Object... args) {
        // For each result list for which Utilst.isLsitNull returns true, this hides layTs, shows
        // that section, rebuilds its rows and reads its size. Otherwise the section is hidden. The
        // three sections are handled independently.
        if (id == Constants.WHAT_CALL_WXPAY_SUCCESS) {
            if (Utilst.isLsitNull(mResp.getRec_doc())) {
                layTs.setVisibility(View.GONE);
                layDoctor.setVisibility(View.VISIBLE);
                updateDoctorView();
                // The doctor check view shows only at three or more results, e.g. 2 doctors hide
                // it and 3 show it; the two other sections use the same threshold.
                layCheck.setVisibility(mResp.getRec_doc().size() >= 3 ? View.VISIBLE : View.GONE);
            } else {

                layDoctor.setVisibility(View.GONE);
            }
            if (Utilst.isLsitNull(mResp.getRec_svr())) {
                layTs.setVisibility(View.GONE);
                layoutTslf.setVisibility(View.VISIBLE);
                updateTsView();
                layCheck2.setVisibility(mResp.getRec_svr().size() >= 3 ? View.VISIBLE : View.GONE);
            } else {
                layoutTslf.setVisibility(View.GONE);
            }

            if (Utilst.isLsitNull(mResp.getRec_tm())) {
                layTs.setVisibility(View.GONE);
                layoutYg.setVisibility(View.VISIBLE);
                updateYgView();
                layCheck3.setVisibility(mResp.getRec_tm().size() >= 3 ? View.VISIBLE : View.GONE);
            } else {
                layoutYg.setVisibility(View.GONE);
            }
            clossAllLayout();

        } else if (id == Constants.WHAT_CALL_WXPAY_FILL) {
            // args[0] is the message passed from onDone; String.valueOf turns a null server
            // message into the text "null" instead of throwing.
            showError(String.valueOf(args[0]), null, "");
        } else if (id == Constants.WHAT_CALL_SEARCH_KEY) {
            mGridView.setVisibility(View.VISIBLE);

            // Each adapter is refilled only when Utilst.isLsitNull returns true for its list;
            // otherwise that grid keeps its earlier data.
            if (Utilst.isLsitNull(searchReq.getDept())) {
                mKeyAdapter.setData(searchReq.getDept());
                mKeyAdapter.notifyDataSetChanged();
            }
            if (Utilst.isLsitNull(searchReq.getRec_serve())) {
                mKeyAdapter1.setData(searchReq.getRec_serve());
                mKeyAdapter1.notifyDataSetChanged();
            }
            if (Utilst.isLsitNull(searchReq.getRec_special())) {
                mKeyAdapter2.setData(searchReq.getRec_special());
                mKeyAdapter2.notifyDataSetChanged();
            }
            clossAllLayout();
        }
    }

    private void updateDoctorView() {
        // Target row count is the result size; the layout holds two children that are not rows.
        // Example: 5 doctors with 3 rows already present (5 children) gives 5 - 5 + 2 = 2, so two
        // rows are inflated; 1 doctor with 3 rows gives 1 - 5 + 2 = -2, so two rows are removed.
        int chazhi = mResp.getRec_doc().size() - layYs.getChildCount() + 2;
        if (doctorHolders == null) {
            doctorHolders = new ArrayList<SearchHolder>();
        }
        while (chazhi != 0) {
            if (chazhi > 0) {
                View viewTemp = View.inflate(this, R.layout.sxp_item_search_doctor, null);
                layYs.addView(viewTemp);
                SearchHolder holder = new SearchHolder(viewTemp);
                holder.setListener(docItemClickListener);
                // The holder is added in the same step as its view, which keeps the holder list
                // and the rows in the same order.
                doctorHolders.add(holder);
                chazhi--;
            } else {
                // Surplus rows come off at child index 2 (the first row, after the two children that
                // are not rows) and the matching holder at list index 0. Views and holders shrink
                // together, so the holder list ends as long as the result list.
                layYs.removeViewAt(2);
                doctorHolders.remove(0);
                chazhi++;
            }
        }
        // Stores i in each holder so docItemClickListener can index mResp.getRec_doc() with the
        // position of the tapped row.
        for (int i = 0; i < doctorHolders.size(); i++) {
            SearchHolder holder = doctorHolders.get(i);
            holder.position = i;
            setDataDoctorView((SearchInfo) mResp.getRec_doc().get(i), holder);
        }
    }

    private void updateTsView() {
        // Same row balancing as updateDoctorView. It is applied to the service layout, which
        // likewise holds two children that are not rows, and to its holder list.
        int chazhi = mResp.getRec_svr().size() - layTslf.getChildCount() + 2;
        if (tsHolders == null) {
            tsHolders = new ArrayList<TsServiceHolder1>();
        }
        while (chazhi != 0) {
            if (chazhi > 0) {
                View viewTemp = View.inflate(this, R.layout.sxp_item_gyg_ts_service, null);
                layTslf.addView(viewTemp);
                TsServiceHolder1 holder = new TsServiceHolder1(viewTemp);
                holder.setListener(tsItemClickListener);
                tsHolders.add(holder);
                chazhi--;
            } else {
                layTslf.removeViewAt(2);
                tsHolders.remove(0);
                chazhi++;
            }
        }
        for (int i = 0; i < tsHolders.size(); i++) {
            TsServiceHolder1 holder = tsHolders.get(i);
            holder.position = i;
            setDataTsView((TsServviceInfo) mResp.getRec_svr().get(i), holder);
        }
    }

    private void updateYgView() {
        // Same row balancing as updateDoctorView, applied to the third layout and its holders;
        // removals take child index 2 and holder 0 together.
        int chazhi = mResp.getRec_tm().size() - layYg.getChildCount() + 2;
        if (ygHolders == null) {
            ygHolders = new ArrayList<GygListHolder1>();
        }
        while (chazhi != 0) {
            if (chazhi > 0) {
                View viewTemp = View.inflate(this, R.layout.sxp_item_order_list, null);
                layYg.addView(viewTemp);
                GygListHolder1 holder = new GygListHolder1(viewTemp);
                holder.setListener(gygItemClickListener);
                ygHolders.add(holder);
                chazhi--;
            } else {
                layYg.removeViewAt(2);
                ygHolders.remove(0);
                chazhi++;
            }
        }
        for (int i = 0; i < ygHolders.size(); i++) {
            GygListHolder1 holder = ygHolders.get(i);
            holder.position = i;
            setDataYgView((GygDoctorListInfo) mResp.getRec_tm().get(i), holder);
        }
    }

    /**
     * position comes from the holder, set in updateYgView, so it indexes the mResp list the rows
     * were last built from. The distance goes to the next screen as the raw string.
     */
    private onItemClickListener gygItemClickListener = new onItemClickListener() {
        @Override
        public void onItemOlick(int position) {
            Intent intent = new Intent(getApplicationContext(), YgXqActivity.class);
            intent.putExtra(YgXqActivity.key_TM_ID, mResp.getRec_tm().get(position).getTm_id());
            intent.putExtra(YgXqActivity.key_distance, mResp.getRec_tm().get(position).getTm_dis());
            startActivity(intent);
        }
    };


    /**
     * Passes product id, store id and store name from the tapped service entry, found by the
     * holder position set in updateTsView.
     */
    private onItemClickListener tsItemClickListener = new onItemClickListener() {
        @Override
        public void onItemOlick(int position) {
            Intent intent = new Intent(getApplicationContext(), GygPayInfoActivity.class);
            intent.putExtra(GygPayInfoActivity.key_PROD_ID, mResp.getRec_svr().get(position).getProd_id());
            intent.putExtra(GygPayInfoActivity.key_TM_ID, mResp.getRec_svr().get(position).getTm_id());
            intent.putExtra(GygPayInfoActivity.key_TM_Name, mResp.getRec_svr().get(position).getTm_nm());
            startActivity(intent);
        }
    };


    /**
     * Opens the doctor screen with the doctor number of the entry at the holder position set in
     * updateDoctorView.
     */
    private onItemClickListener docItemClickListener = new onItemClickListener() {
        @Override
        public void onItemOlick(int position) {
            Intent intent = new Intent(getApplicationContext(), MyhcListInfoActivity.class);
            intent.putExtra(MyhcListInfoActivity.KEY_DOC_NO, mResp.getRec_doc().get(position).getDoc_no());
            startActivity(intent);
        }
    };

    private void setDataYgView(GygDoctorListInfo info, GygListHolder1 holder) {
        holder.tvTitle.setText(info.getTm_nm());
        // An empty distance blanks the label. Otherwise the value sits between a fixed prefix and
        // a km suffix, e.g. "3.2" shows as the prefix followed by 3.2km.
        if (TextUtils.isEmpty(info.getTm_dis())) {
            holder.tvDistance.setText("");
        } else {
            holder.tvDistance.setText("距离" + info.getTm_dis() + "km");
        }
        holder.tvShuoming.setText(info.getDetail_addr());
        // Picasso loads the photo only when Utilst.isStrNull returns true for its URL; otherwise
        // the image view is left as it was.
        if (Utilst.isStrNull(info.getPho_pic())) {
            Picasso.with(this).load(info.getPho_pic()).placeholder(R.mipmap.gyg_pic_n_1).error(R.mipmap.gyg_pic_n_1).transform(ImageViewLoadPice.imgBit(holder.imageView)).into((holder.imageView));
        }
        // Rows are reused across searches, so old tags are cleared before the new ones are added.
        holder.layoutBq.removeAllViews();
        addYgBqView(holder, info.getRec_tmintro());
    }

    private void addYgBqView(GygListHolder1 holder, List<Biaoqian> billJrns) {
        if (billJrns != null && billJrns.size() > 0) {
            for (Biaoqian billJrn : billJrns) {
                addItemYgbq(holder.layoutBq, billJrn.getIntro_nm());
            }
        }
    }

    private void addItemYgbq(ViewGroup viewGroup, String desc) {
        View viewTemp = View.inflate(this, R.layout.sxp_item_biaoqian, null);
        TextView textDesc = (TextView) viewTemp.findViewById(R.id.desc);
        textDesc.setText(desc);
        viewGroup.addView(viewTemp);
    }

    private void setDataTsView(TsServviceInfo info, TsServiceHolder1 holder) {
        // Glide falls back to the hospital placeholder if the load fails.
        Glide.with(this).load(info.getPic_url()).centerCrop().error(R.mipmap.pic_hospital).into(holder.roundRectImageView);
        holder.tvJj.setVisibility(View.GONE);

        holder.tvGygName.setText(info.getProd_nm());
        holder.tvGygMoney.setText("¥" + info.getProd_price());
        holder.tvYgName.setText(Utilst.getStringNull(info.getTm_nm()));
        holder.tvYj.setText("¥" + info.getProd_original_price());
        // ORs in the strike-through flag so the original price is crossed out while other paint
        // flags are kept; reapplying it on a reused row does no harm.
        holder.tvYj.getPaint().setFlags(holder.tvYj.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }


    private void setDataDoctorView(SearchInfo prefMer, final SearchHolder holder) {
        holder.tvDNmae.setText(prefMer.getDoc_nm());
        holder.tvZc.setText(prefMer.getTitle_rem());
        // Both badges follow the same flag: shown only when is_famous equals "0".
        holder.ivMyBg.setVisibility("0".equals(prefMer.getIs_famous()) ? View.VISIBLE : View.GONE);
        holder.ivMyBg1.setVisibility("0".equals(prefMer.getIs_famous()) ? View.VISIBLE : View.GONE);

        holder.tvYgName.setText(Utilst.getStringNull(prefMer.getTm_nm()));
        // The level icon is shown with a resource from Utilst.srtImageView when Utilst.isStrNull
        // returns true for the level, and hidden otherwise.
        if (Utilst.isStrNull(prefMer.getIntro_level())) {
            holder.ivImage1.setVisibility(View.VISIBLE);
            holder.ivImage1.setImageResource(Utilst.srtImageView(prefMer.getIntro_level()));
        } else {
            holder.ivImage1.setVisibility(View.GONE);
        }
        // The praise icon shows only when Utilst.isStrNull returns true and the flag is exactly
        // "0"; every other case hides it.
        if (Utilst.isStrNull(prefMer.getPraise_flg())) {
            if ("0".equals(prefMer.getPraise_flg())) {
                holder.ivImage2.setVisibility(View.VISIBLE);
            } else {
                holder.ivImage2.setVisibility(View.GONE);
            }
        } else {
            holder.ivImage2.setVisibility(View.GONE);
        }
        // The tvScT view is hidden when Utilst.isLsitNull returns false for the speciality list,
        // and shown when it returns true.
        if (!Utilst.isLsitNull(prefMer.getRec_special())) {
            holder.tvScT.setVisibility(View.GONE);
        } else {
            holder.tvScT.setVisibility(View.VISIBLE);
        }
        //标签
        holder.layoutBq.removeAllViews();
        holder.layoutSc.removeAllViews();
        addBqView(holder, prefMer.getRec_docintro(), prefMer.getRec_special(), prefMer);
        //医生头像
        Glide.with(this).load(prefMer.getPho_pic()).asBitmap().centerCrop().error(R.mipmap.pic_doctor).into(new BitmapImageViewTarget(holder.roundRectImageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                holder.roundRectImageView.setImageDrawable(circularBitmapDrawable);
            }
        });
    }

    private void addBqView(SearchHolder holder, List<Biaoqian> billJrns, List<REC_SPECIAL_List> specials, SearchInfo prefMer) {
        // Specialities are always added. Intro tags are added only when is_famous is "0". Null
        // lists are skipped, and the caller has already cleared both layouts.
        if ("0".equals(prefMer.getIs_famous())) {
            if (specials != null) {
                for (REC_SPECIAL_List special : specials) {
                    addItemToShanchang(holder.layoutSc, special.getSpecial_nm());
                }
            }
            if (billJrns != null) {
                for (Biaoqian bq : billJrns) {
                    addItemToBiaoqian(holder.layoutBq, bq.getIntro_nm());
                }
            }
        } else {
            if (specials != null) {
                for (REC_SPECIAL_List special : specials) {
                    addItemToShanchang(holder.layoutSc, special.getSpecial_nm());
                }
            }
        }
    }

    /**
     * Inflates one tag view and appends it, so tags appear in list order; same layout and behavior
     * as addItemYgbq.
     */
    private void addItemToBiaoqian(ViewGroup viewGroup, String desc) {
        View viewTemp = View.inflate(this, R.layout.sxp_item_biaoqian, null);
        TextView textDesc = (TextView) viewTemp.findViewById(R.id.desc);
        textDesc.setText(desc);
        viewGroup.addView(viewTemp);
    }

    private void addItemToShanchang(ViewGroup viewGroup, String desc) {
        View viewTemp = View.inflate(this, R.layout.sxp_item_shanchang, null);
        TextView textDesc = (TextView) viewTemp.findViewById(R.id.tvSc);
        textDesc.setText(desc);
        viewGroup.addView(viewTemp);
    }

    public void onClick(View v) {
        // A click is dropped whenever Utils.isFastClick returns true, before any branch runs.
        if (Utils.isFastClick()) return;
        if (v == tvFinsh) {
            finish();
        } else if (v == butDel) {
            clossAllLayout();
            // setText("") fires the text watcher's empty branch, which hides layTs. The line after
            // it makes layTs visible again, so it must come after this call.
            mEdSearh.setText("");
            layTs.setVisibility(View.VISIBLE);
            layDoctor.setVisibility(View.GONE);
            layCheck2.setVisibility(View.GONE);
            layoutTslf.setVisibility(View.GONE);
        } else if (v == layCheck) {
            // Passes the current text and filters on so the doctor list screen can repeat this
            // search. Category id is not sent here; specialId is.
            Intent intent = new Intent(getApplicationContext(), DoctorListAvtivity.class);
            intent.putExtra(DoctorListAvtivity.key_SEARCH_CONTENT, searchContent);
            intent.putExtra(DoctorListAvtivity.key_mCityId, mCityId);
            intent.putExtra(DoctorListAvtivity.key_key_depID, depId);
            intent.putExtra(DoctorListAvtivity.key_SPECIAL_ID, specialId);
            startActivity(intent);
        } else if (v == layCheck2) {
            Intent intent = new Intent(getApplicationContext(), TsServiceActivity1.class);
            intent.putExtra(TsServiceActivity1.key_SEARCH_CONTENT, searchContent);
            intent.putExtra(TsServiceActivity1.key_categoryId, categoryId);
            intent.putExtra(TsServiceActivity1.key_mCityId, mCityId);
            startActivity(intent);
        } else if (v == layCheck3) {
            Intent intent = new Intent(getApplicationContext(), GygListActivity.class);
            intent.putExtra(GygListActivity.key_SEARCH_CONTENT, searchContent);
            intent.putExtra(GygListActivity.key_SPECIAL_ID, specialId);
            intent.putExtra(GygListActivity.key_mCityId, mCityId);
            startActivity(intent);
        } else if (v == layoutAddres) {
            // Opens city selection with MainFragment.cityId. The choice comes back through
            // SelectCityActivity's static fields, which onResume reads.
            Intent intent2 = new Intent(getApplicationContext(), SelectCityActivity.class);
            intent2.putExtra(SelectCityActivity.KEY_ID, MainFragment.cityId);
            startActivity(intent2);

        }
    }

    public BaseFragment getFragment() {
        return null;
    }

    /**
     * Hides the soft keyboard for the window holding v, but only if the input manager reports
     * itself active.
     */
    public static void HideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-null static city id means a city was just chosen. The label and mCityId are
        // updated and the search is rerun for that city.
        if (SelectCityActivity.KEY_CityId != null) {
            tvAddress.setText(SelectCityActivity.KEY_CityName);
            mCityId = SelectCityActivity.KEY_CityId;
            mSearchReq();
            // Clearing both static fields makes the change apply once, so later resumes do not
            // resend the search.
            SelectCityActivity.KEY_CityId = null;
            SelectCityActivity.KEY_CityName = null;
        }
    }

}
