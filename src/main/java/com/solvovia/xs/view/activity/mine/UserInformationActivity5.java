/*
 * Shows a list of recommended members and lets the user follow them one at a time or pick them for
 * a batch follow before profile registration. onCreate reads the profile values from the launching
 * intent, builds the list, then loads members from the server. Each item's is_follow flag holds
 * both follows the server has confirmed and local one-key picks; serverFollowed keeps the
 * confirmed member ids so the two can be told apart. tv_go sends every flagged id in one batch
 * call. Its success calls register, which submits the stored profile and opens MainActivity.
 */
package com.solvovia.xs.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.mine.HimFollowModel;
import com.solvovia.xs.view.activity.MainActivity;
import com.solvovia.xs.view.activity.base.BaseActivity;
import com.solvovia.xs.view.adapter.RecommendAttentionAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserInformationActivity5 extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RecommendAttentionAdapter adapter;
    private List<HimFollowModel> mData;
    private String styles;//风格
    private String scenes;//场景
    private String name;//昵称
    private String imageurl;//头像
    private String height;//身高
    private String weight;//体重
    private String city;//城市
    /**
     * Flipped on each tvOneKey press; it only decides which way the local flags are changed.
     */
    private boolean isOneKey = false;//一键关注状态 默认为关
    /**
     * Filled from the server's is_follow == 1 on load and by followMember, and emptied per id by
     * cancelFollowMember. Item taps and the one-key toggle-off use it so they never clear a follow
     * the server holds.
     */
    private Set<Integer> serverFollowed = new HashSet<>();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_information5;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        styles = this.getIntent().getStringExtra("styles");
        scenes = this.getIntent().getStringExtra("scenes");
        name = this.getIntent().getStringExtra("name");
        imageurl = this.getIntent().getStringExtra("imageurl");
        height = this.getIntent().getStringExtra("height");
        weight = this.getIntent().getStringExtra("weight");
        city = this.getIntent().getStringExtra("city");
        // The list and adapter are built first because getData's success callback fills mData and
        // notifies the adapter.
        initRecyclerView();
        getData();
    }

    private void initRecyclerView() {
        // mData is handed to the adapter below. The rest of the class only changes this list and
        // calls notifyDataSetChanged.
        mData = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new RecommendAttentionAdapter(this, mData, true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecommendAttentionAdapter.onItemClickListen() {
            @Override
            public void onClick(View view, int pos) {

                // 0 means not followed. A member followed on the server leads to cancel, and a
                // member only selected locally by one-key is just deselected locally.
                if (mData.get(pos).getIs_follow() == 0) {
                    // The flag is set only in followMember's success callback, so a failed follow
                    // leaves the item unflagged.
                    followMember(mData.get(pos).getMember_id(), view, pos);
                }else if (serverFollowed.contains(mData.get(pos).getMember_id())) {
                    cancelFollowMember(mData.get(pos).getMember_id(), view, pos);
                } else {
                    mData.get(pos).setIs_follow(0);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick({R.id.tv_go, R.id.tvOneKey, R.id.tv_left,R.id.iv_delete})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                this.finish();
                break;
            // Registers straight away and skips any follow.
            case R.id.iv_delete://注册

                register();

                break;
            case R.id.tv_go:
                // Checks first whether any item is flagged, so an empty batch is never sent.
                boolean isfollow = false;
                for (HimFollowModel item : mData) {
                    if (item.getIs_follow() == 1) {
                        isfollow = true;
                        break;
                    }
                }
                if (isfollow) {
                    List<Integer> list = new ArrayList<>();
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).getIs_follow() == 1) {
                            list.add(mData.get(i).getMember_id());
                        }
                    }
                    // Example: flags [1, 0, 1] on member ids 7, 8 and 9 give the list [7, 9],
                    // serialized by Gson as "[7,9]".
                    oneKeyFollow(new Gson().toJson(list));

                } else {
                    ToastUtil.centerShow(this, "至少选择一个");

                }

                break;
            case R.id.tvOneKey:
                // One-key only flips the local flags to the new state and calls no server; turning
                // it off keeps members followed on the server. The follows are sent when tv_go is pressed.
                isOneKey = !isOneKey;
                if (isOneKey) {
                    for (int i = 0; i < mData.size(); i++) {
                        // Only unflagged items change; items already at 1 stay as they are.
                        if (mData.get(i).getIs_follow() == 0) {
                            mData.get(i).setIs_follow(1);
                            adapter.notifyDataSetChanged();
                        }
                    }

                } else {
                    for (int i = 0; i < mData.size(); i++) {
                        // Example: member 5 was followed on the server and member 6 was picked by
                        // one-key. Turning the toggle off resets 6 to 0 and keeps 5 at 1.
                        if (mData.get(i).getIs_follow() == 1 && !serverFollowed.contains(mData.get(i).getMember_id())) {
                            mData.get(i).setIs_follow(0);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }


                break;
        }
    }

    private void getData() {
        HttpClient.getInstance().get_recommend_member(new NormalHttpCallBack<ResponseModel<List<HimFollowModel>>>() {
            @Override
            public void onSuccess(ResponseModel<List<HimFollowModel>> response) {
                // Old rows are cleared so a reload replaces the list and does not append to it.
                if (!mData.isEmpty()) {
                    mData.clear();
                }
                mData.addAll(response.getData());
                // Seeds serverFollowed from the server's flags before any local one-key pick can
                // set more of them.
                for (HimFollowModel item : mData) {
                    if (item.getIs_follow() == 1) {
                        serverFollowed.add(item.getMember_id());
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error) {

            }

            @Override
            public void onStart() {

            }
        });

    }

    /**
     * 关注用户
     */
    private void followMember(int id, View view, final int pos) {
        HttpClient.getInstance().follow_member(id, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onSuccess(ResponseModel<Void> response) {
                // pos is the row tapped when the request was sent; it is updated only here, after
                // the server accepts.
                mData.get(pos).setIs_follow(1);
                serverFollowed.add(mData.get(pos).getMember_id());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error) {
                UserUtil.fail(UserInformationActivity5.this, error);
            }

            @Override
            public void onStart() {

            }
        });

    }

    private void oneKeyFollow(String ids) {
        HttpClient.getInstance().oneKey_follow_member(ids, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onSuccess(ResponseModel<Void> response) {
                // Registration starts only after the batch follow succeeds. onFail shows the
                // message, and the user stays on this screen.
                register();
            }

            @Override
            public void onFail(String error) {
                UserUtil.fail(UserInformationActivity5.this, error);
            }

            @Override
            public void onStart() {

            }
        });

    }

    /**
     * 取消关注用户
     */
    private void cancelFollowMember(int id, View view, final int pos) {
        HttpClient.getInstance().cancel_follow_member(id, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onSuccess(ResponseModel<Void> response) {
                mData.get(pos).setIs_follow(0);
                // Removing the id lets a later toggle-off or tap treat this member as never
                // followed.
                serverFollowed.remove(mData.get(pos).getMember_id());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String error) {
                UserUtil.fail(UserInformationActivity5.this, error);
            }

            @Override
            public void onStart() {

            }
        });

    }


    /**
     * 注册
     */
    private void register() {

        // Sends the values read from the intent in onCreate; any extra that was missing from the
        // intent goes as null. Every other profile slot is passed as null.
        HttpClient.getInstance().put_information(null, name, imageurl, null, null, null, null, height, weight, null, null, city, null, null,
                styles, scenes, 1, new NormalHttpCallBack<ResponseModel<Void>>() {
                    @Override
                    public void onSuccess(ResponseModel<Void> response) {

                        // The local user record is marked before MainActivity opens, and finish
                        // takes this screen off the back stack.
                        UserUtil.getUserInfo().setIs_first_login(1);
                        UserUtil.setRegister(true);
                        Intent intent = new Intent(UserInformationActivity5.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFail(String error) {

                    }

                    @Override
                    public void onStart() {

                    }
                });

    }
}
