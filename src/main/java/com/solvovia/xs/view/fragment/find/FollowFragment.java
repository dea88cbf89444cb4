/*
 * Shows a paged feed of posts from members the user follows, or a list of recommended members when
 * the first page of the user's own follow list comes back empty. A refresh calls getMineFollow,
 * which either pages the feed into followModelList through FollowAdapter or fills mData through
 * RecommendAttentionAdapter. Taps on a feed item are routed by their ViewName to a details screen,
 * a folder-based collect flow, a reused share popup, or a comment popup with paged comments,
 * replies, one @-mention and deletion. These flows share selectedPosition, which every feed tap
 * overwrites, so each later network callback acts on the most recently tapped item. Three nested
 * adapters draw top-level comments, their replies and collect folders.
 */
package com.solvovia.xs.view.fragment.find;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.ShareUtil;
import com.solvovia.xs.app.utils.StringUtil;
import com.solvovia.xs.app.utils.TimeUtil;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.utils.ViewUtil;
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
import com.solvovia.xs.model.find.FollowModel;
import com.solvovia.xs.model.find.MatchDetailsModel;
import com.solvovia.xs.model.mine.HimFollowModel;
import com.solvovia.xs.view.activity.MainActivity;
import com.solvovia.xs.view.activity.find.CommentDetailActivity;
import com.solvovia.xs.view.activity.mine.UserPageActivity;
import com.solvovia.xs.view.activity.ranking.FoundCollectActivity;
import com.solvovia.xs.view.activity.ranking.MatchDetailsActivity;
import com.solvovia.xs.view.activity.ranking.MatchDetailsRelationActivity;
import com.solvovia.xs.view.activity.ranking.ReportActivity;
import com.solvovia.xs.view.activity.ranking.SharePosterActivity;
import com.solvovia.xs.view.adapter.FollowAdapter;
import com.solvovia.xs.view.adapter.RecommendAttentionAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 发现-关注
 */

public class FollowFragment extends Fragment {

    /**
     * Wraps the feed list. Pull-to-refresh calls initData and load-more calls addData. It is
     * hidden whenever the recommendation list is shown, and the reverse also holds.
     */
    @BindView(R.id.follow_fragment_sr)
    SmartRefreshLayout sr_follow;
    @BindView(R.id.follow_fragment_rv)
    RecyclerView rv_follow;
    /**
     * Recommended members, shown with followFragmentMember only when the user follows nobody on
     * the first page of getMineFollow.
     */
    @BindView(R.id.rv_recommend_member)
    RecyclerView rvRecommendMember;
    /**
     * Refresh layout around the recommendation list. Its pull also calls initData, so either
     * list's refresh re-decides which of the two lists is visible.
     */
    @BindView(R.id.follow_fragment_member)
    SmartRefreshLayout followFragmentMember;
    /**
     * Adapter and backing list for recommended members. getData refills mData in place because the
     * adapter keeps this same list reference.
     */
    private RecommendAttentionAdapter adapter;
    private List<HimFollowModel> mData;

    /**
     * True while a load-more request for the feed is in flight. getFollow's failure path,
     * showFollow and stopRefresh read it to choose between appending and replacing, and between
     * finishing a load-more and a refresh. addData sets it, and initData and a successful comment
     * deletion clear it.
     */
    private boolean isLoadMore = false;
    /**
     * Feed page number, starting at 1. Keep it apart from currentpage, which pages comments inside
     * the comment popup.
     */
    private int currentPage = 1;
    private List<FollowModel> followModelList = new ArrayList<>();
    private FollowAdapter mAdapter;
    /**
     * Shown on a refresh whose feed page is empty. A load-more never shows it.
     */
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    //分享
    private View contentView;
    /**
     * Share popup and its inflated content. Both stay null until the first FORWORD tap builds
     * them, and they are then reused for every later item.
     */
    private PopupWindow popupWindow;
    private int index;
    //评论
    private PopupWindow commentPopup;
    /**
     * Comment popup and its adapter, built on the first COMMENT tap and reused for every later
     * feed item.
     */
    private CommentParentAdapter commentAdapter;
    /**
     * Comment id that the next sent comment replies to. The popup's own comment button sets it to
     * 0 for a top-level comment, and tapping a comment sets it to that comment's id.
     */
    private int replyId = 0;
    /**
     * Load-more layout inside the comment popup. It is null until the popup is first built, which
     * is why the comment callbacks test it before use.
     */
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Comment page number. Each open, each successful new comment and each deletion sets it to 1.
     * Load-more increments it, and a failed load-more decrements it back.
     */
    private int currentpage = 0;
    private CommentDialog commentDialog;
    /**
     * Comments shown by commentAdapter. A page-1 response clears it first, and later pages append.
     */
    private List<MatchCommentModel> matchCommentModelList;
    /**
     * State of the single @-mention. An empty at_id means no mention. at_content is the mention
     * text placed at the front of the input. Both are reset when the dialog is dismissed and after
     * a comment is sent successfully.
     */
    private String at_id = "";
    private String at_content = "";
    private EditText etDialogEt;
    /**
     * Label in the comment popup that shows the item's comment count, set each time the popup
     * opens and after a comment is added or deleted.
     */
    TextView title;
    //目前在评论等列表位置
    private int selectedPosition;
    //删除评论
    private Dialog delcommentDialog;
    /**
     * Second, confirming step of comment deletion, opened from delcommentDialog.
     */
    private Dialog deltipsDialog;
    /**
     * Id of the last long-pressed comment, kept as a String because del_comment takes it in that
     * form. Only the confirm button of deltipsDialog reads it.
     */
    private String commentid;
    //搭配详情
    private MatchDetailsModel detailsModel;
    private boolean isLike = false;
    private int likeQty = 0;
    private int collectQty = 0;
    private int commentQty = 0;
    //收藏
    private boolean isCollect = false;
    private Dialog conectionDialog;    //选择收藏夹dialog
    private FolderAdapter folderAdapter;
    /**
     * Folder id used for collecting. 0 means no folder is chosen, and collectInFolder refuses to
     * send in that case. The item's stored group, a folder tap, or getFolder's single-folder
     * default sets it.
     */
    private int group_id = 0;
    private List<MatchFolderModel> matchFolderModelList;

    /**
     * Static sizes, so every instance of this fragment shares them and each onCreateView
     * overwrites them. initResource computes them, and initconectionDialog reads dialogWidth and
     * dialogHeight, so initResource must run first.
     */
    private static int dialogHeight;
    private static int dialogWidth;
    private static int WidthSize;

