package com.solvovia.xs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.model.mine.MemberModel;
import com.solvovia.xs.view.activity.LoginActivity;
import com.solvovia.xs.view.activity.MainActivity;
import com.solvovia.xs.view.activity.mine.RankingActivity;
import com.solvovia.xs.view.activity.mine.UserPageActivity;
import com.solvovia.xs.view.activity.ranking.MatchDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import standin.Data;
import standin.Store;

/** Match and user rankings by hour, week and month, from home's ranking icon. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {
    static {
        // Runs once when the class loads, ahead of every test method.
        TestSupport.url();
    }

    /**
     * Seeds likes: 榜甲 has 2 today, 榜乙 has 1 today and 榜丙 has 3 dated ten days back. Follows: 人气甲
     * has 2 today and 人气乙 has 1 ten days back. The default 小时 window sees only today's rows. The
     * 本月 window also counts the older ones, so 榜丙 (3) moves ahead of 榜甲 (2) and 榜乙 (1).
     */
    @Test
    public void rankingFromHomeByHourAndMonth() {
        TestSupport.login("13800000601");
        Map<String, Object> a = matchBy("榜甲");
        Map<String, Object> b = matchBy("榜乙");
        Map<String, Object> c = matchBy("榜丙");
        // Each like comes from a fresh member, so the counts here are the exact like totals each
        // match gets in this test.
        likes(a, 2, 0);
        likes(b, 1, 0);
        likes(c, 3, 10);
        Map<String, Object> u1 = TestSupport.newMember("人气甲");
        Map<String, Object> u2 = TestSupport.newMember("人气乙");
        follows(u1, 2, 0);
        follows(u2, 1, 10);

        RankingActivity ranking = openRanking();
        RecyclerView matches = ranking.findViewById(R.id.ranking_match_fragment_rv);
        RecyclerView users = ranking.findViewById(R.id.ranking_user_fragment_rv);
        List<String> m = names(matches, R.id.rankmatch_tv_name);
        // Both names must be listed. If 榜乙 were missing, its `indexOf` would be -1 and the second
        // comparison would fail.
        assertTrue(m.indexOf("榜甲") >= 0 && m.indexOf("榜甲") < m.indexOf("榜乙"));
        assertFalse(m.contains("榜丙"));
        List<String> u = names(users, R.id.ranking_user_tv_name);
        assertTrue(u.contains("人气甲"));
        assertFalse(u.contains("人气乙"));

        TextView time = ranking.findViewById(R.id.tv_time);
        assertEquals("小时", time.getText().toString());
        time.performClick();
        // The time picker is a popup window, reached through the application shadow's latest
        // popup. Its `menu3` item is the one that sets 本月.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu3).performClick();
        assertEquals("本月", time.getText().toString());
        // Both lists reload asynchronously after the window changes, so the test waits for the
        // older rows to appear before reading the order again.
        TestSupport.await(() -> names(matches, R.id.rankmatch_tv_name).contains("榜丙") && names(users, R.id.ranking_user_tv_name).contains("人气乙"));
        m = names(matches, R.id.rankmatch_tv_name);
        assertTrue(m.indexOf("榜丙") < m.indexOf("榜甲") && m.indexOf("榜甲") < m.indexOf("榜乙"));
    }

    /**
     * A guest tapping the icon is sent to login. Later in the test, taps on rows that were already
     * on screen are checked again after the token is cleared.
     */
    @Test
    public void rankingTapsNeedALogin() {
        TestSupport.logout();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.ranking_img).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        MemberModel me = TestSupport.login("13800000602");
        Map<String, Object> a = matchBy("点榜甲");
        likes(a, 1, 0);
        follows(Data.member(me.getId()), 1, 0);
        RankingActivity ranking = openRanking();
        RecyclerView matches = ranking.findViewById(R.id.ranking_match_fragment_rv);
        RecyclerView users = ranking.findViewById(R.id.ranking_user_fragment_rv);
        View match = row(matches, R.id.rankmatch_tv_name, "点榜甲");
        match.findViewById(R.id.rank_re_lay_go).performClick();
        Intent details = shadowOf(ranking).getNextStartedActivity();
        assertEquals(MatchDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the tapped match's id as the int extra `match_id`. The `0`
        // default would show up if the extra were absent.
        assertEquals(Data.id(a), details.getIntExtra("match_id", 0));
        match.findViewById(R.id.ll_lay).performClick();
        Intent page = shadowOf(ranking).getNextStartedActivity();
        assertEquals(UserPageActivity.class.getName(), page.getComponent().getClassName());
        // `ll_lay` on a match row opens the page of the member who posted that match, so the extra
        // is compared with the match row's `member_id`.
        assertEquals(Store.integer(a.get("member_id")), page.getIntExtra("member_id", 0));
        // My own row in the user ranking opens nothing.
        row(users, R.id.ranking_user_tv_name, me.getNickname()).performClick();
        // `getNextStartedActivity` removes what it returns, so null here means nothing was started
        // since the details and user-page intents were read.
        assertNull(shadowOf(ranking).getNextStartedActivity());

        // Only the token is cleared, and the screen is not rebuilt. The taps below show the login
        // check happens at tap time, not when the rows were bound.
        UserUtil.cleanToken();
        match.findViewById(R.id.rank_re_lay_go).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(ranking).getNextStartedActivity().getComponent().getClassName());
        row(users, R.id.ranking_user_tv_name, me.getNickname()).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(ranking).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * One member is blocked and one is not, and each has a liked match and a follower. The blocked
     * one must be absent from both lists while the other is present.
     */
    @Test
    public void blockedMembersLeaveMyRankings() {
        MemberModel me = TestSupport.login("13800000603");
        Map<String, Object> shown = TestSupport.newMember("榜上有名");
        Map<String, Object> blocked = TestSupport.newMember("榜上拉黑");
        // The assertions look for the members' nicknames among the match row names, so a match
        // row's name field shows its poster's nickname.
        likes(TestSupport.newMatch(shown.get("id"), "留"), 1, 0);
        likes(TestSupport.newMatch(blocked.get("id"), "藏"), 1, 0);
        follows(shown, 1, 0);
        follows(blocked, 1, 0);
        // The block is posted with my own token before the screen opens, so both lists are first
        // loaded after the block is in place.
        TestSupport.post("api/member/block", UserUtil.getToken(), "member_id", "" + Data.id(blocked));
        RankingActivity ranking = openRanking();
        List<String> m = names(ranking.findViewById(R.id.ranking_match_fragment_rv), R.id.rankmatch_tv_name);
        List<String> u = names(ranking.findViewById(R.id.ranking_user_fragment_rv), R.id.ranking_user_tv_name);
        assertTrue(m.contains("榜上有名") && u.contains("榜上有名"));
        assertFalse(m.contains("榜上拉黑") || u.contains("榜上拉黑"));
    }

    /** Home's ranking icon, as a logged-in user taps it, and the two lists loaded. */
    static RankingActivity openRanking() {
        // Builds home fresh and taps its icon, so the intent used is the one home really starts.
        // The class check fails here if the tap was routed to login instead.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.ranking_img).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), next.getComponent().getClassName());
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class, next).setup().get();
        // Callers must seed at least one like and one follow in the default window, or this wait
        // is never satisfied.
        TestSupport.await(() -> count(ranking, R.id.ranking_match_fragment_rv) > 0 && count(ranking, R.id.ranking_user_fragment_rv) > 0);
        return ranking;
    }

    /**
     * Reports 0 while the list view or its adapter is not there yet, so `await` can poll from
     * before the fragments have set up their lists.
     */
    static int count(RankingActivity ranking, int id) {
        RecyclerView rv = ranking.findViewById(id);
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** A match by a new member of that nickname. */
    static Map<String, Object> matchBy(String nickname) {
        // Every call makes a new member, so the match's poster nickname is unique to that match
        // within the test.
        return TestSupport.newMatch(TestSupport.newMember(nickname).get("id"), nickname + "的搭配");
    }

    /** n likes of the match by new members, made daysAgo days ago. */
    static void likes(Map<String, Object> match, int n, int daysAgo) {
        for (int i = 0; i < n; i++) {
            // The names 赞0, 赞1 and so on repeat across calls, but each row still gets a newly made
            // member id. That means no member likes the same match twice.
            Store.insert("like", Store.row("member_id", TestSupport.newMember("赞" + i).get("id"), "match_id", match.get("id"), "create_time", ago(daysAgo)));
        }
    }

    /** n follows of the member by new members, made daysAgo days ago. */
    static void follows(Map<String, Object> member, int n, int daysAgo) {
        for (int i = 0; i < n; i++) {
            // As in `likes`, each follower is a fresh member, so `n` is exactly the follow count
            // added to the target.
            Store.insert("follow", Store.row("member_id", TestSupport.newMember("粉" + i).get("id"), "to_member_id", member.get("id"), "create_time", ago(daysAgo)));
        }
    }

    static String ago(int days) {
        // `86400_000L` is a long, so the product is computed in long. For example, 10 days is
        // 864,000,000 ms before now, formatted in the default time zone. With 0 days the result is
        // the current time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 86400_000L));
    }

    /** The names the list shows, in rank order (all rows laid out). */
    static List<String> names(RecyclerView rv, int nameId) {
        // An exact 200,000-pixel height lets the RecyclerView lay out every row instead of only a
        // screen's worth. So child i is rank i, as long as the rows fit in that height.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 200000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(nameId)).getText().toString());
        }
        return out;
    }

    static View row(RecyclerView rv, int nameId, String name) {
        int i = names(rv, nameId).indexOf(name);
        // The assertion message is the name itself, so a failure says which row was missing. The
        // returned child is taken from the same layout pass that `names` just made.
        assertTrue(name, i >= 0);
        return rv.getChildAt(i);
    }
}
