// Stand-in server area for the web screens: the start-up promotion window (table "move_window":
// image, link, title, type), the update check (table "release": device, version, url, content),
// a goods entry for the share card, and the plain H5 pages (campaign issues by week, goods, goods
// lists), made per request from the tables, whose links call the JS bridge ("android") of the screen
// that shows them; an unknown id answers "not found".
package standin;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class WebApi {
    static void register(ApiServer s) {
        // The newest promotion, or none.
        s.route("common/config/get", req -> newest("move_window"));
        // The newest release for the device if it is newer than the version asked about.
        s.route("common/index/version_get", req -> Store.where("release", r -> Store.same(r.get("device"), req.str("device"))
                && compare(String.valueOf(r.get("version")), req.str("version", "0")) > 0).stream()
                .max((a, b) -> compare(String.valueOf(a.get("version")), String.valueOf(b.get("version")))).orElse(null));
        s.route("api/goods/find", req -> {
            Map<String, Object> g = Store.byId("goods", req.str("id"));
            if (g == null) {
                throw new ApiServer.Fail("商品不存在");
            }
            return Store.row("goods_name", g.get("goods_name"), "image", g.get("image"));
        });
        s.page("views/week.html", req -> week(req.str("id")));
        s.page("views/product_details.html", req -> {
            if (req.str("id") == null) { // 搭配详情 opens it without an id: the goods to pick from
                return page("搭配详情", goods(Store.where("goods", o -> true)));
            }
            Map<String, Object> g = Store.byId("goods", req.str("id"));
            return g == null ? null : page("产品详情", "<h2>" + esc(g.get("goods_name")) + "</h2><img src=\"/" + g.get("image")
                    + "-match536\"><p>¥" + g.get("price") + "</p>" + link("singleGoodsBuyOnclick", String.valueOf(g.get("link")), "去购买")
                    + "<h3>相似单品</h3>" + goods(Store.where("goods", o -> o != g && Store.same(o.get("pid"), g.get("pid")))));
        });
        // The goods it was opened for first, then the hot goods.
        s.page("views/popularity.html", req -> {
            Map<String, Object> g = Store.byId("goods", req.str("id"));
            List<Map<String, Object>> list = new ArrayList<>(SearchApi.hot());
            list.remove(g);
            if (g != null) {
                list.add(0, g);
            }
            return g == null && !"0".equals(req.str("id", "0")) ? null : page("人气单品", goods(list));
        });
        s.page("views/welfare.html", req -> page("福利单品", goods(SearchApi.welfare())));
        s.page("views/classify.html", req -> req.str("pid") == null ? null
                : page("品类页", goods(Store.where("goods", g -> Store.same(g.get("pid"), req.str("pid"))))));
    }

    /**
     * A campaign issue: the week (id yyyyww, this week without one) and the matches published in it,
     * most liked first; its expert is the top match's author; its goods are those the matches link.
     */
    static String week(String id) {
        int now = weekOf(Store.now()), w = id == null ? now : Store.integer(id);
        List<Map<String, Object>> matches = DiscoverApi.matches(m -> weekOf(m.get("create_time")) == w);
        if (matches.isEmpty() && w != now) {
            return null;
        }
        matches.sort(Comparator.comparingInt(m -> -Data.count("like", "match_id", Data.id(m))));
        StringBuilder body = new StringBuilder("<h3>主题搭配</h3>");
        matches.forEach(m -> body.append(link("weekTheme", "" + Data.id(m), esc(m.get("content")))));
        Map<String, Object> talent = matches.isEmpty() ? null : Data.member(matches.get(0).get("member_id"));
        body.append("<h3>达人推荐</h3>");
        if (talent != null) {
            matches.stream().filter(m -> Store.same(m.get("member_id"), Data.id(talent)))
                    .forEach(m -> body.append(link("talentRecommend", "" + Data.id(m), esc(m.get("content")))));
            body.append(link("toUserPage", "" + Data.id(talent), esc(talent.get("nickname")) + "的主页"));
        }
        Set<Object> links = matches.stream().flatMap(m -> MatchApi.list(m.get("product")).stream())
                .map(p -> ((Map<?, ?>) p).get("link")).collect(Collectors.toSet());
        body.append("<h3>单品</h3>").append(goods(Store.where("goods", g -> links.contains(g.get("link")))));
        body.append("<h3>查看往期</h3>");
        DiscoverApi.matches(m -> weekOf(m.get("create_time")) < w).stream().map(m -> weekOf(m.get("create_time")))
                .distinct().sorted(Comparator.reverseOrder()).forEach(p -> body.append(link("checkPastDetail", "" + p, p / 100 + "年第" + p % 100 + "周")));
        return page(w == now ? "本周主题" : w / 100 + "年第" + w % 100 + "周", body.toString());
    }

    /** yyyyww, the ISO week of a "yyyy-MM-dd HH:mm:ss" time; 0 for none. */
    static int weekOf(Object time) {
        try {
            LocalDate d = LocalDate.parse(String.valueOf(time).split(" ")[0]);
            return d.get(IsoFields.WEEK_BASED_YEAR) * 100 + d.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
        } catch (DateTimeException e) {
            return 0;
        }
    }

    /** Links to the goods pages: name and price. */
    static String goods(List<Map<String, Object>> rows) {
        StringBuilder out = new StringBuilder();
        rows.forEach(g -> out.append(link("singleGoodsBackSlide", "" + Data.id(g), esc(g.get("goods_name")) + " ¥" + g.get("price"))));
        return out.toString();
    }

    static String esc(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static Map<String, Object> newest(String table) {
        List<Map<String, Object>> rows = Store.where(table, r -> true);
        return rows.stream().max(Comparator.comparingInt(Data::id)).orElse(null);
    }

    /** Compares dotted version numbers: "1.2.10" is above "1.2.9". */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Store.integer(i < x.length ? x[i] : "0") - Store.integer(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    static String link(String method, String arg, String text) {
        return "<p><a href=\"javascript:android." + method + "('" + arg + "')\">" + text + "</a></p>";
    }
}