    /**
     * Builds the view and every dialog up front, but loads no data here. The first load comes from
     * onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow, container, false);
        // ButterKnife fills the @BindView fields here, and everything below dereferences them, so
        // this bind must come first.
        ButterKnife.bind(this, view);
        // Must run before the dialog builders: it creates matchFolderModelList and
        // matchCommentModelList and sets the static dialog sizes that initconectionDialog applies.
        initResource();
        //评论输入框
        initCommentDialog();
        //分享
        initSharePopwindow();
        //删除评论
        initdelDialog();
        //删除提示
        initdeltipsDialog();
        //选择收藏夹
        initconectionDialog();
        return view;
    }

    private void initResource() {
        // Example: on a screen 1920 pixels tall, dialogHeight becomes 960. dialogWidth is the
        // screen width minus what ViewUtil.dip2px returns for 70.
        WidthSize = ViewUtil.getScreenWidth(getContext());
        dialogWidth = WidthSize - ViewUtil.dip2px(getContext(), 70);
        dialogHeight = ViewUtil.getScreenHeight(getContext()) / 2;
        matchFolderModelList = new ArrayList<>();
        matchCommentModelList = new ArrayList<>();

        rvRecommendMember.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both refresh layouts route to initData, so a pull always restarts at page 1 and runs the
        // follow-list check again.
        sr_follow.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initData();
            }
        });
        sr_follow.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                addData();
            }
        });


        followFragmentMember.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });

        // A new empty list is created before the adapter so that mAdapter and this field share one
        // instance from here on.
        followModelList = new ArrayList<>();
        mAdapter = new FollowAdapter(getContext(), followModelList);
        // One listener handles every tappable part of a feed row. The adapter reports which part
        // was tapped as a ViewName.
        mAdapter.setOnItemClickListener(new FollowAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, FollowAdapter.ViewName viewName, int position) {
                // Recorded first because the share, comment, collect and delete flows read
                // selectedPosition later, from their own callbacks.
                selectedPosition = position;
                switch (viewName) {
                    case CONTETNT:
                        // Opens the item's details with request code 1001. onActivityResult
                        // reloads the feed from page 1 when that screen returns, whatever its
                        // result code.
                        Intent intent = new Intent(getContext(), MatchDetailsActivity.class);
                        intent.putExtra("match_id", followModelList.get(position).getMatch_id());
                        startActivityForResult(intent, 1001);
                        break;
                    case COLLECT:
                        // The item's group and collect flag are read before deciding. An item
                        // already collected goes straight to collectInFolder, which toggles it off
                        // on the server using the item's stored group. Otherwise the folder picker
                        // opens and getFolder refreshes its list.
                        group_id = followModelList.get(selectedPosition).getGroup_id();
                        isCollect = followModelList.get(selectedPosition).getIs_collect() == 1;
                        selectedPosition = position;
                        if (isCollect) {
                            collectInFolder();
                        } else {
                            conectionDialog.show();
                            getFolder();
                        }
                        break;
                    case FORWORD:
                        index = position;
                        // The share popup and its handlers are built once. The handlers read
                        // selectedPosition when tapped, so they act on the item that most recently opened
                        // the popup.
                        if (popupWindow == null) {
                            // The popup is as wide as the screen and only as tall as its content.
                            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_match_sharing, null, false);
                            popupWindow = new PopupWindow(contentView, ViewUtil.getScreenWidth(getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
                            TextView dismiss = contentView.findViewById(R.id.dialog_collocation_tv_diss);
                            dismiss.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupWindow.dismiss();
                                }
                            });

                            // Report and poster rows pass the match id of the item at
                            // selectedPosition to their screens, then close the popup.
                            LinearLayout lay = contentView.findViewById(R.id.dialog_collocation_lay_report);
                            lay.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), ReportActivity.class);
                                    intent.putExtra("match_id", followModelList.get(selectedPosition).getMatch_id());
                                    startActivity(intent);
                                    dismissPopWindow();
                                }
                            });

                            LinearLayout linearLayout = contentView.findViewById(R.id.dialog_collocation_lay_shared);
                            linearLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), SharePosterActivity.class);
                                    intent.putExtra("match_id", followModelList.get(selectedPosition).getMatch_id());
                                    startActivity(intent);
                                    dismissPopWindow();
                                }
                            });
                            // Copies the post's share link to the clipboard and leaves the popup
                            // open. Example: with match id 42 the text is SHARE_MATCH followed by
                            // "?device=0&match_id=42".
                            LinearLayout linearcopy = contentView.findViewById(R.id.dialog_collocation_lay_copy);
                            linearcopy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ClipboardManager copy = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                    ClipData clipData = ClipData.newPlainText("text", MyApplication.SHARE_MATCH + "?device=0&match_id=" + followModelList.get(selectedPosition).getMatch_id());
                                    copy.setPrimaryClip(clipData);
                                    ToastUtil.show("复制成功");
                                }
                            });

                            LinearLayout linear_delete = contentView.findViewById(R.id.dialog_collocation_lay_delete);
                            if (followModelList.get(selectedPosition).getMember_id() == UserUtil.getUserInfo().getId()) {
                                linear_delete.setVisibility(View.VISIBLE);
                                linear_delete.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            } else {
                                linear_delete.setVisibility(View.INVISIBLE);
                            }
                            // Each share target builds the same four values: a fixed title, the
                            // post text, the image URL made of IMG_HOST plus the image path plus
                            // the "-match536" suffix, and the share link. get_forward reports the
                            // forward to the server without waiting for the share result. The
                            // share result is only logged, and the popup closes as soon as the
                            // share starts.
                            LinearLayout linearwx = contentView.findViewById(R.id.dialog_collocation_lay_wechat);
                            linearwx.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String title = "我在衣型给你分享了一个最新搭配！";
                                    String info = followModelList.get(selectedPosition).getContent();
                                    String imgUrl = MyApplication.IMG_HOST + followModelList.get(selectedPosition).getMatch_image() + "-match536";
                                    String targertUrl = MyApplication.SHARE_MATCH + "?device=0&match_id=" + followModelList.get(selectedPosition).getMatch_id();

                                    // Only this target reports a failed get_forward through
                                    // UserUtil.fail. The other targets ignore forward failures.
                                    HttpClient.getInstance().get_forward(followModelList.get(selectedPosition).getMatch_id(), new NormalHttpCallBack<ResponseModel<Void>>() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(ResponseModel<Void> voidResponseModel) {

                                        }

                                        @Override
                                        public void onFail(String reason) {
                                            UserUtil.fail(getContext(), reason);
                                        }
                                    });
                                    // The SHARE_MEDIA.WEIXIN target goes through ShareUtil.share.
                                    // The listener's four callbacks only write to the log, so the
                                    // feed's forward count is not changed locally.
                                    ShareUtil.share(SHARE_MEDIA.WEIXIN, getActivity(), title, info, imgUrl, targertUrl, new UMShareListener() {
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
                                    popupWindow.dismiss();
                                }
                            });

                            // Same steps as the SHARE_MEDIA.WEIXIN row, but sent through
                            // ShareUtil.shareToPengyouquan, which takes no SHARE_MEDIA argument.
                            LinearLayout linearpy = contentView.findViewById(R.id.dialog_collocation_lay_penyouquan);
                            linearpy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String title = "我在衣型给你分享了一个最新搭配！";
                                    String info = followModelList.get(selectedPosition).getContent();
                                    String imgUrl = MyApplication.IMG_HOST + followModelList.get(selectedPosition).getMatch_image() + "-match536";
                                    String targertUrl = MyApplication.SHARE_MATCH + "?device=0&match_id=" + followModelList.get(selectedPosition).getMatch_id();

                                    HttpClient.getInstance().get_forward(followModelList.get(selectedPosition).getMatch_id(), new NormalHttpCallBack<ResponseModel<Void>>() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(ResponseModel<Void> voidResponseModel) {

                                        }

                                        @Override
                                        public void onFail(String reason) {

                                        }
                                    });
                                    ShareUtil.shareToPengyouquan(getActivity(), title, info, imgUrl, targertUrl, new UMShareListener() {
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
                                    popupWindow.dismiss();
                                }
                            });

                            // Same steps as the other share rows, with SHARE_MEDIA.SINA as the
                            // target.
                            LinearLayout linearwb = contentView.findViewById(R.id.dialog_collocation_lay_weibo);
                            linearwb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String title = "我在衣型给你分享了一个最新搭配！";
                                    String info = followModelList.get(selectedPosition).getContent();
                                    String imgUrl = MyApplication.IMG_HOST + followModelList.get(selectedPosition).getMatch_image() + "-match536";
                                    String targertUrl = MyApplication.SHARE_MATCH + "?device=0&match_id=" + followModelList.get(selectedPosition).getMatch_id();
                                    HttpClient.getInstance().get_forward(followModelList.get(selectedPosition).getMatch_id(), new NormalHttpCallBack<ResponseModel<Void>>() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(ResponseModel<Void> voidResponseModel) {

                                        }

                                        @Override
                                        public void onFail(String reason) {

                                        }
                                    });
                                    ShareUtil.share(SHARE_MEDIA.SINA, getActivity(), title, info, imgUrl, targertUrl, new UMShareListener() {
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
                                    popupWindow.dismiss();
                                }
                            });

                            // Same steps as the other share rows, with SHARE_MEDIA.QQ as the
                            // target.
                            LinearLayout linearLayout1 = contentView.findViewById(R.id.dialog_collocation_lay_qq);
                            linearLayout1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String title = "我在衣型给你分享了一个最新搭配！";
                                    String info = followModelList.get(selectedPosition).getContent();
                                    String imgUrl = MyApplication.IMG_HOST + followModelList.get(selectedPosition).getMatch_image() + "-match536";
                                    String targertUrl = MyApplication.SHARE_MATCH + "?device=0&match_id=" + followModelList.get(selectedPosition).getMatch_id();
                                    HttpClient.getInstance().get_forward(followModelList.get(selectedPosition).getMatch_id(), new NormalHttpCallBack<ResponseModel<Void>>() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(ResponseModel<Void> voidResponseModel) {

                                        }

                                        @Override
                                        public void onFail(String reason) {

                                        }
                                    });
                                    ShareUtil.share(SHARE_MEDIA.QQ, getActivity(), title, info, imgUrl, targertUrl, new UMShareListener() {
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
                                    popupWindow.dismiss();
                                }
                            });

                            // Same steps as the other share rows, with SHARE_MEDIA.QZONE as the
                            // target.
                            LinearLayout linearLayout2 = contentView.findViewById(R.id.dialog_collocation_lay_qq_zone);
                            linearLayout2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String title = "我在衣型给你分享了一个最新搭配！";
                                    String info = followModelList.get(selectedPosition).getContent();
                                    String imgUrl = MyApplication.IMG_HOST + followModelList.get(selectedPosition).getMatch_image() + "-match536";
                                    String targertUrl = MyApplication.SHARE_MATCH + "?device=0&match_id=" + followModelList.get(selectedPosition).getMatch_id();
                                    HttpClient.getInstance().get_forward(followModelList.get(selectedPosition).getMatch_id(), new NormalHttpCallBack<ResponseModel<Void>>() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(ResponseModel<Void> voidResponseModel) {

                                        }

                                        @Override
                                        public void onFail(String reason) {

                                        }
                                    });
                                    ShareUtil.share(SHARE_MEDIA.QZONE, getActivity(), title, info, imgUrl, targertUrl, new UMShareListener() {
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
                                    popupWindow.dismiss();
                                }
                            });

                            // A non-null background drawable together with setOutsideTouchable
                            // lets a tap outside the popup dismiss it.
                            popupWindow.setOutsideTouchable(true);
                            popupWindow.setTouchable(true);
                            popupWindow.setAnimationStyle(R.style.MyPopWindowAnim);
                            popupWindow.setBackgroundDrawable(new ColorDrawable());
                        }
                        // The popup is reused across items, so the delete row's visibility is
                        // re-evaluated here on every open for the current item's owner.
                        LinearLayout linear_delete = contentView.findViewById(R.id.dialog_collocation_lay_delete);
                        linear_delete.setVisibility(followModelList.get(selectedPosition).getMember_id() == UserUtil.getUserInfo().getId() ? View.VISIBLE : View.INVISIBLE);
                        // Shown once built, so the first tap opens it too.
                        showPopWindow();
                        break;
                    case COMMENT:
                        // Built once. Its handlers read selectedPosition and matchCommentModelList
                        // at the time they fire, so one popup serves whichever item opened it
                        // last.
                        if (commentPopup == null) {
                            commentAdapter = new CommentParentAdapter(getContext(), matchCommentModelList, followModelList.get(position).getMember_id());
                            final View popupView = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_match_comment, null, false);
                            // The last argument makes the popup focusable. Its height is four
                            // fifths of the screen after integer division: a 1999-pixel screen
                            // gives 1999 / 5 = 399, then 399 * 4 = 1596.
                            commentPopup = new PopupWindow(popupView, ViewUtil.getScreenWidth(getContext()), ViewUtil.getScreenHeight(getContext()) / 5 * 4, true);
                            title = popupView.findViewById(R.id.tv_number);
                            RecyclerView recyclerView = popupView.findViewById(R.id.rv_comment);
                            smartRefreshLayout = popupView.findViewById(R.id.smart_refresh);
                            // Only load-more is enabled. Page 1 is always fetched directly when
                            // the popup opens or when comments change.
                            smartRefreshLayout.setEnableRefresh(false);
                            smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                                @Override
                                public void onLoadMore(RefreshLayout refreshLayout) {
                                    // The page is advanced before the request, and onFail steps it
                                    // back so that a retry asks for the same page again.
                                    currentpage++;
                                    // Requests 20 comments per page for the item at
                                    // selectedPosition.
                                    HttpClient.getInstance().match_comment_get(20, "", followModelList.get(selectedPosition).getMatch_id(), "", currentpage, new NormalHttpCallBack<ResponseModel<PageData<MatchCommentModel>>>() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onSuccess(ResponseModel<PageData<MatchCommentModel>> pageDataResponseModel) {
                                            if (smartRefreshLayout != null) {
                                                // A page shorter than 20 marks the end. For example,
                                                // 13 returned comments disable further load-more.
                                                if (pageDataResponseModel.getData().getData().size() < 20) {
                                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                                }
                                                smartRefreshLayout.finishLoadMore(500);
                                            }
                                            // Only a page-1 response replaces the list. Later
                                            // pages append to it.
                                            if (currentpage == 1) {
                                                matchCommentModelList.clear();
                                            }
                                            matchCommentModelList.addAll(pageDataResponseModel.getData().getData());
                                            if (commentAdapter != null) {
                                                commentAdapter.notifyDataSetChanged();
                                            }
                                        }

                                        @Override
                                        public void onFail(String reason) {
                                            currentpage--;
                                            smartRefreshLayout.finishLoadMore(500);
                                        }
                                    });
                                }
                            });
                            // The popup's comment button starts a top-level comment, so replyId is
                            // reset to 0.
                            LinearLayout linearLayout = popupView.findViewById(R.id.ll_comment);
                            linearLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    replyId = 0;
                                    showDialog();
                                }
                            });
                            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                            commentAdapter.setOnItemClickListener(new CommentParentAdapter.OnRecyclerViewItemClickListener() {
                                @Override
                                public void onClick(View view, String type, int position) {
                                    // Tapping a comment's text starts a reply to that comment.
                                    if (type.equals("comment")) {
                                        replyId = matchCommentModelList.get(position).getComment_id();
                                        showDialog();
                                    }
                                }
                            });
                            commentAdapter.setOnItemLongClickListener(new CommentParentAdapter.OnLongClickListener() {
                                @Override
                                public void onClick(View view, int position) {
                                    // commentid is recorded for any long-pressed comment, but the
                                    // delete dialog opens only when the comment's member id equals
                                    // the signed-in user's id.
                                    commentid = String.valueOf(matchCommentModelList.get(position).getComment_id());
                                    if (matchCommentModelList.get(position).getMember_id() == UserUtil.getUserInfo().getId()) {
                                        delcommentDialog.show();
                                    }
                                }
                            });
                            recyclerView.setAdapter(commentAdapter);
                        }
                        // Reached on every open, whether or not the popup was just built.
                        commentAdapter.memberId = followModelList.get(position).getMember_id();
                        // Example: an item with comment_qty 8 shows "共8条评论".
                        title.setText("共" + followModelList.get(position).getComment_qty() + "条评论");
                        commentPopup.setAnimationStyle(R.style.MyPopWindowAnim);
                        commentPopup.setBackgroundDrawable(new ColorDrawable());
                        // The popup is shown at the bottom using a freshly inflated layout as its
                        // anchor.
                        View parentView = LayoutInflater.from(getContext()).inflate(R.layout.activity_match_details_, null);
                        commentPopup.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                        // The argument currentpage = 1 both resets the field and passes 1, so the
                        // response takes the page-1 branch and replaces any comments left over
                        // from the previously opened item.
                        HttpClient.getInstance().match_comment_get(20, "", followModelList.get(position).getMatch_id(), "", currentpage = 1, new NormalHttpCallBack<ResponseModel<PageData<MatchCommentModel>>>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(ResponseModel<PageData<MatchCommentModel>> pageDataResponseModel) {
                                if (smartRefreshLayout != null) {
                                    if (pageDataResponseModel.getData().getData().size() < 20) {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                    smartRefreshLayout.finishLoadMore(500);
                                }
                                if (currentpage == 1) {
                                    matchCommentModelList.clear();
                                }
                                matchCommentModelList.addAll(pageDataResponseModel.getData().getData());
                                if (commentAdapter != null) {
                                    commentAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFail(String reason) {
                                smartRefreshLayout.finishLoadMore(500);
                            }
                        });
                        // Redraws the feed right after the popup opens, before the comments
                        // arrive.
                        mAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        });
        rv_follow.setAdapter(mAdapter);
        mData = new ArrayList<>();
        rv_follow.setLayoutManager(new LinearLayoutManager(getContext()));
        // The recommendation adapter shares mData with this fragment, so follow-state changes made
        // on the models appear once a row is rebound.
        adapter = new RecommendAttentionAdapter(getContext(), mData, false);
        rvRecommendMember.setAdapter(adapter);
        adapter.setOnItemClickListener(new RecommendAttentionAdapter.onItemClickListen() {
            @Override
            public void onClick(View view, int position) {
                // The follow button toggles the member's state: is_follow of 0 sends a follow, and
                // any other value sends an unfollow.
                if (view.getId() == R.id.tv_focus_on) {
                    if (mData.get(position).getIs_follow() == 0) {
                        followMember(mData.get(position).getMember_id(), view, position);
                    } else {
                        cancelFollowMember(mData.get(position).getMember_id(), view, position);
                    }

                } else if (view.getId() == R.id.title) {
                    // Opens the member's page with request code 1003.
                    Intent intent = new Intent(getContext(), UserPageActivity.class);
                    intent.putExtra("member_id", mData.get(position).getMember_id());
                    startActivityForResult(intent, 1003);
                } else if (view.getId() == R.id.rl_title) {
                    // Builds a "follow all" request from every recommended member not yet
                    // followed. Example: members 5, 6 and 7 with is_follow of 0, 1 and 0 give the
                    // list [5, 7], which Gson turns into the JSON text "[5,7]".
                    List<Integer> integerList = new ArrayList<>();
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).getIs_follow() == 0) {
                            integerList.add(mData.get(i).getMember_id());
                        }
                    }

                    Gson gson = new Gson();
                    oneKeyFollow(gson.toJson(integerList));
                } else if (view.getId() == R.id.ll_view) {
                    // The row opens the member's page only when the host activity is a
                    // MainActivity.
                    if (getActivity() instanceof MainActivity) {
                        Intent intent = new Intent(getContext(), UserPageActivity.class);
                        intent.putExtra("member_id", mData.get(position).getMember_id());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Used by the report and poster rows, which close the popup after starting their screens.
     */
    private void dismissPopWindow() {
        if (popupWindow.isShowing() && popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Shows the share popup at the bottom of the screen, anchored to a freshly inflated layout. It
     * does nothing until the popup has been built.
     */
    private void showPopWindow() {
        final View parentView = LayoutInflater.from(getContext()).inflate(R.layout.activity_match_details_, null);
        if (popupWindow != null) {
            popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Fetches one feed page of 15 items for currentPage and hands it to showFollow, which appends
     * or replaces according to isLoadMore.
     */
    private void getFollow() {
        //搭配需传分页大小，默认15
        HttpClient.getInstance().get_follow("15", String.valueOf(currentPage), new NormalHttpCallBack<ResponseModel<PageData<FollowModel>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<PageData<FollowModel>> pageDataResponseModel) {

                showFollow(pageDataResponseModel.getData().getData());
                stopRefresh();
            }

            @Override
            public void onFail(String reason) {
                // A failed load-more steps currentPage back so that the next load-more requests
                // the same page again. A failed refresh leaves it at 1.
                if (isLoadMore) currentPage--;
                stopRefresh();
                UserUtil.fail(getContext(), reason);
            }
        });
    }

    /**
     * 获取我的关注
     */
    private void getMineFollow() {
        // Decides which list to show. A non-empty page of the user's own follows means the feed is
        // fetched. An empty one switches the screen to recommendations.
        HttpClient.getInstance().get_minefollow(String.valueOf(currentPage), new NormalHttpCallBack<ResponseModel<PageData<HimFollowModel>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<PageData<HimFollowModel>> pageDataResponseModel) {
                // Example: if the user follows at least one member, getFollow runs; if the page is
                // empty, the feed views are hidden and getData loads recommended members.
                if (pageDataResponseModel.getData().getData().size() > 0) {
                    getFollow();
                } else {
                    rvRecommendMember.setVisibility(View.VISIBLE);
                    followFragmentMember.setVisibility(View.VISIBLE);
                    tvEmpty.setVisibility(View.GONE);
                    sr_follow.setVisibility(View.GONE);
                    rv_follow.setVisibility(View.GONE);
                    getData();
                }
                // Ends the refresh indicators now. When getFollow was started, its own callback
                // calls stopRefresh again once the feed arrives.
                stopRefresh();
            }

            @Override
            public void onFail(String reason) {
                stopRefresh();
                UserUtil.fail(getContext(), reason);
            }
        });
    }

