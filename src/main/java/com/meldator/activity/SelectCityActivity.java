/*
 * Lets the user pick a city from the list cached under Constants.allCity, or take the city shown
 * as current. No request is sent: onCreate posts the cached list to the handler, and call fills
 * the grid. The choice is handed back through the static KEY_CityId and KEY_CityName fields rather
 * than an Intent result. A grid pick also updates Global's city and syncs its cache before
 * finishing.
 */
package com.meldator.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.utils.Global;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.adapter.SelectCityAdapter;
import com.meldator.bean.vo.CityInfo;
import com.meldator.fragment.BaseFragment;
import com.meldator.utils.ACache;
import com.meldator.utils.Constants;
import com.meldator.utils.Utilst;

import java.util.ArrayList;

public class SelectCityActivity extends BaseActivity {

    private GridView gridView;
    private SelectCityAdapter mAdapter;
    private ArrayList<CityInfo> cityBean;
    private LinearLayout layoutCitiy;
    private TextView tvCity; //当前城市

    public static String KEY_ID = "cityId";
    /**
     * Set on each pick before finish; being static, these fields keep their last values after the
     * activity closes.
     */
    public static String KEY_CityName = null; //选中的城市
    public static String KEY_CityId = null; //选中的城市的ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sxp_activity_select_city);

        cityBean = (ArrayList) ACache.get(this).getAsObject(Constants.allCity);
        // The grid is filled only when Utilst.isLsitNull returns true for the cached list;
        // otherwise it stays empty and no loader is shown.
        if (Utilst.isLsitNull(cityBean)) {
            showLoadFull();
            runCallFunctionInHandler(Constants.WHAT_Tjgyg_SUCCESS, cityBean);
        }
    }

    @Override
    public void findViews() {
        gridView = (GridView) findViewById(R.id.gridView);
        layoutCitiy = (LinearLayout) findViewById(R.id.layoutCitiy);
        tvCity = (TextView) findViewById(R.id.tvCity);
        // The current-city row shows StartActivity.cityName, which the row click later matches by
        // name against the cached list.
        tvCity.setText(StartActivity.cityName);

    }

    @Override
    public void addAction() {
        layoutCitiy.setOnClickListener(this);
        mAdapter = new SelectCityAdapter(this);
        //设置显示的数据
        gridView.setAdapter(mAdapter);
        //监听grid条目点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CityInfo info = mAdapter.getItem(i);
                KEY_CityId = info.getCity_id();
                KEY_CityName = info.getCity_nm();
                Global.getInstance().setCity(info.getCity_nm());
                Global.getInstance().syncCache(SelectCityActivity.this);
                finish();
            }
        });
    }

    @Override
    public boolean onDone(BaseResp responseBean) {

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void call(int what, Object... objects) {
        if (what == Constants.WHAT_Tjgyg_SUCCESS) {
            mAdapter.setData(cityBean);
            mAdapter.notifyDataSetChanged();
        }
        // The loader is closed for any message code, not only the list one.
        clossAllLayout();
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (Utils.isFastClick()) {
            return;
        }

        //点击当前城市时选用当前城市
        if (v == layoutCitiy && Utilst.isLsitNull(cityBean)) {
            KEY_CityId = null;
            for (int i = 0; i < cityBean.size(); i++) {
                if (tvCity.getText().toString().equals(cityBean.get(i).getCity_nm())) {
                    KEY_CityId = cityBean.get(i).getCity_id();
                }
            }
            KEY_CityName = tvCity.getText().toString();
            finish();
        }
    }
}
