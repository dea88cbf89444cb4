/*
 * Shows a paged list of discussion comments with pull-to-refresh and load-more. Tapping a comment
 * opens a bottom popup with its replies, where the user can post a reply. Users can delete their
 * own comments through two confirmation dialogs. A top-level click stores the thread's id and
 * reply count, then fetches the replies, and a successful fetch builds the popup; a successful
 * send or delete reloads page one. The fields commentId, replyId and count carry that selection
 * across the callbacks, so sending uses whichever thread was opened last. dialogIsShowing tells
 * the delete dialogs whether to bring back the popup they hide.
 */
package com.solvovia.xs.view.activity.publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solvovia.xs.R;
import com.solvovia.xs.app.utils.StringUtil;
import com.solvovia.xs.app.utils.ToastUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.widget.dialog.DeleteDialog;
import com.solvovia.xs.app.widget.dialog.MyDialog;
import com.solvovia.xs.base.emoji.emoji.EmojiconMenu;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.PageData;
import com.solvovia.xs.model.publish.PublishDiscussionModel;
import com.solvovia.xs.model.publish.ReplyList;
import com.solvovia.xs.view.activity.base.BaseActivity;
import com.solvovia.xs.view.activity.mine.UserPageActivity;
import com.solvovia.xs.view.adapter.DialogSecondaryCommentsAdapter;
import com.solvovia.xs.view.adapter.PublishDiscussionAdapter;

import java.util.ArrayList;
import java.util.List;

public class PublishDiscussionActivity extends BaseActivity {

	@BindView(R.id.recyclerView) RecyclerView recyclerView;
	@BindView(R.id.smartRefresh) SmartRefreshLayout smartRefresh;

