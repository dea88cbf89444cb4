/*
 * Drives the discussion board under Robolectric and checks the results in the problem table
 * through Store. One test reaches the board from the settings web page, then asks, replies and
 * deletes through the UI. The other test opens the board directly and checks nested replies and
 * who may delete. Questions are seeded with ask(), which posts to api/problem/put and reads the
 * new row back. Rows are found by their question text with row(), and reply lines are read with
 * replies(). The reply pop-up is reached through popup() and driven with send(); row(), popup()
 * and send() each call idle() so the screen reflects work already posted.
 */
package com.solvovia.xs;

import static com.solvovia.xs.PublishTest.click;
import static com.solvovia.xs.PublishTest.idle;
import static com.solvovia.xs.PublishTest.item;
import static com.solvovia.xs.PublishTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvovia.xs.model.mine.MemberModel;
import com.solvovia.xs.view.activity.MainActivity;
import com.solvovia.xs.view.activity.h5.CommonH5Activity;
import com.solvovia.xs.view.activity.mine.UserPageActivity;
import com.solvovia.xs.view.activity.publish.PublishDiscussionActivity;
import com.solvovia.xs.view.activity.publish.PublishOpinionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.Store;

/** The discussion board, reached from the settings page's feedback link. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionTest {

    @Test
    public void askReplyAndDeleteOnTheBoard() throws Exception {
        MemberModel me = TestSupport.login("13800006101");
        Map<String, Object> other = TestSupport.newMember("Asker61");
        Map<String, Object> post = ask(other, "白色卫衣怎么搭？");

        // The page extra 3 selects the tab whose tv_setting is clicked next.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 3)).setup().get();
        idle();
        click(main, R.id.tv_setting);
        CommonH5Activity settings = next(main, CommonH5Activity.class);
        ((CommonH5Activity.ContactWeb) shadowOf(webView(settings.getWindow().getDecorView())).getJavascriptInterface("android")).feedbackOnclick();
        PublishDiscussionActivity board = next(settings, PublishDiscussionActivity.class);
        RecyclerView list = board.findViewById(R.id.recyclerView);
        // The seeded question must be listed before any click, so that later row() lookups find
        // it.
        TestSupport.await(() -> row(list, "白色卫衣怎么搭？") != null);

        // A new question.
        click(board, R.id.rl_publish_opinion);
        // peekNextStartedActivity leaves the intent queued, so next() can still open the publish
        // page, and the same intent is handed back as the result below.
        Intent ask = shadowOf(board).peekNextStartedActivity();
        PublishOpinionActivity opinion = next(board, PublishOpinionActivity.class);
        ((EditText) opinion.findViewById(R.id.et_desc)).setText("小个子怎么穿显高？");
        Thread.sleep(1100);
        click(opinion, R.id.tv_publish);
        TestSupport.await(opinion::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Hands the publish page's result code back to the board as though that page had returned
        // to it, after which the new question is expected to appear.
        shadowOf(board).receiveResult(ask, shadowOf(opinion).getResultCode(), null);
        TestSupport.await(() -> row(list, "小个子怎么穿显高？") != null);
        Map<String, Object> mine = Store.where("problem", r -> "小个子怎么穿显高？".equals(r.get("desc"))).get(0);
        assertEquals(me.getId(), mine.get("member_id"));
        // reply_id 0 marks a top-level question, which is also what ask() posts.
        assertEquals(0, mine.get("reply_id"));
        // My avatar opens my own page, without the follow and private-letter bar.
        row(list, "小个子怎么穿显高？").findViewById(R.id.rl_avatar).performClick();
        // GONE proves the user page treats the avatar's owner as the logged-in member.
        assertEquals(View.GONE, next(board, UserPageActivity.class).findViewById(R.id.ll_func).getVisibility());

        // A reply to the other member's question, shown under it.
        row(list, "白色卫衣怎么搭？").findViewById(R.id.tv_desc).performClick();
        View popup = popup();
        // The title counts comments, and the freshly seeded question has none.
        assertEquals("共0条评论", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        send(popup, "配阔腿裤");
        // The pop-up closing is the sign that the send finished.
        TestSupport.await(() -> !latestPopup().isShowing());
        Map<String, Object> reply = Store.where("problem", r -> "配阔腿裤".equals(r.get("desc"))).get(0);
        // A reply points at its question through reply_id and has comment_id 0 because it answers
        // the question itself, not another reply.
        assertEquals(post.get("id"), reply.get("reply_id"));
        assertEquals(0, reply.get("comment_id"));
        // replies() joins rows with line breaks, so equality means exactly one reply line, shown
        // as nickname, colon and text.
        TestSupport.await(() -> replies(row(list, "白色卫衣怎么搭？")).equals(me.getNickname() + ":配阔腿裤"));

        // My question deleted after both confirmations.
        row(list, "小个子怎么穿显高？").findViewById(R.id.tv_desc).performLongClick();
        // The first dialog offers delete and the second asks to confirm; the row goes only after
        // both taps.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        TestSupport.await(() -> row(list, "小个子怎么穿显高？") == null);
        // The row is removed from the problem table, not only from the list.
        assertNull(Store.byId("problem", mine.get("id")));
    }

    @Test
    public void repliesNestAndOnlyAuthorsDelete() {
        MemberModel me = TestSupport.login("13800006102");
        Map<String, Object> other = TestSupport.newMember("Asker62");
        Map<String, Object> theirs = ask(other, "通勤穿什么鞋？");
        // The other member answers their own question: reply_id is the question's id and
        // comment_id 0, so the pop-up has one reply to pick.
        TestSupport.post("api/problem/put", (String) other.get("access_token"), "reply_id", String.valueOf(theirs.get("id")), "desc", "乐福鞋", "images", "", "comment_id", "0");
        PublishDiscussionActivity board = Robolectric.buildActivity(PublishDiscussionActivity.class).setup().get();
        RecyclerView list = board.findViewById(R.id.recyclerView);
        TestSupport.await(() -> row(list, "通勤穿什么鞋？") != null);

        // Someone else's question offers no delete.
        ShadowDialog.reset();
        row(list, "通勤穿什么鞋？").findViewById(R.id.tv_desc).performLongClick();
        assertNull(ShadowDialog.getLatestDialog());

        // Picking a reply in the pop-up answers that reply; an empty text is not sent.
        row(list, "通勤穿什么鞋？").findViewById(R.id.tv_desc).performClick();
        View popup = popup();
        RecyclerView replies = popup.findViewById(R.id.recyclerView);
        // Tapping the first reply's text switches the input to answer that reply, which the hint
        // shows.
        item(replies, 0).findViewById(R.id.tv_msg).performClick();
        assertEquals("回复Asker62:", ((EditText) popup.findViewById(R.id.et_chat)).getHint().toString());
        // A lone space counts as empty, so a toast appears instead of a send and the pop-up stays
        // open for the next send.
        send(popup, " ");
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        send(popup, "同意");
        TestSupport.await(() -> !latestPopup().isShowing());
        Map<String, Object> answer = Store.where("problem", r -> "同意".equals(r.get("desc"))).get(0);
        // An answer to a reply stores that reply's id in comment_id.
        assertEquals(Store.where("problem", r -> "乐福鞋".equals(r.get("desc"))).get(0).get("id"), answer.get("comment_id"));
        // This uses contains, not equals, because the row now lists both the first reply and this
        // answer.
        TestSupport.await(() -> replies(row(list, "通勤穿什么鞋？")).contains(me.getNickname() + "回复Asker62:同意"));

        // In the pop-up the answer sits under the reply it answers; the asker may delete it there.
        row(list, "通勤穿什么鞋？").findViewById(R.id.tv_desc).performClick();
        RecyclerView again = popup().findViewById(R.id.recyclerView);
        RecyclerView nested = item(again, 0).findViewById(R.id.rv_third_comments);
        assertEquals(1, nested.getAdapter().getItemCount());
        // Deletion goes straight through the API: the question's asker removes my answer, and
        // status 0 means success.
        assertTrue(TestSupport.post("api/problem/del", (String) other.get("access_token"), "reply_id", String.valueOf(answer.get("id"))).getStatus() == 0);
        assertNull(Store.byId("problem", answer.get("id")));
        assertFalse(TestSupport.post("api/problem/del", me.getAccess_token(), "reply_id", String.valueOf(theirs.get("id"))).getStatus() == 0);
        assertNotNull(Store.byId("problem", theirs.get("id")));
    }

    /** A question posted on the board by a member. */
    static Map<String, Object> ask(Map<String, Object> member, String desc) {
        TestSupport.post("api/problem/put", (String) member.get("access_token"), "reply_id", "0", "desc", desc, "images", "", "comment_id", "0");
        // Reads the row back by its text; if two rows had the same text, whichever Store.where
        // lists first would be taken, so each test uses distinct questions.
        return Store.where("problem", r -> desc.equals(r.get("desc"))).get(0);
    }

    /** The board's row showing this question, or null. */
    static View row(RecyclerView list, String desc) {
        idle();
        // Only rows currently attached to the RecyclerView are checked, so a question scrolled out
        // of view also yields null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (desc.equals(((TextView) row.findViewById(R.id.tv_desc)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /** The replies shown under a question, one a line. */
    static String replies(View row) {
        RecyclerView rv = row.findViewById(R.id.rv_second_comments);
        StringBuilder s = new StringBuilder();
        // The result is an empty string when the row shows no replies.
        for (int i = 0; i < rv.getChildCount(); i++) {
            s.append(i == 0 ? "" : "\n").append(((TextView) rv.getChildAt(i).findViewById(R.id.tv_msg)).getText());
        }
        return s.toString();
    }

    /**
     * This is the most recently created popup, which may be an earlier one already dismissed; that
     * is why callers check isShowing.
     */
    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The reply pop-up's content, once it opened. */
    static View popup() {
        // Waits until a popup exists and is showing, so a pop-up closed in an earlier step is not
        // returned.
        TestSupport.await(() -> latestPopup() != null && latestPopup().isShowing());
        idle();
        return latestPopup().getContentView();
    }

    static void send(View popup, String text) {
        EditText et = popup.findViewById(R.id.et_chat);
        et.setText(text);
        // Fires the same action as the keyboard's send key, without any button.
        et.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
    }

    static WebView webView(View v) {
        // Searches the view tree depth-first; the first WebView in child order wins, and the
        // result is null if the tree has none.
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}
