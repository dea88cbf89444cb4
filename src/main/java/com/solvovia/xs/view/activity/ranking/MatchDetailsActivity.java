/*
 * Shows one outfit post loaded by the id in the intent. It shows an image pager, a product list
 * with shop links, tags, counters and a paged comment list. It also offers follow, like, collect,
 * share, report, edit and delete. onCreate binds the views, then initResource reads the extras,
 * wires the adapters and listeners, and starts the details request and the first comment page. The
 * details callback sets detailsModel, which most click handlers read afterwards, so those handlers
 * expect the details to have arrived. One comment list is shared by the preview adapter and the
 * popup adapter, and the reply state (replyId, replyMemberId, at_id, at_content) is set by the tap
 * that opens an input and read when the text is sent.
 */
package com.solvovia.xs.view.activity.ranking;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.service.DownloadCallBack;
import com.solvovia.xs.app.service.DownloadPictureService;
import com.solvovia.xs.app.utils.AddWaterMarkUtil;
import com.solvovia.xs.app.utils.Calculation;
import com.solvovia.xs.app.utils.ShareUtil;
import com.solvovia.xs.app.utils.StringUtil;
import com.solvovia.xs.app.utils.TimeUtil;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.utils.ViewUtil;
import com.solvovia.xs.app.widget.TextView.SpannableFoldTextView;
import com.solvovia.xs.app.widget.dialog.CommentDialog;
import com.solvovia.xs.app.widget.dialog.DeleteDialog;
import com.solvovia.xs.app.widget.dialog.MyDialog;
import com.solvovia.xs.app.widget.imageview.CircleImageView;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.MatchCommentModel;
import com.solvovia.xs.model.MatchFolderModel;
import com.solvovia.xs.model.PageData;
import com.solvovia.xs.model.ReplyListModel;
import com.solvovia.xs.model.find.MatchDetailsModel;
import com.solvovia.xs.model.find.ProductBean;
import com.solvovia.xs.model.mine.MemberModel;
import com.solvovia.xs.view.activity.SwipeActivity;
import com.solvovia.xs.view.activity.find.CommentDetailActivity;
import com.solvovia.xs.view.activity.find.SearchResultActivity;
import com.solvovia.xs.view.activity.mine.UserPageActivity;
import com.solvovia.xs.view.activity.publish.AddLabelActivity;
import com.solvovia.xs.view.adapter.MatchDetailsAdapter;
import com.solvovia.xs.view.adapter.NewsCommentAdapter;
import com.solvovia.xs.view.fragment.ve.supersearch.SuperSearchResultActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

//搭配详情
public class MatchDetailsActivity extends SwipeActivity implements View.OnClickListener{

    // 单品数据
    private List<ProductBean> Beanlist = new ArrayList<>();
    /**
     * Both matchid and read_only belong to this instance, so another details screen cannot
     * overwrite them. The static CommentParentAdapter receives matchid through its matchId field.
     */
    private int matchid;
    private MemberModel memberModel;
    //数据集合
    private List<MatchCommentModel> matchCommentModelList;
    /**
     * Folders the user can collect into. This list object is shared with folderAdapter, so
     * getFolder refills it in place, and the folder click handler marks exactly one entry as
     * selected.
     */
    private List<MatchFolderModel> matchFolderModelList;
    //只读标志
    private boolean read_only;
    //红心数
    private int likeQty = 0;
    //收藏数
    private int collectQty = 0;
    //评论数
    private int commentQty = 0;

    /**
     * Set from the details response, where only a flag equal to 1 counts as true. isLike or
     * isComment being true unlocks the product links. like() and collectInFolder() flip isLike and
     * isCollect after each successful request, and exit returns isLike to a caller that opened the
     * screen from home.
     */
    private boolean isLike = false;
    private boolean isCollect = false;
    private boolean isComment = false;

    // 适配器
    private MatchDetailsAdapter mAdapter;
    /**
     * Preview list under the post; it reads the same list object as the popup's commentAdapter, so
     * one getComment call refreshes both.
     */
    private NewsCommentAdapter newsCommentAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Static sizes computed in initResource from the screen: the width is the screen width minus
     * 70dp and the height is half the screen height. initConectionDialog reads them to size the
     * folder dialog, so they must be set before it runs.
     */
    private static int dialogWidth;
    private static int dialogHeight;
    private static int WidthSize;
    //收藏文件夹弹窗
    private FolderAdapter folderAdapter;
    /**
     * Folder picker shown when collecting. It is built once in initConectionDialog and dismissed
     * after a successful collect request.
     */
    private Dialog conectionDialog;

    //评论
    private CommentParentAdapter commentAdapter;
    /**
     * Created lazily by the first showComment call. Until then commentAdapter, smartRefreshLayout
     * and title are also null, which is why getComment and comment() test for null before touching
     * them.
     */
    private PopupWindow commentPopup;

    //评论底部跳出的dialog
    private CommentDialog commentDialog;

    //右上角
    private PopupWindow popupWindow;
    /**
     * Root view of the share sheet, inflated once by initSharePopwindow and used only to find its
     * rows.
     */
    private View contentView;

    //删除评论搭配dialog
    private Dialog del_dialog;
    // 收藏夹id
    private int group_id = -1;

    //dialog组件
    private EditText etDialogEt;
    //返回值
    private MatchDetailsModel detailsModel;

    /**
     * Number of the last comment page requested. getComment pre-increments it, so a caller resets
     * it to 0 to load page 1, and page 1 also clears the list. A failed request decrements it back
     * so the next attempt asks for the same page.
     */
    private int currentPage = 0; //分页获取评论分页标识
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * 0 means a new top-level comment. Any other value is the id of the comment being answered. It
     * is set by the tap that opens an input and read both when text is sent and when a comment
     * deletion succeeds.
     */
    private int replyId = 0;//回复评论的评论id
    /**
     * Member being answered inside a reply thread; it stays 0 when the reply goes to the parent
     * comment itself.
     */
    private int replyMemberId = 0;//回复评论的被评论人id
    /**
     * Id of the mentioned member as a string; an empty string means no mention. Only one mention
     * is allowed, so both pickers refuse to open while it is set. at_content keeps the inserted
     * mention text so it can be removed on delete or before sending.
     */
    private String at_id = "";
    private String at_content = "";

    private Dialog failDialog; //获取详情失败时显示的dialog

    /**
     * Confirmation shown before the whole post is deleted; delete_worn builds it on first use.
     */
    private Dialog del_worn;

    /**
     * Two-step comment deletion: delcommentDialog offers the action and deltipsDialog confirms it
     * and sends the request for commentid.
     */
    private Dialog delcommentDialog;
    private Dialog deltipsDialog;

    /**
     * Id of the long-pressed comment, kept as a string because it is passed to del_comment in that
     * form.
     */
    private String commentid;

    private boolean is_first = true;

    //是否从首页进入搭配详情
    private boolean isHome = false;

    /**
     * Opened by a long press on the post text. Its copy row puts the post content on the system
     * clipboard.
     */
    private Dialog copyTextDialog;

    /**
     * Counts changes of the follow state. An odd count means the follow state ended up different
     * from how the screen opened, and exit and onKeyDown use that to decide whether to set a
     * result. For example, follow then unfollow gives 2 and no result.
     */
    private int isClick = 0;

    /**
     * Owner of the post, taken from the details response. The comment long-press compares it with
     * the current user so the post owner can delete any comment.
     */
    private int member_id;


    /**
     * The order of calls matters. Views must be bound before initResource touches them, and
     * initResource sets dialogWidth and dialogHeight before initConectionDialog sizes its view
     * with them. The other dialog builders only create dialogs whose listeners read fields at
     * click time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Only decides which result exit and onKeyDown set when the screen closes.
        isHome = getIntent().getBooleanExtra("isHome", false);
        initResource();
        initConectionDialog();
        initCommentDialog();
        initdelDialog();
        initdeltipsDialog();
        initFailDialog();
        initcopyTextDialog();
        // setSwipeAnyWhere and swipeAnyWhere come from SwipeActivity; the field is set back to
        // false right after the setter runs.
        setSwipeAnyWhere(true);
        swipeAnyWhere = false;
    }

    @BindView(R.id.collocation_details_civ_headportrait)
    CircleImageView civ_headportrait;

    @BindView(R.id.indicator_view)
    ViewPagerIndicator indicatorView;   //图片标识

    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_newscomment)
    TextView tv_newscomment;
    @BindView(R.id.SpannableFoldTextView)
    SpannableFoldTextView SpannableFoldTextView;
    @BindView(R.id.collocation_iv_right)
    ImageView iv_right;
    @BindView(R.id.collocation_details_tv_name)
    TextView tv_name;
    @BindView(R.id.activity_collocation_details_rv)
    RecyclerView rv_matchdetails;
    @BindView(R.id.tag_flow_layout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.tv_fire)
    TextView tvfire;
    @BindView(R.id.like)
    TextView like;
    @BindView(R.id.collect)
    TextView collect;
    @BindView(R.id.tv_body)
    TextView tvBody;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rl_pager)
    RelativeLayout rlPager;
    @BindView(R.id.collocation_details_tv_like)
    TextView tv_like;
    @BindView(R.id.collocation_details_tv_preview)
    TextView tv_preview;
    @BindView(R.id.collocation_details_tv_collect)
    TextView tv_collect;
    @BindView(R.id.collocation_details_tv_comment)
    TextView tv_comment;
    @BindView(R.id.collocation_details_tv_time)
    TextView tv_time;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.rv_new_comment)
    RecyclerView rv_newcommetnt;

    /**
     * Full image URLs, each made of IMG_HOST plus an image path from the details, shown by the
     * pager. showMatchDetails clears and rebuilds it on every details response.
     */
    private List<String> urlList;
    //保存当前图片数
    private int currentPicture;

