/*
 * Shows free-offer entries in a BaseAdapter list and lets the user claim one through a server
 * request. getView reuses rows through a tag-held ViewHolder, fills in the texts, and picks the
 * background and button images from the status code. Only a status-"3" button acts: a logged-out
 * user is sent to LoginActivity, and a logged-in one triggers YyOrLq. The reply reaches onDone,
 * which keeps it in freeResp and posts to mHandler. The handler then opens BmSuccessActivity with
 * the claim details or shows the error in a toast.
 */
package com.meldator.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cloudfin.common.bean.req.BaseReq;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.server.ProcessListener;
import com.cloudfin.common.server.ProcessManager;
import com.cloudfin.common.utils.CacheActivity;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.BmSuccessActivity;
import com.meldator.activity.LoginActivity;
import com.meldator.bean.req.FreeData;
import com.meldator.bean.resp.FreeResp;
import com.meldator.bean.vo.FreeInfo;
import com.meldator.utils.Constants;

import java.util.List;

public class MflqAdapter extends BaseAdapter implements ProcessListener {
	private Context mContext;
	private List<FreeInfo> mData;
	private int pos = 0;
	private FreeResp freeResp;;
	
	public MflqAdapter(Context context,List<FreeInfo> mData) {
		this.mContext = context;
		this.mData = mData;
	}

	@Override
	public int getCount() {
		// Equivalent to mData.size(); a null list throws here.
		return mData.size() > 0 ? mData.size() : 0 ;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder viewHolder = null;
		// A new row inflates the layout and caches every child lookup in its tag, so recycled rows
		// skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sxp_item_mfq, null);
			viewHolder.ivSts = (ImageView) convertView.findViewById(R.id.ivSts);
			viewHolder.ivImage = (ImageView) convertView.findViewById(R.id.ivImage);
			viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.ivHead);
			viewHolder.ivBtn = (ImageView) convertView.findViewById(R.id.ivBtn);
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			viewHolder.tvAddres = (TextView) convertView.findViewById(R.id.tvAddres);
			viewHolder.tvJl = (TextView) convertView.findViewById(R.id.tvJl);
			viewHolder.tvNumber = (TextView) convertView.findViewById(R.id.tvNumber);
			viewHolder.tvFwNumber = (TextView) convertView.findViewById(R.id.tvFwNumber);
			viewHolder.tvOrderNumber = (TextView) convertView.findViewById(R.id.tvOrderNumber);
			viewHolder.tvYgName = (TextView) convertView.findViewById(R.id.tvYgName);

