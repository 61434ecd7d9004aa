/*
 * Base provider for post list rows: convert fills the shared time label, then passes the holder
 * and post to the subclass's setData for the rest of the row.
 */
package com.meldator.adapter.post;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;
import com.cloudfin.common.utils.Utils;
import com.meldator.R;
import com.meldator.bean.vo.PostRec;

public abstract class BaseNewsItemProvider extends BaseItemProvider<PostRec, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder help, PostRec data, int position) {
        String strTime=String.format(Utils.changeDate(data.getPost_date()+data.getPost_time(),"yyyy-MM-dd HH:mm:ss"));
        // For a 19-character time in the given pattern, substring(5, 16) keeps month, day, hour
        // and minute and drops year and seconds.
        help.setText(R.id.tvTime,strTime.substring(5,strTime.length()-3));
        setData(help, data);
    }

    protected abstract void setData(BaseViewHolder helper, PostRec data);
}
