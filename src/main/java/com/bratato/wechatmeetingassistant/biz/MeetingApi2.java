/*
 * Declares the backend's HTTP endpoints for Retrofit: each method maps one request to a path under
 * the job, meet or zhima prefixes and returns an unexecuted Call whose response body is read as a
 * NetworkResult. The interface holds no state and has no implementation of its own; callers get
 * one from a Retrofit instance, which supplies the base URL and the converter that produces
 * NetworkResult. Nothing is sent until the caller runs execute or enqueue on the returned Call,
 * and each Call runs only once, so a retry needs clone. Every path starts with a slash, so
 * Retrofit resolves it against the host of the base URL and drops any path the base URL carries.
 */
package com.bratato.wechatmeetingassistant.biz;

import com.bratato.wechatmeetingassistant.mode.NetworkResult;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MeetingApi2 {
    //请求主页
    @GET("/job/v1/index/")
    Call<NetworkResult> getJobIndex(@Query("action") String key);

    //验证登录
    @FormUrlEncoded
    @POST("/meet/v1/user/login/validate")
    Call<NetworkResult> validateLogin(@Field("phone") String phone, @Field("code") String code, @Field("device_id") String device_id);

    //登录
    @FormUrlEncoded
    @POST("/meet/v1/user/login/wechat")
    Call<NetworkResult> loginWechat(@Field("code") String code, @Field("device_id") String device_id);

    /**
     * loginQq sends four form fields, and the Java parameter token goes over the wire under the
     * name access_token, so renaming the parameter is harmless but changing the annotation string
     * changes the request.
     */
    @FormUrlEncoded
    @POST("/meet/v1/user/login/QQ")
    Call<NetworkResult> loginQq(@Field("openid") String openid, @Field("access_token") String token,
                                        @Field("pf") String pf, @Field("device_id") String device_id);

    /**
     * loginWeibo posts uid, then token renamed to access_token, then device_id; being
     * form-encoded, each argument becomes one name=value pair in the body, for example
     * uid=1&access_token=abc&device_id=xyz.
     */
    @FormUrlEncoded
    @POST("/meet/v1/user/login/weibo")
    Call<NetworkResult> loginWeibo(@Field("uid") String uid, @Field("access_token") String token,@Field("device_id") String device_id);

    /**
     * The phone is sent with GET, so it is appended to the URL as ?phone=... instead of travelling
     * in a body as it does for validateLogin.
     */
    @GET("/meet/v1/user/login/smscode")
    Call<NetworkResult> getSmsCode(@Query("phone") String phone);

    //编辑用户信息
    @FormUrlEncoded
    @POST("/meet/v3/user/info/edit")
    Call<NetworkResult> editUserInfo(@Field("base") String base,
                                       @Field("nick_name") String nick_name,
                                       @Field("signature") String signature,
                                       @Field("born") String born,
                                       @Field("affective") String affective,
                                       @Field("hometown") String hometown,
                                       @Field("work") String work,
                                       @Field("work2") String work2,
                                       @Field("school") String school);


    /**
     * The eighteen string fields are positional, so a caller that swaps two neighbours such as
     * province and device still compiles but sends wrong data; the annotation strings avator,
     * preUID and bundleid are sent exactly as written, and any null argument is dropped from the
     * form.
     */
    @FormUrlEncoded
    @POST("/meet/v4/user/register")
    Call<NetworkResult> registerUser(@Field("gender") String gender,
                                        @Field("nick_name") String nick_name,
                                        @Field("avator") String avator,
                                        @Field("preUID") String preUID,
                                        @Field("born_unix") String born_unix,
                                        @Field("profession") String profession,
                                        @Field("job_position") String job_position,
                                        @Field("province") String province,
                                        @Field("device") String device,
                                        @Field("system") String system,

                                        @Field("device_token") String device_token,
                                        @Field("model") String model,
                                        @Field("version") String version,

                                        @Field("carrier") String carrier,
                                        @Field("platform") String platform,//平台
                                        @Field("platform_id") String platform_id,
                                        @Field("bundleid") String bundleid,
                                        @Field("reward_code") String reward_code
    );


    /**
     * The Java parameter school is sent under the query key text, so searchSchool("abc") requests
     * /meet/v1/out/school?text=abc; Retrofit percent-encodes the value, so spaces and non-ASCII
     * characters can be passed as they are.
     */
    @GET("/meet/v1/out/school")
    Call<NetworkResult> searchSchool(@Query("text") String school);


    @POST("/meet/v1/user/index")
    Call<NetworkResult> getUserIndex();

    //加入群聊
    @FormUrlEncoded
    @POST("/job/v1/live/channel/join")
    Call<NetworkResult> joinChannel(@Field("cid") String cid, @Field("join_id") String join_id, @Field("user_id") String user_id, @Field("join") String join);

    /**
     * Pre-entry posts only key; the same key field name also appears on enterChannel, which sends
     * it together with user_id and room_id.
     */
    @FormUrlEncoded
    @POST("/job/v1/live/channel/preentry")
    Call<NetworkResult> preEntryChannel(@Field("key") String key);

    /**
     * Posts only the target user_id; the method carries no amount or type, so the request is fully
     * described by that one field and the path.
     */
    @FormUrlEncoded
    @POST("/meet/v3/user/reward")
    Call<NetworkResult> rewardUser(@Field("user_id") String user_id);


    //进入房间
    @FormUrlEncoded
    @POST("/job/v1/live/channel/entry")
    Call<NetworkResult> enterChannel(@Field("user_id") String user_id, @Field("room_id") String room_id, @Field("key") String key);

    /**
     * The online list uses the field roomid, spelled without an underscore, while enterChannel
     * uses room_id; each string is the exact form name sent, so the two cannot be swapped.
     */
    @FormUrlEncoded
    @POST("/job/v1/live/channel/onlinelist")
    Call<NetworkResult> getOnlineList(@Field("roomid") String roomid);

    /**
     * Cancel, subscribe and status all post a single id field to sibling paths under
     * /job/v1/live/star, differing only in the last path segment.
     */
    @FormUrlEncoded
    @POST("/job/v1/live/star/cancel_subscribe")
    Call<NetworkResult> cancelStarSubscribe(@Field("id") String id);

    /**
     * Mirrors cancelStarSubscribe: the same id form field, sent to the subscribe segment instead
     * of cancel_subscribe.
     */
    @FormUrlEncoded
    @POST("/job/v1/live/star/subscribe")
    Call<NetworkResult> subscribeStar(@Field("id") String id);

    /**
     * The status check is a form POST rather than a GET, so the id travels in the request body,
     * not in the URL.
     */
    @FormUrlEncoded
    @POST("/job/v1/live/star/subscribe_status")
    Call<NetworkResult> getStarSubscribeStatus(@Field("id") String id);

    /**
     * Sends its argument as ?action=..., the same query key that getJobIndex uses for its key
     * parameter.
     */
    @GET("/job/v1/live/dynamic")
    Call<NetworkResult> getLiveDynamic(@Query("action") String action);

    /**
     * Takes no parameters, so the request line is the same on every call apart from anything the
     * Retrofit client adds.
     */
    @GET("/job/v1/live/theme")
    Call<NetworkResult> getTheme();

    //创建群聊
    @FormUrlEncoded
    @POST("/job/v1/live/channel/create")
    Call<NetworkResult> createChannel(@Field("name") String name,
                                      @Field("user_id") String user_id,
                                      @Field("private") String privateX,
                                      @Field("description") String description,
                                      @Field("party_theme_id") String party_theme_id,
                                      @Field("city") String city,
                                      @Field("notify") String notify);

    //回放语音
    @GET("/job/v1/live/channel/replay")
    Call<NetworkResult> getChannelReplay(@Query("channel_id") String channel_id,
                                         @Query("index") int index);


    //退出群聊
    @FormUrlEncoded
    @POST("/job/v1/live/channel/exit")
    Call<NetworkResult> exitChannel(@Field("roomid") String roomid,
                                    @Field("uid") String uid);


    //绑定微信
    @FormUrlEncoded
    @POST("/meet/v3/wx/bind")
    Call<NetworkResult> bindWechat(@Field("code") String code);

    //解除绑定微信
    @POST("/meet/v3/wx/no_bind")
    Call<NetworkResult> unbindWechat();

    //绑定QQ
    @FormUrlEncoded
    @POST("/meet/v3/qq/bind")
    Call<NetworkResult> bindQq(@Field("access_token") String access_token,
                               @Field("openid")String openid,
                               @Field("pf")String pf);

    //解绑QQ
    @POST("/meet/v3/qq/no_bind")
    Call<NetworkResult> unbindQq();

     //绑定微博
    @FormUrlEncoded
    @POST("/meet/v3/wb/bind")
    Call<NetworkResult> bindWeibo(@Field("access_token") String access_token,
                                  @Field("uid")String uid);

    //解绑微博
    @POST("/meet/v3/wb/no_bind")
    Call<NetworkResult> unbindWeibo();




    //绑定手机号
    @FormUrlEncoded
    @POST("/meet/v3/phone/bind")
    Call<NetworkResult> bindPhone(@Field("phone")String phone,@Field("auth_code")String auth_code);

    //绑定支付宝
    @FormUrlEncoded
    @POST("/meet/v3/alipay/bind")
    Call<NetworkResult> bindAlipay(@Field("auth_code")String auth_code);





    //关注
    @FormUrlEncoded
    @POST("/meet/v1/focus")
    Call<NetworkResult> focusUser(@Field("focus_user") String focus_user);

    //取消关注
    @FormUrlEncoded
    @POST("/meet/v1/cancelfocus")
    Call<NetworkResult> cancelFocus(@Field("focus_user") String focus_user);


    //获取封面
    @FormUrlEncoded
    @POST("/job/v1/live/channel/getcover")
    Call<NetworkResult> getChannelCover(@Field("user_id") String user_id);


    //修改手机号
    @FormUrlEncoded
    @POST("/meet/v4/change_phone")
    Call<NetworkResult> changePhone(@Field("old_phone") String old_phone,
                                    @Field("old_phone_captcha") String old_phone_captcha,
                                    @Field("new_phone") String new_phone,
                                    @Field("new_phone_captcha") String new_phone_captcha);


    //设置频道ID
    @FormUrlEncoded
    @POST("/job/v1/live/channel/setchannelid")
    Call<NetworkResult> setChannelId(@Field("roomid") String roomid,
                                     @Field("channel_id") String channel_id);

    /**
     * uid and cid are strings and index is an int, which Retrofit writes as decimal text, so
     * getSecretList("7", "12", 0) requests /job/v1/live/channel/secretlist?uid=7&cid=12&index=0.
     */
    @GET("/job/v1/live/channel/secretlist")
    Call<NetworkResult> getSecretList(@Query("uid") String uid, @Query("cid") String cid, @Query("index") int index);

    //我的关注
    @GET("/meet/v3/userinfo/focus")
    Call<NetworkResult> getFocusList(@Query("page_index") String page_index);


    //个人信息
    @GET("/meet/v3/user/detail")
    Call<NetworkResult> getUserDetail(@Query("uid") String uid);

    //心跳
    @FormUrlEncoded
    @POST("/meet/v3/user/heartbeat")
    Call<NetworkResult> sendHeartbeat(@Field("city") String city, @Field("longitude") String longitude, @Field("latitude") String latitude);


    //注销
    @GET("/meet/logout")
    Call<NetworkResult> logout();

    //我的粉丝
    @GET("/meet/v3/userinfo/fans")
    Call<NetworkResult> getFansList(@Query("page_index") String page_index);


    //消息列表
    @GET("/meet/v3/msglist")
    Call<NetworkResult> getMessageList(@Query("type") String type);


    //黑名单
    @FormUrlEncoded
    @POST("/meet/v1/user/shield")
    Call<NetworkResult> shieldUser(@Field("user_id") String user_id);

    /**
     * Shares the path /meet/v1/user/shield with shieldUser; only the HTTP method and the parameter
     * differ (page_index in the query here, user_id in the body there), so changing either verb
     * would make the two requests collide.
     */
    @GET("/meet/v1/user/shield")
    Call<NetworkResult> getShieldList(@Query("page_index") String page_index);

    /**
     * Removal uses its own /remove subpath but the same user_id field name as shieldUser, so a
     * value passed to one has the same form on the wire as the other.
     */
    @FormUrlEncoded
    @POST("/meet/v1/user/shield/remove")
    Call<NetworkResult> removeShield(@Field("user_id") String user_id);


    //举报用户
    @FormUrlEncoded
    @POST("/meet/v1/user/complaints")
    Call<NetworkResult> submitComplaint(@Field("user_id") String user_id,
                                        @Field("info") String info);

    //设置匹配性别
    @FormUrlEncoded
    @POST("/meet/v1/user/settingMatchGender")
    Call<NetworkResult> setMatchGender(@Field("match_gender") String match_gender);



    /**
     * GET with no parameters; whatever comes back can only be read from NetworkResult's fields,
     * since there is no typed model for this response.
     */
    @GET("/meet/v4/oss/sts")
    Call<NetworkResult> getOssSts();

    /**
     * The product list is a parameterless GET; buyDiamond below posts product_id and pay_type,
     * both free-form strings that this interface does not check.
     */
    @GET("/meet/v1/pay/products")
    Call<NetworkResult> getPayProducts();

    //创建支付请求
    @FormUrlEncoded
    @POST("/meet/v1/pay/buyDiamond")
    Call<NetworkResult> buyDiamond(@Field("product_id") String product_id, @Field("pay_type") String pay_type);


    //反馈
    @FormUrlEncoded
    @POST("/meet/v1/user/feedback")
    Call<NetworkResult> submitFeedback(@Field("text") String text,
                                       @Field("contact") String contact);


    @POST("/meet/v1/user/login/stolenLogin")
    Call<NetworkResult> loginStolen();


    //好友列表
    @GET("/meet/v3/friends/page")
    Call<NetworkResult> getFriendsPage(@Query("page_index") String page_index);


    //踢出房间
    @FormUrlEncoded
    @POST("/job/v1/live/channel/kickoff")
    Call<NetworkResult> kickOffChannel(@Field("user_id") String user_id, @Field("cid") String cid);


    //频道用户信息
    @GET("/job/v1/live/channel/userinfo")
    Call<NetworkResult> getChannelUserInfo(@Query("uid") String uid, @Query("user_id") String user_id);


    //获取礼物列表
    @GET("/job/v1/live/gift/list")
    Call<NetworkResult> getGiftList();




    /**
     * setChannelCover posts user_id and cover as form fields; getChannelCover above posts the same
     * user_id field to the sibling getcover path.
     */
    @FormUrlEncoded
    @POST("/job/v1/live/channel/setcover")
    Call<NetworkResult> setChannelCover(@Field("user_id") String user_id,
                                        @Field("cover") String cover);

    /**
     * is_comb is a boolean that Retrofit writes with String.valueOf, so the body carries
     * is_comb=true or is_comb=false; with strings for the rest, a call can produce
     * room_id=5&gift_id=2&to_user=9&is_comb=false, fields in parameter order.
     */
    @FormUrlEncoded
    @POST("/job/v1/live/gift/reward")
    Call<NetworkResult> rewardGift(@Field("room_id") String room_id,
                                   @Field("gift_id") String gift_id, @Field("to_user") String to_user, @Field("is_comb") boolean is_comb);


    //时间同步
    @GET("/job/v1/live/syn_time")
    Call<NetworkResult> getSyncTime(@Query("room_id") String room_id);

    //添加时间
    @FormUrlEncoded
    @POST("/job/v1/live/add_time")
    Call<NetworkResult> addTime(@Field("room_id") String room_id,
                                @Field("level_id") String level_id);


    //获取阿里云授权
    @GET("/meet/v3/aliyun/grant")
    Call<NetworkResult> getAliyunGrant();

    //校验验证码
    @FormUrlEncoded
    @POST("/meet/v4/verify_captcha")
    Call<NetworkResult> verifyCaptcha(@Field("phone") String phone,
                                      @Field("captcha") String captcha);



    /**
     * The Java parameter real_name is sent under the key name, and both values go in the GET query
     * string, so they become part of the request URL instead of a body.
     */
    @GET("/zhima/v1/return_url")
    Call<NetworkResult> getZhimaReturnUrl(@Query("name") String real_name,
                                          @Query("id_card_code") String id_card_code);


    /**
     * Takes no arguments, so the request is a bare GET on this path, next to getZhimaReturnUrl
     * under the same zhima prefix.
     */
    @GET("/zhima/v1/query")
    Call<NetworkResult> getZhimaQuery();

    //获取首屏
    @GET("/meet/v4/firstscreen")
    Call<NetworkResult> getFirstScreen();

//请求随机匹配心跳
@FormUrlEncoded
@POST("/meet/v1/user/randomMatch/heartbeat")
Call<NetworkResult> sendRandomMatchHeartbeat(@Field("chat_type")String chatType,@Field("heartbeat_city")String heartbeatCity);

    /**
     * GET with no parameters; no argument identifies the caller, so nothing in this method decides
     * whose income the response describes.
     */
    @GET("/meet/v4/my_income")
    Call<NetworkResult> getMyIncome();

    /**
     * Member home is a parameterless GET; buyMember below posts a single type field to the sibling
     * buy path under /meet/v4/member.
     */
    @GET("/meet/v4/member/home")
    Call<NetworkResult> getMemberHome();

    //购买会员
    @FormUrlEncoded
    @POST("/meet/v4/member/buy")
    Call<NetworkResult> buyMember(@Field("type") String type);

    //分享成功
    @FormUrlEncoded
    @POST("/meet/v4/share/succeed")
    Call<NetworkResult> shareSucceed(@Field("type") String type);

    /**
     * Despite the get prefix this is a form POST: page_index and user_id go in the body in
     * parameter order, for example page_index=1&user_id=42, and a null argument is left out.
     */
    @FormUrlEncoded
    @POST("/meet/v3/user/draw/record")
    Call<NetworkResult> getDrawRecord(@Field("page_index") String page_index,
                                      @Field("user_id") String user_id);

    //广告点击
    @GET("/job/v1/live/banner/click")
    Call<NetworkResult> getBannerClick(@Query("id") String id);

    //积分变动
    @GET("/meet/v4/score_moves")
    Call<NetworkResult> getScoreMoves(@Query("pageIndex") String id,
                                      @Query("num") String num);

    //扣除时长
    @FormUrlEncoded
    @POST("/meet/v3/minusduration")
    Call<NetworkResult> minusDuration(@Field("call_id") String call_id);


    //心跳
    @FormUrlEncoded
    @POST("/meet/v4/talk/heartbeat")
    Call<NetworkResult> talkHeartbeat(@Field("talk_session_id") String talk_session_id,
                                      @Field("call_id") String call_id);

    //充金币明细
    @GET("/meet/v4/wallet/detail")
    Call<NetworkResult> getWalletDetail(@Query("page_index") String page_index);

    //收益明细
    @GET("/meet/v4/profit/detail")
    Call<NetworkResult> getProfitDetail(@Query("page_index") String page_index);


    //微信支付验证
    @FormUrlEncoded
    @POST("/meet/v4/wxpay/paycheck")
    Call<NetworkResult> checkWechatPay(@Field("out_trade_no") String out_trade_no);


    //支付宝支付验证
    @FormUrlEncoded
    @POST("/meet/v4/alipay/paycheck")
    Call<NetworkResult> checkAlipayPay(@Field("v_data") String v_data);

    //提现
    @FormUrlEncoded
    @POST("/meet/v4/withdraw")
    Call<NetworkResult> withdraw(@Field("money") String money,
                                 @Field("fee") String fee,
                                 @Field("alipay_account") String alipay_account,
                                 @Field("type") String type);

    //是否更新
    @GET("/meet/v4/update_prompt")
    Call<NetworkResult> getUpdatePrompt(@Query("version") String version);



    //首屏点击
    @FormUrlEncoded
    @POST("/meet/v4/firstscreen/click")
    Call<NetworkResult> clickFirstScreen(@Field("open_id") String open_id);

}
