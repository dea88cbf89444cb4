/*
 * These Robolectric tests drive the page that MainActivity keeps under fragment tag "page3", along
 * with the screens it opens. Each test logs in a member through TestSupport and seeds rows through
 * TestSupport posts or Store inserts. It then opens the page and polls with TestSupport.await
 * until the asynchronous replies have reached the views. The helpers openMine, page, list, row and
 * count find the page's child fragments and their RecyclerView rows, and field reads private
 * fields by reflection. Assertions check views, started Intents and the Store or Data state the
 * requests left behind.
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
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.widget.button.SwitchButton;
import com.solvovia.xs.model.mine.MemberModel;
import com.solvovia.xs.view.activity.LoginActivity;
import com.solvovia.xs.view.activity.MainActivity;
import com.solvovia.xs.view.activity.message.NotificationSettingsActivity;
import com.solvovia.xs.view.activity.mine.CollectionDetailsActivity;
import com.solvovia.xs.view.activity.mine.FollowMineActivity;
import com.solvovia.xs.view.activity.mine.MineFollowActivity;
import com.solvovia.xs.view.activity.ranking.FoundCollectActivity;
import com.solvovia.xs.view.activity.ranking.MatchDetailsActivity;
import com.solvovia.xs.view.fragment.mine.MineCollectionFragment;
import com.solvovia.xs.view.fragment.mine.MineFragment;
import com.solvovia.xs.view.fragment.mine.MineLikeFragment;
import com.solvovia.xs.view.fragment.mine.MineMatchFragment;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.ApiServer;
import standin.Data;
import standin.Store;

/** The "me" page (MainActivity page 3): my profile, matches, likes, folders and what opens from there. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * ButterKnife drops clicks until a re-enable post of the last click runs; a test that ends
     * before it runs leaves clicks off for the next one.
     */
    @Before
    public void clicksOn() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so null is passed as the target; setBoolean on an instance field
        // with a null target would throw NullPointerException.
        enabled.setBoolean(null, true);
    }

    /** Logs in and opens the "me" tab; waits until my profile is shown. */
    static MainActivity openMine(MemberModel me) {
        // setup() takes the activity through create, start and resume, so the tab views exist
        // before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.tv_tab_mine).performClick();
        // The nickname only appears once the profile reply has been applied, so callers can read
        // the counts and tabs filled in by that reply right after this returns.
        TestSupport.await(() -> me.getNickname().equals(text(main, R.id.fragment_user_tv_name)));
        return main;
    }

    static String text(MainActivity main, int id) {
        // getText returns a CharSequence such as a span, so it is turned into a String for equals
        // and assertEquals against string literals.
        return String.valueOf(((TextView) main.findViewById(id)).getText());
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(MainActivity main, Class<T> cls) {
        // The tab pages are children of the "page3" fragment, not of the activity, so they must be
        // looked up in its child manager. This throws if "page3" has not been added yet.
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("page3").getChildFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        // Null means no page of that class exists, which is how matchesTabOnlyWhenIHaveMatches
        // proves the match tab is absent.
        return null;
    }

    static RecyclerView list(Fragment f, int id) {
        // getView is null until the fragment has built its view, so call this only on a page that
        // has been created.
        return f.getView().findViewById(id);
    }

    /** The row at pos after a layout pass (a notify leaves holders stale until then). */
    static View row(RecyclerView rv, int pos) {
        // A spec of 0 is UNSPECIFIED with size 0, which lets the list measure its content freely
        // before the fixed layout below.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        // findViewHolderForAdapterPosition returns null for a position not laid out inside the
        // 1080x1920 box, and .itemView would then throw, so only rows near the top can be reached.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static int count(RecyclerView rv) {
        // A list with no adapter counts as empty, so await conditions can poll before the page has
        // set one.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    static TabLayout tabs(MainActivity main) {
        return main.findViewById(R.id.tab);
    }

    @Test
    public void myPageShowsProfileMatchesLikesAndFolders() {
        // Each test logs in with a different number, so each works on its own member.
        MemberModel me = TestSupport.login("13770000001");
        Map<String, Object> other = TestSupport.newMember("穿搭师");
        Map<String, Object> mine = TestSupport.newMatch(me.getId(), "我的一套", "潮男");
        Map<String, Object> liked = TestSupport.newMatch(other.get("id"), "喜欢的一套", "简约");
        // One like makes the header read "1 喜欢" and fills one row in the like page.
        TestSupport.post("api/match/like", me.getAccess_token(), "match_id", String.valueOf(liked.get("id")));
        // An empty group_id goes with the new name; the folder list below expects two rows, with
        // this folder at position 1.
        TestSupport.post("api/match/group_put", me.getAccess_token(), "group_id", "", "group_name", "夏天");

        MainActivity main = openMine(me);
        // The title reads dark on the light toolbar.
        TextView title = (TextView) field(main.findViewById(R.id.toolbar), "mTitleTextView");
        // The toolbar keeps its title view in a private field, so it is read through field(); this
        // throws if the toolbar class does not declare that name itself.
        assertEquals(main.getResources().getColor(R.color.black_282828), title.getCurrentTextColor());
        assertEquals("1 作品", text(main, R.id.fragment_user_tv_match));
        assertEquals("1 喜欢", text(main, R.id.fragment_user_tv_like));
        // With a match of mine, the "穿搭" tab comes first.
        TestSupport.await(() -> tabs(main).getTabCount() == 3);
        assertEquals("穿搭", tabs(main).getTabAt(0).getText());
        assertEquals("喜欢", tabs(main).getTabAt(1).getText());
        assertEquals("收藏", tabs(main).getTabAt(2).getText());

        // The page fragment may not exist until the pager builds it, so the null check runs first
        // and && skips the count until then.
        TestSupport.await(() -> page(main, MineMatchFragment.class) != null
                && count(list(page(main, MineMatchFragment.class), R.id.mine_match_fragment_rv)) == 1);
        row(list(page(main, MineMatchFragment.class), R.id.mine_match_fragment_rv), 0).findViewById(R.id.usermatch_ll_item).performClick();
        // getNextStartedActivity removes the intent it returns, so later checks see only
        // activities started after this.
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The default of -1 cannot equal a real id, so a missing extra fails here.
        assertEquals(Store.integer(mine.get("id")), details.getIntExtra("match_id", -1));
        // The default is true, so this passes only if the extra is present and false for my own
        // match.
        assertFalse(details.getBooleanExtra("read_only", true));

        // This lookup is not polled, so the like page must already be attached once the match page
        // has loaded.
        MineLikeFragment likes = page(main, MineLikeFragment.class);
        TestSupport.await(() -> count(list(likes, R.id.mine_like_fragment_rv)) == 1);

        // Index 2 is the folder tab only because this member has a match and so has three tabs.
        tabs(main).getTabAt(2).select();
        TestSupport.await(() -> page(main, MineCollectionFragment.class) != null
                && count(list(page(main, MineCollectionFragment.class), R.id.mine_collection_fragment_rv)) == 2);
        RecyclerView folders = list(page(main, MineCollectionFragment.class), R.id.mine_collection_fragment_rv);
        assertEquals("夏天", ((TextView) row(folders, 1).findViewById(R.id.tv_folder_name)).getText().toString());
    }

    @Test
    public void matchesTabOnlyWhenIHaveMatches() {
        MemberModel me = TestSupport.login("13770000002");
        MainActivity main = openMine(me);
        // With no matches only two tabs are built, so index 0 is the like tab.
        TestSupport.await(() -> tabs(main).getTabCount() == 2);
        assertEquals("喜欢", tabs(main).getTabAt(0).getText());
        assertNull(page(main, MineMatchFragment.class));
    }

    // The page built again over the same fragment: the match tab comes back first, and the old pages are gone.
    @Test
    public void myPageBuiltAgainKeepsItsTabsAndOnlyItsNewPages() {
        MemberModel me = TestSupport.login("13770000012");
        TestSupport.newMatch(me.getId(), "又一套", "潮男");
        MainActivity main = openMine(me);
        TestSupport.await(() -> tabs(main).getTabCount() == 3);
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("page3");
        // commitNow runs each step at once, so the page's view is torn down before the attach
        // rebuilds it.
        main.getSupportFragmentManager().beginTransaction().detach(mine).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(mine).commitNow();
        // Tab 0 is polled, not read once, because the rebuilt tabs appear only after the reloaded
        // matches come back.
        TestSupport.await(() -> tabs(main).getTabCount() == 3 && "穿搭".equals(String.valueOf(tabs(main).getTabAt(0).getText())));
        assertEquals("喜欢", tabs(main).getTabAt(1).getText());
        List<Fragment> all = new ArrayList<>(main.getSupportFragmentManager().getFragments());
        // Activity-level and child fragments are gathered together, so a like page left over from
        // the first build shows up in either manager.
        all.addAll(mine.getChildFragmentManager().getFragments());
        // Exactly one like page means the rebuild replaced the old page rather than adding a
        // second one.
        assertEquals(1, all.stream().filter(f -> f instanceof MineLikeFragment).count());
    }

    // Leaving the app before my details and matches come back: the replies find no page and are dropped.
    @Test
    public void leavingBeforeMyDetailsComeBackDropsThem() {
        MemberModel me = TestSupport.login("13770000013");
        TestSupport.newMatch(me.getId(), "一套", "潮男");
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        app.get().findViewById(R.id.tv_tab_mine).performClick();
        // Running pending transactions makes sure the page is added and its requests are sent
        // before the activity is destroyed.
        app.get().getSupportFragmentManager().executePendingTransactions();
        app.pause().stop().destroy();
        // A throw in a reply reaches the main thread's handler, which would end the app.
        List<Throwable> crashes = new ArrayList<>();
        // The previous handler is kept so it can be put back after the replies have run.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            TestSupport.runFor(1000);
        } finally {
            // Restoring in finally keeps the normal handler for later tests even if runFor throws.
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // Comparing against an empty list rather than checking size shows the captured throwables
        // in the failure message.
        assertEquals(List.of(), crashes);
    }

    @Test
    public void aGuestIsSentToLogin() {
        TestSupport.logout();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.tv_tab_mine).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The "page3" fragment is never added for a guest, so the tab switch does not happen.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("page3"));
        // "page0" stays visible, so the guest remains on the first page behind the login screen.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("page0").isVisible());
    }

    @Test
    public void folderShowsItsMatchesAndRemovesSeveralAtOnce() {
        MemberModel me = TestSupport.login("13770000003");
        // The folder is inserted straight into Store so it carries a desc, which the edit intent
        // must pass on.
        Map<String, Object> folder = Store.insert("folder", Store.row("member_id", me.getId(), "name", "通勤", "desc", "上班穿"));
        for (int i = 0; i < 3; i++) {
            // Each match gets a new author, so none of them is my own and no match tab is built.
            Map<String, Object> m = TestSupport.newMatch(TestSupport.newMember("作者" + i).get("id"), "搭配" + i, "商务");
            TestSupport.post("api/match/collect", me.getAccess_token(), "match_id", String.valueOf(m.get("id")), "group_id", String.valueOf(folder.get("id")));
        }
        MainActivity main = openMine(me);
        // Without a match tab there are two tabs, so the folder tab is at index 1 here, not 2.
        tabs(main).getTabAt(1).select();
        TestSupport.await(() -> page(main, MineCollectionFragment.class) != null
                && count(list(page(main, MineCollectionFragment.class), R.id.mine_collection_fragment_rv)) == 2);
        // Row 1 is the inserted folder; row 0 is the other entry the list shows.
        View cell = row(list(page(main, MineCollectionFragment.class), R.id.mine_collection_fragment_rv), 1);

        // A long press edits the folder.
        cell.performLongClick();
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(FoundCollectActivity.class.getName(), edit.getComponent().getClassName());
        // The default of 0 makes a missing type fail; 1 is the value this screen sends when
        // editing a folder.
        assertEquals(1, edit.getIntExtra("type", 0));
        assertEquals("上班穿", edit.getStringExtra("desc"));

        cell.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(CollectionDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The details screen is built from the captured intent, so it gets exactly the extras the
        // folder row sent.
        CollectionDetailsActivity details = Robolectric.buildActivity(CollectionDetailsActivity.class, open).setup().get();
        assertEquals("通勤", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView rv = details.findViewById(R.id.rv_collection);
        TestSupport.await(() -> rv.getAdapter().getItemCount() == 3);

        details.findViewById(R.id.tv_right).performClick();
        // Tapping the right title button enters edit mode, which shows the bottom bar with
        // select-all and delete.
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_bottom).getVisibility());
        // Pick two one by one, then delete them.
        row(rv, 0).findViewById(R.id.iv_select).performClick();
        // Rows 0 and 2 are picked, leaving the middle one, so 3 - 2 = 1 match should remain both
        // in the list and in Store.
        row(rv, 2).findViewById(R.id.iv_select).performClick();
        details.findViewById(R.id.tv_delete).performClick();
        TestSupport.await(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, Store.find("collect", "group_id", folder.get("id")).size());
        // After a delete the screen leaves edit mode, so the next block has to tap the button
        // again to re-enter it.
        assertEquals("编辑", ((TextView) details.findViewById(R.id.tv_right)).getText().toString());

        // Select all takes the rest.
        details.findViewById(R.id.tv_right).performClick();
        details.findViewById(R.id.tv_select_all).performClick();
        details.findViewById(R.id.tv_delete).performClick();
        TestSupport.await(() -> rv.getAdapter().getItemCount() == 0);
        assertTrue(Store.find("collect", "group_id", folder.get("id")).isEmpty());
    }

    /** A real JPEG file, as the system picker hands back. */
    static File picture() throws Exception {
        // A real file is needed because the screen reads the picked Uri as an image.
        File f = File.createTempFile("pick", ".jpg");
        // deleteOnExit removes the file when the JVM ends, not when the test ends.
        f.deleteOnExit();
        // A 40x30 all-black RGB image is enough for a decodable JPEG; ImageIO writes it through
        // the JDK's JPEG writer.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
        return f;
    }

    /** A private field of a screen (the upload token it fetched). */
    static Object field(Object o, String name) {
        try {
            // getDeclaredField searches only the runtime class itself, so a field declared in a
            // superclass is not found.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            // Wrapping the checked exception lets this be called inside await lambdas.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void changeBackgroundUploadsThePictureAndSavesIt() throws Exception {
        MemberModel me = TestSupport.login("13770000004");
        MainActivity main = openMine(me);
        // The page is read back from the activity's manager under its tag and cast to reach its
        // private token field.
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("page3");
        // The picture is picked only after the page has fetched its upload token.
        TestSupport.await(() -> field(mine, "token") != null);
        main.findViewById(R.id.edit_bg).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // receiveResult delivers the pick to the activity as if the system picker had returned
        // this file.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        TestSupport.await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        Object key = Store.byId("member", me.getId()).get("background");
        // The key saved as my background must name a file held in ApiServer.FILES, which shows the
        // upload reached the server and its key was stored.
        assertTrue(ApiServer.FILES.containsKey(String.valueOf(key)));
    }

    @Test
    public void myFansAndFollowsCanBeFollowedAndUnfollowed() {
        MemberModel me = TestSupport.login("13770000005");
        Map<String, Object> fan = TestSupport.newMember("fanA");
        Map<String, Object> idol = TestSupport.newMember("idolB");
        // The fan follows me, giving a fan count of 1; the next post has me follow the idol,
        // giving a follow count of 1.
        TestSupport.post("api/follow/put", (String) fan.get("access_token"), "member_id", String.valueOf(me.getId()));
        TestSupport.post("api/follow/put", me.getAccess_token(), "member_id", String.valueOf(idol.get("id")));
        MainActivity main = openMine(me);
        assertEquals("1", text(main, R.id.fragment_user_tv_fan));
        assertEquals("1", text(main, R.id.fragment_user_tv_follow));

        TestSupport.tap(main.findViewById(R.id.fragment_user_lay_fan));
        FollowMineActivity fans = Robolectric.buildActivity(FollowMineActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView fanList = fans.findViewById(R.id.activity_follow_mine_rv);
        TestSupport.await(() -> fanList.getAdapter().getItemCount() == 1);
        TextView back = row(fanList, 0).findViewById(R.id.tv_status);
        assertEquals("关注", back.getText().toString());
        back.performClick();
        TestSupport.await(() -> Data.isFollow(me.getId(), fan.get("id")));
        // The row is fetched again rather than reusing back, because the status text changes only
        // after the follow reply updates the row.
        TestSupport.await(() -> "已关注".equals(((TextView) row(fanList, 0).findViewById(R.id.tv_status)).getText().toString()));

        TestSupport.tap(main.findViewById(R.id.fragment_user_lay_follow));
        MineFollowActivity follows = Robolectric.buildActivity(MineFollowActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView followList = follows.findViewById(R.id.activity_mine_follow_rv);
        TestSupport.await(() -> followList.getAdapter().getItemCount() == 2);
        for (int i = 0; i < 2; i++) {
            row(followList, i).findViewById(R.id.tv_status).performClick();
        }
        // Tapping each row's status removes my follow of both, so no follow row with me as
        // member_id remains.
        TestSupport.await(() -> Store.find("follow", "member_id", me.getId()).isEmpty());
        // Unfollowing the fan leaves the fan's own follow of me in place.
        assertTrue(Data.isFollow(fan.get("id"), me.getId()));
    }

    @Test
    public void shareMyProfileAndCopyMyLink() {
        MemberModel me = TestSupport.login("13770000006");
        MainActivity main = openMine(me);
        TestSupport.tap(main.findViewById(R.id.iv_function));
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        // For a member id of 42 the link would be SHARE_MEMBER + "?member_id=42&device=2"; both
        // share and copy must use this exact string.
        String link = MyApplication.SHARE_MEMBER + "?member_id=" + me.getId() + "&device=2";

        TestSupport.tap(sheet.getContentView().findViewById(R.id.lay_wechat));
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.last.getPlatform());
        assertEquals(link, ShareAction.last.getUrl());
        // Choosing a platform also closes the sheet.
        assertFalse(sheet.isShowing());

        TestSupport.tap(main.findViewById(R.id.iv_function));
        // The same sheet reference is used again, so the page must reuse one PopupWindow instead
        // of building a new one each time.
        TestSupport.tap(sheet.getContentView().findViewById(R.id.lay_copy));
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        TestSupport.tap(sheet.getContentView().findViewById(R.id.dialog_userpage_tv_diss));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void notificationSwitchesShowAndChangeMyFlags() {
        MemberModel me = TestSupport.login("13770000007");
        // The member row map is kept and changed in place, so the settings screen reads the flag
        // set here and later updates can be checked on the same map.
        Map<String, Object> row = Store.byId("member", me.getId());
        // Comment notices are turned off before the screen is built, so its switch must load as
        // unchecked.
        row.put("is_push_comment", 0);
        NotificationSettingsActivity a = Robolectric.buildActivity(NotificationSettingsActivity.class, new Intent()).setup().get();
        SwitchButton fans = a.findViewById(R.id.sb_fans);
        SwitchButton comment = a.findViewById(R.id.sb_comment);
        // The fan switch is polled, because the switches are set only once the member's flags come
        // back.
        TestSupport.await(fans::isChecked);
        assertFalse(comment.isChecked());

        comment.performClick();
        TestSupport.await(() -> Store.integer(row.get("is_push_comment")) == 1);
        a.findViewById(R.id.sb_top).performClick();
        // Tapping the top switch turns its flag to 0, so it loaded as on.
        TestSupport.await(() -> Store.integer(row.get("is_push_top")) == 0);
        // The fan flag was not tapped and stays 1, so each switch changes only its own flag.
        assertEquals(1, Store.integer(row.get("is_push_fan")));
    }
}