    //获取推荐关注的人
    private void getData() {
        // Replaces the recommended members with the server's list. A failure leaves the current
        // list unchanged and shows no message.
        HttpClient.getInstance().get_recommend_member(new NormalHttpCallBack<ResponseModel<List<HimFollowModel>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<List<HimFollowModel>> listResponseModel) {
                if (!mData.isEmpty()) {
                    mData.clear();
                }
                mData.addAll(listResponseModel.getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String reason) {

            }
        });
    }

    /**
     * On success, updates the model and restyles the tapped button directly, with no adapter
     * notify. v and pos must still refer to the same row when the response arrives.
     */
    private void followMember(int id, View v, final int pos) {
        HttpClient.getInstance().follow_member(id, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<Void> voidResponseModel) {
                mData.get(pos).setIs_follow(1);
                v.setBackground(getResources().getDrawable(R.drawable.shape_radius_gray));
                // A member who already follows the user (been_follow == 1) is labelled as a mutual
                // follow. Otherwise the button reads as followed.
                if (mData.get(pos).getBeen_follow() == 1) {
                    //相互关注
                    ((TextView) v).setText("相互关注");
                } else {
                    ((TextView) v).setText("已关注");
                }
            }

            @Override
            public void onFail(String reason) {
                UserUtil.fail(getContext(), reason);
            }
        });
    }

    private void oneKeyFollow(String id) {
        HttpClient.getInstance().oneKey_follow_member(id, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<Void> voidResponseModel) {
                // After the server accepts, every recommended member still marked 0 is marked
                // followed locally, and the list is redrawn.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getIs_follow() == 0) {
                        mData.get(i).setIs_follow(1);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFail(String reason) {
                UserUtil.fail(getContext(), reason);
            }
        });
    }

    /**
     * Reverses followMember: marks the model unfollowed and restores the button's yellow style and
     * plain follow label.
     */
    private void cancelFollowMember(int id, View v, final int pos) {
        HttpClient.getInstance().cancel_follow_member(id, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<Void> voidResponseModel) {
                mData.get(pos).setIs_follow(0);
                v.setBackground(getResources().getDrawable(R.drawable.shape_radius_yellow2));
                ((TextView) v).setText("关注");
            }

            @Override
            public void onFail(String reason) {
                UserUtil.fail(getContext(), reason);
            }
        });
    }

    //显示关注搭配
    private void showFollow(List<FollowModel> followlists) {
        // Any feed response switches the screen to the feed views, even when the page is empty.
        rvRecommendMember.setVisibility(View.GONE);
        followFragmentMember.setVisibility(View.GONE);
        sr_follow.setVisibility(View.VISIBLE);
        rv_follow.setVisibility(View.VISIBLE);
        if (isLoadMore) {
            // An empty load-more page only marks the end and returns, so the existing items
            // remain.
            if (followlists.size() < 1) {
                sr_follow.finishLoadMoreWithNoMoreData();
                return;
            } else {
                followModelList.addAll(followlists);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // On a refresh, the empty-state text follows the page size, and the list is replaced
            // with the new page.
            if (followlists.size() < 1) {
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                tvEmpty.setVisibility(View.GONE);
            }
            followModelList.clear();
            followModelList.addAll(followlists);
            mAdapter.notifyDataSetChanged();
        }

    }

    //界面数据(回调)
    private void addData() {
        // The flag and page must be set before getFollow, because getFollow sends currentPage and
        // its callbacks read isLoadMore.
        isLoadMore = true;
        currentPage++;
        getFollow();
    }

    private void initData() {
        currentPage = 1;
        isLoadMore = false;
        // Re-enables load-more after an earlier load-more reported no more data, so a refreshed
        // feed can page again.
        sr_follow.setNoMoreData(false);
        getMineFollow();
    }

    /**
     * Ends whichever indicator the current request started, after a 500 ms delay. The
     * recommendation list's refresh is always finished too, since its pull also leads here.
     */
    private void stopRefresh() {
        if (isLoadMore) {
            sr_follow.finishLoadMore(500);
        } else {
            sr_follow.finishRefresh(500);
        }
        followFragmentMember.finishRefresh(500);
    }

    //评论dialog配置
    private void showDialog() {
        // Requires commentDialog, which initCommentDialog creates in onCreateView. Every call sets
        // the listeners below again, replacing those set by the earlier call.
        commentDialog.show();
        etDialogEt = commentDialog.getEditText();
        // Dismissing the dialog in any way drops the mention and clears the typed text.
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                at_id = at_content = "";
                etDialogEt.setText("");
            }
        });
        commentDialog.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one mention is allowed: the person picker opens with request code 1002 only
                // while at_id is empty.
                if (StringUtil.isEmpty(at_id)) {
                    startActivityForResult(new Intent(getContext(), MatchDetailsRelationActivity.class), 1002);
                } else {
                    ToastUtil.show("评论只能@1个人");
                }
            }
        });

        etDialogEt.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action submits. Any other editor action returns false
                // and is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String comment = etDialogEt.getText().toString().trim();
                    if (StringUtil.isEmpty(comment)) {
                        ToastUtil.show("评论内容不能为空");
                        return true;
                    }
                    // With a mention present, the text before the first space is taken as the
                    // mention and the rest as the comment. Example: "@Bo nice fit" splits into
                    // "@Bo" and "nice fit", and only "nice fit" is sent.
                    String[] tmp = comment.split(" ", 2);

                    // A mention with no text after it is rejected. This branch returns false, so
                    // the send action is not consumed.
                    if (!at_id.isEmpty() && tmp.length < 2) {
                        ToastUtil.show("评论内容不能为空");
                        return false;
                    }

                    comment(replyId, at_id.isEmpty() ? comment : tmp[1]);
                    return true;
                }
                return false;
            }
        });

        etDialogEt.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //点击删除键
                if (keyCode == 67) {
                    String text = etDialogEt.getText().toString();
                    //获取光标位置
                    int cursorPosition = etDialogEt.getSelectionStart();
                    //如果有@信息时候点击删除键
                    if (!StringUtil.isEmpty(at_content) && cursorPosition <= at_content.length()) {
                        // String.replace removes every occurrence of the mention text, not only
                        // the prefix.
                        etDialogEt.setText(text.replace(at_content, ""));
                        //改变光标位置
                        etDialogEt.setSelection(etDialogEt.getText().toString().length());
                        at_content = "";
                        at_id = "";
                    }
                }
                // Returning false leaves the key event unconsumed, so the view's own handling of
                // the key still runs.
                return false;
            }
        });

        // Places the input dialog at the bottom of the screen and sets its width to the full
        // screen width.
        commentDialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams windowManager = commentDialog.getWindow().getAttributes();
        windowManager.width = ViewUtil.getScreenWidth(getContext());
        commentDialog.getWindow().setAttributes(windowManager);
    }

    private void comment(final int id, String comment) {
        // Posts to the feed item at selectedPosition. id is the comment being replied to, or 0 for a
        // top-level comment.
        HttpClient.getInstance().match_comment(followModelList.get(selectedPosition).getMatch_id(), id, at_id, comment, 0, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<Void> voidResponseModel) {
                // After a successful post, the item's comment count is raised by one locally
                // instead of reloading the feed.
                ToastUtil.show("评论成功");
                int comemntqty = followModelList.get(selectedPosition).getComment_qty();
                followModelList.get(selectedPosition).setComment_qty(comemntqty + 1);
                mAdapter.notifyDataSetChanged();
                if (commentPopup != null && commentPopup.isShowing()) {
                    title.setText("共" + followModelList.get(selectedPosition).getComment_qty() + "条评论");
                    // If the popup is open, its title is updated and page 1 is fetched again, so
                    // the new comment appears in the list.
                    currentpage = 0;
                    HttpClient.getInstance().match_comment_get(20, "", followModelList.get(selectedPosition).getMatch_id(), "", currentpage = 1, new NormalHttpCallBack<ResponseModel<PageData<MatchCommentModel>>>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(ResponseModel<PageData<MatchCommentModel>> pageDataResponseModel) {
                            if (smartRefreshLayout != null) {
                                if (pageDataResponseModel.getData().getData().size() < 20) {
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                                smartRefreshLayout.finishLoadMore(500);
                            }
                            if (currentpage == 1) {
                                matchCommentModelList.clear();
                            }
                            matchCommentModelList.addAll(pageDataResponseModel.getData().getData());
                            if (commentAdapter != null) {
                                commentAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFail(String reason) {
                            smartRefreshLayout.finishLoadMore(500);
                        }
                    });
                    commentAdapter.notifyDataSetChanged();
                }
                // The mention is used up by a successful comment, whether or not the dialog is
                // still showing.
                at_id = at_content = "";
                // Clears and closes the input and hides the keyboard only if the dialog is still
                // on screen when the response arrives.
                if (commentDialog != null && commentDialog.isShowing()) {
                    commentDialog.clean();
                    commentDialog.dismiss();
                    hideKeyboard(etDialogEt);
                }
            }

            @Override
            public void onFail(String reason) {
                UserUtil.fail(getContext(), reason);
            }
        });
    }

    /**
     * First step of deleting a comment. Its delete button only opens the confirm dialog, and its
     * cancel button closes this dialog.
     */
    private void initdelDialog() {
        View delView = getLayoutInflater().inflate(R.layout.dialog_comment_del, null);
        delcommentDialog = new DeleteDialog(getContext(), 0, 0, delView, R.style.DialogTheme);
        delcommentDialog.setCancelable(true);
        TextView textView = delView.findViewById(R.id.tv_del);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deltipsDialog.show();
            }
        });

        TextView textView_cancel = delView.findViewById(R.id.tv_cancel);
        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delcommentDialog.dismiss();
            }
        });
    }

    private void initdeltipsDialog() {
        View delView = getLayoutInflater().inflate(R.layout.dialog_comment_del_tips, null);
        // Confirm step. OK sends del_comment for commentid, and cancel closes only this dialog,
        // leaving the first step open.
        deltipsDialog = new MyDialog(getContext(), 0, 0, delView, R.style.DialogTheme);
        deltipsDialog.setCancelable(true);
        TextView textView = delView.findViewById(R.id.tv_ok);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpClient.getInstance().del_comment(commentid, new NormalHttpCallBack<ResponseModel<Void>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseModel<Void> voidResponseModel) {
                        // Both deletion dialogs close whether the request succeeds or fails.
                        deltipsDialog.dismiss();
                        delcommentDialog.dismiss();
                        ToastUtil.show("删除成功");

                        currentPage = 1;
                        isLoadMore = false;
                        // Reloads page 1 of the comments so the deleted one disappears.
                        HttpClient.getInstance().match_comment_get(20, "", followModelList.get(selectedPosition).getMatch_id(), "", currentpage = 1, new NormalHttpCallBack<ResponseModel<PageData<MatchCommentModel>>>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(ResponseModel<PageData<MatchCommentModel>> pageDataResponseModel) {
                                if (smartRefreshLayout != null) {
                                    if (pageDataResponseModel.getData().getData().size() < 20) {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                    smartRefreshLayout.finishLoadMore(500);
                                }
                                if (currentpage == 1) {
                                    matchCommentModelList.clear();
                                }
                                matchCommentModelList.addAll(pageDataResponseModel.getData().getData());
                                if (commentAdapter != null) {
                                    commentAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFail(String reason) {
                                smartRefreshLayout.finishLoadMore(500);
                            }
                        });
                        if (commentPopup != null && commentPopup.isShowing()) {
                            // The title is computed from the item's unchanged local count.
                            // Example: an item showing 8 comments gets "共7条评论" until the feed
                            // reload replaces the model.
                            title.setText("共" + (followModelList.get(selectedPosition).getComment_qty() - 1) + "条评论");
                        }
                        commentAdapter.notifyDataSetChanged();
                        getFollow();
                    }

                    @Override
                    public void onFail(String reason) {
                        deltipsDialog.dismiss();
                        delcommentDialog.dismiss();
                        ToastUtil.show("删除失败");
                    }
                });
            }
        });
        TextView textView_cancel = delView.findViewById(R.id.tv_cancel);
        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deltipsDialog.dismiss();
            }
        });
    }

    //评论输入框
    private void initCommentDialog() {
        // Created once here. showDialog attaches its listeners on every use.
        commentDialog = new CommentDialog(getContext(), R.style.inputDialog);
    }

    /**
     * Builds the folder picker. Tapping a folder selects it, the new-folder button opens a
     * creation screen, and confirm collects into the selected folder.
     */
    private void initconectionDialog() {
        View conectView = getLayoutInflater().inflate(R.layout.dialog_collect, null);
        conectionDialog = new MyDialog(getContext(), 0, 0, conectView, R.style.DialogTheme);
        conectionDialog.setCancelable(true);
        // Fixes the picker at dialogWidth by dialogHeight, both computed in initResource.
        conectView.setLayoutParams(new FrameLayout.LayoutParams(dialogWidth, dialogHeight));

        RecyclerView recyclerView = conectView.findViewById(R.id.dialog_collect_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        folderAdapter = new FolderAdapter(getContext(), matchFolderModelList);
        folderAdapter.setOnItemClickListener(new FolderAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(View view, String type, int position) {
                // Tapping a folder that is not already selected makes it the only selected one and
                // sets group_id. Tapping the folder that is already selected changes nothing.
                if (group_id != matchFolderModelList.get(position).getId()) {
                    for (MatchFolderModel m : matchFolderModelList) {
                        m.setSelected(false);
                    }
                    matchFolderModelList.get(position).setSelected(true);
                    folderAdapter.notifyDataSetChanged();
                    group_id = matchFolderModelList.get(position).getId();
                }
            }
        });
        recyclerView.setAdapter(folderAdapter);

        ImageView ivClose = conectView.findViewById(R.id.dialog_collect_iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conectionDialog.dismiss();
            }
        });

        TextView tvNewFolder = conectView.findViewById(R.id.dialog_collect_tv_new);
        TextView tvCollect = conectView.findViewById(R.id.tv_confirm);
        tvNewFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 111. When this returns RESULT_OK, onActivityResult reloads the
                // folders so the new one appears.
                startActivityForResult(new Intent(getContext(), FoundCollectActivity.class), 111);
            }
        });

        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirm only proceeds once a folder is chosen (group_id > 0). The check marks
                // are cleared before sending.
                if (group_id > 0) {
                    for (MatchFolderModel m : matchFolderModelList) {
                        m.setSelected(false);
                    }
                    folderAdapter.notifyDataSetChanged();
                    collectInFolder();
                } else {
                    ToastUtil.show("请选择收藏夹");
                }
            }
        });
        // Loads the folder list once while the view is being built, so the picker has data before
        // its first use.
        getFolder();
    }

    private void getFolder() {
        // Replaces the folder list and resets the selection. An empty page clears the list but
        // leaves group_id and the adapter as they were.
        HttpClient.getInstance().folder_get(new NormalHttpCallBack<ResponseModel<PageData<MatchFolderModel>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<PageData<MatchFolderModel>> pageDataResponseModel) {
                matchFolderModelList.clear();
                if (pageDataResponseModel.getData().getData().size() > 0) {
                    matchFolderModelList.addAll(pageDataResponseModel.getData().getData());
                    // A single folder is preselected, and group_id takes its id. With several
                    // folders none is preselected and group_id becomes 0. Example: one folder with
                    // id 9 gives group_id 9, while three folders give 0.
                    for (int i = 0; i < matchFolderModelList.size(); i++) {
                        matchFolderModelList.get(i).setSelected(false);
                        if (matchFolderModelList.size() == 1) {
                            matchFolderModelList.get(0).setSelected(true);
                            group_id = matchFolderModelList.get(0).getId();
                        } else {
                            group_id = 0;
                        }
                    }
                    folderAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String reason) {
                UserUtil.fail(getContext(), reason);
            }
        });
    }

    private void collectInFolder() {
        // Sends nothing without a folder. This guard also stops an item marked collected but
        // stored with group 0.
        if (group_id == 0) {
            ToastUtil.show("请选择收藏夹");
            return;
        }
        // The same match_collect call both adds and removes the collect. The local state only
        // flips after the server answers.
        HttpClient.getInstance().match_collect(followModelList.get(selectedPosition).getMatch_id(), group_id, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<Void> voidResponseModel) {
                // Flips the shared flag and the item's is_collect together, then adjusts the
                // item's collect count and stored group to match the new state.
                isCollect = !isCollect;
                followModelList.get(selectedPosition).setIs_collect(followModelList.get(selectedPosition).getIs_collect() == 1 ? 0 : 1);
                if (isCollect) {
                    int collectqty = followModelList.get(selectedPosition).getMatch_collect_qty();
                    // When collected, the count goes up by one and the folder used is stored on
                    // the item, so a later tap can remove the collect without asking again.
                    followModelList.get(selectedPosition).setMatch_collect_qty(collectqty + 1);
                    followModelList.get(selectedPosition).setGroup_id(group_id);
                    ToastUtil.show("收藏成功");
                    mAdapter.notifyDataSetChanged();
                    getFolder();
                } else {
                    int collectqty = followModelList.get(selectedPosition).getMatch_collect_qty();
                    // When the collect is removed, the count goes down by one and the item's group
                    // is reset to 0.
                    followModelList.get(selectedPosition).setMatch_collect_qty(collectqty - 1);
                    followModelList.get(selectedPosition).setGroup_id(0);
                    ToastUtil.show("已取消收藏");
                    mAdapter.notifyDataSetChanged();
                    getFolder();
                }
                // The picker closes after either outcome, including the direct toggle path, where
                // it was never shown.
                conectionDialog.dismiss();
            }

            @Override
            public void onFail(String reason) {
                UserUtil.fail(getContext(), reason);
            }
        });
        // Redraws the feed immediately after sending, before the response arrives.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the details screen reloads the feed from page 1, whatever the result
        // code.
        if (requestCode == 1001) {
            initData();
        }
        // Every result is also passed to UMShareAPI so the share library receives the results of
        // share screens it started.
        UMShareAPI.get(getContext()).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            getFolder();
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            // A missing "id" extra gives -1, which leaves at_id empty. The result is expected to
            // carry a "name" extra, since its length is used below.
            int id = data.getIntExtra("id", -1);
            at_id = id == -1 ? "" : id + "";
            at_content = data.getStringExtra("name");
            String string = etDialogEt.getText().toString();
            // Puts the mention text in front of whatever is already typed and colours only the
            // mention. Example: a 4-character mention before "hi" gives a 6-character text with
            // the colour span covering characters 0 to 4.
            SpannableString spannableString = new SpannableString(at_content + string);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#57AEFD"));
            spannableString.setSpan(foregroundColorSpan, 0, at_content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            etDialogEt.setText(spannableString);
            // Moves the cursor to the end so typing continues after the existing text.
            etDialogEt.setSelection(etDialogEt.getText().toString().length());
        }
    }

    /**
     * Asks the input method to hide the keyboard for the window that holds the given view. It does
     * nothing if the service is unavailable.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isVisible() requires the fragment to be added, not hidden, and to have an attached,
        // visible view. The feed therefore reloads on each resume while shown, and this is also
        // where the first load happens.
        if (isVisible()) {
            initData();
        }
    }

    private void initSharePopwindow() {

    }

    /**
     * Draws up to five replies under one comment, each as a single line of text. The reply's
     * author name is bold, a mentioned name is coloured, and replies written by the post's author
     * are labelled.
     */
    static class CommentChildAdapter extends RecyclerView.Adapter<CommentChildAdapter.MyViewHolder> implements View.OnClickListener {
        private List<ReplyListModel> data = new ArrayList<>();
        private OnRecyclerViewItemClickListener mOnItemClickListener = null;
        private int memberId;

        @Override
        public void onClick(View v) {
            // The position comes from the tag set in onBindViewHolder. Only a tap on a reply's
            // text is reported, with type "comment".
            int position = (int) v.getTag();
            if (mOnItemClickListener != null && v.getId() == R.id.tv_content) {
                mOnItemClickListener.onClick(v, "comment", position);
            }
        }

        public interface OnRecyclerViewItemClickListener {
            void onClick(View view, String type, int position);
        }

        public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        /**
         * memberId is the post author's id. It decides which replies get the author label.
         */
        public CommentChildAdapter(List<ReplyListModel> data, int member_id) {
            this.data = data;
            this.memberId = member_id;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates the row with no parent, so the layout's root parameters are not applied.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_comment_child, null);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            SpannableString spannableString;
            String name = data.get(position).getNickname();
            //昵称（作者）：@xxx yyy
            if (data.get(position).getMember_id() == memberId) {
                if (data.get(position).getPush_id() > 0) {
                    String push_name = data.get(position).getPush_nickname();
                    spannableString = new SpannableString(name + "（作者）：@" + push_name + " " + data.get(position).getContent());
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#57AEFD"));
                    spannableString.setSpan(foregroundColorSpan, name.length() + 5, name.length() + push_name.length() + 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString = new SpannableString(name + "（作者）：" + data.get(position).getContent());
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // Example for another member: "Ann：@Bo hi". Bold covers 0 to 4 ("Ann：") and the
                // colour covers 4 to 8 ("@Bo ").
                if (data.get(position).getPush_id() > 0) {
                    String push_name = data.get(position).getPush_nickname();
                    spannableString = new SpannableString(name + "：@" + push_name + " " + data.get(position).getContent());
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#57AEFD"));
                    spannableString.setSpan(foregroundColorSpan, name.length() + 1, name.length() + push_name.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //如果都不是，显示本级回复
                } else {
                    spannableString = new SpannableString(data.get(position).getNickname() + "：" + data.get(position).getContent());
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, name.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Stores the position for onClick to read. Each bind re-registers this adapter as the
            // click listener.
            holder.tv_content.setTag(position);
            holder.tv_content.setText(spannableString);
            holder.tv_content.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            // Caps the rows at five. Example: seven replies show five here, and the parent adapter
            // adds a link to see all seven.
            return data.size() > 5 ? 5 : data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_content;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_content = itemView.findViewById(R.id.tv_content);
            }
        }
    }


    /**
     * Draws top-level comments with avatar, name, time and text, and a nested CommentChildAdapter
     * for their replies. Taps and long presses on the text go to the fragment's listeners by
     * position.
     */
    static class CommentParentAdapter extends RecyclerView.Adapter<CommentParentAdapter.MyViewHolder> implements View.OnClickListener, View.OnLongClickListener {
        private List<MatchCommentModel> data = new ArrayList<>();
        private Context mContext;
        private OnRecyclerViewItemClickListener mOnItemClickListener = null;
        private int memberId;
        private OnLongClickListener longClickListener;

        @Override
        public void onClick(View v) {
            // The position comes from the tag set at bind time. Only the text view's click is
            // reported, with type "comment".
            int position = (int) v.getTag();
            if (mOnItemClickListener != null && v.getId() == R.id.tv_content) {
                mOnItemClickListener.onClick(v, "comment", position);
            }
        }

        public interface OnRecyclerViewItemClickListener {
            void onClick(View view, String type, int position);
        }

        public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        /**
         * The fragment passes matchCommentModelList here, so its in-place clear and addAll
         * followed by notifyDataSetChanged drive this adapter.
         */
        public CommentParentAdapter(Context context, List<MatchCommentModel> data, int member_id) {
            this.mContext = context;
            this.data = data;
            this.memberId = member_id;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_comment_parent, null);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            // The avatar URL is IMG_HOST plus the image path plus the "-avatar200" suffix.
            Glide.with(mContext).load(MyApplication.IMG_HOST + data.get(position).getImage() + "-avatar200").into(holder.photo);
            holder.tv_name.setText(data.get(position).getNickname());
            holder.tv_time.setText(TimeUtil.stringCut(data.get(position).getCreate_time()));
            if (data.get(position).getPush_id() > 0) {
                // The colour span covers exactly the "@" and the name. Example: "@Bo" is 3
                // characters, so characters 0 to 3 are coloured and the text follows after a
                // space.
                String push_name = "@" + data.get(position).getPush_nickname();
                SpannableString spannableString = new SpannableString(push_name + " " + data.get(position).getContent());
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#57AEFD"));
                spannableString.setSpan(foregroundColorSpan, 0, push_name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tv_content.setText(spannableString);
            } else {
                holder.tv_content.setText(data.get(position).getContent());
            }

            holder.photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, UserPageActivity.class);
                    // position is captured at bind time, so the tap opens the member of the
                    // comment that was bound there.
                    intent.putExtra("member_id", data.get(position).getMember_id());
                    mContext.startActivity(intent);
                }
            });


            //评论回复
            int replycount = data.get(position).getReply_list().size();
            // getReply_list() is expected to be non-null. The reply block is hidden when the list
            // is empty.
            if (replycount < 1) {
                holder.linearLayout.setVisibility(View.GONE);
            } else {
                holder.linearLayout.setVisibility(View.VISIBLE);
                // A copy is reversed, so the order of the model's own list is kept. A new child
                // adapter is created on every bind.
                List<ReplyListModel> replieds = new ArrayList<>(data.get(position).getReply_list());
                Collections.reverse(replieds);
                CommentChildAdapter replyAdapter = new CommentChildAdapter(replieds, memberId);

                holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                holder.recyclerView.setAdapter(replyAdapter);
                // Up to five replies fit inside the capped child list. With six or more, a link
                // reading "查看N条回复" opens CommentDetailActivity with the comment's details.
                if (replycount < 6) {
                    holder.tv_more.setVisibility(View.GONE);
                } else {
                    holder.tv_more.setText("查看" + replycount + "条回复");
                    holder.tv_more.setVisibility(View.VISIBLE);

                    holder.tv_more.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(mContext, CommentDetailActivity.class);
                            intent.putExtra("match_id", data.get(position).getMatch_id());
                            intent.putExtra("reply_id", data.get(position).getComment_id());
                            intent.putExtra("image", MyApplication.IMG_HOST + data.get(position).getImage());
                            intent.putExtra("name", data.get(position).getNickname());
                            // The time is read from the holder's text view when the link is
                            // tapped, so it passes the formatted form that TimeUtil.stringCut
                            // produced.
                            intent.putExtra("time", holder.tv_time.getText().toString());
                            intent.putExtra("content", data.get(position).getContent());
                            mContext.startActivity(intent);
                        }
                    });
                }
            }

            // The tag gives onClick and onLongClick the position. This adapter handles both events
            // for the text view.
            holder.tv_content.setTag(position);
            holder.tv_content.setOnClickListener(this);
            holder.tv_content.setOnLongClickListener(this);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            CircleImageView photo;
            TextView tv_name;
            TextView tv_time;
            TextView tv_content;
            TextView tv_more;
            LinearLayout linearLayout;
            RecyclerView recyclerView;

            public MyViewHolder(View view) {
                super(view);
                // Rows are inflated without a parent, so full-width layout parameters are set here
                // explicitly.
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                // Replaces the adapter's mContext with the row's context. Glide and the click
                // handlers use whichever context was stored last.
                mContext = view.getContext();
                tv_name = view.findViewById(R.id.tv_name);
                tv_time = view.findViewById(R.id.tv_time);
                tv_content = view.findViewById(R.id.tv_content);
                tv_more = view.findViewById(R.id.tv_more);
                recyclerView = view.findViewById(R.id.rv_reply);
                photo = view.findViewById(R.id.cir_photo);
                linearLayout = view.findViewById(R.id.ll_reply);
            }
        }

        public void setOnItemLongClickListener(OnLongClickListener listener) {
            this.longClickListener = listener;
        }

        /**
         * Returns true when the listener handles the long press, which consumes it so no click
         * fires after it. Other views return false.
         */
        @Override
        public boolean onLongClick(View v) {
            int position = (int) v.getTag();
            if (longClickListener != null && v.getId() == R.id.tv_content) {
                longClickListener.onClick(v, position);
                return true;
            }
            return false;
        }

        public interface OnLongClickListener {
            void onClick(View view, int position);
        }
    }


    /**
     * Lists the collect folders, with a trailing icon showing which one is selected. Taps on a
     * folder name are reported to the fragment by position.
     */
    static class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.MyViewHolder> implements View.OnClickListener {

        private List<MatchFolderModel> data = new ArrayList<>();
        private Context mContext;
        private OnRecyclerViewItemClickListener mOnItemClickListener = null;

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // Only taps on a folder name are reported, with type "item".
            if (mOnItemClickListener != null && v.getId() == R.id.tv_name) {
                mOnItemClickListener.onClick(v, "item", position);
            }
        }

        public interface OnRecyclerViewItemClickListener {
            void onClick(View view, String type, int position);
        }

        public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        public FolderAdapter(Context context, List<MatchFolderModel> data) {
            this.mContext = context;
            this.data = data;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item_match_folder, null);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            holder.tv_name.setText(data.get(position).getName());
            holder.tv_name.setTag(position);
            // The selected flag set by the fragment decides between the selected and default
            // icons, drawn on the right side of the name.
            if (data.get(position).getSelected()) {
                holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_folder_selected), null);
            } else {
                holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_folder_default), null);
            }
            holder.tv_name.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;


            public MyViewHolder(View view) {
                super(view);
                // Like the comment adapter's holder, this replaces mContext with the row's
                // context, which onBindViewHolder then uses to load icons.
                mContext = view.getContext();
                tv_name = view.findViewById(R.id.tv_name);
            }
        }
    }
}
