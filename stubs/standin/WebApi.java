// Stand-in server area for the web screens: the start-up promotion window (table "move_window":
// image, link, title, type), the update check (table "release": device, version, url, content),
// a goods entry for the share card, and the plain H5 pages (campaign, goods, goods lists) whose
// links call the JS bridge ("android") of the screen that shows them.
package standin;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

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
        s.page("views/week.html", page("本周主题", link("weekTheme", "1", "本周主题搭配") + link("talentRecommend", "1", "达人推荐")
                + link("singleGoodsBackSlide", "1", "单品") + link("checkPastDetail", "1", "查看往期") + link("toUserPage", "1", "达人主页")));
        s.page("views/product_details.html", page("产品详情", link("singleGoodsBackSlide", "2", "相似单品")
                + link("singleGoodsBuyOnclick", "https://item.taobao.com/item.htm?id=1000", "去购买")));
        StringBuilder goods = new StringBuilder();
        for (Map<String, Object> g : Store.where("goods", g -> true)) {
            goods.append(link("singleGoodsBackSlide", String.valueOf(g.get("id")), String.valueOf(g.get("goods_name"))));
        }
        s.page("views/popularity.html", page("人气单品", goods.toString()));
        s.page("views/welfare.html", page("福利单品", goods.toString()));
        s.page("views/classify.html", page("品类页", goods.toString()));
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
