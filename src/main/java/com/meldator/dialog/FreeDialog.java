/*
 * Shows a detail dialog with six text fields: a name, content, time, address, yyxx and KindlyInfo,
 * all passed in at construction. There is an optional title and a close icon. The strings are only
 * stored until onCreate inflates the layout and fills in the views. The dialog does not close on
 * an outside touch, only through the close icon or dismiss.
 */
package com.meldator.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meldator.R;

public class FreeDialog extends Dialog implements View.OnClickListener {
    private TextView contentTxt;
    private TextView titleTxt;//设置title
    private String title;
    private TextView name;
    private String strname;
    private String content;
    private TextView tvTime;
    private String time;
    private TextView tvAddres;
    private String addres;
    private TextView tvYyxx;
    private String yyxx;
    private TextView tvKindlyInfo;
    private String KindlyInfo;

    private Context mContext;

    /**
     * Only stores the strings; the views do not exist until onCreate runs on the first show.
     */
    public FreeDialog(Context context, int themeResId, String strname, String content, String time, String addres, String yyxx, String KindlyInfo) {
        super(context, themeResId);
        mContext = context;
        this.strname = strname;
        this.content = content;
        this.time = time;
        this.addres = addres;
        this.yyxx = yyxx;
        this.KindlyInfo = KindlyInfo;
    }

    /**
     * Returns this for chaining. It must be called before the dialog is first shown, because
     * initView reads the title only once.
     */
    public FreeDialog setTitle(String title) {
        this.title = title;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_free);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = (TextView) findViewById(R.id.content);
        titleTxt = (TextView) findViewById(R.id.title);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvAddres = (TextView) findViewById(R.id.tvAddres);
        tvYyxx = (TextView) findViewById(R.id.tvYyxx);
        tvKindlyInfo = (TextView) findViewById(R.id.tvKindlyInfo);
        name = (TextView) findViewById(R.id.name);
        name.setText(strname);
        contentTxt.setText(content);
        tvTime.setText(time);
        tvAddres.setText(addres);
        tvYyxx.setText(yyxx);
        tvKindlyInfo.setText(KindlyInfo);

        // A null or empty title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }

        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    @Override
    public void onClick(View v) {
    }
}
