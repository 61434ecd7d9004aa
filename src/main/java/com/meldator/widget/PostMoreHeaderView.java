/*
 * Shows one reply as a header: the replier's name, a floor label supplied by the caller, the reply
 * time, the URL-decoded reply text and a circular avatar loaded with Glide. initView inflates the
 * layout and finds the views once. setDetail fills them in and can be called again for another
 * reply.
 */
package com.meldator.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.meldator.R;
import com.meldator.bean.resp.PostResp;
import com.meldator.utils.Utilst;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PostMoreHeaderView extends FrameLayout {
	private Context mContext;
	public View layoutPl;
	private ImageView roundRectImageView;
	private TextView tvDNmae;
	private TextView tvFloor;
	private TextView tvTime;
	private TextView tvContent;

	public PostMoreHeaderView(Context context) {
		this(context, null);
	}

	public PostMoreHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PostMoreHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initView();
	}

	private void initView() {

		inflate(getContext(), R.layout.sxp_post_f_head_view, this);
		layoutPl = findViewById(R.id.layoutPl);
		roundRectImageView = (ImageView) findViewById(R.id.roundRectImageView);
		tvDNmae = (TextView) findViewById(R.id.tvDNmae);
		tvFloor = (TextView) findViewById(R.id.tvFloor);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvContent = (TextView) findViewById(R.id.tvContent);
	}

	public void setDetail(PostResp postResp, String floorNum) {
		// Name and floor pass through Utilst.getStringNull, while reply_time is set unchanged.
		this.tvDNmae.setText(Utilst.getStringNull(postResp.getReply_nm()));/*用户姓名*/
		this.tvFloor.setText(Utilst.getStringNull(floorNum));/*楼层*/
		this.tvTime.setText(postResp.getReply_time());/*时间*/
		try {
		// Null reply text becomes an empty string before decoding. For example, a+b%21 decodes to
		// a b!.
		this.tvContent.setText(URLDecoder.decode(postResp.getReply_inf() == null ? "" : postResp.getReply_inf(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			this.tvContent.setText(postResp.getReply_inf());
		}
		// Same circular-avatar approach as the post detail header: center crop, a round drawable,
		// and ico_wsm if the load fails.
		Glide.with(mContext).load(postResp.getReply_pho_pic()).asBitmap().centerCrop().error(R.mipmap.ico_wsm).into(new BitmapImageViewTarget(roundRectImageView) {
			@Override
			protected void setResource(Bitmap resource) {
				RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
				circularBitmapDrawable.setCircular(true);
				roundRectImageView.setImageDrawable(circularBitmapDrawable);
			}
		});

	}
}