    /**
     * ButterKnife routes the listed views here. The avatar, name, like and collect branches read
     * detailsModel, so these taps expect the details to have loaded.
     */
    @OnClick({R.id.collocation_iv_right, R.id.collocation_details_lay_like, R.id.collocation_details_civ_headportrait,
            R.id.collocation_details_lay_collect, R.id.collocation_details_tv_name, R.id.tv_at})
    public void onClick(View view) {
        switch (view.getId()) {
            //右上角，跳出弹窗
            case R.id.collocation_iv_right:
                // In read-only mode the top-right button offers delete and edit instead of the
                // share sheet.
                if (read_only) {
                    delete_dialog();
                } else {
                    showPopWindow();
                }
                break;
            case R.id.collocation_details_civ_headportrait:
            case R.id.collocation_details_tv_name:
                // A tap on your own avatar or name does nothing; for other members it opens their
                // profile page.
                if(detailsModel.getMember_id() != UserUtil.getUserInfo().getId()){
                    Intent intent = new Intent(MatchDetailsActivity.this, UserPageActivity.class);
                    intent.putExtra("member_id", detailsModel.getMember_id());
                    startActivity(intent);
                }
                break;
            case R.id.collocation_details_lay_like:
                if (!read_only) {
                    Intent intent = new Intent(MatchDetailsActivity.this, LikeActivity.class);
                    intent.putExtra("match_id", detailsModel.getMatch_id());
                    startActivity(intent);
                }
                break;
            case R.id.collocation_details_lay_collect:
                if (!read_only) {
                    Intent intent = new Intent(MatchDetailsActivity.this, CollectionActivity.class);
                    intent.putExtra("match_id", detailsModel.getMatch_id());
                    startActivity(intent);
                }
                break;
            case R.id.tv_at:
                if(!read_only){
                    // Only one mention is allowed per comment. The picker opens with request code
                    // 1001 only while at_id is empty, and onActivityResult then fills the main
                    // input.
                    if(StringUtil.isEmpty(at_id)){
                        startActivityForResult(new Intent(MatchDetailsActivity.this, MatchDetailsRelationActivity.class), 1001);
                    }else{
                        ToastUtil.show("评论只能@1个人");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The copy row reads detailsModel at click time. This works because only showMatchDetails
     * installs the long-press that opens this dialog, so the details have loaded by then.
     */
    private void initcopyTextDialog(){
        View view = getLayoutInflater().inflate(R.layout.dialog_text_copy, null);
        copyTextDialog = new DeleteDialog(this, 0, 0, view, R.style.DialogTheme);
        copyTextDialog.setCancelable(true);
        view.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("text", detailsModel.getContent()));
                copyTextDialog.dismiss();
                ToastUtil.show("复制成功");
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyTextDialog.dismiss();
            }
        });
    }

