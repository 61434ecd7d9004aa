// Stand-in backend: free vouchers (免费券, pro_typ "1"), free-clinic events (义诊, pro_typ "0"), the
// user's claims and sign-ups, and the special-offer campaigns (特惠) that link services, doctors,
// vouchers and events.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class ActivityApi extends Api {

    private static final SecureRandom RANDOM = new SecureRandom();

    ActivityApi(StandInServer srv) {
        super(srv);
    }

    @Override
    void register(Map<String, StandInServer.Handler> r) {
        r.put("activity/activityList", this::activities);
        r.put("activity/activityInfo", this::activityDetail);
        r.put("activity/freeActivityReg", this::claim);
        r.put("activity/usrActivity", this::myClaims);
        r.put("activity/teHuiActList", this::offers);
        r.put("activity/teHuiActInfo", this::offerDetail);
    }

    /** "2" not started, "3" running, "4" ended. */
    static String timeSts(JSONObject a) {
        String now = now("yyyyMMddHHmmss");
        return now.compareTo(a.getString("sta_at")) < 0 ? "2" : now.compareTo(a.getString("end_at")) > 0 ? "4" : "3";
    }

    private JSONObject registration(String usrNo, String proId) {
        for (JSONObject g : list("registrations")) {
            if (g.getString("usr_no").equals(usrNo) && g.getString("pro_id").equals(proId)) {
                return g;
            }
        }
        return null;
    }

    /** dis_flg: "0" under 0.5 km, "1" 0.5-1, "2" 1-2, "3" 2-5, "4" over 5, anything else all. */
    private static boolean inRange(String disFlg, double km) {
        switch (disFlg) {
            case "0": return km < 0.5;
            case "1": return km >= 0.5 && km < 1;
            case "2": return km >= 1 && km < 2;
            case "3": return km >= 2 && km <= 5;
            case "4": return km > 5;
            default: return true;
        }
    }

    private JSONObject activityRow(JSONObject a, StandInServer.Req r) {
        JSONObject c = clinic(a.getString("tm_id"));
        return obj("pro_id", a.getString("pro_id"), "pro_nm", a.getString("pro_nm"), "PRO_TYPE", a.getString("pro_typ"),
                "sta_tm", show(a.getString("sta_at"), "yyyy-MM-dd HH:mm"),
                "end_tm", show(a.getString("end_at"), "yyyy-MM-dd HH:mm"), "sta_dt", show(a.getString("sta_at"), "yyyy-MM-dd"),
                "end_dt", show(a.getString("end_at"), "yyyy-MM-dd"), "pro_addr", a.getString("pro_addr"),
                "surplus_num", a.getString("surplus_num"), "pro_dis", dist(r, a),
                "sts", registration(usrNo(r), a.getString("pro_id")) != null ? "1" : timeSts(a),
                "pic_url", pic(a.getString("pic")), "tm_id", a.getString("tm_id"), "tm_nm", s(c, "tm_nm"),
                "tm_pic", pic(s(c, "pic")));
    }

    private JSONArray doctorRows(JSONArray docNos, StandInServer.Req r) {
        JSONArray a = new JSONArray();
        for (Object no : docNos) {
            JSONObject d = find("doctors", "doc_no", (String) no);
            if (d != null) {
                a.add(doctorRow(d, r, null, null));
            }
        }
        return a;
    }

    // ------------------------------------------------------------------------ vouchers and events

    JSONObject activities(StandInServer.Req r) {
        double[] here = loc(r);
        String sts = r.s("pro_sts");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : list("activities")) {
            if ((r.s("pro_typ").isEmpty() || r.s("pro_typ").equals(a.getString("pro_typ")))
                    && (r.s("city_id").isEmpty() || r.s("city_id").equals(a.getString("city_id")))
                    && (sts.isEmpty() || "1".equals(sts) || sts.equals(timeSts(a)))
                    && inRange(r.s("dis_flg"), km(here, a.getString("lat"), a.getString("lng")))) {
                rows.add(activityRow(a, r));
            }
        }
        rows.sort(Comparator.comparing(x -> timeOrder(x) + x.getString("sta_tm")));
        return page(rows, r.s("page_num"), 10);
    }

    /** Running first, then not started, then ended. */
    private static int timeOrder(JSONObject row) {
        return "4".equals(row.getString("sts")) ? 3 : "2".equals(row.getString("sts")) ? 2 : 1;
    }

    JSONObject activityDetail(StandInServer.Req r) {
        JSONObject a = need("activities", "pro_id", r.s("pro_id"), "活动");
        JSONObject c = clinic(a.getString("tm_id"));
        JSONObject o = activityRow(a, r);
        for (String f : new String[]{"pro_content", "pro_num", "meet_info", "kindly_info"}) {
            o.put(f, s(a, f));
        }
        with(o, "pro_lat", a.getString("lat"), "pro_lng", a.getString("lng"), "tm_addr", s(c, "addr"), "tm_dis", dist(r, c),
                "tm_mbl_no", s(c, "phone"), "rec_doc", doctorRows(a.getJSONArray("docs"), r),
                "rec_intro", tags(a.getJSONArray("tags"), "intro_nm"), "rec_pic", pics(a.getJSONArray("pics"), "pic_url"),
                "list", new JSONArray());
        return o;
    }

    JSONObject claim(StandInServer.Req r) {
        String no = me(r).getString("usr_no");
        JSONObject a = need("activities", "pro_id", r.s("pro_id"), "活动");
        boolean voucher = "1".equals(a.getString("pro_typ"));
        if (registration(no, a.getString("pro_id")) != null) {
            throw fail(voucher ? "您已领取过该券" : "您已报名过该活动");
        }
        String sts = timeSts(a);
        if ("2".equals(sts)) {
            throw fail("活动尚未开始");
        }
        if ("4".equals(sts)) {
            throw fail("活动已结束");
        }
        if (a.getIntValue("surplus_num") <= 0) {
            throw fail(voucher ? "券已领完" : "报名名额已满");
        }
        a.put("surplus_num", String.valueOf(a.getIntValue("surplus_num") - 1));
        a.put("pro_num", String.valueOf(a.getIntValue("pro_num") + 1));
        JSONObject g = obj("pro_ordno", "BM" + now("yyyyMMdd") + next("G", 1000).substring(1),
                "coupon_code", String.format("%04d%04d%04d", RANDOM.nextInt(10000), RANDOM.nextInt(10000), RANDOM.nextInt(10000)),
                "usr_no", no, "pro_id", a.getString("pro_id"), "used", "0", "tx_tm", now("yyyyMMddHHmmss"));
        arr("registrations").add(g);
        JSONObject o = activityRow(a, r);
        o.put("coupon_code", g.getString("coupon_code"));
        o.put("pro_ordno", g.getString("pro_ordno"));
        return o;
    }

    /** pro_sts "1": not used and not ended; "2": used or ended. */
    JSONObject myClaims(StandInServer.Req r) {
        String no = me(r).getString("usr_no");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject g : list("registrations")) {
            JSONObject a = find("activities", "pro_id", g.getString("pro_id"));
            if (!no.equals(g.getString("usr_no")) || a == null) {
                continue;
            }
            boolean done = "1".equals(g.getString("used")) || "4".equals(timeSts(a));
            if (("2".equals(r.s("pro_sts")) && done) || (!"2".equals(r.s("pro_sts")) && !done)) {
                JSONObject o = activityRow(a, r);
                with(o, "coupon_code", g.getString("coupon_code"), "pro_ordno", g.getString("pro_ordno"),
                        "tx_tm", g.getString("tx_tm"));
                rows.add(o);
            }
        }
        rows.sort((x, y) -> y.getString("tx_tm").compareTo(x.getString("tx_tm")));
        return page(rows, r.s("page_num"), 10);
    }

    // ---------------------------------------------------------------------------- special offers

    private JSONObject offerRow(JSONObject h, StandInServer.Req r) {
        JSONObject c = clinic(h.getString("tm_id"));
        return obj("pro_id", h.getString("pro_id"), "pro_nm", h.getString("pro_nm"), "pro_dis", dist(r, c),
                "sts", timeSts(h), "sta_dt", show(h.getString("sta_at"), "yyyy-MM-dd"),
                "end_dt", show(h.getString("end_at"), "yyyy-MM-dd"), "spe_pic", pic(h.getString("pic")),
                "tm_id", h.getString("tm_id"), "tm_nm", s(c, "tm_nm"), "tm_pic", pic(s(c, "pic")));
    }

    JSONObject offers(StandInServer.Req r) {
        double[] here = loc(r);
        String sts = r.s("pro_sts");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject h : list("offers")) {
            JSONObject c = clinic(h.getString("tm_id"));
            if ((r.s("city_id").isEmpty() || r.s("city_id").equals(h.getString("city_id")))
                    && (sts.isEmpty() || "1".equals(sts) || sts.equals(timeSts(h)))
                    && inRange(r.s("dis_flg"), km(here, c.getString("lat"), c.getString("lng")))) {
                rows.add(offerRow(h, r));
            }
        }
        rows.sort((x, y) -> timeOrder(x) - timeOrder(y));
        return page(rows, r.s("page_num"), 10);
    }

    JSONObject offerDetail(StandInServer.Req r) {
        JSONObject h = need("offers", "pro_id", r.s("pro_id"), "活动");
        JSONObject c = clinic(h.getString("tm_id"));
        JSONObject o = offerRow(h, r);
        with(o, "pro_content", s(h, "pro_content"), "tm_addr", s(c, "addr"), "tm_dis", dist(r, c),
                "rec_intro", tags(h.getJSONArray("tags"), "intro_nm"), "rec_doc", doctorRows(h.getJSONArray("docs"), r));
        JSONArray prods = new JSONArray();
        for (Object id : h.getJSONArray("prods")) {
            prods.add(productRow(need("products", "prod_id", (String) id, "服务"), r));
        }
        o.put("rec_prod", prods);
        JSONArray frees = new JSONArray();
        for (Object id : h.getJSONArray("frees")) {
            frees.add(activityRow(need("activities", "pro_id", (String) id, "活动"), r));
        }
        o.put("rec_mf", frees);
        JSONArray events = new JSONArray();
        for (Object id : h.getJSONArray("events")) {
            events.add(activityRow(need("activities", "pro_id", (String) id, "活动"), r));
        }
        o.put("rec_yz", events);
        List<JSONObject> guess = new ArrayList<>();
        for (Object id : h.getJSONArray("guess")) {
            guess.add(productRow(need("products", "prod_id", (String) id, "服务"), r));
        }
        o.put("list", page(guess, r.s("page_num"), 10));
        return o;
    }
}
