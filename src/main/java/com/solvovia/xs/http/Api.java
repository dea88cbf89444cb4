/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, so Retrofit can generate the
 * implementation and no request code is written by hand. Every method sends a form-urlencoded
 * POST. Each takes a header map and a field map first, then any endpoint-specific fields, and all
 * of these are merged into one request. Each returns an RxJava Observable of ResponseModel
 * wrapping the expected payload type, so callers choose threading and handle errors when they
 * subscribe. Several methods share one path and differ only in which fields they send:
 * api/member/edit serves profile, notification and device-token updates, and api/follow/put and
 * api/follow/del each back two methods.
 */
package com.solvovia.xs.http;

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

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface Api {

    //获取七牛token
    @FormUrlEncoded
    @POST("common/config/token")
    Observable<ResponseModel<String>> get_qiniu_token(@HeaderMap Map<String, Object> headers,
                                                       @FieldMap Map<String, Object> params);

    //获取移动窗口配置
    @FormUrlEncoded
    @POST("common/config/get")
    Observable<ResponseModel<MoveWindowModel>> get_config_common(@HeaderMap Map<String, Object> headers,
                                                                 @FieldMap Map<String, Object> params);

    //获取验证码
    @FormUrlEncoded
    @POST("api/login/vcode")
    Observable<ResponseModel<Void>> get_code(@HeaderMap Map<String, Object> headers,
                                             @FieldMap Map<String, Object> params,
                                             @Field("phone") String phone);

    /**
     * Posts to api/member/home with only the shared header and field maps. get_member uses the
     * same path and adds a member_id field, so in this interface the absence of member_id is the
     * only difference between the two requests. The response is decoded as MemberModel here but as
     * UserModel in get_member, so a change to that endpoint's JSON can affect both model classes.
     */
    @FormUrlEncoded
    @POST("api/member/home")
    Observable<ResponseModel<MemberModel>> get_mine(@HeaderMap Map<String, Object> headers,
                                                    @FieldMap Map<String, Object> params);

    //修改用户信息
    @FormUrlEncoded
    @POST("api/member/edit")
    Observable<ResponseModel<Void>> put_information(@HeaderMap Map<String, Object> headers,
                                                    @FieldMap Map<String, Object> params,
                                                    @Field("password") String password,
                                                    @Field("nickname") String nickname,
                                                    @Field("image") String image,
                                                    @Field("background") String background,
                                                    @Field("sex") String sex,
                                                    @Field("sign") String sign,
                                                    @Field("age") String age,
                                                    @Field("height") String height,
                                                    @Field("weight") String weight,
                                                    @Field("school") String school,
                                                    @Field("school_location") String school_location,
                                                    @Field("city_name") String city_name,
                                                    @Field("city_id") String city_id,
                                                    @Field("registration_id") String registration_id,
                                                    @Field("styles") String styles,
                                                    @Field("scenes") String scenes,
                                                    @Field("is_first_login") int is_first_login);

    //获取消息推送设置
    @FormUrlEncoded
    @POST("api/member/info")
    Observable<ResponseModel<MemberModel>> get_notification(@HeaderMap Map<String, Object> headers,
                                                            @FieldMap Map<String, Object> params);

    //设置消息推送信息
    @FormUrlEncoded
    @POST("api/member/edit")
    Observable<ResponseModel<Void>> set_notification(@HeaderMap Map<String, Object> headers,
                                                     @FieldMap Map<String, Object> params,
                                                     @Field("is_push_fan") String is_push_fan,
                                                     @Field("is_push_comment") String is_push_comment,
                                                     @Field("is_push_likefollow") String is_push_likefollow,
                                                     @Field("is_push_pu") String is_push_pu,
                                                     @Field("is_push_top") String is_push_top);

    //设置设备推送id
    @FormUrlEncoded
    @POST("api/member/edit")
    Observable<ResponseModel<Void>> set_device_tokens(@HeaderMap Map<String, Object> headers,
                                                    @FieldMap Map<String, Object> params,
                                                    @Field("device_tokens") String device_tokens);

    //添加视频收藏
    @FormUrlEncoded
    @POST("api/match/collect")
    Observable<ResponseModel<Void>> match_collect(@HeaderMap Map<String, Object> headers,
                                                  @FieldMap Map<String, Object> params,
                                                  @Field("match_id") int match_id,
                                                  @Field("group_id") int group_id);

    //点赞
    @FormUrlEncoded
    @POST("api/match/like")
    Observable<ResponseModel<Void>> match_like(@HeaderMap Map<String, Object> headers,
                                               @FieldMap Map<String, Object> params,
                                               @Field("match_id") int match_id);

    //获取关注数据
    @FormUrlEncoded
    @POST("api/discovery/follow")
    Observable<ResponseModel<PageData<FollowModel>>> get_follow(@HeaderMap Map<String, Object> headers,
                                                                @FieldMap Map<String, Object> params,
                                                                @Field("limit") String limit,
                                                                @Field("page") String page);

    //获取比赛数据
    @FormUrlEncoded
    @POST("api/discovery/match")
    Observable<ResponseModel<PageData<NewsMatchModel>>> get_newsmatch(@HeaderMap Map<String, Object> headers,
                                                                      @FieldMap Map<String, Object> params,
                                                                      @Field("limit") String limit,
                                                                      @Field("page") String page);

    //获取用户数据
    @FormUrlEncoded
    @POST("api/discovery/member")
    Observable<ResponseModel<PageData<NewsUserModel>>> get_newsuser(@HeaderMap Map<String, Object> headers,
                                                                    @FieldMap Map<String, Object> params,
                                                                    @Field("limit") String limit,
                                                                    @Field("page") String page);

    //获取商品数据
    @FormUrlEncoded
    @POST("api/discovery/goods_hot")
    Observable<ResponseModel<PopulraityModel>> get_popularity(@HeaderMap Map<String, Object> headers,
                                                              @FieldMap Map<String, Object> params);

    //福利商品
    @FormUrlEncoded
    @POST("api/discovery/goods_welfare")
    Observable<ResponseModel<WelfareModel>> get_welfare(@HeaderMap Map<String, Object> headers,
                                                        @FieldMap Map<String, Object> params);

    //热门搜索关键词
    @FormUrlEncoded
    @POST("api/search/hot")
    Observable<ResponseModel<HotkeywordModel>> get_hot(@HeaderMap Map<String, Object> headers,
                                                       @FieldMap Map<String, Object> params);

    //头部广告
    @FormUrlEncoded
    @POST("api/advert/get")
    Observable<ResponseModel<List<AdvertModel>>> get_advert(@HeaderMap Map<String, Object> headers,
                                                            @FieldMap Map<String, Object> params);

    //榜单接口
    //获取比赛榜单
    @FormUrlEncoded
    @POST("api/top/match")
    Observable<ResponseModel<List<RankMatchModel>>> get_rankmatch(@HeaderMap Map<String, Object> headers,
                                                                  @FieldMap Map<String, Object> params,
                                                                  @Field("limit") String limit,
                                                                  @Field("page") String page,
                                                                  @Field("type") String type);

    //获取用户排行数据
    @FormUrlEncoded
    @POST("api/top/member")
    Observable<ResponseModel<List<RankUserModel>>> get_rankuser(@HeaderMap Map<String, Object> headers,
                                                                @FieldMap Map<String, Object> params,
                                                                @Field("limit") String limit,
                                                                @Field("page") String page,
                                                                @Field("type") String type);

    /**
     * 我的相关接口数据,
     */
    //头部背景
    @FormUrlEncoded
    @POST("api/member/change")
    Observable<ResponseModel<Void>> change_background(@HeaderMap Map<String, Object> headers,
                                                      @FieldMap Map<String, Object> params,
                                                      @Field("background") String background);

    //我的点赞
    @FormUrlEncoded
    @POST("api/member/member_match_like")
    Observable<ResponseModel<PageData<UserLikeModel>>> get_minelike(@HeaderMap Map<String, Object> headers,
                                                                    @FieldMap Map<String, Object> params,
                                                                    @Field("limit") String limit,
                                                                    @Field("page") String page);

    //我的比赛
    @FormUrlEncoded
    @POST("api/member/member_match")
    Observable<ResponseModel<PageData<UserMatchModel>>> get_minematch(@HeaderMap Map<String, Object> headers,
                                                                      @FieldMap Map<String, Object> params,
                                                                      @Field("limit") String limit,
                                                                      @Field("page") String page);

    //关注我的
    @FormUrlEncoded
    @POST("api/follow/fan")
    Observable<ResponseModel<PageData<HimFollowModel>>> get_followmine(@HeaderMap Map<String, Object> headers,
                                                                       @FieldMap Map<String, Object> params,
                                                                       @Field("page") String page);

    //我的关注
    @FormUrlEncoded
    @POST("api/follow/get")
    Observable<ResponseModel<PageData<HimFollowModel>>> get_minefollow(@HeaderMap Map<String, Object> headers,
                                                                       @FieldMap Map<String, Object> params,
                                                                       @Field("page") String page);


    //获取他的头部信息
    @FormUrlEncoded
    @POST("api/member/home")
    Observable<ResponseModel<UserModel>> get_member(@HeaderMap Map<String, Object> headers,
                                                    @FieldMap Map<String, Object> params,
                                                    @Field("member_id") int member_id);

    //他的比赛
    @FormUrlEncoded
    @POST("api/member/member_match")
    Observable<ResponseModel<PageData<UserMatchModel>>> get_usermatch(@HeaderMap Map<String, Object> headers,
                                                                      @FieldMap Map<String, Object> params,
                                                                      @Field("member_id") int member_id,
                                                                      @Field("limit") String limit,
                                                                      @Field("page") String page);

    //他的点赞
    @FormUrlEncoded
    @POST("api/member/member_match_like")
    Observable<ResponseModel<PageData<UserLikeModel>>> get_userlike(@HeaderMap Map<String, Object> headers,
                                                                    @FieldMap Map<String, Object> params,
                                                                    @Field("member_id") int member_id,
                                                                    @Field("limit") String limit,
                                                                    @Field("page") String page);

    //他的关注
    @FormUrlEncoded
    @POST("api/follow/get")
    Observable<ResponseModel<PageData<HimFollowModel>>> get_himfollow(@HeaderMap Map<String, Object> headers,
                                                                      @FieldMap Map<String, Object> params,
                                                                      @Field("member_id") int member_id,
                                                                      @Field("page") String page);

    //关注他的
    @FormUrlEncoded
    @POST("api/follow/fan")
    Observable<ResponseModel<PageData<HimFollowModel>>> get_followhim(@HeaderMap Map<String, Object> headers,
                                                                      @FieldMap Map<String, Object> params,
                                                                      @Field("member_id") int member_id,
                                                                      @Field("page") String page);

    //一键关注用户
    @FormUrlEncoded
    @POST("/api/follow/OneKey")
    Observable<ResponseModel<Void>> oneKey_follow_member(@HeaderMap Map<String, Object> headers,
                                                         @FieldMap Map<String, Object> params,
                                                         @Field("member_ids") String member_ids);



    //关注用户
    @FormUrlEncoded
    @POST("/api/follow/put")
    Observable<ResponseModel<Void>> follow_member(@HeaderMap Map<String, Object> headers,
                                                  @FieldMap Map<String, Object> params,
                                                  @Field("member_id") int member_id);

    //取消关注用户
    @FormUrlEncoded
    @POST("/api/follow/del")
    Observable<ResponseModel<Void>> cancel_follow_member(@HeaderMap Map<String, Object> headers,
                                                         @FieldMap Map<String, Object> params,
                                                         @Field("member_id") int member_id);

    //关注
    @FormUrlEncoded
    @POST("api/follow/put")
    Observable<ResponseModel<Void>> put_follow(@HeaderMap Map<String, Object> headers,
                                               @FieldMap Map<String, Object> params,
                                               @Field("member_id") int member_id);

    //取消关注
    @FormUrlEncoded
    @POST("api/follow/del")
    Observable<ResponseModel<Void>> del_follow(@HeaderMap Map<String, Object> headers,
                                               @FieldMap Map<String, Object> params,
                                               @Field("member_id") int member_id);

    //意见反馈
    @FormUrlEncoded
    @POST("api/feedback/put")
    Observable<ResponseModel<Void>> post_feedback(@HeaderMap Map<String, Object> headers,
                                                  @FieldMap Map<String, Object> params,
                                                  @Field("desc") String desc,
                                                  @Field("type") int type,
                                                  @Field("match_id") int match_id);

    //验证手机号
    @FormUrlEncoded
    @POST("api/login/phoneCheck")
    Observable<ResponseModel<MemberModel>> phone_check(@HeaderMap Map<String, Object> headers,
                                                       @FieldMap Map<String, Object> params,
                                                       @Field("phone") String phone,
                                                       @Field("code") String code);

    //验证微信
    @FormUrlEncoded
    @POST("api/login/loginCheck")
    Observable<ResponseModel<MemberModel>> weixin_check(@HeaderMap Map<String, Object> headers,
                                                        @FieldMap Map<String, Object> params,
                                                        @Field("openid") String openid,
                                                        @Field("unionid") String unionid,
                                                        @Field("nickname") String nickname,
                                                        @Field("image") String image,
                                                        @Field("sex") int sex);

    //绑定微信
    @FormUrlEncoded
    @POST("api/member/putWechat")
    Observable<ResponseModel<Void>> put_wechat(@HeaderMap Map<String, Object> headers,
                                               @FieldMap Map<String, Object> params,
                                               @Field("openid") String openid,
                                               @Field("unionid") String unionid);

    //批量取消收藏
    @FormUrlEncoded
    @POST("api/match/collectDelAll")
    Observable<ResponseModel<Void>> collect_DelAll(@HeaderMap Map<String, Object> headers,
                                                   @FieldMap Map<String, Object> params,
                                                   @Field("match_ids") JSONArray match_ids);

    //修改或编辑作品
    @FormUrlEncoded
    @POST("api/match/put")
    Observable<ResponseModel<Void>> put_match(@HeaderMap Map<String, Object> headers,
                                              @FieldMap Map<String, Object> params,
                                              @Field("id") int id,
                                              @Field("is_edit") int is_edit,
                                              @Field("state") int state,
                                              @Field("title") String title,
                                              @Field("content") String content,
                                              @Field("styles") JSONArray styles,
                                              @Field("scenes") JSONArray scenes,
                                              @Field("bodys") JSONArray bodys,
                                              @Field("tags") JSONArray tags,
                                              @Field("image") String image,
                                              @Field("images") JSONArray images,
                                              @Field("height") int height,
                                              @Field("weight") int weight,
                                              @Field("product") JSONArray product,
                                              @Field("push_ids") JSONArray push_ids,
                                              @Field("custom_tags") JSONArray custom_tags);

    //删除作品
    @FormUrlEncoded
    @POST("api/match/del")
    Observable<ResponseModel<Void>> del_matchdetails(@HeaderMap Map<String, Object> headers,
                                                     @FieldMap Map<String, Object> params,
                                                     @Field("match_id") int match_id);

    //作品明细
    @FormUrlEncoded
    @POST("api/match/find")
    Observable<ResponseModel<MatchDetailsModel>> get_matchdetails(@HeaderMap Map<String, Object> headers,
                                                                  @FieldMap Map<String, Object> params,
                                                                  @Field("match_id") int match_id);

    //作品转发+1
    @FormUrlEncoded
    @POST("api/match/setForward")
    Observable<ResponseModel<Void>> gut_forward(@HeaderMap Map<String, Object> headers,
                                                @FieldMap Map<String, Object> params,
                                                @Field("match_id") int match_id);

    //分享海报
    @FormUrlEncoded
    @POST("api/match/QrCode")
    Observable<ResponseModel<SharePosterModel>> share_poster(@HeaderMap Map<String, Object> headers,
                                                             @FieldMap Map<String, Object> params,
                                                             @Field("match_id") int match_id);


    //获取收藏数据
    @FormUrlEncoded
    @POST("api/match/collect_get")
    Observable<ResponseModel<PageData<CollectionModel>>> get_collection(@HeaderMap Map<String, Object> headers,
                                                                        @FieldMap Map<String, Object> params,
                                                                        @Field("match_id") int match_id,
                                                                        @Field("page") String page);

    //获取商品收藏数据
    @FormUrlEncoded
    @POST("api/collect/get")
    Observable<ResponseModel<PageData<CollectionListModel>>> get_collection(@HeaderMap Map<String, Object> headers,
                                                                            @FieldMap Map<String, Object> params,
                                                                            @Field("group_id") int group_id,
                                                                            @Field("limit") int limit,
                                                                            @Field("page") int page);
    //获取收藏列表
    @FormUrlEncoded
    @POST("api/collect_group/get")
    Observable<ResponseModel<PageData<MatchFolderModel>>> folder_get(@HeaderMap Map<String, Object> headers,
                                         @FieldMap Map<String, Object> params);

    //添加或修改收藏夹
    @FormUrlEncoded
    @POST("api/match/group_put")
    Observable<ResponseModel<Void>> folder_add(@HeaderMap Map<String, Object> headers,
                                               @FieldMap Map<String, Object> params,
                                               @Field("desc") String desc,
                                               @Field("group_id") String add_new_folder,
                                               @Field("group_name") String group_name);

    //删除收藏夹
    @FormUrlEncoded
    @POST("api/match/group_del")
    Observable<ResponseModel<Void>> folder_del(@HeaderMap Map<String, Object> headers,
                                               @FieldMap Map<String, Object> params,
                                               @Field("group_id") String group_id);

    //获取点赞数据
    @FormUrlEncoded
    @POST("api/match/like_get")
    Observable<ResponseModel<PageData<LikeModel>>> get_like(@HeaderMap Map<String, Object> headers,
                                                            @FieldMap Map<String, Object> params,
                                                            @Field("match_id") int match_id,
                                                            @Field("page") String page);

    //设置通知消息已读状态
    @FormUrlEncoded
    @POST("api/message/read_put")
    Observable<ResponseModel<Void>> read_put(@HeaderMap Map<String, Object> headers,
                                             @FieldMap Map<String, Object> params,
                                             @Field("id") int id);

    //获取未读消息数量
    @FormUrlEncoded
    @POST("api/message/unread")
    Observable<ResponseModel<Integer>> get_unread(@HeaderMap Map<String, Object> headers,
                                                  @FieldMap Map<String, Object> params);

    //获取通知消息
    @FormUrlEncoded
    @POST("api/message/get")
    Observable<ResponseModel<PageData<MessageModel>>> get_message(@HeaderMap Map<String, Object> headers,
                                                                  @FieldMap Map<String, Object> params,
                                                                  @Field("limit") int limit,
                                                                  @Field("page") int page);

    //绑定手机号
    @FormUrlEncoded
    @POST("api/bdphone/put")
    Observable<ResponseModel<Void>> bindingPhone(@HeaderMap Map<String, Object> headers,
                                                 @FieldMap Map<String, Object> params,
                                                 @Field("phone") String phone,
                                                 @Field("code") String code);

    //获取绑定手机号需要的验证码
    @FormUrlEncoded
    @POST("api/bdphone/bd_vcode")
    Observable<ResponseModel<Void>> getBindingCode(@HeaderMap Map<String, Object> headers,
                                                   @FieldMap Map<String, Object> params,
                                                   @Field("phone")String phone);



    //================================== 商品相关接口 ===================================


    //商品搜索
    @FormUrlEncoded
    @POST("api/goods/get")
    Observable<ResponseModel<PageData<NewsItemModel>>> search_item(@HeaderMap Map<String, Object> headers,
                                                                   @FieldMap Map<String, Object> params,
                                                                   @Field("keyword") String keyword,
                                                                   @Field("orderType") String orderType,
                                                                   @Field("is_recommend") String is_recommend,
                                                                   @Field("orderSort") String orderSort,
                                                                   @Field("page") int page);

    /**
     * Fetches one goods record from api/goods/find and decodes it into GoodsModel. The id is a
     * String here, while most other id parameters in this interface are ints. If id is null,
     * Retrofit drops the field and the request goes out with only the contents of params. Because
     * headers and params are sent as they are, any extra lookup keys a caller puts in params are
     * posted alongside id.
     */
    @FormUrlEncoded
    @POST("api/goods/find")
    Observable<ResponseModel<GoodsModel>> getGoodsDetail(@HeaderMap Map<String, Object> headers,
                                                         @FieldMap Map<String, Object> params,
                                                         @Field("id") String id);

    //比赛搜索
    @FormUrlEncoded
    @POST("api/search/match")
    Observable<ResponseModel<PageData<NewsMatchModel>>> search_match(@HeaderMap Map<String, Object> headers,
                                                                     @FieldMap Map<String, Object> params,
                                                                     @Field("keyword") String keyword,
                                                                     @Field("limit") int limit,
                                                                     @Field("page") int page,
                                                                     @Field("orderType") String orderType);

    //比赛标签搜索以及列表页根据标签搜索
    @FormUrlEncoded
    @POST("api/search/tags")
    Observable<ResponseModel<PageData<NewsMatchModel>>> search_tags(@HeaderMap Map<String, Object> headers,
                                                                    @FieldMap Map<String, Object> params,
                                                                    @Field("styles") JSONArray styles,
                                                                    @Field("scenes") JSONArray scenes,
                                                                    @Field("bodys") JSONArray bodys,
                                                                    @Field("heights") JSONArray heights,
                                                                    @Field("limit") String limit,
                                                                    @Field("page") String page);

    //获取热门标签
    @FormUrlEncoded
    @POST("api/hot_tags/get")
    Observable<ResponseModel<TagsModel>> get_hot_tags(@HeaderMap Map<String, Object> headers,
                                                      @FieldMap Map<String, Object> params);

    //比赛列表分标签搜索
    @FormUrlEncoded
    @POST("api/match/get")
    Observable<ResponseModel<PageData<SuperSearchResultModel>>> super_search(@HeaderMap Map<String, Object> headers,
                                                                             @FieldMap Map<String, Object> params,
                                                                             @Field("styles") JSONArray styles,
                                                                             @Field("scenes") JSONArray scenes,
                                                                             @Field("bodys") JSONArray bodys,
                                                                             @Field("heights") JSONArray heights,
                                                                             @Field("orderType") String orderType,
                                                                             @Field("limit") String limit,
                                                                             @Field("page") String page);

    //用户搜索
    @FormUrlEncoded
    @POST("api/search/member")
    Observable<ResponseModel<PageData<NewsUserModel>>> search_user(@HeaderMap Map<String, Object> headers,
                                                                   @FieldMap Map<String, Object> params,
                                                                   @Field("keyword") String keyword,
                                                                   @Field("limit") int limit,
                                                                   @Field("page") int page);

    //获取指南信息
    @FormUrlEncoded
    @POST("api/guide/get")
    Observable<ResponseModel<PublishGuideModel>> get_guide(@HeaderMap Map<String, Object> headers,
                                                           @FieldMap Map<String, Object> params);

    //获取智能匹配数据
    @FormUrlEncoded
    @POST("api/match/intelligent")
    Observable<ResponseModel<List<IntellingMatchModel>>> get_intelling_match(@HeaderMap Map<String, Object> headers,
                                                                             @FieldMap Map<String, Object> params);

    //智能匹配反馈
    @FormUrlEncoded
    @POST("api/match/intelligent_check")
    Observable<ResponseModel<Void>> get_intelligent_match_check(@HeaderMap Map<String, Object> headers,
                                                                @FieldMap Map<String, Object> params,
                                                                @Field("match_id") int match_id,
                                                                @Field("is_like") String is_like);

    //智能匹配点赞
    @FormUrlEncoded
    @POST("api/match/like")
    Observable<ResponseModel<Void>> update_intelling_match(@HeaderMap Map<String, Object> headers,
                                                           @FieldMap Map<String, Object> params,
                                                           @Field("match_id") int match_id);

    //查询最新的客服帖子详情
    @FormUrlEncoded
    @POST("api/server/last")
    Observable<ResponseModel<Server>> get_server_latest(@HeaderMap Map<String, Object> headers,
                                                        @FieldMap Map<String, Object> params);

    //查询客服帖子列表
    @FormUrlEncoded
    @POST("api/server/get")
    Observable<ResponseModel<PageData<Authority>>> get_server(@HeaderMap Map<String, Object> headers,
                                                              @FieldMap Map<String, Object> params,
                                                              @Field("limit") int limit);

    //发布客服帖子详情
    @FormUrlEncoded
    @POST("api/server/put")
    Observable<ResponseModel<Void>> put_server(@HeaderMap Map<String, Object> headers,
                                               @FieldMap Map<String, Object> params,
                                               @Field("content") String content,
                                               @Field("content_type") int content_type);

    //获取banner以及活跃用户 --广场页头部信息
    @FormUrlEncoded
    @POST("api/home/get")
    Observable<ResponseModel<BannerActiveModel>> get_banner_active_person(@HeaderMap Map<String, Object> headers,
                                                                          @FieldMap Map<String, Object> params);

    //推荐用户
    @FormUrlEncoded
    @POST("api/home/recommend_member")
    Observable<ResponseModel<List<HimFollowModel>>> get_recommend_member(@HeaderMap Map<String, Object> headers,
                                                                         @FieldMap Map<String, Object> params);

    //每日精选
    @FormUrlEncoded
    @POST("api/home/featured2")
    Observable<ResponseModel<PageData<List<DailySelectionModel>>>> get_daily_selection(@HeaderMap Map<String, Object> headers,
                                                                                       @FieldMap Map<String, Object> params,
                                                                                       @Field("limit") int limit,
                                                                                       @Field("page") int page);

    //检查版本更新
    @FormUrlEncoded
    @POST("common/index/version_get")
    Observable<ResponseModel<UpdateModel>> update(@HeaderMap Map<String, Object> headers,
                                                  @FieldMap Map<String, Object> params,
                                                  @Field("device") int device,
                                                  @Field("version") String version);

    //反馈
    @FormUrlEncoded
    @POST("api/feedback/put")
    Observable<ResponseModel<Void>> post_feedbackuser(@HeaderMap Map<String, Object> headers,
                                                      @FieldMap Map<String, Object> params,
                                                      @Field("desc") String desc,
                                                      @Field("type") int type,
                                                      @Field("to_member_id") int to_member_id);

    //提问
    @FormUrlEncoded
    @POST("api/problem/put")
    Observable<ResponseModel<Void>> putProblem(@HeaderMap Map<String, Object> headers,
                                               @FieldMap Map<String, Object> params,
                                               @Field("reply_id") String member_id,
                                               @Field("desc") String desc,
                                               @Field("images") String images,
                                               @Field("comment_id") int commentId);

    //发表评论
    @FormUrlEncoded
    @POST("api/comment/put")
    Observable<ResponseModel<Void>> match_comment(@HeaderMap Map<String, Object> headers,
                                                  @FieldMap Map<String, Object> params,
                                                  @Field("match_id") int matchId,
                                                  @Field("reply_id") int reply_id,
                                                  @Field("push_id") String push_id,
                                                  @Field("content") String content,
                                                  @Field("reply_member_id") int reply_member_id);

    //获取评论列表
    @FormUrlEncoded
    @POST("api/comment/get")
    Observable<ResponseModel<PageData<MatchCommentModel>>> match_comment_get(@HeaderMap Map<String, Object> headers,
                                                                             @FieldMap Map<String, Object> params,
                                                                             @Field("limit") int limit,
                                                                             @Field("reply_id") String reply_id,
                                                                             @Field("match_id") int match_id,
                                                                             @Field("member_id") String member_id,
                                                                             @Field("page") int page);

    //获取提问列表
    @FormUrlEncoded
    @POST("api/problem/get")
    Observable<ResponseModel<PageData<PublishDiscussionModel>>> getDiscussionList(@HeaderMap Map<String, Object> headers,
                                                                                  @FieldMap Map<String, Object> params,
                                                                                  @Field("page") int page);
    //删除提问
    @FormUrlEncoded
    @POST("api/comment/delete")
    Observable<ResponseModel<Void>> deleteProblem(@HeaderMap Map<String, Object> headers,
                                               @FieldMap Map<String, Object> params,
                                                  @Field("video_id") String id);
    //删除评论
    @FormUrlEncoded
    @POST("api/problem/del")
    Observable<ResponseModel<Void>> deleteComments(@HeaderMap Map<String, Object> headers,
                                                  @FieldMap Map<String, Object> params,
                                                  @Field("reply_id") int id);

    //获取答案列表
    @FormUrlEncoded
    @POST("api/problem/reply_list")
    Observable<ResponseModel<List<ReplyList>>> getReplyList(@HeaderMap Map<String, Object> headers,
                                                         @FieldMap Map<String, Object> params,
                                                            @Field("id") int id);
    //删除评论
    @FormUrlEncoded
    @POST("api/comment/del")
    Observable<ResponseModel<Void>> del_comment(@HeaderMap Map<String, Object> headers,
                                                  @FieldMap Map<String, Object> params,
                                                  @Field("comment_id") String comment_id);

    //拉黑用户
    @FormUrlEncoded
    @POST("api/member/block")
    Observable<ResponseModel<Void>> blacklist(@HeaderMap Map<String, Object> headers,
                                                @FieldMap Map<String, Object> params,
                                                @Field("member_id") int member_id);

    //删除微信
    @FormUrlEncoded
    @POST("api/member/delWechat")
    Observable<ResponseModel<Void>> del_wechat(@HeaderMap Map<String, Object> headers,
                                                @FieldMap Map<String, Object> params);
}