    /**
     * Reads the intent extras, sizes the image area, creates the lists and the product adapter,
     * then starts the details request and the first comment page. The send and delete listeners on
     * the comment box are installed only when read_only is false; otherwise the box is disabled.
     */
    private void initResource() {
        //获取只读标志
        read_only = getIntent().getBooleanExtra("read_only", false);
        //对代表矩形的Relativelayout进行设置
        int screenWidth = ViewUtil.getScreenWidth(this);
        // The pager area is screen width wide and 4/3 of that high, and the integer division runs
        // first. A 1080 px screen gives 1080 / 3 * 4 = 1440 px, and a 1081 px screen also gives
        // 1440.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenWidth / 3 * 4);
        rlPager.setLayoutParams(params);
        urlList = new ArrayList<>();
        matchFolderModelList = new ArrayList<>();
        matchCommentModelList = new ArrayList<>();

        WidthSize = ViewUtil.getScreenWidth(this);
        dialogWidth = WidthSize - ViewUtil.dip2px(this, 70);
        dialogHeight = ViewUtil.getScreenHeight(this) / 2;

        Intent data = getIntent();

        // Defaults to 0 when the extra is missing. Every request this class makes sends this id.
        matchid = data.getIntExtra("match_id", 0);

        mAdapter = new MatchDetailsAdapter(this, Beanlist);

        mAdapter.setOnItemClickListener(new MatchDetailsAdapter.OnRecyclerViewItemClickListener(){
            @Override
            public void onClick(View view, String type, int position) {
                // Product links open only after the user has liked or commented on the post. Both
                // flags come from the details response, and isLike also follows later like
                // toggles.
                if(isComment || isLike){
                    //获取到淘宝上的地址
                    String linkText = Beanlist.get(position).getTb_link();

                    String tb_link = "";
                    // Patterns.WEB_URL takes the first URL out of link text that may hold other
                    // words. If none is found, tb_link stays empty and the Uri parsed below is
                    // empty.
                    Matcher m = Patterns.WEB_URL.matcher(linkText);
                    if(m.find()) {
                        tb_link = m.group(0);
                    }

                    //通过Uri.parse方法将字符串转化成Uri
                    Uri uri = Uri.parse(tb_link);

                    // Full product links on the two shop domains go straight to the shop app's
                    // detail activity when that package is installed, and the whole raw link text
                    // is passed as data. Otherwise they open in a browser, and an
                    // ActivityNotFoundException only shows a toast.
                    if(linkText.contains("item.taobao.com") || linkText.contains(".tmall.com")){

                        if(checkPackage(MatchDetailsActivity.this, "com.taobao.taobao")){
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri linkTextUri = Uri.parse(Beanlist.get(position).getTb_link());
                            intent.setData(linkTextUri);
                            intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                ToastUtil.show("无法打开链接，请联系该搭配的用户");
                            }
                        }

                    }else{
                        // The short-link domain is tested on the extracted URL, while the
                        // click-link test uses the raw text. Both show the loading indicator and
                        // then go through mHandler, whose hide_loading closes it. Any other link
                        // opens directly in a browser.
                        if(tb_link.contains(".tb.cn")){
                            show_loading();
                            is_first = true;
                            openLink(tb_link);
                        } else if(linkText.contains("click.taobao.com")){
                            show_loading();
                            // Builds the same what 1 message that openLink builds, carrying the
                            // extracted URL.
                            Message msg = new Message();
                            Bundle b = new Bundle();
                            b.putString("url",tb_link);
                            msg.what = 1;
                            msg.setData(b);
                            mHandler.sendMessage(msg);
                        } else{
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                ToastUtil.show("无法打开链接，请联系该搭配的用户");
                            }
                        }
                    }
                }else{
                    Log.e("MatchDetailsActivity","is_click_to_tb");
                    ToastUtil.centerShow(MatchDetailsActivity.this, "喜欢或评论即可查看链接！");
                }

            }

        });


        // Vertical list of the products for this post.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        rv_matchdetails.setLayoutManager(layoutManager);
        rv_matchdetails.setAdapter(mAdapter);

        // Started before the comment-box listeners are attached. Its response fills detailsModel
        // asynchronously, so any listener that reads detailsModel depends on the response having
        // arrived.
        getMatchDetails();

        if (!read_only) {
            etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        // Sending happens only on the keyboard's send action. An empty trimmed
                        // text is refused, but the key is still consumed so the keyboard stays
                        // open.
                        String content = etComment.getText().toString().trim();
                        if (StringUtil.isEmpty(content)) {
                            ToastUtil.show("评论不能为空");


                            return true;
                        } else {
                            // The comment is split on single spaces. With no mention, the whole
                            // text is sent. With a mention, the text after the first token is
                            // sent, and at least two tokens are needed or a toast is shown and the
                            // key is not consumed.
                            String[] ctArr = content.split(" ");
                            if(at_id.isEmpty() || ctArr.length >= 2){
                                // Text typed in the main box is always a top-level comment, so
                                // replyId is cleared here; replyMemberId is passed as it currently
                                // stands.
                                replyId = 0;

                                // Example: with a mention set, "@Ann nice look" splits into three
                                // tokens and sends "nice look". "@Ann" alone gives one token and
                                // is refused.
                                comment(replyId, at_id.isEmpty() ? content : content.substring(ctArr[0].length()).trim(), replyMemberId);
                                return true;

                            }else{
                                ToastUtil.show("评论内容不能为空");
                            }
                        }

                    }
                    // Other editor actions fall through to the default handling.
                    return false;
                }
            });

        } else {
            // A disabled box cannot be typed in, and in this branch none of its listeners are
            // installed.
            etComment.setEnabled(false);
        }


        newsCommentAdapter =  new NewsCommentAdapter(this, matchCommentModelList);

        rv_newcommetnt.setLayoutManager(new LinearLayoutManager(this));

        rv_newcommetnt.setAdapter(newsCommentAdapter);

        // Tapping a preview comment opens the full popup and reloads from page 1.
        newsCommentAdapter.setOnItemClickListener(new NewsCommentAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if(!read_only){
                    currentPage = 0;
                    showComment();
                    getComment();
                }
            }
        });

        // First load for the preview list: currentPage goes from 0 to 1 inside getComment.
        getComment();

        etComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // On delete with a mention present and the cursor inside it or right after it, the
                // whole mention text is removed at once and both mention fields are cleared.
                // Example: with a 5-character at_content, a cursor at 5 removes it, while a cursor
                // at 8 leaves it alone.
                if(i == KeyEvent.KEYCODE_DEL) {
                    String editContent = etComment.getText().toString();
                    int selectionStart = etComment.getSelectionStart();
                    if(!StringUtil.isEmpty(at_content) && selectionStart <= at_content.length()) {
                        editContent = editContent.replace(at_content, "");
                        etComment.setText(editContent);
                        etComment.setSelection(etComment.getText().toString().length());
                        at_content = "";
                        at_id = "";
                    }
                }
                // Returning false leaves the key event unconsumed, so the default key handling
                // still runs after this listener.
                return false;
            }
        });

        // The follow button is ignored in read-only mode. Otherwise it sends a follow or unfollow
        // request based on the current flag.
        tv_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!read_only){

                    // is_follow 0 means not following, so the tap follows; any other value
                    // unfollows. isClick is counted in the success callbacks, once per change.
                    if(detailsModel.getIs_follow() == 0){
                        put_follow(detailsModel.getMember_id());
                    }else{
                        del_follow(detailsModel.getMember_id());
                    }

                }
            }
        });

    }

    /**
     * Created on the main thread together with the activity, so messages posted by openLink and by
     * the product click are handled on the UI thread. what 1 carries a url to open, and what 2
     * carries an error text to show. Both hide the loading indicator first.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String url = msg.getData().getString("url");
                hide_loading();
                Uri uri = Uri.parse(url);
                // When the shop app's package is installed, this uses a plain VIEW intent with no
                // target class, unlike the full-link branch in the product click. Otherwise the
                // link opens in a browser.
                if (checkPackage(MatchDetailsActivity.this, "com.taobao.taobao")) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.setData(uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {

                        ToastUtil.show("无法打开链接，请联系该搭配的用户");
                    }
                }

            } else if(msg.what == 2){

                hide_loading();

                String str = msg.getData().getString("error");

                ToastUtil.show(str);

            }
        }
    };

    private static String tulianjie(String url, String ref) {
        String location = "";
        try {
            URL n_url = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) n_url.openConnection();
            conn.setRequestMethod("GET");
            conn.setInstanceFollowRedirects(false);
            conn.addRequestProperty("Accept-Charset", "UTF-8;");

            conn.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2.8) Firefox/3.6.8");
            conn.addRequestProperty("Referer", ref);
            conn.connect();
            location = conn.getHeaderField("Location");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }

    /**
     * No request is made here. The URL is posted unchanged to mHandler with what
     * 1, which opens it.
     */
    private void openLink(String url){
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("url", url);
        msg.what = 1;
        msg.setData(b);
        mHandler.sendMessage(msg);
    }

    /**
     * On success the flag is set to 1. status then redraws the button.
     */
    private void put_follow(int member_id){
        // Follows the member. The screen only changes on success, and a failure is handed to
        // UserUtil.fail.
        HttpClient.getInstance().put_follow(member_id, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<Void> model) {
                // isClick is counted only when the local flag actually changes, so a success for
                // an already-followed member does not flip the parity that exit checks.
                if (detailsModel.getIs_follow() == 0) {
                    isClick++;
                }
                detailsModel.setIs_follow(1);
                status();
            }

            @Override
            public void onFail(String message) {

                UserUtil.fail(MatchDetailsActivity.this, message);
            }
        });
    }

    private void del_follow(int member_id){
        // Unfollows the member. On success the flag becomes 0 and the button is redrawn.
        HttpClient.getInstance().del_follow(member_id, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<Void> model) {
                // Any non-zero flag counted as following, so only a real change from following to
                // not following is counted.
                if (detailsModel.getIs_follow() != 0) {
                    isClick++;
                }
                detailsModel.setIs_follow(0);
                status();
            }

            @Override
            public void onFail(String message) {

                UserUtil.fail(MatchDetailsActivity.this, message);
            }
        });
    }

    /**
     * Redraws the follow button from detailsModel. Flag 0 shows the yellow follow style. Any other
     * value shows the grey style, with one label when the other member does not follow back
     * (been_follow 0) and another when both follow each other.
     */
    private void status(){
        if (detailsModel.getIs_follow() == 0) {
            tv_status.setText("关注");
            tv_status.setBackground(getResources().getDrawable(R.drawable.bg_yellow_round_r5));
        } else {
            tv_status.setBackground(getResources().getDrawable(R.drawable.bg_f5f5f5_round_r5));
            if(detailsModel.getBeen_follow() == 0){
                tv_status.setText("已关注");
            }else {
                tv_status.setText("相互关注");
            }
        }
    }
    /**
     * Created once; every showDialog call reuses this same dialog and replaces its listeners.
     */
    private void initCommentDialog() {
        commentDialog = new CommentDialog(MatchDetailsActivity.this, R.style.inputDialog);
    }

    /**
     * Refills the folder list in place because folderAdapter holds the same list object. Every
     * folder starts unselected, so the previous choice survives only in group_id. It is called
     * from initConectionDialog when the list is empty and after a new folder is created (request
     * 111).
     */
    private void getFolder() {
        HttpClient.getInstance().folder_get(new NormalHttpCallBack<ResponseModel<PageData<MatchFolderModel>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<PageData<MatchFolderModel>> model) {
                matchFolderModelList.clear();
                if (model.getData().getData().size() > 0) {
                    matchFolderModelList.addAll(model.getData().getData());
                    for (MatchFolderModel model1 : matchFolderModelList) {
                        model1.setSelected(false);
                    }
                    folderAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFail(String message) {
                UserUtil.fail(MatchDetailsActivity.this, message);
            }
        });
    }

    private void getComment() {
        // Asks for 20 comments per page for this post, using the pre-incremented currentPage as
        // the page number.
        HttpClient.getInstance().match_comment_get(20, "", matchid, "", ++currentPage, new NormalHttpCallBack<ResponseModel<PageData<MatchCommentModel>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<PageData<MatchCommentModel>> model) {
                if (smartRefreshLayout != null) {
                    // A page with fewer than 20 items marks the end of the list, so the popup
                    // stops offering load-more. For example, 20 items on page 1 allow a page 2
                    // request, but 7 items stop there.
                    if (model.getData().getData().size() < 20) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    smartRefreshLayout.finishLoadMore();
                }
                // Page 1 replaces the list, and later pages are appended to it.
                if (currentPage == 1) {
                    matchCommentModelList.clear();
                }
                matchCommentModelList.addAll(model.getData().getData());
                if (commentAdapter != null) {
                    commentAdapter.notifyDataSetChanged();
                }
                if (newsCommentAdapter != null) {
                    newsCommentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String message) {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishLoadMore();
                }
                // Undoes the pre-increment so that the next load-more asks for the same page
                // again.
                currentPage--;

                UserUtil.fail(MatchDetailsActivity.this, message);
            }
        });
    }

    private void comment(int replyId, String content,int replyMemberId) {
        // Posts a comment or reply with the current at_id. On success both lists reload from page
        // 1, the details reload, the mention is cleared and the input closes. The counters are
        // bumped locally first, and when the details response arrives showMatchDetails overwrites
        // them with the server counts.
        HttpClient.getInstance().match_comment(matchid, replyId, at_id, content , replyMemberId, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<Void> model) {
                etComment.setText("");
                ToastUtil.show("评论成功");
                currentPage = 0;
                getComment();

                //更新評論是訪問一次接口
                getMatchDetails();


                // The parameter shadows the field here. A reply (replyId > 0) leaves the top-level
                // count unchanged, while a new top-level comment raises it by one, for example
                // from 12 to 13.
                if(replyId > 0){
                    tv_comment.setText("" + commentQty);
                }else{
                    //评论条数加一
                    tv_comment.setText("" + ++commentQty);
                    //首页显示的评论条数
                    tv_newscomment.setText("所有" + commentQty + "评论");
                }

                // title exists only once the popup has been built, so the popup check also guards
                // it.
                if(commentPopup != null && commentPopup.isShowing()){
                    title.setText("共" + commentQty + "条评论");

                }

                at_id = at_content = "";

                // Text typed in the dialog closes together with the dialog; text typed in the main
                // box only needs the keyboard hidden.
                if(commentDialog != null && commentDialog.isShowing()){
                    commentDialog.clean();
                    commentDialog.dismiss();
                }else{
                    hideKeyboard(etComment);
                }

            }

            @Override
            public void onFail(String message) {
                UserUtil.fail(MatchDetailsActivity.this, message);
            }
        });
    }

    /**
     * Count header inside the comment popup. It is assigned when the popup is built, so it stays
     * null until showComment has run.
     */
    TextView title;

    /**
     * Opens the shared bottom input dialog and hands isAt to CommentDialog.setAt; callers pass
     * true when replying inside a thread. The listeners are set again on each call and replace the
     * earlier ones. They read replyId and replyMemberId at send time, so the caller must set both
     * before calling.
     */
    private void showDialog(boolean isAt) {


        commentDialog.show();
        etDialogEt = commentDialog.getEditText();

        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Dismissing restores the window alpha to 1 and drops any mention and draft, so a
                // half-typed reply is not carried over to the next target.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                at_id = at_content = "";
                etDialogEt.setText("");
            }
        });
        commentDialog.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same one-mention rule as the main box, but request code 1002 makes
                // onActivityResult fill the dialog's input instead.
                if(StringUtil.isEmpty(at_id)){
                    startActivityForResult(new Intent(MatchDetailsActivity.this, MatchDetailsRelationActivity.class), 1002);
                }else{
                    ToastUtil.show("评论只能@1个人");
                }

            }
        });
        etDialogEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String content = etDialogEt.getText().toString().trim();
                    if (StringUtil.isEmpty(content)) {
                        ToastUtil.show("评论不能为空");

                        return true;
                    } else {
                        // The mention text is stripped from the message before sending; the
                        // mention itself travels separately as at_id inside comment().
                        content = content.replace(at_content,"");
                        comment(replyId, content, replyMemberId);
                        return true;
                    }
                }
                return false;
            }
        });
        // Same whole-mention delete as on the main box, applied to the dialog's input.
        etDialogEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if(i == KeyEvent.KEYCODE_DEL) {
                    String editContent = etDialogEt.getText().toString();
                    int selectionStart = etDialogEt.getSelectionStart();
                    if(!StringUtil.isEmpty(at_content) && selectionStart <= at_content.length()) {
                        editContent = editContent.replace(at_content, "");
                        etDialogEt.setText(editContent);
                        etDialogEt.setSelection(etDialogEt.getText().toString().length());
                        at_content = "";
                        at_id = "";
                    }
                }
                return false;
            }
        });

        commentDialog.setAt(isAt);
        commentDialog.getWindow().setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams wl = commentDialog.getWindow().getAttributes();
        // Stretches the dialog to the full screen width at the bottom of the screen.
        wl.width = ViewUtil.getScreenWidth(MatchDetailsActivity.this);
        commentDialog.getWindow().setAttributes(wl);
    }



    /**
     * Builds the comment popup on first use and then shows it from the bottom each time. The
     * adapter receives the post owner's id from detailsModel, so detailsModel must be set when
     * this first runs.
     */
    private void showComment() {

        if (commentPopup == null) {
            commentAdapter = new CommentParentAdapter(MatchDetailsActivity.this, matchCommentModelList, detailsModel.getMember_id());
            commentAdapter.matchId = matchid;
            View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_match_comment, null, false);
            // The height is 4/5 of the screen, with the integer division first: a 2000 px screen
            // gives 2000 / 5 * 4 = 1600 px. The final true makes the popup focusable so the list
            // can take touches.
            commentPopup = new PopupWindow(
                    view,
                    ViewUtil.getScreenWidth(this),
                    ViewUtil.getScreenHeight(this)/5*4, true);
            commentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });


            title = view.findViewById(R.id.tv_number);
            RecyclerView rvComment = view.findViewById(R.id.rv_comment);
            smartRefreshLayout = view.findViewById(R.id.smart_refresh);
            // Only load-more is enabled; each load-more asks getComment for the next page.
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    getComment();
                }
            });
            LinearLayout llComment = view.findViewById(R.id.ll_comment);
            llComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The popup's bottom bar starts a new top-level comment, so both reply fields
                    // are cleared first.
                    replyId = 0;
                    replyMemberId = 0;
                    showDialog(false);
                }
            });
            rvComment.setLayoutManager(new LinearLayoutManager(MatchDetailsActivity.this));

            commentAdapter.setOnItemClickListener(new CommentParentAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onClick(View view, String type, int position) {
                    // Tapping a comment's text replies to that comment, not to any particular
                    // reply in its thread.
                    if (type.equals("comment")) {
                        replyId  = matchCommentModelList.get(position).getComment_id();
                        replyMemberId = 0;
                        showDialog(false);
                    }
                }

                @Override
                public void onItemClick(View view, int position, int item_position) {
                    // Tapping a reply inside a thread replies to the parent comment but addresses
                    // that reply's author through replyMemberId. position is the parent row and
                    // item_position is the reply within it.
                    replyId = matchCommentModelList.get(position).getComment_id();
                    replyMemberId = matchCommentModelList.get(position).getReply_list().get(item_position).getMember_id();

                    showDialog(true);
                }
            });

            commentAdapter.setOnItemLongClickListener(new CommentParentAdapter.OnLongClickListener() {
                @Override
                public void onClick(View view, int position) {


                    commentid = String.valueOf(matchCommentModelList.get(position).getComment_id());
                    // The post owner may delete any comment, and other users only their own.
                    // replyId is cleared so that the delete success handler lowers the top-level
                    // count.
                    if(member_id == UserUtil.getUserInfo().getId() ||
                            matchCommentModelList.get(position).getMember_id() == UserUtil.getUserInfo().getId()){
                        replyId = 0;
                        delcommentDialog.show();
                    }

                }
            });

            rvComment.setAdapter(commentAdapter);
        }

        // Refreshed on every show because commentQty may have changed since the last one.
        title.setText("共" + commentQty + "条评论");

        commentPopup.setAnimationStyle(R.style.MyPopWindowAnim);
        commentPopup.setBackgroundDrawable(new ColorDrawable());
        // A freshly inflated copy of the activity layout is passed as the parent view for
        // showAtLocation.
        View dateView = LayoutInflater.from(this).inflate(R.layout.activity_match_details_, null);
        commentPopup.showAtLocation(dateView, Gravity.BOTTOM, 0, 0);
    }

    private void getMatchDetails() {
        // Fetches the post. onStart shows the loading indicator and both outcomes hide it. On
        // failure, the non-cancelable failDialog only lets the user close the activity.
        HttpClient.getInstance().get_matchdetails(matchid, new NormalHttpCallBack<ResponseModel<MatchDetailsModel>>() {

            @Override
            public void onStart() {

                show_loading();

            }

            @Override
            public void onSuccess(ResponseModel<MatchDetailsModel> model) {
                // Stored for the comment long-press permission check before the screen is filled.
                member_id = model.getData().getMember_id();
                showMatchDetails(model.getData());
                hide_loading();
            }

            @Override
            public void onFail(String message) {
                UserUtil.fail(MatchDetailsActivity.this, message);
                failDialog.show();
                hide_loading();
            }
        });

    }

    /**
     * Applies a details response to the whole screen. It runs on the first load and again after
     * each comment post or deletion, so it clears and refills each list rather than appending, and
     * resets currentPicture to the first image.
     */
    private void showMatchDetails(MatchDetailsModel detailsModel) {
        currentPicture = 0;
        this.detailsModel = detailsModel;
        // Needs this.detailsModel, set on the line above, because the share sheet reads the owner
        // id. The sheet is built only on the first call, so later calls keep that first build.
        initSharePopwindow();

        Beanlist.clear();
        Beanlist.addAll(detailsModel.getProduct());
        mAdapter.notifyDataSetChanged();

        tv_name.setText(detailsModel.getNickname());
        // The server sends these flags as ints, and only the value 1 counts as set.
        isLike = detailsModel.getIs_like() == 1;
        isCollect = detailsModel.getIs_collect() == 1;
        isComment = detailsModel.getIs_comment() == 1;
        if (isLike) {
            like.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_like_red), null, null);
        } else {
            like.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_like_default), null, null);
        }

        if (isCollect) {
            collect.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_collect), null, null);
        } else {
            collect.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_collection_default), null, null);
        }
        // group_id becomes the folder the server reports for this post. collect() then uses it to
        // uncollect without showing the picker.
        group_id = detailsModel.getGroup_id();
        tvBody.setText(detailsModel.getHeight() + "cm/" + detailsModel.getWeight() + "kg");

        tv_preview.setText("" + detailsModel.getPreview_qty());

        Calculation calculation = new Calculation();

        // 热度 = 浏览*1 + 红心*10 + 转发*20 + 评论*10 + 收藏*20
        int jian = calculation.sum((int)calculation.mul(detailsModel.getPreview_qty(), 1.0), (int)calculation.mul(detailsModel.getMatch_like_qty(), 10.0), (int)calculation.mul(detailsModel.getMatch_forward_qty(), 20.0), (int)calculation.mul(detailsModel.getComment_qty(), 10.0), (int)calculation.mul(detailsModel.getMatch_collect_qty(), 20.0));

        // The assignment inside the expression sets commentQty before it is shown. The same value
        // is assigned again a few lines below.
        tv_newscomment.setText("所有" + (commentQty = detailsModel.getComment_qty()) + "评论");
        tvfire.setText("" + jian);
        tv_like.setText("" + (detailsModel.getMatch_like_qty()));
        likeQty = detailsModel.getMatch_like_qty();
        tv_collect.setText("" + (detailsModel.getMatch_collect_qty()));
        collectQty = detailsModel.getMatch_collect_qty();
        tv_comment.setText("" + (detailsModel.getComment_qty()));
        commentQty = detailsModel.getComment_qty();
        tv_time.setText(TimeUtil.stringToString(detailsModel.getUpdate_time()));
        SpannableFoldTextView.initWidth(ViewUtil.getScreenWidth(this) - ViewUtil.dip2px(this, 30));
        SpannableFoldTextView.setOriginalText(detailsModel.getContent());
        SpannableFoldTextView.setMaxLines(5);
        SpannableFoldTextView.setOpenSuffix("展开");
        SpannableFoldTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                copyTextDialog.show();
                return false;
            }
        });

        // The avatar URL is IMG_HOST, then the member image path, then a fixed size suffix; the
        // comment rows build their avatars the same way.
        Glide.with(this).load(MyApplication.IMG_HOST + detailsModel.getMember_image() + "-avatar200").into(civ_headportrait);

        urlList.clear();
        for (int i = 0; i < detailsModel.getImages().size(); i++) {
            urlList.add(MyApplication.IMG_HOST + detailsModel.getImages().get(i));
        }
        //设置轮播图的adapter
        viewpager.setAdapter(new PictureSlideViewPagerAdapter());
        // currentPicture follows onPageScrolled, which reports the leftmost visible page while a
        // swipe is in progress. The pager adapter compares against it in getItemPosition.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPicture = position;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //设置viewpager图片轮播标识条，实现联动
        indicatorView.setViewPager(viewpager);

        // An index extra of 0 or more opens the pager on that image; the default of -1 keeps the
        // first image.
        if(getIntent().getIntExtra("index", -1) > -1){
            viewpager.setCurrentItem(getIntent().getIntExtra("index", 0));
        }

        //查看搭配
        if(detailsModel.getMember_id() != UserUtil.getUserInfo().getId()){
            // Same rule as status(). For your own post the button is hidden instead, and INVISIBLE
            // keeps its space in the layout.
            if (detailsModel.getIs_follow() == 0) {
                tv_status.setText("关注");
                tv_status.setBackground(getResources().getDrawable(R.drawable.bg_yellow_round_r5));
            } else {
                tv_status.setBackground(getResources().getDrawable(R.drawable.bg_f5f5f5_round_r5));
                if(detailsModel.getBeen_follow() == 0){
                    tv_status.setText("已关注");
                }else {
                    tv_status.setText("相互关注");
                }
            }
        }else{
            tv_status.setVisibility(View.INVISIBLE);
        }


        // The chips are the five server lists joined in this order: styles, scenes, bodys, tags,
        // custom tags. If the result is empty, the layout is hidden.
        flowlist = new ArrayList<>();
        styles.clear();
        scenes.clear();
        sizes.clear();
        tags.clear();
        custom_tags.clear();

        styles.addAll(detailsModel.getStyles());
        scenes.addAll(detailsModel.getScenes());
        sizes.addAll(detailsModel.getBodys());
        tags.addAll(detailsModel.getTags());
        custom_tags.addAll(detailsModel.getCustom_tags());

        flowlist.addAll(styles);
        flowlist.addAll(scenes);
        flowlist.addAll(sizes);
        flowlist.addAll(tags);
        flowlist.addAll(custom_tags);

        if(flowlist.size() > 0){
            tagFlowLayout.setVisibility(View.VISIBLE);

            tagFlowLayout.setAdapter(new TagAdapter<String>(flowlist) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    View view = LayoutInflater.from(MatchDetailsActivity.this).inflate(R.layout.recyclerview_item_flow, null);
                    TextView tv_label_name = view.findViewById(R.id.tv_label_name);
                    tv_label_name.setText(s);
                    return view;
                }
            });

            tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {

                    if(flowlist.contains(flowlist.get(position))) {
                        // A chip containing '#' opens a keyword search with every '#' removed, so
                        // "#summer" searches for "summer".
                        if (flowlist.get(position).contains("#")) {
                            Intent intent = new Intent(MatchDetailsActivity.this, SearchResultActivity.class);
                            intent.putExtra("key", flowlist.get(position).replace("#", ""));
                            startActivity(intent);
                        } else{
                            Intent intent = new Intent(MatchDetailsActivity.this, SuperSearchResultActivity.class);

                            ArrayList<String> Req_styles = new ArrayList<>();
                            ArrayList<String> Req_scenes = new ArrayList<>();
                            ArrayList<String> Req_sizes = new ArrayList<>();
                            ArrayList<String> Req_heights = new ArrayList<>();


                            // Any other chip opens the filter search with its label placed in one
                            // list: six fixed style labels, four scene labels or three body
                            // labels. heights is always sent empty, and a label that matches none
                            // of them sends four empty lists.
                            if (flowlist.get(position).equals("潮流运动") || flowlist.get(position).equals("新男日韩") ||
                                    flowlist.get(position).equals("文艺工装") || flowlist.get(position).equals("绅士商务") ||
                                    flowlist.get(position).equals("设计时装") || flowlist.get(position).equals("简约休闲")) {
                                Req_styles.add(flowlist.get(position));
                            } else if(flowlist.get(position).equals("日常") || flowlist.get(position).equals("约会") || flowlist.get(position).equals("工作") || flowlist.get(position).equals("出游")) {
                                Req_scenes.add(flowlist.get(position));
                            } else if(flowlist.get(position).equals("偏瘦") || flowlist.get(position).equals("正常") || flowlist.get(position).equals("偏胖")) {
                                Req_sizes.add(flowlist.get(position));
                            }

                            intent.putStringArrayListExtra("styles", Req_styles);
                            intent.putStringArrayListExtra("scenes", Req_scenes);
                            intent.putStringArrayListExtra("sizes", Req_sizes);
                            intent.putStringArrayListExtra("heights", Req_heights);
                            startActivity(intent);
                        }
                    }

                    return true;
                }
            });

        }else{
            tagFlowLayout.setVisibility(View.GONE);
        }



        //直接跳转到评论页
        if(getIntent().getBooleanExtra("is_show_comment", false)){
            // Because this check sits in showMatchDetails, the popup is shown again after every
            // details reload while the extra is set.
            showComment();
        }

    }

    /**
     * Working lists that showMatchDetails clears and refills; flowlist is the one the tag adapter
     * and the click handler read.
     */
    private List<String> styles =new ArrayList<>();
    private List<String> scenes =new ArrayList<>();
    private List<String> sizes =new ArrayList<>();
    private List<String> tags =new ArrayList<>();
    private List<String> custom_tags =new ArrayList<>();

    private List<String> flowlist =new ArrayList<>();

    /**
     * The dialog is not cancelable, so the only way out is the confirm button, which also finishes
     * the activity.
     */
    private void initFailDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_fail, null);
        failDialog = new MyDialog(this, 0, 0, view, R.style.DialogTheme);
        failDialog.setCancelable(false);

        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                failDialog.dismiss();
                finish();
            }
        });

    }

    //删除评论dialog
    private void initdelDialog() {
        // First step of deleting a comment. The delete row opens deltipsDialog on top and leaves
        // this dialog open; the request handler dismisses both together.
        View view = getLayoutInflater().inflate(R.layout.dialog_comment_del, null);
        delcommentDialog = new DeleteDialog(this, 0, 0, view, R.style.DialogTheme);
        delcommentDialog.setCancelable(true);

        TextView tvdel = view.findViewById(R.id.tv_del);
        TextView tvcancel = view.findViewById(R.id.tv_cancel);

        tvdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deltipsDialog.show();
            }
        });

        tvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delcommentDialog.dismiss();
            }
        });
    }

    private void initdeltipsDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_comment_del_tips, null);
        deltipsDialog = new MyDialog(this, 0, 0, view, R.style.DialogTheme);
        deltipsDialog.setCancelable(true);

        TextView tvok = view.findViewById(R.id.tv_ok);
        TextView tvcancel = view.findViewById(R.id.tv_cancel);

        tvok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the comment whose id the long press stored in commentid.
                HttpClient.getInstance().del_comment(commentid, new NormalHttpCallBack<ResponseModel<Void>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseModel<Void> model) {
                        deltipsDialog.dismiss();
                        delcommentDialog.dismiss();
                        ToastUtil.show("删除成功");
                        currentPage = 0;
                        getComment();
                        //更新評論是訪問一次接口
                        getMatchDetails();


                        // The long press set replyId to 0, so the top-level branch runs unless a
                        // reply target was chosen in between, for example 13 becoming 12. The
                        // details reload started above later replaces the count with the server
                        // value.
                        if(replyId > 0){
                            tv_comment.setText("" + commentQty);
                        }else{
                            //评论条数减一
                            tv_comment.setText("" + --commentQty);
                            //首页显示的评论条数
                            tv_newscomment.setText("所有" + commentQty + "评论");
                        }

                        if(commentPopup != null && commentPopup.isShowing()){
                            title.setText("共" + commentQty + "条评论");

                        }
                        // commentAdapter is set here because the long press that leads to this
                        // dialog comes from the popup that owns it.
                        commentAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFail(String message) {
                        deltipsDialog.dismiss();
                        delcommentDialog.dismiss();
                        // On failure a fixed message is shown instead of the server's text.
                        UserUtil.fail(MatchDetailsActivity.this, "删除失败");
                    }
                });

            }
        });

        tvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deltipsDialog.dismiss();
            }
        });

    }

