// Stand-in backend: account keys: SMS code and login, profile, patients, messages, coupons,
// favourite doctors, feedback and the medical-assistant form.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class AccountApi extends Api {

    private static final SecureRandom RANDOM = new SecureRandom();

    AccountApi(StandInServer srv) {
        super(srv);
    }

    @Override
    void register(Map<String, StandInServer.Handler> r) {
        r.put("usr/sentChkCod", this::sendCode);
        r.put("usr/logReg", this::login);
        r.put("usr/usrLogOut", this::logout);
        r.put("usr/qryUsrInfo", this::userInfo);
        r.put("usr/chgUsrPho", this::changePhoto);
        r.put("usr/chgUsrNm", this::changeName);
        r.put("usr/updUsrId", this::changeIdNumber);
        r.put("usr/chgMblNo", this::changePhone);
        r.put("usr/patientList", this::patients);
        r.put("usr/addPatient", this::addPatient);
        r.put("usr/updPatient", this::updatePatient);
        r.put("usr/delPatient", this::deletePatient);
        r.put("usr/saveAssistant", this::assistant);
        r.put("advise/suggest", this::feedback);
        r.put("usr/pushMegList", this::messages);
        r.put("usr/pushMessage", this::message);
        r.put("sale/qryLst", this::coupons);
        r.put("usr/usrFavLst", this::favouriteDoctors);
        r.put("usr/addDoc", this::toggleFavouriteDoctor);
    }

    // ----------------------------------------------------------------------------- SMS and login

    private static String phone(String text) {
        String p = text.replace(" ", "");
        if (!p.matches("1\\d{10}")) {
            throw fail("请输入正确的手机号");
        }
        return p;
    }

    JSONObject sendCode(StandInServer.Req r) {
        String mbl = phone(r.s("mbl_no"));
        String bus = r.s("bus_typ").isEmpty() ? "1" : r.s("bus_typ");
        if ("2".equals(bus) && find("users", "mbl_no", mbl) != null) {
            throw fail("该手机号已被注册");
        }
        String code = String.format("%04d", RANDOM.nextInt(10000));
        int minutes = data().getIntValue("sms_minutes");
        JSONObject sms = obj("code", code, "exp_tm", Seed.stamp(LocalDateTime.now().plusMinutes(minutes)));
        data().getJSONObject("sms").put(mbl + "|" + bus, sms);
        JSONObject sent = obj("mbl_no", mbl, "bus_typ", bus, "code", code, "tx_tm", now("yyyyMMddHHmmss"));
        arr("sms_outbox").add(sent);
        // No text message goes out here: the code is only printed to standard output and kept in
        // sms_outbox, where it can be read to log in.
        System.out.println("SMS to " + mbl + ": " + code);
        JSONObject o = new JSONObject();
        o.put("RSP_EX_TIME", String.valueOf(minutes * 60));
        return o;
    }

    /** Accepts the code last sent to the number for that business type (once, before it expires). */
    private void checkCode(String mbl, String bus, String code) {
        JSONObject sms = data().getJSONObject("sms").getJSONObject(mbl + "|" + bus);
        if (sms == null || !sms.getString("code").equals(code) || now("yyyyMMddHHmmss").compareTo(sms.getString("exp_tm")) > 0) {
            throw fail("验证码错误");
        }
        data().getJSONObject("sms").remove(mbl + "|" + bus);
    }

    JSONObject login(StandInServer.Req r) {
        String mbl = phone(r.s("mbl_no"));
        checkCode(mbl, "1", r.s("chk_no"));
        JSONObject u = find("users", "mbl_no", mbl);
        if (u == null) {
            u = new JSONObject();
            with(u, "usr_no", next("U", 10100), "mbl_no", mbl, "usr_nm", "", "usr_id", "",
                    "pho_url", data().getString("default_avatar"), "card_flg", "1", "reg_tm", now("yyyyMMddHHmmss"));
            arr("users").add(u);
            Seed.welcome(data(), u);
        }
        JSONObject sessions = data().getJSONObject("sessions");
        String usrNo = u.getString("usr_no");
        sessions.values().removeIf(v -> usrNo.equals(v));
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.getString("usr_no"));
        return obj("tokenNo", token, "usrNo", u.getString("usr_no"), "picUrlLoc", pic(u.getString("pho_url")),
                "usrId", s(u, "usr_id"), "usrNm", s(u, "usr_nm"));
    }

    JSONObject logout(StandInServer.Req r) {
        if (r.token != null) {
            data().getJSONObject("sessions").remove(r.token);
        }
        return new JSONObject();
    }

    // ----------------------------------------------------------------------------------- profile

    JSONObject userInfo(StandInServer.Req r) {
        JSONObject u = me(r);
        String no = u.getString("usr_no");
        int orders = 0;
        for (JSONObject ord : list("orders")) {
            if (no.equals(ord.getString("usr_no")) && "UP".contains(ord.getString("hosp_ord_sts"))) {
                orders++;
            }
        }
        int coupons = 0;
        for (JSONObject c : list("user_coupons")) {
            if (no.equals(c.getString("usr_no")) && "0".equals(couponSts(c))) {
                coupons++;
            }
        }
        return obj("usr_nm", s(u, "usr_nm"), "pho_url", pic(u.getString("pho_url")), "mbl_no", u.getString("mbl_no"),
                "usr_id", s(u, "usr_id"), "card_flg", s(u, "card_flg"), "ord_num", String.valueOf(orders),
                "mk_num", String.valueOf(coupons), "mk_flg", coupons > 0 ? "0" : "1");
    }

    JSONObject changePhoto(StandInServer.Req r) {
        JSONObject u = me(r);
        if (r.s("usr_pho_url").isEmpty()) {
            throw fail("请选择头像图片");
        }
        u.put("pho_url", storeImage(r.s("usr_pho_url"), "avatar"));
        JSONObject o = new JSONObject();
        o.put("card_pic_url", pic(u.getString("pho_url")));
        return o;
    }

    JSONObject changeName(StandInServer.Req r) {
        JSONObject u = me(r);
        String name = r.s("new_usr_nm");
        if (name.isEmpty() || name.length() > 20) {
            throw fail("请输入正确的姓名");
        }
        u.put("usr_nm", name);
        return new JSONObject();
    }

    private static String idNumber(String text) {
        String id = text.toUpperCase();
        if (!id.matches("\\d{15}|\\d{17}[\\dX]")) {
            throw fail("请输入正确的身份证号");
        }
        return id;
    }

    JSONObject changeIdNumber(StandInServer.Req r) {
        JSONObject u = me(r);
        String id = idNumber(r.s("usr_id"));
        if (!s(u, "usr_id").isEmpty() && !s(u, "usr_id").equals(id)) {
            throw fail("身份证号已设置，不能修改");
        }
        u.put("usr_id", id);
        return new JSONObject();
    }

    JSONObject changePhone(StandInServer.Req r) {
        JSONObject u = me(r);
        String mbl = phone(r.s("new_mbl_no"));
        if (mbl.equals(u.getString("mbl_no"))) {
            throw fail("新手机号不能与原手机号相同");
        }
        if (find("users", "mbl_no", mbl) != null) {
            throw fail("该手机号已被注册");
        }
        checkCode(mbl, "2", r.s("sign"));
        u.put("mbl_no", mbl);
        return new JSONObject();
    }

    // ---------------------------------------------------------------------------------- patients

    private List<JSONObject> myPatients(String usrNo) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : list("patients")) {
            if (usrNo.equals(p.getString("usr_no"))) {
                l.add(p);
            }
        }
        return l;
    }

    private JSONObject patientList(String usrNo) {
        JSONArray a = new JSONArray();
        for (JSONObject p : myPatients(usrNo)) {
            JSONObject o = new JSONObject();
            for (String f : new String[]{"conn_no", "conn_nm", "conn_id", "DEFAULT_FLG"}) {
                o.put(f, p.getString(f));
            }
            a.add(o);
        }
        JSONObject o = new JSONObject();
        o.put("rec_conn", a);
        return o;
    }

    private JSONObject myPatient(String usrNo, String connNo) {
        JSONObject p = find("patients", "conn_no", connNo);
        if (p == null || !usrNo.equals(p.getString("usr_no"))) {
            throw fail("就诊人不存在");
        }
        return p;
    }

    private void makeDefault(String usrNo, JSONObject p) {
        for (JSONObject x : myPatients(usrNo)) {
            x.put("DEFAULT_FLG", x == p ? "0" : "1");
        }
    }

    JSONObject patients(StandInServer.Req r) {
        return patientList(me(r).getString("usr_no"));
    }

    JSONObject addPatient(StandInServer.Req r) {
        String no = me(r).getString("usr_no");
        if (r.s("conn_nm").isEmpty()) {
            throw fail("请输入就诊人姓名");
        }
        String id = idNumber(r.s("conn_id"));
        for (JSONObject x : myPatients(no)) {
            if (id.equals(x.getString("conn_id"))) {
                throw fail("该就诊人已存在");
            }
        }
        boolean first = myPatients(no).isEmpty();
        JSONObject p = obj("conn_no", next("CN", 70000), "usr_no", no, "conn_nm", r.s("conn_nm"), "conn_id", id,
                "DEFAULT_FLG", "1");
        arr("patients").add(p);
        if (first || "0".equals(r.s("default_flg"))) {
            makeDefault(no, p);
        }
        return patientList(no);
    }

    JSONObject updatePatient(StandInServer.Req r) {
        String no = me(r).getString("usr_no");
        JSONObject p = myPatient(no, r.s("conn_no"));
        if (!r.s("conn_nm").isEmpty()) {
            p.put("conn_nm", r.s("conn_nm"));
        }
        if (!r.s("conn_id").isEmpty()) {
            p.put("conn_id", idNumber(r.s("conn_id")));
        }
        if ("0".equals(r.s("default_flg"))) {
            makeDefault(no, p);
        } else if ("1".equals(r.s("default_flg"))) {
            p.put("DEFAULT_FLG", "1");
        }
        return patientList(no);
    }

    JSONObject deletePatient(StandInServer.Req r) {
        String no = me(r).getString("usr_no");
        JSONObject p = myPatient(no, r.s("conn_no"));
        if (myPatients(no).size() <= 1) {
            throw fail("至少需要保留一位就诊人");
        }
        arr("patients").remove(p);
        if ("0".equals(p.getString("DEFAULT_FLG"))) {
            makeDefault(no, myPatients(no).get(0));
        }
        return patientList(no);
    }

    // ------------------------------------------------------------------------- forms and messages

    /** Open without a login (the form asks for a contact phone); a logged-in user's own number is the default. */
    JSONObject assistant(StandInServer.Req r) {
        if (r.s("disease_cont").isEmpty()) {
            throw fail("请填写病情描述");
        }
        JSONObject o = obj("usr_no", usrNo(r),
                "new_mbl_no", r.s("new_mbl_no").isEmpty() && r.user != null ? r.user.getString("mbl_no") : phone(r.s("new_mbl_no")),
                "disease_cont", r.s("disease_cont"), "tx_tm", now("yyyyMMddHHmmss"));
        arr("assistant").add(o);
        return new JSONObject();
    }

    JSONObject feedback(StandInServer.Req r) {
        if (r.s("cpt_cont").isEmpty()) {
            throw fail("请填写反馈内容");
        }
        JSONObject o = obj("usr_no", usrNo(r), "cpt_cont", r.s("cpt_cont"), "cpt_mbl_no", r.s("cpt_mbl_no"),
                "tx_tm", now("yyyyMMddHHmmss"));
        arr("feedback").add(o);
        return new JSONObject();
    }

    JSONObject messages(StandInServer.Req r) {
        String no = me(r).getString("usr_no");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : list("user_messages")) {
            if (no.equals(m.getString("usr_no"))) {
                JSONObject o = new JSONObject();
                for (String f : new String[]{"mess_jrn_no", "title", "mess_inf", "tx_dt", "mess_sts"}) {
                    o.put(f, m.getString(f));
                }
                rows.add(o);
            }
        }
        rows.sort((a, b) -> b.getString("tx_dt").compareTo(a.getString("tx_dt")));
        return page(rows, r.s("page_num"), 10);
    }

    JSONObject message(StandInServer.Req r) {
        String no = me(r).getString("usr_no");
        JSONObject m = find("user_messages", "mess_jrn_no", r.s("mess_jrn_no"));
        if (m == null || !no.equals(m.getString("usr_no"))) {
            throw fail("消息不存在");
        }
        m.put("mess_sts", "0");
        JSONObject o = obj("title", m.getString("title"), "mess_inf", m.getString("mess_inf"), "tx_dt", m.getString("tx_dt"));
        return o;
    }

    // ------------------------------------------------------------------ coupons, favourite doctors

    JSONObject coupons(StandInServer.Req r) {
        String no = me(r).getString("usr_no");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : list("user_coupons")) {
            if (no.equals(c.getString("usr_no"))) {
                rows.add(couponRow(c));
            }
        }
        rows.sort((a, b) -> a.getString("mk_card_sts").compareTo(b.getString("mk_card_sts")));
        return obj("list", rows, "page_num", "1", "pages", "1");
    }

    JSONObject favouriteDoctors(StandInServer.Req r) {
        String no = me(r).getString("usr_no");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject f : list("fav_docs")) {
            JSONObject d = find("doctors", "doc_no", f.getString("doc_no"));
            if (no.equals(f.getString("usr_no")) && d != null) {
                rows.add(doctorRow(d, r, null, null));
            }
        }
        Collections.reverse(rows);
        return page(rows, r.s("page_num"), 10);
    }

    JSONObject toggleFavouriteDoctor(StandInServer.Req r) {
        String no = me(r).getString("usr_no");
        JSONObject d = need("doctors", "doc_no", r.s("doc_no"), "医生");
        JSONObject o = new JSONObject();
        o.put("colFlg", toggle("fav_docs", no, "doc_no", d.getString("doc_no")) ? "0" : "1");
        return o;
    }
}
