/*
 * Shows one post with its comment list and lets the user comment on, like, collect or delete it.
 * addAction wires a pull-to-refresh list whose header holds the post itself, then triggers the
 * first refresh, which sends the paged "PTS1000034.dow" request. Every request goes through
 * ProcessManager with this activity as callback. onDone sorts responses by key and hands them to
 * call through runCallFunctionInHandler. The list response fills the header and sets INF_ID,
 * COL_FLG and DEL_FLG, which the collect, delete, comment and like requests and the options dialog
 * depend on.
 */
package com.meldator.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.adapter.DataAdapter;
import com.meldator.bean.req.PingLunData;
import com.meldator.bean.req.PostData;
import com.meldator.bean.resp.PostResp;
import com.meldator.bean.resp.ReplyPl;
import com.meldator.bean.vo.PostRec;
import com.meldator.dialog.showPostDialog;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.Constants;
import com.meldator.widget.dianzan.GoodView;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.zzhoujay.richtext.RichText;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class PostInfoActivity extends BaseActivity {
	/**
	 * Intent extra key whose string value is sent as inf_id in every list request.
	 */
	public static String KEY_info_id="id";

	/**
	 * Set to true just before the activity finishes after a successful delete; nothing in this
	 * class reads it.
	 */
	public static boolean isRefresh = false;
	private Button btnSend;
	private EditText etInput;
	private View tvSCOrquxiao;
	private TextView tvName;
	private TextView tvTime;
	private TextView tvBt;
	private TextView tvSContent;
	private ImageView roundRectImageView;
	private TextView tvYdNumber;
	private TextView tvDianzan;
	private CheckBox checkbox;
	private GoodView mGoodView;// 点赞
	private PostResp postResp;
	private View mView;
	/**
	 * Copied from the latest list response. Until that arrives they are null, so the other
	 * requests would carry a null id.
	 */
	private String COL_FLG,INF_ID,DEL_FLG;
	/**
	 * Paging request object reused by every list call: refresh resets page_num to "1" and
	 * load-more advances it.
	 */
	private PostData mData =new PostData();
	/**
	 * Latest successful comment response, read by call to build the new list row.
	 */
	private ReplyPl mReslyPl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sxp_activity_post_info);
		mGoodView = new GoodView(this);
	}

	/**
	 * Passed to refreshComplete after each list response.
	 */
	private final static int REQUEST_COUNT = 10;
	private LRecyclerView mRecyclerView = null;
	private DataAdapter mDataAdapter = null;
	private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
	@Override
	public void findViews() {
		mRecyclerView = (LRecyclerView) findViewById(R.id.list);
		tvSCOrquxiao=findViewById(R.id.tvSCOrquxiao);
		btnSend=(Button) findViewById(R.id.btnSend);
		etInput=(EditText) findViewById(R.id.etInput);
	}

	@Override
	public void addAction() {
		etInput.addTextChangedListener(new mTextWatcher());
		btnSend.setOnClickListener(this);
		tvSCOrquxiao.setOnClickListener(this);

		mDataAdapter = new DataAdapter(PostInfoActivity.this);
		mLRecyclerViewAdapter = new LRecyclerViewAdapter(mDataAdapter);
		mRecyclerView.setAdapter(mLRecyclerViewAdapter);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mRecyclerView.setRefreshProgressStyle(23);
		mRecyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

		//set load more progress style
		mRecyclerView.setLoadingMoreProgressStyle(22);
		// The header must be added after the adapter exists, because it goes into
		// mLRecyclerViewAdapter.
		addHeaderView();

		mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Clears the old rows before reloading from page 1, so pages are not appended
				// twice.
				mDataAdapter.clear();
				mLRecyclerViewAdapter.notifyDataSetChanged();
				mData.setPage_num("1");
				PostListReq();
			}
		});

		//加载更多
		mRecyclerView.setLoadMoreEnabled(true);
		mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Paging comes from postResp, which the collect and like responses also replace.
				// Each value is parsed with 1d as the second argument to Utils.StringToNumber. For
				// example, page_num "2" and pages "5" request page 3, while "5" and "5" mark the
				// list as ended.
				int Num = Utils.StringToNumber(postResp.getRec().getPage_num(), 1d).intValue();
				int Count = Utils.StringToNumber(postResp.getRec().getPages(), 1d).intValue();
				if ((Num >= Count)) {
					//the end
					mRecyclerView.setNoMore(true);
				} else {
					mData.setPage_num(String.valueOf(Num + 1));
					PostListReq();
				}
			}
		});

		mRecyclerView.setHeaderViewColor(R.color.colorAccent, R.color.colorPrimaryDark, android.R.color.white);
		mRecyclerView.setFooterViewColor(R.color.colorAccent, R.color.colorPrimaryDark, android.R.color.white);
		mRecyclerView.setFooterViewHint("拼命加载中", "-End-", "网络不给力啊，点击再试一次吧");

		// Starts the initial load through the refresh listener above.
		mRecyclerView.refresh();

		mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Ignores positions past the end of the data list.
				if (mDataAdapter.getDataList().size() > position) {
					PostRec item = mDataAdapter.getDataList().get(position);
					Intent it = new Intent(getApplicationContext(), MoreCommentsActivity.class);
					it.putExtra(MoreCommentsActivity.KEY_REPLY_INF_ID, item.getReply_inf_id());
					// The floor number is sent as a label, for example 3 becomes "3楼".
					it.putExtra(MoreCommentsActivity.KEY_F, item.getFloor_num() + "楼");
					startActivity(it);
				}
			}
		});


	}

	/**
	 * Inflates the post header and keeps its views, which BundleHeardData and the like branch of
	 * call fill later.
	 */
	private void addHeaderView() {
		View headView = LayoutInflater.from(this).inflate(R.layout.sxp_post_head_view,
				(ViewGroup) findViewById(android.R.id.content), false);
		mLRecyclerViewAdapter.addHeaderView(headView);
		tvName=(TextView)headView.findViewById(R.id.tvName);
		tvTime=(TextView)headView.findViewById(R.id.tvTime);
		tvSContent=(TextView)headView.findViewById(R.id.tvSContent);
		tvBt =(TextView)headView.findViewById(R.id.tvBt);
		tvYdNumber=(TextView)headView.findViewById(R.id.tvYdNumber);
		tvDianzan=(TextView) headView.findViewById(R.id.tvDianzan);
		roundRectImageView=(ImageView) headView.findViewById(R.id.roundRectImageView);
		checkbox=(CheckBox)headView.findViewById(R.id.checkbox);
		checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saved so the like animation in call can be anchored on the tapped view.
				mView = v;
				// A user who is not logged in is sent to LoginActivity with request code 1, and no
				// like is sent.
				if(!Global.getInstance().isLogin()) {
					Intent it = new Intent(getApplicationContext(), LoginActivity.class);
					startActivityForResult(it, 1);
				}else{
					dianzanReq();
				}
			}
		});

	}

	@Override
	public BaseFragment getFragment() {
		return null;
	}

	private void PostListReq(){
		// Reads the post id from the launching intent on every page request.
		mData.setInf_id(getIntent().getStringExtra(PostInfoActivity.KEY_info_id));
		BaseReq req = new BaseReq("PTS1000034.dow",mData);
		req.setWaitTime(1000);
		ProcessManager.getInstance().addProcess(this,req,this);
	}
	/** 删除请求 */
	private void deletePost(){
		showLoadSmall();
		PingLunData mData=new PingLunData();
		mData.setInf_id(INF_ID);
		BaseReq req = new BaseReq("PTS1000043.dow",mData);
		ProcessManager.getInstance().addProcess(this,req,this);
	}
	/** 收藏请求 */
	private void Collection_or_cancelPost(){
		showLoadSmall();
		PingLunData mData=new PingLunData();
		mData.setInf_id(INF_ID);
		BaseReq req = new BaseReq("PTS1000044.dow",mData);
		ProcessManager.getInstance().addProcess(this,req,this);
	}
	/** 发布评论 */
	private void sendPingLunReq(){
		showLoadSmall();
		PingLunData mData=new PingLunData();
		// The comment request sets infed_id instead of inf_id.
		mData.setInfed_id(INF_ID);
		mData.setCom_inf(etInput.getText().toString());
		BaseReq req = new BaseReq("PTS1000036.dow",mData);
		ProcessManager.getInstance().addProcess(this,req,this);
	}
	/** 点赞 */

	private void dianzanReq(){
		PingLunData mData=new PingLunData();
		mData.setInf_id(INF_ID);
		BaseReq req = new BaseReq("PTS1000055.dow",mData);
		ProcessManager.getInstance().addProcess(this,req,this);
	}

	@Override
	public boolean onDone(BaseResp responseBean) {
		if ("PTS1000034.dow".equals(responseBean.getKey())) {
			if(responseBean.isSuccess()) {
				// Kept in a field because call reads it rather than the passed object.
				postResp = (PostResp) responseBean;
				runCallFunctionInHandler(Constants.WHAT_CALL_SUCCESS, postResp);
			}else{
				runCallFunctionInHandler(Constants.WHAT_CALL_FILL,responseBean.getMSG_DAT());
			}
		}
		else if ("PTS1000043.dow".equals(responseBean.getKey())) {
			if(responseBean.isSuccess()) {
				runCallFunctionInHandler(Constants.WHAT_scL_SUCCESS);
			}else{
				runCallFunctionInHandler(Constants.WHAT_scL_FILL,responseBean.getMSG_DAT());
			}
		}
		else if ("PTS1000044.dow".equals(responseBean.getKey())) {
			if(responseBean.isSuccess()) {
				// The collect response is also cast to PostResp and replaces postResp, so later
				// paging reads its page fields.
				postResp = (PostResp) responseBean;
				runCallFunctionInHandler(Constants.WHAT_SUCCESS, postResp);
			}else{
				runCallFunctionInHandler(Constants.WHAT_FILL,responseBean.getMSG_DAT());
			}
		}
		else if ("PTS1000036.dow".equals(responseBean.getKey())) {
			if(responseBean.isSuccess()) {
				mReslyPl = (ReplyPl) responseBean;
				runCallFunctionInHandler(Constants.WHAT_Tjgyg_SUCCESS, mReslyPl);
			}else{
				runCallFunctionInHandler(Constants.WHAT_Tjgyg_FILL,responseBean.getMSG_DAT());
			}
		}
		else if ("PTS1000055.dow".equals(responseBean.getKey())) {
			if(responseBean.isSuccess()) {
				postResp = (PostResp) responseBean;
				runCallFunctionInHandler(Constants.WHAT_dz_SUCCESS, postResp);
			}else{
				runCallFunctionInHandler(Constants.WHAT_dz_FILL,responseBean.getMSG_DAT());
			}
		}
		return super.onDone(responseBean);
	}

	@Override
	public void call(int what, Object... objects) {
		if (what == Constants.WHAT_CALL_SUCCESS) {
			BundleHeardData();
			if(postResp.getRec().getList()!=null) {
				addItems(postResp.getRec().getList());
			}
			// Ends the refresh or load-more spinner.
			mRecyclerView.refreshComplete(REQUEST_COUNT);

			tvSCOrquxiao.setEnabled(true);
			COL_FLG=postResp.getCol_flg();
			INF_ID=postResp.getInf_id();
			DEL_FLG=postResp.getDel_flg();
			// A pra_flg of "0" shows the red heart; any other value shows the plain one.
			if("0".equals(postResp.getPra_flg())){
				checkbox.setBackgroundResource(R.mipmap.ico_heartdz_red);
			}else{
				checkbox.setBackgroundResource(R.mipmap.ico_heartdz);
			}
			tvDianzan.setText(postResp.getPraise_num());
			clossAllLayout();
			tvSCOrquxiao.setEnabled(true);
		} else if (what == Constants.WHAT_CALL_FILL) {
			showError(String.valueOf(objects[0]),null,"");
		}

		// After a collect toggle, COL_FLG "0" gives the collect-success toast and any other value
		// the cancel toast.
		if (what == Constants.WHAT_SUCCESS) {
			COL_FLG=postResp.getCol_flg();
			showToastText("0".equals(COL_FLG) ? "收藏成功" : "取消收藏成功");
			clossAllLayout();
		} else if (what == Constants.WHAT_FILL) {
			showToastText(String.valueOf(objects[0]));
			clossAllLayout();
		}

		// A successful comment clears the input and builds a row from the ReplyPl fields.
		if (what == Constants.WHAT_Tjgyg_SUCCESS) {
			etInput.setText("");
			PostRec info =new PostRec();
			info.setReply_nm(mReslyPl.getReply_nm());
			info.setFloor_num(mReslyPl.getFloor_num());
			info.setReply_inf(mReslyPl.getReply_inf());
			info.setReply_date(mReslyPl.getReply_date());
			info.setReply_time(mReslyPl.getReply_time());
			info.setReply_pho_pic(mReslyPl.getReply_pho_pic());
			info.setReply_inf_id(mReslyPl.getReply_inf_id());
			// Inserts the new comment at the top. The range-changed notify with the "jdsjlzx"
			// payload then rebinds every row.
			mDataAdapter.getDataList().add(0,info);
			mDataAdapter.notifyItemInserted(0);
			if(mDataAdapter.getDataList().size()!=0) {
				mDataAdapter.notifyItemRangeChanged(0, mDataAdapter.getDataList().size(), "jdsjlzx");
			}
			clossAllLayout();
		} else if (what == Constants.WHAT_Tjgyg_FILL) {
			showToastText(String.valueOf(objects[0]));
			clossAllLayout();
		}

		if (what == Constants.WHAT_scL_SUCCESS) {
			// Sets the flag, then closes this screen.
			isRefresh = true;
			finish();
			showToastText("删除成功");
			clossAllLayout();
		} else if (what == Constants.WHAT_scL_FILL) {
			showToastText(String.valueOf(objects[0]));
			clossAllLayout();
		}
		// Like toggle: the new pra_flg picks the heart image and a "+1" or "-1" popup, and the
		// count is shown in both cases.
		if (what == Constants.WHAT_dz_SUCCESS) {
			if("0".equals(postResp.getPra_flg())){
				checkbox.setBackgroundResource(R.mipmap.ico_heartdz_red);
				mGoodView.setText("+1");
				tvDianzan.setText(postResp.getPraise_num());
			}else{
				checkbox.setBackgroundResource(R.mipmap.ico_heartdz);
				mGoodView.setText("-1");
				tvDianzan.setText(postResp.getPraise_num());

			}
			// Shows the popup over the view saved when the checkbox was tapped.
			mGoodView.show(mView);
		} else if (what == Constants.WHAT_dz_FILL) {
			showToastText(String.valueOf(objects[0]));
		}
	}

	private void addItems(ArrayList<PostRec> list) {
		mDataAdapter.addAll(list);
	}

	/**
	 * Fills the header from postResp.
	 */
	private void BundleHeardData() {
		tvName.setText(postResp.getPost_nm());
		// Date and time are joined with no separator.
		String time =postResp.getPost_date() + postResp.getPost_time();
		tvTime.setText(time);

		try {
			// The title and the card content arrive URL-encoded and are decoded as UTF-8. The card
			// text is then rendered as rich text. If decoding throws, the read count on the
			// following line is skipped as well.
			tvBt.setText(URLDecoder.decode(postResp.getInf_title(), "UTF-8"));
			RichText.from(URLDecoder.decode(postResp.getCard_inf(), "UTF-8")).into(tvSContent);
			tvYdNumber.setText("已阅 "+postResp.getRead_num());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Loads the poster's avatar as a center-cropped bitmap and falls back to pic_doctor on
		// error.
		Glide.with(this).load(postResp.getPost_pho_pic()).asBitmap().centerCrop().error(R.mipmap.pic_doctor).into(new BitmapImageViewTarget(roundRectImageView) {
			@Override
			protected void setResource(Bitmap resource) {
				RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
				circularBitmapDrawable.setCircular(true);
				roundRectImageView.setImageDrawable(circularBitmapDrawable);
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Returns early when Utils.isFastClick reports a repeated tap.
		if (Utils.isFastClick()) {
			return;
		}
		if(v==tvSCOrquxiao){
			if (!Global.getInstance().isLogin()) {
				Intent it = new Intent(getApplicationContext(), LoginActivity.class);
				startActivityForResult(it, 1);
			} else {
				// The dialog receives the current COL_FLG and DEL_FLG, and its callbacks start the
				// collect or delete requests.
				new showPostDialog(this, new showPostDialog.OnCloseListener() {
					@Override
					public void CollectiononClick(Dialog dialog) {
						Collection_or_cancelPost();
					}

					@Override
					public void deleteonClick(Dialog dialog) {
						deletePost();
					}
				},COL_FLG,DEL_FLG).show();
			}
		}else if(v==btnSend){
			if (!Global.getInstance().isLogin()) {
				Intent it = new Intent(getApplicationContext(), LoginActivity.class);
				startActivityForResult(it, 1);
			} else {
				// Empty input sends nothing, which matches the watcher that disables the button.
				if(!TextUtils.isEmpty(etInput.getText().toString())) {
					sendPingLunReq();
				}
			}
		}
	}

	class mTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The send button is enabled only while the input holds at least one character.
			if (s.length() > 0) {
				btnSend.setEnabled(true);
			} else {
				btnSend.setEnabled(false);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// One-shot flag set by MoreCommentsActivity. It forces a reload and is reset so the next
		// resume does not reload again.
		if (MoreCommentsActivity.isRefresh) {
			mRecyclerView.forceToRefresh();
			MoreCommentsActivity.isRefresh = false;
		}
	}

}