//删除搭配dialog
    private void delete_dialog() {

        // Built once and reused. It borrows the comment-delete layout, relabels its delete row and
        // reveals the edit row. The edit row opens the label editor with the extra key matchid.
        if (del_dialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_comment_del, null);
            del_dialog = new DeleteDialog(this, 0, 0, view, R.style.DialogTheme);
            del_dialog.setCancelable(true);
            TextView tv_del = view.findViewById(R.id.tv_del);
            tv_del.setText("删除搭配");
            tv_del.setOnClickListener(v -> delete_worn());

            view.findViewById(R.id.tv_cancel).setOnClickListener(v -> del_dialog.dismiss());

            TextView tvUpdate = view.findViewById(R.id.tv_update);
            View viewLine = view.findViewById(R.id.view_line);
            tvUpdate.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvUpdate.setOnClickListener(v -> {
                Intent intent = new Intent(MatchDetailsActivity.this, AddLabelActivity.class);
                intent.putExtra("matchid", matchid);
                startActivity(intent);
                del_dialog.dismiss();
            });
        }
        del_dialog.show();
    }

    private void delete_worn() {

        // Built once and not cancelable, so only its buttons close it. Confirm calls deleteMatch,
        // which finishes the activity on success.
        if (del_worn == null) {

            View view = getLayoutInflater().inflate(R.layout.dialog_comment_del_tips, null);
            del_worn = new MyDialog(this, 0, 0, view, R.style.DialogTheme);
            del_worn.setCancelable(false);


            TextView tv_text = view.findViewById(R.id.tv_text);
            tv_text.setText("是否要删除搭配？");

            view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteMatch();
                }
            });
            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    del_worn.dismiss();
                }
            });
        }
        del_worn.show();


    }

