/*
 * Shows one chat thread, chosen by the "id" extra, by reading ChatLog rows from Realm for that
 * conversation and the signed-in user and rendering them through ChatLogAdapter. Sending text
 * writes a ChatLog and creates or updates the ChatList summary in one Realm transaction, then
 * pushes the message over IMSocketClient. A picture is picked, copied into a chat_log folder,
 * logged locally, and separately compressed and uploaded to Qiniu with the token fetched in init;
 * the returned key then goes over the socket. Each commit fires the Realm change listener, which
 * scrolls to the end and refreshes the list. The Realm instance opened in init is shared by every
 * handler and closed in onDestroy, after the summary is marked read.
 */
package com.solvovia.xs.view.activity.message;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sunhapper.spedittool.view.SpEditText;
import com.solvovia.xs.R;
import com.solvovia.xs.XSIM.IMSocketClient;
import com.solvovia.xs.app.utils.FileUtil;
import com.solvovia.xs.app.utils.ImageUpload.ImageCompressUtil;
import com.solvovia.xs.app.utils.ImageUpload.QiniuUtil;
import com.solvovia.xs.app.utils.StringUtil;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.base.emoji.emoji.DefaultGifEmoji;
import com.solvovia.xs.base.emoji.emoji.DeleteEmoji;
import com.solvovia.xs.base.emoji.emoji.EmojiManager;
import com.solvovia.xs.base.emoji.emoji.EmojiconMenu;
import com.solvovia.xs.base.emoji.span.EqualHeightSpan;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.chat.ChatList;
import com.solvovia.xs.model.chat.ChatLog;
import com.solvovia.xs.model.chat.ChatMember;
import com.solvovia.xs.model.chat.ChatMessageHelper;
import com.solvovia.xs.view.activity.SwipeActivity;
import com.solvovia.xs.view.activity.mine.UserPageActivity;
import com.solvovia.xs.view.adapter.chat.ChatLogAdapter;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私信详情页面
 */


public class PrivateLetterDetailsActivity extends SwipeActivity {
    /**
     * These view fields are assigned by PrivateLetterDetailsActivity_ViewBinding and set back to
     * null by its unbind.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_chat)
    RecyclerView rvChat;
    @BindView(R.id.et_chat)
    SpEditText etChat;
    @BindView(R.id.emoji)
    LinearLayout emoji;
    @BindView(R.id.picture)
    LinearLayout picture;
    @BindView(R.id.emoji_menu)
    EmojiconMenu emojiMenu;
    /**
     * Conversation id from the "id" extra; the value "0" means messages are only stored locally
     * and never sent over the socket.
     */
    private String id;
    /**
     * Opened in init, shared by all handlers and listeners, and closed in onDestroy.
     */
    private Realm realm;
    /**
     * Live query result: the adapter reads it directly, so committed writes appear without being
     * reloaded by hand.
     */
    private RealmResults<ChatLog> results;
    private ChatLogAdapter mAdapter;
    private RealmChangeListener realmListener;//聊天内容监听

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    /**
     * Filled asynchronously by getToken and stays null until that request succeeds.
     */
    private String token;
    /**
     * Taken from the ChatMember row; it stays 0 when no such row exists.
     */
    private int member_id;

