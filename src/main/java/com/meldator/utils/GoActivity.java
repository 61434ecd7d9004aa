/*
 * Opens the screen that matches a banner's type code, passing the linked id or URL as an intent
 * extra.
 */
package com.meldator.utils;

import android.content.Context;
import android.content.Intent;

import com.meldator.activity.CompulsoryActivitiesInfo;
import com.meldator.activity.GygPayInfoActivity;
import com.meldator.activity.MyhcListInfoActivity;
import com.meldator.activity.WebActivity;
import com.meldator.activity.YgXqActivity;
import com.meldator.activity.post.PostDetailsActivity;

@SuppressWarnings("ALL")
public class GoActivity {

    /**
     * typ values 1 to 7 each pick one activity; any other value, including null, starts nothing,
     * because equals is called on the literal. linkNo is used for types 1 to 6 and pic_link_url
     * only for type 7. For example, typ "6" with linkNo "42" opens PostDetailsActivity with
     * KEY_info_id set to "42".
     */
    public static void goBannActivity(Context activity, String typ, String linkNo, String pic_link_url) {
        if ("1".equals(typ)) {
            Intent intent = new Intent(activity, MyhcListInfoActivity.class);
            intent.putExtra(MyhcListInfoActivity.KEY_DOC_NO, linkNo);
            activity.startActivity(intent);
        } else if ("2".equals(typ)) {
            Intent intent = new Intent(activity, GygPayInfoActivity.class);
            intent.putExtra(GygPayInfoActivity.key_PROD_ID, linkNo);
            activity.startActivity(intent);
        } else if ("3".equals(typ)) {
            Intent intent = new Intent(activity, YgXqActivity.class);
            intent.putExtra(YgXqActivity.key_TM_ID, linkNo);
            activity.startActivity(intent);
        } else if ("4".equals(typ)) {
            // Types 4 and 5 open the same activity and differ only in the type extra, yzt or mfq.
            Intent intent = new Intent(activity, CompulsoryActivitiesInfo.class);
            intent.putExtra("type", "yzt");
            intent.putExtra("id", linkNo);
            activity.startActivity(intent);
        } else if ("5".equals(typ)) {
            Intent intent = new Intent(activity, CompulsoryActivitiesInfo.class);
            intent.putExtra("type", "mfq");
            intent.putExtra("id", linkNo);
            activity.startActivity(intent);
        } else if ("6".equals(typ)) {
            Intent intent = new Intent(activity, PostDetailsActivity.class);
            intent.putExtra(PostDetailsActivity.KEY_info_id, linkNo);
            activity.startActivity(intent);
        } else if ("7".equals(typ)) {
            Intent intent = new Intent(activity, WebActivity.class);
            intent.putExtra("url", pic_link_url);
            activity.startActivity(intent);
        }
    }
}