//右上角 翻出
    private void initSharePopwindow() {
        // Builds the share sheet once; the null check makes later detail reloads reuse it. Rows
        // whose state depends on detailsModel keep what was decided at build time, for example
        // whether the delete row is visible.
        if (popupWindow == null) {
            contentView = LayoutInflater.from(this).inflate(R.layout.dialog_match_sharing, null, false);
            popupWindow = new PopupWindow(contentView,
                    ViewUtil.getScreenWidth(this), ViewGroup.LayoutParams.WRAP_CONTENT);

            contentView.findViewById(R.id.dialog_collocation_tv_diss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
            contentView.findViewById(R.id.dialog_collocation_lay_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MatchDetailsActivity.this, ReportActivity.class);
                    intent.putExtra("match_id", detailsModel.getMatch_id());
                    startActivity(intent);
                    dismissPopWindow();
                }
            });
            contentView.findViewById(R.id.dialog_collocation_lay_shared).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MatchDetailsActivity.this, SharePosterActivity.class);
                    intent.putExtra("match_id", detailsModel.getMatch_id());
                    startActivity(intent);
                    dismissPopWindow();
                }
            });
            contentView.findViewById(R.id.dialog_collocation_lay_copy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the share link: SHARE_MATCH followed by "?device=0&match_id=" and the
                    // post id. Post id 57 gives SHARE_MATCH + "?device=0&match_id=57".
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("text", MyApplication.SHARE_MATCH + "?device=0&match_id=" + detailsModel.getMatch_id()));
                    ToastUtil.show("复制成功");
                }
            });
            LinearLayout lay_delete = contentView.findViewById(R.id.dialog_collocation_lay_delete);
            // Only the owner sees the delete row. For everyone else it is INVISIBLE, which keeps
            // its slot in the sheet.
            if (detailsModel.getMember_id() == UserUtil.getUserInfo().getId()) {
                lay_delete.setVisibility(View.VISIBLE);
                lay_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delete_worn();
                    }
                });
            } else {
                lay_delete.setVisibility(View.INVISIBLE);
            }

            contentView.findViewById(R.id.dialog_collocation_lay_wechat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every share row follows the same steps. It passes a fixed title, the post
                    // content, an image URL built from IMG_HOST, the post image path and a fixed
                    // suffix, and the same link the copy row uses. Each row gives ShareUtil a
                    // different SHARE_MEDIA target, and the listener only logs.
                    String content = detailsModel.getContent();
                    String img = MyApplication.IMG_HOST + detailsModel.getMatch_image() + "-match536";
                    Log.i("img", img);
                    String url = MyApplication.SHARE_MATCH + "?device=0&match_id=" + detailsModel.getMatch_id();
                    ShareUtil.share(SHARE_MEDIA.WEIXIN, MatchDetailsActivity.this, "我在衣型给你分享了一个最新搭配！", content, img, url, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            Log.i("Share", "start");
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Log.i("Share", "result" + share_media.toString());
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Log.i("Share", "error");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Log.i("Share", "cancel");
                        }
                    });

                    // The forward is reported to the server right after the share starts, without
                    // waiting for the share listener, so it is counted even when the share is
                    // cancelled.
                    HttpClient.getInstance().get_forward(matchid, new NormalHttpCallBack<ResponseModel<Void>>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(ResponseModel<Void> model) {

                        }

                        @Override
                        public void onFail(String s) {
                            UserUtil.fail(MatchDetailsActivity.this, s);
                        }
                    });

                    popupWindow.dismiss();
                }
            });
            contentView.findViewById(R.id.dialog_collocation_lay_penyouquan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String content = detailsModel.getContent();
                    String img = MyApplication.IMG_HOST + detailsModel.getMatch_image() + "-match536";
                    Log.i("img", img);
                    String url = MyApplication.SHARE_MATCH + "?device=0&match_id=" + detailsModel.getMatch_id();
                    // This row uses its own ShareUtil helper instead of share with a SHARE_MEDIA
                    // target; everything else matches the other rows.
                    ShareUtil.shareToPengyouquan(MatchDetailsActivity.this, "我在衣型给你分享了一个最新搭配！", content, img, url, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            Log.i("Share", "start");
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Log.i("Share", "result" + share_media.toString());
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Log.i("Share", "error");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Log.i("Share", "cancel");
                        }
                    });

                    HttpClient.getInstance().get_forward(matchid, new NormalHttpCallBack<ResponseModel<Void>>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(ResponseModel<Void> model) {

                        }

                        @Override
                        public void onFail(String s) {
                            UserUtil.fail(MatchDetailsActivity.this, s);
                        }
                    });

                    popupWindow.dismiss();
                }
            });
            contentView.findViewById(R.id.dialog_collocation_lay_weibo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String content = detailsModel.getContent();
                    String img = MyApplication.IMG_HOST + detailsModel.getMatch_image() + "-match536";
                    Log.i("img", img);
                    String url = MyApplication.SHARE_MATCH + "?device=0&match_id=" + detailsModel.getMatch_id();
                    ShareUtil.share(SHARE_MEDIA.SINA, MatchDetailsActivity.this, "我在衣型给你分享了一个最新搭配！", content, img, url, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            Log.i("Share", "start");
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Log.i("Share", "result" + share_media.toString());
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Log.i("Share", "error");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Log.i("Share", "cancel");
                        }
                    });
                    HttpClient.getInstance().get_forward(matchid, new NormalHttpCallBack<ResponseModel<Void>>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(ResponseModel<Void> model) {

                        }

                        @Override
                        public void onFail(String s) {
                            UserUtil.fail(MatchDetailsActivity.this, s);
                        }
                    });

                    popupWindow.dismiss();
                }
            });
            contentView.findViewById(R.id.dialog_collocation_lay_qq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String content = detailsModel.getContent();
                    String img = MyApplication.IMG_HOST + detailsModel.getMatch_image() + "-match536";
                    Log.i("img", img);
                    String url = MyApplication.SHARE_MATCH + "?device=0&match_id=" + detailsModel.getMatch_id();
                    ShareUtil.share(SHARE_MEDIA.QQ, MatchDetailsActivity.this, "我在衣型给你分享了一个最新搭配！", content, img, url, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            Log.i("Share", "start");
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Log.i("Share", "result" + share_media.toString());
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Log.i("Share", "error");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Log.i("Share", "cancel");
                        }
                    });
                    HttpClient.getInstance().get_forward(matchid, new NormalHttpCallBack<ResponseModel<Void>>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(ResponseModel<Void> model) {

                        }

                        @Override
                        public void onFail(String s) {
                            UserUtil.fail(MatchDetailsActivity.this, s);
                        }
                    });

                    popupWindow.dismiss();
                }
            });
            contentView.findViewById(R.id.dialog_collocation_lay_qq_zone).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String content = detailsModel.getContent();
                    String img = MyApplication.IMG_HOST + detailsModel.getMatch_image() + "-match536";
                    Log.i("img", img);
                    String url = MyApplication.SHARE_MATCH + "?device=0&match_id=" + detailsModel.getMatch_id();
                    ShareUtil.share(SHARE_MEDIA.QZONE, MatchDetailsActivity.this, "我在衣型给你分享了一个最新搭配！", content, img, url, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            Log.i("Share", "start");
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            Log.i("Share", "result" + share_media.toString());
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            Log.i("Share", "error");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            Log.i("Share", "cancel");
                        }
                    });
                    HttpClient.getInstance().get_forward(matchid, new NormalHttpCallBack<ResponseModel<Void>>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(ResponseModel<Void> model) {

                        }

                        @Override
                        public void onFail(String s) {
                            UserUtil.fail(MatchDetailsActivity.this, s);
                        }
                    });

                    popupWindow.dismiss();
                }
            });
            //点击其他地方消失
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setAnimationStyle(R.style.MyPopWindowAnim);
            // A background drawable must be set for outside touches to close the popup; an empty
            // ColorDrawable is enough.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
        }
    }

    //保存当前图片并添加水印
    private void merge() {
        //进行运行时权限处理
        List<String> permissionList = new ArrayList<>();
        // Only API 23 and above are asked for the permission. If it is missing it only requests
        // it, with code 1, and the user must trigger the save again after granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
            if (!permissionList.isEmpty()) {
                //有权限没有通过，需要申请
                String[] permissions = permissionList.toArray(new String[permissionList.size()]);
                requestPermissions(permissions, 1);
            } else {
                //之前先判断图片是否已经存在
                if (!new File(Environment.getExternalStorageDirectory() + File.separator + "yixing" + File.separator + "pic" + File.separator + urlList.get(currentPicture).substring(MyApplication.IMG_HOST.length())).exists()) {
                    ToastUtil.show("正在保存");
                    //开始下载
                    File mFile = new File(Environment.getExternalStorageDirectory() + File.separator + "yixing" + File.separator + "pic" + File.separator + urlList.get(currentPicture).substring(MyApplication.IMG_HOST.length()));
                    DownloadPictureService vDownService = new DownloadPictureService(urlList.get(currentPicture), getApplicationContext(), 0, 0, mFile, new DownloadCallBack() {
                        @Override
                        public void onDownLoadSuccess() {//下载成功的方法
                            String filePath = mFile.getAbsolutePath();//图片的地址
                            Bitmap src = BitmapFactory.decodeFile(filePath);
                            Bitmap waterBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.img_watermark);
                            int width = waterBitmap.getWidth();
                            int height = waterBitmap.getHeight();

                            Matrix matrix = new Matrix();
                            matrix.postScale((float) 400 / width, (float) 60 / height);
                            Bitmap newbm = Bitmap.createBitmap(waterBitmap, 0, 0, width, height, matrix, true);

                            Bitmap b = AddWaterMarkUtil.createWaterMaskRightBottom(getApplicationContext(), src, newbm, 0, 10);
                            File mutaveFile = new File(filePath);
                            try {
                                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(mutaveFile));
                                b.compress(Bitmap.CompressFormat.PNG, 100, bos);
                                bos.flush();
                                bos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            try {
                                MediaStore.Images.Media.insertImage(getContentResolver(), mutaveFile.getAbsolutePath(), "" + currentPicture + ".png", null);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            // 最后通知图库更新
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mutaveFile.getPath()))));
                            ToastUtil.show("图片保存至:yixing/pic");
                        }

                        @Override
                        public void onDownLoadFailed() {//下载失败回调
                            ToastUtil.show("下载失败");
                        }
                    });
                    new Thread(vDownService).start();
                } else {
                    ToastUtil.show("图片已存在：yixing/pic");
                }
            }
    }

