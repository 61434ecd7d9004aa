/*
 * Turns request keys into full endpoint addresses and turns raw JSON replies into typed response
 * beans, by overriding two methods of the base Service class. Each public String constant is a
 * path relative to the configured base URL. The same value is the lookup key in getAddressByKey
 * and a case label in parser, so the two methods must agree on it. getAddressByKey puts the base
 * URL and a slash in front of a known key and returns null for any other key. parser picks a
 * response class for the key, hands the text to json2Resp, which never returns null, and stamps
 * the key onto the result.
 */
package com.meldator.service;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.cloudfin.common.bean.resp.BaseResp;
import com.cloudfin.common.utils.CommonConfig;
import com.cloudfin.common.utils.LogUtils;
import com.meldator.bean.resp.BddhResp;
import com.meldator.bean.resp.CheckVersionResp;
import com.meldator.bean.resp.CityResp;
import com.meldator.bean.resp.CouponResp;
import com.meldator.bean.resp.DateTimeResp;
import com.meldator.bean.resp.DoctorResp;
import com.meldator.bean.resp.FreeResp;
import com.meldator.bean.resp.GetCodeResp;
import com.meldator.bean.resp.GygBannerReq;
import com.meldator.bean.resp.GygDoctorListReq;
import com.meldator.bean.resp.GygInfoResp;
import com.meldator.bean.resp.GygPayReq;
import com.meldator.bean.resp.GzPostResp;
import com.meldator.bean.resp.HomeResp;
import com.meldator.bean.resp.InfoResp;
import com.meldator.bean.resp.JzrResp;
import com.meldator.bean.resp.LoginResp;
import com.meldator.bean.resp.MkFeeResp;
import com.meldator.bean.resp.MsgResp;
import com.meldator.bean.resp.MyCollectionResp;
import com.meldator.bean.resp.MyhcAnlieResp;
import com.meldator.bean.resp.MyhcPayesp;
import com.meldator.bean.resp.MyhcTjgygResp;
import com.meldator.bean.resp.MyhcYyghListResp;
import com.meldator.bean.resp.MyhcYyghResp;
import com.meldator.bean.resp.MyhuiListInfoResp;
import com.meldator.bean.resp.MyhuiListResp;
import com.meldator.bean.resp.OrderListResp;
import com.meldator.bean.resp.PostResp;
import com.meldator.bean.resp.ReplyPl;
import com.meldator.bean.resp.ScResp;
import com.meldator.bean.resp.SearchReq;
import com.meldator.bean.resp.ShareResp;
import com.meldator.bean.resp.ThResp;
import com.meldator.bean.resp.TsServiceResp;
import com.meldator.bean.resp.WXPayReq;
import com.meldator.bean.resp.YgResp;

/**
 * Both overrides work from the key constants below. A key added here needs an entry in
 * getAddressByKey, or its address comes back null. It usually needs a case in parser too, or its
 * reply falls back to a plain BaseResp.
 */
public class Service extends com.cloudfin.common.server.Service {
     /**
      * Keys are relative paths; for example forum/pubForum becomes the base URL plus
      * /forum/pubForum. They must be compile-time constants with distinct values, because parser
      * uses them as switch labels and Java rejects duplicate case labels.
      */
     public static   final   String  KEY_SendPost="forum/pubForum";//发帖
     public static   final   String  KEY_SendPingLun="forum/reportCom";//评论帖子
     public static   final   String  KEY_Dianzan="forum/forumLike";//点赞
    public static   final   String  KEY_deletePost="forum/deleteForum";//删除帖子
    public static   final   String  KEY_Collection_or_cancel="forum/addFavForum";//收藏或取消

    public static   final   String  KEY_Collection_list="forum/usrFavForumLst";//收藏列表
    public static   final   String  KEY_all_city="gyg/openCityList";//开通的所有城市
    public static final String KEY_jyzs = "usr/saveAssistant";//就医助手保存
    public static final String KEY_mfmk_ord_list = "activity/usrActivity";//免费门诊订单列表
    public static final String KEY_mfmk_ljbm = "activity/freeActivityReg";//免费门诊立即报名
    public static final String KEY_mfmk_info = "activity/activityInfo";//免费门诊详情
    public static final String KEY_mfmk = "activity/activityList";//免费门诊列表
    public static final String KEY_myhc_tj = "gyg/famIn";//获取推荐约挂名医
    public static final String KEY_myhc_al = "doc/docCaseNews";//获取医挂病例
    public static final String KEY_myhc_yygh = "doc/docRegList";//预挂在线预约
    public static final String KEY_myhc_yygh_list = "gyg/gygHyLst";//预挂名医列表
    public static final String KEY_myhc_yygh_pay= "gyg/gygHySubmit";//预挂支付
    /**
     * 新增就诊人
     */
    public static final String KEY_new_add = "usr/addPatient";
    /**
     * 修改就诊人
     */
    public static final String KEY_xg = "usr/updPatient";

