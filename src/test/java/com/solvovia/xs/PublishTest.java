/*
 * Robolectric tests that drive the publish flow screen by screen and then check the match row that
 * Store holds for the logged-in member. A content provider registered under the media authority
 * gives MediaActivity three temporary JPEG paths, made fresh before each test. Each test builds
 * one activity and passes it to next(), which takes the intent that activity started, checks its
 * target class and builds that activity from it, so the screens run one after another. Results
 * travel back only through explicit receiveResult calls. The static helpers at the end run the
 * main looper around each action, so views and lists reflect a change before the next step reads
 * them.
 */
package com.solvovia.xs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovia.xs.app.utils.SharedPreferencesUtil;
import com.solvovia.xs.app.widget.layout.FlowLayout;
import com.solvovia.xs.app.widget.layout.sFlowLayout;
import com.solvovia.xs.model.mine.MemberModel;
import com.solvovia.xs.view.activity.MainActivity;
import com.solvovia.xs.view.activity.publish.AddLabelActivity;
import com.solvovia.xs.view.activity.publish.PulishActivity;
import com.solvovia.xs.view.activity.publish.PulishGuideActivity;
import com.solvovia.xs.view.activity.publish.choose_photo.MediaActivity;
import com.solvovia.xs.view.activity.publish.crop_photo.CropActivity;
import com.solvovia.xs.view.activity.ranking.MatchDetailsRelationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.ApiServer;
import standin.Store;