//收藏时弹出dialog
    private void initConectionDialog() {
        // Sizes the view from the static dialog sizes, lists the folders and fetches them only
        // while the list is still empty. Selecting a row stores its id in group_id, and confirm
        // requires group_id above 0. The new-folder row opens FoundCollectActivity with request
        // 111, whose result reloads the folders.
        View view = getLayoutInflater().inflate(R.layout.dialog_collect, null);
        conectionDialog = new MyDialog(this, 0, 0, view, R.style.DialogTheme);
        conectionDialog.setCancelable(true);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dialogWidth, dialogHeight);
        view.setLayoutParams(params);

        RecyclerView rvFolder = view.findViewById(R.id.dialog_collect_rv);
        rvFolder.setLayoutManager(new LinearLayoutManager(this));

        folderAdapter = new FolderAdapter(this, matchFolderModelList);

        folderAdapter.setOnItemClickListener(new FolderAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, String type, int position) {
                // Tapping the folder already chosen does nothing. Otherwise every row is cleared
                // and only the tapped one is marked.
                if (group_id != matchFolderModelList.get(position).getId()) {
                    for (MatchFolderModel model : matchFolderModelList) {
                        model.setSelected(false);
                    }
                    matchFolderModelList.get(position).setSelected(true);
                    folderAdapter.notifyDataSetChanged();
                    group_id = matchFolderModelList.get(position).getId();
                }
            }

        });
        rvFolder.setAdapter(folderAdapter);

        view.findViewById(R.id.dialog_collect_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conectionDialog.dismiss();
            }
        });
        TextView tvNew = view.findViewById(R.id.dialog_collect_tv_new);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        tvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MatchDetailsActivity.this, FoundCollectActivity.class);
                startActivityForResult(intent, 111);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both -1 (nothing chosen) and 0 end up at the toast here.
                if (group_id > 0) {
                    collectInFolder(group_id);
                } else {
                    ToastUtil.show("请选择收藏夹");
                }
            }
        });

        if (matchFolderModelList.size() < 1) {
            getFolder();
        }
    }

    /**
     * Does nothing until the first details response has built the share sheet.
     */
    private void showPopWindow() {
        View exitView = LayoutInflater.from(this).inflate(R.layout.activity_match_details_, null);
        if (null != popupWindow) {
            popupWindow.showAtLocation(exitView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Returns true when PackageManager has information for the package. The
     * GET_UNINSTALLED_PACKAGES flag also matches packages that were uninstalled with their data
     * kept. A null or empty name returns false without any lookup.
     */
    public static boolean checkPackage(Context context, String pageName){
        if(pageName == null || "".equals(pageName)){
            return false;
        }
        try{
            context.getPackageManager().getApplicationInfo(pageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        }catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * On API 21 and above, writes PopupWindow's private field mLayoutInScreen by reflection so the
     * share sheet can be laid out over the status bar. If the field is absent or not accessible,
     * the stack trace is printed and nothing changes.
     */
    public void fitPopupWindowOverStatusBar(boolean needFullScreen) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            try {
                Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(true);
                mLayoutInScreen.set(popupWindow, needFullScreen);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    private void dismissPopWindow() {
        if (popupWindow.isShowing() && popupWindow != null)
            popupWindow.dismiss();
    }

    /**
     * Called from a click in the layout. From home, result 10293 carries the final like state.
     * Otherwise result 1002 is set only when isClick is odd, and with no result set the caller
     * gets the default.
     */
    public void exit(View view) {
        if(isHome){
            Intent intent = new Intent();
            intent.putExtra("like", isLike);
            setResult(10293, intent);
        }else {
            if(isClick % 2 == 1){
                setResult(1002);
            }
        }
        finish();
    }

    /**
     * Runs for every key press, not only back, and sets the result the same way exit does, but
     * with -1 instead of 1002. super then handles the key, which closes the activity on back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(isHome){
            Intent intent = new Intent();
            intent.putExtra("like", isLike);
            setResult(10293, intent);
        } else {
            if(isClick % 2 == 1){
                setResult(-1);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_match_details_;
    }

    /**
     * Called from the layout's comment button: it opens the popup and reloads from page 1 unless
     * the screen is read-only.
     */
    public void comment(View view) {
        if (!read_only) {
            currentPage = 0;
            showComment();
            getComment();
        }
    }

    /**
     * On success it returns result 1002, the same code exit uses after a follow change, and
     * finishes the activity.
     */
    private void deleteMatch() {
        HttpClient.getInstance().del_matchdetails(matchid, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onStart() {
                show_loading();
            }

            @Override
            public void onSuccess(ResponseModel<Void> model) {
                ToastUtil.show("搭配已删除");
                setResult(1002);
                finish();
                hide_loading();
            }

            @Override
            public void onFail(String message) {
                hide_loading();
                UserUtil.fail(MatchDetailsActivity.this, message);
            }
        });
    }

    /**
     * Sends the collect request for the given folder, and a success is taken as a toggle. The
     * local flag flips and the count moves by one, for example 4 to 5 when collecting and 5 to 4
     * when uncollecting.
     */
    private void collectInFolder(int folderId) {

        if (folderId == -1) {
            ToastUtil.show("请选择收藏夹");
        } else {
            HttpClient.getInstance().match_collect(matchid, folderId, new NormalHttpCallBack<ResponseModel<Void>>() {
                @Override
                public void onStart() {
                    show_loading();
                }

                @Override
                public void onSuccess(ResponseModel<Void> model) {
                    isCollect = !isCollect;

                    if (isCollect) {
                        ToastUtil.show("收藏成功");
                        tv_collect.setText("" + ++collectQty);
                        collect.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_collect), null, null);
                    } else {
                        ToastUtil.show("已取消收藏");
                        collect.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_collection_default), null, null);
                        tv_collect.setText("" + --collectQty);
                    }
                    conectionDialog.dismiss();
                    hide_loading();
                }

                @Override
                public void onFail(String message) {
                    hide_loading();
                    UserUtil.fail(MatchDetailsActivity.this, message);
                }
            });
        }

    }

    /**
     * When the post is already collected, a tap uncollects directly through group_id without the
     * picker. Otherwise, with exactly one folder it is preselected so confirm works at once; with
     * several the user must pick one.
     */
    public void collect(View view) {
        if (!read_only) {

            if (isCollect) {
                collectInFolder(group_id);
            } else {
                if (matchFolderModelList.size() == 1) {
                    matchFolderModelList.get(0).setSelected(true);
                    group_id = matchFolderModelList.get(0).getId();
                }
                conectionDialog.show();
            }
        }
    }

    /**
     * The like request acts as a toggle, and the icon and count follow the flipped flag, for
     * example 8 likes becoming 9. exit later returns the final state to a home caller.
     */
    public void like(View view) {
        if (!read_only) {
            HttpClient.getInstance().match_like(matchid, new NormalHttpCallBack<ResponseModel<Void>>() {
                @Override
                public void onStart() {
                    show_loading();
                }

                @Override
                public void onSuccess(ResponseModel<Void> model) {
                    isLike = !isLike;
                    if (isLike) {

                        like.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_like_red), null, null);
                        tv_like.setText("" + ++likeQty);
                    } else {
                        tv_like.setText("" + --likeQty);
                        like.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.ic_like_default), null, null);
                    }

                    hide_loading();
                }

                @Override
                public void onFail(String message) {
                    hide_loading();
                    UserUtil.fail(MatchDetailsActivity.this, message);
                }
            });
        }
    }

    /**
     * Hides the soft keyboard for v's window, and is skipped if no InputMethodManager is returned.
     */
    public void hideKeyboard(View v) {
        // 拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            // 强制隐藏键盘
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 111 reloads the folders after a new one is created. 1001 and 1002 both come from the member
     * picker and differ only in which box they fill: the main input or the dialog input.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == RESULT_OK) {
            getFolder();
        }else if(requestCode == 1001 && resultCode == RESULT_OK){
            int id = data.getIntExtra("id", -1);

            // A missing id (-1) leaves no mention; id 42 becomes "42".
            at_id = id == -1 ? "" :  id + "";

            at_content = data.getStringExtra("name");
            String contentStr = etComment.getText().toString();
            // The mention is put in front of the existing text and coloured over its own length. A
            // 4-character at_content before "hi" gives a 6-character string with the colour on
            // indices 0 to 4.
            SpannableString spanStr = new SpannableString(at_content + contentStr);
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#57AEFD")), 0, at_content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            etComment.setText(spanStr);
            etComment.setSelection(etComment.getText().toString().length());
        }else if(requestCode == 1002 && resultCode == RESULT_OK){
            int id = data.getIntExtra("id", -1);

            at_id = id == -1 ? "" :  id + "";

            at_content = data.getStringExtra("name");
            String contentStr = etDialogEt.getText().toString();
            SpannableString spanStr = new SpannableString(at_content + contentStr);
            spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#57AEFD")), 0, at_content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            etDialogEt.setText(spanStr);
            etDialogEt.setSelection(etDialogEt.getText().toString().length());
        }
    }

    /**
     * Only shows a toast when any permission is denied; nothing is requested again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //对每一个权限检查授权状态，只要有一个没通过就提示
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.show("请开启相应的权限，否则程序无法正常运行");
                return;
            }
        }
    }


    /**
     * Shows the urlList entries with Glide, using the same placeholder while loading and on error.
     * Each page view is tagged with its position so getItemPosition can find it.
     */
    private class PictureSlideViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urlList == null ? 0 : urlList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, final int position) {

            View view = LayoutInflater.from(MatchDetailsActivity.this).inflate(R.layout.layout_match_picture_detail, null);
            ImageView photoView = view.findViewById(R.id.photo_view);
            view.setTag(position);

            Glide.with(MatchDetailsActivity.this).load(urlList.get(position)).placeholder(R.mipmap.img_default_load).error(R.mipmap.img_default_load).into(photoView);

            viewGroup.addView(view);
            return view;
        }

        //页面的销毁
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // The page at currentPicture reports POSITION_NONE, so notifyDataSetChanged rebuilds
            // only that page and keeps all the others.
            View view = (View) object;
            if (currentPicture == (int) view.getTag()) {
                return POSITION_NONE;
            } else {
                return POSITION_UNCHANGED;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so a plain identity check
            // is enough.
            return view == object;
        }
    }

