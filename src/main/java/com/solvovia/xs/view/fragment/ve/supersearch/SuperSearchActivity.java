/*
 * Lets the user pick search tags in four groups and passes them to a result screen. Each tappable
 * card or check box toggles one label string in its group's list and flips a marker on screen,
 * either an ImageView's visibility or a CheckBox's selected flag, so the list and the screen stay
 * in step. The lists are created in initData, and initClearView empties them and resets every
 * marker each time onStart runs. The search button will not go on until at least one list has an
 * entry, then sends all four lists as intent extras.
 */
package com.solvovia.xs.view.fragment.ve.supersearch;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.view.activity.base.BaseActivity;
import com.solvovia.xs.view.activity.find.SearchActivity;

import java.util.ArrayList;

public class SuperSearchActivity extends BaseActivity {

    @BindView(R.id.iv_cn)
    ImageView ivCn;
    @BindView(R.id.iv_xn)
    ImageView ivXn;
    @BindView(R.id.cv_xn)
    CardView cvXn;
    @BindView(R.id.iv_wy)
    ImageView ivWy;
    @BindView(R.id.iv_sw)
    ImageView ivSw;
    @BindView(R.id.iv_sj)
    ImageView ivSj;
    @BindView(R.id.iv_jy)
    ImageView ivJy;
    @BindView(R.id.iv_daily)
    ImageView ivDaily;
    @BindView(R.id.iv_yh)
    ImageView ivYh;
    @BindView(R.id.iv_work)
    ImageView ivWork;
    @BindView(R.id.iv_cy)
    ImageView ivCy;
    @BindView(R.id.tv_s)
    CheckBox tvS;
    @BindView(R.id.tv_m)
    CheckBox tvM;
    @BindView(R.id.tv_l)
    CheckBox tvL;
    @BindView(R.id.pianshou)
    CheckBox pianshou;
    @BindView(R.id.zhengchang)
    CheckBox zhengchang;
    @BindView(R.id.pianpan)
    CheckBox pianpan;
    @BindView(R.id.tv_search)
    TextView tvSearch;


    /**
     * Layout for this screen; every id bound in the binding class must exist in it, or binding
     * fails.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_super_search;

    }


    /**
     * Sets up the search icon and creates the four tag lists. The lists must exist before onStart
     * calls initClearView, because clearing a list that was never created throws.
     */
    @Override
    public void init() {
        super.init();
        initView();
        initData();
    }

    /**
     * Selected label strings for each group. A label is added only when its marker is off and
     * removed only when it is on, so while list and marker agree, each label appears at most once.
     */
    private ArrayList<String> styleList;
    private ArrayList<String> scenesList;
    private ArrayList<String> sizeList;
    private ArrayList<String> heightList;

    /**
     * Replaces any earlier lists with empty ones, which discards whatever was selected before.
     */
    private void initData() {
        styleList = new ArrayList<>();
        scenesList = new ArrayList<>();
        sizeList = new ArrayList<>();
        heightList = new ArrayList<>();
    }

    private void initView() {
        // setCompoundDrawables draws the drawable at the bounds it already has, so setBounds must
        // come first or the icon has no size. The 30 by 30 bounds are in pixels, not
        // density-independent units.
        Drawable leftDrawable = getResources().getDrawable(R.drawable.img_search);
        leftDrawable.setBounds(0, 0, 30, 30);
        tvSearch.setCompoundDrawables(leftDrawable, null, null, null);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the screen becomes visible, including on return from the result screen,
        // so the earlier selection is wiped then too.
        initClearView();
    }

    /**
     * Resets both halves of the selection together. If only the lists were emptied, shown markers
     * would stay, and the next tap on one would try to remove a label that is no longer in its
     * list.
     */
    private void initClearView() {
        styleList.clear();
        scenesList.clear();
        sizeList.clear();
        heightList.clear();
        ivCn.setVisibility(View.GONE);
        ivXn.setVisibility(View.GONE);
        ivWy.setVisibility(View.GONE);
        ivSw.setVisibility(View.GONE);
        ivSj.setVisibility(View.GONE);
        ivJy.setVisibility(View.GONE);
        ivDaily.setVisibility(View.GONE);
        ivYh.setVisibility(View.GONE);
        ivWork.setVisibility(View.GONE);
        ivCy.setVisibility(View.GONE);
        tvS.setSelected(false);
        tvM.setSelected(false);
        tvL.setSelected(false);
        pianpan.setSelected(false);
        zhengchang.setSelected(false);
        pianshou.setSelected(false);
    }

