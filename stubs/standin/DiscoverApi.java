// Stand-in server area for the discover page's lists: the matches of members I follow, the
// newest matches and the newest members, over the shared member/match/follow tables.
package standin;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class DiscoverApi {
    static void register(ApiServer s) {
        // Matches of the members I follow, newest first (FollowModel).
        s.route("api/discovery/follow", req -> {
            Map<String, Object> me = req.member();
            List<Map<String, Object>> rows = matches(m -> Data.isFollow(Data.id(me), m.get("member_id"))).stream().map(m -> {
                Map<String, Object> v = Data.matchView(m, me);
                Map<String, Object> c = Store.where("collect", r -> Store.same(r.get("member_id"), Data.id(me)) && Store.same(r.get("match_id"), Data.id(m)))
                        .stream().findFirst().orElse(null);
                v.put("group_id", c == null ? 0 : Store.integer(c.get("group_id")));
                return v;
            }).collect(Collectors.toList());
            return Store.page(rows, req.integer("page", 1), req.integer("limit", 15));
        });
        // Every member's matches, newest first (NewsMatchModel).
        s.route("api/discovery/match", req -> {
            Map<String, Object> viewer = req.memberOrNull();
            List<Map<String, Object>> rows = matches(m -> true).stream().map(m -> Data.matchView(m, viewer)).collect(Collectors.toList());
            return Store.page(rows, req.integer("page", 1), req.integer("limit", 15));
        });
        // The members who joined last first (NewsUserModel).
        s.route("api/discovery/member", req -> {
            Map<String, Object> viewer = req.memberOrNull();
            List<Map<String, Object>> rows = ListApi.newest(Store.where("member", m -> true)).stream()
                    .map(m -> FollowApi.followView(m, viewer)).collect(Collectors.toList());
            return Store.page(rows, req.integer("page", 1), req.integer("limit", 15));
        });
    }

    /** Published, approved matches (Data.shown) that pass the filter, newest first. */
    static List<Map<String, Object>> matches(java.util.function.Predicate<Map<String, Object>> filter) {
        return ListApi.newest(Store.where("match", m -> Data.shown(m) && filter.test(m)));
    }
}