    public static   final   String  KEYy_post_info="forum/qryForumLst";//查询帖子详情
    public static   final   String  KEY_msg_info="usr/pushMessage";//消息详情
    public static   final   String  KEY_msg="usr/pushMegList";//消息列表
    public static final String KEY_more_commerts= "forum/usrComInfo";//查询详情-追加评论
    public static final String KEY_order_yygh_info="gyg/gygSpeOrdDetail";//预约挂号详情
    public static final String KEY_order_info="gyg/gygYyOrdDetail";//预约挂号详情
    public static final String KEY_order_list="order/myOrders";//我的订单
    public static final String KEY_checkVersion="version/upd";//检查版本
    public static final String KEY_share="version/share";//分享
    public static   final   String  KEY_post_img="forum/upload";//上传头像
    /**
     * These keys have no inline note. In parser, KEY_Coupon maps to CouponResp, Key_JSMoney to
     * MkFeeResp, Key_Yygh to DateTimeResp and Key_gyg_date_list to DoctorResp.
     * Key_Yygh_quxiaoOrder is read as a plain BaseResp.
     */
    public static final String KEY_Coupon = "sale/qryLst";
    public static final String Key_JSMoney = "sale/calRealFee";
    public static final String Key_Yygh = "gyg/qryRegDutyRoster";
    public static final String Key_gyg_date_list = "gyg/regTimeDocList";
    public static final String Key_Yygh_quxiaoOrder = "order/cancelOrder";
    public static final String  KEY_GetCode="usr/sentChkCod";//获取短信验证码
    public static final String  Key_gygOrdCancel="gyg/gygOrdCancel";//预挂取消
    public static final String KEY_main_banner = "home/homePage";//数据初始化 banner
    public static final String KEY_zys_list="doc/docLstqry";//专家列表
    public static final String KEY_myhc_list="home/famousDoc";//推荐医挂列表
    public static final String KEY_myhc_list_info="gyg/famDocDetail";//医挂详情

    public static final String KEY_gyg_ts_service= "goods/pordList";//特色
    public static final String KEY_yg_ts_service= "gyg/qryGoodsLst";//特色推荐
    public static final String KEY_gyg_list_info= "gyg/qryDetail";//服务详情
    public static final String KEY_gyg_list = "doc/qryEgLst";//医挂
    public static final String KEY_gyg_doctor_list= "gyg/qryDocLst";//约挂医生列表
    public static final String KEY_gyg_scqx= "usr/addDoc";//收藏医生
    public static final String KEY_head_img= "usr/chgUsrPho";//头像上传
    public static final String KEY_info= "usr/qryUsrInfo";//相关人员信息
    public static final String KEY_exit= "usr/usrLogOut";//退出登录
    public static final String KEY_xgname="usr/chgUsrNm";//修改姓名
    public static final String KEY_xgid="usr/updUsrId";//修改身份
    public static final String KEY_modifyphone="usr/chgMblNo";//修改手机号码
    public static final String KEY_CPT_CONT="advise/suggest";//意见反馈
    public static final String  KEY_my_post="forum/myForum";//我的帖子
    public static final String  KEY_bddh="gyg/usrCall";//拨打电话
    public static final String  KEY_gyg_pay_Info="goods/prodInfo";//支付详情
    public static final String  KEY_homeyygh_list="doc/qryRegList";//医挂详情
    public static final String KEY_teHuiActList = "activity/teHuiActList";//特惠活动列表
    public static final String KEY_teHuiActInfo = "activity/teHuiActInfo";//特惠活动详情
    public static final String  Key_jzrList="usr/patientList";//就诊人列表
    public static final String Key_delete="usr/delPatient";//删除就诊人
    public static final String KEY_Lgoin="usr/logReg";//登陆
    public static   final   String  KEY_gyg_spqr="goods/pordOrdConfirm";//预约挂号支付
    public static final String key_hyPay= "gyg/gygHyPay";
    public static final String key_search= "serach/searchLst";//搜索约挂名医
    public static final String key_search_ks= "home/qrySpecific";//搜索科室
    public static final String Key_MyCollection = "usr/usrFavLst";//我的收藏
    public static   final   String  KEY_gyg_pay="gyg/gygBuyGood";//购买服务



