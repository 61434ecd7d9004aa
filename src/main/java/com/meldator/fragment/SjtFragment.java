/*
 * Shows a fixed layout whose one active control, tvLy, opens ComplaintProposalActivity. Handler
 * calls and refresh are left empty.
 */
package com.meldator.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.activity.user.ComplaintProposalActivity;

public class SjtFragment extends BaseFragment {
    private TextView tvLy;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_sjt);
    }

    @Override
    public void findViews() {
        tvLy = (TextView) findViewById(R.id.tvLy);

    }

    @Override
    public void addAction() {
        tvLy.setOnClickListener(this);
    }

    @Override
    public void call(int id, Object... args) {

    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {
            // A tap on tvLy starts the complaint and proposal screen, unless Utils.isFastClick
            // reports it as a rapid repeat.
            if(v==tvLy){
                Intent intent = new Intent(getActivity(), ComplaintProposalActivity.class);
                startActivity(intent);
            }
        }
    }


    @Override
    public void onRefresh() {

    }
}
