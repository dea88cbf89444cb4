/*
 * Runs a chat screen that loads message history from the server, sends text, emoji and picked
 * images, and mirrors the newest message into a locally stored conversation-list row. Text goes to
 * put_server from the keyboard's send action; an image goes pick, copy, compress, Qiniu upload,
 * then put_server with the upload key. put_server appends each accepted message to the authority
 * list the adapter draws, and onDestroy writes the last entry and a read flag into the Realm row
 * with id "-1" for the current user. The Realm opened in init is closed in onDestroy, and
 * put_server checks for that before using it.
 */
package com.solvovia.xs.view.activity.message;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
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
import com.solvovia.xs.app.utils.FileUtil;
import com.solvovia.xs.app.utils.ImageUpload.ImageCompressUtil;
import com.solvovia.xs.app.utils.ImageUpload.QiniuUtil;
import com.solvovia.xs.app.utils.StringUtil;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.base.emoji.emoji.DefaultGifEmoji;
import com.solvovia.xs.base.emoji.emoji.DeleteEmoji;
import com.solvovia.xs.base.emoji.emoji.Emoji;
import com.solvovia.xs.base.emoji.emoji.EmojiManager;
import com.solvovia.xs.base.emoji.emoji.EmojiconMenu;
import com.solvovia.xs.base.emoji.span.EqualHeightSpan;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.PageData;
import com.solvovia.xs.model.chat.Authority;
import com.solvovia.xs.model.chat.ChatList;
import com.solvovia.xs.model.chat.ChatMessageHelper;
import com.solvovia.xs.view.activity.SwipeActivity;
import com.solvovia.xs.view.adapter.chat.AuthorityAdapter;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AuthorityChatActivity extends SwipeActivity {

    @BindView(R.id.emoji)
    LinearLayout emoji;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.emoji_menu)
    EmojiconMenu emojiMenu;
    @BindView(R.id.rv_chat)
    RecyclerView rvChat;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.et_chat)
    SpEditText etChat;
    @BindView(R.id.picture)
    LinearLayout picture;

    /**
     * Opened in init and closed in onDestroy; put_server's success callback does nothing once it
     * is closed.
     */
    private Realm realm;

    /**
     * Upload token stored by getToken; it stays null until that request succeeds, and upload
     * passes whatever value it holds at that moment.
     */
    private String token;

    /**
     * Backing list shared by reference with mAdapter, so each add is followed by
     * notifyDataSetChanged; its last element is what onDestroy copies into the Realm row.
     */
    private List<Authority> authority;

    private AuthorityAdapter mAdapter;

    @Override
    public void init() {
        // Created first because the get_server callback appends to it and the adapter is built on
        // it.
        authority = new ArrayList<>();
        setSwipeAnyWhere(true);
        swipeAnyWhere = false;
        getToken();
        realm = Realm.getDefaultInstance();
        // Passes 999999 as the page argument; the reply is appended to authority in the callback.
        get_server(999999);
        rvChat.setLayoutManager(new LinearLayoutManager(this));
        tvTitle.setText(getIntent().getStringExtra("name"));
        mAdapter = new AuthorityAdapter(this, authority);
        rvChat.setAdapter(mAdapter);
        emojiMenu.setEmojiconMenuListener((Emoji emoji) -> {
            if (emoji instanceof DeleteEmoji) {
                if (!TextUtils.isEmpty(etChat.getText())) {
                    // Sends a synthetic backspace, so the edit text deletes as the soft keyboard's
                    // delete key would; it is skipped when the field is already empty.
                    KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    etChat.dispatchKeyEvent(event);
                }
            } else if (emoji instanceof DefaultGifEmoji) {
                //添加 GIF 图片
                Drawable emDrawable = EmojiManager.getInstance().getDrawableByEmoji(AuthorityChatActivity.this, emoji);
                // The text inserted is the emoji's own text with an image span over it, so the
                // field shows the picture while getText still yields the emoji text that gets
                // sent.
                EqualHeightSpan span = new EqualHeightSpan(emDrawable);
                etChat.insertSpecialStr(emoji.getEmojiText(), false, emoji.getEmojiText(), span);
            }
        });
        initEditText();
        // With refresh and load-more both off, the layout only gives the list an over-scroll
        // bounce.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setEnableLoadMore(false);
        smartRefresh.setEnablePureScrollMode(true);
        smartRefresh.setEnableOverScrollBounce(true);
        smartRefresh.setEnableOverScrollDrag(true);
    }

    private void initEditText() {
        etChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the field closes the emoji menu; returning false lets the edit text
                // still handle the touch, so the cursor moves and the keyboard can open.
                emojiMenu.setVisibility(View.GONE);
                etChat.requestFocus();
                return false;
            }
        });
        etChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is handled. The text is trimmed first, so a message of
                // only spaces is refused with a toast; returning true consumes the action, and
                // every other path returns false.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String mes = etChat.getText().toString().trim();
                    if (!StringUtil.isEmpty(mes)) {
                        // The field is cleared at once, but the message only appears in the list
                        // when the server accepts it in put_server.
                        put_server(mes, ChatMessageHelper.MSG_CONTENT_TYPE_TEXT);
                        etChat.setText("");
                        hideKeyboard(AuthorityChatActivity.this, etChat);
                        etChat.setText("");
                        return true;
                    } else {
                        ToastUtil.show("发送内容不能为空");
                    }

                }
                return false;
            }
        });
    }

    @OnClick({R.id.emoji, R.id.picture})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.emoji:
                // Toggles the emoji menu; opening it hides the keyboard and drops focus so
                // keyboard and menu do not show together.
                if (emojiMenu.getVisibility() == View.VISIBLE) {
                    emojiMenu.setVisibility(View.GONE);
                } else {
                    hideKeyboard(this, etChat);
                    emojiMenu.setVisibility(View.VISIBLE);
                    etChat.clearFocus();
                }
                break;
            case R.id.picture:
                // On Android 6.0 and later without storage permission, it requests it with code 1
                // and the picker is opened later from onRequestPermissionsResult; otherwise the
                // picker opens at once with request code 111, which onActivityResult matches.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        List<String> permissions = new ArrayList<>();
                        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        requestPermissions(permissions.toArray(new String[permissions.size()]), 1);
                    } else {//已经有权限了就调用打开逻辑
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_PICK);
                        startActivityForResult(intent, 111);
                    }
                } else {//小于Marshmallow就调用打开逻辑
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_PICK);
                    startActivityForResult(intent, 111);
                }
                break;
            default:
                break;
        }
    }

    private void getToken() {
        // Fetches the Qiniu upload token once per screen; failures are passed to UserUtil.fail.
        HttpClient.getInstance().get_qiniu_token(new NormalHttpCallBack<ResponseModel<String>>() {
            @Override
            public void onSuccess(ResponseModel<String> model) {
                token = model.getData();
            }

            @Override
            public void onFail(String error) {
                UserUtil.fail(AuthorityChatActivity.this, error);
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Compresses the image at filePath, then uploads it under a key made of md5 of the current
     * millisecond time followed by what FileUtil.getImageType returns for the path; that key
     * becomes the content of the picture message. A compression failure shows a toast and sends
     * nothing.
     */
    private void upload(String filePath) {
        ImageCompressUtil.from(this).load(filePath).
                execute(new ImageCompressUtil.OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        QiniuUtil.getInstance().upload(file,
                                QiniuUtil.md5(String.valueOf(System.currentTimeMillis())) + FileUtil.getImageType(file.getPath()),
                                token, new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                        // Only a successful upload is posted. An upload failure
                                        // sends nothing and shows a toast.
                                        if (info.isOK()) {
                                            put_server(key, ChatMessageHelper.MSG_CONTENT_TYPE_PICTURE);
                                        } else {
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

    private void get_server(int page) {
        // Appends the returned page's items to the end of authority and scrolls to the last,
        // newest, entry; failures go to UserUtil.fail.
        HttpClient.getInstance().get_server(page, new NormalHttpCallBack<ResponseModel<PageData<Authority>>>() {
            @Override
            public void onSuccess(ResponseModel<PageData<Authority>> model) {
                authority.addAll(model.getData().getData());
                mAdapter.notifyDataSetChanged();
                rvChat.scrollToPosition(authority.size() - 1);
            }

            @Override
            public void onFail(String error) {
                UserUtil.fail(AuthorityChatActivity.this, error);
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void put_server(final String content, final int content_type) {
        // Posts a message and, only once the server accepts it, shows it locally and updates the
        // conversation-list row. content is the text itself or, for a picture, the upload key.
        HttpClient.getInstance().put_server(content, content_type, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onSuccess(ResponseModel<Void> model) {
                // onDestroy may already have closed the Realm; returning here keeps the callback
                // from touching it or the list afterwards.
                if (realm.isClosed()) {
                    return;
                }
                // The local copy carries only content, type and a creation time in epoch
                // milliseconds as a string.
                Authority authority1 = new Authority();
                authority1.setContent(content);
                authority1.setContent_type(content_type);
                authority1.setCreate_time(String.valueOf(System.currentTimeMillis()));
                authority.add(authority1);
                rvChat.scrollToPosition(authority.size() - 1);
                mAdapter.notifyDataSetChanged();
                //更新消息
                ChatList chatList1 = realm.where(ChatList.class).equalTo("id", "-1").
                        equalTo("this_id", UserUtil.getUserInfo().getId()).findFirst();
                // The transaction is opened and committed even when no row matches, so each begin
                // is paired with a commit.
                realm.beginTransaction();
                if (chatList1 != null) {
                    if (content_type == ChatMessageHelper.MSG_CONTENT_TYPE_TEXT) {
                        chatList1.setContent_type(ChatMessageHelper.MSG_CONTENT_TYPE_TEXT);
                        chatList1.setContent(content);
                    } else {
                        chatList1.setContent_type(ChatMessageHelper.MSG_CONTENT_TYPE_PICTURE);
                        chatList1.setContent("[图片]");
                    }
                }
                realm.commitTransaction();
            }

            @Override
            public void onFail(String error) {
                UserUtil.fail(AuthorityChatActivity.this, error);
            }

            @Override
            public void onStart() {

            }
        });
    }

    public void exit(View view) {
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_authority_chat;
    }

    /**
     * 隐藏软件盘
     *
     * @param context
     * @param view
     */
    public void hideKeyboard(Context context, View view) {
        // The input method service is looked up from the view's own context, and the keyboard is
        // hidden for that view's window.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied permission shows a toast and closes the screen; if all are granted, or the
        // result array is empty, the image picker opens with request code 111.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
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
        // Cancelled picks are ignored. The picked file is copied to yixing/chat_log on external
        // storage under the current millisecond time plus its image type, and only that copy is
        // uploaded; if the copy fails, nothing is sent.
        if (resultCode == RESULT_OK) {
            if (requestCode == 111) {
                String filePath = FileUtil.getRealFilePath(this, data.getData()); // 原始文件
                String originPath = Environment.getExternalStorageDirectory().toString() + File.separator +
                        "yixing" + File.separator + "chat_log" + File.separator + System.currentTimeMillis() +
                        FileUtil.getImageType(filePath);
                if (FileUtil.copyFile(filePath, originPath)) {
                    upload(originPath);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ChatList chatList1 = realm.where(ChatList.class).equalTo("id", "-1").
                equalTo("this_id", UserUtil.getUserInfo().getId()).findFirst();
        realm.beginTransaction();
        if (chatList1 != null) {
            chatList1.setRead(true);
            if (!authority.isEmpty()) {
                // Text copies the raw content. Any other type is written as type 1 with "[图片]",
                // as put_server does.
                if (authority.get(authority.size() - 1).getContent_type() == ChatMessageHelper.MSG_CONTENT_TYPE_TEXT) {
                    chatList1.setContent_type(ChatMessageHelper.MSG_CONTENT_TYPE_TEXT);
                    chatList1.setContent(authority.get(authority.size() - 1).getContent());
                } else {
                    chatList1.setContent_type(ChatMessageHelper.MSG_CONTENT_TYPE_PICTURE);
                    chatList1.setContent("[图片]");
                }
            }
        }
        realm.commitTransaction();
        realm.close();
    }
}
