/*
 * Robolectric tests for the match details screen and the screens it starts: likers, savers, folder
 * editing, the @ picker, comment threads, the share poster and reports. Each test puts members,
 * matches, likes, saves and comments straight into Store, then reaches the details through
 * UserPageActivity or the "me" tab of MainActivity, as a user would. Robolectric records started
 * screens rather than launching them, so the tests build each one from its recorded intent and
 * pass results back with receiveResult. Server replies come back asynchronously, so most checks
 * poll with TestSupport.await. Pop-ups are read from the application's latest PopupWindow, and
 * dialogs from ShadowDialog's shown list, newest first.
 */
package com.solvovia.xs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.solvovia.xs.model.mine.MemberModel;
import com.solvovia.xs.view.activity.MainActivity;
import com.solvovia.xs.view.activity.find.CommentDetailActivity;
import com.solvovia.xs.view.activity.mine.UserPageActivity;
import com.solvovia.xs.view.activity.publish.AddLabelActivity;
import com.solvovia.xs.view.activity.ranking.CollectionActivity;
import com.solvovia.xs.view.activity.ranking.FoundCollectActivity;
import com.solvovia.xs.view.activity.ranking.LikeActivity;
import com.solvovia.xs.view.activity.ranking.MatchDetailsActivity;
import com.solvovia.xs.view.activity.ranking.MatchDetailsRelationActivity;
import com.solvovia.xs.view.activity.ranking.ReportActivity;
import com.solvovia.xs.view.activity.ranking.SharePosterActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.ApiServer;
import standin.Data;
import standin.Store;

