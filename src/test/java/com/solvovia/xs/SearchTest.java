/*
 * Robolectric tests of the search features. The features are keyword search and its result tabs,
 * the empty result and the search history, tag search, super search with its hot and new orders,
 * and goods discovery with its web pages. Each test builds one screen at a time from the intent
 * the previous screen started, read through `WebTest.next`, so the flow follows the app's own
 * navigation. Matches and members are seeded through TestSupport and Store, while the goods and
 * their ids are read from Store by name. The helpers at the bottom do the work the views need
 * under Robolectric. They lay out lists tall enough to hold every row and idle the main looper
 * after taps. They also poll with `TestSupport.await` for data that arrives asynchronously.
 */
package com.solvovia.xs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovia.xs.app.utils.SharedPreferencesUtil;
import com.solvovia.xs.app.widget.layout.FlowLayout;
import com.solvovia.xs.view.activity.MainActivity;
import com.solvovia.xs.view.activity.find.LabelSearchActivity;
import com.solvovia.xs.view.activity.find.SearchActivity;
import com.solvovia.xs.view.activity.find.SearchResultActivity;
import com.solvovia.xs.view.activity.h5.ClassifyH5Activity;
import com.solvovia.xs.view.activity.h5.PopularityH5Activity;
import com.solvovia.xs.view.activity.h5.ProductDetailsH5Activity;
import com.solvovia.xs.view.activity.h5.WelfareH5Activity;
import com.solvovia.xs.view.activity.mine.UserPageActivity;
import com.solvovia.xs.view.activity.ranking.MatchDetailsActivity;
import com.solvovia.xs.view.activity.ranking.TypeSubstanceingActivity;
import com.solvovia.xs.view.adapter.SuperSearchHotAdapter;
import com.solvovia.xs.view.fragment.find.TypeSubstanceFragment;
import com.solvovia.xs.view.fragment.ve.supersearch.SuperSearchActivity;
import com.solvovia.xs.view.fragment.ve.supersearch.SuperSearchNewsFragment;
import com.solvovia.xs.view.fragment.ve.supersearch.SuperSearchResultActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.Store;

