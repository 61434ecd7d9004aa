/*
 * Static helpers shared across screens: value checks, a confirm-before-dial dialog, code-to-label
 * and code-to-icon lookups, a city lookup against a cached list, Base64 image encoding, HTML for
 * post images, and scale animations tied to the keyboard. The only shared state is wxUrl, which is
 * computed once when the class is first used.
 */
package com.meldator.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.AlertDialogWrapper;
import com.cloudfin.common.utils.CommonConfig;
import com.meldator.Application;
import com.meldator.R;
import com.meldator.bean.vo.CityInfo;
import com.meldator.bean.vo.PostRec;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 公共小工具（全部为静态方法）。
 * 注意：isStrNull / isLsitNull 名字虽叫 "Null"，但返回 true 表示 "有值"（非 null 且非空），
 * 调用处都按这个意思使用。
 */
public class Utilst {

    /**
     * H5 页面的根地址，以 "/" 结尾（如 wxUrl + "weixin/?t=1#/my/service"）。
     * 取自服务器基地址设置 CommonConfig.getBASE_URL()（清单 meta-data BASE_URL，可被系统属性
     * BASE_URL 覆盖），在本类首次使用时计算一次；Application.onCreate 先执行 CommonConfig.init，
     * 所以页面里读到的是已配置的地址。没有配置时为 "/"。
     */
    public static String wxUrl = webRoot();

    /** 默认城市：广州市。 */
    private static final String DEFAULT_CITY_ID = "44010000";

    /** 社区标签文字颜色，按社区编号挑选，让不同社区容易区分。 */
    private static final String[] FORUM_COLORS = {"#8EB0DA", "#C64E4E", "#E1AE56", "#5FA777"};

    private static String webRoot() {
        String base = CommonConfig.getBASE_URL();
        // Without the null check, a missing base would concatenate to the text "null/".
        return (base == null ? "" : base) + "/";
    }

    /**
     * 字符串是否有值：非 null 且非空串时返回 true。
     */
    public static boolean isStrNull(String str) {
        // A string of only spaces counts as having a value.
        return str != null && str.length() > 0;
    }

