/*
 * Tests the home page of MainActivity under Robolectric, using data created through TestSupport
 * and checked in Store and Data. home() builds the activity and waits until both the active-users
 * list and the daily-picks list have rows. row() reaches a view at a list position, click() taps
 * and idles the main looper, and started() takes the next started intent and checks its target.
 * The intelligent match tests get the server's card order from cards(), open the card screen with
 * openCards() and swipe with swipe(). They then read the stored verdict with judged(), so each UI
 * action can be checked against the judge and like tables.
 */
package com.solvovia.xs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.xs.app.utils.SharedPreferencesUtil;
import com.solvovia.xs.app.widget.flingswipe.SwipeFlingAdapterView;
import com.solvovia.xs.app.widget.xbanner.XBanner;
import com.solvovia.xs.model.mine.MemberModel;
import com.solvovia.xs.view.activity.LoginActivity;
import com.solvovia.xs.view.activity.MainActivity;
import com.solvovia.xs.view.activity.h5.BannerH5Activity;
import com.solvovia.xs.view.activity.mine.RankingActivity;
import com.solvovia.xs.view.activity.ranking.MatchDetailsActivity;
import com.solvovia.xs.view.activity.ranking.TypeSubstanceingActivity;
import com.solvovia.xs.view.fragment.ve.intelling_match.IntellingMatchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.Data;
import standin.Store;