    @Override
    public void init() {
        setSwipeAnyWhere(true);
        swipeAnyWhere = false;
        // Starts the upload token request early, so the token is usually present before a picture
        // is picked.
        getToken();
        rvChat.setLayoutManager(new LinearLayoutManager(this));
        id = getIntent().getStringExtra("id");
        realm = Realm.getDefaultInstance();
        // Filtering on this_id as well as id keeps logs stored for other accounts on the device
        // out of this thread.
        results = realm.where(ChatLog.class).equalTo("id", id).equalTo("this_id",UserUtil.getUserInfo().getId()).findAll();
        // May be null; when it is, the avatar and member_id are simply left unset.
        ChatMember member = realm.where(ChatMember.class).equalTo("id",id).findFirst();
        mAdapter = new ChatLogAdapter(this, results, true);
        if (member != null) {
            mAdapter.setTo_avatar(member.getAvatar());
            member_id = member.getMember_id();
        }

        //使realm 数据改变时，自动更新
        realmListener = new RealmChangeListener<Realm>() {
            @Override
            public void onChange(Realm element) {
                // The results are live, so their size already counts the new row; with 5 logs this
                // scrolls to position 4.
                rvChat.scrollToPosition(results.size() - 1);
                mAdapter.notifyDataSetChanged();
            }
        };
        realm.addChangeListener(realmListener);

        tvTitle.setText(getIntent().getStringExtra("name"));
        rvChat.setAdapter(mAdapter);
        rvChat.scrollToPosition(results.size() - 1);


        // Handles taps in the emoji panel: the delete key removes input, and big emojis are
        // inserted as image spans.
        emojiMenu.setEmojiconMenuListener(emoji -> {
            if (emoji instanceof DeleteEmoji) {
                // 删除键事件
                if (TextUtils.isEmpty(etChat.getText())) {
                    // Nothing to delete, so no key event is sent.
                    return;
                }
                // A synthetic DEL key press makes the edit text delete before the cursor, as a
                // hardware backspace would, including whole inserted spans.
                KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                        KeyEvent.KEYCODE_ENDCALL);
                etChat.dispatchKeyEvent(event);
            } else if (emoji instanceof DefaultGifEmoji) {
                // 大表情事件
                Drawable drawableByEmoji = EmojiManager.getInstance().getDrawableByEmoji(PrivateLetterDetailsActivity.this, emoji);
                EqualHeightSpan equalHeightSpan = new EqualHeightSpan(drawableByEmoji);
                // The emoji text is both the visible and the stored text, so the sent content
                // stays plain text while the span draws the image.
                etChat.insertSpecialStr(emoji.getEmojiText(), false,
                        emoji.getEmojiText(), equalHeightSpan);
            }
        });

