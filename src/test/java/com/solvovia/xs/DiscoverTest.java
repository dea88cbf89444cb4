/*
 * Robolectric tests of the discover tab. Each test logs a user in, seeds members, follows and
 * matches through TestSupport, opens MainActivity on that tab and drives the lists through their
 * row views. The helpers chain: discover opens the tab, list waits until a RecyclerView has items
 * and laid-out children, and row reaches a view inside the holder at an adapter position. Results
 * are checked both on screen, through texts, toasts, started intents and the clipboard, and in the
 * standin Store and Data queries. Each test logs in with its own phone number.
 */
package com.solvovia.xs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.widget.dialog.CommentDialog;
import com.solvovia.xs.model.mine.MemberModel;
import com.solvovia.xs.view.activity.MainActivity;
import com.solvovia.xs.view.activity.mine.UserPageActivity;
import com.solvovia.xs.view.activity.ranking.MatchDetailsActivity;
import com.solvovia.xs.view.activity.ranking.ReportActivity;
import com.solvovia.xs.view.fragment.find.NewestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.Data;
import standin.Store;

/** Discover page: the feed of people I follow, recommendations, newest matches, new users. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    /** Opens MainActivity and taps the discover tab. */
    static MainActivity discover() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.tv_tab_find).performClick();
        TestSupport.await(() -> true);
        return main;
    }

    static RecyclerView list(MainActivity main, int id) {
        RecyclerView rv = main.findViewById(id);
        // Both counts must be positive, meaning items in the adapter and laid-out children, before
        // row can find holders.
        TestSupport.await(() -> rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        return rv;
    }

    static View row(RecyclerView rv, int position, int id) {
        // This works only for positions that have a laid-out holder; for any other position the
        // holder is null.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static Fragment newest(MainActivity main) {
        // NewestFragment is searched for among the child fragments of page1, the discover page.
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("page1").getChildFragmentManager().getFragments()) {
            if (f instanceof NewestFragment) {
                return f;
            }
        }
        throw new AssertionError("no NewestFragment");
    }

    static void follow(MemberModel me, Map<String, Object> other) {
        // The follow is made through the API as me, with the other member's id sent as a string.
        TestSupport.post("api/follow/put", me.getAccess_token(), "member_id", "" + Data.id(other));
    }

    @Test
    public void feedShowsMatchesOfPeopleIFollowAndLikesThem() {
        MemberModel me = TestSupport.login("13810100001");
        Map<String, Object> author = TestSupport.newMember("feedAuthor");
        Map<String, Object> stranger = TestSupport.newMember("feedStranger");
        follow(me, author);
        TestSupport.newMatch(Data.id(author), "通勤的早晨", "简约");
        Map<String, Object> match = TestSupport.newMatch(Data.id(author), "周末出游", "休闲");
        // The stranger is not followed, so of three matches only the author's two should appear.
        TestSupport.newMatch(Data.id(stranger), "不该出现", "休闲");

        MainActivity main = discover();
        RecyclerView rv = list(main, R.id.follow_fragment_rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Row 0 is the later of the author's two matches, so the feed puts the newest first.
        assertEquals("周末出游", ((TextView) row(rv, 0, R.id.follow_tv_content)).getText().toString());
        assertEquals("feedAuthor", ((TextView) row(rv, 0, R.id.follow_tv_name)).getText().toString());

        row(rv, 0, R.id.fragment_follow_lay_like).performClick();
        TestSupport.await(() -> Data.isLike(me.getId(), Data.id(match)));
        TestSupport.await(() -> "已喜欢".equals(ShadowToast.getTextOfLatestToast()));
        // After one like from me the row's like count reads 1.
        assertEquals("1", ((TextView) row(rv, 0, R.id.follow_tv_like)).getText().toString());

        row(rv, 0, R.id.follow_tv_content).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(Data.id(match), details.getIntExtra("match_id", 0));
    }

    @Test
    public void cardCommentsFolderAndShareAct() {
        MemberModel me = TestSupport.login("13810100002");
        Map<String, Object> author = TestSupport.newMember("cardAuthor");
        follow(me, author);
        Map<String, Object> match = TestSupport.newMatch(Data.id(author), "一件风衣", "通勤");
        // The author's own comment makes the pop-up start with one comment.
        TestSupport.post("api/comment/put", (String) author.get("access_token"), "match_id", "" + Data.id(match), "content", "自己顶一下");
        MainActivity main = discover();
        RecyclerView rv = list(main, R.id.follow_fragment_rv);

        // Comment pop-up: lists the comments, then posts one.
        row(rv, 0, R.id.fragment_follow_lay_comment).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView comments = popup.getContentView().findViewById(R.id.rv_comment);
        TestSupport.await(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("共1条评论", ((TextView) popup.getContentView().findViewById(R.id.tv_number)).getText().toString());
        popup.getContentView().findViewById(R.id.ll_comment).performClick();
        EditText input = ((CommentDialog) ShadowDialog.getLatestDialog()).getEditText();
        input.setText("好看");
        // Sending from the dialog's field posts the comment, and the list then grows from 1 to 2.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestSupport.await(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Exactly one comment row by me with this text must exist in the store.
        assertEquals(1, Store.where("comment", c -> Store.same(c.get("member_id"), me.getId()) && "好看".equals(c.get("content"))).size());
        popup.dismiss();

        // Folder: my only folder (made now, so the picker's own fetch brings it) is chosen for me;
        // collecting again takes the match back out.
        TestSupport.post("api/match/group_put", me.getAccess_token(), "group_name", "秋季");
        row(rv, 0, R.id.fragment_follow_lay_collection).performClick();
        // The confirm view is taken from the dialog that the collect tap just opened.
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm);
        TestSupport.await(() -> ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_collect_rv)).getAdapter().getItemCount() == 1);
        picker.performClick();
        TestSupport.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> folder = Store.first("folder", "member_id", me.getId());
        assertEquals(1, Store.where("collect", c -> Store.same(c.get("group_id"), folder.get("id")) && Store.same(c.get("match_id"), Data.id(match))).size());
        // A second collect tap on the same match removes it, which leaves me with zero collect
        // rows.
        row(rv, 0, R.id.fragment_follow_lay_collection).performClick();
        TestSupport.await(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Data.count("collect", "member_id", me.getId()));

        // Share sheet: copy the link, report.
        row(rv, 0, R.id.fragment_follow_lay_forward).performClick();
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sheet.findViewById(R.id.dialog_collocation_lay_copy).performClick();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is SHARE_MATCH with device=0 and the match id as query parameters.
        assertEquals(MyApplication.SHARE_MATCH + "?device=0&match_id=" + Data.id(match), clip.getPrimaryClip().getItemAt(0).getText().toString());
        sheet.findViewById(R.id.dialog_collocation_lay_report).performClick();
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(Data.id(match), report.getIntExtra("match_id", 0));
    }

    @Test
    public void withoutFollowsRecommendationsAreShownAndFollowedOneByOneOrAll() {
        TestSupport.newMember("recoA");
        MemberModel me = TestSupport.login("13810100003");
        // The expected members come from the recommend_member endpoint itself rather than from a
        // hand-built list.
        List<?> offered = (List<?>) TestSupport.post("api/home/recommend_member", me.getAccess_token()).getData();
        MainActivity main = discover();
        RecyclerView rv = list(main, R.id.rv_recommend_member);
        // With no follows, the follow feed's refresh layout is GONE.
        assertEquals(View.GONE, main.findViewById(R.id.follow_fragment_sr).getVisibility());
        assertEquals(offered.size(), rv.getAdapter().getItemCount());
        // The member_id arrives as a generic Number, so it is converted to int.
        int first = ((Number) ((Map<?, ?>) offered.get(0)).get("member_id")).intValue();
        assertEquals(Data.member(first).get("nickname"), ((TextView) row(rv, 0, R.id.tv_name)).getText().toString());

        TextView button = (TextView) row(rv, 0, R.id.tv_focus_on);
        button.performClick();
        // The button toggles: the first tap follows and shows 已关注, the second unfollows and shows
        // 关注.
        TestSupport.await(() -> "已关注".contentEquals(button.getText()));
        assertTrue(Data.isFollow(me.getId(), first));
        button.performClick();
        TestSupport.await(() -> "关注".contentEquals(button.getText()));
        assertFalse(Data.isFollow(me.getId(), first));

        // Tapping the title in row 0 follows every offered member, so my follow count must equal
        // the offered count.
        row(rv, 0, R.id.rl_title).performClick();
        TestSupport.await(() -> Data.count("follow", "member_id", me.getId()) == offered.size());
        for (Object m : offered) {
            assertTrue(Data.isFollow(me.getId(), ((Number) ((Map<?, ?>) m).get("member_id")).intValue()));
        }
    }

    @Test
    public void newestMatchesOpenTheirDetailsAndPageToTheEnd() {
        TestSupport.login("13810100004");
        Map<String, Object> author = TestSupport.newMember("newestAuthor");
        // 15 older matches plus the one below make 16 from this author, so the list needs more
        // than one page.
        for (int i = 0; i < 15; i++) {
            TestSupport.newMatch(Data.id(author), "旧搭配" + i, "街头");
        }
        Map<String, Object> match = TestSupport.newMatch(Data.id(author), "刚发布", "街头");
        MainActivity main = discover();
        // tab2 here switches discover to its newest-matches page.
        main.findViewById(R.id.tab2).performClick();
        RecyclerView rv = list(main, R.id.new_collocation_fragment_rv);

        row(rv, 0, R.id.newcollocation_ll_item).performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The match made last is at row 0.
        assertEquals(Data.id(match), details.getIntExtra("match_id", 0));

        SmartRefreshLayout sr = main.findViewById(R.id.new_collocation_fragment_sr);
        // The expected total is every stored match that Data.shown accepts.
        int published = Store.where("match", Data::shown).size();
        // Each autoLoadMore must be accepted and must either add rows or end with no more data, so
        // a page that adds nothing without ending fails the test instead of looping.
        while (!sr.isNoMoreData()) {
            int before = rv.getAdapter().getItemCount();
            assertTrue(sr.autoLoadMore());
            TestSupport.await(() -> !sr.isLoading());
            assertTrue(sr.isNoMoreData() || rv.getAdapter().getItemCount() > before);
        }
        assertEquals(published, rv.getAdapter().getItemCount());
    }

    @Test
    public void newUsersTabListsNewestMembersAndOpensOthersPages() {
        Map<String, Object> newbie = TestSupport.newMember("newbie");
        MemberModel me = TestSupport.login("13810100005");
        MainActivity main = discover();
        main.findViewById(R.id.tab2).performClick();
        TestSupport.await(() -> true);
        // main.findViewById finds the first tab2 in the window, so the inner new-users tab is
        // reached through NewestFragment's own view.
        newest(main).getView().findViewById(R.id.tab2).performClick();
        TestSupport.await(() -> true);
        RecyclerView rv = list(main, R.id.new_user_fragment_rv);
        assertEquals(me.getNickname(), ((TextView) row(rv, 0, R.id.newuser_tv_name)).getText().toString());
        assertEquals("newbie", ((TextView) row(rv, 1, R.id.newuser_tv_name)).getText().toString());

        row(rv, 0, R.id.newuser_ll_item).performClick();
        // Tapping my own row starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        row(rv, 1, R.id.newuser_ll_item).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(UserPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Data.id(newbie), page.getIntExtra("member_id", 0));
    }
}