			viewHolder.ivMengcun = convertView.findViewById(R.id.ivMengcun);
			viewHolder.relayoutBg = convertView.findViewById(R.id.relayoutBg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final FreeInfo info = mData.get(position);
		viewHolder.tvName.setText(info.getPro_nm());
		viewHolder.tvTime.setText(info.getSta_tm()+" ~ "+info.getEnd_tm());
		viewHolder.tvAddres.setText(info.getPro_addr());
		viewHolder.tvNumber.setText("剩"+info.getSurplus_num()+"张");
		viewHolder.tvJl.setText(info.getPro_dis()+"km");

		// Statuses "1" to "3" share one background and differ only in the button image, while "4"
		// switches the background and hides the remaining count. Any other value touches none of
		// these views, so a recycled row keeps the previous entry's images and count visibility.
		if ("1".equals(info.getSts())){//已领取
			viewHolder.relayoutBg.setBackgroundResource(R.mipmap.bg_mf_yhj);
			viewHolder.ivBtn.setBackgroundResource(R.mipmap.ico_mf_yhj_ylq);
			viewHolder.tvNumber.setVisibility(View.VISIBLE);
		}else if ("2".equals(info.getSts())){
			viewHolder.relayoutBg.setBackgroundResource(R.mipmap.bg_mf_yhj);
			viewHolder.ivBtn.setBackgroundResource(R.mipmap.ico_mf_yhj_swks);
			viewHolder.tvNumber.setVisibility(View.VISIBLE);
		}else if ("3".equals(info.getSts())){
			viewHolder.relayoutBg.setBackgroundResource(R.mipmap.bg_mf_yhj);
			viewHolder.ivBtn.setBackgroundResource(R.mipmap.ico_mf_yhj_0);
			viewHolder.tvNumber.setVisibility(View.VISIBLE);
		}else if ("4".equals(info.getSts())){
			viewHolder.relayoutBg.setBackgroundResource(R.mipmap.bg_mf_yhjg);
			viewHolder.ivBtn.setBackgroundResource(R.mipmap.ico_mf_yhj_jjs);
			viewHolder.tvNumber.setVisibility(View.GONE);
		}

		// A new listener is set on each call and captures this row's info. isFastClick filters
		// rapid taps, and any status other than "3" does nothing.
		viewHolder.ivBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Utils.isFastClick()){
					if ("3".equals(info.getSts())){
						if (!Global.getInstance().isLogin()){
							Intent intent = new Intent(mContext,LoginActivity.class);
							mContext.startActivity(intent);
						}else
							YyOrLq(info.getPro_id());
					}
					else
						return;

				}
			}
		});

		return convertView;
	}

	/**
	 * Builds a FreeData body holding the offer id; this local shadows the list field. The request
	 * is queued under the key "activity/freeActivityReg" with this adapter as the ProcessListener,
	 * so the reply comes back through onDone.
	 */
	private void YyOrLq(String id)
	{
		FreeData mData = new FreeData();
		mData.setPro_id(id);
		BaseReq req = new BaseReq("activity/freeActivityReg",mData);
		ProcessManager.getInstance().addProcess(mContext, req, this);
	}

	/**
	 * Created without an explicit Looper, so the handler is bound to the thread that constructs
	 * the adapter. onDone hands results here, so the activity launch and the toast run on that
	 * thread.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message message) {
			if (message.what == Constants.WHAT_DIALOG_SUCCESS) {
				// Reads freeResp, which onDone sets before sending this message. The extras carry
				// the coupon code, order number, tm_nm, time range, address and a fixed title, and
				// CacheActivity.finishActivity runs after the launch.
				Intent intent = new Intent(mContext,BmSuccessActivity.class);
				intent.putExtra("COUPON_CODE", freeResp.getCoupon_code());
				intent.putExtra("PRO_ORDNO", freeResp.getPro_ordno());
				intent.putExtra("yg",freeResp.getTm_nm());
				intent.putExtra("time",freeResp.getSta_tm()+" ~ "+freeResp.getEnd_tm());
				intent.putExtra("address",freeResp.getPro_addr());
				intent.putExtra("name","领取成功");
				mContext.startActivity(intent);
				CacheActivity.finishActivity();
			}else if (message.what == Constants.WHAT_DIALOG_FILL) {
                // message.obj holds the server's error text; String.valueOf turns a null into
                // "null".
                Toast.makeText(mContext, String.valueOf(message.obj),Toast.LENGTH_SHORT).show();
			}
			return true;
		}
	});

	private class ViewHolder {
		public ImageView ivSts;
		public ImageView ivImage;
		public ImageView ivHead;
		public ImageView ivBtn;
		public TextView tvName;
		public TextView tvTime;
		public TextView tvAddres;
		public TextView tvJl;
		public TextView tvNumber;
		public TextView tvFwNumber;
		public TextView tvOrderNumber;
		public TextView tvYgName;
		public View ivMengcun;
		public View relayoutBg;
	}

	@Override
	public boolean onDone(BaseResp responseBean) {
		// Replies under any other key are ignored, and true is returned in every case.
		if ("activity/freeActivityReg".equals(responseBean.getKey())) {
			if (responseBean.isSuccess()) {
				// The reply is stored before the message is sent, so the handler can read it when
				// the message arrives.
				freeResp = (FreeResp)responseBean;
				mHandler.sendEmptyMessage(Constants.WHAT_DIALOG_SUCCESS);
			} else {
				Message msg = new Message();
				msg.what = Constants.WHAT_DIALOG_FILL;
				msg.obj = responseBean.getErr_msg();
				mHandler.sendMessage(msg);
			}
		}
		return true;
	}
}