        initEditText();
        // Loading is switched off and only pure over-scroll bounce is left, so the layout acts as
        // an elastic scroll container.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setEnablePureScrollMode(true);
        smartRefresh.setEnableOverScrollBounce(true);
        smartRefresh.setEnableOverScrollDrag(true);
    }

    /**
     * 监听输入框变化
     */
    private void initEditText() {
        etChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the input closes the emoji panel; returning false lets the EditText
                // still handle the touch, placing the cursor and showing the keyboard.
                emojiMenu.setVisibility(View.GONE);
                etChat.requestFocus();
                return false;
            }
        });

        etChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action is handled; any other action returns false so
                // default handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = etChat.getText().toString().trim();
                    // Content is trimmed first, so whitespace-only input counts as empty and is
                    // refused.
                    if (StringUtil.isEmpty(content)) {
                        ToastUtil.show("发送内容不能为空");
                    } else {
                        long timestamp = System.currentTimeMillis();
                        // The log and the summary are written in one transaction, so the change
                        // listener fires once, after both exist.
                        realm.beginTransaction();
                        ChatLog chatLog = new ChatLog();
                        chatLog.setThis_id(UserUtil.getUserInfo().getId());
                        chatLog.setMine(1);
                        chatLog.setContent_type(ChatMessageHelper.MSG_CONTENT_TYPE_TEXT);
                        chatLog.setContent(content);
                        chatLog.setId(id);
                        chatLog.setType("friend");
                        chatLog.setTimestamp(timestamp);

                        ChatList chatList = realm.where(ChatList.class).equalTo("id", "" + id).equalTo("this_id",UserUtil.getUserInfo().getId()).findFirst();
                        ChatMember chatMember = realm.where(ChatMember.class).equalTo("id",id).findFirst();
                        // A new summary must be copied into Realm; an existing managed one is
                        // changed in place inside the open transaction.
                        if(chatList == null) {
                            chatList = new ChatList();
                            chatList.setContent_type(ChatMessageHelper.MSG_CONTENT_TYPE_TEXT);
                            chatList.setContent(content);
                            chatList.setId("" + id);
                            chatList.setThis_id(UserUtil.getUserInfo().getId());
                            if (chatMember != null) {
                                chatList.setLogin_name(chatMember.getLogin_name());
                                chatList.setNickname(chatMember.getNickname());
                                chatList.setAvatar(chatMember.getAvatar());
                            }
                            chatList.setTimestamp(timestamp);
                            // The user's own message leaves the conversation read.
                            chatList.setRead(true);

                            realm.copyToRealm(chatList);
                        } else {
                            chatList.setContent_type(ChatMessageHelper.MSG_CONTENT_TYPE_TEXT);
                            chatList.setContent(content);
                            chatList.setId("" + id);
                            chatList.setThis_id(UserUtil.getUserInfo().getId());
                            if (chatMember != null) {
                                chatList.setLogin_name(chatMember.getLogin_name());
                                chatList.setNickname(chatMember.getNickname());
                                chatList.setAvatar(chatMember.getAvatar());
                            }
                            chatList.setTimestamp(timestamp);
                            chatList.setRead(true);
                        }
                        realm.copyToRealm(chatLog);
                        realm.commitTransaction();

                        // The socket send happens only after the local commit.
                        if (!id.equals("0")) {
                            IMSocketClient.getInstance().sendMsg(ChatMessageHelper.buildSendTextMessage(id, content, timestamp));
                        }
                    }
                    // The input is cleared and the keyboard hidden even after the empty-content
                    // toast.
                    etChat.setText("");
                    hideKeyboard(PrivateLetterDetailsActivity.this, etChat);
                    // Returning true consumes the send action.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * One handler covers the three clickable views bound in the binding class.
     */
    @OnClick({R.id.emoji, R.id.picture, R.id.tv_title})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.emoji:
                // Opening the panel also hides the keyboard and clears focus, so the keyboard and
                // the panel are not shown together.
                if (emojiMenu.getVisibility() == View.VISIBLE) {
                    emojiMenu.setVisibility(View.GONE);
                } else {
                    hideKeyboard(this, etChat);
                    emojiMenu.setVisibility(View.VISIBLE);
                    etChat.clearFocus();
                }
                break;
            case R.id.picture:
                // Runtime permission is needed only from API 23 on; after a request,
                // onRequestPermissionsResult opens the picker.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        List<String> permissions = new ArrayList<>();
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        requestPermissions(permissions.toArray(new String[permissions.size()]), 1);
                    } else {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_PICK);
                        // Request code 111 is matched in onActivityResult.
                        startActivityForResult(intent, 111);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    startActivityForResult(intent, 111);
                }
                break;
            case R.id.tv_title:
                Intent intent = new Intent(this,UserPageActivity.class);
                // Sends 0 when no ChatMember row was found in init.
                intent.putExtra("member_id", member_id);
                startActivity(intent);
                break;
        }
    }

    private void getToken() {
        // Asks the server for the Qiniu upload token; only the success callback stores anything.
        HttpClient.getInstance().get_qiniu_token(new NormalHttpCallBack<ResponseModel<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseModel<String> stringResponseModel) {
                token = stringResponseModel.getData();
            }

            @Override
            public void onFail(String message) {
                // Failure handling is passed to UserUtil.fail.
                UserUtil.fail(PrivateLetterDetailsActivity.this, message);
            }
        });
    }

    /**
     * 图片上传
     *
     * @param data
     */
    private void upload(String data) {
        // Compresses the image, then uploads it under a name made from the md5 of the current
        // millis plus the file's image extension; the key Qiniu returns is what the image message
        // carries. The local ChatLog is written by the caller, not here.
        ImageCompressUtil.from(this).load(data).execute(new ImageCompressUtil.OnCompressListener() {
            @Override
            public void onSuccess(File file) {
                QiniuUtil.getInstance().upload(file, QiniuUtil.md5(System.currentTimeMillis() + "") + FileUtil.getImageType(file.getPath())
                        , token
                        , new UpCompletionHandler() {
                            @Override
                            public void complete(String s, ResponseInfo r, JSONObject jsonObject) {
                                //res包含hash、key等信息，具体字段取决于上传策略的设置
                                if (r.isOK()) {
                                    try {
                                        String markName = jsonObject.getString("key");
                                        // Same rule as for text: conversation "0" never sends.
                                        if (!id.equals("0")) {
                                            IMSocketClient.getInstance().sendMsg(ChatMessageHelper.buildSendImageMessage(id, markName, System.currentTimeMillis()));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // On failure only a toast is shown; the local ChatLog written
                                    // earlier stays.
                                    ToastUtil.show("图片发送失败");
                                }
                            }
                        }, null);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show("图片发送失败");
            }
        });
    }

    public void exit(View v) {
        // Closes the screen; onDestroy then marks the thread read and closes Realm.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The summary is looked up before the transaction; the transaction is committed even when
        // no summary exists.
        ChatList chatList = realm.where(ChatList.class).equalTo("id", id).equalTo("this_id",UserUtil.getUserInfo().getId()).findFirst();
        realm.beginTransaction();
        if (chatList != null) {
            //全部已读
            chatList.setRead(true);
        }
        realm.commitTransaction();
        // The listener is removed before close so it is no longer called on a closed instance.
        realm.removeChangeListener(realmListener);
        realm.close();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_private_letter_details;
    }

    public void hideKeyboard(Context context, View view) {
        // Uses the view's own context and window token to find the window whose keyboard is
        // hidden.
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied permission shows a toast and closes the whole screen; an empty result array
        // passes the loop and opens the picker.
        for (int i : grantResults) {
            if (i != PermissionChecker.PERMISSION_GRANTED) {
                ToastUtil.show("请开启相应的权限，否则程序无法正常运行");
                finish();
                return;
            }
        }
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent, 111);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than OK, so nothing is sent.
        if (resultCode == RESULT_OK) {
            if (requestCode == 111) {//发送图片
                Uri uri = data.getData();
                // Turns the content Uri into a file path for copying and uploading.
                String path = FileUtil.getRealFilePath(this, uri);
                // Destination is under the external storage root, in a chat_log folder, named by
                // current millis plus the source's image extension.
                String fileName = Environment.getExternalStorageDirectory().toString() + File.separator + "yixing" + File.separator + "chat_log" + File.separator + System.currentTimeMillis() + FileUtil.getImageType(path);
                // If copying fails, nothing is uploaded or logged and no message is shown.
                if (FileUtil.copyFile(path, fileName)) { // 拷贝文件成功
                    // The upload runs asynchronously from the source path while the local log
                    // stores the copied file's path as its content.
                    upload(path);
                    long timestamp = System.currentTimeMillis();
                    realm.beginTransaction();
                    ChatLog chatLog = new ChatLog();
                    chatLog.setMine(1);
                    chatLog.setContent_type(ChatMessageHelper.MSG_CONTENT_TYPE_PICTURE);
                    chatLog.setContent(fileName);
                    chatLog.setId("" + id);
                    chatLog.setThis_id(UserUtil.getUserInfo().getId());
                    chatLog.setType("friend");
                    chatLog.setTimestamp(timestamp);

                    ChatMember chatMember = realm.where(ChatMember.class).equalTo("id","" + id).findFirst();
                    ChatList chatList = realm.where(ChatList.class).equalTo("id", "" + id).equalTo("this_id",UserUtil.getUserInfo().getId()).findFirst();
                    if(chatList == null) {
                        chatList = new ChatList();
                    }

                    // Fields are set the same way whether the summary is new or existing.
                    chatList.setContent_type(ChatMessageHelper.MSG_CONTENT_TYPE_PICTURE);
                    // The summary shows placeholder text instead of the file path.
                    chatList.setContent("[图片]");
                    chatList.setId("" + id);
                    chatList.setThis_id(UserUtil.getUserInfo().getId());
                    if (chatMember != null) {
                        chatList.setLogin_name(chatMember.getLogin_name());
                        chatList.setNickname(chatMember.getNickname());
                        chatList.setAvatar(chatMember.getAvatar());
                    }
                    chatList.setTimestamp(timestamp);
                    // 新建的会话需存入数据库
                    if (!RealmObject.isManaged(chatList)) {
                        realm.copyToRealm(chatList);
                    }
                    realm.copyToRealm(chatLog);
                    realm.commitTransaction();
                }
            }
        }
    }
}
