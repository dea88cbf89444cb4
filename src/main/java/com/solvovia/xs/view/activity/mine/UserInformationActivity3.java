/*
 * Third profile step: the user toggles any of six style tiles in a two-column grid. Next forwards
 * the name, image URL, height, weight and city received from step two, plus the chosen styles as a
 * JSON array, to UserInformationActivity4. The item click listener flips the tile's selected state
 * and selectData together, and enables tv_next only while at least one style is chosen.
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
import com.solvovia.xs.view.adapter.StyleAdapter;

import java.util.ArrayList;
import java.util.List;

//完善个人资料 3
public class UserInformationActivity3 extends BaseActivity {
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private StyleAdapter adapter;
    private List<StyleModel> mData;
    /**
     * Style names in tap order; a name is added when its tile becomes selected and removed when it
     * is cleared.
     */
    private List<String> selectData;
    /**
     * Static, so these incoming values are shared by every instance and overwritten on each
     * onCreate.
     */
    private static String name;
    private static String imageurl;
    private static String height;
    private static String weight;
    private static String city;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_information3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initview();
    }

    private void initview() {
        imageurl = getIntent().getStringExtra("imageurl");
        name = getIntent().getStringExtra("name");
        height = getIntent().getStringExtra("height");
        weight = getIntent().getStringExtra("weight");
        city = getIntent().getStringExtra("city");

        selectData = new ArrayList<>();

        mData = new ArrayList<>();
        mData.add(new StyleModel("潮男", "个性街头运动", R.mipmap.ic_style_1));
        mData.add(new StyleModel("新男", "清新鲜肉日韩", R.mipmap.ic_style_2));
        mData.add(new StyleModel("文艺", "工装民族复古", R.mipmap.ic_style_3));
        mData.add(new StyleModel("商务", "正装绅士通勤", R.mipmap.ic_style_4));
        mData.add(new StyleModel("设计", "艺术小众时装", R.mipmap.ic_style_5));
        mData.add(new StyleModel("简约", "基本大众休闲", R.mipmap.ic_style_6));

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        // White dividers 9 dp thick separate the grid cells.
        recyclerView.addItemDecoration(new GridItemDecoration(1).dividerColor(getResources().getColor(R.color.white))
                .dividerHeight(ViewUtil.dip2px(this, 9)));
        adapter = new StyleAdapter(this, mData);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new RecommendAttentionAdapter.onItemClickListen() {
            @Override
            public void onClick(View v, int position) {
                // The view's own selected flag decides between add and remove, so it and
                // selectData stay in step only while every change goes through this listener;
                // tapping tile 0 twice adds and then removes its style name.
                boolean select = v.isSelected();
                v.setSelected(!select);
                if (!select) {
                    selectData.add(mData.get(position).getStyle());
                } else {
                    selectData.remove(mData.get(position).getStyle());
                }
                // Keeps tv_next enabled exactly when one or more styles are selected.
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
                // Rechecked on tap as well, showing a prompt instead of moving on when nothing is
                // selected.
                if (selectData.size() > 0) {
                    Intent intent = new Intent(this, UserInformationActivity4.class);
                    intent.putExtra("name",name);
                    intent.putExtra("imageurl",imageurl);
                    intent.putExtra("height", height);
                    intent.putExtra("weight", weight);
                    intent.putExtra("city", city);
                    // Gson writes the list as a JSON array of strings; picking the first and then
                    // the fourth tile gives an array holding "潮男" then "商务".
                    intent.putExtra("styles",new Gson().toJson(selectData));
                    startActivity(intent);
                } else {
                    ToastUtil.show("请至少选择一种");
                }
                break;
        }
    }
}
