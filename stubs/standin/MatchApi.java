// Stand-in server area: one match in detail (as the viewer sees it), who liked or saved it,
// forwards, its share poster (a PNG made here and served by the image host), reports, deleting it.
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class MatchApi {
    static void register(ApiServer s) {
        // Every look counts as a view; a match not shown (Data.shown) is for its author only.
        s.route("api/match/find", req -> {
            Map<String, Object> m = match(req);
            if (!Data.shown(m, req.memberOrNull())) {
                throw new ApiServer.Fail("搭配不存在");
            }
            m.put("preview_qty", Store.integer(m.get("preview_qty")) + 1);
            return detailsView(m, req.memberOrNull());
        });
        s.route("api/match/like_get", req -> people(req, "like"));
        s.route("api/match/collect_get", req -> people(req, "collect"));
        s.route("api/match/setForward", req -> {
            Map<String, Object> m = match(req);
            m.put("forward_qty", Store.integer(m.get("forward_qty")) + 1);
            return null;
        });
        s.route("api/match/QrCode", req -> {
            Map<String, Object> m = match(req);
            String key = "poster" + Data.id(m);
            ApiServer.FILES.put(key, poster(Data.id(m)));
            return Store.row("image", key);
        });
        // type 1 reports a match (match_id), type 3 a member (to_member_id).
        s.route("api/feedback/put", req -> {
            Map<String, Object> me = req.member();
            int type = req.integer("type", 0);
            String desc = req.str("desc", "");
            if (desc.trim().isEmpty()) {
                throw new ApiServer.Fail("举报内容不能为空");
            }
            if (type == 1 && Store.byId("match", req.str("match_id")) == null
                    || type == 3 && Data.member(req.str("to_member_id")) == null || type != 1 && type != 3) {
                throw new ApiServer.Fail("举报失败");
            }
            Store.insert("feedback", Store.row("member_id", Data.id(me), "type", type, "desc", desc,
                    "match_id", req.integer("match_id", 0), "to_member_id", req.integer("to_member_id", 0), "create_time", Store.now()));
            return null;
        });
        // Only its author deletes a match; its likes, saves, comments and notices go with it.
        s.route("api/match/del", req -> {
            Map<String, Object> me = req.member();
            Map<String, Object> m = match(req);
            if (!Store.same(m.get("member_id"), Data.id(me))) {
                throw new ApiServer.Fail("只能删除自己的搭配");
            }
            Store.remove("match", r -> r == m);
            for (String t : new String[]{"like", "collect", "comment", "message"}) {
                Store.remove(t, r -> Store.same(r.get("match_id"), Data.id(m)));
            }
            return null;
        });
    }

    static Map<String, Object> match(ApiServer.Req req) {
        Map<String, Object> m = Store.byId("match", req.str("match_id"));
        if (m == null) {
            throw new ApiServer.Fail("搭配不存在");
        }
        return m;
    }

    /** MatchDetailsModel: the list fields plus tags, products, counters and the viewer's state. */
    static Map<String, Object> detailsView(Map<String, Object> m, Map<String, Object> viewer) {
        int id = Data.id(m);
        int me = Data.id(viewer);
        Map<String, Object> v = Data.matchView(m, viewer);
        List<Map<String, Object>> product = new ArrayList<>();
        if (m.get("product") instanceof List) {
            for (Object o : (List<?>) m.get("product")) {
                Map<?, ?> p = (Map<?, ?>) o;
                product.add(Store.row("desc", p.get("desc"), "size", p.get("size"), "price", Data.str(p.get("price")), "tb_link", p.get("link")));
            }
        }
        Map<String, Object> collect = Store.where("collect", r -> Store.same(r.get("member_id"), me) && Store.same(r.get("match_id"), id))
                .stream().findFirst().orElse(null);
        Object owner = m.get("member_id");
        v.putAll(Store.row("styles", list(m.get("styles")), "scenes", list(m.get("scenes")), "bodys", list(m.get("bodys")),
                "tags", list(m.get("tags")), "custom_tags", list(m.get("custom_tags")), "images", list(m.get("images")),
                "product", product, "height", Data.str(m.get("height")), "weight", Data.str(m.get("weight")),
                "preview_qty", Store.integer(m.get("preview_qty")),
                "is_comment", Store.where("comment", r -> Store.same(r.get("member_id"), me) && Store.same(r.get("match_id"), id)).isEmpty() ? 0 : 1,
                "is_follow", viewer != null && Data.isFollow(me, owner) ? 1 : 0,
                "been_follow", viewer != null && Data.isFollow(owner, me) ? 1 : 0,
                "group_id", collect == null ? 0 : Store.integer(collect.get("group_id"))));
        return v;
    }

    static List<?> list(Object o) {
        return o instanceof List ? (List<?>) o : new ArrayList<>();
    }

    /** Who liked or saved the match, newest first (LikeModel / CollectionModel). */
    static Object people(ApiServer.Req req, String table) {
        Map<String, Object> m = match(req);
        Map<String, Object> viewer = req.memberOrNull();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : ListApi.newest(Store.find(table, "match_id", Data.id(m)))) {
            Map<String, Object> who = Data.member(r.get("member_id"));
            if (who != null) {
                Map<String, Object> v = Data.memberView(who, viewer);
                v.putAll(Store.row("create_time", r.get("create_time"), "match_id", Data.id(m), "match_image", m.get("image")));
                rows.add(v);
            }
        }
        return Store.page(rows, req.integer("page", 1), 20);
    }

    /** A 90x120 PNG: a colour band per match over a white card. */
    static byte[] poster(int matchId) {
        int w = 90, h = 120;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean band = y < 40;
                raw.write(band ? (matchId * 53) & 0xff : 255);
                raw.write(band ? (matchId * 97) & 0xff : 255);
                raw.write(band ? 160 : 255);
            }
        }
        try {
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
                d.write(raw.toByteArray());
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(java.nio.charset.StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
