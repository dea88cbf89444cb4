// Stand-in server area for search and goods discovery: keyword search of matches, goods and
// members, hot words counted from what was searched (table "search_word": keyword, qty), search by
// tags (styles / scenes / bodys lists, height ranges), goods lists from its own "goods" table
// (seeded at start: goods_name, image, price, original_price, like_qty, is_recommend, pid =
// category 1 上装 2 下装 3 鞋履 4 配饰, link = buy link, create_time) and the discover adverts
// ("advert": image, content, title).
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class SearchApi {
    static void register(ApiServer s) {
        if (Store.table("goods").isEmpty()) {
            String[][] seed = {{"白色基础T恤", "59", "99", "1"}, {"直筒牛仔裤", "159", "159", "2"}, {"复古跑鞋", "299", "399", "3"},
                    {"帆布双肩包", "89", "89", "4"}, {"条纹衬衫", "129", "169", "1"}};
            for (int i = 0; i < seed.length; i++) {
                Store.insert("goods", Store.row("goods_name", seed[i][0], "image", "goods" + (i + 1), "price", seed[i][1],
                        "original_price", seed[i][2], "like_qty", 10 * (i + 1), "is_recommend", (i + 1) % 2,
                        "pid", Store.integer(seed[i][3]), "link", "https://item.taobao.com/item.htm?id=" + (1001 + i),
                        "create_time", "2026-01-0" + (i + 1) + " 10:00:00"));
            }
        }
        if (Store.table("advert").isEmpty()) {
            Store.insert("advert", Store.row("title", "春季穿搭指南", "image", "advert1",
                    "content", "<p>春天到了，试试<b>浅色外套</b>。</p>"));
        }
        s.route("api/discovery/goods_hot", req -> Store.row("data", hot()));
        s.route("api/discovery/goods_welfare", req -> Store.row("data", welfare()));
        // Recommended goods ("1") or all of them, newest first, then by price when asked.
        s.route("api/goods/get", req -> {
            String key = req.str("keyword", "");
            List<Map<String, Object>> rows = Store.where("goods", g -> String.valueOf(g.get("goods_name")).contains(key)
                    && (!"1".equals(req.str("is_recommend")) || Store.integer(g.get("is_recommend")) == 1));
            rows.sort(Comparator.comparing((Map<String, Object> g) -> String.valueOf(g.get("create_time"))).reversed());
            if ("price".equals(req.str("orderType"))) {
                Comparator<Map<String, Object>> byPrice = Comparator.comparingDouble(g -> price(g.get("price")));
                rows.sort("desc".equals(req.str("orderSort")) ? byPrice.reversed() : byPrice);
            }
            return Store.page(rows, req.integer("page", 1), 20);
        });
        s.route("api/search/hot", req -> Store.row("data", Store.where("search_word", w -> true).stream()
                .sorted(Comparator.comparingInt((Map<String, Object> w) -> Store.integer(w.get("qty"))).reversed())
                .limit(10).map(w -> Store.row("value", w.get("keyword"))).collect(Collectors.toList())));
        // Matches whose text or author's nickname holds the keyword.
        s.route("api/search/match", req -> {
            String key = req.str("keyword", "");
            count(key, req);
            return matchPage(req, m -> String.valueOf(m.get("content")).contains(key)
                    || String.valueOf(Data.member(m.get("member_id")) == null ? "" : Data.member(m.get("member_id")).get("nickname")).contains(key));
        });
        s.route("api/search/member", req -> {
            Map<String, Object> me = req.memberOrNull();
            String key = req.str("keyword", "");
            List<Map<String, Object>> rows = Store.where("member", m -> key.length() > 0 && String.valueOf(m.get("nickname")).contains(key))
                    .stream().map(m -> FollowApi.followView(m, me)).collect(Collectors.toList());
            return Store.page(rows, req.integer("page", 1), req.integer("limit", 20));
        });
        s.route("api/search/tags", req -> matchPage(req, tags(req)));
        s.route("api/match/get", req -> matchPage(req, tags(req)));
        s.route("api/advert/get", req -> Store.where("advert", a -> true));
    }

    /** The ten most liked goods. */
    static List<Map<String, Object>> hot() {
        return Store.where("goods", g -> true).stream()
                .sorted(Comparator.comparingInt((Map<String, Object> g) -> Store.integer(g.get("like_qty"))).reversed())
                .limit(10).collect(Collectors.toList());
    }

    /** Goods on offer: the price is below the original price. */
    static List<Map<String, Object>> welfare() {
        return Store.where("goods", g -> price(g.get("price")) < price(g.get("original_price")));
    }

    /** Counts a keyword searched (its match tab, first page), for the hot words. */
    static void count(String key, ApiServer.Req req) {
        if (key.isEmpty() || req.integer("page", 1) != 1) {
            return;
        }
        synchronized (SearchApi.class) {
            Map<String, Object> w = Store.first("search_word", "keyword", key);
            if (w == null) {
                Store.insert("search_word", Store.row("keyword", key, "qty", 1));
            } else {
                w.put("qty", Store.integer(w.get("qty")) + 1);
            }
        }
    }

    /** Published, approved matches passing the filter, most liked first ("hot") or newest first. */
    static Map<String, Object> matchPage(ApiServer.Req req, Predicate<Map<String, Object>> filter) {
        Map<String, Object> me = req.memberOrNull();
        Comparator<Map<String, Object>> newest = Comparator.comparingInt((Map<String, Object> m) -> Data.id(m)).reversed();
        Comparator<Map<String, Object>> order = "hot".equals(req.str("orderType"))
                ? Comparator.comparingInt((Map<String, Object> m) -> Data.count("like", "match_id", Data.id(m))).reversed().thenComparing(newest)
                : newest;
        List<Map<String, Object>> rows = Store.where("match", m -> Data.shown(m) && filter.test(m))
                .stream().sorted(order).map(m -> Data.matchView(m, me)).collect(Collectors.toList());
        return Store.page(rows, req.integer("page", 1), req.integer("limit", 20));
    }

    /** Each chosen group must meet the match: one of its styles / scenes / bodys, or its height in a range. */
    static Predicate<Map<String, Object>> tags(ApiServer.Req req) {
        List<?> styles = list(req, "styles"), scenes = list(req, "scenes"), bodys = list(req, "bodys"), heights = list(req, "heights");
        return m -> any(styles, m.get("styles")) && any(scenes, m.get("scenes")) && any(bodys, m.get("bodys"))
                && (heights.isEmpty() || heights.stream().anyMatch(h -> inRange((List<?>) h, Store.integer(m.get("height")))));
    }

    static List<?> list(ApiServer.Req req, String name) {
        List<?> l = ApiServer.GSON.fromJson(req.str(name, "[]"), List.class);
        return l == null ? new ArrayList<>() : l;
    }

    static boolean any(List<?> chosen, Object have) {
        return chosen.isEmpty() || (have instanceof List && chosen.stream().anyMatch(((List<?>) have)::contains));
    }

    /** [low, high] in cm, "0" for no bound: ["0","170"] is below 170, ["180","0"] from 180 up. */
    static boolean inRange(List<?> range, int height) {
        int low = Store.integer(range.get(0)), high = Store.integer(range.get(1));
        return height > 0 && height >= low && (high == 0 || height < high);
    }

    static double price(Object p) {
        try {
            return Double.parseDouble(String.valueOf(p));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
