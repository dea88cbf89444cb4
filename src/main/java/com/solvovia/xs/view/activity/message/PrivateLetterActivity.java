/*
 * Shows the signed-in user's chat conversations from a local Realm store, newest first, and lets
 * the user open, delete or mark them read. The Realm instance opened in init is shared by every
 * method and closed in onDestroy. The server callback checks whether that instance is already
 * closed before it writes. A server request keeps the assistant conversation, stored with id "-1",
 * up to date with its latest message and unread state. Opening a normal conversation records its
 * id, so that returning from the detail screen marks that row as read.
 */
package com.solvovia.xs.view.activity.message;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.chat.ChatList;
import com.solvovia.xs.model.chat.ChatLog;
import com.solvovia.xs.model.chat.ChatMessageHelper;
import com.solvovia.xs.model.chat.Server;
import com.solvovia.xs.view.activity.SwipeActivity;
import com.solvovia.xs.view.adapter.chat.ChatListAdapter;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public class PrivateLetterActivity extends SwipeActivity {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_letter)
    SwipeMenuRecyclerView rvLetter;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    private ChatListAdapter mAdapter;

    private Realm realm;
    /**
     * Id of the last normal conversation opened from the list. onActivityResult marks the row with
     * this id and the current user as read. Opening the assistant row leaves it unchanged.
     */
    private String currentId = "";
    /**
     * Live query results shared by the adapter, the click handlers and read(). Positions passed to
     * the listeners index into this list.
     */
    private RealmResults<ChatList> results;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_private_letter;
    }

    @Override
    public void init() {
        setSwipeAnyWhere(true);
        swipeAnyWhere = false;
        realm = Realm.getDefaultInstance();

        // Starts the assistant update before the local query runs. Its result is written later
        // through the same Realm instance.
        get_server_latest();
        // Only rows whose this_id equals the current user's id are listed, so conversations stored
        // for other accounts stay hidden.
        results = realm.where(ChatList.class).equalTo("this_id", UserUtil.getUserInfo().getId()).findAll();
        // sort returns new results ordered by timestamp, largest first, and these replace the
        // unsorted query.
        results = results.sort("timestamp", Sort.DESCENDING);
        mAdapter = new ChatListAdapter(this, results, true);

        rvLetter.setLayoutManager(new LinearLayoutManager(this));// 线性布局

        mAdapter.setOnItemClickListener(new ChatListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, String type, final int position) {
                if (type.equals("item")) {
                    // Id "-1" marks the assistant conversation. It opens its own screen and does
                    // not update currentId; both branches use request code 1001.
                    if (results.get(position).getId().equals("-1")) {
                        Intent it = new Intent(PrivateLetterActivity.this, AuthorityChatActivity.class);
                        it.putExtra("name", results.get(position).getNickname());
                        startActivityForResult(it, 1001);
                    } else {
                        Intent it = new Intent(PrivateLetterActivity.this, PrivateLetterDetailsActivity.class);
                        currentId = results.get(position).getId();
                        it.putExtra("id", results.get(position).getId());
                        it.putExtra("name", results.get(position).getNickname());
                        startActivityForResult(it, 1001);
                    }
                }
            }
        });

        rvLetter.setSwipeMenuCreator(swipeMenuCreator);
        rvLetter.setSwipeMenuItemClickListener(mMenuItemClickListener);

        rvLetter.setAdapter(mAdapter);

        smartRefresh.setEnableRefresh(false);// 是否启用下拉刷新功能
        smartRefresh.setEnableLoadMore(false);// 是否启用上拉加载功能
        smartRefresh.setEnablePureScrollMode(true);// 是否启用纯滚动模式
        smartRefresh.setEnableOverScrollBounce(true);// 是否启用越界回弹
        smartRefresh.setEnableOverScrollDrag(true);// 是否启用越界拖动（仿苹果效果）
    }

    // 侧滑菜单相关
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Every row, whatever its view type, gets one right-side swipe item for deletion.
            SwipeMenuItem deleteItem = new SwipeMenuItem(PrivateLetterActivity.this)
                    .setBackgroundColor(0xffff0000)
                    .setText("删除")
                    .setTextColor(0xffffffff)
                    .setTextSize(14)
                    .setWidth(150)
                    .setHeight(-1);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    // 菜单点击监听
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu closes before the row is deleted. The adapter position indexes into
            // results.
            menuBridge.closeMenu();
            deleteConversation(results.get(menuBridge.getAdapterPosition()).getId());
        }
    };

    // 获得服务器的消息，并且更新小助手栏目
    private void get_server_latest() {
        HttpClient.getInstance().get_server_latest(new NormalHttpCallBack<ResponseModel<Server>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<Server> model) {
                // The response can arrive after onDestroy has closed the Realm, and Realm
                // operations on a closed instance throw, so the update is skipped.
                if (realm.isClosed()) {
                    return;
                }
                // Example: an unread_total of 3 stores the assistant row as unread, and 0 stores
                // it as read.
                int size = model.getData().getUnread_total();

                // Looks up this user's assistant row; findFirst means only one such row is ever
                // updated.
                ChatList mChatList = realm.where(ChatList.class)
                        .equalTo("id", "-1")
                        .equalTo("this_id", UserUtil.getUserInfo().getId())
                        .findFirst();

                if (mChatList != null) {

                    realm.beginTransaction();

                    // Text messages store their content. Any other content type stores a fixed
                    // placeholder instead.
                    if (model.getData().getData().getContent_type() == ChatMessageHelper.MSG_CONTENT_TYPE_TEXT) {
                        mChatList.setContent(model.getData().getData().getContent());
                    } else {
                        mChatList.setContent("[图片]");
                    }

                    if (size > 0) {
                        mChatList.setRead(false);
                    } else {
                        mChatList.setRead(true);
                    }

                    realm.commitTransaction();
                } else {

                    // No assistant row exists yet, so one is built unmanaged, filled in, and
                    // copied into Realm inside a transaction. The read flag set first is
                    // overwritten by the unread check below.
                    mChatList = new ChatList();
                    mChatList.setId("-1");
                    mChatList.setThis_id(UserUtil.getUserInfo().getId());
                    mChatList.setRead(true);

                    if (model.getData().getData().getContent_type() == ChatMessageHelper.MSG_CONTENT_TYPE_TEXT) {
                        mChatList.setContent(model.getData().getData().getContent());
                    } else {
                        mChatList.setContent("[图片]");
                    }

                    if (size > 0) {
                        mChatList.setRead(false);
                    } else {
                        mChatList.setRead(true);
                    }
                    mChatList.setNickname("衣型小助手");

                    realm.beginTransaction();
                    realm.copyToRealm(mChatList);
                    realm.commitTransaction();
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    // 删除会话
    private void deleteConversation(String id) {
        // The assistant conversation cannot be deleted; the user gets a toast instead.
        if (id.equals("-1")) {
            ToastUtil.show("不能删除小助手哦");
            return;
        }

        // The conversation row and all of its messages for this user are deleted in one
        // transaction, so neither outlives the other. The conversation row has to exist here,
        // since deleteFromRealm is called on it directly.
        ChatList mChatList = realm.where(ChatList.class).equalTo("id", id).equalTo("this_id", UserUtil.getUserInfo().getId()).findFirst();
        RealmResults<ChatLog> result = realm.where(ChatLog.class).equalTo("id", id).equalTo("this_id", UserUtil.getUserInfo().getId()).findAll();

        realm.beginTransaction();
        mChatList.deleteFromRealm();
        result.deleteAllFromRealm();
        realm.commitTransaction();
    }

    public void exit(View view) {
        finish();
    }

    // 全部已读
    public void read(View view) {
        // Marks every listed conversation as read in a single transaction.
        realm.beginTransaction();
        for (ChatList data : results) {
            data.setRead(true);
        }
        realm.commitTransaction();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Runs for any request and result code. The row matching currentId from the last opened
        // conversation is marked read if it still exists.
        ChatList mChatList = realm.where(ChatList.class).equalTo("id", currentId).equalTo("this_id", UserUtil.getUserInfo().getId()).findFirst();

        // The transaction opens even when no row is found, so begin and commit always stay paired.
        realm.beginTransaction();
        if (mChatList != null) {
            mChatList.setRead(true);
        }
        realm.commitTransaction();
    }
}
