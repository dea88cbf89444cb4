package com.solvovia.xs.view.fragment.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.base.BaseFragment;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.MessageModel;
import com.solvovia.xs.model.PageData;
import com.solvovia.xs.view.activity.message.NotificationSettingsActivity;
import com.solvovia.xs.view.activity.message.PrivateLetterActivity;
import com.solvovia.xs.view.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息页（MainActivity 第 2 页）：通知列表（分页）和未读数，私信、通知设置入口。
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener {
    private static final int LIMIT = 20;
    private SmartRefreshLayout smartRefresh;
    private TextView tvUnread;
    private List<MessageModel> mList = new ArrayList<>();
    private MessageAdapter mAdapter;
    private int page = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layout_id(), container, false);
        tvUnread = view.findViewById(R.id.tv_unread);
        smartRefresh = view.findViewById(R.id.smart_refresh);
        view.findViewById(R.id.tv_private_letter).setOnClickListener(this);
        view.findViewById(R.id.tv_notification_settings).setOnClickListener(this);
        RecyclerView rvMessage = view.findViewById(R.id.rv_message);
        rvMessage.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MessageAdapter(mList);
        // 通知里的关注按钮
        mAdapter.setOnItemClickListener((v, viewName, position) -> follow(mList.get(position)));
        rvMessage.setAdapter(mAdapter);
        smartRefresh.setOnRefreshListener(refreshLayout -> init_Data());
        smartRefresh.setOnLoadMoreListener(refreshLayout -> get_message(++page));
        return view;
    }

    @Override
    protected int layout_id() {
        return R.layout.fragment_message;
    }

    /*第一页和未读数*/
    @Override
    protected void init_Data() {
        page = 1;
        get_message(page);
        get_unread();
    }

    // 每次回到本页都刷新
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            smartRefresh.autoRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            smartRefresh.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_private_letter:
                startActivity(new Intent(getContext(), PrivateLetterActivity.class));
                break;
            case R.id.tv_notification_settings:
                startActivity(new Intent(getContext(), NotificationSettingsActivity.class));
                break;
        }
    }

    private void get_message(final int p) {
        HttpClient.getInstance().get_message(LIMIT, p, new NormalHttpCallBack<ResponseModel<PageData<MessageModel>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseModel<PageData<MessageModel>> model) {
                if (p == 1) {
                    mList.clear();
                }
                mList.addAll(model.getData().getData());
                mAdapter.notifyDataSetChanged();
                smartRefresh.finishRefresh();
                if (mList.size() >= model.getData().getTotal()) {
                    smartRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    smartRefresh.finishLoadMore();
                }
            }

            @Override
            public void onFail(String message) {
                if (p > 1) page--;
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadMore();
                UserUtil.fail(getContext(), message);
            }
        });
    }

    private void get_unread() {
        HttpClient.getInstance().get_unread(new NormalHttpCallBack<ResponseModel<Integer>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseModel<Integer> model) {
                MyApplication.NEW_MSG = model.getData() > 0;
                tvUnread.setText(model.getData() + "条未读");
                tvUnread.setVisibility(MyApplication.NEW_MSG ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(String message) {
            }
        });
    }

    // 关注或取消关注通知的发送者，再刷新列表
    private void follow(MessageModel model) {
        NormalHttpCallBack<ResponseModel<Void>> callBack = new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseModel<Void> responseModel) {
                smartRefresh.autoRefresh();
            }

            @Override
            public void onFail(String message) {
                UserUtil.fail(getContext(), message);
            }
        };
        if (model.getIs_follow() == 0) {
            HttpClient.getInstance().put_follow(model.getFrom_member_id(), callBack);
        } else {
            HttpClient.getInstance().del_follow(model.getFrom_member_id(), callBack);
        }
    }
}