/** Home page: banners, active users, daily picks and the intelligent match cards. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        RecyclerView daily = main.findViewById(R.id.recyclerView2);
        // Both lists must have at least one attached row, because the tests read position 0 right
        // after.
        TestSupport.await(() -> daily.getChildCount() > 0 && ((RecyclerView) main.findViewById(R.id.recyclerView1)).getChildCount() > 0);
        return main;
    }

    static View row(MainActivity main, int list, int position, int id) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, which
        // makes this throw, so the position must be on screen.
        return ((RecyclerView) main.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** ButterKnife takes one click per frame, so the looper runs after each. */
    static void click(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent started(android.app.Activity a, Class<?> cls) {
        // getNextStartedActivity removes the intent it returns, so each call checks a new launch;
        // if nothing was started, the call on the null intent throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void homeShowsBannersActiveUsersAndDailyPicks() throws Exception {
        MemberModel me = TestSupport.login("13810100011");
        Map<String, Object> author = TestSupport.newMember("activeAuthor");
        Map<String, Object> match = TestSupport.newMatch(Data.id(author), "今日精选", "简约");
        MainActivity main = home();

        // Active users: the member who published last, followed from the list.
        assertEquals("activeAuthor", ((TextView) row(main, R.id.recyclerView1, 0, R.id.name)).getText().toString());
        row(main, R.id.recyclerView1, 0, R.id.rl_follow).performClick();
        // The follow is first checked in the data, then on the button label.
        TestSupport.await(() -> Data.isFollow(me.getId(), Data.id(author)));
        TestSupport.await(() -> "已关注".contentEquals(((TextView) row(main, R.id.recyclerView1, 0, R.id.concern_txt)).getText()));

        // Daily picks: liked from the list, opened in detail.
        assertFalse(((TextView) main.findViewById(R.id.tv_date)).getText().toString().isEmpty());
        row(main, R.id.recyclerView2, 0, R.id.iv_like).performClick();
        TestSupport.await(() -> Data.isLike(me.getId(), Data.id(match)));
        row(main, R.id.recyclerView2, 0, R.id.iv_match).performClick();
        Intent details = started(main, MatchDetailsActivity.class);
        // The detail page receives the match id and a flag marking that it was opened from home.
        assertEquals(Data.id(match), details.getIntExtra("match_id", 0));
        assertTrue(details.getBooleanExtra("isHome", false));

        // Banners: the server's two, each opening its page.
        ViewPager pages = (ViewPager) ((XBanner) main.findViewById(R.id.xbanner)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        pages.getChildAt(0).performClick();
        Intent banner = started(main, BannerH5Activity.class);
        assertEquals("新人穿搭指南", banner.getStringExtra("title"));
        // The banner's link is fetched directly and must contain its title, which shows it points
        // at that banner's page.
        String html = new String(new URL(banner.getStringExtra("link")).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html.contains("新人穿搭指南"));

        // ranking_img and search_img go through click() so the looper runs between the two taps.
        click(main, R.id.ranking_img);
        started(main, RankingActivity.class);
        click(main, R.id.search_img);
        started(main, TypeSubstanceingActivity.class);
    }

    @Test
    public void guestTapsGoToLogin() {
        // A match must exist so the daily list has a row to tap, and its author gives the
        // active-users list a row.
        TestSupport.newMatch(Data.id(TestSupport.newMember("guestSeen")), "给游客看", "休闲");
        TestSupport.logout();
        MainActivity main = home();
        // This is the like table's row count before the guest's taps; it must be unchanged at the
        // end.
        int likes = Store.table("like").size();
        row(main, R.id.recyclerView2, 0, R.id.iv_like).performClick();
        started(main, LoginActivity.class);
        // A guest's like also shows the re-login toast, besides opening login.
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        row(main, R.id.recyclerView1, 0, R.id.rl_follow).performClick();
        started(main, LoginActivity.class);
        click(main, R.id.pair_img);
        started(main, LoginActivity.class);
        TestSupport.await(() -> true);
        assertEquals(likes, Store.table("like").size());
    }

    @Test
    public void dailyPicksPageToTheEnd() {
        TestSupport.login("13810100014");
        Map<String, Object> author = TestSupport.newMember("pickAuthor");
        for (int i = 0; i < 11; i++) {
            TestSupport.newMatch(Data.id(author), "精选" + i, "简约");
        }
        MainActivity main = home();
        RecyclerView daily = main.findViewById(R.id.recyclerView2);
        SmartRefreshLayout sr = main.findViewById(R.id.smart_refresh);
        // The expected count covers every match with no state or state 1, including those made by
        // earlier tests, since the list should page through all of them.
        int published = Store.where("match", m -> !m.containsKey("state") || Store.integer(m.get("state")) == 1).size();
        // Each autoLoadMore must start a load, and each load is awaited before the next; the loop
        // ends when the layout reports no more data.
        while (!sr.isNoMoreData()) {
            assertTrue(sr.autoLoadMore());
            TestSupport.await(() -> !sr.isLoading());
        }
        assertEquals(published, daily.getAdapter().getItemCount());
    }

    /**
     * Asks the intelligent endpoint directly for the card list and keeps only the match ids, in
     * the server's order, which the screen is expected to follow.
     */
    static List<Integer> cards(MemberModel me) {
        List<Integer> ids = new ArrayList<>();
        for (Object c : (List<?>) TestSupport.post("api/match/intelligent", me.getAccess_token()).getData()) {
            ids.add(((Number) ((Map<?, ?>) c).get("match_id")).intValue());
        }
        return ids;
    }

    static IntellingMatchActivity openCards(MainActivity main) {
        click(main, R.id.pair_img);
        // The launch intent recorded by the home page is built into a fresh activity, since
        // Robolectric does not start it.
        IntellingMatchActivity act = Robolectric.buildActivity(IntellingMatchActivity.class, started(main, IntellingMatchActivity.class)).setup().get();
        // The wait ends on either the start screen or the counter, because which one shows depends
        // on the notip setting.
        TestSupport.await(() -> act.findViewById(R.id.ll_number).getVisibility() == View.VISIBLE || act.findViewById(R.id.ll_start).getVisibility() == View.VISIBLE);
        return act;
    }

    /** Clicks a button under the cards and lets the card fly out. */
    static void swipe(IntellingMatchActivity act, int button) {
        click(act, button);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    static Integer judged(MemberModel me, int matchId) {
        // Returns the first judge row's is_like for this member and match: 1 for a like and 0 for
        // a pass, as the tests use it, or null when the card was never judged.
        Map<String, Object> j = Store.where("judge", r -> Store.same(r.get("member_id"), me.getId()) && Store.same(r.get("match_id"), matchId))
                .stream().findFirst().orElse(null);
        return j == null ? null : Store.integer(j.get("is_like"));
    }

    @Test
    public void intelligentMatchLikesPassesAndOpensTheNextCard() {
        MemberModel me = TestSupport.login("13810100012");
        // With notip false, the card screen opens on its start screen.
        SharedPreferencesUtil.getInstance().saveBoolean("notip", false);
        Map<String, Object> author = TestSupport.newMember("cardsAuthor");
        TestSupport.newMatch(Data.id(author), "卡片一", "简约");
        TestSupport.newMatch(Data.id(author), "卡片二", "简约");
        TestSupport.newMatch(Data.id(author), "卡片三", "简约");
        TestSupport.newMatch(Data.id(author), "卡片四", "简约");
        List<Integer> cards = cards(me);
        IntellingMatchActivity act = openCards(home());
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_start).getVisibility());
        click(act, R.id.btn_start_match);
        assertEquals(View.VISIBLE, act.findViewById(R.id.ll_match).getVisibility());
        // tv_total shows a slash and the card count, for example /4 when the server offers four
        // cards.
        assertEquals("/" + cards.size(), ((TextView) act.findViewById(R.id.tv_total)).getText().toString());

        swipe(act, R.id.iv_like);
        // A like on a card records both a judge row with is_like 1 and a like on the match.
        TestSupport.await(() -> Integer.valueOf(1).equals(judged(me, cards.get(0))) && Data.isLike(me.getId(), cards.get(0)));
        // The counter moves from 1 to 2 once the first card leaves.
        assertEquals("2", ((TextView) act.findViewById(R.id.tv_current_number)).getText().toString());
        swipe(act, R.id.iv_unlike);
        TestSupport.await(() -> Integer.valueOf(0).equals(judged(me, cards.get(1))));
        // A pass writes is_like 0 and no like.
        assertFalse(Data.isLike(me.getId(), cards.get(1)));

        // The cards' picture loads have settled before the tap.
        TestSupport.runFor(1000);
        // iv_next opens the details of the card now on top, which is the third in the server's
        // order.
        click(act, R.id.iv_next);
        Intent details = started(act, MatchDetailsActivity.class);
        assertEquals((int) cards.get(2), details.getIntExtra("match_id", 0));
        // The top card keeps its match picture, not the start screen's.
        ImageView top = ((SwipeFlingAdapterView) act.findViewById(R.id.swipefling)).getSelectedView().findViewById(R.id.iv_image);
        assertNotEquals(R.mipmap.ic_start_intelling_match, shadowOf(top.getDrawable()).getCreatedFromResId());
        // Cards already judged are no longer offered by the server.
        assertFalse(cards(me).contains(cards.get(0)) || cards(me).contains(cards.get(1)));

        // Liked in its details, the third card stays liked when swiped right; the fourth is liked by its swipe.
        MatchDetailsActivity d = MatchDetailsTest.details(details);
        d.findViewById(R.id.like).performClick();
        TestSupport.await(() -> "1".equals(MatchDetailsTest.text(d, R.id.collocation_details_tv_like)));
        // The back key ends the details page, and its result is handed to the card screen together
        // with the intent that launched it.
        d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(act).receiveResult(details, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        swipe(act, R.id.iv_like);
        // Two likes: the first swipes away the third card, already liked in its details, and the
        // second swipes away the fourth.
        swipe(act, R.id.iv_like);
        TestSupport.await(() -> Integer.valueOf(1).equals(judged(me, cards.get(3))) && Data.isLike(me.getId(), cards.get(3)));
        // The earlier like survived the right swipe, so swiping does not toggle an existing like
        // off.
        assertTrue(Data.isLike(me.getId(), cards.get(2)));
    }

    @Test
    public void noTipSkipsTheStartAndTheLastCardEndsTheRound() {
        MemberModel me = TestSupport.login("13810100013");
        SharedPreferencesUtil.getInstance().saveBoolean("notip", false);
        TestSupport.newMatch(Data.id(TestSupport.newMember("lastCardAuthor")), "最后一张", "简约");
        MainActivity main = home();
        IntellingMatchActivity first = openCards(main);
        // Ticking cb_tip stores notip as true, so the next opening skips the start screen.
        click(first, R.id.cb_tip);
        assertTrue(SharedPreferencesUtil.getInstance().getBoolean("notip"));

        // The card list is fetched after the first opening, which judged nothing, and before the
        // second.
        List<Integer> cards = cards(me);
        IntellingMatchActivity act = openCards(main);
        assertEquals(View.GONE, act.findViewById(R.id.ll_start).getVisibility());
        // One pass per card offered clears the whole round.
        for (int i = 0; i < cards.size(); i++) {
            swipe(act, R.id.iv_unlike);
        }
        TestSupport.await(() -> cards.stream().allMatch(id -> Integer.valueOf(0).equals(judged(me, id))));
        // After the last card the end view shows, while the card area is hidden but keeps its
        // space.
        assertEquals(View.VISIBLE, act.findViewById(R.id.cv_start_end).getVisibility());
        assertEquals(View.INVISIBLE, act.findViewById(R.id.ll_match).getVisibility());
        // No passed card is offered again.
        assertTrue(cards(me).stream().noneMatch(cards::contains));
    }
}
