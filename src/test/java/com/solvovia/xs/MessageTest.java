/*
 * Robolectric tests drive the app's messages screens from end to end against the ApiServer and
 * ChatServer, and read results back from the Store tables, the Realm chat log and the laid-out
 * views. Each test logs in with a fresh number from PHONE, builds the activities it needs and
 * polls with TestSupport.await, because answers arrive off the main thread. The @Before method
 * resets the shared IMSocketClient link, so each test starts unconnected and openApp can wait for
 * a link of its own. Peer plays the other member as a raw WebSocket client, and the private
 * helpers lay out lists, click by text and query the chat log.
 */
package com.solvovia.xs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.solvovia.xs.XSIM.IMSocketClient;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.widget.button.SwitchButton;
import com.solvovia.xs.model.chat.ChatLog;
import com.solvovia.xs.model.chat.ChatMember;
import com.solvovia.xs.model.mine.MemberModel;
import com.solvovia.xs.view.activity.LoginActivity;
import com.solvovia.xs.view.activity.MainActivity;
import com.solvovia.xs.view.activity.message.AuthorityChatActivity;
import com.solvovia.xs.view.activity.message.CheckPictureActivity;
import com.solvovia.xs.view.activity.message.NotificationSettingsActivity;
import com.solvovia.xs.view.activity.message.PrivateLetterActivity;
import com.solvovia.xs.view.activity.message.PrivateLetterDetailsActivity;
import com.solvovia.xs.view.activity.ranking.MatchDetailsActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import io.realm.Realm;
import standin.ApiServer;
import standin.ChatServer;
import standin.Data;
import standin.Store;

