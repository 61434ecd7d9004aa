// Stand-in backend: turns the loaded seed file into the live state: relative times become dates,
// weekly schedules become dated time slots, seed users get their welcome coupons and messages, and
// the empty tables the requests fill (sessions, orders, registrations, favourites, ...) are added.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

final class Seed {

    /** How many days ahead (today included) time slots are open for booking. */
    static final int BOOKING_DAYS = 7;

    private Seed() {
    }

    static void prepare(JSONObject data) {
        Api.with(data, "seq", new JSONObject(), "sessions", new JSONObject(), "sms", new JSONObject());
        for (String t : new String[]{"sms_outbox", "patients", "user_coupons", "user_messages", "orders", "registrations",
                "fav_docs", "fav_posts", "follows", "feedback", "assistant", "calls"}) {
            data.put(t, new JSONArray());
        }
        LocalDateTime now = LocalDateTime.now();
        for (String t : new String[]{"posts", "comments", "replies"}) {
            for (Object o : data.getJSONArray(t)) {
                JSONObject x = (JSONObject) o;
                x.put("tx_tm", stamp(now.minusMinutes(x.getIntValue("minutes_ago"))));
            }
        }
        LocalDate today = now.toLocalDate();
        for (Object o : data.getJSONArray("activities")) {
            JSONObject a = (JSONObject) o;
            a.put("sta_at", stamp(today.plusDays(a.getIntValue("sta_days")).atTime(hm(a.getString("sta_hm")))));
            a.put("end_at", stamp(today.plusDays(a.getIntValue("end_days")).atTime(hm(a.getString("end_hm")))));
        }
        for (Object o : data.getJSONArray("offers")) {
            JSONObject a = (JSONObject) o;
            a.put("sta_at", stamp(today.plusDays(a.getIntValue("sta_days")).atStartOfDay()));
            a.put("end_at", stamp(today.plusDays(a.getIntValue("end_days")).atTime(23, 59, 59)));
        }
        JSONArray slots = new JSONArray();
        for (int d = 0; d < BOOKING_DAYS; d++) {
            LocalDate day = today.plusDays(d);
            int weekday = day.getDayOfWeek().getValue();
            String date = day.format(DateTimeFormatter.ofPattern("yyyyMMdd"));
            for (Object o : data.getJSONArray("schedules")) {
                JSONObject sc = (JSONObject) o;
                if (!sc.getJSONArray("weekdays").contains(weekday)) {
                    continue;
                }
                JSONArray times = sc.getJSONArray("slots");
                for (int i = 0; i < times.size(); i++) {
                    JSONObject t = times.getJSONObject(i);
                    JSONObject sl = Api.obj("reg_no", date + "-" + sc.getString("doc_no") + "-" + sc.getString("tm_id") + "-" + (i + 1),
                            "doc_no", sc.getString("doc_no"), "tm_id", sc.getString("tm_id"), "reg_date", date,
                            "reg_time", String.valueOf(weekday), "sta_tm", t.getString("sta_tm"),
                            "end_tm", t.getString("end_tm"), "reg_num", String.valueOf(t.getIntValue("reg_num")),
                            "surplus_num", String.valueOf(t.getIntValue("reg_num")), "reg_sts", sc.getString("reg_sts"),
                            "treat_fee", sc.getString("treat_fee"));
                    slots.add(sl);
                }
            }
        }
        data.put("slots", slots);
        for (Object o : data.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            u.put("card_flg", "1");
            u.put("reg_tm", stamp(now));
            welcome(data, u);
        }
    }

    /** What every new user gets: one coupon of each seed kind and the welcome messages (unread). */
    static void welcome(JSONObject data, JSONObject user) {
        String usrNo = user.getString("usr_no");
        LocalDate today = LocalDate.now();
        for (Object o : data.getJSONArray("coupons")) {
            JSONObject c = ((JSONObject) o).clone();
            Api.with(c, "mk_card_no", usrNo + "-" + c.getString("mk_id"), "usr_no", usrNo,
                    "mkc_beg_tm", stamp(today.plusDays(c.getIntValue("beg_days")).atStartOfDay()),
                    "mkc_end_tm", stamp(today.plusDays(c.getIntValue("end_days")).atTime(23, 59, 59)), "used", "0",
                    "hosp_ord_id", "");
            data.getJSONArray("user_coupons").add(c);
        }
        LocalDateTime now = LocalDateTime.now();
        for (Object o : data.getJSONArray("messages")) {
            JSONObject m = (JSONObject) o;
            JSONObject x = Api.obj("mess_jrn_no", next(data, "M", 50000), "usr_no", usrNo, "title", m.getString("title"),
                    "mess_inf", m.getString("mess_inf"), "tx_dt", stamp(now.minusMinutes(m.getIntValue("minutes_ago"))),
                    "mess_sts", "1");
            data.getJSONArray("user_messages").add(x);
        }
    }

    static String next(JSONObject data, String prefix, int start) {
        JSONObject seq = data.getJSONObject("seq");
        int n = seq.containsKey(prefix) ? seq.getIntValue(prefix) + 1 : start + 1;
        seq.put(prefix, n);
        return prefix + n;
    }

    static String stamp(LocalDateTime t) {
        return t.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
    }

    private static LocalTime hm(String hhmm) {
        return LocalTime.of(Integer.parseInt(hhmm.substring(0, 2)), Integer.parseInt(hhmm.substring(2)));
    }
}
