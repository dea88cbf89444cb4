/*
 * Lets the user label a post before publishing: they pick styles, scenes and body sizes from fixed
 * buttons, choose hot tags fetched from the server, and type up to three custom tags. init reads
 * images, uris and matchid from the launching intent. A non-zero matchid first loads the match
 * details and replays their selections through the same toggle methods; otherwise one default per
 * group is preselected. Either way getTags runs last. The selections live in the styles, scenes,
 * sizes, tags and myTags lists, which the next-step button checks and packs into a Bundle for
 * PulishActivity. When that screen returns RESULT_OK for request 8888, this one passes RESULT_OK
 * on and closes.
 */
package com.solvovia.xs.view.activity.publish;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.widget.layout.FlowLayout;
import com.solvovia.xs.app.widget.layout.TagItem;
import com.solvovia.xs.app.widget.layout.sFlowLayout;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.find.MatchDetailsModel;
import com.solvovia.xs.model.find.ProductBean;
import com.solvovia.xs.model.publish.TagsDetail;
import com.solvovia.xs.model.publish.TagsModel;
import com.solvovia.xs.view.activity.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddLabelActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The six style buttons; stylesChange repaints one of them when the string bound to it in
     * onClick is added to or removed from styles.
     */
    @BindView(R.id.sheji)
    TextView sheji;
    @BindView(R.id.xiuxian)
    TextView xiuxian;
    @BindView(R.id.chaoliu)
    TextView chaoliu;
    @BindView(R.id.xinnan)
    TextView xinnan;
    @BindView(R.id.shengshi)
    TextView shengshi;
    @BindView(R.id.wenyi)
    TextView wenyi;
    /**
     * The four scene buttons, repainted by scenesChange.
     */
    @BindView(R.id.richang)
    TextView richang;
    @BindView(R.id.yuehui)
    TextView yuehui;
    @BindView(R.id.chuyou)
    TextView chuyou;
    @BindView(R.id.gongzuo)
    TextView gongzuo;
    /**
     * The three size buttons, repainted by sizesChange.
     */
    @BindView(R.id.pianshou)
    TextView pianshou;
    @BindView(R.id.zhengchang)
    TextView zhengchang;
    @BindView(R.id.pianpan)
    TextView pianpan;
    /**
     * Holds one chip per custom tag in myTags, followed by a text input as its last child;
     * initLayout rebuilds it from scratch each time.
     */
    @BindView(R.id.tag_layout)
    sFlowLayout mTagLayout;
    /**
     * Shows the hot tags from the server; selection is kept on each DataBean and mirrored by name
     * in tags.
     */
    @BindView(R.id.aflowlayout)
    FlowLayout mFlowLayout;

    private ArrayList<String> images;
    private List<TagsDetail> tagList;
    /**
     * Names of the selected hot tags, sent as "tags". A click may only add a name while fewer than
     * three are held.
     */
    private ArrayList<String> tags;
    /**
     * Custom tags typed by the user, sent as "custom_tags" and capped at three by the input
     * handler. init replaces this list after the first initLayout call, and the listeners read the
     * field when they fire, so they see the new list.
     */
    private ArrayList<String> myTags = new ArrayList<>();
    /**
     * Custom tags the user has clicked, as recorded by doAddText.
     */
    private ArrayList<TagItem> mAddTags = new ArrayList<>();
    /**
     * Seed entries for myTags copied by initList; the array is empty, so no chips are built at
     * start.
     */
    private String[] mTextStr = new String[]{};
    private TagsModel tagsModels;
    private ArrayList<String> styles = new ArrayList<>();
    private ArrayList<String> scenes = new ArrayList<>();
    private ArrayList<String> sizes = new ArrayList<>();
    private ArrayList<String> uris;
    /**
     * Zero when the intent has no "matchid" extra, which selects the default-selection path in
     * init.
     */
    private int matchid;
    private MatchDetailsModel matchDetailsModel;
    private String height;
    private String weight;
    private List<ProductBean> productBeans;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_label;
    }

    @Override
    public void init() {
        // initList and initLayout must run while myTags still holds the seed entries. With an
        // empty seed, the layout ends up holding only the input box.
        initList();
        initLayout(myTags);
        tagList = new ArrayList<>();
        tags = new ArrayList<>();
        myTags = new ArrayList<>();
        images = getIntent().getStringArrayListExtra("images");
        uris = getIntent().getStringArrayListExtra("uris");
        matchid = getIntent().getIntExtra("matchid", 0);
        // A non-zero id means existing match data must be fetched first; getMatchDetails then
        // calls getTags itself once the selections are replayed.
        if (matchid != 0) {
            getMatchDetails();
        } else {
            // Each setter toggles, so calling it once on empty lists selects exactly one default
            // per group and highlights its button.
            setStyle("潮流运动");
            setScene("日常");
            setSize("正常");
            getTags();
        }

    }

    /**
     * Builds one chip per entry: the text comes from myTags by position, so list and myTags are
     * expected to be the same list. The textViews and icons arrays let the listeners find a chip's
     * index by identity. Each chip is a text_view layout with a close icon.
     */
    private void initLayout(ArrayList<String> list) {

        //清空原子布局
        mTagLayout.removeAllViewsInLayout();
        // Parallel arrays indexed like myTags, captured by the listeners below to map a clicked
        // view back to its position.
        final TextView[] textViews = new TextView[list.size()];
        final TextView[] icons = new TextView[list.size()];
        for (int i = 0; i < list.size(); i++) {
            final int pos = i;
            final View view = LayoutInflater.from(this).inflate(R.layout.text_view, mTagLayout, false);
            final TextView text = view.findViewById(R.id.text);
            final TextView icon = view.findViewById(R.id.delete_icon);
            Drawable drawable = getResources().getDrawable(R.mipmap.img_close);
            // setCompoundDrawables needs explicit bounds; without setBounds the drawable would
            // draw with empty size.
            drawable.setBounds(0, 0, 20, 20);
            icon.setCompoundDrawables(null, null, drawable, null);
            text.setText(myTags.get(i));
            textViews[i] = text;
            icons[i] = icon;
            //删除某个标签
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finds the position of the tapped icon, then drops the matching view and the
                    // myTags entry before rebuilding the whole layout so indexes match the list
                    // again.
                    for (int j = 0; j < icons.length; j++) {
                        if (icon.equals(icons[j])) {
                            mTagLayout.removeViewAt(j);
                            myTags.remove(j);
                            initLayout(myTags);

                        }
                    }

                }
            });
            //点击某个标签
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the activated state first, and the branch below reads the new state.
                    text.setActivated(!text.isActivated());//标记当前view的状态是否被激活
                    if (text.isActivated()) {
                        // Records the tag in mAddTags; doAddText returns true in both of its
                        // paths, so the chip stays activated.
                        boolean flag = doAddText(myTags.get(pos), false, pos);
                        text.setActivated(flag);
                        //显示自己的删除按钮
                        for (int j = 0; j < textViews.length; j++) {
                            if (text.equals(textViews[j])) {
                                icons[j].setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Deactivating a chip hides every delete icon, including its own.
                        for (int j = 0; j < textViews.length; j++) {
                            icons[j].setVisibility(View.GONE);
                        }
                    }
                    //点击某个标签后其他标签不能显示删除按钮
                    for (int j = 0; j < textViews.length; j++) {
                        if (!text.equals(textViews[j])) {
                            textViews[j].setActivated(false);
                            icons[j].setVisibility(View.GONE);
                        }
                    }
                }
            });
            mTagLayout.addView(view);
        }
        //添加标签输入框
        View view = LayoutInflater.from(this).inflate(R.layout.flow_edittext, mTagLayout, false);
        final EditText editText = view.findViewById(R.id.input_label);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME "done" action adds a tag; other actions fall through to return
                // false.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The count is checked before reading the text, so a fourth entry is refused
                    // with a toast even if the box is blank.
                    if (myTags.size() < 3) {
                        String setText = editText.getText().toString().trim();
                        String[] textStr = new String[mTagLayout.getChildCount()];
                        if (setText != null && !setText.equals("")) {
                            // Stops one short because the last child of mTagLayout is this input
                            // box, which has no R.id.text view.
                            for (int j = 0; j < mTagLayout.getChildCount() - 1; j++) {
                                //获取父控件的所有子控件（包含删除按钮的父控件）
                                View child = mTagLayout.getChildAt(j);
                                //获取子控件中的标签文字
                                TextView tv_text = child.findViewById(R.id.text);
                                String text = tv_text.getText().toString();
                                textStr[j] = text;
                            }
                            myTags.add(setText);
                            // Rebuilding re-inflates the input box as well, so the old EditText is
                            // detached before setText("") clears it.
                            initLayout(myTags);
                            editText.setText("");
                        }
                    } else {
                        ToastUtil.show("最多添加三个自定义标签");
                    }


                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // for it still runs.
                return false;
            }
        });
        mTagLayout.addView(view);
    }

    private void initList() {

        for (int i = 0; i < mTextStr.length; i++) {
            myTags.add(mTextStr[i]);
        }

    }

    /**
     * Linear search by exact text; returns the first matching index in mAddTags, or -1 if there is
     * none.
     */
    protected int idxTextTag(String tagText) {
        int len = mAddTags.size();
        for (int i = 0; i < len; i++) {
            if (tagText.equals(mAddTags.get(i).tagText)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * If tagText is already recorded, it clears tagCustomEdit and sets idx to its list index.
     * Otherwise it appends a new item whose idx is the height argument, which callers pass as the
     * chip position. Example: the first click on the chip at position 2 appends an item with idx
     * 2. A later click on it finds the item at index 0 and sets idx to 0.
     */
    private boolean doAddText(String tagText, boolean usr, int height) {
        int idx = idxTextTag(tagText);
        if (idx >= 0) {
            TagItem tagItem = mAddTags.get(idx);
            tagItem.tagCustomEdit = false;
            tagItem.idx = idx;
            return true;
        }
        int idx2 = mAddTags.size();
        TagItem tagItem = new TagItem();
        tagItem.tagText = tagText;
        tagItem.tagCustomEdit = usr;
        tagItem.idx = height;
        mAddTags.add(tagItem);
        return true;
    }

    /**
     * Fetches the hot tag list and hands it to setTags. The loading indicator is hidden on both
     * success and failure.
     */
    private void getTags() {
        HttpClient.getInstance().get_hot_tags(new NormalHttpCallBack<ResponseModel<TagsModel>>() {
            @Override
            public void onStart() {
                show_loading();
            }

            @Override
            public void onSuccess(ResponseModel<TagsModel> data) {
                setTags(data.getData());
                hide_loading();
            }

            @Override
            public void onFail(String msg) {
                hide_loading();
                UserUtil.fail(AddLabelActivity.this, msg);
            }
        });
    }

    /**
     * matchDetailsModel is only set on the match path, so pre-marking runs only there. Each hot
     * tag whose name equals one of the match's tags is marked selected and added to tags, before
     * the adapter draws them.
     */
    public void setTags(TagsModel data) {
        tagsModels = data;
        if (matchDetailsModel != null) {
            for (String str : matchDetailsModel.getTags()) {
                // Scans every hot tag for each match tag. If several hot tags share a name, each
                // is marked and its name is added once per hit.
                for (int i = 0; i < tagsModels.getData().size(); i++) {
                    if (str.equals(tagsModels.getData().get(i).getName())) {
                        tagsModels.getData().get(i).setSelected(true);
                        tags.add(tagsModels.getData().get(i).getName());
                    }
                }
            }
        }

        mFlowLayout.setAlignByCenter(1);
        mFlowLayout.setAdapter(tagsModels.getData(),
                R.layout.recyclerview_item_search_flow,
                new FlowLayout.ItemView<TagsModel.DataBean>() {
                    @Override
                    protected void getCover(TagsModel.DataBean model, FlowLayout.ViewHolder holder, View itemView, int position) {

                        holder.setText(R.id.tv_label_name, model.getName());
                        // Only selected items are restyled here; unselected ones keep the layout's
                        // default look from recyclerview_item_search_flow.
                        if (model.isSelected()) {
                            TextView tv_label_name = (TextView) holder.getView(R.id.tv_label_name);
                            tv_label_name.setTextColor(getResources().getColor(R.color.white));
                            holder.getView(R.id.tv_label_name).setBackground(getResources().getDrawable(R.drawable.bg_ff5544_round_r5));
                        }
                    }
                });
        mFlowLayout.setOnItemClickListener(new FlowLayout.OnFlowItemClickListener() {
            @Override
            public void onClick(View itemView, int position) {
                boolean flag = tagsModels.getData().get(position).isSelected();
                // With three names already held, selecting a fourth is refused. Deselecting is
                // still allowed, because the check only blocks when flag is false.
                if (tags.size() > 2) {
                    if (!flag) {
                        ToastUtil.show("最多添加三条标签");
                        return;
                    }
                }
                // The model's flag, the tags list and the item's look are all updated together, so
                // they stay in step for later clicks.
                tagsModels.getData().get(position).setSelected(!flag);
                if (!flag) {
                    tags.add(tagsModels.getData().get(position).getName());
                } else {
                    // Removes by name the first equal entry in tags.
                    tags.remove(tagsModels.getData().get(position).getName());
                }
                mFlowLayout.refresh(itemView, !flag);
            }
        });
    }

    public void exit(View view) {
        finish();
    }

    @OnClick({R.id.tv_left, R.id.bt_next, R.id.sheji, R.id.xiuxian, R.id.chaoliu, R.id.xinnan, R.id.shengshi, R.id.wenyi, R.id.richang, R.id.yuehui, R.id.chuyou, R.id.gongzuo, R.id.pianshou, R.id.zhengchang, R.id.pianpan})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
            // Each group must have at least one entry; the first empty group shows its toast and
            // stops.
            case R.id.bt_next:
                //下一步

                if (styles.size() < 1) {
                    ToastUtil.show("至少一个风格");
                    return;
                }
                if (scenes.size() < 1) {
                    ToastUtil.show("至少一个场景");
                    return;
                }
                if (sizes.size() < 1) {
                    ToastUtil.show("至少一个体型");
                    return;
                }

                Intent intent = new Intent(this, PulishActivity.class);

                // Everything travels inside one Bundle under the "data" extra. productBeans,
                // height and weight are only set on the match path and stay null otherwise.
                Bundle bundle = new Bundle();
                //传递images
                bundle.putStringArrayList("images", images);
                bundle.putStringArrayList("styles", styles);
                bundle.putStringArrayList("scenes", scenes);
                bundle.putStringArrayList("sizes", sizes);
                bundle.putStringArrayList("uris", uris);
                bundle.putStringArrayList("tags", tags);
                bundle.putStringArrayList("custom_tags", myTags);
                bundle.putInt("matchid", matchid);
                // The cast compiles for any List, but putting the Bundle into the Intent needs the
                // runtime list to be Serializable.
                bundle.putSerializable("productBeans", (Serializable) productBeans);
                bundle.putString("height",height);
                bundle.putString("weight",weight);
                intent.putExtra("data", bundle);
                // Request code 8888 is matched in onActivityResult to close this screen after a
                // successful publish.
                startActivityForResult(intent, 8888);
                break;
            // Each group button passes a fixed string to its toggle. Those strings must match the
            // case labels in stylesChange, scenesChange and sizesChange, or the list changes
            // without the button being repainted.
            case R.id.sheji:
                setStyle("设计时装");
                break;
            case R.id.xiuxian:
                setStyle("简约休闲");
                break;
            case R.id.chaoliu:
                setStyle("潮流运动");
                break;
            case R.id.xinnan:
                setStyle("新男日韩");
                break;
            case R.id.shengshi:
                setStyle("绅士商务");
                break;
            case R.id.wenyi:
                setStyle("文艺工装");
                break;
            case R.id.richang:
                setScene("日常");
                break;
            case R.id.yuehui:
                setScene("约会");
                break;
            case R.id.chuyou:
                setScene("出游");
                break;
            case R.id.gongzuo:
                setScene("工作");
                break;
            case R.id.pianshou:
                setSize("偏瘦");
                break;
            case R.id.zhengchang:
                setSize("正常");
                break;
            case R.id.pianpan:
                setSize("偏胖");
                break;

        }
    }

    /**
     * Resets all three size buttons to the unselected background and grey text.
     */
    private void clearSize() {
        pianshou.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
        pianshou.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
        zhengchang.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
        zhengchang.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
        pianpan.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
        pianpan.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
    }

    /**
     * Toggles one style. A value already in styles is removed and its button greyed. A new one is
     * added and highlighted only while fewer than three are held. The return right after remove
     * ends the for-each loop before it continues over the changed list.
     */
    private void setStyle(String style) {
        for (String str : styles) {//判断是否存在
            if (str.equals(style)) {//存在 消除
                styles.remove(style);
                stylesChange(style, 0);
                return;
            }
        }
        //不存在 添加
        if (styles.size() < 3) {
            styles.add(style);
            stylesChange(style, 1);
        } else {
            ToastUtil.show("最多选择三个风格");
        }

    }

    /**
     * i == 0 paints the unselected look, any other value the selected look. A style string with no
     * case here changes nothing on screen.
     */
    private void stylesChange(String style, int i) {
        switch (style) {
            case "设计时装":
                if (i == 0) {
                    sheji.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    sheji.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    sheji.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    sheji.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case "简约休闲":
                if (i == 0) {
                    xiuxian.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    xiuxian.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    xiuxian.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    xiuxian.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case "潮流运动":
                if (i == 0) {
                    chaoliu.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    chaoliu.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    chaoliu.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    chaoliu.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case "新男日韩":
                if (i == 0) {
                    xinnan.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    xinnan.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    xinnan.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    xinnan.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case "绅士商务":
                if (i == 0) {
                    shengshi.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    shengshi.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    shengshi.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    shengshi.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case "文艺工装":
                if (i == 0) {
                    wenyi.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    wenyi.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    wenyi.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    wenyi.setTextColor(getResources().getColor(R.color.black));
                }
                break;
        }

    }

    /**
     * Same toggle as setStyle, capped at three scenes.
     */
    private void setScene(String scene) {
        for (String str : scenes) {//判断是否存在
            if (str.equals(scene)) {//存在 消除
                scenes.remove(scene);
                scenesChange(scene, 0);
                return;
            }
        }
        //不存在 添加
        if (scenes.size() < 3) {
            scenes.add(scene);
            scenesChange(scene, 1);
        } else {
            ToastUtil.show("最多选择三个场景");
        }
    }

    /**
     * i == 0 greys the matching scene button, any other value highlights it.
     */
    private void scenesChange(String scene, int i) {
        switch (scene) {
            case "日常":
                if (i == 0) {
                    richang.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    richang.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    richang.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    richang.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case "约会":
                if (i == 0) {
                    yuehui.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    yuehui.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    yuehui.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    yuehui.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case "出游":
                if (i == 0) {
                    chuyou.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    chuyou.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    chuyou.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    chuyou.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case "工作":
                if (i == 0) {
                    gongzuo.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    gongzuo.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    gongzuo.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    gongzuo.setTextColor(getResources().getColor(R.color.black));
                }
                break;
        }

    }


    /**
     * Toggles one size, capped at two. Example: with the default size held, adding a second
     * succeeds. Tapping a third unselected size then shows the toast and leaves sizes unchanged.
     */
    private void setSize(String size) {
        for (String str : sizes) {//判断是否存在
            if (str.equals(size)) {//存在 消除
                sizes.remove(size);
                sizesChange(size, 0);
                return;
            }
        }
        //不存在 添加
        if (sizes.size() < 2) {
            sizes.add(size);
            sizesChange(size, 1);
        } else {
            ToastUtil.show("最多选择两个体型");
        }
    }

    /**
     * i == 0 greys the matching size button, any other value highlights it.
     */
    private void sizesChange(String size, int i) {
        switch (size) {
            case "偏瘦":
                if (i == 0) {
                    pianshou.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    pianshou.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    pianshou.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    pianshou.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case "正常":
                if (i == 0) {
                    zhengchang.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    zhengchang.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    zhengchang.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    zhengchang.setTextColor(getResources().getColor(R.color.black));
                }
                break;
            case "偏胖":
                if (i == 0) {
                    pianpan.setBackground(getResources().getDrawable(R.drawable.bg_f3f6f6_round_r5));
                    pianpan.setTextColor(getResources().getColor(R.color.tags_6b6b6b));
                } else {
                    pianpan.setBackground(getResources().getDrawable(R.drawable.bg_yellow1_round_r5));
                    pianpan.setTextColor(getResources().getColor(R.color.black));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the request started with 8888 closes this screen, so the
        // caller sees RESULT_OK too.
        if (resultCode == RESULT_OK) {
            if (requestCode == 8888) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Loads an existing match and copies its images, products, height and weight into fields for
     * the next-step Bundle. It then replays its styles, scenes and bodies through the toggle
     * setters. Those lists start empty on this path, so each value gets added and highlighted up
     * to the caps, and values past a cap show the toast. A value listed twice is toggled back off.
     */
    private void getMatchDetails() {
        HttpClient.getInstance().get_matchdetails(matchid, new NormalHttpCallBack<ResponseModel<MatchDetailsModel>>() {
            @Override
            public void onStart() {
                show_loading();
            }

            @Override
            public void onSuccess(ResponseModel<MatchDetailsModel> data) {
                hide_loading();
                matchDetailsModel=data.getData();
                images=(ArrayList<String>)data.getData().getImages();
                // uris gets the same list as images, so both Bundle extras carry the match's image
                // list.
                uris=(ArrayList<String>) data.getData().getImages();
                productBeans=data.getData().getProduct();
                height=data.getData().getHeight();
                weight=data.getData().getWeight();
                for(String str:data.getData().getStyles()) {
                    setStyle(str);
                }
                for(String str:data.getData().getScenes()) {
                    setScene(str);
                }
                for(String str:data.getData().getBodys()) {
                    setSize(str);
                }
                // Called last so setTags can see matchDetailsModel and pre-select the match's hot
                // tags.
                getTags();
            }

            @Override
            public void onFail(String msg) {
                UserUtil.fail(AddLabelActivity.this, msg);
                hide_loading();
            }
        });

    }
}