/** Messages page, private letters over the chat server, the assistant, pictures and push. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * The seed adds nanoTime modulo 1000, times 100, to a fixed base: a remainder of 437 gives
     * 13800080000 + 43700 = 13800123700. Each test then takes the next value with incrementAndGet,
     * so every login within a run is a different number.
     */
    private static final AtomicLong PHONE = new AtomicLong(13800080000L + System.nanoTime() % 1000 * 100);

    /**
     * Runs before every test. It starts the chat server, then reports a link for 1.5 s while the
     * main looper runs, and only then closes the singleton link and clears the flag.
     */
    @Before
    public void chatLinkOfThisTest() throws InterruptedException {
        ChatServer.start();
        // Retry timers of earlier tests' links (IMSocketClient.timer) stop once they see a link.
        MyApplication.IS_CONNECT = true;
        // The sleep is the loop's step, so the looper is idled about thirty times, 50 ms apart,
        // before the deadline passes.
        for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(50)) {
            ShadowLooper.idleMainLooper();
        }
        // The flag is cleared only after the old link is closed, so the next openApp can't mistake
        // a link left from an earlier test for its own.
        IMSocketClient.getInstance().closeConnect();
        MyApplication.IS_CONNECT = false;
    }

    // ---- messages page ----

    @Test
    public void messagesPageListsNoticesAndLeadsOn() {
        // Member b comments, member c likes, collects into a new folder and follows me. My own
        // reply on my match must not count, so the page should show exactly four notices.
        MemberModel me = TestSupport.login(String.valueOf(PHONE.incrementAndGet()));
        Map<String, Object> b = TestSupport.newMember("小美");
        Map<String, Object> c = TestSupport.newMember("小杰");
        String match = String.valueOf(TestSupport.newMatch(me.getId(), "今日穿搭").get("id")), cToken = (String) c.get("access_token");
        // What members do tells me; what I do myself does not.
        TestSupport.post("api/comment/put", (String) b.get("access_token"), "match_id", match, "content", "好看");
        TestSupport.post("api/comment/put", me.getAccess_token(), "match_id", match, "content", "谢谢");
        TestSupport.post("api/match/like", cToken, "match_id", match);
        TestSupport.post("api/match/group_put", cToken, "group_id", "", "group_name", "夏天");
        TestSupport.post("api/match/collect", cToken, "match_id", match, "group_id", "" + Data.id(Store.first("folder", "member_id", Data.id(c))));
        TestSupport.post("api/follow/put", cToken, "member_id", String.valueOf(me.getId()));
        // Clicking the message tab and idling the looper lets the messages fragment attach before
        // its list is looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_message).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rv = main.findViewById(R.id.rv_message);
        // The adapter is set and filled only after the notices come back, so the count is polled
        // and not read once.
        TestSupport.await(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 4);
        TestSupport.await(() -> "4条未读".equals(text(main, R.id.tv_unread)));

        // newest first; the follow notice with its follow button
        List<View> rows = rows(rv);
        String[] descs = {"关注了你", "收藏了你的搭配", "赞了你的搭配", "评论了你的搭配"};
        for (int i = 0; i < 4; i++) {
            assertEquals(descs[i], text(rows.get(i), R.id.tv_desc));
        }
        assertEquals("关注", text(rows.get(0), R.id.tv_follow));
        // Tapping the button follows c back. The store then records the follow, and the row's
        // label changes to the mutual-follow text.
        rows.get(0).findViewById(R.id.tv_follow).performClick();
        TestSupport.await(() -> Data.isFollow(me.getId(), Data.id(c)));
        // Rows are fetched again because rebinding can replace the views held in the earlier list.
        TestSupport.await(() -> "相互关注".equals(text(rows(rv).get(0), R.id.tv_follow)));

        // the comment opens its match with the comments, and marks the notices read
        assertEquals("好看", text(rows(rv).get(3), R.id.tv_content));
        // Row 3, the oldest, is b's comment, as the content check above confirms.
        rows(rv).get(3).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The extra is an int and the match id a string, so the int is turned into a string before
        // comparing.
        assertEquals(match, "" + next.getIntExtra("match_id", 0));
        assertTrue(next.getBooleanExtra("is_show_comment", false));
        // Opening a notice marks every notice of this member read, which unread(me) shows by
        // coming back empty.
        TestSupport.await(() -> unread(me).isEmpty());

        main.findViewById(R.id.tv_private_letter).performClick();
        assertEquals(PrivateLetterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tv_notification_settings).performClick();
        assertEquals(NotificationSettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // A member turns the fans switch off, then the comment switch before the first answer comes: both stay off.
    @Test
    public void twoSwitchesTurnedOffQuicklyBothStayOff() throws Exception {
        MemberModel me = TestSupport.login(String.valueOf(PHONE.incrementAndGet()));
        // The loop below polls this map, which works only while the server writes its changes into
        // this same row.
        Map<String, Object> row = Store.byId("member", me.getId());
        // The page extra of 2 opens the app directly on the messages page.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 2)).setup().get();
        TestSupport.tap(main.findViewById(R.id.tv_notification_settings));
        NotificationSettingsActivity settings = Robolectric.buildActivity(NotificationSettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        SwitchButton fans = settings.findViewById(R.id.sb_fans);
        SwitchButton comment = settings.findViewById(R.id.sb_comment);
        TestSupport.await(() -> fans.isChecked() && comment.isChecked());

        // This wait sleeps without running the main looper, so the server's answer to the fans
        // change is still queued when the comment switch is clicked. The test checks that handling
        // that late answer does not turn the first switch back on. It gives up after 10 s.
        fans.performClick();
        // wait until the server has the first change, leaving its answer unread on the main thread
        for (long end = System.currentTimeMillis() + 10000; !Store.same(row.get("is_push_fan"), 0) && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        comment.performClick();
        TestSupport.await(() -> Store.same(row.get("is_push_comment"), 0));
        // Once both answers have been handled, fans is still 0 in the store, and neither switch
        // shows checked.
        assertEquals(0, Store.integer(row.get("is_push_fan")));
        assertFalse(fans.isChecked() || comment.isChecked());
    }

    // A switch whose change fails (the login expired) flips back once, and the flip sends nothing.
    @Test
    public void aFailedSwitchFlipsBackWithoutSendingAgain() {
        MemberModel me = TestSupport.login(String.valueOf(PHONE.incrementAndGet()));
        NotificationSettingsActivity settings = Robolectric.buildActivity(NotificationSettingsActivity.class, new Intent()).setup().get();
        SwitchButton fans = settings.findViewById(R.id.sb_fans);
        TestSupport.await(fans::isChecked);
        // Replacing the stored token makes the token the app holds stop matching, so the next
        // change is refused as an expired login.
        Store.byId("member", me.getId()).put("access_token", "expired" + me.getId());
        fans.performClick();
        // runFor gives the failed answer a second to come back and be handled.
        TestSupport.runFor(1000);
        assertTrue(fans.isChecked());
        // Each failed answer sends the member to login once.
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // A second started activity would mean the flip back had sent a request of its own, whose
        // failure opened login again.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void noticesPageByScrollAndUnreadCountFollowsReading() {
        MemberModel me = TestSupport.login(String.valueOf(PHONE.incrementAndGet()));
        Map<String, Object> b = TestSupport.newMember("阿杰");
        for (int i = 0; i < 25; i++) {
            // Twenty-five ranking notices (type 7) with no match attached, all unread, so there is
            // more than one page.
            notice(me, b, 7, null, "你的搭配上榜了" + i, null);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 2)).setup().get();
        RecyclerView rv = main.findViewById(R.id.rv_message);
        SmartRefreshLayout refresh = main.findViewById(R.id.smart_refresh);
        // The first page holds 20 rows, while the unread label counts all 25.
        TestSupport.await(() -> rv.getAdapter().getItemCount() == 20);
        TestSupport.await(() -> "25条未读".equals(text(main, R.id.tv_unread)));
        // autoLoadMore asks for the next page. That page brings the last 5 rows, after which the
        // layout reports no more data.
        assertTrue(refresh.autoLoadMore());
        TestSupport.await(() -> rv.getAdapter().getItemCount() == 25 && !refresh.isLoading());
        assertTrue(refresh.isNoMoreData());

        // a ranking notice without a match opens the rankings; coming back shows nothing unread
        rows(rv).get(0).performClick();
        assertEquals("com.solvovia.xs.view.activity.mine.RankingActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TestSupport.await(() -> unread(me).isEmpty());
        // Switching to page 0 and back to page 2 reloads the messages page. With nothing unread,
        // the label is hidden and NEW_MSG is cleared.
        main.setFragment(0);
        main.setFragment(2);
        TestSupport.await(() -> main.findViewById(R.id.tv_unread).getVisibility() == View.GONE);
        assertFalse(MyApplication.NEW_MSG);
    }

    @Test
    public void pushClickOpensMessagesPage() {
        TestSupport.login(String.valueOf(PHONE.incrementAndGet()));
        Application app = RuntimeEnvironment.getApplication();
        // Pending main-thread work is run before the click handler is fetched from the push agent.
        ShadowLooper.idleMainLooper();
        // A payload of type 1 should route the click to MainActivity, which is started from the
        // application context.
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, new UMessage("{\"type\":1}"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        // The started intent must show the fragment tagged page2, the messages page.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("page2").isVisible());
    }

    // ---- private letters over the chat server ----

    @Test
    public void twoMembersChatEndToEnd() throws Exception {
        MemberModel me = TestSupport.login(String.valueOf(PHONE.incrementAndGet()));
        Map<String, Object> b = TestSupport.newMember("小林");
        // The peer logs in as member b before the app opens, so the message below goes over a live
        // link.
        Peer peer = new Peer(Data.id(b));
        MainActivity main = openApp(me);

        // say returns once the server's receipt arrives, and the await then waits for the message
        // to reach this device's Realm log.
        peer.say(me.getId(), "在吗");
        TestSupport.await(() -> log("在吗") != null);
        main.findViewById(R.id.tv_tab_message).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.tv_private_letter).performClick();
        PrivateLetterActivity letters = Robolectric.buildActivity(PrivateLetterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = letters.findViewById(R.id.rv_letter);
        // Two rows: b's conversation and the assistant, which every member's list holds.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        // newest first: 小林's conversation, unread, above the assistant
        View row = rows(list).get(0);
        assertEquals("小林", text(row, R.id.tv_name));
        assertEquals("在吗", text(row, R.id.tv_content));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_red_dot).getVisibility());
        assertEquals("衣型小助手", text(rows(list).get(1), R.id.tv_name));

        row.findViewById(R.id.private_letter_lay).performClick();
        Intent open = shadowOf(letters).getNextStartedActivity();
        // The details screen is opened with the other member's id as a string extra.
        assertEquals(String.valueOf(Data.id(b)), open.getStringExtra("id"));
        org.robolectric.android.controller.ActivityController<PrivateLetterDetailsActivity> chat =
                Robolectric.buildActivity(PrivateLetterDetailsActivity.class, open).setup();
        RecyclerView log = chat.get().findViewById(R.id.rv_chat);
        assertEquals("小林", text(chat.get(), R.id.tv_title));
        assertEquals("在吗", text(rows(log).get(0), R.id.chat_left_tv_content));

        // a reply with an emoji from the panel
        TextView input = chat.get().findViewById(R.id.et_chat);
        input.setText("在的");
        ((android.widget.EditText) input).setSelection(2);
        chat.get().findViewById(R.id.emoji).performClick();
        assertEquals(View.VISIBLE, chat.get().findViewById(R.id.emoji_menu).getVisibility());
        clickText(chat.get().findViewById(R.id.emoji_menu), "👍");
        // The send action on the keyboard sends the message, with no send button involved.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The peer reads the message the server forwarded. Its data.id carries my id as sender,
        // and extend.member_id carries it as a number.
        JSONObject got = peer.next("chatMessage").getJSONObject("data");
        assertEquals("在的👍", got.getString("content"));
        assertEquals(String.valueOf(me.getId()), got.getString("id"));
        assertEquals(me.getId(), got.getJSONObject("extend").getInt("member_id"));
        TestSupport.await(() -> rows(log).size() == 2);
        assertEquals("在的👍", text(rows(log).get(1), R.id.chat_right_tv_content));
        // the server's receipt gives my copy its message id
        TestSupport.await(() -> log("在的👍") != null && log("在的👍").getMsg_id() != null);
        // The receipt's id must equal the id of the server's stored chat row with that content.
        assertEquals(String.valueOf(Store.first("chat", "content", "在的👍").get("id")), log("在的👍").getMsg_id());

        // leaving the chat marks the conversation read
        chat.pause().stop().destroy();
        shadowOf(letters).receiveResult(open, Activity.RESULT_OK, null);
        TestSupport.await(() -> rows(list).get(0).findViewById(R.id.iv_red_dot).getVisibility() == View.INVISIBLE);
        assertEquals("在的👍", text(rows(list).get(0), R.id.tv_content));
        peer.close();
    }

    @Test
    public void conversationListReadsAllAndDeletes() throws Exception {
        MemberModel me = TestSupport.login(String.valueOf(PHONE.incrementAndGet()));
        Map<String, Object> b = TestSupport.newMember("晴晴");
        Map<String, Object> c = TestSupport.newMember("大壮");
        // Two peers write to me, so the list has two conversations besides the assistant, three
        // rows in all.
        Peer pb = new Peer(Data.id(b));
        Peer pc = new Peer(Data.id(c));
        openApp(me);
        pb.say(me.getId(), "你好");
        pc.say(me.getId(), "哈喽");
        TestSupport.await(() -> log("你好") != null && log("哈喽") != null);

        PrivateLetterActivity letters = Robolectric.buildActivity(PrivateLetterActivity.class).setup().get();
        SwipeMenuRecyclerView list = letters.findViewById(R.id.rv_letter);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 3);
        // The header's right-hand button marks every conversation read, which clears every red
        // dot.
        letters.findViewById(R.id.tv_right).performClick();
        TestSupport.await(() -> rows(list).stream().allMatch(r -> r.findViewById(R.id.iv_red_dot).getVisibility() == View.INVISIBLE));

        // swipe menu "删除" on 晴晴's conversation takes it and its messages away
        int at = names(list).indexOf("晴晴");
        swipeDelete(list, at);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);
        assertFalse(names(list).contains("晴晴"));
        // Deleting the conversation also removes its messages from Realm, while the other member's
        // stay.
        assertNull(log("你好"));
        assertNotNull(log("哈喽"));
        // the assistant stays
        int assistant = names(list).indexOf("衣型小助手");
        // Deleting the assistant is refused with a toast, and the row count stays at 2.
        swipeDelete(list, assistant);
        assertEquals("不能删除小助手哦", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getItemCount());
        pb.close();
        pc.close();
    }

    @Test
    public void pictureGoesUpAndArrivesAsImgKey() throws Exception {
        MemberModel me = TestSupport.login(String.valueOf(PHONE.incrementAndGet()));
        Map<String, Object> b = TestSupport.newMember("图图");
        Peer peer = new Peer(Data.id(b));
        openApp(me);
        peer.say(me.getId(), "发张图看看");
        TestSupport.await(() -> log("发张图看看") != null);
        grantStorage();
        PrivateLetterDetailsActivity chat = Robolectric.buildActivity(PrivateLetterDetailsActivity.class,
                new Intent().putExtra("id", String.valueOf(Data.id(b))).putExtra("name", "图图")).setup().get();
        // the screen fetches its upload token when it opens, before a picture can be picked
        TestSupport.await(() -> org.robolectric.util.ReflectionHelpers.getField(chat, "token") != null);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "look.png");
        // A real 8 by 8 PNG is written to the cache directory to serve as the picked file.
        Files.write(picked.toPath(), png());

        chat.findViewById(R.id.picture).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery's answer is delivered by hand, carrying the Uri of the file written above.
        chat.onActivityResult(111, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        JSONObject got = peer.next("chatMessage").getJSONObject("data");
        assertEquals(1, got.getInt("content_type"));
        String content = got.getString("content");
        // The content has the form img[key.jpg]. substring(4, length - 1) strips the leading img[
        // and the trailing bracket, so img[ab.jpg] yields ab.jpg, which must be a key the
        // ApiServer stored the upload under.
        assertTrue(content, content.matches("img\\[\\w+\\.jpg\\]"));
        assertNotNull(ApiServer.FILES.get(content.substring(4, content.length() - 1)));
        // my copy is the local file, shown on the right
        RecyclerView log = chat.findViewById(R.id.rv_chat);
        TestSupport.await(() -> rows(log).size() == 2);
        assertNotNull(rows(log).get(1).findViewById(R.id.chat_right_iv));
        // log(1) finds my own picture row, whose content is a path on this device and not the
        // remote key.
        assertTrue(new File(log(1).getContent()).exists());
        peer.close();
    }

    // ---- a received picture full screen, saved ----

    @Test
    public void receivedPictureOpensFullScreenAndSaves() throws Exception {
        MemberModel me = TestSupport.login(String.valueOf(PHONE.incrementAndGet()));
        Map<String, Object> b = TestSupport.newMember("摄影师");
        // The nanoTime suffix gives each run its own file key. Putting the bytes into FILES lets
        // the picture be fetched under that key.
        String key = "pic" + System.nanoTime() + ".png";
        ApiServer.FILES.put(key, png());
        Peer peer = new Peer(Data.id(b));
        openApp(me);
        // Content type 1 marks the message as a picture, so its row shows an image view.
        peer.say(me.getId(), "img[" + key + "]", 1);
        TestSupport.await(() -> log("img[" + key + "]") != null);
        grantStorage();
        PrivateLetterDetailsActivity chat = Robolectric.buildActivity(PrivateLetterDetailsActivity.class,
                new Intent().putExtra("id", String.valueOf(Data.id(b))).putExtra("name", "摄影师")).setup().get();
        rows(chat.findViewById(R.id.rv_chat)).get(0).findViewById(R.id.riv_photo).performClick();
        Intent open = shadowOf(chat).getNextStartedActivity();
        // The full-screen URL is IMG_HOST, then the key, then the -match400 suffix.
        assertEquals(MyApplication.IMG_HOST + key + "-match400", open.getStringExtra("url"));

        CheckPictureActivity picture = Robolectric.buildActivity(CheckPictureActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, picture.findViewById(R.id.tv_right).getVisibility());
        picture.findViewById(R.id.tv_right).performClick();
        // Saving writes under yixing/pic in external storage, using the last part of the URL as
        // the file name. The length check proves the whole picture was stored.
        TestSupport.await(() -> "图片保存至:yixing/pic".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(Environment.getExternalStorageDirectory(), "yixing/pic/" + key + "-match400");
        assertEquals(png().length, saved.length());
        // A second save finds the file already there and only shows a toast.
        picture.findViewById(R.id.tv_right).performClick();
        assertEquals("图片已存在：yixing/pic", ShadowToast.getTextOfLatestToast());
        peer.close();
    }

    // ---- the assistant ----

    @Test
    public void assistantChatSendsAndShowsAnswers() {
        MemberModel me = TestSupport.login(String.valueOf(PHONE.incrementAndGet()));
        PrivateLetterActivity letters = Robolectric.buildActivity(PrivateLetterActivity.class).setup().get();
        RecyclerView list = letters.findViewById(R.id.rv_letter);
        // A new member's list holds only the assistant, so row 0 is its conversation.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        rows(list).get(0).findViewById(R.id.private_letter_lay).performClick();
        Intent open = shadowOf(letters).getNextStartedActivity();
        assertEquals(AuthorityChatActivity.class.getName(), open.getComponent().getClassName());

        org.robolectric.android.controller.ActivityController<AuthorityChatActivity> chat =
                Robolectric.buildActivity(AuthorityChatActivity.class, open).setup();
        assertEquals("衣型小助手", text(chat.get(), R.id.tv_title));
        TextView input = chat.get().findViewById(R.id.et_chat);
        input.setText("怎么搭配卫衣");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView log = chat.get().findViewById(R.id.rv_chat);
        TestSupport.await(() -> log.getAdapter().getItemCount() == 1);
        assertEquals("怎么搭配卫衣", text(rows(log).get(0), R.id.chat_right_tv_content));
        // Sending to the assistant stores exactly one row in the server table for this member.
        assertEquals(1, Store.find("server", "member_id", me.getId()).size());
        chat.pause().stop().destroy();
        // the assistant's staff answer (user_id 1), unread until the chat is read
        Store.insert("server", Store.row("member_id", me.getId(), "user_id", 1, "content", "卫衣配牛仔裤",
                "content_type", 0, "is_read", 0, "create_time", Store.now(), "update_time", Store.now()));

        // the answer waits unread in the list, and shows on the left when the chat opens again
        PrivateLetterActivity again = Robolectric.buildActivity(PrivateLetterActivity.class).setup().get();
        RecyclerView list2 = again.findViewById(R.id.rv_letter);
        // A fresh list screen shows the answer as the latest text, with its red dot visible
        // because is_read is 0.
        TestSupport.await(() -> "卫衣配牛仔裤".equals(text(rows(list2).get(0), R.id.tv_content)));
        assertEquals(View.VISIBLE, rows(list2).get(0).findViewById(R.id.iv_red_dot).getVisibility());
        AuthorityChatActivity chat2 = Robolectric.buildActivity(AuthorityChatActivity.class, open).setup().get();
        RecyclerView log2 = chat2.findViewById(R.id.rv_chat);
        // Reopening the chat loads both rows: my question on the right and the answer on the left,
        // at index 1.
        TestSupport.await(() -> log2.getAdapter().getItemCount() == 2);
        assertEquals("卫衣配牛仔裤", text(rows(log2).get(1), R.id.chat_left_tv_content));
    }

    // ---- the chat link (§0.5) ----

    @Test
    public void linkPingsAndComesBackAfterTheServerDrops() throws Exception {
        MemberModel me = TestSupport.login(String.valueOf(PHONE.incrementAndGet()));
        Map<String, Object> b = TestSupport.newMember("老王");
        openApp(me);
        // Idling 30 s of looper time lets the link's ping timer fire, and the server counts each
        // ping on the latest chat_link row.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        TestSupport.await(() -> Store.integer(lastLink(me).get("pings")) > 0);

        Map<String, Object> before = lastLink(me);
        // Dropping my link on the server side should make the app connect again. A new link shows
        // as a different row map, compared here by reference.
        ChatServer.drop(me.getId());
        TestSupport.await(() -> lastLink(me) != before);
        Peer peer = new Peer(Data.id(b));
        // A message sent after the reconnect still reaches my Realm log.
        peer.say(me.getId(), "还在吗");
        TestSupport.await(() -> log("还在吗") != null);
        peer.close();
    }

    @Test
    public void messageToMyselfIsKeptOnce() {
        MemberModel me = TestSupport.login(String.valueOf(PHONE.incrementAndGet()));
        openApp(me);
        // the contact row UserPageActivity keeps for whom one writes to
        ChatMember self = new ChatMember();
        // With the contact's id equal to my own, the details screen below writes to myself.
        self.setId(String.valueOf(me.getId()));
        self.setMember_id(me.getId());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(self);
        realm.commitTransaction();
        realm.close();
        PrivateLetterDetailsActivity chat = Robolectric.buildActivity(PrivateLetterDetailsActivity.class,
                new Intent().putExtra("id", String.valueOf(me.getId())).putExtra("name", me.getNickname())).setup().get();
        TextView input = chat.findViewById(R.id.et_chat);
        input.setText("备忘");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // A receipt giving the message an id means the server stored it.
        TestSupport.await(() -> log("备忘") != null && log("备忘").getMsg_id() != null);
        // The server marks the row delivered once it has pushed the message, here back over my own
        // link.
        TestSupport.await(() -> Boolean.TRUE.equals(Store.first("chat", "content", "备忘").get("delivered")));
        // Idling handles any incoming copy, so the count below sees it if the copy was stored a
        // second time.
        ShadowLooper.idleMainLooper();
        // Exactly one row with this content, flagged as mine.
        assertEquals(1, logs("备忘"));
        assertEquals(1, log("备忘").getMine());
    }

    @Test
    public void connectWithoutChatServerDoesNotHang() throws Exception {
        TestSupport.login(String.valueOf(PHONE.incrementAndGet()));
        // The host setting is saved here so that the finally block can put it back for later
        // tests.
        String setting = System.getProperty("xs.host.im.chat.example");
        int port;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening on it.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("xs.host.im.chat.example", "127.0.0.1:" + port);
        try {
            // as LoginActivity does on the main thread
            Throwable[] failed = new Throwable[1];
            // init runs on its own thread so that a blocking connect would show as a thread still
            // alive after 5 s, and not hang the test.
            Thread login = new Thread(() -> IMSocketClient.getInstance().init());
            login.setUncaughtExceptionHandler((t, e) -> failed[0] = e);
            login.start();
            login.join(5000);
            assertFalse("connect blocked", login.isAlive());
            assertNull(failed[0]);
            // With no server, init must return, throw nothing, and leave the app unconnected.
            assertFalse(MyApplication.IS_CONNECT);
        } finally {
            System.setProperty("xs.host.im.chat.example", setting);
        }
    }

    // ---- helpers ----

    /** The app opened by a logged-in member, its chat link logged in. */
    private static MainActivity openApp(MemberModel me) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both the flag and UUID must match this member, so a link from an earlier login does not
        // count.
        TestSupport.await(() -> MyApplication.IS_CONNECT && String.valueOf(me.getId()).equals(MyApplication.UUID));
        return main;
    }

    /**
     * Inserts an unread notice of the given type from member from to me, with a null match id when
     * match is null.
     */
    private static void notice(MemberModel me, Map<String, Object> from, int type, Map<String, Object> match, String desc, String content) {
        Store.insert("message", Store.row("member_id", me.getId(), "type", type, "from_member_id", Data.id(from),
                "match_id", match == null ? null : Data.id(match), "desc", desc, "content", content, "is_read", 0,
                "create_time", Store.now()));
    }

    private static List<Map<String, Object>> unread(MemberModel me) {
        // Every notice row of this member whose is_read is still 0.
        return Store.where("message", r -> Store.same(r.get("member_id"), me.getId()) && Store.integer(r.get("is_read")) == 0);
    }

    private static Map<String, Object> lastLink(MemberModel me) {
        // The latest chat_link row of this member, or null when there is none. Tests compare the
        // returned maps by reference to spot a new link.
        List<Map<String, Object>> links = Store.find("chat_link", "member_id", me.getId());
        return links.isEmpty() ? null : links.get(links.size() - 1);
    }

    /** The stored message of this user with that content, or null. */
    private static ChatLog log(String content) {
        // Returns the first row found with that exact content, or null when there is none.
        Realm realm = Realm.getDefaultInstance();
        try {
            for (ChatLog l : realm.where(ChatLog.class).equalTo("content", content).findAll()) {
                return l;
            }
            return null;
        } finally {
            realm.close();
        }
    }

    private static ChatLog log(int contentType) {
        Realm realm = Realm.getDefaultInstance();
        try {
            return realm.where(ChatLog.class).equalTo("content_type", contentType).equalTo("mine", 1).findFirst();
        } finally {
            realm.close();
        }
    }

    private static int logs(String content) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // Counts every row with that content, so a message stored twice gives 2.
            return realm.where(ChatLog.class).equalTo("content", content).findAll().size();
        } finally {
            realm.close();
        }
    }

    /** The list's rows, laid out. */
    private static List<View> rows(RecyclerView rv) {
        // An exact 480 by 4000 measure and layout make the RecyclerView create and bind its
        // children. Only rows that fit in that height are returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    /** Swipes a row open and taps its "删除". */
    private static void swipeDelete(SwipeMenuRecyclerView list, int position) {
        // The menu slides open by animation, so the looper is idled a second and the row's
        // computeScroll settles it before the delete text is clicked.
        list.smoothOpenRightMenu(position);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        rows(list).get(position).computeScroll();
        // Fails when no view under the row shows the delete text.
        assertTrue(clickText(rows(list).get(position), "删除"));
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (View r : rows(rv)) {
            // Each row's tv_name, in the order of the laid-out rows.
            names.add(text(r, R.id.tv_name));
        }
        return names;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Clicks the view under root that shows text. */
    private static boolean clickText(View root, String text) {
        // On a match, it walks up to the nearest ancestor with a click listener, because the label
        // itself may not handle clicks, and returns what performClick reports.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            return v.performClick();
        }
        if (root instanceof ViewGroup) {
            // Searches depth first and stops at the first view that was found and clicked. Returns
            // false when no view shows the text.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void grantStorage() {
        // Both storage permissions are granted so that the pick and save paths don't stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static byte[] png() {
        // Encodes an 8 by 8 ARGB bitmap as PNG bytes, small enough for the upload and save tests.
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Another member on the chat server: a plain WebSocket client, as that member's phone. */
    static class Peer extends WebSocketClient {
        /**
         * Shared by all peers, so message timestamps strictly increase.
         */
        private static final AtomicLong LAST = new AtomicLong();
        /**
         * Messages that have come in and have not yet been taken by next(), guarded by its own
         * lock.
         */
        private final List<JSONObject> got = new ArrayList<>();
        private final int id;
        private final String token;

        /**
         * Connects, logs in as member_ followed by the id, and keeps the access token from the
         * login answer for the chat messages it sends later.
         */
        Peer(int memberId) throws Exception {
            super(URI.create(ChatServer.url()));
            id = memberId;
            // connectBlocking waits for the handshake, and the test fails at once if the server is
            // not reachable.
            assertTrue(connectBlocking());
            send(new JSONObject().put("message_type", "login").put("app_key", "k").put("login_name", "member_" + id)
                    .put("password", "p").toString());
            token = next("login").getJSONObject("data").getString("access_token");
        }

        void say(int to, String content) throws Exception {
            say(to, content, 0);
        }

        /**
         * Sends a friend message to member to, then waits for the server's receipt, so a caller
         * knows the server has taken it.
         */
        void say(int to, String content, int type) throws Exception {
            // The timestamp is the later of the clock and the last one plus 1: two sends in the
            // same millisecond 1000 get 1000 and 1001.
            long ts = LAST.updateAndGet(t -> Math.max(t + 1, System.currentTimeMillis()));
            send(new JSONObject().put("message_type", "chatMessage").put("access_token", token).put("data", new JSONObject()
                    .put("id", to).put("type", "friend").put("content", content).put("content_type", type).put("timestamp", ts)
                    .put("extend", new JSONObject().put("member_id", id))).toString());
            next("receiptMessage");
        }

        /** The next message of this type that came (waits up to 20 s, running the main looper). */
        JSONObject next(String type) {
            // Holds the match, since the lambda cannot assign a local variable.
            JSONObject[] found = new JSONObject[1];
            TestSupport.await(() -> {
                synchronized (got) {
                    for (JSONObject o : got) {
                        if (type.equals(o.optString("message_type"))) {
                            // The match is removed before returning, so a later call finds the
                            // next message of that type. The immediate return keeps the loop from
                            // going on over the changed list.
                            got.remove(o);
                            found[0] = o;
                            return true;
                        }
                    }
                }
                return false;
            });
            return found[0];
        }

        @Override
        public void onMessage(String message) {
            // Messages arrive on the client's own thread while next() reads on the test thread,
            // hence the lock around the list.
            try {
                synchronized (got) {
                    got.add(new JSONObject(message));
                }
            } catch (Exception e) {
                // A message that is not valid JSON is thrown as an IllegalStateException.
                throw new IllegalStateException(e);
            }
        }

        /**
         * Nothing to do on open; the constructor waits with connectBlocking.
         */
        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        /**
         * Closing needs no handling, because the tests close each peer themselves.
         */
        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        /**
         * Errors are ignored here. A lost message shows up as a next() call that finds nothing.
         */
        @Override
        public void onError(Exception ex) {
        }
    }
}