	private PublishDiscussionAdapter adapter;
	private DialogSecondaryCommentsAdapter dialogAdapter;
	private Dialog delcommentDialog, deltipsDialog;
	private PopupWindow popupWindow;
	private List<PublishDiscussionModel> mData;
	private List<ReplyList> mSecondData;
	/**
	 * currentPage is 1-based; replyId is the opened thread's top comment id; commentId is 0 when
	 * replying to that top comment, otherwise the id of a reply chosen in the popup; count is the
	 * number shown in the popup title.
	 */
	private int currentPage = 1, commentId, replyId, count;
	/**
	 * isLoadMore picks append versus replace and which indicator stopRefresh closes;
	 * dialogIsShowing is true only when a delete started inside the popup.
	 */
	private boolean isLoadMore = false, dialogIsShowing = false;
	private View contentView;
	private TextView title;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_publish_discussion;
	}

	@Override
	public void init() {
		initRecyclerView();
		getDiscussionList(currentPage);
	}

	private void initRecyclerView() {
		mData = new ArrayList<>();
		mSecondData = new ArrayList<>();
		LinearLayoutManager manager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(manager);
		adapter = new PublishDiscussionAdapter(this, mData);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new PublishDiscussionAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onClick(View view, int position) {
				if (view.getId() == R.id.tv_desc) {
					// Resetting commentId keeps a reply target chosen in an earlier popup from
					// leaking into this thread.
					commentId = 0;
					replyId = mData.get(position).getId();
					count = mData.get(position).getCount();
					// Passing the nickname makes the input hint name the comment's author.
					getReplyList(mData.get(position).getId(), mData.get(position).getNickname(),mData.get(position).getMember_id());
				} else if (view.getId() == R.id.rl_avatar||view.getId() == R.id.tv_name){
					// The user's own avatar opens their page with extra is_master; anyone else's
					// opens by member_id.
					if(mData.get(position).getMember_id()==UserUtil.getUserInfo().getId()){
						Intent intent = new Intent(PublishDiscussionActivity.this, UserPageActivity.class);
						intent.putExtra("is_master",true);
						startActivity(intent);
					} else {
						Intent intent = new Intent(PublishDiscussionActivity.this, UserPageActivity.class);
						intent.putExtra("member_id",mData.get(position).getMember_id());
						startActivity(intent);
					}
				}
			}

			@Override
			public void onItemClick(View view, int position, int itemPosition) {
				switch (view.getId()) {
					case R.id.tv_more_msg:
					case R.id.tv_msg:
						commentId = 0;
						replyId = mData.get(position).getId();
						count = mData.get(position).getCount();
						// An empty name leaves the input's layout hint in place, because
						// initPopupWindow only sets a hint for a non-empty name.
						getReplyList(mData.get(position).getId(), "",mData.get(position).getMember_id());
						break;
				}
			}

			@Override
			public void onItemLongClick(View view, int position, int itemPosition) {
			}

			@Override
			public void onLongClick(View view, int position) {
				// False because this delete starts from the main list, so dismissing the delete
				// dialogs will not reopen the popup.
				dialogIsShowing = false;
				// Only the user's own comments can be deleted; -1,-1 marks a top-level delete,
				// which reloads the list without touching count.
				if(mData.get(position).getMember_id()==UserUtil.getUserInfo().getId()) initDeleteDialog(mData.get(position).getId(), -1,-1);
			}
		});

		smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				isLoadMore = true;
				// The page advances before the request; onFail rolls it back.
				currentPage += 1;
				getDiscussionList(currentPage);
			}
		});
		smartRefresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				isLoadMore = false;
				currentPage = 1;
				getDiscussionList(currentPage);
			}
		});
	}

	private void getDiscussionList(int page) {
		HttpClient.getInstance().getDiscussionList(page, new NormalHttpCallBack<ResponseModel<PageData<PublishDiscussionModel>>>() {

			@Override
			public void onSuccess(ResponseModel<PageData<PublishDiscussionModel>> model) {
				if (isLoadMore) {
					// An empty page means the server has nothing more, so load-more is switched
					// off instead of appending.
					if (model.getData().getData().isEmpty()) {
						smartRefresh.finishLoadMoreWithNoMoreData();
					} else {
						mData.addAll(model.getData().getData());
						adapter.notifyDataSetChanged();
					}
				} else {
					// A refresh replaces the whole list with page 1.
					mData.clear();
					mData.addAll(model.getData().getData());
					adapter.notifyDataSetChanged();
				}
				stopRefresh();
			}

			@Override
			public void onFail(String message) {
				// Undoes the advance from onLoadMore so the next load-more asks for the same page,
				// e.g. a failed page 3 leaves currentPage at 2.
				if (isLoadMore) currentPage -= 1;
				stopRefresh();
			}


			@Override
			public void onStart() {

			}
		});
	}

	private void reloadFirstPage() {
		isLoadMore = false;
		currentPage = 1;
		getDiscussionList(currentPage);
	}

	/**
	 * Each indicator closes after a 500 ms delay.
	 */
	private void stopRefresh() {
		if (isLoadMore) {
			smartRefresh.finishLoadMore(500);
		} else {
			smartRefresh.finishRefresh(500);
		}
	}

	@OnClick({R.id.tv_left, R.id.rl_publish_opinion})
	public void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.tv_left:
				finish();
				break;
			case R.id.rl_publish_opinion:
				Intent intent = new Intent(PublishDiscussionActivity.this, PublishOpinionActivity.class);
				// Request code 0 is matched in onActivityResult, which reloads only when the
				// publish screen returns RESULT_OK.
				startActivityForResult(intent, 0);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == 0){
			reloadFirstPage();
		}
	}

	/**
	 * id is the thread author's member id (getReplyList passes member_id) and decides delete
	 * rights; name sets the input hint. Each call inflates a new view and popup over the shared
	 * mSecondData.
	 */
	private void initPopupWindow(int id, String name) {
		contentView = LayoutInflater.from(this).inflate(R.layout.dialog_secondary_comments, null, false);
		RecyclerView popupRecyclerView = contentView.findViewById(R.id.recyclerView);
		final EditText etChat = contentView.findViewById(R.id.et_chat);
		title = contentView.findViewById(R.id.tv_title);
		final EmojiconMenu emojiMenu = contentView.findViewById(R.id.emoji_menu);
		LinearLayout menuBox = contentView.findViewById(R.id.emoji);

		// With count 7 the title reads "共7条评论".
		String titleUpdate = "共"+count+"条"+"评论";
		title.setText(titleUpdate);

		if (!TextUtils.isEmpty(name)) etChat.setHint("回复" + name + ":");
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// Sets the height to 55% of the screen, e.g. 1100 px on a 2000 px screen, replacing the
		// WRAP_CONTENT given to the constructor.
		popupWindow.setHeight((int) (getResources().getDisplayMetrics().heightPixels * 0.55));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setAnimationStyle(R.style.MyPopWindowAnim);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores the window opacity that getReplyList lowered to 0.5.
				backgroundAlpha(1f);
			}
		});
		popupRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		dialogAdapter = new DialogSecondaryCommentsAdapter(this, mSecondData);
		popupRecyclerView.setAdapter(dialogAdapter);
		dialogAdapter.setOnItemClickListener(new DialogSecondaryCommentsAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onClick(View view, int position) {
				// The next send now replies to this reply: commentId becomes its id while replyId
				// stays the thread.
				commentId = mSecondData.get(position).getId();
				etChat.setHint("回复" + mSecondData.get(position).getNickname() + ":");
			}

			@Override
			public void onLongClick(View view, int position) {
				dialogIsShowing = true;
				// The thread author may delete any reply; others only their own. A position with
				// itemPos -1 means a whole reply.
				if (id == UserUtil.getUserInfo().getId()||mSecondData.get(position).getMember_id() == UserUtil.getUserInfo().getId()) {
					initDeleteDialog(mSecondData.get(position).getId(), position,-1);
				}
			}

			@Override
			public void onItemLongClick(View view, int position, int itemPosition) {
				dialogIsShowing = true;
				// A nested reply under a reply; both indexes let deleteComment remove just that
				// entry.
				if (id == UserUtil.getUserInfo().getId()||mSecondData.get(position).getList().get(itemPosition).getMember_id() == UserUtil.getUserInfo().getId()) {
					initDeleteDialog(mSecondData.get(position).getList().get(itemPosition).getId(), position,itemPosition);
				}
			}
		});

		etChat.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Hides the emoji panel when the field is touched; returning false lets the touch
				// reach the EditText so the cursor and keyboard still work.
				emojiMenu.setVisibility(View.GONE);
				etChat.requestFocus();
				return false;
			}
		});

		etChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
				// Only the keyboard's send action posts; blank or whitespace-only text shows a
				// toast and returns false.
				if (actionId == EditorInfo.IME_ACTION_SEND) {
					if (!StringUtil.isEmpty(etChat.getText().toString().trim())) {
						PublishDiscussionActivity.this.hideKeyboard(PublishDiscussionActivity.this, etChat);
						putProblem(etChat.getText().toString().trim());
						etChat.setText("");
						etChat.setText("");
						return true;
					} else {
						ToastUtil.show("发送内容不能为空");
					}
				}
				return false;
			}
		});

		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
		}
		// Hidden state keeps the keyboard closed until the field is used; adjust-resize makes the
		// layout shrink when it opens.
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	public void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Window alpha dims the whole activity: 0.5 while the popup is open, 1 to restore.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}

	private void getReplyList(int id, String name, int member_id) {
		HttpClient.getInstance().getReplyList(id, new NormalHttpCallBack<ResponseModel<List<ReplyList>>>() {

			@Override
			public void onSuccess(ResponseModel<List<ReplyList>> model) {
				// Replaces rather than appends, so the popup lists only this thread's replies.
				mSecondData.clear();
				mSecondData.addAll(model.getData());
				// The popup opens only on success; a failed fetch shows nothing.
				initPopupWindow(member_id, name);
				backgroundAlpha(0.5f);
			}

			@Override
			public void onFail(String message) {

			}

			@Override
			public void onStart() {

			}
		});
	}

	private void putProblem(String content) {
		// replyId is sent as a string; commentId 0 targets the top comment.
		HttpClient.getInstance().putProblem(replyId + "", content, "", commentId, new NormalHttpCallBack<ResponseModel<Void>>() {

			@Override
			public void onSuccess(ResponseModel<Void> model) {
				// Page 1 is reloaded so the new reply shows in the list; the popup closes on
				// success and on failure.
				reloadFirstPage();
				popupWindow.dismiss();
			}

			@Override
			public void onFail(String message) {
				ToastUtil.show(message);
				popupWindow.dismiss();
			}

			@Override
			public void onStart() {

			}
		});
	}

	/**
	 * position -1 deletes a top-level comment; position with itemPos -1 deletes a reply and its
	 * nested replies; both set deletes one nested reply.
	 */
	private void deleteComment(int id, int position,int itemPos) {
		HttpClient.getInstance().deleteComments(id, new NormalHttpCallBack<ResponseModel<Void>>() {

			@Override
			public void onSuccess(ResponseModel<Void> model) {
				reloadFirstPage();
				// E.g. deleting a reply that holds 3 nested replies lowers count by 4 in the
				// branch below.
				if (position != -1&&itemPos!=-1) {
					count -= 1;
					mSecondData.get(position).getList().remove(itemPos);
				} else if (position != -1) {
					// The replies under it are deleted with it and counted too.
					count -= 1 + (mSecondData.get(position).getList() == null ? 0 : mSecondData.get(position).getList().size());
					mSecondData.remove(position);
				}
				if(null!=dialogAdapter) dialogAdapter.notifyDataSetChanged();
				// count is lowered first, so the confirmation's dismiss listener redraws the title
				// with the new number when it reopens the popup.
				if (deltipsDialog.isShowing()) deltipsDialog.dismiss();
				if (delcommentDialog.isShowing()) delcommentDialog.dismiss();
			}

			@Override
			public void onFail(String message) {
				if (deltipsDialog.isShowing()) deltipsDialog.dismiss();
				if (delcommentDialog.isShowing()) delcommentDialog.dismiss();
			}

			@Override
			public void onStart() {

			}
		});
	}

	/**
	 * First of two steps: its delete button opens the confirmation dialog, which performs the
	 * delete.
	 */
	private void initDeleteDialog(int id, int position,int itemPos) {
		View view = getLayoutInflater().inflate(R.layout.dialog_comment_del, null);
		delcommentDialog = new DeleteDialog(this, 0, 0, view, R.style.DialogTheme);
		delcommentDialog.setCancelable(true);

		TextView tvDel = view.findViewById(R.id.tv_del);
		TextView tvCancel = view.findViewById(R.id.tv_cancel);

		tvDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initDeleteTipsDialog(id, position,itemPos);
			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				delcommentDialog.dismiss();
			}
		});
		delcommentDialog.setOnDismissListener(dialog -> {
			if (dialogIsShowing && contentView != null)
				popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
		});
		delcommentDialog.show();
		// The popup is hidden only after the dialog shows; contentView is kept so the dismiss
		// listeners can show the same popup again.
		if(null!=popupWindow&&popupWindow.isShowing()) popupWindow.dismiss();
	}

	private void initDeleteTipsDialog(int id, int position,int itemPos) {
		View view = getLayoutInflater().inflate(R.layout.dialog_comment_del_tips, null);
		deltipsDialog = new MyDialog(this, 0, 0, view, R.style.DialogTheme);
		deltipsDialog.setCancelable(true);

		TextView tvOk = view.findViewById(R.id.tv_ok);
		TextView tvCancel = view.findViewById(R.id.tv_cancel);

		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// title stays null until a popup has been built at least once.
				if (null!=title){
					String titleUpdate = "共"+count+"条"+"评论";
					title.setText(titleUpdate);
				}
				deleteComment(id, position,itemPos);
			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				deltipsDialog.dismiss();
			}
		});

		deltipsDialog.setOnDismissListener(dialog -> {
			// Closing the confirmation closes the first dialog too, so both steps end together.
			delcommentDialog.dismiss();
			if (dialogIsShowing && contentView != null) {
				if (null!=title){
					String titleUpdate = "共"+count+"条"+"评论";
					title.setText(titleUpdate);
				}
				popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
			}
		});
		deltipsDialog.show();
		if(null!=popupWindow&&popupWindow.isShowing()) popupWindow.dismiss();
	}
}