//评论列表的适配器
    static class CommentParentAdapter extends RecyclerView.Adapter<CommentParentAdapter.MyViewHolder> implements View.OnClickListener, View.OnLongClickListener {
        /**
         * Replaced in the constructor by the activity's list, so changes made by getComment show
         * up after notifyDataSetChanged.
         */
        private List<MatchCommentModel> data = new ArrayList<>();
        private Context mContext;
        private OnRecyclerViewItemClickListener mOnItemClickListener = null;
        private OnLongClickListener longClickListener = null;
        /**
         * Post owner's id, handed on to every child adapter.
         */
        private int memberId;
        private Dialog shareDialog;
        private Dialog failDialog;
        private Dialog conectionDialog;
        private Dialog delcommentDialog;
        private Dialog deltipsDialog;

        private int position_;

        /**
         * showComment sets it right after construction; it is forwarded to the thread detail
         * screen.
         */
        private int matchId;


        public CommentParentAdapter(Context context, List<MatchCommentModel> data, int memberId) {
            this.mContext = context;
            this.data = data;
            this.memberId = memberId;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated without a parent, which is why the view holder sets the row's layout params
            // itself.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item_comment_parent, null);
            MyViewHolder vh = new CommentParentAdapter.MyViewHolder(v);
            return vh;
        }

        /**
         * Fills one comment row. The listeners capture the bound position i, so they refer to the
         * row as it was bound, and notifyDataSetChanged rebinds them.
         */
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int i) {
            //开始设置recyclerview item 的数据
            //获取需要设置布局的item view对象


            Glide.with(mContext).load(MyApplication.IMG_HOST + data.get(i).getImage() + "-avatar200").into(viewHolder.photo);
            viewHolder.tv_name.setText(data.get(i).getNickname());
            viewHolder.tv_time.setText(TimeUtil.stringCut(data.get(i).getCreate_time()));

            // A mention (push_id above 0) appears as "@nickname " before the text, with only the @
            // name coloured; the nickname Ann colours the first 4 characters.
            if(data.get(i).getPush_id() > 0){

                String push_nickname = "@" + data.get(i).getPush_nickname();


                SpannableString spanStr = new SpannableString(push_nickname + " " + data.get(i).getContent());

                spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#57AEFD")), 0, push_nickname.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                viewHolder.tv_content.setText(spanStr);
            }else{
                viewHolder.tv_content.setText(data.get(i).getContent());
            }

            viewHolder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, UserPageActivity.class);
                    intent.putExtra("member_id", data.get(i).getMember_id());
                    mContext.startActivity(intent);
                }
            });
            // A comment with no replies hides the thread block. Otherwise a fresh
            // CommentChildAdapter is built on each bind, and it shows at most five replies.
            int total = data.get(i).getReply_list().size();
            if (total < 1) {
                viewHolder.linearLayout.setVisibility(View.GONE);
            } else {
                viewHolder.linearLayout.setVisibility(View.VISIBLE);
                CommentChildAdapter adapter = new CommentChildAdapter(data.get(i).getReply_list(), memberId);
                viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                viewHolder.recyclerView.setAdapter(adapter);

                adapter.setOnItemClickListener(new CommentChildAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onClick(View view, String type, int postion_item) {
                        if (mOnItemClickListener != null) {
                            // A tap on a reply is reported with this row's position plus the
                            // reply's position, which the activity uses to find the reply's
                            // author.
                            mOnItemClickListener.onItemClick(view, i, postion_item);
                        }
                    }
                });
                // The thread link appears from 3 replies up: 3 replies show it with the count 3,
                // and 2 replies hide it. It opens the thread detail screen with the comment fields
                // and the whole reply list.
                if (total < 3) {
                    viewHolder.tv_more.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_more.setText("查看" + total + "条回复");
                    viewHolder.tv_more.setVisibility(View.VISIBLE);
                    viewHolder.tv_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, CommentDetailActivity.class);
                            intent.putExtra("match_id", matchId);
                            intent.putExtra("reply_id", data.get(i).getComment_id());
                            intent.putExtra("image", MyApplication.IMG_HOST + data.get(i).getImage());
                            intent.putExtra("name", data.get(i).getNickname());
                            intent.putExtra("time", data.get(i).getCreate_time());
                            intent.putExtra("content", data.get(i).getContent());
                            intent.putExtra("replyList", (Serializable) data.get(i).getReply_list());
                            mContext.startActivity(intent);
                        }
                    });
                }
            }

            // onClick and onLongClick read this position tag back. The adapter itself is the
            // listener for every row.
            viewHolder.tv_content.setTag(i);
            viewHolder.tv_content.setOnClickListener(this);
            viewHolder.tv_content.setOnLongClickListener(this);
        }

        @Override
        public int getItemCount() {
            //返回的是数据集合的大小
            return data.size();
        }

        //暴露接口，添加自定义点击事件
        public void setOnItemClickListener(CommentParentAdapter.OnRecyclerViewItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        /**
         * Only a tap on the content text reaches the activity, reported with type "comment".
         */
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            if (mOnItemClickListener != null) {
                switch (view.getId()) {
                    case R.id.tv_content:
                        mOnItemClickListener.onClick(view, "comment", position);
                        break;
                    default:
                        break;
                }
            }
        }

        public void setOnItemLongClickListener(OnLongClickListener longClickListener){
            this.longClickListener = longClickListener;
        }

        /**
         * Reports a long press on a comment's text to the activity with the row position.
         */
        @Override
        public boolean onLongClick(View view) {
            int position = (int) view.getTag();
            if (longClickListener!= null) {
                switch (view.getId()) {
                    case R.id.tv_content:
                        longClickListener.onClick(view, position);
                        break;
                    default:
                        break;
                }
            }
            // Returning true consumes the long press, so the click listener does not also run
            // when the finger lifts.
            return true;
        }

        /**
         * onClick is for taps on a comment, onItemClick for taps on a reply inside its thread.
         */
        public static interface OnRecyclerViewItemClickListener {
            void onClick(View view, String type, int position);
            void onItemClick(View view, int position, int item_position);
        }

        public static interface OnLongClickListener {
            void onClick(View view, int position);
        }
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            TextView tv_time;
            TextView tv_content;
            TextView tv_more;
            RecyclerView recyclerView;
            CircleImageView photo;
            LinearLayout linearLayout;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                // Needed because onCreateViewHolder inflates without a parent, so the layout's own
                // params are lost. Rows fill the width and wrap their height.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                // Also overwrites the adapter's mContext with this item's context.
                mContext = itemView.getContext();
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_content = itemView.findViewById(R.id.tv_content);
                tv_more = itemView.findViewById(R.id.tv_more);
                recyclerView = itemView.findViewById(R.id.rv_reply);
                photo = itemView.findViewById(R.id.cir_photo);
                linearLayout = itemView.findViewById(R.id.ll_reply);
            }

        }

    }

    /**
     * Lists the replies under one comment, each as a coloured name prefix followed by text, and
     * reports taps on a reply's text with its position.
     */
    static class CommentChildAdapter extends RecyclerView.Adapter<CommentChildAdapter.MyViewHolder> implements View.OnClickListener {
        private List<ReplyListModel> data = new ArrayList<>();
        private OnRecyclerViewItemClickListener mOnItemClickListener = null;
        private int memberId;

        public CommentChildAdapter(List<ReplyListModel> data, int memberId) {
            this.data = data;
            this.memberId = memberId;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item_comment_child, null);
            CommentChildAdapter.MyViewHolder vh = new CommentChildAdapter.MyViewHolder(v);
            return vh;
        }

        /**
         * Replies with reply_id 0 or reply_member_id 0 read "name:content" with a grey name. A
         * reply to a member reads the name, a two-character word, the target name and ":content",
         * with both names in blue.
         */
        @Override
        public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int i) {
            //开始设置recyclerview item 的数据
            //获取需要设置布局的item view对象
            String nickname = data.get(i).getNickname();
            SpannableString spanStr;
            if(data.get(i).getReply_id() == 0){

                spanStr = new SpannableString(data.get(i).getNickname() + ":" + data.get(i).getContent());
                spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#919298")), 0, data.get(i).getNickname().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                viewHolder.tv_content.setText(spanStr);
            }else{
                if(data.get(i).getReply_member_id() == 0){
                    spanStr = new SpannableString(data.get(i).getNickname() + ":" + data.get(i).getContent());
                    spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#919298")), 0, data.get(i).getNickname().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                }else{
                    spanStr = new SpannableString(data.get(i).getNickname() + "回复" + data.get(i).getReply_nickname() + ":" + data.get(i).getContent());
                    spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2c6ab9")), 0, data.get(i).getNickname().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    // The second span skips the two-character word: with names of 3 and 2
                    // characters it covers indices 5 to 7.
                    spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#ff2c6ab9")), data.get(i).getNickname().length() + 2, data.get(i).getNickname().length() + 2 + data.get(i).getReply_nickname().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                }

                viewHolder.tv_content.setText(spanStr);
            }



            viewHolder.tv_content.setTag(i);
            viewHolder.tv_content.setOnClickListener(this);
        }

        /**
         * Caps the display at five rows, so 7 replies show the first 5; the parent row's thread
         * link leads to the full list.
         */
        @Override
        public int getItemCount() {
            //最多显示5条回复
            return data.size() <= 5 ? data.size() : 5;
        }

        //暴露接口，添加自定义点击事件
        public void setOnItemClickListener(CommentChildAdapter.OnRecyclerViewItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        /**
         * The tap is reported with type "comment" and the reply position taken from the view tag.
         */
        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            if (mOnItemClickListener != null) {
                switch (view.getId()) {
                    case R.id.tv_content:
                        mOnItemClickListener.onClick(view, "comment", position);
                        break;
                    default:
                        break;
                }
            }
        }


        public static interface OnRecyclerViewItemClickListener {
            void onClick(View view, String type, int position);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_content;
            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_content = itemView.findViewById(R.id.tv_content);
            }
        }
    }


    /**
     * Lists the collect folders with a selected or default icon taken from each model's selected
     * flag. A tap on a name reports its row position with type "item".
     */
    static class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.MyViewHolder> implements View.OnClickListener {
        private List<MatchFolderModel> data = new ArrayList<>();
        private Context mContext;
        private OnRecyclerViewItemClickListener mOnItemClickListener = null;


        public FolderAdapter(Context context, List<MatchFolderModel> data) {
            this.mContext = context;
            this.data = data;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerview_item_match_folder, null);
            FolderAdapter.MyViewHolder vh = new FolderAdapter.MyViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder viewHolder, int i) {
            //开始设置recyclerview item 的数据
            //获取需要设置布局的item view对象
            viewHolder.tv_name.setText(data.get(i).getName());

            viewHolder.tv_name.setTag(i);
            // The icon follows the model flag only, so the activity must update the flags and then
            // call notifyDataSetChanged.
            if (data.get(i).getSelected()) {
                viewHolder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_folder_selected), null);
            } else {
                viewHolder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_folder_default), null);
            }
            viewHolder.tv_name.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            //返回的是数据集合的大小
            return data.size();
        }

        //暴露接口，添加自定义点击事件
        public void setOnItemClickListener(FolderAdapter.OnRecyclerViewItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        @Override
        public void onClick(View view) {
            int position = (int) view.getTag();
            if (mOnItemClickListener != null) {
                switch (view.getId()) {
                    case R.id.tv_name:
                        mOnItemClickListener.onClick(view, "item", position);
                    default:
                        break;
                }
            }
        }

        public static interface OnRecyclerViewItemClickListener {
            void onClick(View view, String type, int position);
        }


        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            public MyViewHolder(@NonNull View itemView) {
                super(itemView);

                // Also overwrites the adapter's mContext with this item's context, which
                // onBindViewHolder then uses to load the icons.
                mContext = itemView.getContext();

                tv_name = itemView.findViewById(R.id.tv_name);

            }
        }
    }

}
