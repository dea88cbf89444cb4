// Stand-in server area: blocking a member, and the match and member rankings
// counted from the likes and follows of a period.
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserApi {
    static void register(ApiServer s) {
        // A toggle: blocks the member, or lifts the block.
        s.route("api/member/block", req -> {
            Map<String, Object> me = req.member();
            Map<String, Object> to = Data.member(req.str("member_id"));
            if (to == null || Data.id(to) == Data.id(me)) {
                throw new ApiServer.Fail("用户不存在");
            }
            if (!Store.remove("block", r -> Store.same(r.get("member_id"), Data.id(me)) && Store.same(r.get("to_member_id"), Data.id(to)))) {
                Store.insert("block", Store.row("member_id", Data.id(me), "to_member_id", Data.id(to), "create_time", Store.now()));
            }
            return null;
        });
        // Matches by likes got in the period; members the viewer blocked are left out.
        s.route("api/top/match", req -> {
            Map<String, Object> viewer = req.memberOrNull();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object id : top(req, "like", "match_id")) {
                Map<String, Object> m = Store.byId("match", id);
                if (m != null && Data.shown(m) && !blocked(viewer, m.get("member_id"))) {
                    Map<String, Object> v = Data.matchView(m, viewer);
                    rows.add(Store.row("match_id", v.get("match_id"), "match_image", v.get("match_image"),
                            "member_id", v.get("member_id"), "member_image", v.get("member_image"), "nickname", v.get("nickname")));
                }
            }
            return pageList(req, rows);
        });
        // Members by follows got in the period.
        s.route("api/top/member", req -> {
            Map<String, Object> viewer = req.memberOrNull();
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object id : top(req, "follow", "to_member_id")) {
                Map<String, Object> m = Data.member(id);
                if (m != null && !blocked(viewer, id)) {
                    rows.add(Store.row("member_id", Data.id(m), "member_image", m.get("image"), "nickname", m.get("nickname"),
                            "sign", m.get("sign"), "height", Data.str(m.get("height"))));
                }
            }
            return pageList(req, rows);
        });
    }

    /**
     * The values of field in the table's rows made in the period ("0" the last hour, "1" the last
     * 7 days, "2" the last 30 days), most rows first, then the newest row first.
     */
    static List<Object> top(ApiServer.Req req, String table, String field) {
        long hour = 3600_000L;
        long span = "1".equals(req.str("type")) ? 7 * 24 * hour : "2".equals(req.str("type")) ? 30 * 24 * hour : hour;
        long from = System.currentTimeMillis() - span;
        Map<String, Integer> counts = new HashMap<>();
        Map<String, Long> latest = new HashMap<>();
        Map<String, Object> values = new HashMap<>();
        for (Map<String, Object> r : Store.where(table, r -> time(r.get("create_time")) >= from)) {
            String k = String.valueOf(r.get(field));
            counts.merge(k, 1, Integer::sum);
            latest.merge(k, time(r.get("create_time")), Math::max);
            values.put(k, r.get(field));
        }
        List<String> keys = new ArrayList<>(counts.keySet());
        keys.sort((a, b) -> counts.get(a).equals(counts.get(b)) ? Long.compare(latest.get(b), latest.get(a)) : counts.get(b) - counts.get(a));
        List<Object> out = new ArrayList<>();
        keys.forEach(k -> out.add(values.get(k)));
        return out;
    }

    static boolean blocked(Map<String, Object> viewer, Object memberId) {
        return viewer != null && Data.isBlock(Data.id(viewer), memberId);
    }

    /** The page of the list itself (the rankings answer a plain list, not {data, total}). */
    static Object pageList(ApiServer.Req req, List<Map<String, Object>> rows) {
        return Store.page(rows, req.integer("page", 1), req.integer("limit", 100)).get("data");
    }

    static long time(Object createTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(createTime)).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