    /**
     * 列表是否有值：非 null 且至少有一项时返回 true。
     */
    public static boolean isLsitNull(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * null 转成 ""，其他原样返回。
     */
    public static String getStringNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * 先确认再拨号：弹出 "拨打电话" 对话框，点 "拨打" 打开拨号盘（ACTION_DIAL，不直接呼出）。
     * tempDialog 是页面上正在显示的对话框，先关掉它。返回新弹出的对话框。
     */
    public static Dialog showCallPhoe(final Activity activity, final String phone, Dialog tempDialog) {
        // Any dialog passed in is closed first, even when the phone number is empty and no new
        // dialog is shown.
        if (tempDialog != null && tempDialog.isShowing()) {
            tempDialog.dismiss();
        }
        if (!isStrNull(phone)) {
            Toast.makeText(activity, "暂无联系电话", Toast.LENGTH_SHORT).show();
            // Callers get null here, and it becomes their tempDialog on the next call.
            return null;
        }
        // autoDismiss(false) and setCancelable(false) keep the dialog open until a button is
        // pressed, which is why each listener dismisses the dialog itself.
        return new AlertDialogWrapper.Builder(activity)
                .setTitle("提示")
                .setMessage("拨打电话：" + phone)
                .autoDismiss(false)
                .setCancelable(false)
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 医生荣誉排名(intro_level)对应的图标："1" 金、"2" 银、"3" 铜，其他排名用普通图标。
     */
    public static int srtImageView(String introLevel) {
        // Calling equals on the literal sends a null level to the plain icon instead of throwing.
        if ("1".equals(introLevel)) {
            return R.mipmap.ico_level_1;
        } else if ("2".equals(introLevel)) {
            return R.mipmap.ico_level_2;
        } else if ("3".equals(introLevel)) {
            return R.mipmap.ico_level_3;
        }
        return R.mipmap.ico_level;
    }

    /**
     * 订单状态文字：U 待付款，P 未消费，S 已完成，C 已取消，R 已退款；其他返回 ""。
     */
    public static String Gyg_OrderState(String status) {
        if ("U".equals(status)) {
            return "待付款";
        } else if ("P".equals(status)) {
            return "未消费";
        } else if ("S".equals(status)) {
            return "已完成";
        } else if ("C".equals(status)) {
            return "已取消";
        } else if ("R".equals(status)) {
            return "已退款";
        }
        return "";
    }

    /**
     * 收起软键盘。
     */
    public static void closKey(Activity activity) {
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // When no view has focus, the decor view's window token is used, so the keyboard still
        // closes.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 图片转成 Base64 字符串（JPEG，不换行），上传头像和帖子图片用。bitmap 为 null 时返回 null。
     */
    public static String getBitmapStrBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Compresses to JPEG at quality 90; NO_WRAP keeps the Base64 output on a single line
        // without inserted line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 按城市名在缓存的已开通城市列表(ACache Constants.allCity)里查城市编号；
     * 查不到（或还没有缓存）时返回广州市 "44010000"。
     */
    @SuppressWarnings("unchecked")
    public static String getCityId(String cityName) {
        Application app = Application.getInstance();
        // A missing Application instance or an empty name skips the cache read and returns the
        // default city.
        if (app == null || !isStrNull(cityName)) {
            return DEFAULT_CITY_ID;
        }
        Object cache = ACache.get(app).getAsObject(Constants.allCity);
        // Anything other than a List in the cache, including nothing cached, falls through to the
        // default. Items that are not CityInfo are skipped, and the first exact name match wins.
        if (cache instanceof List) {
            for (Object item : (List<Object>) cache) {
                if (item instanceof CityInfo && cityName.equals(((CityInfo) item).getCity_nm())) {
                    return ((CityInfo) item).getCity_id();
                }
            }
        }
        return DEFAULT_CITY_ID;
    }

    /**
     * 社区标签样式：灰底圆角背景，文字颜色按社区编号区分。文字由调用处设置。
     */
    public static void postMb(String forumId, TextView textView) {
        if (textView == null) {
            return;
        }
        textView.setBackgroundResource(R.drawable.post_bq_background);
        if (isStrNull(forumId)) {
            // Masking the sign bit keeps the index non-negative even for negative hash codes, and
            // the same id always maps to the same one of the four colours.
            int index = (forumId.hashCode() & 0x7fffffff) % FORUM_COLORS.length;
            textView.setTextColor(Color.parseColor(FORUM_COLORS[index]));
        } else {
            // An empty or null id gets grey text.
            textView.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * 社区图标的占位图，社区自己的图片(forum_pic)加载好后会替换它。
     */
    public static int rdImage(String forumId) {
        // The id is ignored; every forum gets the same placeholder.
        return R.mipmap.pic_mrtp;
    }

    /**
     * 帖子图片拼成 HTML：每张一个 &lt;img&gt;，接在帖子正文后面显示。
     */
    public static String listToString(ArrayList<PostRec> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (PostRec rec : list) {
                // Null entries and entries without an image URL add nothing, and the URL is
                // inserted as it is.
                if (rec != null && isStrNull(rec.getImg_url())) {
                    sb.append("<p><img src=\"").append(rec.getImg_url()).append("\"/></p>");
                }
            }
        }
        return sb.toString();
    }

    /**
     * 键盘弹出时：view 以底边中点为中心缩小到 scale，并上移 dist 像素。
     */
    public static void zoomIn(View view, float scale, float dist) {
        // A pivot at the bottom centre keeps the midpoint of the bottom edge fixed while the view
        // shrinks, before it is shifted up.
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth() / 2f);
        AnimatorSet set = new AnimatorSet();
        // All three animations run together for 300 ms, and the negative translationY moves the
        // view up. For example, scale 0.8 and dist 100 leave the view at 80% size and 100 px
        // higher.
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1.0f, scale),
                ObjectAnimator.ofFloat(view, "scaleY", 1.0f, scale),
                ObjectAnimator.ofFloat(view, "translationY", 0.0f, -dist));
        set.setDuration(300);
        set.start();
    }

    /**
     * 键盘收起时：view 从 scale 恢复原大小并回到原位置。
     */
    public static void zoomOut(View view, float scale) {
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth() / 2f);
        AnimatorSet set = new AnimatorSet();
        // Translation starts from the view's current offset rather than from -dist, while the
        // scale animation starts from the given value.
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", scale, 1.0f),
                ObjectAnimator.ofFloat(view, "scaleY", scale, 1.0f),
                ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0));
        set.setDuration(300);
        set.start();
    }
}