    /**
     * One handler for every clickable id. Card ids toggle the marker image with the matching
     * suffix, and check box ids toggle their own selected flag.
     */
    @OnClick({R.id.cv_cn, R.id.cv_xn, R.id.cv_wy, R.id.cv_sw, R.id.cv_sj, R.id.cv_jy, R.id.cv_daily, R.id.cv_yh, R.id.cv_work, R.id.cv_cy, R.id.tv_s, R.id.tv_m, R.id.tv_l, R.id.pianshou, R.id.zhengchang, R.id.pianpan, R.id.search_tv, R.id.tv_left, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The six cards from here feed styleList, and the next four, from cv_daily on, feed
            // scenesList.
            case R.id.cv_cn:
                addOrRemoveDataChangeUI(styleList, ivCn, "潮流运动");
                break;
            case R.id.cv_xn:
                addOrRemoveDataChangeUI(styleList, ivXn, "新男日韩");
                break;
            case R.id.cv_wy:
                addOrRemoveDataChangeUI(styleList, ivWy, "文艺工装");
                break;
            case R.id.cv_sw:
                addOrRemoveDataChangeUI(styleList, ivSw, "绅士商务");
                break;
            case R.id.cv_sj:
                addOrRemoveDataChangeUI(styleList, ivSj, "设计时装");
                break;
            case R.id.cv_jy:
                addOrRemoveDataChangeUI(styleList, ivJy, "简约休闲");
                break;
            case R.id.cv_daily:
                addOrRemoveDataChangeUI(scenesList, ivDaily, "日常");
                break;
            case R.id.cv_yh:
                addOrRemoveDataChangeUI(scenesList, ivYh, "约会");
                break;
            case R.id.cv_work:
                addOrRemoveDataChangeUI(scenesList, ivWork, "工作");
                break;
            case R.id.cv_cy:
                addOrRemoveDataChangeUI(scenesList, ivCy, "出游");
                break;
            // tv_s, tv_m and tv_l feed heightList, while pianpan, zhengchang and pianshou feed
            // sizeList.
            case R.id.tv_s:
                addOrRemoveDataChangeUI(heightList, tvS, "170cm以下");
                break;
            case R.id.tv_m:
                addOrRemoveDataChangeUI(heightList, tvM, "170-180cm");
                break;
            case R.id.tv_l:
                addOrRemoveDataChangeUI(heightList, tvL, "180cm以上");
                break;
            case R.id.pianpan:
                addOrRemoveDataChangeUI(sizeList, pianpan, "偏胖");
                break;
            case R.id.zhengchang:
                addOrRemoveDataChangeUI(sizeList, zhengchang, "正常");
                break;
            case R.id.pianshou:
                addOrRemoveDataChangeUI(sizeList, pianshou, "偏瘦");
                break;
            case R.id.search_tv:
                // Example: with nothing chosen all four sizes are 0, every "< 1" test passes, a
                // toast is shown and no screen opens. After one card tap styleList has size 1, the
                // condition fails and the search goes ahead.
                if (styleList.size() < 1 && scenesList.size() < 1 && sizeList.size() < 1 && heightList.size() < 1) {
                    ToastUtil.show("至少选择一个标签");
                    return;
                }
                Intent intent = new Intent(SuperSearchActivity.this, SuperSearchResultActivity.class);
                // All four lists are sent under fixed keys even when empty, so a reader gets an
                // empty list rather than a missing extra.
                intent.putStringArrayListExtra("styles", styleList);
                intent.putStringArrayListExtra("scenes", scenesList);
                intent.putStringArrayListExtra("sizes", sizeList);
                intent.putStringArrayListExtra("heights", heightList);
                startActivity(intent);
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.tv_search:
                // tv_search opens the plain text search screen, which is separate from search_tv,
                // the tag search above.
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }

    /**
     * Keeps a list and its marker view in step. The marker's current state alone decides whether
     * str is added or removed; the list is never checked. Example: the first tap on a hidden image
     * adds the label and shows the image (list size 1), and the second tap removes the label and
     * hides the image (size 0). A view that is neither an ImageView nor a CheckBox is ignored.
     */
    private void addOrRemoveDataChangeUI(ArrayList<String> list, View view, String str) {
        if (view instanceof ImageView) {
            if (view.getVisibility() == View.GONE) {
                list.add(str);
                view.setVisibility(View.VISIBLE);
            } else {
                list.remove(str);
                view.setVisibility(View.GONE);
            }
        } else if (view instanceof CheckBox) {
            CheckBox checkbox = (CheckBox) view;
            // The state read here is the selected flag, the same one initClearView resets, not the
            // box's checked flag.
            if (checkbox.isSelected()) {
                list.remove(str);
                checkbox.setSelected(false);
            } else {
                list.add(str);
                checkbox.setSelected(true);
            }
        }
    }


}
