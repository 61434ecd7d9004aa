/*
 * Full-screen action dialog for a post, with a collect toggle, a delete button and a cancel
 * button. The constructor sets the collect label from col_flg and shows the delete button from
 * del_flg. Collect and delete taps are forwarded to the OnCloseListener with this dialog before it
 * closes. Cancel and outside taps simply dismiss.
 */
package com.meldator.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;

public class showPostDialog extends BaseDialog implements View.OnClickListener {

    Button btnGallery;
    Button btnPhotograph;
    Button btnCancel;
    private OnCloseListener listener;
    private String col_flg;
    private String del_flg;

    public showPostDialog(@NonNull Activity context, OnCloseListener listener, String col_flg, String del_flg) {
        super(context, R.style.dialogShare);
        setContentView(R.layout.post_dialog);
        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        // This setting belongs to the host activity, not to the dialog; it applies only when that
        // activity is itself shown as a floating window.
        context.setFinishOnTouchOutside(true);
        btnGallery = (Button) this.findViewById(R.id.photo_gallery);
        btnPhotograph = (Button) this.findViewById(R.id.photo_photograph);
        btnCancel = (Button) this.findViewById(R.id.photo_cancel);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        btnGallery.setOnClickListener(this);
        btnPhotograph.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        this.listener = listener;
        this.col_flg = col_flg;
        this.del_flg = del_flg;
        if (del_flg == null) {
            btnPhotograph.setVisibility(View.GONE);
        }
        // Only del_flg "0" shows the delete button; any other value, null included, hides it.
        btnPhotograph.setVisibility("0".equals(del_flg) ? View.VISIBLE : View.GONE);
        // col_flg "0" shows the uncollect label ("取消收藏") and any other value shows collect ("收藏").
        // col_flg must be non-null.
        btnGallery.setText(col_flg.equals("0") ? "取消收藏" : "收藏");
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
    }

    @Override
    public void show() {
        if (!(getContext() instanceof Activity) || !((Activity) getContext()).isFinishing()) {
            super.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {
            if (v == btnGallery) {
                // The listener runs before dismiss, so it can still use the dialog it is given.
                // The listener must not be null.
                listener.CollectiononClick(this);
                dismiss();
            } else if (v == btnPhotograph) {
                listener.deleteonClick(this);
                dismiss();
            } else {
                dismiss();
            }
        }
    }

    /**
     * Callbacks for the collect and delete buttons; each is given the dialog that was tapped.
     */
    public interface OnCloseListener {

        void CollectiononClick(Dialog dialog);

        void deleteonClick(Dialog dialog);
    }
}
