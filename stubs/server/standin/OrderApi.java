// Stand-in backend: services (特色疗法) and their purchase, appointment booking and payment, coupon
// pricing, and the user's orders (list, detail, cancel). WeChat Pay is not here: an order is paid only
// when its payable amount is 0.00 after a coupon; otherwise it stays unpaid (U) and the answer carries
// the WeChat pay parameters the app hands to the WeChat SDK.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OrderApi extends Api {

    private static final SecureRandom RANDOM = new SecureRandom();

    OrderApi(StandInServer srv) {
        super(srv);
    }

    @Override
    void register(Map<String, StandInServer.Handler> r) {
        r.put("goods/pordList", this::services);
        r.put("goods/prodInfo", this::serviceDetail);
        r.put("goods/pordOrdConfirm", this::confirmService);
        r.put("sale/calRealFee", this::payable);
        r.put("gyg/gygBuyGood", this::buyService);
        r.put("gyg/gygHySubmit", this::confirmAppointment);
        r.put("gyg/gygHyPay", this::payAppointment);
        r.put("order/myOrders", this::orders);
        r.put("gyg/gygSpeOrdDetail", this::orderDetail);
        r.put("gyg/gygYyOrdDetail", this::orderDetail);
        r.put("order/cancelOrder", this::cancelAppointment);
        r.put("gyg/gygOrdCancel", this::cancelService);
    }

    // ---------------------------------------------------------------------------------- services

    JSONObject services(StandInServer.Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : list("products")) {
            JSONObject c = clinic(p.getString("tm_id"));
            if ((r.s("city_id").isEmpty() || r.s("city_id").equals(s(c, "city_id")))
                    && (r.s("category_id").isEmpty() || r.s("category_id").equals(p.getString("category_id")))) {
                rows.add(productRow(p, r));
            }
        }
        String sort = r.s("price_sort");
        rows.sort((a, b) -> "1".equals(sort) ? amt(a.getString("prod_price")).compareTo(amt(b.getString("prod_price")))
                : "2".equals(sort) ? amt(b.getString("prod_price")).compareTo(amt(a.getString("prod_price")))
                : Double.compare(num(a.getString("tm_dis")), num(b.getString("tm_dis"))));
        JSONArray types = new JSONArray();
        for (JSONObject c : list("categories")) {
            JSONObject o = obj("category_id", c.getString("category_id"), "category_nm", c.getString("category_nm"));
            types.add(o);
        }
        JSONObject pg = page(rows, r.s("page_num"), 5);
        JSONObject o = new JSONObject();
        o.putAll(pg);
        o.put("rec", pg);
        o.put("rec_prodtyp", types);
        return o;
    }

    JSONObject serviceDetail(StandInServer.Req r) {
        JSONObject p = need("products", "prod_id", r.s("prod_id"), "服务");
        JSONObject c = clinic(p.getString("tm_id"));
        JSONObject o = new JSONObject();
        for (String f : new String[]{"prod_id", "tm_id", "prod_nm", "prod_price", "prod_original_price", "prod_introduce", "prod_rmk"}) {
            o.put(f, s(p, f));
        }
        with(o, "rec_pic", pics(p.getJSONArray("pics"), "pic_url"), "rec_ext", p.getJSONArray("ext"), "tm_nm", s(c, "tm_nm"),
                "tm_addr", s(c, "addr"), "tm_dis", dist(r, c), "tm_pic", pic(s(c, "pic")),
                "rec_intro", tags(c.getJSONArray("tags"), "intro_nm"));
        return o;
    }

    // ------------------------------------------------------------------------------------ coupons

    private JSONArray couponChoices(String usrNo, String oprTyp) {
        JSONArray a = new JSONArray();
        for (JSONObject c : usableCoupons(usrNo, oprTyp)) {
            a.add(couponRow(c));
        }
        return a;
    }

    /** The user's coupon by number, usable now for this kind of order (opr_typ "1" service, "2" appointment). */
    private JSONObject usableCoupon(String usrNo, String cardNo, String oprTyp) {
        JSONObject c = find("user_coupons", "mk_card_no", cardNo);
        if (c == null || !usrNo.equals(c.getString("usr_no"))) {
            throw fail("优惠券不存在");
        }
        if (!"0".equals(couponSts(c))) {
            throw fail("优惠券已使用或已过期");
        }
        if (oprTyp != null && !"0".equals(c.getString("opr_typ")) && !oprTyp.equals(c.getString("opr_typ"))) {
            throw fail("该优惠券不适用于此订单");
        }
        return c;
    }

    JSONObject payable(StandInServer.Req r) {
        String no = me(r).getString("usr_no");
        BigDecimal fee = amt(r.s("treat_fee")).add(amt(r.s("add_fee")));
        BigDecimal off = r.s("mk_card_no").isEmpty() ? BigDecimal.ZERO : discount(usableCoupon(no, r.s("mk_card_no"), null), fee);
        return obj("actFee", money(fee.subtract(off)), "mkFee", money(off));
    }

    /**
     * Puts the coupon (number, or "" to keep the order's own) on the order and prices it: the
     * coupon of the order is released first, the new one is marked used by this order.
     */
    private void price(JSONObject order, String cardNo, String oprTyp) {
        String usrNo = order.getString("usr_no");
        JSONObject keep = find("user_coupons", "mk_card_no", order.getString("mk_card_no"));
        JSONObject c = null;
        if (!cardNo.isEmpty() && !cardNo.equals(order.getString("mk_card_no"))) {
            c = usableCoupon(usrNo, cardNo, oprTyp);
            release(order);
        } else if (keep != null) {
            c = keep;
        }
        BigDecimal fee = amt(order.getString("treat_fee"));
        BigDecimal off = c == null ? BigDecimal.ZERO : discount(c, fee);
        if (c != null) {
            c.put("used", "1");
            c.put("hosp_ord_id", order.getString("hosp_ord_id"));
        }
        with(order, "mk_card_no", c == null ? "" : c.getString("mk_card_no"), "mk_nm", c == null ? "" : c.getString("mk_nm"),
                "mk_fee", money(off), "act_fee", money(fee.subtract(off)), "hosp_ord_sts", off.compareTo(fee) >= 0 ? "P" : "U");
    }

    private void release(JSONObject order) {
        JSONObject c = find("user_coupons", "mk_card_no", order.getString("mk_card_no"));
        if (c != null && order.getString("hosp_ord_id").equals(c.getString("hosp_ord_id"))) {
            c.put("used", "0");
            c.put("hosp_ord_id", "");
        }
        order.put("mk_card_no", "");
    }

    // ---------------------------------------------------------------------------------- ordering

    private JSONObject myOrder(StandInServer.Req r, String ordTyp) {
        String no = me(r).getString("usr_no");
        JSONObject o = find("orders", "hosp_ord_id", r.s("hosp_ord_id"));
        if (o == null || !no.equals(o.getString("usr_no")) || (ordTyp != null && !ordTyp.equals(o.getString("ord_typ")))) {
            throw fail("订单不存在");
        }
        return o;
    }

    private JSONObject unpaidOrder(StandInServer.Req r, String ordTyp) {
        JSONObject o = myOrder(r, ordTyp);
        if (!"U".equals(o.getString("hosp_ord_sts"))) {
            throw fail("订单状态已变更，无需支付");
        }
        return o;
    }

    private JSONObject newOrder(String usrNo, String ordTyp, JSONObject clinic, String fee) {
        JSONObject o = obj("hosp_ord_id", now("yyyyMMdd") + next("O", 100000).substring(1), "usr_no", usrNo, "ord_typ", ordTyp,
                "tm_id", clinic.getString("tm_id"), "tm_nm", clinic.getString("tm_nm"), "treat_fee", money(amt(fee)),
                "mk_card_no", "", "hosp_ord_date", now("yyyyMMddHHmmss"));
        for (String f : new String[]{"prod_id", "prod_nm", "prod_original_price", "pic_url", "coupon_code", "reg_no", "doc_no", "doc_nm",
                "dep_nm", "reg_date", "sta_tm", "end_tm", "conn_no", "usr_nm", "usr_id"}) {
            o.put(f, "");
        }
        arr("orders").add(0, o);
        return o;
    }

    /** The WeChat pay parameters of an unpaid order (signed like WeChat's app pay request). */
    private void putPayParams(JSONObject out, JSONObject order) {
        if (!"U".equals(order.getString("hosp_ord_sts"))) {
            return;
        }
        JSONObject pay = data().getJSONObject("pay");
        // The prepay id is generated here from the current time and random hex. With real WeChat
        // Pay, it is returned by WeChat's unified order call, so no WeChat order stands behind
        // these parameters.
        String prepay = "wx" + now("yyyyMMddHHmmss") + hex(8);
        String nonce = hex(16);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        order.put("prepay_id", prepay);
        String base = "appid=" + pay.getString("appId") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + pay.getString("merchId") + "&prepayid=" + prepay + "&timestamp=" + time + "&key=" + pay.getString("key");
        with(out, "appId", pay.getString("appId"), "merchId", pay.getString("merchId"), "pkg", prepay, "nonceStr", nonce,
                "timestamp", time, "signType", "MD5", "paysign", md5(base));
    }

    private static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02X", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    JSONObject confirmService(StandInServer.Req r) {
        String no = me(r).getString("usr_no");
        JSONObject order = r.s("hosp_ord_id").isEmpty() ? null : unpaidOrder(r, "0");
        JSONObject p = need("products", "prod_id", order != null ? order.getString("prod_id") : r.s("prod_id"), "服务");
        JSONObject c = clinic(p.getString("tm_id"));
        return obj("tm_nm", s(c, "tm_nm"), "prod_nm", p.getString("prod_nm"), "pic_url", pic(s(p, "pic")),
                "prod_fee", p.getString("prod_price"),
                "treat_fee", order != null ? order.getString("treat_fee") : p.getString("prod_price"),
                "act_fee", order != null ? order.getString("act_fee") : p.getString("prod_price"),
                "mk_nm", order != null ? order.getString("mk_nm") : "",
                "mk_fee", order != null && !order.getString("mk_card_no").isEmpty() ? order.getString("mk_fee") : "",
                "mk_rec", order != null ? new JSONArray() : couponChoices(no, "1"));
    }

    JSONObject buyService(StandInServer.Req r) {
        String no = me(r).getString("usr_no");
        JSONObject order;
        if (!r.s("hosp_ord_id").isEmpty()) {
            order = unpaidOrder(r, "0");
        } else {
            JSONObject p = need("products", "prod_id", r.s("prod_id"), "服务");
            order = newOrder(no, "0", clinic(p.getString("tm_id")), p.getString("prod_price"));
            with(order, "prod_id", p.getString("prod_id"), "prod_nm", p.getString("prod_nm"),
                    "prod_original_price", p.getString("prod_original_price"), "pic_url", s(p, "pic"),
                    "coupon_code", voucherCode());
        }
        try {
            price(order, r.s("mk_card_no"), "1");
        } catch (StandInServer.Fail f) {
            if (r.s("hosp_ord_id").isEmpty()) {
                arr("orders").remove(order);
            }
            throw f;
        }
        JSONObject o = obj("hospOrdId", order.getString("hosp_ord_id"), "tmNm", order.getString("tm_nm"),
                "prodNm", order.getString("prod_nm"), "couponCode", order.getString("coupon_code"),
                "tm_nm", order.getString("tm_nm"), "prod_nm", order.getString("prod_nm"),
                "treat_fee", order.getString("treat_fee"), "act_fee", order.getString("act_fee"),
                "mk_fee", order.getString("mk_fee"));
        putPayParams(o, order);
        return o;
    }

    private String voucherCode() {
        String code;
        do {
            code = String.format("%04d%04d%04d", RANDOM.nextInt(10000), RANDOM.nextInt(10000), RANDOM.nextInt(10000));
        } while (find("orders", "coupon_code", code) != null);
        return code;
    }

    private static String colon(String hhmm) {
        return hhmm.length() == 4 ? hhmm.substring(0, 2) + ":" + hhmm.substring(2) : hhmm;
    }

    private JSONObject openSlot(String regNo) {
        JSONObject sl = need("slots", "reg_no", regNo, "号源");
        if (!"0".equals(sl.getString("reg_sts"))) {
            throw fail("医生该日停诊，请选择其他时间");
        }
        if (sl.getIntValue("surplus_num") <= 0) {
            throw fail("该时段号源已约满");
        }
        return sl;
    }

    JSONObject confirmAppointment(StandInServer.Req r) {
        String no = me(r).getString("usr_no");
        JSONObject order = r.s("hosp_ord_id").isEmpty() ? null : unpaidOrder(r, "1");
        JSONObject sl = order != null ? need("slots", "reg_no", order.getString("reg_no"), "号源") : openSlot(r.s("reg_no"));
        JSONObject d = find("doctors", "doc_no", sl.getString("doc_no"));
        JSONObject c = clinic(sl.getString("tm_id"));
        JSONObject patient = null;
        for (JSONObject p : list("patients")) {
            if (no.equals(p.getString("usr_no")) && "0".equals(p.getString("DEFAULT_FLG"))) {
                patient = p;
            }
        }
        return obj("reg_no", sl.getString("reg_no"), "tm_id", sl.getString("tm_id"), "tm_nm", s(c, "tm_nm"),
                "doc_no", sl.getString("doc_no"), "doc_nm", s(d, "doc_nm"),
                "dep_nm", s(find("depts", "dep_id", s(d, "dep_id")), "dep_nm"), "reg_date", sl.getString("reg_date"),
                "sta_time", colon(sl.getString("sta_tm")), "end_time", colon(sl.getString("end_tm")),
                "treat_fee", order != null ? order.getString("treat_fee") : sl.getString("treat_fee"),
                "act_fee", order != null ? order.getString("act_fee") : sl.getString("treat_fee"),
                "mk_nm", order != null ? order.getString("mk_nm") : "",
                "mk_fee", order != null && !order.getString("mk_card_no").isEmpty() ? order.getString("mk_fee") : "",
                "mk_rec", couponChoices(no, "2"), "conn_no", order != null ? order.getString("conn_no") : s(patient, "conn_no"),
                "usr_nm", order != null ? order.getString("usr_nm") : s(patient, "conn_nm"),
                "usr_id", order != null ? order.getString("usr_id") : s(patient, "conn_id"));
    }

    JSONObject payAppointment(StandInServer.Req r) {
        String no = me(r).getString("usr_no");
        String connNo = r.s("conn_no"), name = r.s("usr_nm"), id = r.s("usr_id");
        if (!connNo.isEmpty()) {
            JSONObject p = find("patients", "conn_no", connNo);
            if (p == null || !no.equals(p.getString("usr_no"))) {
                throw fail("就诊人不存在");
            }
            name = p.getString("conn_nm");
            id = p.getString("conn_id");
        } else if (name.isEmpty() || id.isEmpty()) {
            throw fail("请选择就诊人");
        }
        JSONObject order;
        JSONObject sl;
        boolean created = r.s("hosp_ord_id").isEmpty();
        if (!created) {
            order = unpaidOrder(r, "1");
            sl = need("slots", "reg_no", order.getString("reg_no"), "号源");
        } else {
            sl = openSlot(r.s("reg_no"));
            JSONObject d = find("doctors", "doc_no", sl.getString("doc_no"));
            order = newOrder(no, "1", clinic(sl.getString("tm_id")), sl.getString("treat_fee"));
            for (String f : new String[]{"reg_no", "doc_no", "reg_date", "sta_tm", "end_tm"}) {
                order.put(f, sl.getString(f));
            }
            with(order, "doc_nm", s(d, "doc_nm"), "dep_nm", s(find("depts", "dep_id", s(d, "dep_id")), "dep_nm"),
                    "pic_url", s(d, "pic"));
        }
        try {
            price(order, r.s("mk_card_no"), "2");
        } catch (StandInServer.Fail f) {
            if (created) {
                arr("orders").remove(order);
            }
            throw f;
        }
        if (created) {
            sl.put("surplus_num", String.valueOf(sl.getIntValue("surplus_num") - 1));
        }
        with(order, "conn_no", connNo, "usr_nm", name, "usr_id", id);
        JSONObject o = obj("hospOrdId", order.getString("hosp_ord_id"), "docNm", order.getString("doc_nm"),
                "tmNm", order.getString("tm_nm"));
        o.put("regTime", show(order.getString("reg_date"), "yyyy-MM-dd") + " " + colon(order.getString("sta_tm")) + "-"
                + colon(order.getString("end_tm")));
        with(o, "STA_TM", order.getString("sta_tm"), "END_TM", order.getString("end_tm"),
                "COUPON_CODE", order.getString("hosp_ord_id"));
        putPayParams(o, order);
        return o;
    }

    // ------------------------------------------------------------------------------------ orders

    JSONObject orders(StandInServer.Req r) {
        String no = me(r).getString("usr_no");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject ord : list("orders")) {
            if (no.equals(ord.getString("usr_no")) && (r.s("hosp_ord_sts").isEmpty() || r.s("hosp_ord_sts").equals(ord.getString("hosp_ord_sts")))) {
                JSONObject o = new JSONObject();
                for (String f : new String[]{"hosp_ord_id", "hosp_ord_sts", "ord_typ", "tm_nm", "tm_id", "prod_nm", "prod_id", "doc_nm", "reg_date",
                        "reg_no", "act_fee", "treat_fee"}) {
                    o.put(f, ord.getString(f));
                }
                rows.add(o);
            }
        }
        return page(rows, r.s("page_num"), 10);
    }

    JSONObject orderDetail(StandInServer.Req r) {
        JSONObject ord = myOrder(r, r.key.equals("gyg/gygSpeOrdDetail") ? "0" : "1");
        JSONObject o = new JSONObject();
        for (String f : new String[]{"hosp_ord_id", "hosp_ord_sts", "tm_id", "tm_nm", "prod_nm", "prod_original_price", "treat_fee", "act_fee",
                "coupon_code", "hosp_ord_date", "reg_date", "sta_tm", "end_tm", "doc_nm", "dep_nm"}) {
            o.put(f, ord.getString(f));
        }
        o.put("pic_url", pic(ord.getString("pic_url")));
        String sts = ord.getString("hosp_ord_sts");
        o.put("coupon_sts", "P".equals(sts) ? "0" : "S".equals(sts) ? "1" : "U".equals(sts) ? "3" : "2");
        return o;
    }

    private JSONObject cancel(StandInServer.Req r, String ordTyp) {
        JSONObject ord = myOrder(r, ordTyp);
        if (!"U".equals(ord.getString("hosp_ord_sts")) && !"P".equals(ord.getString("hosp_ord_sts"))) {
            throw fail("该订单不能取消");
        }
        ord.put("hosp_ord_sts", "C");
        release(ord);
        if ("1".equals(ordTyp)) {
            JSONObject sl = find("slots", "reg_no", ord.getString("reg_no"));
            if (sl != null) {
                sl.put("surplus_num", String.valueOf(sl.getIntValue("surplus_num") + 1));
            }
        }
        return new JSONObject();
    }

    JSONObject cancelAppointment(StandInServer.Req r) {
        return cancel(r, "1");
    }

    JSONObject cancelService(StandInServer.Req r) {
        return cancel(r, "0");
    }
}
