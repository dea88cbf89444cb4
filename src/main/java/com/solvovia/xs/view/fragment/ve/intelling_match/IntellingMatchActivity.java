/*
 * Runs a card-swipe flow over matches fetched from the server: loadData fills imageUrls, which the
 * card adapter holds as its own list, and each swipe removes the front URL, advances the on-screen
 * counter and reports the choice for the model behind that card. Left swipes send check type "0";
 * right swipes send "1" plus a like update unless the details screen already returned a like.
 * Start, match and end panels are switched by visibility, and a saved "notip" flag skips the start
 * panel. Index math assumes imageUrls and intellingMatchModels stay in step, one URL per model,
 * with URLs removed only from the front.
 */
package com.solvovia.xs.view.fragment.ve.intelling_match;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import com.solvovia.xs.R;
import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.SharedPreferencesUtil;
import com.solvovia.xs.app.utils.TimeUtil;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.app.widget.flingswipe.SwipeFlingAdapterView;
import com.solvovia.xs.http.HttpClient;
import com.solvovia.xs.http.NormalHttpCallBack;
import com.solvovia.xs.http.ResponseModel;
import com.solvovia.xs.model.ve.IntellingMatchModel;
import com.solvovia.xs.view.activity.base.BaseActivity;
import com.solvovia.xs.view.activity.ranking.MatchDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能匹配
 */

