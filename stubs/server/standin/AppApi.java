// Stand-in backend: app-wide keys: the version check (against the App-Version request header), the
// share texts (computed from the shared doctor, clinic, post, activity, service or campaign) and the
// list of opened cities.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class AppApi extends Api {

    AppApi(StandInServer srv) {
        super(srv);
    }

    @Override
    void register(Map<String, StandInServer.Handler> r) {
        r.put("version/upd", this::checkVersion);
        r.put("version/share", this::share);
        r.put("gyg/openCityList", this::cities);
    }

    /** VER_UP_FLG "0" up to date (same or newer app), "1" update offered, "2" update forced. */
    JSONObject checkVersion(StandInServer.Req r) {
        JSONObject v = data().getJSONObject("latest_version");
        long app = (long) num(r.appVersion);
        long latest = (long) num(v.getString("ver_code"));
        return obj("VER_UP_FLG", app >= latest ? "0" : "1".equals(v.getString("force")) ? "2" : "1",
                "VER_LOC", pic(v.getString("apk")), "VER_REK", "新版本 " + v.getString("ver_nm") + "\n" + v.getString("ver_rek"));
    }

    JSONObject cities(StandInServer.Req r) {
        JSONArray a = new JSONArray();
        for (JSONObject c : list("cities")) {
            JSONObject o = obj("city_id", c.getString("city_id"), "city_nm", c.getString("city_nm"),
                    "rec_area", c.getJSONArray("rec_area"));
            a.add(o);
        }
        JSONObject o = new JSONObject();
        o.put("rec_city", a);
        return o;
    }

    JSONObject share(StandInServer.Req r) {
        JSONObject sh = shareOf(r.s("share_typ"), r.s("share_str"));
        sh.remove("plain");
        return sh;
    }

    private static String cut(String text, int n) {
        return text.length() > n ? text.substring(0, n) + "…" : text;
    }

    /** title, content (URL-encoded for posts, share_typ "4"), pic, downLink, and plain = content as text. */
    JSONObject shareOf(String typ, String str) {
        JSONObject tpl = data().getJSONObject("shares").getJSONObject(typ);
        if (tpl == null) {
            throw fail("分享类型错误");
        }
        JSONObject v = new JSONObject();
        String picture = "/img/app-logo.png";
        switch (typ) {
            case "0":
            case "3": {
                JSONObject d = need("doctors", "doc_no", str, "医生");
                List<String> sp = new ArrayList<>();
                for (Object x : specials(d)) {
                    sp.add(((JSONObject) x).getString("special_nm"));
                }
                with(v, "doc_nm", d.getString("doc_nm"), "title_rem", d.getString("title_rem"),
                        "tm_nm", s(clinic(d.getString("tm_id")), "tm_nm"), "special", String.join("、", sp));
                picture = d.getString("pic");
                break;
            }
            case "1": {
                JSONObject c = need("clinics", "tm_id", str, "医馆");
                with(v, "tm_nm", c.getString("tm_nm"), "addr", c.getString("addr"),
                        "tags", String.join("、", c.getJSONArray("tags").toJavaList(String.class)));
                picture = c.getString("pic");
                break;
            }
            case "4": {
                JSONObject p = need("posts", "inf_id", str, "帖子");
                String text = s(p, "card_inf");
                v.put("title", s(p, "card_title").isEmpty() ? cut(text, 20) : p.getString("card_title"));
                v.put("text", cut(text, 60));
                JSONArray imgs = p.getJSONArray("rec_img");
                picture = !imgs.isEmpty() ? imgs.getString(0) : !s(p, "thupic_url").isEmpty() ? p.getString("thupic_url")
                        : !s(p, "wx_pic").isEmpty() ? p.getString("wx_pic") : s(find("users", "usr_no", p.getString("usr_no")), "pho_url");
                break;
            }
            case "11":
            case "15":
            case "20": {
                JSONObject a = "20".equals(typ) ? need("offers", "pro_id", str, "活动") : need("activities", "pro_id", str, "活动");
                with(v, "pro_nm", a.getString("pro_nm"), "sta", show(a.getString("sta_at"), "yyyy-MM-dd"),
                        "end", show(a.getString("end_at"), "yyyy-MM-dd"), "pro_addr", s(a, "pro_addr"),
                        "tm_nm", s(clinic(a.getString("tm_id")), "tm_nm"));
                picture = a.getString("pic");
                break;
            }
            case "14": {
                JSONObject p = need("products", "prod_id", str, "服务");
                for (String f : new String[]{"prod_nm", "prod_price", "prod_original_price"}) {
                    v.put(f, p.getString(f));
                }
                v.put("tm_nm", s(clinic(p.getString("tm_id")), "tm_nm"));
                picture = p.getString("pic");
                break;
            }
            default:
                break;
        }
        String title = fill(tpl.getString("title"), v);
        String content = fill(tpl.getString("content"), v);
        return obj("title", title, "content", "4".equals(typ) ? enc(content) : content, "plain", content,
                "pic", pic(picture), "downLink", srv.url() + "/web/share?typ=" + enc(typ) + "&str=" + enc(str));
    }

    private static String fill(String template, JSONObject values) {
        String t = template;
        for (String k : values.keySet()) {
            t = t.replace("{" + k + "}", values.getString(k));
        }
        return t;
    }
}
