/*
 * Drives UserPageActivity under Robolectric against the local API server. Each test logs in with
 * its own phone number, inserts members, matches, likes and follows straight into Store, opens the
 * page with open(), and checks both the views and the rows the page's calls leave behind. Replies
 * arrive on other threads, so every check of loaded data goes through TestSupport.await, which
 * idles the main looper until the condition holds. The share and action sheet is reached through
 * sheet(). Screens the page starts are read back from the shadow activity's started intents and
 * built from them when the test goes on inside them.
 */
package com.solvovia.xs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solvovia.xs.model.mine.MemberModel;
import com.solvovia.xs.view.activity.find.FollowHimActivity;
import com.solvovia.xs.view.activity.find.HimFollowActivity;
import com.solvovia.xs.view.activity.mine.UserPageActivity;
import com.solvovia.xs.view.activity.ranking.MatchDetailsActivity;
import com.solvovia.xs.view.activity.ranking.ReportingUsersActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.Data;
import standin.Store;

/** A user's page: his matches and likes, follow, fans and follows, report, block, share. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {
    static {
        // Runs when the test class is initialised, so ApiServer is loaded before the first test
        // method; the returned URL is not used.
        TestSupport.url();
    }

    @Test
    public void pageShowsHisMatchesAndLikes() {
        TestSupport.login("13800000501");
        Map<String, Object> him = TestSupport.newMember("页面主人");
        Map<String, Object> newest = null;
        // Sixteen matches, one more than the first load shows; the last one made is the newest and
        // is the one he likes.
        for (int i = 0; i < 16; i++) {
            newest = TestSupport.newMatch(him.get("id"), "第" + i + "套");
        }
        like(him, newest);
        UserPageActivity page = open(new Intent().putExtra("member_id", Data.id(him)));
        TabLayout tab = page.findViewById(R.id.tab);
        // Tabs are added only once his data has arrived, so both are awaited before they are read.
        TestSupport.await(() -> tab.getTabCount() == 2);
        assertEquals("页面主人", text(page, R.id.user_page_tv_name));
        assertEquals("16 作品", text(page, R.id.user_page_tv_match));
        assertEquals("穿搭", tab.getTabAt(0).getText());
        assertEquals("喜欢", tab.getTabAt(1).getText());
        RecyclerView matches = page.findViewById(R.id.mine_match_fragment_rv);
        RecyclerView likes = page.findViewById(R.id.mine_like_fragment_rv);
        // The first load of his matches brings 15 of the 16; the 16th comes only when the list is
        // scrolled to its end.
        TestSupport.await(() -> matches.getAdapter().getItemCount() == 15 && likes.getAdapter().getItemCount() == 1);

        // Another member's page opened on top; scrolling his matches still pages through his.
        Map<String, Object> other = TestSupport.newMember("别人");
        TestSupport.newMatch(other.get("id"), "别人的");
        UserPageActivity otherPage = open(new Intent().putExtra("member_id", Data.id(other)));
        TestSupport.await(() -> ((TabLayout) otherPage.findViewById(R.id.tab)).getTabCount() == 2);
        // A RecyclerView with no size lays out no children and cannot scroll, so it gets a 480x300
        // box before scrolling 5000 px down to its end.
        matches.measure(0, 0);
        matches.layout(0, 0, 480, 300);
        matches.scrollBy(0, 5000);
        // 15 + 1 = 16 once the next page of his matches has arrived.
        TestSupport.await(() -> matches.getAdapter().getItemCount() == 16);
        // Back at the top and laid out again, the first row must be the newest match, which shows
        // the list is ordered newest first.
        matches.scrollToPosition(0);
        matches.layout(0, 0, 480, 300);
        matches.getChildAt(0).findViewById(R.id.usermatch_ll_item).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MatchDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Data.id(newest), next.getIntExtra("match_id", 0));
    }

    @Test
    public void matchesTabOnlyWithMatchesAndOwnPageHidesActions() {
        MemberModel me = TestSupport.login("13800000502");
        Map<String, Object> him = TestSupport.newMember("没作品");
        // check_state is set to 0 on the returned row, so his only match is unchecked; the page is
        // then expected to show no matches tab at all.
        TestSupport.newMatch(him.get("id"), "审核中").put("check_state", 0);
        UserPageActivity page = open(new Intent().putExtra("member_id", Data.id(him)));
        TabLayout tab = page.findViewById(R.id.tab);
        // With a single tab there is no count of 2 to wait for, so the test waits for the likes
        // list to get its adapter instead.
        TestSupport.await(() -> ((RecyclerView) page.findViewById(R.id.mine_like_fragment_rv)).getAdapter() != null);
        assertEquals(1, tab.getTabCount());
        assertEquals("喜欢", tab.getTabAt(0).getText());
        // On another member's page the row of follow actions is shown.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_func).getVisibility());

        // From the chat: my own page, no member id.
        UserPageActivity mine = open(new Intent().putExtra("is_master", true));
        // Without member_id the page shows the logged-in user, here the one login() saved.
        assertEquals(me.getNickname(), text(mine, R.id.user_page_tv_name));
        // The actions row is GONE and the top-right icon INVISIBLE, so TestSupport.tap would
        // refuse it as not shown.
        assertEquals(View.GONE, mine.findViewById(R.id.ll_func).getVisibility());
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.iv_function).getVisibility());
    }

    @Test
    public void followAndUnfollowFromHisPage() {
        MemberModel me = TestSupport.login("13800000503");
        Map<String, Object> him = TestSupport.newMember("关注我的人");
        // He already follows me, so following him back makes it mutual and the label becomes 相互关注
        // rather than 已关注.
        follow(him.get("id"), me.getId());
        UserPageActivity page = open(new Intent().putExtra("member_id", Data.id(him)));
        TextView status = page.findViewById(R.id.tv_status);
        assertEquals("关注", status.getText().toString());
        status.performClick();
        TestSupport.await(() -> status.getText().toString().equals("相互关注"));
        assertTrue(Data.isFollow(me.getId(), Data.id(him)));
        page.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("follow", false));

        // Followed and unfollowed again: nothing changed for the caller.
        UserPageActivity again = open(new Intent().putExtra("member_id", Data.id(him)));
        TextView status2 = again.findViewById(R.id.tv_status);
        // The page opens already following him from the first part, so the first tap unfollows and
        // the second follows again.
        status2.performClick();
        TestSupport.await(() -> status2.getText().toString().equals("关注"));
        assertFalse(Data.isFollow(me.getId(), Data.id(him)));
        status2.performClick();
        TestSupport.await(() -> status2.getText().toString().equals("相互关注"));
        again.finish();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    // Tapping follow twice quickly on his page: he is followed, the label says so, and the caller is told.
    @Test
    public void followTappedTwiceQuicklyStaysFollowed() {
        MemberModel me = TestSupport.login("13800000508");
        Map<String, Object> him = TestSupport.newMember("点两下");
        UserPageActivity page = open(new Intent().putExtra("member_id", Data.id(him)));
        TextView status = page.findViewById(R.id.tv_status);
        assertEquals("关注", status.getText().toString());
        // Both taps happen before the looper is idled, so the second comes before any reply; he
        // must still end up followed.
        status.performClick();
        status.performClick();
        TestSupport.await(() -> Data.isFollow(me.getId(), Data.id(him)));
        // He does not follow me, so the followed label is 已关注, not the mutual one.
        TestSupport.await(() -> status.getText().toString().equals("已关注"));
        page.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("follow", false));
    }

    @Test
    public void hisFansAndFollowsFromHisPage() {
        MemberModel me = TestSupport.login("13800000504");
        Map<String, Object> him = TestSupport.newMember("有粉丝");
        Map<String, Object> fan = TestSupport.newMember("粉丝甲");
        Map<String, Object> idol = TestSupport.newMember("偶像乙");
        // He gets two fans, inserted as the other fan first and then me, and one follow; the
        // counters must read 2 and 1.
        follow(fan.get("id"), him.get("id"));
        follow(me.getId(), him.get("id"));
        follow(him.get("id"), idol.get("id"));
        UserPageActivity page = open(new Intent().putExtra("member_id", Data.id(him)));
        assertEquals("2", text(page, R.id.user_page_tv_fan));
        assertEquals("1", text(page, R.id.user_page_tv_follow));

        page.findViewById(R.id.user_page_lay_fan).performClick();
        Intent fansIntent = shadowOf(page).getNextStartedActivity();
        FollowHimActivity fans = Robolectric.buildActivity(FollowHimActivity.class, fansIntent).setup().get();
        RecyclerView rv = fans.findViewById(R.id.activity_follow_him_rv);
        TestSupport.await(() -> rv.getAdapter().getItemCount() == 2);
        // The list is laid out so that its rows exist as children.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        // Newest first: me, then the other fan; my own row has no follow button.
        assertEquals(View.INVISIBLE, rv.getChildAt(0).findViewById(R.id.tv_status).getVisibility());
        TextView fanStatus = rv.getChildAt(1).findViewById(R.id.tv_status);
        assertEquals("关注", fanStatus.getText().toString());
        fanStatus.performClick();
        TestSupport.await(() -> Data.isFollow(me.getId(), Data.id(fan)));
        TestSupport.await(() -> "已关注".equals(((TextView) rv.getChildAt(1).findViewById(R.id.tv_status)).getText().toString()));

        page.findViewById(R.id.user_page_lay_follow).performClick();
        // The follows screen is built from the intent the page started, just as the fans screen
        // was.
        HimFollowActivity follows = Robolectric.buildActivity(HimFollowActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView rv2 = follows.findViewById(R.id.activity_him_follow_rv);
        TestSupport.await(() -> rv2.getAdapter().getItemCount() == 1);
        rv2.measure(0, 0);
        rv2.layout(0, 0, 480, 800);
        assertEquals("偶像乙", ((TextView) rv2.getChildAt(0).findViewById(R.id.him_follow_tv_name)).getText().toString());
        // Tapping a row opens that member's page with his id as an int extra.
        rv2.getChildAt(0).performClick();
        Intent other = shadowOf(follows).getNextStartedActivity();
        assertEquals(UserPageActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(Data.id(idol), other.getIntExtra("member_id", 0));
    }

    @Test
    public void reportHimFromTheSheet() {
        TestSupport.login("13800000505");
        Map<String, Object> him = TestSupport.newMember("被举报");
        UserPageActivity page = open(new Intent().putExtra("member_id", Data.id(him)));
        View sheet = sheet(page);
        sheet.findViewById(R.id.dialog_userpage_lay_report).performClick();
        ReportingUsersActivity report = Robolectric.buildActivity(ReportingUsersActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The toast is checked without any await, so an empty form is refused on the tap itself.
        report.findViewById(R.id.tv_submission_report).performClick();
        assertEquals("举报反馈不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) report.findViewById(R.id.et_feedback_report)).setText("  发广告  ");
        // The spaces around the text are trimmed: the stored desc is 发广告.
        report.findViewById(R.id.tv_submission_report).performClick();
        // Waits for the confirmation dialog, identified by its confirm button.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_report_tv_confirm) != null);
        Map<String, Object> row = Store.first("feedback", "to_member_id", him.get("id"));
        assertEquals("发广告", row.get("desc"));
        // Reports from this screen are stored with type 3.
        assertEquals(3, row.get("type"));
        // Confirming the dialog closes the report screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_report_tv_confirm).performClick();
        assertTrue(report.isFinishing());

        // Closed before the answer comes, the screen shows no dialog.
        ReportingUsersActivity closed = Robolectric.buildActivity(ReportingUsersActivity.class, report.getIntent()).setup().get();
        ((TextView) closed.findViewById(R.id.et_feedback_report)).setText("冒充");
        closed.findViewById(R.id.tv_submission_report).performClick();
        // Finishing straight after the tap means the answer arrives for a screen already finished.
        closed.finish();
        // Waits until the server has stored this report and the latest dialog is not showing.
        TestSupport.await(() -> Store.first("feedback", "desc", "冒充") != null && !ShadowDialog.getLatestDialog().isShowing());
        // The latest dialog is not the confirmation, so none was shown for the closed screen.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_report_tv_confirm));
    }

    @Test
    public void blockAndUnblockHim() {
        MemberModel me = TestSupport.login("13800000506");
        Map<String, Object> him = TestSupport.newMember("被拉黑");
        Map<String, Object> other = TestSupport.newMember("另一位");
        UserPageActivity page = open(new Intent().putExtra("member_id", Data.id(him)));
        // Another page opened on top (e.g. from his fans) must not change whom this page blocks.
        open(new Intent().putExtra("member_id", Data.id(other)));
        // The sheet is taken from the first page, so the block must go to him and not to the
        // member whose page is on top.
        View sheet = sheet(page);
        TextView label = sheet.findViewById(R.id.tv_blacklist);
        assertEquals("加入黑名单", label.getText().toString());
        sheet.findViewById(R.id.dialog_userpage_lay_black).performClick();
        TestSupport.await(() -> label.getText().toString().equals("已加入黑名单"));
        assertEquals("拉入黑名单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Data.isBlock(me.getId(), Data.id(him)));
        assertFalse(Data.isBlock(me.getId(), Data.id(other)));

        // The state comes back with the page; the same item lifts the block.
        UserPageActivity again = open(new Intent().putExtra("member_id", Data.id(him)));
        View sheet2 = sheet(again);
        TextView label2 = sheet2.findViewById(R.id.tv_blacklist);
        // A freshly opened page reads the block state back from the server.
        assertEquals("已加入黑名单", label2.getText().toString());
        sheet2.findViewById(R.id.dialog_userpage_lay_black).performClick();
        TestSupport.await(() -> label2.getText().toString().equals("加入黑名单"));
        assertEquals("移出黑名单成功", ShadowToast.getTextOfLatestToast());
        assertFalse(Data.isBlock(me.getId(), Data.id(him)));
    }

    @Test
    public void shareHimAndCopyTheLink() {
        TestSupport.login("13800000507");
        Map<String, Object> him = TestSupport.newMember("被分享");
        UserPageActivity page = open(new Intent().putExtra("member_id", Data.id(him)));
        // Both the shared link and the copied link are SHARE_MEMBER with device=0 and his member
        // id.
        String link = com.solvovia.xs.app.MyApplication.SHARE_MEMBER + "?device=0&member_id=" + Data.id(him);
        View sheet = sheet(page);
        sheet.findViewById(R.id.lay_wechat).performClick();
        // ShareAction.last holds the most recent share action built, here the one from the WEIXIN
        // item.
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last.getPlatform());
        assertEquals(link, ShareAction.last.getUrl());
        // The share text must include his nickname.
        assertTrue(ShareAction.last.getWeb().getDescription().contains("被分享"));
        sheet.findViewById(R.id.lay_copy).performClick();
        ClipboardManager cm = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    /** Opens a user's page as the lists do and waits for his data. */
    static UserPageActivity open(Intent intent) {
        // setup() takes the page through create, start and resume with the given intent.
        UserPageActivity page = Robolectric.buildActivity(UserPageActivity.class, intent).setup().get();
        // His name appears only once his data has loaded, so a non-empty name means the page is
        // ready.
        TestSupport.await(() -> text(page, R.id.user_page_tv_name).length() > 0);
        return page;
    }

    /** The share and action sheet, opened by the top-right icon. */
    static View sheet(UserPageActivity page) {
        // tap checks that the icon is shown and has a size, as a user would need, before clicking
        // it.
        TestSupport.tap(page.findViewById(R.id.iv_function));
        // The sheet is a PopupWindow, and the application's shadow keeps the latest one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    static void like(Map<String, Object> member, Map<String, Object> match) {
        // Writes the like row straight into Store, without going through the app's API.
        Store.insert("like", Store.row("member_id", member.get("id"), "match_id", match.get("id"), "create_time", Store.now()));
    }

    static void follow(Object memberId, Object toMemberId) {
        // The row means memberId follows toMemberId.
        Store.insert("follow", Store.row("member_id", memberId, "to_member_id", toMemberId, "create_time", Store.now()));
    }

    /**
     * Assumes the view with this id is a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
