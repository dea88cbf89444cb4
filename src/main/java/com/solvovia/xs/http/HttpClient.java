/*
 * Wraps each endpoint of the Api interface in a method that builds the request Observable and
 * hands it to query, which subscribes on a background scheduler and reports the outcome on the
 * Android main thread to the caller's NormalHttpCallBack. Every endpoint method reaches the one
 * shared instance through getInstance(), takes the Api service from the base class, and passes
 * defaultPms() twice ahead of its own arguments. defaultPms adds the device id, the current access
 * token and a User-Agent string built from device properties to the map from the base class. The
 * single instance is created lazily by a holder class, and its base address is
 * MyApplication.API_HOST cut before its last slash. A null callback is allowed: the request still
 * runs and its result is dropped.
 */
package com.solvovia.xs.http;

import com.solvovia.xs.app.MyApplication;
import com.solvovia.xs.app.utils.SystemUtils;
import com.solvovia.xs.app.utils.UserUtil;
import com.solvovia.xs.http.base.BaseHttpClient;
import com.solvovia.xs.model.MatchCommentModel;
import com.solvovia.xs.model.MatchFolderModel;
import com.solvovia.xs.model.MessageModel;
import com.solvovia.xs.model.PageData;
import com.solvovia.xs.model.UpdateModel;
import com.solvovia.xs.model.chat.Authority;
import com.solvovia.xs.model.chat.GoodsModel;
import com.solvovia.xs.model.chat.Server;
import com.solvovia.xs.model.find.AdvertModel;
import com.solvovia.xs.model.find.FollowModel;
import com.solvovia.xs.model.find.HotkeywordModel;
import com.solvovia.xs.model.find.MatchDetailsModel;
import com.solvovia.xs.model.find.NewsItemModel;
import com.solvovia.xs.model.find.NewsMatchModel;
import com.solvovia.xs.model.find.NewsUserModel;
import com.solvovia.xs.model.find.PopulraityModel;
import com.solvovia.xs.model.find.PublishGuideModel;
import com.solvovia.xs.model.find.SharePosterModel;
import com.solvovia.xs.model.find.WelfareModel;
import com.solvovia.xs.model.mine.CollectionListModel;
import com.solvovia.xs.model.mine.CollectionModel;
import com.solvovia.xs.model.mine.HimFollowModel;
import com.solvovia.xs.model.mine.LikeModel;
import com.solvovia.xs.model.mine.MemberModel;
import com.solvovia.xs.model.mine.UserLikeModel;
import com.solvovia.xs.model.mine.UserMatchModel;
import com.solvovia.xs.model.mine.UserModel;
import com.solvovia.xs.model.publish.PublishDiscussionModel;
import com.solvovia.xs.model.publish.ReplyList;
import com.solvovia.xs.model.publish.TagsModel;
import com.solvovia.xs.model.ranking.RankMatchModel;
import com.solvovia.xs.model.ranking.RankUserModel;
import com.solvovia.xs.model.ve.BannerActiveModel;
import com.solvovia.xs.model.ve.DailySelectionModel;
import com.solvovia.xs.model.ve.IntellingMatchModel;
import com.solvovia.xs.model.ve.MoveWindowModel;
import com.solvovia.xs.model.ve.SuperSearchResultModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Parameterized with Api, so getService() yields the object whose methods every endpoint below
 * calls.
 */
public class HttpClient extends BaseHttpClient<Api> {

    @Override
    protected Map<String, Object> defaultPms() {
        // Device fields are joined with hyphens; for brand X, model Y, system version 10 and a
        // 1080 by 1920 screen the result is yyi-X-Y-10-w=1080-h=1920.
        String userAgent = "yyi-" + SystemUtils.getDeviceBrand()
                + "-" + SystemUtils.getSystemModel()
                + "-" + SystemUtils.getSystemVersion()
                + "-w=" + SystemUtils.getScreenWidth()
                + "-h=" + SystemUtils.getScreenHeight();
        // Starts from the base class map and layers three entries on top; Map.put replaces an
        // existing value, so these keys override any same-named entries from super.
        Map<String, Object> map = super.defaultPms();
        map.put("device", MyApplication.DEVICE);
        // The token is read from UserUtil on every call and never held in a field, so the value
        // sent is whatever is stored at the moment the request is built.
        map.put("access-token", UserUtil.getToken());
        map.put("User-Agent", userAgent);
        return map;
    }