/** Publish a match and edit it: from the me page through guide, picker, crop, labels and publish. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /** The device's pictures, as MediaStore lists them. */
    public static class Images extends ContentProvider {
        /**
         * Paths served by query, one row each, in the order they were added; static, so device()
         * clears it before refilling.
         */
        static final List<String> PATHS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores projection, selection and order: every call returns a single DATA column listing
         * all of PATHS, so the picker always sees exactly the files device() wrote.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String p : PATHS) {
                c.addRow(new Object[]{p});
            }
            return c;
        }

        /**
         * The remaining provider methods store nothing: getType and insert return null, and delete
         * and update report zero rows changed.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void device() throws Exception {
        // With this grant the publish entry opens screens rather than a permission request;
        // publishEntryGates revokes it to check that branch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Images.PATHS.clear();
        File dir = Files.createTempDirectory("dcim").toFile();
        for (int i = 0; i < 3; i++) {
            File f = new File(dir, "IMG_" + i + ".jpg");
            // Widths 600, 601 and 602 against a height of 600, so the three pictures differ and
            // each is near square, which forces the crop to trim width.
            ImageIO.write(new BufferedImage(600 + i, 600, BufferedImage.TYPE_INT_RGB), "jpg", f);
            Images.PATHS.add(f.getPath());
        }
        // Registered under the authority "media", the one MediaStore URIs use, so the app's image
        // queries reach Images.
        Robolectric.setupContentProvider(Images.class, "media");
    }

    @Test
    public void publishAMatchFromMyPage() throws Exception {
        // Each test logs in with its own number, and later lookups filter matches by this member's
        // id, so get(0) finds the match this test published.
        MemberModel me = TestSupport.login("13800006001");
        Map<String, Object> friend = TestSupport.newMember("搭友6");
        // With the flag true, the entry opens the guide first; the assert after bt_next shows that
        // reading the guide turns the flag off.
        SharedPreferencesUtil.getInstance().saveBoolean("show_publish_intro", true);
        // Following exactly one member is why the @ list further down is awaited at a count of
        // one.
        TestSupport.post("api/follow/put", me.getAccess_token(), "member_id", String.valueOf(friend.get("id")));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 3)).setup();
        MainActivity main = home.get();
        idle();
        click(main, R.id.rl_pulish_guide);

        PulishGuideActivity guide = next(main, PulishGuideActivity.class);
        TestSupport.await(() -> text(guide, R.id.tv_content).contains("3:4"));
        click(guide, R.id.bt_next);
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("show_publish_intro", true));

        MediaActivity media = next(guide, MediaActivity.class);
        RecyclerView grid = media.findViewById(R.id.rv_media);
        assertEquals(3, grid.getAdapter().getItemCount());
        // Picture 1 is tapped before picture 0; the label shows two of nine chosen.
        item(grid, 1).performClick();
        item(grid, 0).performClick();
        assertEquals("下一步(2/9)", text(media, R.id.tv_confirm));
        click(media, R.id.tv_confirm);

        CropActivity crop = cropScreen(media);
        List<String> keys = cropAll(crop, 2);
        AddLabelActivity label = next(crop, AddLabelActivity.class);
        assertEquals(keys, label.getIntent().getStringArrayListExtra("images"));
        // 450x600 is a 3:4 crop of a 600-pixel-tall picture (600 × 3 / 4 = 450), the ratio the
        // guide text was checked for. The bytes come from ApiServer.FILES under the first key.
        BufferedImage up = ImageIO.read(new ByteArrayInputStream(ApiServer.FILES.get(keys.get(0))));
        assertEquals("450x600", up.getWidth() + "x" + up.getHeight());

        FlowLayout hot = label.findViewById(R.id.aflowlayout);
        TestSupport.await(() -> hot.getChildCount() > 0);
        String hotTag = ((TextView) hot.getChildAt(0).findViewById(R.id.tv_label_name)).getText().toString();
        hot.getChildAt(0).performClick();
        click(label, R.id.sheji);
        click(label, R.id.yuehui);
        addCustomTag(label, "复古");
        click(label, R.id.bt_next);

        PulishActivity pub = next(label, PulishActivity.class);
        setText(pub, R.id.et_desc, "周末出街");
        click(pub, R.id.tv_at);
        // Only peeked, so the intent stays queued for next() and can be handed back with the @
        // screen's result below.
        Intent at = shadowOf(pub).peekNextStartedActivity();
        MatchDetailsRelationActivity people = next(pub, MatchDetailsRelationActivity.class);
        RecyclerView follows = people.findViewById(R.id.rv_person);
        TestSupport.await(() -> follows.getAdapter().getItemCount() == 1);
        item(follows, 0).findViewById(R.id.iv_select).performClick();
        click(people, R.id.tv_complete);
        // The @ screen's result reaches pub only through this call, because each activity here is
        // built separately rather than launched by a real task stack.
        shadowOf(pub).receiveResult(at, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        setText(pub, R.id.et_height, "178");
        setText(pub, R.id.et_weight, "66");
        fillLink(pub, 0, "上衣", "L", "199", "https://shop.example/item/1");
        publish(pub);
        TestSupport.await(() -> verifyDialog() != null);
        verifyDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(pub.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pub).getResultCode());

        Map<String, Object> match = Store.find("match", "member_id", me.getId()).get(0);
        // The chosen follow is stored as an @ mention ahead of the typed description.
        assertEquals("@搭友6 周末出街", match.get("content"));
        assertEquals(keys, match.get("images"));
        assertEquals(keys.get(0), match.get("image"));
        // sheji was tapped here, but 潮流运动 also appears without any tap on its group;
        // labelsNeedAStyleASceneAndABody relies on that starting choice.
        assertEquals(Arrays.asList("潮流运动", "设计时装"), match.get("styles"));
        assertEquals(Arrays.asList("日常", "约会"), match.get("scenes"));
        assertEquals(Arrays.asList("正常"), match.get("bodys"));
        assertEquals(Arrays.asList(hotTag), match.get("tags"));
        assertEquals(Arrays.asList("复古"), match.get("custom_tags"));
        assertEquals(Arrays.asList(Store.row("desc", "上衣", "size", "L", "price", "199", "link", "https://shop.example/item/1")), match.get("product"));
        assertEquals(Arrays.asList(friend.get("id")), match.get("push_ids"));
        // Typed as text, stored as integers.
        assertEquals(178, match.get("height"));
        assertEquals(66, match.get("weight"));

        // Back on my page, the count of my matches includes it; it is under review, so it opens read-only.
        home.pause().resume();
        TestSupport.await(() -> text(main, R.id.fragment_user_tv_match).equals("1 作品"));
        // The 穿搭 tab's list is there once the page has seen that I have a match.
        TestSupport.await(() -> main.findViewById(R.id.mine_match_fragment_rv) instanceof RecyclerView
                && ((RecyclerView) main.findViewById(R.id.mine_match_fragment_rv)).getAdapter() != null
                && ((RecyclerView) main.findViewById(R.id.mine_match_fragment_rv)).getAdapter().getItemCount() == 1);
        RecyclerView mine = main.findViewById(R.id.mine_match_fragment_rv);
        // A freshly published match shows the 审核中 state, and tapping it starts the detail screen
        // with read_only set.
        assertEquals("审核中", ((TextView) MineTest.row(mine, 0).findViewById(R.id.tv_state)).getText().toString());
        MineTest.row(mine, 0).findViewById(R.id.usermatch_ll_item).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("read_only", false));
    }

    @Test
    public void editMyMatch() throws Exception {
        MemberModel me = TestSupport.login("13800006002");
        Map<String, Object> match = TestSupport.newMatch(me.getId(), "旧的描述", "简约休闲", "文艺工装");
        match.put("tags", new ArrayList<>(Arrays.asList("卫衣")));
        match.put("product", new ArrayList<>(Arrays.asList(Store.row("desc", "裤子", "size", "32", "price", "299", "link", "https://shop.example/item/2"))));
        int count = Store.find("match", "member_id", me.getId()).size();

        // Passing matchid instead of images puts the label screen into edit mode for that stored
        // match.
        AddLabelActivity label = Robolectric.buildActivity(AddLabelActivity.class,
                new Intent().putExtra("matchid", (int) match.get("id"))).setup().get();
        FlowLayout hot = label.findViewById(R.id.aflowlayout);
        TestSupport.await(() -> hot.getChildCount() > 0);
        click(label, R.id.bt_next);
        Intent next = shadowOf(label).peekNextStartedActivity();
        Bundle data = next.getBundleExtra("data");
        // The stored styles and tags come back preselected, so tapping next with no changes
        // forwards them unchanged.
        assertEquals(Arrays.asList("简约休闲", "文艺工装"), data.getStringArrayList("styles"));
        assertEquals(Arrays.asList("卫衣"), data.getStringArrayList("tags"));

        PulishActivity pub = next(label, PulishActivity.class);
        // Neither value was typed by the test; the publish screen fills them from the match being
        // edited.
        assertEquals("175", text(pub, R.id.et_height));
        assertEquals("65", text(pub, R.id.et_weight));
        RecyclerView links = pub.findViewById(R.id.rv_link);
        assertEquals("裤子", ((TextView) item(links, 0).findViewById(R.id.tv_title)).getText().toString());
        setText(pub, R.id.et_desc, "新的描述");
        setText(pub, R.id.et_weight, "64");
        publish(pub);
        TestSupport.await(() -> verifyDialog() != null);

        // The row count is unchanged and check_state is back at 0, so the edit updated the
        // existing match rather than inserting a new one.
        assertEquals(count, Store.find("match", "member_id", me.getId()).size());
        assertEquals("新的描述", match.get("content"));
        assertEquals(64, match.get("weight"));
        assertEquals(0, match.get("check_state"));
        assertEquals(Arrays.asList("简约休闲", "文艺工装"), match.get("styles"));
        assertEquals(Arrays.asList(Store.row("desc", "裤子", "size", "32", "price", "299", "link", "https://shop.example/item/2")), match.get("product"));
    }

    @Test
    public void morePhotosAreCroppedAndAddedToThePost() throws Exception {
        MemberModel me = TestSupport.login("13800006003");
        PulishActivity pub = publishScreen("k1");
        RecyclerView photos = pub.findViewById(R.id.pulish_rv_picture);
        // One key gives two rows: the picture, and at position 1 the cell that opens the picker in
        // add mode.
        assertEquals(2, photos.getAdapter().getItemCount());
        item(photos, 1).findViewById(R.id.ll_picture).performClick();

        Intent pick = shadowOf(pub).peekNextStartedActivity();
        assertTrue(pick.getBooleanExtra("add", false));
        // Nine pictures at most, one already used: 9 - 1 = 8 left for the picker.
        assertEquals(8, pick.getIntExtra("max", 0));
        MediaActivity media = next(pub, MediaActivity.class);
        item(media.findViewById(R.id.rv_media), 2).performClick();
        click(media, R.id.tv_confirm);
        Intent cropIntent = shadowOf(media).peekNextStartedActivity();
        CropActivity crop = cropScreen(media);
        List<String> keys = cropAll(crop, 1);
        // In add mode the crop screen finishes with result code 1001 instead of opening the label
        // screen. That result is relayed by hand from crop to media and from media to pub.
        assertEquals(1001, shadowOf(crop).getResultCode());
        shadowOf(media).receiveResult(cropIntent, 1001, shadowOf(crop).getResultIntent());
        assertEquals(1001, shadowOf(media).getResultCode());
        shadowOf(pub).receiveResult(pick, 1001, shadowOf(media).getResultIntent());
        // Three rows: the old key, the new one and the add cell.
        TestSupport.await(() -> photos.getAdapter().getItemCount() == 3);

        fillLink(pub, 0, "鞋子", "42", "599", "https://shop.example/item/3");
        publish(pub);
        TestSupport.await(() -> verifyDialog() != null);
        assertEquals(Arrays.asList("k1", keys.get(0)), Store.find("match", "member_id", me.getId()).get(0).get("images"));
    }

    // A user deletes the first and then the last of three pictures and publishes: the former second is stored, as cover.
    @Test
    public void deletingFirstAndLastPicturesPublishesTheMiddleOneAsCover() throws Exception {
        MemberModel me = TestSupport.login("13800006007");
        PulishActivity pub = publishScreen("k1", "k2", "k3");
        RecyclerView photos = pub.findViewById(R.id.pulish_rv_picture);
        // After the first delete the list is k2, k3, so position 1 is now k3. Two rows stay: k2
        // and the add cell.
        item(photos, 0).findViewById(R.id.iv_delete).performClick();
        item(photos, 1).findViewById(R.id.iv_delete).performClick();
        assertEquals(2, photos.getAdapter().getItemCount());

        fillLink(pub, 0, "外套", "M", "299", "https://shop.example/item/5");
        publish(pub);
        TestSupport.await(() -> verifyDialog() != null);
        Map<String, Object> match = Store.find("match", "member_id", me.getId()).get(0);
        assertEquals(Arrays.asList("k2"), match.get("images"));
        assertEquals("k2", match.get("image"));
    }

    @Test
    public void publishEntryGates() {
        // Once the guide was read, the entry opens the picker straight away.
        TestSupport.login("13800006004");
        // The flag is off, so the entry skips the guide and opens the picker directly.
        SharedPreferencesUtil.getInstance().saveBoolean("show_publish_intro", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("page", 3)).setup().get();
        idle();
        click(main, R.id.rl_pulish_guide);
        assertEquals(MediaActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Without storage permission it only asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(main, R.id.rl_pulish_guide);
        // A denied permission starts only the system permission request; the next assertNull shows
        // nothing else, such as the picker, was started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void labelsNeedAStyleASceneAndABody() {
        TestSupport.login("13800006005");
        AddLabelActivity label = Robolectric.buildActivity(AddLabelActivity.class,
                new Intent().putStringArrayListExtra("images", new ArrayList<>(Arrays.asList("k1")))).setup().get();
        FlowLayout hot = label.findViewById(R.id.aflowlayout);
        // More than three hot tags are needed, because the loop below taps four of them.
        TestSupport.await(() -> hot.getChildCount() > 3);
        int[][] groups = {{R.id.chaoliu, R.id.sheji}, {R.id.richang, R.id.yuehui}, {R.id.zhengchang, R.id.pianpan}};
        String[] need = {"至少一个风格", "至少一个场景", "至少一个体型"};
        // Each group starts with one choice. Tapping the group's first id clears it, so next is
        // refused with that group's toast and starts nothing; tapping the second id then leaves
        // one choice before the next group.
        for (int i = 0; i < 3; i++) {
            click(label, groups[i][0]);
            click(label, R.id.bt_next);
            assertEquals(need[i], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(label).getNextStartedActivity());
            click(label, groups[i][1]);
        }
        // Styles are now sheji, xiuxian and xinnan; wenyi would be a fourth and is refused.
        click(label, R.id.xiuxian);
        click(label, R.id.xinnan);
        click(label, R.id.wenyi);
        assertEquals("最多选择三个风格", ShadowToast.getTextOfLatestToast());
        // Bodies are pianpan and pianshou; zhengchang would be a third and is refused.
        click(label, R.id.pianshou);
        click(label, R.id.zhengchang);
        assertEquals("最多选择两个体型", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 4; i++) {
            hot.getChildAt(i).performClick();
        }
        assertEquals("最多添加三条标签", ShadowToast.getTextOfLatestToast());
        for (String tag : new String[]{"a", "b", "c", "d"}) {
            addCustomTag(label, tag);
        }
        assertEquals("最多添加三个自定义标签", ShadowToast.getTextOfLatestToast());

        click(label, R.id.bt_next);
        Bundle data = shadowOf(label).getNextStartedActivity().getBundleExtra("data");
        // The refused taps left no trace: three styles, two bodies, three hot tags and the first
        // three custom tags.
        assertEquals(Arrays.asList("设计时装", "简约休闲", "新男日韩"), data.getStringArrayList("styles"));
        assertEquals(Arrays.asList("偏胖", "偏瘦"), data.getStringArrayList("sizes"));
        assertEquals(3, data.getStringArrayList("tags").size());
        assertEquals(Arrays.asList("a", "b", "c"), data.getStringArrayList("custom_tags"));
    }

    @Test
    public void publishChecksImagesLinksHeightAndWeight() throws Exception {
        MemberModel me = TestSupport.login("13800006006");
        PulishActivity pub = publishScreen("k1");
        // Checks run in a fixed order: complete links, then height and weight, then size, then at
        // least one image. Each step fixes only the field the latest toast named.
        setText(pub, R.id.et_height, "");
        publish(pub);
        assertEquals("请填写完整链接", ShadowToast.getTextOfLatestToast());
        // A row with type, price and link counts as complete even though size is empty; the empty
        // size is reported only after height and weight pass.
        fillLink(pub, 0, "上衣", "", "99", "https://shop.example/item/4");
        publish(pub);
        assertEquals("请填写完整身高和体重", ShadowToast.getTextOfLatestToast());
        setText(pub, R.id.et_height, "170");
        publish(pub);
        assertEquals("尺码不能为空", ShadowToast.getTextOfLatestToast());
        fillLink(pub, 0, "上衣", "M", "99", "https://shop.example/item/4");
        // The only photo removed: no cover.
        item(pub.findViewById(R.id.pulish_rv_picture), 0).findViewById(R.id.iv_delete).performClick();
        publish(pub);
        assertEquals("请至少选择一张图片，用作封面", ShadowToast.getTextOfLatestToast());
        // Even after pending work runs, no match exists, so no refused attempt reached the server.
        idle();
        assertTrue(Store.find("match", "member_id", me.getId()).isEmpty());
    }

    /** PulishActivity as AddLabelActivity opens it for a new post with these upload keys. */
    static PulishActivity publishScreen(String... keys) {
        Bundle data = new Bundle();
        data.putStringArrayList("images", new ArrayList<>(Arrays.asList(keys)));
        data.putStringArrayList("uris", new ArrayList<>(Arrays.asList(keys)));
        data.putStringArrayList("styles", new ArrayList<>(Arrays.asList("潮流运动")));
        data.putStringArrayList("scenes", new ArrayList<>(Arrays.asList("日常")));
        data.putStringArrayList("sizes", new ArrayList<>(Arrays.asList("正常")));
        data.putStringArrayList("tags", new ArrayList<>());
        data.putStringArrayList("custom_tags", new ArrayList<>());
        data.putInt("matchid", 0);
        int tokens = Store.table("upload_token").size();
        PulishActivity pub = Robolectric.buildActivity(PulishActivity.class, new Intent().putExtra("data", data)).setup().get();
        // Returns only after the screen has fetched a new upload token, counted as growth of the
        // upload_token table.
        TestSupport.await(() -> Store.table("upload_token").size() > tokens);
        setText(pub, R.id.et_height, "180");
        setText(pub, R.id.et_weight, "70");
        return pub;
    }

    /** Opens the crop screen that from started, once its upload token has arrived. */
    static CropActivity cropScreen(Activity from) {
        CropActivity crop = next(from, CropActivity.class);
        // Reads the private token field by reflection, since cropping needs a token before its
        // uploads can run.
        TestSupport.await(() -> org.robolectric.util.ReflectionHelpers.getField(crop, "token") != null);
        idle();
        return crop;
    }

    /** Crops and uploads each picked picture in turn; returns the upload keys. */
    static List<String> cropAll(CropActivity crop, int count) {
        // Each bt_next crops and uploads one picture; waiting until the latest dialog is closed
        // keeps the next tap from starting while an upload is still running.
        for (int i = 0; i < count; i++) {
            click(crop, R.id.bt_next);
            TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        // A crop screen started from the picker in add mode finishes with a result, while in the
        // first flow it starts the label screen, so the keys are read from whichever intent
        // exists.
        Intent out = crop.isFinishing() ? shadowOf(crop).getResultIntent() : shadowOf(crop).peekNextStartedActivity();
        // On failure the latest toast becomes the assertion message, naming why no intent was
        // produced.
        assertNotNull(ShadowToast.getTextOfLatestToast(), out);
        List<String> keys = out.getStringArrayListExtra("images");
        assertEquals(count, keys.size());
        for (String k : keys) {
            assertTrue(ApiServer.FILES.containsKey(k));
        }
        return keys;
    }

    /**
     * Types into the input that sits in the last child of tag_layout and submits it with the
     * keyboard's done action, as a user adds a custom tag.
     */
    static void addCustomTag(AddLabelActivity label, String tag) {
        sFlowLayout tags = label.findViewById(R.id.tag_layout);
        EditText input = tags.getChildAt(tags.getChildCount() - 1).findViewById(R.id.input_label);
        input.setText(tag);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Fills link row i: its type through the type dialog, then size, price and link. */
    static void fillLink(PulishActivity pub, int i, String type, String size, String price, String link) {
        // Link rows come from rv_link by position; the type is set through the dialog that
        // tv_title opens.
        View row = item(pub.findViewById(R.id.rv_link), i);
        row.findViewById(R.id.tv_title).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etlink)).setText(type);
        d.findViewById(R.id.tv_ok).performClick();
        // Fetched again: item() runs the looper first, so this view reflects the confirmed type
        // rather than the row before the dialog.
        row = item(pub.findViewById(R.id.rv_link), i);
        ((EditText) row.findViewById(R.id.et_size)).setText(size);
        ((EditText) row.findViewById(R.id.et_price)).setText(price);
        ((EditText) row.findViewById(R.id.et_link)).setText(link);
    }

    /** The "published, awaiting review" dialog, once shown. */
    static Dialog verifyDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Told apart from other dialogs only by being shown and containing a tv_name view;
        // otherwise null, which the tests poll on.
        return d != null && d.isShowing() && d.findViewById(R.id.tv_name) != null ? d : null;
    }

    /** The publish button ignores a second tap within a second. */
    static void publish(PulishActivity pub) throws InterruptedException {
        // The 1.1 s pause keeps back-to-back calls, as in publishChecksImagesLinksHeightAndWeight,
        // outside the one-second window, so every call counts as a fresh tap.
        Thread.sleep(1100);
        click(pub, R.id.bt_publish);
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, and idle() then runs what
        // those posted.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    /** The row at a position, once the list has laid out its latest change. */
    static View item(RecyclerView list, int position) {
        idle();
        // Runs the looper first so pending adapter changes are bound; a position that is not bound
        // returns a null holder and fails with NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void click(Activity a, int id) {
        // The looper runs right after the click so toasts, dialogs and started intents can be
        // asserted on at once.
        a.findViewById(id).performClick();
        idle();
    }

    static void setText(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs what is due on the main looper, frames included. */
    static void idle() {
        // Delayed tasks run too, without waiting for their delay, so posted work is done once this
        // returns.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }
}
