// Stand-in server area: upload tokens, the Qiniu-style upload that the image host then serves.
package standin;

import java.util.UUID;

public class CommonApi {
    static void register(ApiServer s) {
        s.route("common/config/token", req -> {
            // Shaped as Qiniu's "ak:sign:policy" (the SDK reads scope and deadline from the policy).
            String policy = java.util.Base64.getUrlEncoder().encodeToString(("{\"scope\":\"xs\",\"deadline\":"
                    + (System.currentTimeMillis() / 1000 + 3600) + "}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            String token = "xs:" + UUID.randomUUID().toString().replace("-", "") + ":" + policy;
            Store.insert("upload_token", Store.row("token", token));
            return token;
        });
        // Qiniu upload (posted to the zone host root): token, key and file; answers {"key","hash"}.
        s.route("", req -> {
            byte[] file = req.file;
            if (Store.first("upload_token", "token", req.str("token")) == null || file == null) {
                return new ApiServer.Raw(401, Store.row("error", "invalid upload"));
            }
            String key = req.str("key", UUID.randomUUID().toString().replace("-", ""));
            ApiServer.FILES.put(key, file);
            return new ApiServer.Raw(200, Store.row("key", key, "hash", Integer.toHexString(java.util.Arrays.hashCode(file))));
        });
    }
}
