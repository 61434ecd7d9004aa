// Stand-in backend: the base of the per-area answer classes, with the lookups, paging, money, date,
// distance helpers and the list rows (doctor, clinic, service) that several areas share.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

abstract class Api {

    final StandInServer srv;

    Api(StandInServer srv) {
        this.srv = srv;
    }

    abstract void register(Map<String, StandInServer.Handler> routes);

    // ------------------------------------------------------------------------------ state lookups

    JSONObject data() {
        return srv.data();
    }

    JSONArray arr(String name) {
        return data().getJSONArray(name);
    }

    List<JSONObject> list(String name) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : arr(name)) {
            l.add((JSONObject) o);
        }
        return l;
    }

    JSONObject find(String name, String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (Object o : arr(name)) {
            if (value.equals(((JSONObject) o).getString(field))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    JSONObject need(String name, String field, String value, String what) {
        JSONObject o = find(name, field, value);
        if (o == null) {
            throw fail(what + "不存在");
        }
        return o;
    }

    /** obj("a", 1, "b", 2) → {"a":1,"b":2}. */
    static JSONObject obj(Object... keysAndValues) {
        return with(new JSONObject(), keysAndValues);
    }

    /** Puts the key/value pairs into o; returns o. */
    static JSONObject with(JSONObject o, Object... keysAndValues) {
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    static String s(JSONObject o, String field) {
        String v = o == null ? null : o.getString(field);
        return v == null ? "" : v;
    }

    static StandInServer.Fail fail(String msg) {
        return new StandInServer.Fail("01", msg);
    }

    /** The logged-in user, or the "please log in" failure. */
    static JSONObject me(StandInServer.Req r) {
        if (r.user == null) {
            throw new StandInServer.Fail("99", "请先登录");
        }
        return r.user;
    }

    static String usrNo(StandInServer.Req r) {
        return r.user == null ? "" : r.user.getString("usr_no");
    }

    /** Next id with a prefix, e.g. next("U", 10100) → "U10101". */
    String next(String prefix, int start) {
        return Seed.next(data(), prefix, start);
    }

    /** Relation rows {usr_no, field: value}: is the pair there? */
    boolean has(String relation, String usrNo, String field, String value) {
        if (usrNo == null || usrNo.isEmpty()) {
            return false;
        }
        for (JSONObject o : list(relation)) {
            if (usrNo.equals(o.getString("usr_no")) && value.equals(o.getString(field))) {
                return true;
            }
        }
        return false;
    }

    /** Adds or removes the pair; true when it is there afterwards. */
    boolean toggle(String relation, String usrNo, String field, String value) {
        JSONArray a = arr(relation);
        for (int i = 0; i < a.size(); i++) {
            JSONObject o = a.getJSONObject(i);
            if (usrNo.equals(o.getString("usr_no")) && value.equals(o.getString(field))) {
                a.remove(i);
                return false;
            }
        }
        JSONObject o = new JSONObject();
        o.put("usr_no", usrNo);
        o.put(field, value);
        o.put("tx_tm", now("yyyyMMddHHmmss"));
        a.add(o);
        return true;
    }

    // ---------------------------------------------------------------------------- value formats

    /** A picture or page path of this server ("/img/x.png") as a full URL; other text unchanged. */
    String pic(String path) {
        if (path == null) {
            return "";
        }
        return path.startsWith("/") ? srv.url() + path : path;
    }

    static JSONObject page(List<JSONObject> rows, String pageNum, int size) {
        int p = 1;
        try {
            p = Math.max(1, Integer.parseInt(pageNum.trim()));
        } catch (RuntimeException e) {
            p = 1;
        }
        int pages = Math.max(1, (rows.size() + size - 1) / size);
        JSONArray l = new JSONArray();
        for (int i = (p - 1) * size; i < Math.min(rows.size(), p * size); i++) {
            l.add(rows.get(i));
        }
        return obj("page_num", String.valueOf(p), "pages", String.valueOf(pages), "list", l);
    }

    static BigDecimal amt(String text) {
        try {
            return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now(String pattern) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
    }

    static String fmt(LocalDateTime t, String pattern) {
        return t.format(DateTimeFormatter.ofPattern(pattern));
    }

    /** A compact time stamp yyyyMMddHHmmss (or yyyyMMdd) back to a time. */
    static LocalDateTime at(String compact) {
        if (compact.length() == 8) {
            return LocalDate.parse(compact, DateTimeFormatter.ofPattern("yyyyMMdd")).atStartOfDay();
        }
        return LocalDateTime.parse(compact, DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
    }

    /** Reformats a compact time stamp, e.g. show("20240601093000", "yyyy-MM-dd HH:mm"). */
    static String show(String compact, String pattern) {
        return fmt(at(compact), pattern);
    }

    static String enc(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** ["a","b"] → [{field:"a"},{field:"b"}]. */
    static JSONArray tags(JSONArray names, String field) {
        JSONArray a = new JSONArray();
        if (names != null) {
            for (Object n : names) {
                JSONObject o = new JSONObject();
                o.put(field, n);
                a.add(o);
            }
        }
        return a;
    }

    /** Paths of this server → [{field: full URL}]. */
    JSONArray pics(JSONArray paths, String field) {
        JSONArray a = new JSONArray();
        if (paths != null) {
            for (Object n : paths) {
                JSONObject o = new JSONObject();
                o.put(field, pic((String) n));
                a.add(o);
            }
        }
        return a;
    }

    /** Stores a Base64 picture from the app; returns its path on this server. */
    String storeImage(String base64, String prefix) {
        String b = base64.trim();
        int comma = b.indexOf("base64,");
        if (comma >= 0) {
            b = b.substring(comma + 7);
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(b);
        } catch (IllegalArgumentException e) {
            throw fail("图片格式错误");
        }
        if (bytes.length == 0) {
            throw fail("图片格式错误");
        }
        boolean jpeg = bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
        String name = next(prefix, 0) + (jpeg ? ".jpg" : ".png");
        srv.images.put(name, bytes);
        return "/img/" + name;
    }

    // ---------------------------------------------------------------------------------- distance

    /** The caller's position: lat/lng of the request, else the centre of its city, else the default. */
    double[] loc(StandInServer.Req r) {
        double lat = num(r.s("lat"));
        double lng = num(r.s("lng"));
        if (lat != 0 || lng != 0) {
            return new double[]{lat, lng};
        }
        JSONObject c = find("cities", "city_id", r.s("city_id"));
        JSONObject d = c != null ? c : data().getJSONObject("default_loc");
        return new double[]{num(s(d, "lat")), num(s(d, "lng"))};
    }

    static double num(String v) {
        try {
            return Double.parseDouble(v);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double km(double[] from, String lat, String lng) {
        double la1 = Math.toRadians(from[0]), la2 = Math.toRadians(num(lat));
        double dLa = la2 - la1, dLo = Math.toRadians(num(lng) - from[1]);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    String dist(StandInServer.Req r, JSONObject place) {
        return String.format(Locale.ROOT, "%.1f", km(loc(r), s(place, "lat"), s(place, "lng")));
    }

    // ------------------------------------------------------------------------------ shared rows

    JSONObject clinic(String tmId) {
        return find("clinics", "tm_id", tmId);
    }

    String areaName(JSONObject clinic) {
        JSONObject city = find("cities", "city_id", s(clinic, "city_id"));
        if (city != null) {
            for (Object o : city.getJSONArray("rec_area")) {
                if (s(clinic, "area_id").equals(((JSONObject) o).getString("area_id"))) {
                    return ((JSONObject) o).getString("area_nm");
                }
            }
        }
        return "";
    }

    /** The clinic's address without its city and area (the app puts the area's name before it). */
    String street(JSONObject clinic) {
        String place = s(find("cities", "city_id", s(clinic, "city_id")), "city_nm") + areaName(clinic);
        String addr = s(clinic, "addr");
        return addr.startsWith(place) ? addr.substring(place.length()) : addr;
    }

    JSONObject clinicRow(JSONObject c, StandInServer.Req r) {
        return obj("tm_id", c.getString("tm_id"), "tm_nm", c.getString("tm_nm"), "tm_dis", dist(r, c),
                "tm_lvl", s(c, "tm_lvl"), "area_id", s(c, "area_id"), "area_nm", areaName(c), "detail_addr", street(c),
                "pho_pic", pic(s(c, "pic")), "rec_intro", tags(c.getJSONArray("tags"), "intro_nm"),
                "rec_tmintro", tags(c.getJSONArray("tags"), "intro_nm"));
    }

    JSONObject productRow(JSONObject p, StandInServer.Req r) {
        JSONObject c = clinic(p.getString("tm_id"));
        JSONObject cat = find("categories", "category_id", p.getString("category_id"));
        return obj("prod_id", p.getString("prod_id"), "tm_id", p.getString("tm_id"), "tm_nm", s(c, "tm_nm"),
                "tm_dis", dist(r, c), "prod_nm", p.getString("prod_nm"), "pic_url", pic(s(p, "pic")),
                "prod_pic", pic(s(p, "pic")), "prod_price", p.getString("prod_price"),
                "prod_original_price", p.getString("prod_original_price"), "prod_introduce", s(p, "prod_introduce"),
                "category_id", s(p, "category_id"), "category_nm", s(cat, "category_nm"));
    }

    /** Time slots of a doctor, optionally only at one clinic and/or on one date (yyyyMMdd). */
    List<JSONObject> slots(String docNo, String tmId, String date) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject sl : list("slots")) {
            if ((docNo == null || docNo.equals(sl.getString("doc_no")))
                    && (tmId == null || tmId.isEmpty() || tmId.equals(sl.getString("tm_id")))
                    && (date == null || date.isEmpty() || date.equals(sl.getString("reg_date")))) {
                l.add(sl);
            }
        }
        return l;
    }

    /** reg_sts / reg_num / surplus_num / reg_intro of a set of slots, put into a row. */
    static void putRegState(JSONObject row, List<JSONObject> sl) {
        int total = 0, open = 0, left = 0;
        for (JSONObject x : sl) {
            total += x.getIntValue("reg_num");
            if ("0".equals(x.getString("reg_sts"))) {
                open += x.getIntValue("reg_num");
                left += x.getIntValue("surplus_num");
            }
        }
        boolean stopped = !sl.isEmpty() && open == 0;
        with(row, "reg_sts", stopped ? "2" : "0", "reg_num", String.valueOf(stopped ? total : open),
                "surplus_num", String.valueOf(left), "reg_intro", sl.isEmpty() || stopped ? "3" : left > 0 ? "1" : "2");
    }

    JSONArray specials(JSONObject d) {
        JSONArray a = new JSONArray();
        for (Object id : d.getJSONArray("specials")) {
            JSONObject sp = find("specials", "special_id", (String) id);
            JSONObject o = obj("special_id", id, "special_nm", s(sp, "special_nm"));
            a.add(o);
        }
        return a;
    }

    /** A doctor row; tmId / date narrow the booking state (null = the main clinic, all coming days). */
    JSONObject doctorRow(JSONObject d, StandInServer.Req r, String tmId, String date) {
        String tm = tmId == null || tmId.isEmpty() ? d.getString("tm_id") : tmId;
        JSONObject c = clinic(tm);
        JSONObject dep = find("depts", "dep_id", d.getString("dep_id"));
        JSONObject o = obj("doc_no", d.getString("doc_no"), "doc_nm", d.getString("doc_nm"), "pho_pic", pic(s(d, "pic")),
                "title_rem", s(d, "title_rem"), "dep_id", s(d, "dep_id"), "dep_nm", s(dep, "dep_nm"), "tm_id", tm,
                "tm_nm", s(c, "tm_nm"), "doc_dis", dist(r, c), "tm_dis", dist(r, c), "is_famous", s(d, "is_famous"),
                "intro_level", s(d, "intro_level"), "praise_flg", s(d, "praise_flg"), "doc_typ", s(d, "doc_typ"),
                "mbl_flg", s(d, "mbl_flg"), "doc_introduce", s(d, "intro"), "rec_special", specials(d),
                "rec_docintro", tags(d.getJSONArray("tags"), "intro_nm"),
                "rec_famous", tags(d.getJSONArray("famous_tags"), "intro_nm"),
                "col_flg", has("fav_docs", usrNo(r), "doc_no", d.getString("doc_no")) ? "0" : "1");
        putRegState(o, slots(d.getString("doc_no"), tmId, date));
        return o;
    }

    // ----------------------------------------------------------------------------------- coupons

    /** mk_card_sts of a user's coupon: "0" usable now, "1" used or outside its validity. */
    static String couponSts(JSONObject c) {
        String now = now("yyyyMMddHHmmss");
        boolean inTime = now.compareTo(c.getString("mkc_beg_tm")) >= 0 && now.compareTo(c.getString("mkc_end_tm")) <= 0;
        return "0".equals(c.getString("used")) && inTime ? "0" : "1";
    }

    /** The user's usable coupons for an order kind (opr_typ "1" service, "2" appointment). */
    List<JSONObject> usableCoupons(String usrNo, String oprTyp) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : list("user_coupons")) {
            if (usrNo.equals(c.getString("usr_no")) && "0".equals(couponSts(c))
                    && ("0".equals(c.getString("opr_typ")) || c.getString("opr_typ").equals(oprTyp))) {
                l.add(c);
            }
        }
        return l;
    }

    JSONObject couponRow(JSONObject c) {
        JSONObject o = new JSONObject();
        for (String f : new String[]{"mk_card_no", "mk_nm", "mk_desc", "mk_typ", "vlm_amt", "mk_rate", "mkc_beg_tm", "mkc_end_tm"}) {
            o.put(f, s(c, f));
        }
        o.put("mk_card_sts", couponSts(c));
        o.put("use_flg", couponSts(c));
        return o;
    }

    /** The amount a coupon takes off a fee: cash up to the fee, mk_rate "1" all of it, else (10 - rate) tenths. */
    static BigDecimal discount(JSONObject c, BigDecimal fee) {
        BigDecimal off;
        if ("1".equals(c.getString("mk_typ"))) {
            off = amt(c.getString("vlm_amt"));
        } else if ("1".equals(c.getString("mk_rate"))) {
            off = fee;
        } else {
            off = fee.multiply(BigDecimal.TEN.subtract(amt(c.getString("mk_rate")))).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP);
        }
        return off.min(fee).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
    }
}
