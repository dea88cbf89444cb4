// Stand-in server area for the "me" pages: my background, my member fields and push flags, WeChat
// binding, and the settings web pages (Setup.html, Binding.html, guide_3.html) whose links call
// the screens' JS bridge ("android").
package standin;

import java.util.List;
import java.util.Map;

public class MineApi {
    /** The fields api/member/edit may change; "styles" and "scenes" come as JSON array text. */
    static final String[] FIELDS = {"password", "nickname", "image", "background", "sex", "sign", "age", "height",
            "weight", "school", "school_location", "city_name", "city_id", "registration_id", "styles", "scenes",
            "is_first_login", "is_push_fan", "is_push_comment", "is_push_likefollow", "is_push_pu", "is_push_top",
            "device_tokens"};

    static void register(ApiServer s) {
        s.route("api/member/change", req -> {
            Map<String, Object> me = req.member();
            String key = req.str("background", "");
            if (key.isEmpty()) {
                throw new ApiServer.Fail("请选择背景图片");
            }
            me.put("background", key);
            return null;
        });
        s.route("api/member/info", req -> Data.memberView(req.member(), req.member()));
        // A partial update: only the fields sent change.
        s.route("api/member/edit", req -> {
            Map<String, Object> me = req.member();
            for (String f : FIELDS) {
                String v = req.str(f);
                if (v == null) {
                    continue;
                }
                if (f.equals("nickname") && v.trim().isEmpty()) {
                    throw new ApiServer.Fail("请输入昵称");
                }
                me.put(f, f.equals("styles") || f.equals("scenes") ? ApiServer.GSON.fromJson(v, List.class) : v);
            }
            return null;
        });
        s.route("api/member/putWechat", req -> {
            Map<String, Object> me = req.member();
            String unionid = req.str("unionid", "");
            if (unionid.isEmpty()) {
                throw new ApiServer.Fail("微信授权失败");
            }
            Map<String, Object> other = Store.first("member", "unionid", unionid);
            if (other != null && other != me) {
                throw new ApiServer.Fail("该微信已绑定其他账号");
            }
            me.put("openid", req.str("openid"));
            me.put("unionid", unionid);
            return null;
        });
        s.route("api/member/delWechat", req -> {
            Map<String, Object> me = req.member();
            if (me.get("unionid") == null) {
                throw new ApiServer.Fail("未绑定微信");
            }
            me.remove("openid");
            me.remove("unionid");
            return null;
        });
        s.page("views/Setup.html", SETUP);
        s.page("views/Binding.html", BINDING);
        s.page("views/guide_3.html", GUIDE);
    }

    /** Posts a form to the API with the page's token, as the settings pages do. */
    static final String SCRIPT = """
            <script>
            var token = new URLSearchParams(location.search).get('access_token');
            function post(path, data, done) {
              fetch('/' + path, {method: 'POST', headers: {'access-token': token,
                'Content-Type': 'application/x-www-form-urlencoded'}, body: new URLSearchParams(data)})
                .then(function (r) { return r.json(); })
                .then(function (r) { r.status == 0 ? done() : android.showToast(r.message); });
            }
            // Each section is a page of its own: #id shows it, and going back returns.
            function show() {
              var id = location.hash.slice(1) || document.querySelector('section').id;
              document.querySelectorAll('section').forEach(function (s) { s.hidden = s.id != id; });
              document.title = document.getElementById(id).dataset.title;
            }
            window.onhashchange = show;
            window.onload = show;
            </script>
            """;

    static final String SETUP = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>设置</title>" + SCRIPT + """
            <script>
            var image = '';
            function ShowImg(key) { image = key; document.getElementById('avatar').textContent = key; }
            function amendChange() {
              var data = {nickname: document.getElementById('nickname').value, sign: document.getElementById('sign').value};
              if (image) data.image = image;
              post('api/member/edit', data, function () { android.showToast('修改成功'); });
            }
            function SchoolGet() {
              post('api/member/edit', {school: document.getElementById('school').value}, function () { android.appFunc('getSchool'); });
            }
            function feedbackBtn() { android.feedbackOnclick(); }
            function cancelChange() { document.getElementById('wechat').textContent = '未绑定'; }
            </script></head><body>
            <section id="main" data-title="设置">
              <p><a href="#profile">个人资料</a></p>
              <p><a href="#account">账户与安全</a></p>
              <p><a href="javascript:android.feedbackOnclick()">意见反馈</a></p>
              <p><a href="javascript:android.appFunc('about')">关于衣型</a></p>
              <p><a href="javascript:android.appFunc('logout')">退出登录</a></p>
            </section>
            <section id="profile" data-title="个人资料">
              <p><a href="javascript:android.setImage()">头像</a> <span id="avatar"></span></p>
              <p>昵称 <input id="nickname"></p>
              <p>签名 <input id="sign"></p>
              <p><a href="#school_page">学校</a></p>
            </section>
            <section id="school_page" data-title="添加学校"><p>学校 <input id="school"></p></section>
            <section id="account" data-title="账户与安全">
              <p><a href="javascript:android.appFunc('bindPhone')">绑定手机号</a></p>
              <p>微信 <span id="wechat"></span> <a href="javascript:android.appFunc('ToWeChat')">绑定</a>
                <a href="javascript:android.appFunc('delWeChat')">解除绑定</a></p>
            </section>
            </body></html>
            """;

    static final String BINDING = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>绑定手机号</title></head><body>"
            + "<p><a href=\"javascript:android.appFunc('bindPhone')\">绑定手机号</a></p></body></html>";

    /** The web variant of the wizard's styles and scenes steps. */
    static final String GUIDE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>穿搭风格</title>" + SCRIPT + """
            <script>
            function pick(box) { return Array.from(document.querySelectorAll(box + ' input:checked')).map(function (i) { return i.value; }); }
            function next() { android.startUserInfo(JSON.stringify(pick('#styles')), JSON.stringify(pick('#scenes'))); }
            </script></head><body>
            <section id="styles" data-title="穿搭风格">
              <label><input type="checkbox" value="潮男">潮男</label> <label><input type="checkbox" value="简约">简约</label>
              <label><input type="checkbox" value="商务">商务</label>
              <p><a href="#scenes">下一步</a></p>
            </section>
            <section id="scenes" data-title="选择场景">
              <label><input type="checkbox" value="日常">日常</label> <label><input type="checkbox" value="约会">约会</label>
              <p><a href="javascript:next()">完成</a></p>
            </section>
            </body></html>
            """;
}