    /**
     * Runs one request: wraps the caller's callback in a forwarding callback, sets the threading,
     * and subscribes. Every public endpoint method ends here.
     */
    protected <T extends ResponseModel> void query(Observable<T> observable, final NormalHttpCallBack<T> callBack) {
        // The wrapper is given the caller's iHttpView and target so the base callback keeps
        // whatever view and target handling it applies; with a null callBack both are null.
        NormalHttpCallBack<T> mHttpCallBack = new NormalHttpCallBack<T>(callBack != null ? callBack.iHttpView : null,
                callBack != null ? callBack.target : null) {
            @Override
            public void onStart() {
                // Each forwarding override checks callBack for null, which is what lets callers
                // fire a request with no listener; the wrapper itself is always non-null when
                // subscribed.
                if (callBack != null) {
                    callBack.onStart();
                }
            }

            @Override
            public void onSuccess(T model) {
                // Forwards the parsed model as is; the wrapper does no filtering of its own before
                // the caller sees it.
                if (callBack != null) {
                    callBack.onSuccess(model);
                }
                observable.unsubscribeOn(AndroidSchedulers.mainThread());
            }

            @Override
            public void onFail(String error) {
                // The error text from the base callback reaches the caller unchanged.
                if (callBack != null) {
                    callBack.onFail(error);
                }
                observable.unsubscribeOn(AndroidSchedulers.mainThread());
            }

            @Override
            protected void onNextFail(T obj) {
                // Passes the same object on unchanged; when onNextFail is reached rather than
                // onSuccess is decided inside NormalHttpCallBack.
                if (callBack != null) {
                    callBack.onNextFail(obj);
                }
            }
        };
        // The flag is copied onto the wrapper because the wrapper, not callBack, is what the
        // Observable reports to; a null callBack leaves it false.
        mHttpCallBack.setIgnoreLogin(callBack != null && callBack.ignoreLogin);
        // Subscription happens off the main thread and all callbacks are observed on the Android
        // main thread, so callers may update views directly in onSuccess or onFail. In RxJava the
        // subscribeOn nearest the source decides where subscription runs, so the newThread
        // scheduler is the one in effect here.
        observable.subscribeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mHttpCallBack);
    }

    /**
     * Returns the one instance held by the holder class; the JVM initializes that class once, on
     * first access, so concurrent first calls still see a single instance.
     */
    public static HttpClient getInstance() {
        return HttpClientSingleton.INSTANCE;
    }

    /**
     * Private so the holder class below is the only place an instance is made.
     */
    private HttpClient() {
        // The base address is handed over as a lambda, so API_HOST is read whenever the base class
        // runs it rather than being fixed here.
        super(() -> {
            // Finds the last slash: for a/b/c it is the one before c, and for a/b/ it is the
            // trailing one. If API_HOST has no slash this is -1 and the substring below throws
            // StringIndexOutOfBoundsException.
            int last = MyApplication.API_HOST.lastIndexOf("/");
            // Keeps everything before that slash, so a/b/c becomes a/b and a/b/ becomes a/b.
            return MyApplication.API_HOST.substring(0, last);
        }, Api.class);
    }

    /***获取发布指南*/
    public void get_guide(NormalHttpCallBack<ResponseModel<PublishGuideModel>> callBack) {
        // Like every endpoint below, this goes through getInstance() rather than this; with a
        // private constructor and one holder-made instance, both are the same object.
        Observable<ResponseModel<PublishGuideModel>> observer = getInstance()
                .getService()
                .get_guide(getInstance().defaultPms(), getInstance().defaultPms());
        // Returns at once; the result arrives later on the main thread through callBack.
        query(observer, callBack);
    }

    /***更新接口*/
    public void update(int type, String version, NormalHttpCallBack<ResponseModel<UpdateModel>> callBack) {
        // type and version follow the two maps in the order declared here.
        Observable<ResponseModel<UpdateModel>> observer = getInstance()
                .getService()
                .update(getInstance().defaultPms(), getInstance().defaultPms(), type, version);
        query(observer, callBack);
    }

    /***获取短信验证码**/
    public void get_code(String mobile, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // No local check is made on mobile, so an empty or malformed number still reaches the Api
        // call.
        Observable<ResponseModel<Void>> observable = getInstance().getService().get_code(getInstance().defaultPms(),
                getInstance().defaultPms(), mobile);
        query(observable, callBack);
    }

    /***手机验证码登录**/
    public void phoneCheck(String mobile, String code, NormalHttpCallBack<ResponseModel<MemberModel>> callBack) {
        // The Java name differs from the Api method it calls, phone_check; the access token sent
        // is whatever is stored before this login.
        Observable<ResponseModel<MemberModel>> observable = getInstance().getService().phone_check(getInstance().defaultPms(),
                getInstance().defaultPms(), mobile, code);
        query(observable, callBack);
    }

    /***微信登录**/
    public void weixinCheck(String openId, String nickname, String headUrl, String unionId, int gender,
                            NormalHttpCallBack<ResponseModel<MemberModel>> callBack) {
        // All five user fields go to weixin_check in this method's parameter order, with gender as
        // an int.
        Observable<ResponseModel<MemberModel>> observable = getInstance().getService().weixin_check(getInstance().defaultPms(),
                getInstance().defaultPms(), openId, nickname, headUrl, unionId, gender);
        query(observable, callBack);
    }

    /**
     * 获取赛事列表
     **/
    public void get_newsmatch(String name, String sortType, NormalHttpCallBack<ResponseModel<PageData<NewsMatchModel>>> callBack) {
        // No page number is sent, so paging for this list is not driven from the client side here.
        Observable<ResponseModel<PageData<NewsMatchModel>>> observable = getInstance().getService().get_newsmatch(getInstance().defaultPms(),
                getInstance().defaultPms(), name, sortType);
        query(observable, callBack);
    }

    /**
     * 获取用户列表
     **/
    public void get_newsuser(String name, String sortType, NormalHttpCallBack<ResponseModel<PageData<NewsUserModel>>> callBack) {
        // Same shape as get_newsmatch, with user results in place of matches.
        Observable<ResponseModel<PageData<NewsUserModel>>> observable = getInstance().getService().get_newsuser(getInstance().defaultPms(),
                getInstance().defaultPms(), name, sortType);
        query(observable, callBack);
    }

    /**
     * 获取赛事详情* */
    public void get_matchdetails(int id, NormalHttpCallBack<ResponseModel<MatchDetailsModel>> callBack) {
        // The id is the same int key that del_matchdetails takes.
        Observable<ResponseModel<MatchDetailsModel>> observable = getInstance().getService().get_matchdetails(getInstance().defaultPms(),
                getInstance().defaultPms(), id);
        query(observable, callBack);
    }

    /**
     * 删除赛事详情* */
    public void del_matchdetails(int id, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // Uses the same int id as get_matchdetails, so an id read from a details response can be
        // passed here directly.
        Observable<ResponseModel<Void>> observable = getInstance().getService().del_matchdetails(getInstance().defaultPms(),
                getInstance().defaultPms(), id);
        query(observable, callBack);
    }

    /**
     * 反馈***/
    public void post_feedback(String content, int contact, int status, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // content, contact and status go to Api in the order declared here.
        Observable<ResponseModel<Void>> observable = getInstance().getService().post_feedback(getInstance().defaultPms(),
                getInstance().defaultPms(), content, contact, status);
        query(observable, callBack);
    }

    /**
     * 反馈用户***/
    public void post_feedbackuser(String content, int contact, int member_id,
                                  NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // Differs from post_feedback only in sending member_id in place of status.
        Observable<ResponseModel<Void>> observable = getInstance().getService().post_feedbackuser(getInstance().defaultPms(),
                getInstance().defaultPms(), content, contact, member_id);
        query(observable, callBack);
    }

    /**
     * 获取关注**/
    public void get_follow(String keyword, String sortType, NormalHttpCallBack<ResponseModel<PageData<FollowModel>>> callBack) {
        // keyword then sortType, with no page number.
        Observable<ResponseModel<PageData<FollowModel>>> observable = getInstance().getService().get_follow(getInstance().defaultPms(),
                getInstance().defaultPms(), keyword, sortType);
        query(observable, callBack);
    }

    /**
     * 获取点赞**/
    public void get_like(int page, String keyword, NormalHttpCallBack<ResponseModel<PageData<LikeModel>>> callBack) {
        // page comes before keyword here, the reverse of get_follow's keyword-first pattern.
        Observable<ResponseModel<PageData<LikeModel>>> observable = getInstance().getService().get_like(getInstance().defaultPms(),
                getInstance().defaultPms(), page, keyword);
        query(observable, callBack);
    }

    /**
     * 获取收藏赛事**/
    public void get_collection(int page, String sortType, NormalHttpCallBack<ResponseModel<PageData<CollectionModel>>> callBack) {
        // Overloaded with the three-int get_collection below; the compiler chooses by argument
        // types, so passing a String sort type selects this one.
        Observable<ResponseModel<PageData<CollectionModel>>> observable = getInstance().getService().get_collection(getInstance().defaultPms(),
                getInstance().defaultPms(), page, sortType);
        query(observable, callBack);
    }

    /**
     * 获取用户信息**/
    public void get_member(int user_id, NormalHttpCallBack<ResponseModel<UserModel>> callBack) {
        // The only request value is user_id.
        Observable<ResponseModel<UserModel>> observable = getInstance().getService().get_member(getInstance().defaultPms(),
                getInstance().defaultPms(), user_id);
        query(observable, callBack);
    }

    /**
     * 获取对方的关注
     * ***/
    public void get_himfollow(int provider_id, String keyword, NormalHttpCallBack<ResponseModel<PageData<HimFollowModel>>> callBack) {
        // provider_id selects whose follow list is read, filtered by keyword.
        Observable<ResponseModel<PageData<HimFollowModel>>> observable = getInstance().getService().get_himfollow(getInstance().defaultPms(),
                getInstance().defaultPms(), provider_id, keyword);
        query(observable, callBack);
    }

    /**
     * 推荐用户
     * ***/
    public void get_recommend_member(NormalHttpCallBack<ResponseModel<List<HimFollowModel>>> callBack) {
        // The payload is a plain List rather than PageData, so there is no paging wrapper to
        // unpack.
        Observable<ResponseModel<List<HimFollowModel>>> observable = getInstance().getService().get_recommend_member(getInstance().defaultPms(),
                getInstance().defaultPms());
        query(observable, callBack);
    }

    /**
     * 关注用户
     * ***/
    public void follow_member(int member_id, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // Separate from put_follow below, which also takes a member_id; each calls its own Api
        // method.
        Observable<ResponseModel<Void>> observable = getInstance().getService().follow_member(getInstance().defaultPms(),
                getInstance().defaultPms(), member_id);
        query(observable, callBack);
    }

    /**
     * 取消关注用户
     * ***/
    public void cancel_follow_member(int member_id, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // Counterpart of follow_member with the same single member_id argument, calling its own
        // Api method.
        Observable<ResponseModel<Void>> observable = getInstance().getService().cancel_follow_member(getInstance().defaultPms(),
                getInstance().defaultPms(), member_id);
        query(observable, callBack);
    }

    /**
     * 一键关注
     * ***/
    public void oneKey_follow_member(String ids, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // ids is sent as one String; the client neither splits nor joins it, so the caller builds
        // its format.
        Observable<ResponseModel<Void>> observable = getInstance().getService().oneKey_follow_member(getInstance().defaultPms(),
                getInstance().defaultPms(), ids);
        query(observable, callBack);
    }

    /**
     * 关注他的人
     * ***/
    public void get_followhim(int id, String sortType, NormalHttpCallBack<ResponseModel<PageData<HimFollowModel>>> callBack) {
        // id selects the member whose followers are read, sorted by sortType.
        Observable<ResponseModel<PageData<HimFollowModel>>> observable = getInstance().getService().get_followhim(getInstance().defaultPms(),
                getInstance().defaultPms(), id, sortType);
        query(observable, callBack);
    }

    /***
     * 我的关注
     * ***/
    public void get_minefollow(String keyword, NormalHttpCallBack<ResponseModel<PageData<HimFollowModel>>> callBack) {
        // No member id is sent; which user is meant comes from the access token in defaultPms.
        Observable<ResponseModel<PageData<HimFollowModel>>> observable = getInstance().getService().get_minefollow(getInstance().defaultPms(),
                getInstance().defaultPms(), keyword);
        query(observable, callBack);
    }

    /**
     * 关注我的
     * ***/
    public void get_followmine(String keyword, NormalHttpCallBack<ResponseModel<PageData<HimFollowModel>>> callBack) {
        // As with get_minefollow, the user is identified only through the token.
        Observable<ResponseModel<PageData<HimFollowModel>>> observable = getInstance().getService().get_followmine(getInstance().defaultPms(),
                getInstance().defaultPms(), keyword);
        query(observable, callBack);
    }

    /***
     * 他的赛事
     * ***/
    public void get_usermatch(int user_id, String keyword, String sortType, NormalHttpCallBack<ResponseModel<PageData<UserMatchModel>>> callBack) {
        // user_id, keyword and sortType are forwarded in that order.
        Observable<ResponseModel<PageData<UserMatchModel>>> observable = getInstance().getService().get_usermatch(getInstance().defaultPms(),
                getInstance().defaultPms(), user_id, keyword, sortType);
        query(observable, callBack);
    }

    /***
     * 他的点赞
     * ***/
    public void get_userlike(int provider_id, String keyword, String sortType, NormalHttpCallBack<ResponseModel<PageData<UserLikeModel>>> callBack) {
        // provider_id, keyword and sortType are forwarded in that order.
        Observable<ResponseModel<PageData<UserLikeModel>>> observable = getInstance().getService().get_userlike(getInstance().defaultPms(),
                getInstance().defaultPms(), provider_id, keyword, sortType);
        query(observable, callBack);
    }

    /***
     * 我的赛事
     * ***/
    public void get_minematch(String keyword, String sortType, NormalHttpCallBack<ResponseModel<PageData<UserMatchModel>>> callBack) {
        // The counterpart of get_usermatch without a user id; the token in defaultPms identifies
        // the user.
        Observable<ResponseModel<PageData<UserMatchModel>>> observable = getInstance().getService().get_minematch(getInstance().defaultPms(),
                getInstance().defaultPms(), keyword, sortType);
        query(observable, callBack);
    }

    /***
     * 我的点赞
     * ***/
    public void get_minelike(String keyword, String sortType, NormalHttpCallBack<ResponseModel<PageData<UserLikeModel>>> callBack) {
        // As with get_minematch, the token alone identifies whose likes are listed.
        Observable<ResponseModel<PageData<UserLikeModel>>> observable = getInstance().getService().get_minelike(getInstance().defaultPms(),
                getInstance().defaultPms(), keyword, sortType);
        query(observable, callBack);
    }

    /***
     * 获取热门标签等tags.
     * ***/
    public void get_hot_tags(NormalHttpCallBack<ResponseModel<TagsModel>> callBack) {
        // Takes no request values beyond the two parameter maps.
        Observable<ResponseModel<TagsModel>> observable = getInstance().getService().get_hot_tags(getInstance().defaultPms(),
                getInstance().defaultPms());
        query(observable, callBack);
    }

    /***
     * 获取七牛Token
     * ***/
    public void get_qiniu_token(NormalHttpCallBack<ResponseModel<String>> callBack) {
        // The Qiniu upload token comes back as the String payload of the ResponseModel.
        Observable<ResponseModel<String>> observable = getInstance().getService().get_qiniu_token(getInstance().defaultPms(),
                getInstance().defaultPms());
        query(observable, callBack);
    }

    /***
     * 创建或编辑赛事
     * ***/
    public void put_match(int id, int isPublish, int isEditId, String name, String url, JSONArray tag_ids, JSONArray sports_type_ids,
                          JSONArray level_ids, JSONArray province_codes, String address, JSONArray attachment_ids, int start_year,
                          int end_year, JSONArray organizer_ids, JSONArray undertaker_ids, JSONArray partaker_ids,
                          NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // Sixteen request values follow the two maps in exactly the declared order; the JSONArray
        // arguments are passed as objects, so how they are encoded depends on the Api declaration.
        Observable<ResponseModel<Void>> observable = getInstance()
                .getService()
                .put_match(getInstance().defaultPms(), getInstance().defaultPms(), id, isPublish, isEditId,
                        name, url, tag_ids, sports_type_ids, level_ids, province_codes, address, attachment_ids,
                        start_year, end_year, organizer_ids, undertaker_ids, partaker_ids);
        query(observable, callBack);
    }

    /***
     * 搜赛事
     * ***/
    public void search_match(String keyword, int page, int pageSize, String sortType, NormalHttpCallBack<ResponseModel<PageData<NewsMatchModel>>> callBack) {
        // Api takes pageSize before page, so the order here differs from this method's parameters;
        // keep the swap when editing either side.
        Observable<ResponseModel<PageData<NewsMatchModel>>> observable = getInstance().getService().search_match(getInstance().defaultPms(),
                getInstance().defaultPms(), keyword, pageSize, page, sortType);
        query(observable, callBack);
    }

    /***
     * 搜用户
     * ***/
    public void search_user(String keyword, int page, int pageSize, NormalHttpCallBack<ResponseModel<PageData<NewsUserModel>>> callBack) {
        // Same swap as search_match: pageSize is passed ahead of page.
        Observable<ResponseModel<PageData<NewsUserModel>>> observable = getInstance().getService().search_user(getInstance().defaultPms(),
                getInstance().defaultPms(), keyword, pageSize, page);
        query(observable, callBack);
    }

    /***
     * 搜标签
     * ***/
    public void search_tags(JSONArray sportsTypeIds, JSONArray levelIds, JSONArray provinceCodes,
                            JSONArray tagNames, String sortType, String name, NormalHttpCallBack<ResponseModel<PageData<NewsMatchModel>>> callBack) {
        // Api takes name before sortType, the reverse of this method's parameter order.
        Observable<ResponseModel<PageData<NewsMatchModel>>> observable = getInstance().getService().search_tags(getInstance().defaultPms(),
                getInstance().defaultPms(), sportsTypeIds, levelIds, provinceCodes, tagNames, name, sortType);
        query(observable, callBack);
    }

    /**
     * 搜动态
     * ***/
    public void search_item(String keyword, String sortType, String startDate, String endDate, int status, NormalHttpCallBack<ResponseModel<PageData<NewsItemModel>>> callBack) {
        // keyword, sortType, the two date strings and status go through in the declared order.
        Observable<ResponseModel<PageData<NewsItemModel>>> observable = getInstance().getService().search_item(getInstance().defaultPms(),
                getInstance().defaultPms(), keyword, sortType, startDate, endDate, status);
        query(observable, callBack);
    }

    /***
     * 超级搜索
     * ***/
    public void super_search(JSONArray sportsTypeIds, JSONArray levelIds, JSONArray provinceCodes, JSONArray tagNames,
                             String matchSort, String itemSort, String userSort, NormalHttpCallBack<ResponseModel<PageData<SuperSearchResultModel>>> callBack) {
        // Api takes userSort before itemSort, so the last two sort arguments are swapped relative
        // to this method's parameters.
        Observable<ResponseModel<PageData<SuperSearchResultModel>>> observable = getInstance().getService().super_search(getInstance().defaultPms(),
                getInstance().defaultPms(), sportsTypeIds, levelIds, provinceCodes, tagNames, matchSort, userSort, itemSort);
        query(observable, callBack);
    }

    /***
     * 赛事点赞或者取消点赞
     * ***/
    public void match_like(int matchId, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // No like or unlike flag is sent, so the client cannot force one direction.
        Observable<ResponseModel<Void>> observable = getInstance().getService().match_like(getInstance().defaultPms(),
                getInstance().defaultPms(), matchId);
        query(observable, callBack);
    }

    /***
     * 赛事收藏夹收藏（取消收藏）赛事
     * ***/
    public void match_collect(int collectId, int matchId, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // collectId is an int here while folder_add and folder_del take it as a String.
        Observable<ResponseModel<Void>> observable = getInstance().getService().match_collect(getInstance().defaultPms(),
                getInstance().defaultPms(), collectId, matchId);
        query(observable, callBack);
    }

    /***
     * 评论
     * **/
    public void match_comment(int matchId, int parentId, String content, String tags, int commentId, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // Both parentId and commentId are sent alongside matchId, content and tags.
        Observable<ResponseModel<Void>> observable = getInstance().getService().match_comment(getInstance().defaultPms(),
                getInstance().defaultPms(), matchId, parentId, content, tags, commentId);
        query(observable, callBack);
    }

    /***
     * 赛事收藏夹添加
     * ***/
    public void folder_add(String folderName, String intro, String collectId, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // folderName, intro and collectId go through in that order, all as Strings.
        Observable<ResponseModel<Void>> observable = getInstance().getService().folder_add(getInstance().defaultPms(),
                getInstance().defaultPms(), folderName, intro, collectId);
        query(observable, callBack);
    }

    /****
     * 赛事收藏夹删除
     * ***/
    public void folder_del(String collectId, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // collectId is passed as a String, as in folder_add.
        Observable<ResponseModel<Void>> observable = getInstance().getService().folder_del(getInstance().defaultPms(),
                getInstance().defaultPms(), collectId);
        query(observable, callBack);
    }

    /***
     * 赛事收藏夹查询
     * ***/
    public void folder_get(NormalHttpCallBack<ResponseModel<PageData<MatchFolderModel>>> callBack) {
        // No page argument is sent, even though the result is wrapped in PageData.
        Observable<ResponseModel<PageData<MatchFolderModel>>> observable = getInstance().getService().folder_get(getInstance().defaultPms(),
                getInstance().defaultPms());
        query(observable, callBack);
    }

    /***
     * 删除收藏赛事
     * ***/
    public void collect_DelAll(JSONArray matchIds, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // The match ids travel as one JSONArray, so several can be removed in one request.
        Observable<ResponseModel<Void>> observable = getInstance().getService().collect_DelAll(getInstance().defaultPms(),
                getInstance().defaultPms(), matchIds);
        query(observable, callBack);
    }

    /***
     * 热词搜索
     * ***/
    public void get_hot(NormalHttpCallBack<ResponseModel<HotkeywordModel>> callBack) {
        // Takes no request values beyond the two parameter maps.
        Observable<ResponseModel<HotkeywordModel>> observable = getInstance().getService().get_hot(getInstance().defaultPms(),
                getInstance().defaultPms());
        query(observable, callBack);
    }

    /**
     * 获取赛事的评论
     **/
    public void match_comment_get(int matchId, String keyword, int page, String sortType, int selectType,
                                  NormalHttpCallBack<ResponseModel<PageData<MatchCommentModel>>> callBack) {
        // matchId, keyword, page, sortType and selectType are forwarded in the declared order.
        Observable<ResponseModel<PageData<MatchCommentModel>>> observable = getInstance().getService().match_comment_get(getInstance().defaultPms(),
                getInstance().defaultPms(), matchId, keyword, page, sortType, selectType);
        query(observable, callBack);
    }

    /*********关注与取消关注*******/
    public void put_follow(int member_id, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // Separate from follow_member above; this calls Api.put_follow.
        Observable<ResponseModel<Void>> observable = getInstance().getService().put_follow(getInstance().defaultPms(),
                getInstance().defaultPms(), member_id);
        query(observable, callBack);
    }

    public void del_follow(int member_id, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // Pairs with put_follow and calls its own Api method, del_follow.
        Observable<ResponseModel<Void>> observable = getInstance().getService().del_follow(getInstance().defaultPms(),
                getInstance().defaultPms(), member_id);
        query(observable, callBack);
    }

    /***
     * 获取自己信息
     * ***/
    public void get_mine(NormalHttpCallBack<ResponseModel<MemberModel>> callBack) {
        // The user comes from the access token in defaultPms; the result type matches what the
        // login calls return.
        Observable<ResponseModel<MemberModel>> observable = getInstance().getService().get_mine(getInstance().defaultPms(),
                getInstance().defaultPms());
        query(observable, callBack);
    }

    /***
     * 获取自己的收藏
     * ***/
    public void get_collection(int type, int status, int folder_id,
                               NormalHttpCallBack<ResponseModel<PageData<CollectionListModel>>> callBack) {
        // The three-int overload; type, status and folder_id go to the matching Api get_collection
        // in that order.
        Observable<ResponseModel<PageData<CollectionListModel>>> observable = getInstance().getService().get_collection(getInstance().defaultPms(),
                getInstance().defaultPms(), type, status, folder_id);
        query(observable, callBack);
    }

    /***
     * 获取广告
     * */
    public void get_advert(NormalHttpCallBack<ResponseModel<List<AdvertModel>>> callBack) {
        // The payload is a plain List of adverts without paging.
        Observable<ResponseModel<List<AdvertModel>>> observable = getInstance().getService().get_advert(getInstance().defaultPms(),
                getInstance().defaultPms());
        query(observable, callBack);
    }

    /***
     * 获取赛事排行
     * */
    public void get_rankmatch(String year, String tag_id, String sports_type_id,
                              NormalHttpCallBack<ResponseModel<List<RankMatchModel>>> callBack) {
        // year, tag_id and sports_type_id are all Strings here, forwarded in that order.
        Observable<ResponseModel<List<RankMatchModel>>> observable = getInstance().getService().get_rankmatch(getInstance().defaultPms(),
                getInstance().defaultPms(), year, tag_id, sports_type_id);
        query(observable, callBack);
    }

    /***
     * 获取用户排行
     * */
    public void get_rankuser(String year, String tag_id, String sports_type_id,
                             NormalHttpCallBack<ResponseModel<List<RankUserModel>>> callBack) {
        // Same filters as get_rankmatch, returning ranked users instead of matches.
        Observable<ResponseModel<List<RankUserModel>>> observable = getInstance().getService().get_rankuser(getInstance().defaultPms(),
                getInstance().defaultPms(), year, tag_id, sports_type_id);
        query(observable, callBack);
    }

    public void change_background(String attachment_id, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // attachment_id is passed as a String.
        Observable<ResponseModel<Void>> observable = getInstance().getService().change_background(getInstance().defaultPms(),
                getInstance().defaultPms(), attachment_id);
        query(observable, callBack);
    }

    /***
     * 分享海报
     * ***/
    public void share_poster(int matchId, NormalHttpCallBack<ResponseModel<SharePosterModel>> callBack) {
        // Only matchId is sent.
        Observable<ResponseModel<SharePosterModel>> observable = getInstance().getService().share_poster(getInstance().defaultPms(),
                getInstance().defaultPms(), matchId);
        query(observable, callBack);
    }

    /***
     * 消息中心
     * ***/
    public void get_message(int type, int page, NormalHttpCallBack<ResponseModel<PageData<MessageModel>>> callBack) {
        // type then page are forwarded in that order.
        Observable<ResponseModel<PageData<MessageModel>>> observable = getInstance().getService().get_message(getInstance().defaultPms(),
                getInstance().defaultPms(), type, page);
        query(observable, callBack);
    }

    /***
     * 设置推送消息
     * ***/
    public void set_notification(String start_time, String end_time, String notes, String update, String battle,
                                 NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // Five Strings follow the two maps in the declared order.
        Observable<ResponseModel<Void>> observable = getInstance().getService().set_notification(getInstance().defaultPms(), getInstance().defaultPms(),
                start_time, end_time, notes, update, battle);
        query(observable, callBack);
    }

    /****
     * 提交token
     * ***/
    public void set_device_tokens(String deviceTokens, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // deviceTokens is sent as a single String as given.
        Observable<ResponseModel<Void>> observable = getInstance().getService().set_device_tokens(getInstance().defaultPms(), getInstance().defaultPms(),
                deviceTokens);
        query(observable, callBack);
    }

    /***
     * 获取推送通知设置
     * ***/
    public void get_notification(NormalHttpCallBack<ResponseModel<MemberModel>> callBack) {
        // The settings arrive inside a MemberModel.
        Observable<ResponseModel<MemberModel>> observable = getInstance().getService().get_notification(getInstance().defaultPms(), getInstance().defaultPms());
        query(observable, callBack);
    }

    /***
     * 转发分享
     * ***/
    public void get_forward(int id, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // Delegates to the Api method named gut_forward with the single id.
        Observable<ResponseModel<Void>> observable = getInstance().getService().gut_forward(getInstance().defaultPms(),
                getInstance().defaultPms(), id);
        query(observable, callBack);
    }

    /**
     * 删除评论***/
    public void del_comment(String id, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // id is a String here, while deleteComments below takes an int id and calls a different
        // Api method.
        Observable<ResponseModel<Void>> observable = getInstance().getService().del_comment(getInstance().defaultPms(),
                getInstance().defaultPms(), id);
        query(observable, callBack);
    }

    /**
     * 删除微信登陆**/
    public void del_wechat(NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // Takes no request values; the account affected comes from the token.
        Observable<ResponseModel<Void>> observable = getInstance().getService().del_wechat(getInstance().defaultPms(),
                getInstance().defaultPms());
        query(observable, callBack);
    }

    /**
     * 更新微信账号**/
    public void put_wechat(String openId, String nickname, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // openId and nickname are forwarded in that order.
        Observable<ResponseModel<Void>> observable = getInstance().getService().put_wechat(getInstance().defaultPms(),
                getInstance().defaultPms(), openId, nickname);
        query(observable, callBack);
    }

    /**
     * 修改个人资料
     * **/
    public void put_information(String gender, String birthday, String weight, String height, String description,
                                String wechat_id, String qq, String email, String realname, String nickname, String thumb,
                                String height_unit, String weight_unit, String mailing_address, String province, String city,
                                int status, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // Seventeen profile values follow the two maps in the declared order: sixteen Strings and
        // the int status last.
        Observable<ResponseModel<Void>> observable = getInstance()
                .getService()
                .put_information(getInstance().defaultPms(), getInstance().defaultPms(), gender, birthday, weight, height,
                        description, wechat_id, qq, email, realname, nickname, thumb, height_unit, weight_unit, mailing_address,
                        province, city, status);
        query(observable, callBack);
    }

    /**
     * 获取服务列表*/
    public void get_server(int page, NormalHttpCallBack<ResponseModel<PageData<Authority>>> callBack) {
        // Only the page number is sent.
        Observable<ResponseModel<PageData<Authority>>> observable = getInstance().getService().get_server(getInstance().defaultPms(),
                getInstance().defaultPms(), page);
        query(observable, callBack);
    }

    /**
     * 获取最新服务
     * **/
    public void get_server_latest(NormalHttpCallBack<ResponseModel<Server>> callBack) {
        // Takes no request values beyond the two parameter maps.
        Observable<ResponseModel<Server>> observable = getInstance().getService().get_server_latest(getInstance().defaultPms(),
                getInstance().defaultPms());
        query(observable, callBack);
    }

    /**
     * 提交服务
     * **/
    public void put_server(String text, int id, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // text comes before id in the Api call, matching this method.
        Observable<ResponseModel<Void>> observable = getInstance().getService().put_server(getInstance().defaultPms(),
                getInstance().defaultPms(), text, id);
        query(observable, callBack);
    }

    /***
     * 消息已读
     * **/
    public void read_put(int msg_id, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // msg_id is the only request value.
        Observable<ResponseModel<Void>> observable = getInstance().getService().read_put(getInstance().defaultPms(),
                getInstance().defaultPms(), msg_id);
        query(observable, callBack);
    }

    /**
     * 获取未读数量**/
    public void get_unread(NormalHttpCallBack<ResponseModel<Integer>> callBack) {
        // The count comes back as an Integer payload.
        Observable<ResponseModel<Integer>> observable = getInstance().getService().get_unread(getInstance().defaultPms(),
                getInstance().defaultPms());
        query(observable, callBack);
    }


    /***活动报名*/
    public void get_banner_active_person(NormalHttpCallBack<ResponseModel<BannerActiveModel>> callBack) {
        // Takes no request values beyond the two parameter maps.
        Observable<ResponseModel<BannerActiveModel>> observable = getInstance().getService().get_banner_active_person(getInstance().defaultPms(),
                getInstance().defaultPms());
        query(observable, callBack);
    }

    /**
     * 每日精选列表
     */
    public void get_daily_selection(int page, int page_size, NormalHttpCallBack<ResponseModel<PageData<List<DailySelectionModel>>>> callBack) {
        // The payload nests a List inside PageData, so callers unwrap two layers to reach the
        // items.
        Observable<ResponseModel<PageData<List<DailySelectionModel>>>> observable = getInstance().getService().get_daily_selection(getInstance().defaultPms(),
                getInstance().defaultPms(), page, page_size);
        query(observable, callBack);
    }

    /**
     * 福利大厅**/
    public void get_welfare(NormalHttpCallBack<ResponseModel<WelfareModel>> callBack) {
        // Takes no request values beyond the two parameter maps.
        Observable<ResponseModel<WelfareModel>> observable = getInstance().getService().get_welfare(getInstance().defaultPms(),
                getInstance().defaultPms());
        query(observable, callBack);
    }

    /**
     * 等级和人气**/
    public void get_popularity(NormalHttpCallBack<ResponseModel<PopulraityModel>> callBack) {
        // The model type name PopulraityModel is used as declared.
        Observable<ResponseModel<PopulraityModel>> observable = getInstance().getService().get_popularity(getInstance().defaultPms(),
                getInstance().defaultPms());
        query(observable, callBack);
    }

    /**
     * 智能匹配*/
    public void get_intelling_match(NormalHttpCallBack<ResponseModel<List<IntellingMatchModel>>> callBack) {
        // The payload is a plain List without paging.
        Observable<ResponseModel<List<IntellingMatchModel>>> observable = getInstance().getService().get_intelling_match(getInstance().defaultPms(),
                getInstance().defaultPms());
        query(observable, callBack);
    }

    /****
     * 更新智能匹配
     * **/
    public void update_intelling_match(int match_id, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // match_id is the only request value.
        Observable<ResponseModel<Void>> observable = getInstance().getService().update_intelling_match(getInstance().defaultPms(),
                getInstance().defaultPms(), match_id);
        query(observable, callBack);
    }

    /**
     * 智能匹配校验
     **/
    public void get_intelligent_match_check(int match_id, String check_code, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // match_id and check_code are forwarded in that order.
        Observable<ResponseModel<Void>> observable = getInstance().getService().get_intelligent_match_check(getInstance().defaultPms(),
                getInstance().defaultPms(), match_id, check_code);
        query(observable, callBack);
    }

    /**
     * 获取讨论列表*/
    public void getDiscussionList(int memberId, NormalHttpCallBack<ResponseModel<PageData<PublishDiscussionModel>>> callBack) {
        // memberId is the only request value.
        Observable<ResponseModel<PageData<PublishDiscussionModel>>> observable = getInstance().getService().getDiscussionList(getInstance().defaultPms(),
                getInstance().defaultPms(), memberId);
        query(observable, callBack);
    }

    /**
     * 提交问题*/
    public void putProblem(String title, String content, String tag_ids, int type,
                           NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // tag_ids is a String here, while put_match sends its tags as a JSONArray.
        Observable<ResponseModel<Void>> observable = getInstance().getService().putProblem(getInstance().defaultPms(),
                getInstance().defaultPms(), title, content, tag_ids, type);
        query(observable, callBack);
    }

    /**
     * 获取答案列表*/
    public void getReplyList(int memberId, NormalHttpCallBack<ResponseModel<List<ReplyList>>> callBack) {
        // The payload is a plain List keyed by memberId.
        Observable<ResponseModel<List<ReplyList>>> observable = getInstance().getService().getReplyList(getInstance().defaultPms(),
                getInstance().defaultPms(), memberId);
        query(observable, callBack);
    }

    /**
     * 获取是否显示悬浮窗*/
    public void get_config_common(NormalHttpCallBack<ResponseModel<MoveWindowModel>> callBack) {
        // Takes no request values beyond the two parameter maps.
        Observable<ResponseModel<MoveWindowModel>> observable = getInstance().getService().get_config_common(getInstance().defaultPms(),
                getInstance().defaultPms());
        query(observable, callBack);
    }


    /**
     * 删除评论
     */
    public void deleteComments(int id, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // Takes an int id and calls deleteComments, separate from del_comment above.
        Observable<ResponseModel<Void>> observable = getInstance().getService().deleteComments(getInstance().defaultPms(),
                getInstance().defaultPms(), id);
        query(observable, callBack);
    }

    /**
     * 获取商品详情
     */
    public void getGoodsDetail(String id, NormalHttpCallBack<ResponseModel<GoodsModel>> callBack) {
        // id is passed as a String.
        Observable<ResponseModel<GoodsModel>> observable = getInstance().getService().getGoodsDetail(getInstance().defaultPms(),
                getInstance().defaultPms(),id);
        query(observable, callBack);
    }

    /**
     * 绑定手机号
     */
    public void bindingPhone(String phone,String verify, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // phone and verify are forwarded in that order.
        Observable<ResponseModel<Void>> observable = getInstance().getService().bindingPhone(getInstance().defaultPms(),
                getInstance().defaultPms(),phone,verify);
        query(observable, callBack);
    }

    /**
     * 获取绑定手机号验证码
     */
    public void getBindingCode(String phone, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // Only the phone number is sent.
        Observable<ResponseModel<Void>> observable = getInstance().getService().getBindingCode(getInstance().defaultPms(),
                getInstance().defaultPms(),phone);
        query(observable, callBack);
    }

    /**
     * 黑名单
     */
    public void blacklist(int id, NormalHttpCallBack<ResponseModel<Void>> callBack) {
        // The single id is forwarded unchanged.
        Observable<ResponseModel<Void>> observable = getInstance().getService().blacklist(getInstance().defaultPms(),
                getInstance().defaultPms(),id);
        query(observable, callBack);
    }

    private static class HttpClientSingleton {
        /**
         * Built when HttpClientSingleton is first touched, which only getInstance does.
         */
        private final static HttpClient INSTANCE = new HttpClient();
    }
}
