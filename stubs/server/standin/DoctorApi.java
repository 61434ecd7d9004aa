// Stand-in backend: doctors, clinics (医馆), schedules and time slots, search and the phone-call key.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class DoctorApi extends Api {

    DoctorApi(StandInServer srv) {
        super(srv);
    }

    @Override
    void register(Map<String, StandInServer.Handler> r) {
        r.put("doc/docLstqry", this::experts);
        r.put("home/famousDoc", this::famousDoctors);
        r.put("doc/qryRegList", this::bookableDoctors);
        r.put("doc/qryEgLst", this::clinics);
        r.put("gyg/famDocDetail", this::doctorDetail);
        r.put("gyg/famIn", this::doctorClinics);
        r.put("doc/docRegList", this::doctorRoster);
        r.put("doc/docCaseNews", this::casesAndNews);
        r.put("gyg/gygHyLst", this::timeSlots);
        r.put("gyg/qryDetail", this::clinicDetail);
        r.put("gyg/qryRegDutyRoster", this::clinicRoster);
        r.put("gyg/regTimeDocList", this::clinicDoctorsOnDate);
        r.put("gyg/qryDocLst", this::clinicDoctors);
        r.put("gyg/qryGoodsLst", this::clinicServices);
        r.put("gyg/usrCall", this::call);
        r.put("home/qrySpecific", this::searchKeywords);
        r.put("serach/searchLst", this::search);
    }

    // ------------------------------------------------------------------------------- doctor lists

    /** Does the clinic lie in the requested city / area ("" = any)? */
    private boolean inPlace(JSONObject clinic, String cityId, String areaId) {
        return clinic != null && (cityId.isEmpty() || cityId.equals(clinic.getString("city_id")))
                && (areaId.isEmpty() || areaId.equals(clinic.getString("area_id")));
    }

    private boolean doctorMatches(JSONObject d, StandInServer.Req r) {
        return inPlace(clinic(d.getString("tm_id")), r.s("city_id"), r.s("area_id"))
                && (r.s("dep_id").isEmpty() || r.s("dep_id").equals(d.getString("dep_id")))
                && (r.s("special_id").isEmpty() || d.getJSONArray("specials").contains(r.s("special_id")));
    }

    private JSONArray depts() {
        JSONArray a = new JSONArray();
        for (JSONObject d : list("depts")) {
            JSONObject o = obj("dep_id", d.getString("dep_id"), "dep_nm", d.getString("dep_nm"));
            a.add(o);
        }
        return a;
    }

    private JSONArray specialsOf(String kind) {
        JSONArray a = new JSONArray();
        for (JSONObject sp : list("specials")) {
            if (kind == null || kind.equals(sp.getString("kind"))) {
                JSONObject o = obj("special_id", sp.getString("special_id"), "special_nm", sp.getString("special_nm"));
                a.add(o);
            }
        }
        return a;
    }

    /** Famous doctors first, then by distance. */
    private List<JSONObject> doctorRows(StandInServer.Req r, boolean famousOnly) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject d : list("doctors")) {
            if (doctorMatches(d, r) && (!famousOnly || "0".equals(d.getString("is_famous")))) {
                rows.add(doctorRow(d, r, null, null));
            }
        }
        rows.sort((a, b) -> a.getString("is_famous").equals(b.getString("is_famous"))
                ? Double.compare(num(a.getString("doc_dis")), num(b.getString("doc_dis")))
                : a.getString("is_famous").compareTo(b.getString("is_famous")));
        return rows;
    }

    JSONObject experts(StandInServer.Req r) {
        JSONObject o = obj("rec", page(doctorRows(r, false), r.s("page_num"), 10), "dept", depts(),
                "rec_phy", specialsOf("phy"), "doc_special", specialsOf("dis"), "rec_date", new JSONArray());
        return o;
    }

    JSONObject famousDoctors(StandInServer.Req r) {
        return obj("rec", page(doctorRows(r, true), r.s("page_num"), 10), "dept", depts(), "rec_phy", specialsOf("phy"),
                "doc_special", specialsOf("dis"), "rec_date", new JSONArray());
    }

    /** The booking days (today and the next days) as DateTimeInfo rows. */
    private JSONArray bookingDates() {
        JSONArray a = new JSONArray();
        LocalDate today = LocalDate.now();
        for (int i = 0; i < Seed.BOOKING_DAYS; i++) {
            LocalDate d = today.plusDays(i);
            JSONObject o = obj("reg_date", d.format(DateTimeFormatter.ofPattern("yyyyMMdd")),
                    "reg_time", String.valueOf(d.getDayOfWeek().getValue()));
            a.add(o);
        }
        return a;
    }

    JSONObject bookableDoctors(StandInServer.Req r) {
        JSONArray dates = bookingDates();
        String date = r.s("reg_date").isEmpty() ? dates.getJSONObject(0).getString("reg_date") : r.s("reg_date");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject d : list("doctors")) {
            if (!r.s("dep_id").isEmpty() && !r.s("dep_id").equals(d.getString("dep_id"))) {
                continue;
            }
            for (Object tm : d.getJSONArray("tm_ids")) {
                if (inPlace(clinic((String) tm), r.s("city_id"), r.s("area_id")) && !slots(d.getString("doc_no"), (String) tm, date).isEmpty()) {
                    rows.add(doctorRow(d, r, (String) tm, date));
                }
            }
        }
        rows.sort((a, b) -> a.getString("reg_intro").compareTo(b.getString("reg_intro")));
        JSONObject o = obj("rec", page(rows, r.s("page_num"), 10), "dept", depts(), "rec_date", dates,
                "rec_phy", new JSONArray(), "doc_special", new JSONArray());
        return o;
    }

    // ---------------------------------------------------------------------------- doctor detail

    JSONObject doctorDetail(StandInServer.Req r) {
        JSONObject d = need("doctors", "doc_no", r.s("doc_no"), "医生");
        JSONObject row = doctorRow(d, r, null, null);
        JSONObject o = new JSONObject();
        for (String f : new String[]{"doc_no", "doc_nm", "title_rem", "is_famous", "rec_docintro", "pho_pic", "doc_introduce", "col_flg",
                "rec_special", "intro_level", "praise_flg", "tm_id", "tm_nm", "dep_nm"}) {
            o.put(f, row.get(f));
        }
        return o;
    }

    JSONObject doctorClinics(StandInServer.Req r) {
        JSONObject d = need("doctors", "doc_no", r.s("doc_no"), "医生");
        JSONArray a = new JSONArray();
        for (Object tm : d.getJSONArray("tm_ids")) {
            a.add(clinicRow(clinic((String) tm), r));
        }
        JSONObject o = new JSONObject();
        o.put("list", a);
        return o;
    }

    JSONObject doctorRoster(StandInServer.Req r) {
        JSONObject d = need("doctors", "doc_no", r.s("doc_no"), "医生");
        Map<String, List<JSONObject>> byDay = new TreeMap<>();
        for (JSONObject sl : slots(d.getString("doc_no"), null, null)) {
            byDay.computeIfAbsent(sl.getString("reg_date") + "|" + sl.getString("tm_id"), k -> new ArrayList<>()).add(sl);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> e : byDay.entrySet()) {
            rows.add(rosterRow(e.getValue().get(0).getString("reg_date"), e.getValue().get(0).getString("reg_time"),
                    e.getValue().get(0).getString("tm_id"), e.getValue()));
        }
        if (rows.isEmpty() && "0".equals(d.getString("mbl_flg"))) {
            // booked by phone only: one row a day with no slots ("联系医馆")
            for (Object o : bookingDates()) {
                JSONObject day = (JSONObject) o;
                rows.add(rosterRow(day.getString("reg_date"), day.getString("reg_time"), d.getString("tm_id"), new ArrayList<>()));
            }
        }
        JSONObject o = page(rows, "1", Math.max(1, rows.size()));
        return o;
    }

    private JSONObject rosterRow(String date, String weekday, String tmId, List<JSONObject> sl) {
        JSONObject c = clinic(tmId);
        JSONObject o = obj("reg_date", date, "reg_time", weekday, "tm_id", tmId, "hos_id", tmId, "tm_nm", s(c, "tm_nm"),
                "tm_mbl_no", s(c, "phone"));
        putRegState(o, sl);
        o.remove("reg_intro");
        return o;
    }

    JSONObject casesAndNews(StandInServer.Req r) {
        JSONObject d = need("doctors", "doc_no", r.s("doc_no"), "医生");
        JSONArray cases = new JSONArray();
        for (Object x : d.getJSONArray("cases")) {
            JSONObject c = ((JSONObject) x).clone();
            c.put("case_url", pic(c.getString("case_url")));
            cases.add(c);
        }
        JSONArray news = new JSONArray();
        for (Object x : d.getJSONArray("news")) {
            JSONObject c = ((JSONObject) x).clone();
            c.put("news_url", pic(c.getString("news_url")));
            news.add(c);
        }
        return obj("rec_case", cases, "recews", news);
    }

    JSONObject timeSlots(StandInServer.Req r) {
        need("doctors", "doc_no", r.s("doc_no"), "医生");
        JSONArray a = new JSONArray();
        for (JSONObject sl : slots(r.s("doc_no"), r.s("hos_id"), r.s("reg_date"))) {
            JSONObject o = obj("reg_no", sl.getString("reg_no"), "sta_tm", sl.getString("sta_tm"),
                    "end_tm", sl.getString("end_tm"),
                    "surplus_num", "0".equals(sl.getString("reg_sts")) ? sl.getString("surplus_num") : "0");
            a.add(o);
        }
        JSONObject o = obj("reg_date", r.s("reg_date"), "rec", a);
        return o;
    }

    // ----------------------------------------------------------------------------------- clinics

    JSONObject clinics(StandInServer.Req r) {
        JSONArray serves = arr("serves");
        JSONArray sizes = arr("sizes");
        String serveId = pick(serves, r.s("serve"), "serve_id");
        String sizeId = pick(sizes, r.s("sizes"), "size_id");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : list("clinics")) {
            if (inPlace(c, r.s("city_id"), r.s("area_id")) && (serveId.isEmpty() || serveId.equals(c.getString("serve_id")))
                    && (sizeId.isEmpty() || sizeId.equals(c.getString("size_id")))) {
                rows.add(clinicRow(c, r));
            }
        }
        rows.sort((a, b) -> Double.compare(num(a.getString("tm_dis")), num(b.getString("tm_dis"))));
        return obj("rec_tmserve", serves, "rec_tmsize", sizes, "rec", page(rows, r.s("page_num"), 10));
    }

    /** serve / sizes are 1-based positions in the filter lists ("" = any). */
    private static String pick(JSONArray items, String position, String idField) {
        int i = (int) num(position);
        return i >= 1 && i <= items.size() ? items.getJSONObject(i - 1).getString(idField) : "";
    }

    JSONObject clinicDetail(StandInServer.Req r) {
        JSONObject c = need("clinics", "tm_id", r.s("tm_id"), "医馆");
        JSONObject city = find("cities", "city_id", c.getString("city_id"));
        return obj("tm_id", c.getString("tm_id"), "tm_nm", c.getString("tm_nm"), "pho_pic", pic(c.getString("pic")),
                "add_nm", s(city, "city_nm") + areaName(c), "DETAIL_ADDR", street(c),
                "hos_lat", c.getString("lat"), "hos_lng", c.getString("lng"),
                "rec_tmintro", tags(c.getJSONArray("tags"), "intro_nm"), "tm_introduce", s(c, "intro"),
                "rec_tmrmk", pics(c.getJSONArray("intro_pics"), "pic_url"),
                "rec_tmlbt", pics(c.getJSONArray("banners"), "pic_url"), "tm_mbl_no", s(c, "phone"));
    }

    JSONObject clinicRoster(StandInServer.Req r) {
        need("clinics", "tm_id", r.s("tm_id"), "医馆");
        Map<String, String> days = new TreeMap<>();
        for (JSONObject sl : list("slots")) {
            if (r.s("tm_id").equals(sl.getString("tm_id"))) {
                days.put(sl.getString("reg_date"), sl.getString("reg_time"));
            }
        }
        JSONArray a = new JSONArray();
        for (Map.Entry<String, String> e : days.entrySet()) {
            JSONObject o = obj("reg_date", e.getKey(), "reg_time", e.getValue());
            a.add(o);
        }
        JSONObject o = new JSONObject();
        o.put("rec", a);
        return o;
    }

    JSONObject clinicDoctorsOnDate(StandInServer.Req r) {
        String tm = need("clinics", "tm_id", r.s("tm_id"), "医馆").getString("tm_id");
        String date = r.s("reg_date");
        if (date.isEmpty()) {
            JSONArray days = clinicRoster(r).getJSONArray("rec");
            date = days.isEmpty() ? "" : days.getJSONObject(0).getString("reg_date");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject d : list("doctors")) {
            if (!slots(d.getString("doc_no"), tm, date).isEmpty()) {
                rows.add(doctorRow(d, r, tm, date));
            }
        }
        return page(rows, r.s("page_num"), 10);
    }

    JSONObject clinicDoctors(StandInServer.Req r) {
        String tm = need("clinics", "tm_id", r.s("tm_id"), "医馆").getString("tm_id");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject d : list("doctors")) {
            if (d.getJSONArray("tm_ids").contains(tm)) {
                rows.add(doctorRow(d, r, tm, null));
            }
        }
        return page(rows, r.s("page_num"), 10);
    }

    JSONObject clinicServices(StandInServer.Req r) {
        String tm = need("clinics", "tm_id", r.s("tm_id"), "医馆").getString("tm_id");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject p : list("products")) {
            if (tm.equals(p.getString("tm_id"))) {
                rows.add(productRow(p, r));
            }
        }
        JSONObject o = page(rows, r.s("page_num"), 10);
        o.put("rec_prodtyp", new JSONArray());
        return o;
    }

    /** The number to dial: the clinic's (tm_id), else the doctor's clinic (a doc_no), else the hotline. */
    JSONObject call(StandInServer.Req r) {
        JSONObject u = me(r);
        JSONObject c = clinic(r.s("tm_id"));
        if (c == null) {
            JSONObject d = find("doctors", "doc_no", r.s("tm_id"));
            c = d == null ? null : clinic(d.getString("tm_id"));
        }
        String number = c == null ? data().getString("hotline") : c.getString("phone");
        JSONObject log = obj("usr_no", u.getString("usr_no"), "call_mbl_no", r.s("call_mbl_no"), "tm_id", r.s("tm_id"),
                "scene_typ", r.s("scene_typ"), "enc_mbl_no", number, "tx_tm", now("yyyyMMddHHmmss"));
        arr("calls").add(log);
        JSONObject o = new JSONObject();
        o.put("enc_mbl_no", number);
        return o;
    }

    // ------------------------------------------------------------------------------------ search

    JSONObject searchKeywords(StandInServer.Req r) {
        JSONArray cats = new JSONArray();
        for (JSONObject c : list("categories")) {
            JSONObject o = obj("category_id", c.getString("category_id"), "category_nm", c.getString("category_nm"));
            cats.add(o);
        }
        JSONObject o = obj("dept", depts(), "rec_serve", cats, "rec_special", specialsOf(null));
        return o;
    }

    private static boolean mentions(String text, String words) {
        return words.isEmpty() || text.contains(words);
    }

    JSONObject search(StandInServer.Req r) {
        String q = r.s("search_content");
        String dep = r.s("dep_id"), sp = r.s("special_id"), cat = r.s("category_id"), city = r.s("city_id");
        List<JSONObject> docs = new ArrayList<>();
        if (cat.isEmpty()) {
            for (JSONObject d : list("doctors")) {
                JSONObject row = doctorRow(d, r, null, null);
                String text = d.getString("doc_nm") + row.getString("dep_nm") + row.getString("tm_nm") + row.getString("rec_special")
                        + d.getString("tags");
                if (inPlace(clinic(d.getString("tm_id")), city, "") && (dep.isEmpty() || dep.equals(d.getString("dep_id")))
                        && (sp.isEmpty() || d.getJSONArray("specials").contains(sp)) && mentions(text, q)) {
                    docs.add(row);
                }
            }
        }
        List<JSONObject> services = new ArrayList<>();
        if (dep.isEmpty() && sp.isEmpty()) {
            for (JSONObject p : list("products")) {
                JSONObject row = productRow(p, r);
                String text = p.getString("prod_nm") + row.getString("category_nm") + row.getString("tm_nm") + s(p, "prod_introduce");
                if (inPlace(clinic(p.getString("tm_id")), city, "") && (cat.isEmpty() || cat.equals(p.getString("category_id")))
                        && mentions(text, q)) {
                    services.add(row);
                }
            }
        }
        List<JSONObject> clinics = new ArrayList<>();
        if (cat.isEmpty()) {
            for (JSONObject c : list("clinics")) {
                boolean staffed = dep.isEmpty() && sp.isEmpty();
                for (JSONObject d : list("doctors")) {
                    staffed |= d.getJSONArray("tm_ids").contains(c.getString("tm_id")) && (dep.isEmpty() || dep.equals(d.getString("dep_id")))
                            && (sp.isEmpty() || d.getJSONArray("specials").contains(sp));
                }
                if (inPlace(c, city, "") && staffed && mentions(c.getString("tm_nm") + c.getString("addr") + c.getString("tags"), q)) {
                    clinics.add(clinicRow(c, r));
                }
            }
        }
        return obj("rec_doc", docs.subList(0, Math.min(3, docs.size())),
                "rec_svr", services.subList(0, Math.min(3, services.size())),
                "rec_tm", clinics.subList(0, Math.min(3, clinics.size())), "rec_doc_has_page", page(docs, r.s("page_num"), 10),
                "rec_svr_has_page", page(services, r.s("page_num"), 10), "rec_tm_has_page", page(clinics, r.s("page_num"), 10),
                "rec_tmserve", new JSONArray(), "rec_tmsize", new JSONArray());
    }
}
