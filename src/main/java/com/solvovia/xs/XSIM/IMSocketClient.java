/*
 * Keeps one shared WebSocket connection to a chat server, logs in over it, and writes incoming
 * chat traffic into Realm. getInstance hands out the one instance. initSocketClient builds the
 * client if there is none, connects blocking, starts a watchdog timer, and sends the login JSON
 * when the connect succeeds. Incoming frames are dispatched on message_type: chat messages become
 * ChatLog rows and refresh a ChatList and a ChatMember row for the sender, login replies fill
 * static MyApplication fields, and receipts patch msg_id on a stored log. Reconnects close the
 * client, set it to null and rebuild it, either through connectSocket or from the watchdog and
 * close callbacks, gated by the static isFront flag.
 */
package com.solvovia.xs.XSIM;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.JsonExplain;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.model.chat.ChatList;
import com.solvovia.xs.model.chat.ChatLog;
import com.solvovia.xs.model.chat.ChatMember;
import com.solvovia.xs.model.chat.ChatMessageHelper;
import com.solvovia.xs.model.chat.Init;

import io.realm.Realm;

import java.net.URI;
import java.util.Timer;
import java.util.TimerTask;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class IMSocketClient {
    /**
     * Static and shared by all callers; while false, remote closes and the matching error in
     * onError do not rebuild the connection.
     */
    static boolean isFront = true;
    /**
     * Passed through MyApplication.hostOf before URI.create; senJsonInit sends the same app key
     * text after Uri.decode.
     */
    private String url = "ws://im.chat.example:7272?app_key=YOUR_APP_KEY%23YOUR_APP_NAME";
    private static IMSocketClient _instance;
    URI uri;
    /**
     * Null until initSocketClient builds one, and set back to null by closeConnect and by
     * senJsonInit when the link is not open.
     */
    JWebSClient client = null;

    /**
     * Synchronized lazy creation; the timer, callbacks and reconnect thread all call back through
     * here, so they act on this one object.
     */
    public static synchronized IMSocketClient getInstance() {
        if (_instance == null) {
            _instance = new IMSocketClient();
        }
        return _instance;
    }

    /**
     * Goes through getInstance rather than this, so calling it on any reference reaches the shared
     * instance.
     */
    public void init() {
        IMSocketClient.getInstance().initSocketClient();
    }
    /**
     * The ping is sent only while the client reports open; otherwise it is silently dropped.
     */
    public void sendPing(){
        JSONObject object = new JSONObject();
        try {
            object.put("message_type","ping");
            if (client != null && client.isOpen()) {
                sendMsg(object.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public static void setIsFront(boolean isFront) {
        IMSocketClient.isFront = isFront;
    }

    public static boolean getIsFront() {
        return isFront;
    }

    /**
     * An existing client is kept and connectBlocking is called on it again, so callers wanting a
     * fresh connection must null the field first, as closeConnect does.
     */
    private void initSocketClient() {
        uri = URI.create(MyApplication.hostOf(url));
        if (client == null) {
            client = new JWebSClient(uri) {
                @Override
                public void onMessage(final String message) {
                    Log.e("socket", "收到的消息------" + message);
                    JSONObject object = null;
                    try {
                        object = new JSONObject(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Dispatch on message_type; a type not listed here falls through the switch
                    // with no effect.
                    switch (object.optString("message_type")) {
                        case "chatMessage":
                            Realm realm = Realm.getDefaultInstance();
                            final ChatLog log = JsonExplain.explainJson(object.optString("data"), ChatLog.class);
                            // Duplicate check by timestamp: if two frames both carry timestamp 42,
                            // the first is stored and the second closes the Realm here and writes
                            // nothing.
                            ChatLog chatLog = realm.where(ChatLog.class)
                                    .equalTo("timestamp", log.getTimestamp())
                                    .findFirst();
                            if (chatLog != null) {
                                realm.close();
                                return;
                            }
                            log.setId(log.getId());
                            // member_id comes from the nested extend object and this_id from the
                            // logged-in user, so stored rows are scoped to the current account.
                            log.setMember_id(log.getExtend().getMember_id());
                            log.setThis_id(UserUtil.getUserInfo().getId());
                            // The id is captured because it keys the ChatList and ChatMember
                            // lookups below.
                            final String id = log.getId();
                            realm.beginTransaction();
                            realm.copyToRealm(log);
                            realm.commitTransaction();

                            // The conversation row is matched on both sender id and this_id, so
                            // one sender has one row per logged-in account; an existing row is
                            // updated in place, otherwise a new one is copied in.
                            ChatList list = realm.where(ChatList.class)
                                    .equalTo("id", id)
                                    .equalTo("this_id", UserUtil.getUserInfo().getId())
                                    .findFirst();
                            if (list != null) {
                                realm.beginTransaction();
                                list.setId(log.getId());
                                list.setThis_id(UserUtil.getUserInfo().getId());
                                // Picture messages get a fixed placeholder text as their preview
                                // instead of their content.
                                list.setContent(log.getContent_type() == ChatMessageHelper.MSG_CONTENT_TYPE_PICTURE ? "[图片]" : log.getContent());
                                list.setContent_type(log.getContent_type());
                                list.setMsg_id(log.getMsg_id());
                                list.setLogin_name(log.getLogin_name());
                                list.setNickname(log.getNickname());
                                list.setAvatar(log.getAvatar());
                                list.setTimestamp(log.getTimestamp());
                                // Each incoming message marks the conversation unread again.
                                list.setRead(false);
                                realm.commitTransaction();
                            } else {
                                ChatList chatList = new ChatList();
                                // The transaction must be open before copyToRealm; the setters on
                                // the unmanaged object would not need it.
                                realm.beginTransaction();
                                chatList.setId(log.getId());
                                chatList.setThis_id(UserUtil.getUserInfo().getId());
                                chatList.setContent(log.getContent_type() == ChatMessageHelper.MSG_CONTENT_TYPE_PICTURE ? "[图片]" : log.getContent());
                                chatList.setContent_type(log.getContent_type());
                                chatList.setMsg_id(log.getMsg_id());
                                chatList.setLogin_name(log.getLogin_name());
                                chatList.setNickname(log.getNickname());
                                chatList.setAvatar(log.getAvatar());
                                chatList.setTimestamp(log.getTimestamp());
                                chatList.setRead(false);
                                realm.copyToRealm(chatList);
                                realm.commitTransaction();
                            }
                            // The member row is matched on id alone, not this_id, so it is shared
                            // across accounts and gets the same fields whether updated or created.
                            ChatMember member = realm.where(ChatMember.class)
                                    .equalTo("id", id)
                                    .findFirst();
                            if (member != null) {
                                realm.beginTransaction();
                                member.setId(log.getId());
                                member.setLogin_name(log.getLogin_name());
                                member.setNickname(log.getNickname());
                                member.setAvatar(log.getAvatar());
                                member.setMember_id(log.getMember_id());
                                realm.commitTransaction();
                            } else {
                                ChatMember chatMember = new ChatMember();
                                realm.beginTransaction();
                                chatMember.setId(log.getId());
                                chatMember.setLogin_name(log.getLogin_name());
                                chatMember.setNickname(log.getNickname());
                                chatMember.setAvatar(log.getAvatar());
                                chatMember.setMember_id(log.getMember_id());
                                realm.copyToRealm(chatMember);
                                realm.commitTransaction();
                            }
                            realm.close();
                            break;
                        case "login":
                            Init init = new Init();
                            // The login reply is parsed from the whole frame, not its data field;
                            // setting IS_CONNECT to true is what lets the watchdog timer stop.
                            init = JsonExplain.explainJson(message, Init.class);
                            MyApplication.CHAT_KEY = init.getData().getApp_key();
                            MyApplication.UUID = init.getData().getId();
                            MyApplication.IM_TOKEN = init.getData().getAccess_token();
                            MyApplication.IS_CONNECT = true;
                            break;
                        case "receiptMessage":
                            // Receipts nest twice: the outer data object carries its own data
                            // string holding the ChatLog, and the stored log with the same
                            // timestamp takes the server's msg_id.
                            JSONObject messageObject = object.optJSONObject("data");
                            ChatLog logMsg = JsonExplain.explainJson(messageObject.optString("data"), ChatLog.class);
                            Realm logRealm = Realm.getDefaultInstance();
                            ChatLog logChatLog = logRealm.where(ChatLog.class)
                                    .equalTo("timestamp", logMsg.getTimestamp())
                                    .findFirst();
                            // The transaction is opened and committed even when no stored log
                            // matches.
                            logRealm.beginTransaction();
                            if(logChatLog!=null){
                                logChatLog.setMsg_id(logMsg.getMsg_id());
                            }
                            logRealm.commitTransaction();
                            logRealm.close();
                            break;
                        case "ping":
                            Log.e("socket","心跳------"+message);
                            break;
                    }
                }
            };
        }
        try {
            // On a failed connect the timer reconnects; senJsonInit would reconnect at once, again and again.
            boolean open = client.connectBlocking();
            // The watchdog starts whether or not the connect succeeded, so a failed connect is
            // retried after its countdown.
            timer();
            if (open) {
                senJsonInit();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // Polls once a second; if the login has not been confirmed after 5 ticks, reconnects.
    private static void timer() {
        // Each call makes a new Timer and a main-looper Handler; the task runs on the timer thread
        // and posts to the handler, so cancel and reconnect happen on the main thread.
        final Timer timer = new Timer();
        final Handler handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case 1:
                        // Once the login reply has set IS_CONNECT, the next tick stops the timer.
                        if (MyApplication.IS_CONNECT) {
                            timer.cancel();
                        }
                        break;
                    case 2:
                        timer.cancel();
                        // connectSocket starts a new initSocketClient, which starts a fresh timer
                        // of its own.
                        IMSocketClient.getInstance().connectSocket();
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // One-element array so the anonymous task can change the count. With a 1000 ms period
        // starting at once, ticks at 0 to 4 seconds see count 0 to 4 and post 1; the tick at 5
        // seconds sees count 5 and posts 2, triggering the reconnect.
        int[] count = {0};
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                android.os.Message msg = new android.os.Message();
                if (count[0]++ < 5) {
                    msg.what = 1;
                } else {
                    msg.what = 2;
                }
                Log.e("websocket", msg.what + "");
                handler.sendMessage(msg);
            }
        }, 0, 1000);
    }


    /**
     * A client that exists but is not yet connected passes this check, and send then throws
     * WebsocketNotConnectedException, which is only logged; the message is dropped, not queued.
     */
    public void sendMsg(String msg) {
        if (client != null && !client.isClosing() && !client.isClosed()) {
            try {
                client.send(msg);
                Log.e("socket", "发送的消息------" + msg);
            } catch (WebsocketNotConnectedException e) {
                Log.e("socket", "初始化--" + e.getMessage());
            }
        } else {
            Log.e("socket", "发送失败--" + msg);
        }
    }

    /**
     * Any exception from close is logged, and finally clears the field in every case so the next
     * initSocketClient builds a new client.
     */
    public void closeConnect() {
        try {
            if (null != client) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("socket", "Socket----断开连接异常");
        } finally {
            client = null;
        }
    }

    public void connectSocket() {
        // A new thread, because initSocketClient blocks in connectBlocking; locking on the
        // instance makes two reconnect requests, such as onClose and the timer, run one after the
        // other.
        new Thread() {
            @Override
            public void run() {
                synchronized (IMSocketClient.this) {
                    closeConnect();
                    IMSocketClient.getInstance().initSocketClient();
                }
            }
        }.start();
    }

    public void senJsonInit() {
        // Returns without sending when no user is logged in.
        if (UserUtil.getUserInfo() == null) return;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app_key", Uri.decode("YOUR_APP_KEY%23YOUR_APP_NAME"));
            // The login name is the user id with a fixed prefix, for example user id 15 gives
            // member_15.
            jsonObject.put("login_name", "member_" + UserUtil.getUserInfo().getId());
            jsonObject.put("message_type", "login");
            jsonObject.put("password", "YOUR_IM_PASSWORD");
            try {
                if (client != null && client.isOpen()) {
                    client.send(jsonObject.toString());
                } else {
                    // When not open, the field is cleared and initSocketClient runs on the calling
                    // thread; on a successful connect it calls senJsonInit again.
                    client = null;
                    IMSocketClient.getInstance().initSocketClient();
                }

                Log.e("web", "发送的消息------" + jsonObject.optString("login_name"));
            } catch (WebsocketNotConnectedException e) {
                Log.e("web", "初始化--" + e.getMessage());
            }
            Log.e("init", "Init初始化成功");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixes the protocol draft to RFC 6455; its onMessage only logs and is replaced by the
     * anonymous subclass in initSocketClient.
     */
    class JWebSClient extends WebSocketClient {
        public JWebSClient(URI serverUri) {
            super(serverUri, new Draft_6455());
        }

        @Override
        public void onOpen(ServerHandshake handshakedata) {
            Log.e("JWebSClient", "连接打开onOpen");
        }

        @Override
        public void onMessage(String message) {
            Log.e("JWebSClient", message);

        }

        /**
         * Closes started locally, as by closeConnect, report remote as false and so do not trigger
         * a reconnect, nor does anything while isFront is false.
         */
        @Override
        public void onClose(int code, String reason, boolean remote) {
            // A dropped link reconnects with a new client (a closed one cannot connect again).
            if (isFront && remote) {
                IMSocketClient.getInstance().connectSocket();
            }
            Log.e("JWebSClient", "关闭 断开连接onClose");
        }

        @Override
        public void onError(Exception ex) {
            // Only an error whose text equals this exact string, and only while isFront is true,
            // calls initSocketClient; every error is logged.
            if (ex.toString().equals("WebSocketClient objects are not reuseable")) {
                if (isFront) {
                    IMSocketClient.getInstance().initSocketClient();
                }
            }
            Log.e("JWebSClient", ex.toString());
        }

    }
}