public class IntellingMatchActivity extends BaseActivity {
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.swipefling)
    SwipeFlingAdapterView swipeCardRecyclerView;
    @BindView(R.id.cv_start_end)
    CardView cvStartEnd;
    @BindView(R.id.iv_start_end)
    ImageView ivStartEnd;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.cb_tip)
    CheckBox ivNotTip;
    @BindView(R.id.ll_start)
    LinearLayout llStart;
    @BindView(R.id.ll_match)
    LinearLayout llMatch;
    @BindView(R.id.tv_current_number)
    TextView tvCurrentNumber;
    @BindView(R.id.ll_number)
    LinearLayout llNumber;


    private ImageCardAdapter mAdapter;
    //第几张
    private int currentNumber = 1;
    //总共几张
    private int totalNumber = 10;
    /**
     * Set from MatchDetailsActivity's result for the top card and reset to false after every left
     * or right exit, so a result never carries over to the next card.
     */
    private boolean isLike;
    /**
     * True once a non-empty list has been loaded; onAdapterAboutToEmpty clears it, so its end
     * check runs at most once per load.
     */
    private boolean flag;
    /**
     * The same list object the adapter reads, so removing from it here changes which cards show
     * after notifyDataSetChanged.
     */
    private List<String> imageUrls;
    private List<IntellingMatchModel> intellingMatchModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because the load callback started by initData calls
        // mAdapter.setImages.
        initView();
        initData();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_intelling_match;
    }

    private void initView() {
        mAdapter = new ImageCardAdapter(this, R.layout.item_card_image);
        swipeCardRecyclerView.setAdapter(mAdapter);
        // 设置item点击回调
        swipeCardRecyclerView.setOnItemClickListener(new SwipeFlingAdapterView.OnItemClickListener() {
            @Override
            public void onItemClicked(int itemPosition, Object dataObject) {
            }
        });
        //滑动的回调
        swipeCardRecyclerView.setFlingListener(new SwipeFlingAdapterView.onFlingListener() {
            @Override
            public void removeFirstObjectInAdapter() {
                // Drops the card that just left; since the adapter shares this list, the next URL
                // becomes position 0.
                imageUrls.remove(0);
                mAdapter.notifyDataSetChanged();
                //当前几张往后移动
                currentNumber++;
                // The counter now names the card on top; after the last card it reads totalNumber
                // + 1, which the exit callbacks treat as the end. With 3 matches, the third
                // removal sets it to 4, and 4 > 3 shows the end panel.
                tvCurrentNumber.setText(String.valueOf(currentNumber));

            }

            @Override
            public void onLeftCardExit(Object dataObject) {
                // currentNumber - 2 is the zero-based index of the card that left, which holds
                // only if removeFirstObjectInAdapter has already run for it: the first card takes
                // currentNumber from 1 to 2, giving index 0.
                get_intelligent_match_check(intellingMatchModels.get(currentNumber - 2).getMatch_id(), "0");
                isLike = false;
                if (currentNumber > totalNumber) {
                    setEndUI();
                }
            }

            @Override
            public void onRightCardExit(Object dataObject) {

                // Same index rule as the left exit, with check type "1" for a right swipe.
                get_intelligent_match_check(intellingMatchModels.get(currentNumber - 2).getMatch_id(), "1");
                // isLike holds this card's result from MatchDetailsActivity. When it is true, the
                // like update is not sent again.
                if (!isLike) {
                    matchLikeOrUnlike(intellingMatchModels.get(currentNumber - 2).getMatch_id());
                }
                isLike = false;
                if (currentNumber > totalNumber) {
                    setEndUI();
                }

            }

            @Override
            public void onAdapterAboutToEmpty(int itemsInAdapter) {
                // Acts only the first time after a load, showing the end panel if the counter has
                // already passed the total.
                if (flag) {
                    flag = false;
                    if (currentNumber > totalNumber) {
                        setEndUI();
                    }
                }
            }

            @Override
            public void onScroll(float scrollProgressPercent) {

            }
        });
    }

    private void initData() {
        ivStartEnd.setImageResource(R.mipmap.ic_start_intelling_match);
        // The details button stays hidden until the match panel is shown.
        ivNext.setVisibility(View.GONE);
        imageUrls = new ArrayList<>();
        loadData();
    }

    private void loadData() {
        HttpClient.getInstance().get_intelling_match(new NormalHttpCallBack<ResponseModel<List<IntellingMatchModel>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseModel<List<IntellingMatchModel>> responseModel) {
                // An empty or missing list goes straight to the end panel; otherwise the real
                // count replaces the default total of 10, and the saved "notip" flag picks the
                // match panel over the start panel.
                if (responseModel.getData() == null || responseModel.getData().size() <= 0) {
                    setEndUI();
                } else {
                    totalNumber = responseModel.getData().size();
                    tvTotal.setText("/" + responseModel.getData().size());
                    if (SharedPreferencesUtil.getInstance().getBoolean("notip")) {
                        setMatchUI();
                    } else {
                        setStartUI();
                    }
                }
                intellingMatchModels = responseModel.getData();
                // Returning here leaves flag false and the adapter empty when there are no
                // matches.
                if (intellingMatchModels == null || intellingMatchModels.size() == 0) {
                    setEndUI();
                    return;
                }
                // Clearing keeps repeated loads from appending. Each URL is IMG_HOST, then the
                // model's image path, then a fixed suffix, added in model order so the indexes
                // line up.
                imageUrls.clear();
                for (int i = 0; i < intellingMatchModels.size(); i++) {
                    imageUrls.add(MyApplication.IMG_HOST + intellingMatchModels.get(i).getMatch_image() + "-match536");
                }
                mAdapter.setImages(imageUrls);
                flag = true;
                // The date comes from the server's timestamp in the response info, not from the
                // device clock.
                String matchTime = TimeUtil.timestampToString(responseModel.getInfo().timestamp, "yyyy-MM-dd");
                SharedPreferencesUtil.getInstance().saveString("match_date", matchTime);
            }

            @Override
            public void onFail(String error) {
                UserUtil.fail(IntellingMatchActivity.this, error);
            }
        });
    }

    /**
     * 匹配喜欢不喜欢
     *
     * @param matchId
     */
    private void matchLikeOrUnlike(int matchId) {
        // Success and failure are both ignored, so the card flow goes on whatever the server
        // answers.
        HttpClient.getInstance().update_intelling_match(matchId, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseModel<Void> responseModel) {
            }

            @Override
            public void onFail(String error) {
            }
        });

    }

    /**
     * 匹配喜欢不喜欢
     *
     * @param matchId
     */
    private void get_intelligent_match_check(int matchId, String bets_type) {
        // bets_type is "0" from the left exit and "1" from the right exit; the response is not
        // used.
        HttpClient.getInstance().get_intelligent_match_check(matchId, bets_type, new NormalHttpCallBack<ResponseModel<Void>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseModel<Void> responseModel) {
            }

            @Override
            public void onFail(String error) {
            }
        });

    }

    @OnClick({R.id.btn_start_match, R.id.iv_unlike, R.id.iv_like, R.id.iv_next, R.id.cb_tip, R.id.ll_not_tip, R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_start_match:
                setMatchUI();
                break;
            case R.id.iv_unlike:
                // The like and unlike buttons act only while the match panel and the card stack
                // are both visible, so they do nothing on the start or end panels.
                if (llMatch.getVisibility() == View.VISIBLE && swipeCardRecyclerView.getVisibility() == View.VISIBLE) {
                    swipeCardRecyclerView.getTopCardListener().selectLeft();
                }
                break;
            case R.id.iv_like:
                if (llMatch.getVisibility() == View.VISIBLE && swipeCardRecyclerView.getVisibility() == View.VISIBLE) {
                    swipeCardRecyclerView.getTopCardListener().selectRight();
                }
                break;
            case R.id.iv_next:
                if (intellingMatchModels == null || intellingMatchModels.size() <= 0) {
                    return;
                }
                Intent intent = new Intent(this, MatchDetailsActivity.class);
                // Cards removed so far equal the model count minus the remaining URLs, which is
                // the top card's index: with 10 models and 7 URLs left, this is index 3, the
                // fourth match.
                int score_match_id = intellingMatchModels.get(intellingMatchModels.size() - imageUrls.size()).getMatch_id();
                intent.putExtra("match_id", score_match_id);
                intent.putExtra("isHome", true);

                // Request code 10293 must match the check in onActivityResult, which also expects
                // result code 10293.
                startActivityForResult(intent, 10293);
                // Reloads the top card's image (position 0) from its own URL if that card is
                // currently laid out.
                updateProgressPartly(intellingMatchModels.get(0).getBackground(), 0);
                break;
            case R.id.cb_tip:
                // The box's selected state, not its checked state, is toggled here, and the new
                // value is saved as "notip" for the next load to read.
                if (ivNotTip.isSelected()) {
                    ivNotTip.setSelected(false);
                    SharedPreferencesUtil.getInstance().saveBoolean("notip", false);
                } else {
                    ivNotTip.setSelected(true);
                    SharedPreferencesUtil.getInstance().saveBoolean("notip", true);

                }
                break;
            case R.id.tv_left:
                finish();
                break;
            case R.id.ll_not_tip:
                break;
        }
    }

    /**
     * 定点刷新ListView某一条条目
     *
     * @param position
     */
    private void updateProgressPartly(String background, int position) {
        // Position is adapter-based, so it is mapped to a child index by subtracting the first
        // visible position; positions outside the visible range are skipped.
        int visibleFirstPosi = swipeCardRecyclerView.getFirstVisiblePosition();
        int visibleLastPosi = swipeCardRecyclerView.getLastVisiblePosition();
        if (position >= visibleFirstPosi && position <= visibleLastPosi) {
            View view = swipeCardRecyclerView.getChildAt(position - visibleFirstPosi);
            ImageCardAdapter.MatchViewHolder tag;
            // The view's picture is loaded again, from the card's own URL, only if its tag is the
            // adapter's holder.
            if (view.getTag() instanceof ImageCardAdapter.MatchViewHolder) {
                tag = (ImageCardAdapter.MatchViewHolder) view.getTag();
                Glide.with(this).load(imageUrls.get(position)).placeholder(R.mipmap.img_default_load).into(tag.imageView);
            }
        }
    }

    /**
     * 开始界面
     */
    private void setStartUI() {
        cvStartEnd.setVisibility(View.VISIBLE);
        ivStartEnd.setImageResource(R.mipmap.ic_start_intelling_match);
        swipeCardRecyclerView.setVisibility(View.GONE);
        llMatch.setVisibility(View.GONE);
        ivNext.setVisibility(View.GONE);
        llStart.setVisibility(View.VISIBLE);
        llNumber.setVisibility(View.GONE);
    }

    /**
     * 匹配界面
     */
    private void setMatchUI() {
        ivNext.setVisibility(View.VISIBLE);
        llMatch.setVisibility(View.VISIBLE);
        llStart.setVisibility(View.GONE);
        cvStartEnd.setVisibility(View.GONE);
        swipeCardRecyclerView.setVisibility(View.VISIBLE);
        llNumber.setVisibility(View.VISIBLE);
    }

    /**
     * 结束界面
     */
    private void setEndUI() {
        cvStartEnd.setVisibility(View.VISIBLE);
        swipeCardRecyclerView.setVisibility(View.GONE);
        ivStartEnd.setImageResource(R.mipmap.ic_end_intelling_match);
        // INVISIBLE keeps the match panel's space in the layout, unlike the GONE used by the start
        // panel.
        llMatch.setVisibility(View.INVISIBLE);
        ivNext.setVisibility(View.GONE);
        llStart.setVisibility(View.GONE);
        llNumber.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10293 && resultCode == 10293) {
            // Only this pair of codes updates isLike: the details screen must return 10293 with a
            // "like" boolean extra for the right swipe to skip its own like update.
            isLike = data.getBooleanExtra("like", false);
        }
    }
}
