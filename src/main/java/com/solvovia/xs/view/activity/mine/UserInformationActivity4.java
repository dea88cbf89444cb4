/*
 * Fourth profile step: the user toggles any of four scene tiles. Next passes everything from the
 * previous steps, including the styles JSON unchanged, plus the chosen scenes as a JSON array, to
 * UserInformationActivity5. Selection works as in the styles step: the tile's selected flag and
 * selectData are flipped together, and tv_next is enabled only while at least one scene is chosen.
 */
package com.solvovia.xs.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.ViewUtil;
import com.solvovia.xs.app.widget.GridItemDecoration;
import com.solvovia.xs.model.StyleModel;
import com.solvovia.xs.view.activity.base.BaseActivity;
import com.solvovia.xs.view.adapter.RecommendAttentionAdapter;
import com.solvovia.xs.view.adapter.SceneAdapter;

import java.util.ArrayList;
import java.util.List;

//完善个人资料 4
public class UserInformationActivity4 extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_next)
    TextView tv_next;

    private SceneAdapter adapter;
    private List<StyleModel> mData;
    private List<String> selectData;
    /**
     * Static, so these values are shared across instances and replaced on each onCreate; styles is
     * kept as the JSON text received, not parsed.
     */
    private static String styles;
    private static String name;
    private static String imageurl;
    private static String height;
    private static String weight;
    private static String city;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_information4;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        styles = getIntent().getStringExtra("styles");
        name = getIntent().getStringExtra("name");
        imageurl = getIntent().getStringExtra("imageurl");
        height = getIntent().getStringExtra("height");
        weight = getIntent().getStringExtra("weight");
        city = getIntent().getStringExtra("city");

        selectData = new ArrayList<>();

        mData = new ArrayList<>();
        // Scene tiles reuse StyleModel with an empty string as the second argument; the name
        // stored in selectData comes from getStyle().
        mData.add(new StyleModel("日常", "", R.mipmap.ic_scene_1));
        mData.add(new StyleModel("约会", "", R.mipmap.ic_scene_2));
        mData.add(new StyleModel("工作", "", R.mipmap.ic_scene_3));
        mData.add(new StyleModel("出游", "", R.mipmap.ic_scene_4));

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new GridItemDecoration(1).dividerColor(getResources().getColor(R.color.white))
                .dividerHeight(ViewUtil.dip2px(this, 9)));
        adapter = new SceneAdapter(this, mData);
        recyclerView.setAdapter(adapter);

        // SceneAdapter takes RecommendAttentionAdapter's listener type, so the same toggle logic
        // as the styles step applies.
        adapter.setOnItemClickListener(new RecommendAttentionAdapter.onItemClickListen() {
            @Override
            public void onClick(View v, int position) {
                // Tapping a tile flips its selected flag, and the new state decides whether its
                // name is added to or removed from selectData; selecting and then clearing the
                // third tile leaves the list as it was.
                boolean select = v.isSelected();
                v.setSelected(!select);
                if (!select) {
                    selectData.add(mData.get(position).getStyle());
                } else {
                    selectData.remove(mData.get(position).getStyle());
                }
                // Keeps tv_next enabled exactly when one or more scenes are selected.
                if (selectData.size() > 0) {
                    tv_next.setEnabled(true);
                } else {
                    tv_next.setEnabled(false);
                }
            }
        });
    }

    public void exit(View view) {
        finish();
    }

    @OnClick({R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // Rechecked on tap; with no scene chosen it shows a prompt instead of moving on.
                if (selectData.size() > 0) {
                    Intent intent = new Intent(this, UserInformationActivity5.class);
                    // styles goes forward exactly as received from step three, while scenes is
                    // serialized here as a JSON array of names.
                    intent.putExtra("styles", styles);
                    intent.putExtra("scenes", new Gson().toJson(selectData));
                    intent.putExtra("name", name);
                    intent.putExtra("imageurl", imageurl);
                    intent.putExtra("height", height);
                    intent.putExtra("weight", weight);
                    intent.putExtra("city", city);
                    startActivity(intent);
                } else {
                    ToastUtil.show("请至少选择一种");
                }
                break;
        }
    }
}
