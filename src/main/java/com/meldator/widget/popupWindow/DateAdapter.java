package com.meldator.widget.popupWindow;

import android.app.Activity;

import com.cloudfin.common.utils.Utils;
import com.meldator.bean.vo.DateTimeInfo;

import java.util.List;

/**
 * Date grid of the date picker, each cell the date as yyyy-MM-dd; the first date starts selected,
 * as the screen starts on it.
 */
public class DateAdapter extends SelectedTextAdapter<DateTimeInfo> {

    public DateAdapter(Activity activity, List<DateTimeInfo> data) {
        super(activity, data, 0);
    }

    @Override
    String getText(DateTimeInfo item) {
        return Utils.changeDate(item.getReg_date(), "yyyy-MM-dd");
    }
}