   public static   final   String  Key_post_list="forum/medForumLst";//医学论坛
   public static   final   String  KEY_post_gz="forum/forumLst";//关注帖子
   public static   final   String  Key_post_tjList="forum/tjLst";//推荐帖子
   public static   final   String  Key_post_qryForumList="forum/qryForumList";//查询某科室或专家发帖
   public static   final   String  KEY_post_forumConcern="forum/forumConcern";//关注或取消关注专家

    /**
     * Builds a Service and drops the reference, so the call has effect only through what
     * construction itself does. Nothing here stops repeated calls, and each call makes a new
     * instance.
     */
    public static void init() {
        new Service();
    }

    /**
     * Returns CommonConfig.getBASE_URL() followed by a slash and the key when the key is one of
     * this class's constants, otherwise null. Every constant declared above appears in one of the
     * two lists. Both branches build the same string, so the list a key sits in does not change
     * the result. Example: KEY_Lgoin gives the base URL plus /usr/logReg. The base URL is read on
     * each call, and equals is invoked on the constant, so a null key falls through to null
     * instead of throwing.
     */
    @Override
    public String getAddressByKey(String key) {
        // Forum interaction keys are listed here. Other forum keys, such as KEY_SendPost and the
        // forum list queries, sit in the second list with the same outcome.
        if (KEY_Collection_or_cancel.equals(key)||KEY_my_post.equals(key)||
                KEY_SendPingLun.equals(key)||
                KEY_Dianzan.equals(key)||
                KEY_more_commerts.equals(key)||
                KEY_post_img.equals(key)||
                KEY_post_forumConcern.equals(key)){
            return CommonConfig.getBASE_URL() + "/" + key;
        }else
            if (KEY_myhc_tj.equals(key)||KEY_all_city.equals(key)||KEY_modifyphone.equals(key)||
                    KEY_GetCode.equals(key)
                    ||KEY_Coupon.equals(key)||
                    KEY_homeyygh_list.equals(key)
                    ||Key_gyg_date_list.equals(key)||KEY_gyg_scqx.equals(key)||KEY_myhc_yygh_list.equals(key)
                    ||Key_Yygh.equals(key)||KEY_SendPost.equals(key)||KEY_main_banner.equals(key)
                    ||KEY_zys_list.equals(key)||KEY_myhc_list.equals(key)||KEY_gyg_ts_service.equals(key)||KEY_gyg_list.equals(key)
                    ||KEY_gyg_doctor_list.equals(key)||KEY_Lgoin.equals(key)||Key_JSMoney.equals(key)||
                    KEY_head_img.equals(key)||KEY_new_add.equals(key)||KEY_info.equals(key)||KEY_post_gz.equals(key)||
                    KEY_CPT_CONT.equals(key)||KEY_exit.equals(key)||KEY_myhc_al.equals(key)||KEY_bddh.equals(key)||KEY_myhc_yygh.equals(key)||
                    KEY_gyg_pay.equals(key)||KEY_gyg_pay_Info.equals(key)||Key_jzrList.equals(key)||KEY_order_list.equals(key)||
                    Key_delete.equals(key)||Key_Yygh_quxiaoOrder.equals(key)||KEY_xg.equals(key)||Key_gygOrdCancel.equals(key)||
                    KEY_gyg_spqr.equals(key)||Key_post_list.equals(key)||Key_post_qryForumList.equals(key)||
                    Key_post_tjList.equals(key)|| KEYy_post_info.equals(key)||KEY_all_city.equals(key)||
                    key_hyPay.equals(key)||key_search.equals(key)||key_search_ks.equals(key)||
                    Key_MyCollection.equals(key)||KEY_xgname.equals(key)||KEY_xgid.equals(key)||KEY_gyg_list_info.equals(key)
                    ||KEY_myhc_yygh_pay.equals(key)||KEY_myhc_list_info.equals(key)||KEY_jyzs.equals(key)||KEY_mfmk_ord_list.equals(key)||
                    KEY_order_info.equals(key)||KEY_order_yygh_info.equals(key)||KEY_checkVersion.equals(key)||KEY_share.equals(key)||
                    KEY_msg.equals(key)||KEY_msg_info.equals(key)||KEY_mfmk.equals(key)||
                    KEY_mfmk_info.equals(key)||KEY_mfmk_ljbm.equals(key)||KEY_yg_ts_service.equals(key)||
                    KEY_gyg_list_info.equals(key)||KEY_deletePost.equals(key)||KEY_Collection_list.equals(key)||
                    KEY_teHuiActList.equals(key)||KEY_teHuiActInfo.equals(key)){
                return CommonConfig.getBASE_URL() + "/" + key;
        }
        // Reached for any string in neither list, such as a misspelled path. The caller gets null
        // rather than an exception and must handle it.
        return null;
    }

