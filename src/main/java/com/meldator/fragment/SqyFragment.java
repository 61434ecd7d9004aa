/*
 * Inflates the sxp_fragment_sqy layout through BaseFragment and nothing more. Every callback it
 * must override is left empty, so it binds no views, handles no clicks and makes no requests.
 */
package com.meldator.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldator.R;

public class SqyFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.sxp_fragment_sqy);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void findViews() {

    }

    @Override
    public void addAction() {

    }

    @Override
    public void call(int id, Object... args) {

    }

    @Override
    public void onClick(View v) {

    }

}