/** Keyword, tag and super search and goods discovery. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void keywordSearchFindsMatchesGoodsAndUsersAndMakesHotWords() throws InterruptedException {
        TestSupport.login("13800091001");
        // The `nanoTime` suffix gives a nickname with up to four extra digits, so it is unlikely
        // to clash with members made in earlier runs against the same store.
        Map<String, Object> owner = TestSupport.newMember("条纹控" + System.nanoTime() % 10000);
        TestSupport.newMatch(owner.get("id"), "条纹衬衫配卡其裤", "简约休闲");
        TypeSubstanceingActivity screen = Robolectric.buildActivity(TypeSubstanceingActivity.class).setup().get();
        // The tags tab must be showing before `search_top` opens the keyword search screen.
        click(screen.findViewById(R.id.tv_tab_tags));
        click(screen.findViewById(R.id.search_top));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, WebTest.next(screen, SearchActivity.class)).setup().get();
        // The `search` helper returns the intent the search screen started. Building the result
        // screen from that intent carries the key over.
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, search(search, "条纹")).setup().get();

        RecyclerView matches = list(result, R.id.rv_match);
        TestSupport.await(() -> texts(matches, R.id.tv_desc).contains("条纹衬衫配卡其裤"));
        assertTrue(texts(matches, R.id.tv_name).contains(owner.get("nickname")));
        // A tap on the first match row must start match details. `WebTest.next` checks the class
        // of the next started intent.
        TestSupport.tap(matches.getChildAt(0).findViewById(R.id.ll_item));
        WebTest.next(result, MatchDetailsActivity.class);

        click(result.findViewById(R.id.search_tab2));
        RecyclerView goods = list(result, R.id.rv_item);
        // The key 条纹 must match exactly one goods name, so the goods tab is compared with a
        // one-element list, not checked with `contains`.
        TestSupport.await(() -> texts(goods, R.id.tv_desc).equals(List.of("条纹衬衫")));
        TestSupport.tap(goods.getChildAt(0).findViewById(R.id.ll_item));
        // The goods details screen takes the id as a String extra, so the Store id is turned into
        // text before comparing.
        assertEquals(String.valueOf(Store.first("goods", "goods_name", "条纹衬衫").get("id")),
                WebTest.next(result, ProductDetailsH5Activity.class).getStringExtra("id"));

        click(result.findViewById(R.id.search_tab3));
        RecyclerView users = list(result, R.id.rv_user);
        TestSupport.await(() -> texts(users, R.id.tv_name).contains(owner.get("nickname")));
        // The row to tap is found by the owner's position in the listed names, because other
        // members with matching names may be listed too.
        TestSupport.tap(users.getChildAt(texts(users, R.id.tv_name).indexOf(owner.get("nickname"))).findViewById(R.id.ll_item));
        WebTest.next(result, UserPageActivity.class);
        // Back on the 搭配 tab: the key's first page, whichever reply comes last.
        click(result.findViewById(R.id.search_tab1));
        // Tapping back to tab one can leave an earlier reply still in flight. The pause lets it
        // land, so the wait below checks the list as it ends up.
        Thread.sleep(500);
        RecyclerView back = list(result, R.id.rv_match);
        TestSupport.await(() -> texts(back, R.id.tv_desc).contains("条纹衬衫配卡其裤"));

        // The word searched now comes back among the hot words, and in the history.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        FlowLayout hot = again.findViewById(R.id.sflowlayout);
        TestSupport.await(() -> hot.getChildCount() > 0);
        assertTrue(flowTexts(hot).contains("条纹"));
        assertTrue(texts(again.findViewById(R.id.rv_search_history), R.id.tv_text).contains("条纹"));
    }

    @Test
    public void noResultShowsEmptyANewKeyServesEveryTabHistoryStaysUntilCleared() {
        TestSupport.login("13800091002");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A key of a single space counts as empty: a toast is shown and nothing is started.
        search(search, " ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, search(search, "没有这种衣服")).setup().get();
        // The empty view is not inside the list. It is found two parents up, in the page that
        // holds the list.
        View empty = ((View) list(result, R.id.rv_match).getParent().getParent()).findViewById(R.id.tv_empty);
        TestSupport.await(() -> empty.getVisibility() == View.VISIBLE);
        // A new key typed on the result page is the one the goods tab searches.
        EditText box = result.findViewById(R.id.et_search);
        box.setText("衬衫");
        // Pressing search on the keyboard action is what submits the new key. Merely setting the
        // text would not change what the tabs search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        click(result.findViewById(R.id.search_tab2));
        RecyclerView goods = list(result, R.id.rv_item);
        TestSupport.await(() -> texts(goods, R.id.tv_desc).equals(List.of("条纹衬衫")));

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView history = again.findViewById(R.id.rv_search_history);
        // The history is read by the fresh screen, so the earlier key reaches it through storage
        // rather than through memory.
        assertEquals("没有这种衣服", texts(history, R.id.tv_text).get(0));
        click(again.findViewById(R.id.tv_clear));
        assertTrue(texts(history, R.id.tv_text).isEmpty());
        // Clearing empties the `search_history` preference as well as the list.
        assertEquals("", SharedPreferencesUtil.getInstance().getValueByKey("search_history", ""));
    }

    @Test
    public void tagSearchNeedsATagAndFindsMatchesMeetingEveryChosenGroup() {
        TestSupport.login("13800091003");
        Object owner = TestSupport.newMember("标签" + System.nanoTime() % 10000).get("id");
        Map<String, Object> sporty = TestSupport.newMatch(owner, "街头潮流一身", "潮流运动");
        Map<String, Object> formal = TestSupport.newMatch(owner, "商务通勤", "绅士商务");
        TypeSubstanceingActivity screen = Robolectric.buildActivity(TypeSubstanceingActivity.class).setup().get();
        click(screen.findViewById(R.id.tv_tab_tags));
        click(screen.findViewById(R.id.search_tv));
        assertEquals("至少选择一个标签", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // `chaoliu` stands for the style 潮流运动 and `tv_m` for the height 170-180cm, as the extras
        // checked below show.
        click(screen.findViewById(R.id.chaoliu));
        click(screen.findViewById(R.id.tv_m));
        click(screen.findViewById(R.id.search_tv));
        Intent intent = WebTest.next(screen, LabelSearchActivity.class);
        assertEquals(List.of("潮流运动"), intent.getStringArrayListExtra("styles"));
        assertEquals(List.of("170-180cm"), intent.getStringArrayListExtra("heights"));
        LabelSearchActivity label = Robolectric.buildActivity(LabelSearchActivity.class, intent).setup().get();
        RecyclerView grid = label.findViewById(R.id.label_search_rv);
        TestSupport.await(() -> grid.getAdapter().getItemCount() > 0);
        // The ids come from the intents the rows start, not from the adapter, so they are the
        // matches a user would actually open.
        List<Integer> found = matchIds(label, grid);
        assertTrue(found.contains(Store.integer(sporty.get("id"))));
        assertFalse(found.contains(Store.integer(formal.get("id"))));

        // The same style under 170 cm: the 175 cm match is left out.
        click(screen.findViewById(R.id.tv_m));
        click(screen.findViewById(R.id.tv_s));
        click(screen.findViewById(R.id.search_tv));
        LabelSearchActivity shorter = Robolectric.buildActivity(LabelSearchActivity.class, WebTest.next(screen, LabelSearchActivity.class)).setup().get();
        RecyclerView shorterGrid = shorter.findViewById(R.id.label_search_rv);
        // The search may find nothing, so the wait also ends when the `tv_no` view shows.
        TestSupport.await(() -> shorterGrid.getAdapter().getItemCount() > 0 || shorter.findViewById(R.id.tv_no).getVisibility() == View.VISIBLE);
        assertFalse(matchIds(shorter, shorterGrid).contains(Store.integer(sporty.get("id"))));
    }

    @Test
    public void superSearchFromHomeShowsHotAndNewOrders() {
        TestSupport.login("13800091004");
        Object owner = TestSupport.newMember("超搜" + System.nanoTime() % 10000).get("id");
        Map<String, Object> liked = TestSupport.newMatch(owner, "工装夹克", "文艺工装");
        Map<String, Object> newer = TestSupport.newMatch(owner, "工装裤", "文艺工装");
        Store.insert("like", Store.row("member_id", owner, "match_id", Store.integer(liked.get("id")), "create_time", Store.now()));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.search_img));
        TypeSubstanceingActivity screen = Robolectric.buildActivity(TypeSubstanceingActivity.class,
                WebTest.next(main, TypeSubstanceingActivity.class)).setup().get();
        click(screen.findViewById(R.id.tv_super_search));
        SuperSearchActivity pick = Robolectric.buildActivity(SuperSearchActivity.class, WebTest.next(screen, SuperSearchActivity.class)).setup().get();
        // With no tag chosen, the super search screen refuses to search, just as the tag screen
        // does.
        click(pick.findViewById(R.id.search_tv));
        assertEquals("至少选择一个标签", ShadowToast.getTextOfLatestToast());
        // `cv_wy` and `zhengchang` give the style 文艺工装 and the size 正常, as the checked extras
        // confirm.
        click(pick.findViewById(R.id.cv_wy));
        click(pick.findViewById(R.id.zhengchang));
        click(pick.findViewById(R.id.search_tv));
        Intent intent = WebTest.next(pick, SuperSearchResultActivity.class);
        assertEquals(List.of("文艺工装"), intent.getStringArrayListExtra("styles"));
        assertEquals(List.of("正常"), intent.getStringArrayListExtra("sizes"));

        SuperSearchResultActivity result = Robolectric.buildActivity(SuperSearchResultActivity.class, intent).setup().get();
        List<Integer> hot = superIds(result, "hot"), fresh = superIds(result, "new");
        int a = Store.integer(liked.get("id")), b = Store.integer(newer.get("id"));
        // Both ids must be present. If `b` were missing, `indexOf(b)` would be -1 and the
        // comparison would fail.
        assertTrue(hot.indexOf(a) >= 0 && hot.indexOf(a) < hot.indexOf(b));
        assertTrue(fresh.indexOf(b) >= 0 && fresh.indexOf(b) < fresh.indexOf(a));
    }

    @Test
    public void goodsDiscoveryOnDiscoverListsHotAndWelfareGoodsAndOpensTheirPages() throws Exception {
        TestSupport.login("13800091005");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_tab_find));
        TestSupport.tap(main.findViewById(R.id.tab3));
        // The goods fragment is a child of the fragment tagged `page1`. It is picked out by type,
        // because other child fragments share that manager.
        TypeSubstanceFragment goods = (TypeSubstanceFragment) main.getSupportFragmentManager().findFragmentByTag("page1").getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TypeSubstanceFragment).findFirst().get();
        RecyclerView hot = goods.getView().findViewById(R.id.rv_popularity);
        RecyclerView welfare = goods.getView().findViewById(R.id.rv_welfare);
        // The wait needs exactly four hot rows, so a partial reply is not read as the final list.
        TestSupport.await(() -> hot.getAdapter().getItemCount() == 4 && welfare.getAdapter().getItemCount() > 0);
        assertEquals(List.of("条纹衬衫", "帆布双肩包", "复古跑鞋", "直筒牛仔裤"), texts(hot, R.id.tv_title));
        assertEquals("50人中意", texts(hot, R.id.tv_like).get(0));
        assertEquals(List.of("白色基础T恤", "复古跑鞋", "条纹衬衫"), texts(welfare, R.id.tv_title));

        click(hot.getChildAt(0));
        Intent popular = WebTest.next(main, PopularityH5Activity.class);
        assertEquals(Store.integer(Store.first("goods", "goods_name", "条纹衬衫").get("id")), popular.getIntExtra("id", 0));
        click(welfare.getChildAt(1));
        Intent offers = WebTest.next(main, WelfareH5Activity.class);
        // The third classify entry (index 2) must start the classify page with `pid` 3 and the
        // name 鞋履.
        click(((ViewGroup) goods.getView().findViewById(R.id.ll_classify)).getChildAt(2));
        Intent shoes = WebTest.next(main, ClassifyH5Activity.class);
        assertEquals(3, shoes.getIntExtra("pid", 0));
        assertEquals("鞋履", shoes.getStringExtra("name"));

        // Each goods list page lists its goods (the hot one, the one it was opened for) and opens one from its bridge.
        PopularityH5Activity p = Robolectric.buildActivity(PopularityH5Activity.class, popular).setup().get();
        assertTrue(WebTest.web(p).getLastLoadedUrl().contains("/views/popularity.html?access_token="));
        // The fetched page HTML holds each listed goods id inside `('…')`, so listing is checked
        // by searching the text for that pattern.
        assertTrue(WebTest.fetch(WebTest.web(p).getLastLoadedUrl()).contains("('" + goods("条纹衬衫") + "')"));
        ((PopularityH5Activity.ContactWeb) WebTest.web(p).getJavascriptInterface("android")).singleGoodsBackSlide(goods("复古跑鞋"));
        assertEquals(goods("复古跑鞋"), WebTest.next(p, ProductDetailsH5Activity.class).getStringExtra("id"));
        WelfareH5Activity w = Robolectric.buildActivity(WelfareH5Activity.class, offers).setup().get();
        String html = WebTest.fetch(WebTest.web(w).getLastLoadedUrl());
        // The welfare page lists the white T-shirt but not the jeans, which the hot list showed,
        // so it serves its own goods rather than the hot ones.
        assertTrue(html.contains("('" + goods("白色基础T恤") + "')") && !html.contains("('" + goods("直筒牛仔裤") + "')"));
        ((WelfareH5Activity.ContactWeb) WebTest.web(w).getJavascriptInterface("android")).singleGoodsBackSlide(goods("白色基础T恤"));
        assertEquals(goods("白色基础T恤"), WebTest.next(w, ProductDetailsH5Activity.class).getStringExtra("id"));
        ClassifyH5Activity c = Robolectric.buildActivity(ClassifyH5Activity.class, shoes).setup().get();
        // The classify page puts the `pid` extra at the end of its URL, and the page then lists
        // only goods of that class.
        assertTrue(WebTest.web(c).getLastLoadedUrl().endsWith("&pid=3"));
        html = WebTest.fetch(WebTest.web(c).getLastLoadedUrl());
        assertTrue(html.contains("('" + goods("复古跑鞋") + "')") && !html.contains("('" + goods("帆布双肩包") + "')"));
        ((ClassifyH5Activity.ContactWeb) WebTest.web(c).getJavascriptInterface("android")).singleGoodsBackSlide(goods("复古跑鞋"));
        assertEquals(goods("复古跑鞋"), WebTest.next(c, ProductDetailsH5Activity.class).getStringExtra("id"));
    }

    static String goods(String name) {
        // Goods ids are read from Store by name and returned as text, matching how the web pages
        // and the String extras carry them.
        return String.valueOf(Store.first("goods", "goods_name", name).get("id"));
    }

    /** Types the key into the search box, presses search and returns the result screen it starts. */
    static Intent search(SearchActivity search, String key) {
        EditText box = search.findViewById(R.id.search_et_search);
        box.setText(key);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling runs the work posted by the editor action. This happens before the started intent
        // is read, and that read removes the intent from the shadow's queue. The result is null
        // when nothing was started.
        ShadowLooper.idleMainLooper();
        return shadowOf(search).getNextStartedActivity();
    }

    /** The discover advert banner's first page, once the adverts arrived. */
    static View bannerPages(Activity screen) {
        // The banner's first child is its ViewPager, which only gets page views once it is laid
        // out. So each poll lays out the whole root first.
        ViewPager pager = (ViewPager) ((Banner) screen.findViewById(R.id.search_banner)).getChildAt(0);
        TestSupport.await(() -> {
            layout(pager.getRootView());
            return pager.getChildCount() > 0;
        });
        return pager.getChildAt(0);
    }

    static RecyclerView list(FragmentActivity screen, int id) {
        // Each poll lays out the decor view at screen size, so fragments attached since the last
        // poll get their views and `findViewById` can reach them.
        TestSupport.await(() -> {
            layout(screen.getWindow().getDecorView());
            return screen.findViewById(id) != null;
        });
        return screen.findViewById(id);
    }

    /** The text of one view in every row, after laying the list out tall enough for all rows. */
    static List<String> texts(RecyclerView list, int id) {
        tall(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Reads the label of each hot word. The FlowLayout's children are the word views themselves,
     * so no extra layout is needed.
     */
    static List<String> flowTexts(FlowLayout flow) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            texts.add(((TextView) flow.getChildAt(i).findViewById(R.id.tv_label_name)).getText().toString());
        }
        return texts;
    }

    /** The match ids a grid of matches opens, by tapping each row. */
    static List<Integer> matchIds(Activity screen, RecyclerView grid) {
        tall(grid);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each tap starts one details screen, and `WebTest.next` takes it straight away. This
            // keeps every id paired with the row that was tapped.
            click(grid.getChildAt(i).findViewById(R.id.newcollocation_ll_item));
            ids.add(WebTest.next(screen, com.solvovia.xs.view.activity.ranking.MatchDetailsActivity.class).getIntExtra("match_id", 0));
        }
        return ids;
    }

    static List<Integer> superIds(SuperSearchResultActivity result, String type) {
        List<Fragment> pages = result.getSupportFragmentManager().getFragments();
        SuperSearchNewsFragment page = (SuperSearchNewsFragment) pages.stream()
                .filter(f -> f instanceof SuperSearchNewsFragment && type.equals(f.getArguments().getString("type"))).findFirst().get();
        RecyclerView grid = page.getView().findViewById(R.id.new_collocation_fragment_rv);
        TestSupport.await(() -> grid.getAdapter().getItemCount() > 0);
        // The ids come from the adapter's data list in order, so the rank order is read without
        // laying out rows.
        return ((SuperSearchHotAdapter) grid.getAdapter()).getmList().stream().map(m -> m.getMatch_id()).collect(Collectors.toList());
    }

    /** Taps a view; idling lets ButterKnife's one-click-per-frame guard open again. */
    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void tall(RecyclerView list) {
        // A 1080-wide, 100,000-tall exact layout lets every row be laid out, so child order is
        // adapter order as long as all rows fit in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
    }

    static void layout(View root) {
        // Lays out at a 1080×1920 screen size, which is enough for pages and fragments to create
        // their views.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }
}