    /**
     * Chooses the bean class for the reply by key, so the key must not be null: a switch on a null
     * String throws NullPointerException before any case is tried. Keys with no case fall to
     * default and get a plain BaseResp. Example: parser(KEY_post_gz, json) gives a GzPostResp,
     * while Key_post_list and the grouped forum keys give PostResp.
     */
    @Override
    public com.cloudfin.common.bean.resp.BaseResp parser(String key, String respStr) {
        BaseResp resp=null;
        switch (key) {
            // Forum actions, forum lists and KEY_head_img all decode into PostResp. A new label
            // added here must not repeat one used further down, or compilation fails.
            case KEY_Collection_or_cancel:
            case KEY_my_post://我的帖子
            case KEY_Dianzan:
            case  KEY_SendPost:
            case  KEY_Collection_list:
            case KEY_more_commerts://查询详情-追加评论
            case KEY_post_img:
            case KEY_post_forumConcern:
            case Key_post_tjList://推荐帖子
            case Key_post_qryForumList://查询某科室或专家发帖
            case KEY_head_img:
                resp = json2Resp(respStr, PostResp.class);
                break;
            case Key_post_list://医学论坛
                resp = json2Resp(respStr, PostResp.class);
                break;
            case KEY_post_gz://关注帖子
                resp = json2Resp(respStr, GzPostResp.class);
                break;
            case KEYy_post_info:
                resp = json2Resp(respStr, PostResp.class);
                break;
            case key_search://搜索
            case KEY_gyg_list:
                resp = json2Resp(respStr, GygDoctorListReq.class);
                break;
            case key_search_ks:////搜索科室
            resp = json2Resp(respStr, SearchReq.class);
             break;
            case KEY_all_city:
                resp = json2Resp(respStr, CityResp.class);
                break;
            // This payment key is read as WXPayReq, while KEY_myhc_yygh_pay further down uses
            // MyhcPayesp, so the two payment submissions return different bean types.
            case key_hyPay://预挂支付
                resp = json2Resp(respStr, WXPayReq.class);
                break;
            case KEY_gyg_spqr:
            case KEY_gyg_pay:
                resp = json2Resp(respStr, GygPayReq.class);
                break;
            case KEY_gyg_pay_Info:
                resp = json2Resp(respStr, GygBannerReq.class);
                break;
            case KEY_Lgoin:
                resp = json2Resp(respStr, LoginResp.class);
                break;
            case KEY_info:
                resp = json2Resp(respStr, InfoResp.class);
                break;
            case KEY_xg:
            case Key_delete:
            case KEY_new_add:
            case Key_jzrList:
                resp = json2Resp(respStr, JzrResp.class);
                break;
            case KEY_myhc_yygh_list://预挂名医列表
                resp = json2Resp(respStr, MyhcYyghListResp.class);
                break;
            case KEY_Coupon:
                resp = json2Resp(respStr, CouponResp.class);
                break;
            case Key_JSMoney:
                resp = json2Resp(respStr, MkFeeResp.class);
                break;
            case Key_Yygh://预约挂号
                resp = json2Resp(respStr, DateTimeResp.class);
                break;
            case KEY_myhc_yygh://在线预约
                resp = json2Resp(respStr, MyhcYyghResp.class);
                break;
            // The two cancellation keys are read only as BaseResp, like the account edits,
            // KEY_deletePost and KEY_jyzs further down.
            case Key_Yygh_quxiaoOrder:
            case Key_gygOrdCancel:
                resp = json2Resp(respStr, BaseResp.class);
                break;

            case Key_gyg_date_list://就医列表
                resp = json2Resp(respStr, DoctorResp.class);
                break;
            case KEY_GetCode://获取验证码
                resp = json2Resp(respStr, GetCodeResp.class);
                break;
            case KEY_SendPingLun://评论

                resp = json2Resp(respStr, ReplyPl.class);
                break;
            case KEY_main_banner://首页轮播图
                resp = json2Resp(respStr, HomeResp.class);
                break;
            case KEY_myhc_tj:
                resp = json2Resp(respStr, MyhcTjgygResp.class);
                break;
            case KEY_yg_ts_service:
            case KEY_gyg_ts_service://特色列表
                resp = json2Resp(respStr, TsServiceResp.class);
                break;
            case KEY_myhc_al:
                resp = json2Resp(respStr, MyhcAnlieResp.class);
                break;
            case KEY_myhc_list:
            case KEY_homeyygh_list://医挂
            case KEY_zys_list:
                resp = json2Resp(respStr, MyhuiListResp.class);
                break;
            case KEY_myhc_list_info://医挂详情
                resp = json2Resp(respStr, MyhuiListInfoResp.class);
                break;
            case KEY_gyg_doctor_list:
                resp = json2Resp(respStr, YgResp.class);
                break;
            case KEY_gyg_scqx:
                resp = json2Resp(respStr, ScResp.class);
                break;
            case KEY_bddh:
                resp = json2Resp(respStr, BddhResp.class);
                break;
            case KEY_CPT_CONT:
            case KEY_exit:
            case KEY_modifyphone:
            case KEY_xgname:
            case KEY_xgid:
            case KEY_deletePost:
                resp = json2Resp(respStr, BaseResp.class);
                break;
            case KEY_checkVersion:
                resp = json2Resp(respStr, CheckVersionResp.class);
                break;
            case KEY_share:
                resp = json2Resp(respStr, ShareResp.class);
                break;
            // The order list and both order detail keys share OrderListResp.
            case KEY_order_list:
            case KEY_order_info:
            case KEY_order_yygh_info:
                resp = json2Resp(respStr, OrderListResp.class);
                break;
            case KEY_msg:
            case KEY_msg_info:
                resp = json2Resp(respStr, MsgResp.class);
                break;
            case KEY_gyg_list_info:
                resp = json2Resp(respStr, GygInfoResp.class);
                break;
            case KEY_myhc_yygh_pay:
                resp = json2Resp(respStr, MyhcPayesp.class);
                break;
            case KEY_jyzs:
                resp = json2Resp(respStr, BaseResp.class);
                break;
            case Key_MyCollection://我的收藏
                resp = json2Resp(respStr, MyCollectionResp.class);
                break;
            // The free clinic keys and the special offer list share FreeResp. Only the offer
            // detail, KEY_teHuiActInfo, gets its own ThResp.
            case KEY_mfmk://免费门诊列表
            case KEY_mfmk_info://免费门诊详情
            case KEY_mfmk_ljbm:
            case KEY_mfmk_ord_list:
            case KEY_teHuiActList:
                resp = json2Resp(respStr, FreeResp.class);
                break;
            case KEY_teHuiActInfo:
                resp = json2Resp(respStr, ThResp.class);
                break;
            // Unlisted keys still produce an object, either parsed from the text or empty, so the
            // caller never receives null from parser.
            default:
                resp = json2Resp(respStr, BaseResp.class);
                break;
        }

        // json2Resp never returns null, so setKey always has a target. Even an empty fallback
        // object is tagged with the request it answers.
        resp.setKey(key);
        return resp;
    }
    /**
     * Parses respStr into clazz with fastjson and falls back in stages so the result is never
     * null. A null input, a parse exception or a null parse result leads to clazz.newInstance().
     * If that throws, for example when clazz has no accessible no-arg constructor, a bare BaseResp
     * is returned. Callers therefore cannot tell a failed parse from an empty reply by nullness;
     * the fallback object holds only default field values. Both paths cast to BaseResp, so clazz
     * should be BaseResp or a subtype.
     */
    private BaseResp json2Resp(String respStr, @NonNull Class clazz) {
        BaseResp resp = null;
        if (respStr != null) {
            try {
                // If clazz is not a BaseResp subtype, this cast throws ClassCastException, which
                // the catch below absorbs like any parse error.
                resp = (BaseResp) JSON.parseObject(respStr, clazz);
            } catch (Exception e) {
                // Only the message is logged, at debug level. The exception is swallowed, so parse
                // errors never reach the caller of parser.
                LogUtils.debug(e.getMessage());
            }
        }

        if (null == resp) {
            try {
                // Gives an empty object of the expected type, so a caller that casts the result to
                // that type still succeeds.
                resp = (BaseResp) clazz.newInstance();
            } catch (Exception e) {
                resp = new BaseResp();
            }
        }
        return resp;
    }
}