/** A match in detail, reached from a user's page or the "me" page. */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailsTest {
    /** ButterKnife drops clicks until a runnable it posts has run; a test that ended first leaves them off. */
    @Before
    public void clicksOn() throws Exception {
        // The static private field "enabled" is set to true through reflection before every test,
        // so the first click of each test is not dropped.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    // Details, products, comments; who liked it and who saved it.
    @Test
    public void viewMatchWithItsLikersAndSavers() throws Exception {
        TestSupport.login("13840000011");
        Map<String, Object> author = TestSupport.newMember("作者甲");
        Map<String, Object> fan = TestSupport.newMember("粉丝甲");
        Map<String, Object> match = withProduct(TestSupport.newMatch(author.get("id"), "春天的通勤穿搭", "简约休闲"));
        // The rows are inserted directly, giving one like and one save in group 0 from the fan.
        // Together with the comment, this is why each counter reads "1".
        Store.insert("like", Store.row("member_id", fan.get("id"), "match_id", match.get("id"), "create_time", Store.now()));
        Store.insert("collect", Store.row("member_id", fan.get("id"), "match_id", match.get("id"), "group_id", 0, "create_time", Store.now()));
        comment(fan, match, 0, "真好看");

        MatchDetailsActivity d = fromUserPage(author);
        assertEquals("作者甲", text(d, R.id.collocation_details_tv_name));
        assertEquals("1", text(d, R.id.collocation_details_tv_like));
        assertEquals("1", text(d, R.id.collocation_details_tv_collect));
        assertEquals("1", text(d, R.id.collocation_details_tv_comment));
        assertEquals("1", text(d, R.id.collocation_details_tv_preview));
        assertEquals("175cm/65kg", text(d, R.id.tv_body));
        assertEquals("春天的通勤穿搭", text(d, R.id.SpannableFoldTextView));
        // The product row's description "外套" comes from withProduct's seeded product list.
        assertEquals("外套", text(item(d.findViewById(R.id.activity_collocation_details_rv), 0), R.id.match_desc_tv));
        // Comments load separately from the details, so their list is polled until it holds one
        // row.
        TestSupport.await(() -> count(d.findViewById(R.id.rv_new_comment)) == 1);
        assertEquals("真好看", text(item(d.findViewById(R.id.rv_new_comment), 0), R.id.tv_content));

        d.findViewById(R.id.collocation_details_lay_like).performClick();
        // The likers screen is built by hand from the intent that d recorded, and its list is
        // polled until the fan's row arrives.
        LikeActivity likes = Robolectric.buildActivity(LikeActivity.class, started(d)).setup().get();
        TestSupport.await(() -> count(likes.findViewById(R.id.activity_like_rv)) == 1);
        assertEquals("粉丝甲", text(item(likes.findViewById(R.id.activity_like_rv), 0), R.id.like_tv_name));

        d.findViewById(R.id.collocation_details_lay_collect).performClick();
        // The savers screen is reached the same way and lists the fan, who saved the match into
        // group 0.
        CollectionActivity savers = Robolectric.buildActivity(CollectionActivity.class, started(d)).setup().get();
        TestSupport.await(() -> count(savers.findViewById(R.id.activity_collection_rv)) == 1);
        assertEquals("粉丝甲", text(item(savers.findViewById(R.id.activity_collection_rv), 0), R.id.collection_tv_name));
    }

    // Like is a toggle the server keeps.
    @Test
    public void likeAndUnlike() {
        MemberModel me = TestSupport.login("13840000012");
        Map<String, Object> author = TestSupport.newMember("作者乙");
        Map<String, Object> match = TestSupport.newMatch(author.get("id"), "周末", "日常");
        MatchDetailsActivity d = fromUserPage(author);

        // Each click toggles the like. The test waits for both the counter and Data.isLike to
        // agree with the server after every click.
        d.findViewById(R.id.like).performClick();
        TestSupport.await(() -> "1".equals(text(d, R.id.collocation_details_tv_like)));
        assertTrue(Data.isLike(me.getId(), match.get("id")));
        d.findViewById(R.id.like).performClick();
        TestSupport.await(() -> "0".equals(text(d, R.id.collocation_details_tv_like)));
        assertFalse(Data.isLike(me.getId(), match.get("id")));
    }

    // Make a folder from the save dialog, save into it, un-save.
    @Test
    public void saveIntoNewFolderAndUnsave() {
        MemberModel me = TestSupport.login("13840000013");
        Map<String, Object> author = TestSupport.newMember("作者丙");
        Map<String, Object> match = TestSupport.newMatch(author.get("id"), "约会", "日常");
        MatchDetailsActivity d = fromUserPage(author);

        d.findViewById(R.id.collect).performClick();
        // The collect button opens the folder dialog, and "new" starts FoundCollectActivity for a
        // result, which next returns with its request intent.
        dialogView(R.id.dialog_collect_tv_new).performClick();
        ShadowActivity.IntentForResult forResult = next(d);
        FoundCollectActivity found = Robolectric.buildActivity(FoundCollectActivity.class, forResult.intent).setup().get();
        assertEquals("新建收藏夹", text(found, R.id.tv_title));
        ((EditText) found.findViewById(R.id.et_title)).setText("通勤");
        found.findViewById(R.id.tv_confirm).performClick();
        // FoundCollectActivity finishing is the sign that the create request has been answered, so
        // the new folder can be read from Store.
        TestSupport.await(found::isFinishing);
        Map<String, Object> folder = Store.first("folder", "member_id", me.getId());
        assertEquals("通勤", folder.get("name"));

        // The folder screen's result is passed back under the original request intent. The dialog
        // then reloads its folder list, which ends with one row.
        shadowOf(d).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(found).getResultIntent());
        RecyclerView folders = (RecyclerView) dialogView(R.id.dialog_collect_rv);
        TestSupport.await(() -> count(folders) == 1);
        // Choosing the folder's name and confirming saves the match. The collect row's group_id is
        // the new folder's id.
        item(folders, 0).findViewById(R.id.tv_name).performClick();
        dialogView(R.id.tv_confirm).performClick();
        TestSupport.await(() -> "1".equals(text(d, R.id.collocation_details_tv_collect)));
        assertEquals(folder.get("id"), Store.first("collect", "match_id", match.get("id")).get("group_id"));

        // Clicking collect on a saved match removes the save without opening the dialog, and Store
        // keeps no collect row for it.
        d.findViewById(R.id.collect).performClick();
        TestSupport.await(() -> "0".equals(text(d, R.id.collocation_details_tv_collect)));
        assertNull(Store.first("collect", "match_id", match.get("id")));
    }

    // A long press on a folder of the "me" page edits it; the edit screen deletes it.
    @Test
    public void editAndDeleteFolderFromMePage() {
        MemberModel me = TestSupport.login("13840000014");
        // Posting group_put with an empty group_id creates a folder named "旧名" for this member.
        TestSupport.post("api/match/group_put", me.getAccess_token(), "group_id", "", "group_name", "旧名", "desc", "旧描述");
        Map<String, Object> folder = Store.first("folder", "member_id", me.getId());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.tv_tab_mine).performClick();
        // The "me" tab's collection list has two rows once loaded, and the created folder sits at
        // row 1.
        TestSupport.await(() -> count(main.findViewById(R.id.mine_collection_fragment_rv)) == 2);
        item(main.findViewById(R.id.mine_collection_fragment_rv), 1).findViewById(R.id.ll_folder).performLongClick();
        // A long press on the folder starts FoundCollectActivity in edit mode, titled "编辑收藏夹" and
        // prefilled with the old name.
        Intent edit = started(main);

        FoundCollectActivity found = Robolectric.buildActivity(FoundCollectActivity.class, edit).setup().get();
        assertEquals("编辑收藏夹", text(found, R.id.tv_title));
        assertEquals("旧名", text(found, R.id.et_title));
        ((EditText) found.findViewById(R.id.et_title)).setText("新名");
        found.findViewById(R.id.tv_confirm).performClick();
        TestSupport.await(found::isFinishing);
        // folder is the live stored map, so the rename shows up in it without another lookup.
        assertEquals("新名", folder.get("name"));

        // The same edit intent builds a second screen, and its delete button removes the folder
        // from Store.
        FoundCollectActivity again = Robolectric.buildActivity(FoundCollectActivity.class, edit).setup().get();
        again.findViewById(R.id.bt_delete).performClick();
        TestSupport.await(again::isFinishing);
        assertNull(Store.byId("folder", folder.get("id")));
    }

    // A comment with one @ picked from my follows; the @ button refuses a second one.
    @Test
    public void commentMentioningOneUser() {
        MemberModel me = TestSupport.login("13840000015");
        Map<String, Object> author = TestSupport.newMember("作者丁");
        Map<String, Object> friend = TestSupport.newMember("朋友丁");
        // Following the friend through the API puts them in the @ picker's list, which is polled
        // for exactly one row.
        TestSupport.post("api/follow/put", me.getAccess_token(), "member_id", String.valueOf(friend.get("id")));
        Map<String, Object> match = withProduct(TestSupport.newMatch(author.get("id"), "出游", "日常"));
        MatchDetailsActivity d = fromUserPage(author);

        d.findViewById(R.id.tv_at).performClick();
        ShadowActivity.IntentForResult pick = next(d);
        assertEquals(MatchDetailsRelationActivity.class.getName(), pick.intent.getComponent().getClassName());
        MatchDetailsRelationActivity relation = Robolectric.buildActivity(MatchDetailsRelationActivity.class, pick.intent).setup().get();
        TestSupport.await(() -> count(relation.findViewById(R.id.rv_person)) == 1);
        assertEquals("朋友丁", text(item(relation.findViewById(R.id.rv_person), 0), R.id.tv_name));
        // Ticking the friend and completing sets the picker's result, which receiveResult
        // delivers. The input then reads "@朋友丁 " with a trailing space.
        item(relation.findViewById(R.id.rv_person), 0).findViewById(R.id.iv_select).performClick();
        relation.findViewById(R.id.tv_complete).performClick();
        shadowOf(d).receiveResult(pick.intent, shadowOf(relation).getResultCode(), shadowOf(relation).getResultIntent());
        EditText input = d.findViewById(R.id.et_comment);
        assertEquals("@朋友丁 ", input.getText().toString());

        // With one mention already present, a second @ is refused with a toast and starts nothing.
        d.findViewById(R.id.tv_at).performClick();
        assertEquals("评论只能@1个人", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(d).getNextStartedActivity());

        input.append("好看");
        ViewPager pager = d.findViewById(R.id.viewpager);
        // The adapter is captured before sending, so a new adapter object later shows that the
        // details have been reloaded.
        Object pictures = pager.getAdapter();
        // The IME send action submits the comment, just as the keyboard's send key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestSupport.await(() -> !Store.find("comment", "match_id", match.get("id")).isEmpty());
        Map<String, Object> c = Store.first("comment", "match_id", match.get("id"));
        assertEquals("好看", c.get("content"));
        // The stored content keeps only "好看", while the mention goes into push_id as the friend's
        // id. The list shows both joined as "@朋友丁 好看".
        assertEquals(friend.get("id"), c.get("push_id"));
        TestSupport.await(() -> count(d.findViewById(R.id.rv_new_comment)) == 1);
        assertEquals("@朋友丁 好看", text(item(d.findViewById(R.id.rv_new_comment), 0), R.id.tv_content));
        // The details reloaded after the comment show the product and the two pictures once.
        TestSupport.await(() -> pager.getAdapter() != pictures);
        // One product row and two pager pages after the reload show that reloading replaced the
        // lists rather than appending to them.
        assertEquals(1, count(d.findViewById(R.id.activity_collocation_details_rv)));
        assertEquals(2, pager.getAdapter().getCount());
    }

    // A user types a comment of several words in the bottom input and sends it: all of it is stored.
    @Test
    public void commentOfSeveralWordsIsStoredWhole() {
        TestSupport.login("13840000024");
        Map<String, Object> author = TestSupport.newMember("作者子");
        Map<String, Object> match = TestSupport.newMatch(author.get("id"), "通勤", "日常");
        MatchDetailsActivity d = fromUserPage(author);

        EditText input = d.findViewById(R.id.et_comment);
        input.setText("颜色 很 好看");
        // The text with spaces is sent through the send action, and the stored content must keep
        // every word and both spaces.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestSupport.await(() -> !Store.find("comment", "match_id", match.get("id")).isEmpty());
        assertEquals("颜色 很 好看", Store.first("comment", "match_id", match.get("id")).get("content"));
    }

    // Reply in the comment pop-up, then in the full thread.
    @Test
    public void replyInPopupAndInThread() {
        MemberModel me = TestSupport.login("13840000016");
        Map<String, Object> author = TestSupport.newMember("作者戊");
        Map<String, Object> match = TestSupport.newMatch(author.get("id"), "工作", "日常");
        // The top comment has reply_id 0. The two replies point at its id through Data.id(top).
        Map<String, Object> top = comment(author, match, 0, "欢迎评论");
        comment(author, match, Data.id(top), "第一条");
        comment(author, match, Data.id(top), "第二条");
        MatchDetailsActivity d = fromUserPage(author);

        View popup = openComments(d);
        // The pop-up's total counts the top comment and its two replies, 3, while the list shows
        // only the one top-level row.
        assertEquals("共3条评论", text(popup, R.id.tv_number));
        RecyclerView list = popup.findViewById(R.id.rv_comment);
        TestSupport.await(() -> count(list) == 1);
        // Tapping the comment's text opens a dialog input that replies to it. Sending makes it the
        // third reply, read as index 2 after the two seeded ones.
        item(list, 0).findViewById(R.id.tv_content).performClick();
        EditText dialogInput = (EditText) dialogView(R.id.et_comment);
        dialogInput.setText("谢谢");
        dialogInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestSupport.await(() -> Store.find("comment", "reply_id", Data.id(top)).size() == 3);
        Map<String, Object> reply = Store.find("comment", "reply_id", Data.id(top)).get(2);
        assertEquals(Arrays.asList(me.getId(), "谢谢"), Arrays.asList(reply.get("member_id"), reply.get("content")));

        // The "more" label of the top row updates to three replies, and tapping it starts the
        // thread screen for that comment.
        TestSupport.await(() -> "查看3条回复".equals(text(item(list, 0), R.id.tv_more)));
        item(list, 0).findViewById(R.id.tv_more).performClick();
        CommentDetailActivity thread = Robolectric.buildActivity(CommentDetailActivity.class, started(d)).setup().get();
        assertEquals("欢迎评论", text(thread, R.id.tv_content));
        assertEquals(3, count(thread.findViewById(R.id.rv_reply)));
        EditText threadInput = thread.findViewById(R.id.et_comment);
        threadInput.setText("同意");
        threadInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Sending in the thread adds a fourth reply. The title, the reply list and Store all reach
        // 4.
        TestSupport.await(() -> "4条回复".equals(text(thread, R.id.tv_title)));
        assertEquals(4, count(thread.findViewById(R.id.rv_reply)));
        assertEquals(4, Store.find("comment", "reply_id", Data.id(top)).size());
    }

    // A long press deletes my comment; on someone else's match other comments offer nothing.
    @Test
    public void deleteMyCommentOnly() {
        MemberModel me = TestSupport.login("13840000017");
        Map<String, Object> author = TestSupport.newMember("作者己");
        Map<String, Object> match = TestSupport.newMatch(author.get("id"), "聚会", "日常");
        comment(author, match, 0, "作者的话");
        // Data.member gives the logged-in member's row, so this comment counts as mine.
        Map<String, Object> mine = comment(Data.member(me.getId()), match, 0, "我的话");
        MatchDetailsActivity d = fromUserPage(author);
        RecyclerView list = openComments(d).findViewById(R.id.rv_comment);
        TestSupport.await(() -> count(list) == 2);

        // Row 1 is the author's comment and row 0 is mine, which was inserted later. A long press
        // on the author's comment shows no delete entry.
        item(list, 1).findViewById(R.id.tv_content).performLongClick();
        assertNull(showing(R.id.tv_del));
        item(list, 0).findViewById(R.id.tv_content).performLongClick();
        // Delete is confirmed in a second dialog. After that the row leaves Store, the list
        // shrinks to the author's comment and a success toast shows.
        dialogView(R.id.tv_del).performClick();
        dialogView(R.id.tv_ok).performClick();
        TestSupport.await(() -> Store.byId("comment", mine.get("id")) == null);
        TestSupport.await(() -> count(list) == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("作者的话", text(item(list, 0), R.id.tv_content));
    }

    // A product link opens only after a like or a comment.
    @Test
    public void productLinkNeedsLikeOrComment() {
        MemberModel me = TestSupport.login("13840000018");
        Map<String, Object> author = TestSupport.newMember("作者庚");
        Map<String, Object> match = withProduct(TestSupport.newMatch(author.get("id"), "逛街", "日常"));
        MatchDetailsActivity d = fromUserPage(author);
        // The link view is taken once and clicked again after the like, so the same row is checked
        // before and after.
        View link = item(d.findViewById(R.id.activity_collocation_details_rv), 0).findViewById(R.id.iv_link);

        link.performClick();
        // Without a like or comment, the link only toasts and starts nothing.
        assertEquals("喜欢或评论即可查看链接！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(d).getNextStartedActivity());
        d.findViewById(R.id.like).performClick();
        // The wait covers both the stored like and the updated counter, so the screen's own like
        // state has changed before the link is tried again.
        TestSupport.await(() -> Data.isLike(me.getId(), match.get("id")) && "1".equals(text(d, R.id.collocation_details_tv_like)));
        link.performClick();
        Intent open = started(d);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Once allowed, the link starts an ACTION_VIEW intent on the product's URL.
        assertEquals("https://item.taobao.com/item.htm?id=1", open.getDataString());

        // Commented earlier (not liked): the server's is_comment opens it too.
        Map<String, Object> other = withProduct(TestSupport.newMatch(author.get("id"), "看展", "日常"));
        comment(Data.member(me.getId()), other, 0, "想买");
        // The second details screen is opened directly with the "match_id" extra. Its link works
        // because of the earlier comment alone.
        MatchDetailsActivity d2 = details(new Intent(d, MatchDetailsActivity.class).putExtra("match_id", Data.id(other)));
        item(d2.findViewById(R.id.activity_collocation_details_rv), 0).findViewById(R.id.iv_link).performClick();
        assertEquals("https://item.taobao.com/item.htm?id=1", started(d2).getDataString());
    }

    // Follow and unfollow the author from the details header.
    @Test
    public void followAndUnfollowAuthor() {
        MemberModel me = TestSupport.login("13840000019");
        Map<String, Object> author = TestSupport.newMember("作者辛");
        // The author already follows me. Following back therefore changes the label from "关注" to
        // "相互关注", and unfollowing turns it back.
        Store.insert("follow", Store.row("member_id", author.get("id"), "to_member_id", me.getId(), "create_time", Store.now()));
        TestSupport.newMatch(author.get("id"), "运动", "潮流运动");
        MatchDetailsActivity d = fromUserPage(author);
        assertEquals("关注", text(d, R.id.tv_status));

        d.findViewById(R.id.tv_status).performClick();
        TestSupport.await(() -> "相互关注".equals(text(d, R.id.tv_status)));
        assertTrue(Data.isFollow(me.getId(), author.get("id")));
        d.findViewById(R.id.tv_status).performClick();
        TestSupport.await(() -> "关注".equals(text(d, R.id.tv_status)));
        assertFalse(Data.isFollow(me.getId(), author.get("id")));
    }

    // Share to WeChat (counted as a forward), copy the link, save the poster; no delete entry
    // on someone else's match.
    @Test
    public void shareCopyLinkAndSavePoster() throws Exception {
        TestSupport.login("13840000020");
        Map<String, Object> author = TestSupport.newMember("作者壬");
        Map<String, Object> match = TestSupport.newMatch(author.get("id"), "海边", "日常");
        MatchDetailsActivity d = fromUserPage(author);
        // The expected share link is SHARE_MATCH with device=0 and the match id as query
        // parameters.
        String link = com.solvovia.xs.app.MyApplication.SHARE_MATCH + "?device=0&match_id=" + match.get("id");

        View sheet = openShareSheet(d);
        // On someone else's match the delete entry is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, sheet.findViewById(R.id.dialog_collocation_lay_delete).getVisibility());
        sheet.findViewById(R.id.dialog_collocation_lay_wechat).performClick();
        // ShareAction.last holds the most recent share action, whose platform and URL are checked.
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last.getPlatform());
        assertEquals(link, ShareAction.last.getUrl());
        // The share is counted as a forward, so forward_qty on the match reaches 1 once the
        // request is answered.
        TestSupport.await(() -> Store.integer(match.get("forward_qty")) == 1);

        // The copy entry puts the same share link on the clipboard as the first clip item.
        openShareSheet(d).findViewById(R.id.dialog_collocation_lay_copy).performClick();
        ClipboardManager cm = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, cm.getPrimaryClip().getItemAt(0).getText().toString());
        // A long press on the text offers to copy it.
        d.findViewById(R.id.SpannableFoldTextView).performLongClick();
        // The long press shows a dialog with a copy entry. Tapping it replaces the clipboard with
        // the match's text "海边".
        TestSupport.tap(showing(R.id.tv_copy));
        assertEquals("海边", cm.getPrimaryClip().getItemAt(0).getText().toString());

        openShareSheet(d).findViewById(R.id.dialog_collocation_lay_shared).performClick();
        // Write access to external storage is granted before the poster screen is built, so saving
        // the file is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SharePosterActivity poster = Robolectric.buildActivity(SharePosterActivity.class, started(d)).setup().get();
        // Glide tags the image view with its request once the poster's key has arrived.
        TestSupport.await(() -> poster.findViewById(R.id.iv_share).getTag() != null);
        poster.findViewById(R.id.private_letter_tv_right).performClick();
        // The poster is expected under external storage at yixing/share/poster followed by the
        // match id, matching the saved-location toast.
        File saved = new File(Environment.getExternalStorageDirectory(), "yixing/share/poster" + match.get("id"));
        TestSupport.await(() -> "图片保存至:yixing/share".equals(ShadowToast.getTextOfLatestToast()));
        byte[] png = Files.readAllBytes(saved.toPath());
        // The saved file must hold exactly the bytes the server served for the poster key. Byte 1
        // being 'P' belongs to the standard PNG signature.
        assertArrayEquals(ApiServer.FILES.get("poster" + match.get("id")), png);
        assertEquals('P', png[1]);
    }

    // Report a match from the share sheet; empty text is refused.
    @Test
    public void reportMatch() {
        MemberModel me = TestSupport.login("13840000021");
        Map<String, Object> author = TestSupport.newMember("作者癸");
        Map<String, Object> match = TestSupport.newMatch(author.get("id"), "夜跑", "潮流运动");
        MatchDetailsActivity d = fromUserPage(author);
        openShareSheet(d).findViewById(R.id.dialog_collocation_lay_report).performClick();
        Intent open = started(d);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, open).setup().get();

        // An empty report is refused with a toast before anything is stored.
        report.findViewById(R.id.tv_submission_report).performClick();
        assertEquals("举报反馈不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.et_feedback_report)).setText("盗图");
        report.findViewById(R.id.tv_submission_report).performClick();
        // The confirm dialog appearing means the report was answered. The feedback row holds my
        // id, type 1 and the text.
        TestSupport.await(() -> showing(R.id.dialog_report_tv_confirm) != null);
        Map<String, Object> row = Store.first("feedback", "match_id", match.get("id"));
        assertEquals(Arrays.asList(me.getId(), 1, "盗图"), Arrays.asList(row.get("member_id"), row.get("type"), row.get("desc")));
        showing(R.id.dialog_report_tv_confirm).performClick();
        assertTrue(report.isFinishing());

        // Closed before the answer comes, the screen shows no dialog.
        ReportActivity closed = Robolectric.buildActivity(ReportActivity.class, open).setup().get();
        ((EditText) closed.findViewById(R.id.et_feedback_report)).setText("抄袭");
        closed.findViewById(R.id.tv_submission_report).performClick();
        closed.finish();
        TestSupport.await(() -> Store.first("feedback", "desc", "抄袭") != null && showing(R.id.rl_loading) == null);
        assertNull(showing(R.id.dialog_report_tv_confirm));
    }

    // My own match, from the "me" page: delete it from the share sheet (its likes and comments go
    // too), and the screen shows no follow button for myself.
    @Test
    public void deleteMyMatch() {
        MemberModel me = TestSupport.login("13840000022");
        Map<String, Object> fan = TestSupport.newMember("粉丝乙");
        Map<String, Object> match = TestSupport.newMatch(me.getId(), "我的第一套", "日常");
        Store.insert("like", Store.row("member_id", fan.get("id"), "match_id", match.get("id"), "create_time", Store.now()));
        comment(fan, match, 0, "赞");
        MatchDetailsActivity d = fromMePage();
        // On my own match the follow button is INVISIBLE.
        assertEquals(View.INVISIBLE, d.findViewById(R.id.tv_status).getVisibility());

        View delete = openShareSheet(d).findViewById(R.id.dialog_collocation_lay_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // The delete entry asks for confirmation. The question sits in tv_text within the dialog's
        // root view.
        assertEquals("是否要删除搭配？", text(dialogView(R.id.tv_ok).getRootView(), R.id.tv_text));
        dialogView(R.id.tv_ok).performClick();
        TestSupport.await(d::isFinishing);
        // Confirming deletes the match and finishes the screen with result code 1002. Its likes
        // and comments leave Store as well.
        assertEquals(1002, shadowOf(d).getResultCode());
        assertNull(Store.byId("match", match.get("id")));
        assertTrue(Store.find("like", "match_id", match.get("id")).isEmpty());
        assertTrue(Store.find("comment", "match_id", match.get("id")).isEmpty());

        // Opened again, the deleted match gives the fail dialog.
        MatchDetailsActivity gone = Robolectric.buildActivity(MatchDetailsActivity.class, d.getIntent()).setup().get();
        TestSupport.await(() -> showing(R.id.tv_confirm) != null);
        assertEquals("搭配不存在", ShadowToast.getTextOfLatestToast());
        showing(R.id.tv_confirm).performClick();
        assertTrue(gone.isFinishing());
    }

    // Read-only mode: an unverified match of mine opens read-only; like, save, comment and @
    // do nothing, and the top-right button offers delete or edit.
    @Test
    public void readOnlyMatchOffersEdit() {
        MemberModel me = TestSupport.login("13840000023");
        Map<String, Object> match = TestSupport.newMatch(me.getId(), "审核中", "日常");
        // Setting check_state 0 on the live row before opening makes the details load as an
        // unverified match.
        match.put("check_state", 0);
        MatchDetailsActivity d = fromMePage();
        // The latest pop-up is captured so the test can tell that none of the clicks opened a new
        // one.
        PopupWindow before = popupWindow();

        d.findViewById(R.id.like).performClick();
        d.findViewById(R.id.collect).performClick();
        d.findViewById(R.id.tv_at).performClick();
        d.findViewById(R.id.tv_newscomment).performClick();
        // The disabled comment input, no started screen, no folder dialog and the unchanged pop-up
        // together show the four clicks were ignored.
        assertFalse(d.findViewById(R.id.et_comment).isEnabled());
        assertNull(shadowOf(d).getNextStartedActivity());
        assertNull(showing(R.id.dialog_collect_tv_new));
        assertTrue(before == popupWindow());
        long clicked = System.currentTimeMillis();
        // Waiting over 300 ms gives any request the clicks might have sent time to land before
        // checking that no like was stored.
        TestSupport.await(() -> System.currentTimeMillis() - clicked > 300);
        assertFalse(Data.isLike(me.getId(), match.get("id")));

        d.findViewById(R.id.collocation_iv_right).performClick();
        // In read-only mode the top-right button opens a dialog whose update entry reads "编辑搭配".
        View edit = dialogView(R.id.tv_update);
        assertEquals("编辑搭配", ((TextView) edit).getText().toString());
        edit.performClick();
        Intent intent = started(d);
        assertEquals(AddLabelActivity.class.getName(), intent.getComponent().getClassName());
        // The edit entry starts AddLabelActivity with the match id in the "matchid" int extra.
        assertEquals(Data.id(match), intent.getIntExtra("matchid", 0));
    }

    /** The author's page lists their match; tapping it opens the details. */
    static MatchDetailsActivity fromUserPage(Map<String, Object> author) {
        // The author's page is opened by the "member_id" extra, and its match list is polled until
        // a row appears.
        UserPageActivity page = Robolectric.buildActivity(UserPageActivity.class,
                new Intent().putExtra("member_id", Data.id(author))).setup().get();
        TestSupport.await(() -> count(page.findViewById(R.id.mine_match_fragment_rv)) > 0);
        // Tapping the first row starts the details. The recorded intent is then built into a
        // screen by details.
        item(page.findViewById(R.id.mine_match_fragment_rv), 0).findViewById(R.id.usermatch_ll_item).performClick();
        return details(started(page));
    }

    /** The "me" page lists my newest match first; tapping it opens the details. */
    static MatchDetailsActivity fromMePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        // The "mine" tab is opened by clicking it, and its match list loads asynchronously before
        // row 0 is tapped.
        main.findViewById(R.id.tv_tab_mine).performClick();
        TestSupport.await(() -> count(main.findViewById(R.id.mine_match_fragment_rv)) > 0);
        item(main.findViewById(R.id.mine_match_fragment_rv), 0).findViewById(R.id.usermatch_ll_item).performClick();
        return details(started(main));
    }

    static MatchDetailsActivity details(Intent intent) {
        MatchDetailsActivity d = Robolectric.buildActivity(MatchDetailsActivity.class, intent).setup().get();
        // The author's name being filled in is the sign that the details reply has been applied to
        // the screen.
        TestSupport.await(() -> text(d, R.id.collocation_details_tv_name).length() > 0);
        return d;
    }

    static PopupWindow popupWindow() {
        // The application shadow keeps the most recently shown PopupWindow, whichever activity
        // showed it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static View openComments(MatchDetailsActivity d) {
        // The comments pop-up opens from the comment counter view, and its content view is
        // returned for lookups.
        TestSupport.tap(d.findViewById(R.id.tv_newscomment));
        return popupWindow().getContentView();
    }

    static View openShareSheet(MatchDetailsActivity d) {
        d.findViewById(R.id.collocation_iv_right).performClick();
        PopupWindow p = popupWindow();
        // The share sheet must be showing, so a click that opened nothing fails here and not at a
        // later lookup.
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    /** The next screen started (the started lists of plain starts and starts for result). */
    static ShadowActivity.IntentForResult next(Activity a) {
        // A start is recorded in both the plain list and the for-result list. Popping both keeps
        // them in step, so a later getNextStartedActivity sees only newer starts.
        shadowOf(a).getNextStartedActivity();
        ShadowActivity.IntentForResult i = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull(i);
        return i;
    }

    static Intent started(Activity a) {
        return next(a).intent;
    }

    static Map<String, Object> withProduct(Map<String, Object> match) {
        // One product row with a fixed link is attached to the live match map, so the server
        // returns it with the details.
        match.put("product", Arrays.asList(Store.row("desc", "外套", "size", "L", "price", "199", "link", "https://item.taobao.com/item.htm?id=1")));
        return match;
    }

    static Map<String, Object> comment(Map<String, Object> who, Map<String, Object> match, int replyId, String content) {
        // The comment row is written straight into Store, with push_id and reply_member_id 0. A
        // replyId of 0 makes it a top-level comment.
        return Store.insert("comment", Store.row("match_id", match.get("id"), "member_id", who.get("id"), "reply_id", replyId,
                "push_id", 0, "reply_member_id", 0, "content", content, "create_time", Store.now()));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int count(RecyclerView rv) {
        // A missing list or adapter gives -1 rather than 0, so a wait for a count, including 0,
        // does not pass before the adapter has been set.
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** The row view at pos, laying the list out first where the screen has not (pop-ups, pages). */
    static View item(RecyclerView rv, int pos) {
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        // The list is laid out at a fixed 480x2000 when the row has no holder or a layout is
        // pending. This covers lists inside pop-ups and pages that the window never laid out.
        if (h == null || rv.isLayoutRequested()) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 2000);
            h = rv.findViewHolderForAdapterPosition(pos);
        }
        return h.itemView;
    }

    /** A view of a showing dialog, newest dialog first; null if none shows it. */
    static View showing(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Dialogs are searched from the newest back, and dismissed ones are skipped, so an older
        // dialog with the same id does not answer.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i).findViewById(id);
            }
        }
        return null;
    }

    static View dialogView(int id) {
        View v = showing(id);
        // dialogView fails the test right away when no showing dialog has the view, instead of
        // returning null.
        assertNotNull(v);
        return v;
    }
}
