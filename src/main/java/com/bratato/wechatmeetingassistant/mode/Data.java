/*
 * Holds one parsed JSON payload as a flat set of fields, each bound by Gson's @SerializedName to a
 * JSON key, and exposes them through plain getters and setters. Parsing fills only the fields
 * whose keys appear in the JSON. Every other reference stays null and every int stays 0, so one
 * instance may carry only a handful of values. Almost every accessor passes its value through
 * unchanged. The exceptions are getAWaitB, getBWaitA and getMatchHeartTime, which turn stored
 * seconds into milliseconds, and getMeetType, which folds the raw value into "1", "2" or "3".
 * There are no static fields, so instances share no state and need no call order.
 */
package com.bratato.wechatmeetingassistant.mode;

import com.bratato.wechatmeetingassistant.mode.msg.ActivityMessage;
import com.bratato.wechatmeetingassistant.mode.msg.SysMessage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import party.model.AnchorInfoModel;
import party.model.GiftModel;
import party.model.LiveOnlineUserModel;
import party.model.PartyBannerModel;
import party.model.PartyChannelModel;
import party.model.PartyChatroomModel;
import party.model.PartyLiveListModel;
import party.model.PartyOnlineMemberModel;
import party.model.PartyThemeModel;
import party.model.PartyVideoPlayBackModel;
import party.model.RoomInfoModel;
import party.model.UserCardModel;

/**
 * The class declares no constructor, so the implicit public no-arg one is what Gson calls before
 * filling fields, and field initializers run at that point. It implements Serializable without a
 * serialVersionUID, so Java derives one from the class shape. Adding or removing a field or method
 * changes that value, and bytes written by one shape then fail to read into another with
 * InvalidClassException. Java serialization also needs each non-null nested object, such as a
 * TaskListData or a PartyChannelModel, to be Serializable; otherwise writing throws
 * NotSerializableException.
 */
public class Data implements Serializable
{

    @Expose
    @SerializedName("monetary_unit")
    private String monetary_unit;
    @Expose
    @SerializedName("topic_total")
    private String topicTotal;
    @Expose
    @SerializedName("err_reward_code")
    private String errRewardCode;
    @Expose
    @SerializedName("show_gold")
    private String showGold;
    @Expose
    @SerializedName("talk_prompt")
    private CallBean callBean;
    @Expose
    @SerializedName("label_cover_path")
    private String labelCoverPath;
    /**
     * The explicit null equals the default. Because Gson runs initializers through the no-arg
     * constructor, any non-null default written here would survive whenever the key is absent. As
     * written, callers must null-check before iterating.
     */
    @Expose
    @SerializedName("meet_text_list")
    private List<String> meetTextList = null;
    /**
     * Money and count values in this class are kept as String. With Gson, a JSON number landing in
     * a String field arrives as its text, so 12.5 becomes "12.5". Nothing here parses or
     * range-checks such values.
     */
    @Expose
    @SerializedName("user_fee")
    private String userFee;
    @Expose
    @SerializedName("user_all_income_real")
    private String userRealIncome;
    /**
     * These four income fields and profitTotal are independent strings. No getter sums or compares
     * them, so any total a caller shows comes from the "all_income_yuan" value as sent, not from
     * adding the other four.
     */
    @Expose
    @SerializedName("user_income_gold_yuan")
    private String profitA;
    @Expose
    @SerializedName("user_income_gold")
    private String profitW;
    @Expose
    @SerializedName("user_vc_income_gold_yuan")
    private String profitAAkira;
    @Expose
    @SerializedName("user_vc_income_gold")
    private String profitWAkira;
    @Expose
    @SerializedName("all_income_yuan")
    private String profitTotal;
    /**
     * The Java name and the JSON key share no wording. When tracing a response, search for
     * "grant_url" to find where this field is filled.
     */
    @Expose
    @SerializedName("grant_url")
    private String aliPaySign;
    @Expose
    @SerializedName("ali_pay_phone")
    private String aliPhone;
    @Expose
    @SerializedName("ali_pay_real_name")
    private String aliRealName;
    @Expose
    @SerializedName("is_del_all")
    private String allIsDelete;
    @Expose
    @SerializedName("fans_num")
    private String fansNum;
    @Expose
    @SerializedName("focus_num")
    private String focusNum;
    @Expose
    @SerializedName("setting_popular_gold")
    private String settingPopularGold;
    @Expose
    @SerializedName("setting_gay_gold")
    private String settingGayGold;
    @Expose
    @SerializedName("msg_type")
    private String msg_type;
    /**
     * For int fields, an absent key leaves 0, so 0 cannot be told apart from "not sent". Gson
     * accepts a quoted number such as "30" for an int, but a non-numeric string makes parsing
     * throw.
     */
    @Expose
    @SerializedName("gold_to_call_time")
    private int goldToCallTime;
    /**
     * Elements stay strings even when they look numeric, and the list order is the order of the
     * JSON array.
     */
    @Expose
    @SerializedName("filter_price")
    private List<String> filterPrice;
    @Expose
    @SerializedName("last_active_time")
    private List<String> lastActivityTime;
    /**
     * This int shares the rules of goldToCallTime: a missing key reads back as 0. Its getter
     * returns the stored number with no unit conversion.
     */
    @Expose
    @SerializedName("show_call_time")
    private int showCallTime;
    @Expose
    @SerializedName("rich_chat")
    private String richChat;
    @Expose
    @SerializedName("play_count")
    private String playCount;
    @Expose
    @SerializedName("is_official")
    private String isOfficial;
    /**
     * This field has no setter in this class. Its value comes only from parsing or from Java
     * deserialization.
     */
    @Expose
    @SerializedName("foundpage_non")
    private String foundPageEmpty;
    @Expose
    @SerializedName("has_list")
    private String hasList;
    @Expose
    @SerializedName("is_read_for_system")
    private String notViewMessageCountForSys;
    /**
     * userDetails, taskListData, newComment, shortVideoDetail and the two TaskListData lists share
     * one element type but bind to different keys. Each is filled independently, so a payload may
     * set any mix of them.
     */
    @Expose
    @SerializedName("user_detail")
    private TaskListData userDetails;
    @Expose
    @SerializedName("user_id")
    private String user_id;
    @Expose
    @SerializedName("user_label_id")
    private String user_label_id;
    @Expose
    @SerializedName("share_url")
    private String share_url;
    @Expose
    @SerializedName("share_text")
    private String share_text;
    @Expose
    @SerializedName("match_text")
    private String matchText;
    @Expose
    @SerializedName("vc_label_num")
    private String vcLabelNum;
    @Expose
    @SerializedName("label_num")
    private String labelNum;
    @Expose
    @SerializedName("cvinfo")
    private ShengYou cvinfo;
    /**
     * The snake_case Java names used here and elsewhere mirror their keys. Their accessors keep
     * the underscore, as in getLabel_name.
     */
    @Expose
    @SerializedName("label_name")
    private String label_name;
    @Expose
    @SerializedName("onlookers")
    private String onlookers;
    @Expose
    @SerializedName("cover_path")
    private String coverPath;
    /**
     * This field is filled from the "attach" key, not from a key named after it. Its accessors are
     * getTaskListData and setTaskListData.
     */
    @Expose
    @SerializedName("attach")
    private TaskListData taskListData;
    @Expose
    @SerializedName("start_unix")
    private String startUnix;
    /**
     * The value is stored in seconds exactly as received. Only the getter converts it, so the
     * setter must also be given seconds.
     */
    @Expose
    @SerializedName("match_heart_time")
    private int matchHeartTime;
    @Expose
    @SerializedName("exchange_text")
    private String exchangeText;
    @Expose
    @SerializedName("exchange_title")
    private String exchangeTitle;
    /**
     * The value is stored as raw seconds; getAWaitB multiplies by 1000 on every read. The field
     * and setter are named aWaitB, but the getter is getAWaitB.
     */
    @Expose
    @SerializedName("a_wait_b_time")
    private int aWaitB;
    /**
     * bWaitA follows the same seconds-in, milliseconds-out rule as aWaitB.
     */
    @Expose
    @SerializedName("b_wait_a_time")
    private int bWaitA;
    @Expose
    @SerializedName("task_ids")
    private List<String> taskIds;
    @Expose
    @SerializedName("age")
    private String age;
    /**
     * The index is a primitive int, so it reads back as 0 both when the key is absent and when it
     * is sent as 0.
     */
    @Expose
    @SerializedName("index")
    private int index;
    /**
     * This per-minute value is a String, while the similar tipPrice below is an int. Callers must
     * parse this one themselves; tipPrice arrives already numeric.
     */
    @Expose
    @SerializedName("vc_play_min_tip_per_minute")
    private String vcPlayMinTip;
    @Expose
    @SerializedName("voice_min_tip")
    private int voiceMinTip;
    /**
     * The tip and duration bounds below are separate ints with no check linking min to max. A
     * payload whose min exceeds its max is stored as sent.
     */
    @Expose
    @SerializedName("video_max_tip")
    private int videoMaxTip;
    @Expose
    @SerializedName("a_gold")
    private String aGold;
    @Expose
    @SerializedName("b_gold")
    private String bGold;
    /**
     * playMaxSecond and playMinSecond are returned unconverted in whatever unit the payload uses.
     * Unlike the wait times, no multiplication by 1000 happens here.
     */
    @Expose
    @SerializedName("play_max_second")
    private int playMaxSecond;
    @Expose
    @SerializedName("comment_total")
    private String comment_total;
    @Expose
    @SerializedName("play_min_second")
    private int playMinSecond;
    @Expose
    @SerializedName("play_times")
    private int playTimes;
    /**
     * Paging values arrive in three forms: start_index and pageIndex are Strings, and pageSize is
     * a boxed Integer. Each keeps its JSON form.
     */
    @Expose
    @SerializedName("start_index")
    private String start_index;
    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("charge_gold")
    private String charge_gold;
    @Expose
    @SerializedName("voice_max_duration")
    private int voiceMaxDuration;
    @Expose
    @SerializedName("voice_max_tip")
    private int voiceMaxTip;
    @Expose
    @SerializedName("video_min_tip")
    private int videoMinTip;
    @Expose
    @SerializedName("video_max_duration")
    private int videoMaxDuration;
    @Expose
    @SerializedName("add_time_gold")
    private String addTimeGold;
    @Expose
    @SerializedName("friends_num")
    private String friendsNum;
    @Expose
    @SerializedName("b_user_id")
    private String bUserId;
    @Expose
    @SerializedName("b_nick_name")
    private String bNickName;
    @Expose
    @SerializedName("version")
    private String version;
    @Expose
    @SerializedName("b_avator")
    private String bAvator;
    @Expose
    @SerializedName("kill_detail")
    private SkillDetail skillDetail;
    /**
     * The concrete ArrayList type makes Gson build an ArrayList, and the getter and setter use
     * that type too, so callers get ArrayList methods without a cast.
     */
    @Expose
    @SerializedName("msg_list")
    private ArrayList<SysMessage> sysMessages;
    @Expose
    @SerializedName("user_gold")
    private String userGold;
    /**
     * This null default means an absent "vc_label_list" key gives a null list rather than an empty
     * one.
     */
    @Expose
    @SerializedName("vc_label_list")
    private List<SkillData> vcLabelList = null;
    @Expose
    @SerializedName("avator")
    private String avator;
    @Expose
    @SerializedName("dist")
    private String dist;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("gender")
    private String gender;
    @Expose
    @SerializedName("active_time")
    private String activeTime;
    @Expose
    @SerializedName("is_popular")
    private String isPopular;
    @Expose
    @SerializedName("is_member")
    private String isMember;
    @Expose
    @SerializedName("is_focus")
    private String isFocus;
    @Expose
    @SerializedName("nick_name")
    private String nickName;
    /**
     * This field binds the generic key "list", so any payload that has a top-level "list" of
     * objects is parsed as TaskListData elements here.
     */
    @Expose
    @SerializedName("list")
    private List<TaskListData> taskListDataList = null;
    @Expose
    @SerializedName("sts")
    private OssSts sts;
    @Expose
    @SerializedName("ts")
    private String ts;
    @Expose
    @SerializedName("is_subscribe")
    private String is_subscribe;
    /**
     * This field binds the short key "phone"; its accessors are getBind_phone and setBind_phone.
     */
    @Expose
    @SerializedName("phone")
    private String bind_phone;
    @Expose
    @SerializedName("bind_nick_name")
    private String bind_nick_name;
    @Expose
    @SerializedName("task_type")
    private String taskType;
    @Expose
    @SerializedName("is_bind_ali_pay")
    private String isBindAli;
    @Expose
    @SerializedName("signature")
    private String signature;
    @Expose
    @SerializedName("draft_list")
    private List<DraftBean> draftBox;
    @Expose
    @SerializedName("draft_detail")
    private DraftBean draftDetail;
    @Expose
    @SerializedName("new_phone_nickname")
    private String new_phone_nickname;
    @Expose
    @SerializedName("status")
    private String status;
    //广告启屏
    @Expose
    @SerializedName("screen")
    private List<AdScreen> adScreen;
    @Expose
    @SerializedName("pricing")
    private String pricing;
    /**
     * This nested object is built by Gson from the JSON object under "my_income", using that
     * class's own mapping. A JSON null or missing key leaves it null.
     */
    @Expose
    @SerializedName("my_income")
    private MyIncome myIncome;
    @Expose
    @SerializedName("mis_done_count")
    private String misDoneCount;
    @Expose
    @SerializedName("activity_message")
    private List<ActivityMessage> messageActivities;
    /**
     * scoreTaskList, newUserScoreTaskList and loginTask all hold ScoreTask values from three keys:
     * "missions", "newbie_missions" and the singular "mission". Only loginTask is a single object.
     */
    @Expose
    @SerializedName("missions")
    private List<ScoreTask> scoreTaskList;
    @Expose
    @SerializedName("newbie_missions")
    private List<ScoreTask> newUserScoreTaskList;
    /**
     * The field binds the key "moves"; its accessors use the scoreHistoryList name.
     */
    @Expose
    @SerializedName("moves")
    private List<ScoreHistory> scoreHistoryList;
    @Expose
    @SerializedName("welfare_show")
    private String welfareShow;
    /**
     * privilegeList and memberProduct share the MemberProduct element type but bind different
     * keys, so each is filled only from its own key.
     */
    @Expose
    @SerializedName("privilege_list")
    private List<MemberProduct> privilegeList = null;
    @Expose
    @SerializedName("mission")
    private ScoreTask loginTask;

    @Expose
    @SerializedName("new_comment")
    private TaskListData newComment;
    @Expose
    @SerializedName("duration_product")
    private List<DurationProduct> durationProduct = null;
    /**
     * Only a single PayInfo object is held; product lists for payment sit in the DiamondProduct
     * and DurationProduct fields.
     */
    @Expose
    @SerializedName("pay_info")
    private PayInfo payInfo;
    /**
     * diamondProduct, aliProduct and wxProduct hold the same DiamondProduct type under three keys.
     * Each list is filled only when its key is present.
     */
    @Expose
    @SerializedName("diamond_product")
    private List<DiamondProduct> diamondProduct = null;
    @Expose
    @SerializedName("shield_list")
    private List<ShieldList> shieldLists;
    /**
     * Both this match time and matchNum are text, unlike the int matchHeartTime, and neither is
     * converted on read.
     */
    @Expose
    @SerializedName("member_match_time")
    private String vipMatchTime;
    @Expose
    @SerializedName("match_persons")
    private String matchNum;
    /**
     * The key "play_min_tip_per_minute" is close to "vc_play_min_tip_per_minute", which feeds the
     * String vcPlayMinTip. Gson matches whole keys exactly, so each key fills only its own field.
     */
    @Expose
    @SerializedName("play_min_tip_per_minute")
    private int tipPrice;
    /**
     * The Java field name matches the JSON key exactly, including the leading capital. The
     * accessors are getAFocusB and setAFocusB.
     */
    @Expose
    @SerializedName("AFocusB")
    private String AFocusB;
    @Expose
    @SerializedName("BFocusA")
    private String BFocusA;
    /**
     * fileList and mineList both hold MineDetail, from "user_extra_mid" and "user_extra"
     * respectively. A payload with one key does not fill the other.
     */
    @Expose
    @SerializedName("user_extra_mid")
    private List<MineDetail> fileList = null;
    /**
     * serialData, manageData, collectionList and topicList all hold TopicData from four different
     * keys. Each getter returns only its own list.
     */
    @Expose
    @SerializedName("serial_list")
    private List<TopicData> serialData;
    @Expose
    @SerializedName("topic_manage_list")
    private List<TopicData> manageData;
    @Expose
    @SerializedName("add_time")
    private String addTime;
    @Expose
    @SerializedName("friends_list")
    private List<ContactBean> friendsList = null;
    /**
     * The field name starts with a capital letter while its setter parameter is lower-case. That
     * case difference is what lets setAttentionList assign to it without "this.".
     */
    @Expose
    @SerializedName("focus_list")
    private List<ContactBean> AttentionList = null;
    @Expose
    @SerializedName("fans_list")
    private List<ContactBean> fansList = null;
    //时间轴
    @Expose
    @SerializedName("timeline")
    private List<Timeline> timeline = null;
    @Expose
    @SerializedName("record_code")
    private String recordCode;
    @Expose
    @SerializedName("ali_product")
    private List<DiamondProduct> aliProduct = null;
    @Expose
    @SerializedName("wx_product")
    private List<DiamondProduct> wxProduct = null;
    /**
     * This field binds the key "invitation", and the accessors call it PostingDetail.
     */
    @Expose
    @SerializedName("invitation")
    private PostingDetail postingDetail;

    @Expose
    @SerializedName("col_list")
    private List<TopicData> collectionList;

    @Expose
    @SerializedName("active_list")
    private List<Active> activeList = null;
    @Expose
    @SerializedName("user_extra")
    private List<MineDetail> mineList = null;
    /**
     * The fields from here on use classes from the party.model package. Gson builds them through
     * the same reflective mapping, and Java serialization requires them to be Serializable too.
     */
    @Expose
    @SerializedName("channel")
    private PartyChannelModel channel;
    @Expose
    @SerializedName("chatroom")
    private PartyChatroomModel chatroom;
    @Expose
    @SerializedName("return_url")
    private String returnUrl;
    @Expose
    @SerializedName("pass")
    private String pass;
    @Expose
    @SerializedName("cover")
    private String cover;
    /**
     * Despite the singular key "anchor", this is a list of PartyLiveListModel. The singular
     * AnchorInfoModel values come from "userinfo" and "roomanchor".
     */
    @Expose
    @SerializedName("anchor")
    private List<PartyLiveListModel> liveList;
    @Expose
    @SerializedName("banner")
    private List<PartyBannerModel> partyBannerList;
    @Expose
    @SerializedName("theme_list")
    private List<PartyThemeModel> themeList;
    /**
     * liveStateList, anchorInfo and roomanchor all use AnchorInfoModel, bound to "dynamic_list",
     * "userinfo" and "roomanchor". This one has a getter but no setter.
     */
    @Expose
    @SerializedName("dynamic_list")
    private List<AnchorInfoModel> liveStateList;
    @Expose
    @SerializedName("roomid")
    private String roomid;
    @Expose
    @SerializedName("other_replay")
    private List<PartyVideoPlayBackModel> other_replay;
    @Expose
    @SerializedName("roominfo")
    private RoomInfoModel roominfo;
    /**
     * The keys "user_info", "userinfo" and "user" feed three separate fields of three types. Gson
     * matches keys exactly, so "userinfo" never fills user_info.
     */
    @Expose
    @SerializedName("user_info")
    private UserCardModel user_info;
    @Expose
    @SerializedName("gift_list")
    private List<GiftModel> giftList;
    @Expose
    @SerializedName("userinfo")
    private AnchorInfoModel anchorInfo;
    @Expose
    @SerializedName("onlinelist")
    private List<LiveOnlineUserModel> online_list;
    @Expose
    @SerializedName("roomanchor")
    private AnchorInfoModel roomanchor;
    @Expose
    @SerializedName("audience")
    private String audience;
    @Expose
    @SerializedName("income")
    private String income;
    @Expose
    @SerializedName("remain_time")
    private String remain_time;
    @Expose
    @SerializedName("online_num")
    private String online_num;
    @Expose
    @SerializedName("online_member")
    private List<PartyOnlineMemberModel> online_member;
    /**
     * This field binds the bare key "time". Its accessors are getLiveTime and setLiveTime.
     */
    @Expose
    @SerializedName("time")
    private String liveTime;
    /**
     * This Integer is the only boxed number here, so it stays null when the key is absent. Callers
     * that unbox it into an int will get a NullPointerException in that case.
     */
    @Expose
    @SerializedName("page_size")
    private Integer pageSize;
    @Expose
    @SerializedName("info")
    private String info;
    //短视频
    @Expose
    @SerializedName("detail")
    private TaskListData shortVideoDetail;
    /**
     * The video id has a getter but no setter here, so it is set only by parsing or Java
     * deserialization.
     */
    @Expose
    @SerializedName("video_id")
    private String videoId;
    @Expose
    @SerializedName("label_list")
    private List<TopicData> topicList = null;
    @Expose
    @SerializedName("comment_list")
    private List<TopicCommentData> topicCommentList = null;
    @Expose
    @SerializedName("task_list")
    private List<SkillTaskData> skillTaskList = null;
    /**
     * A single TopicCommentResult object is held here, separate from topicCommentList, which is
     * filled from "comment_list".
     */
    @Expose
    @SerializedName("topic_comment_data")
    private TopicCommentResult topicCommentResult;
    @Expose
    @SerializedName("school_list")
    private List<School> schoolList = null;
    @Expose
    @SerializedName("draw_total")
    private String drawTotal;
    @Expose
    @SerializedName("draw_rec")
    private List<ReceiveRecordList> receiveRecordList = null;
    //运动头像
    @Expose
    @SerializedName("video_active")
    private SportHeadInfo sportHeadInfo = null;
    @Expose
    @SerializedName("toplist")
    private List<TopBean> topList;
    @Expose
    @SerializedName("max_video_time")
    private String maxVideoTime;
    @Expose
    @SerializedName("personal_video_count")
    private String personal_video_count;

    /**
     * This field binds "smscode" while its accessors are getCord and setCord. Search by the key to
     * trace where it is filled.
     */
    @Expose
    @SerializedName("smscode")
    private String cord;
    @Expose
    @SerializedName("unionid")
    private String unionid;
    @Expose
    @SerializedName("called_background")
    private String calledBg;
    @Expose
    @SerializedName("preUID")
    private String preUID;

    @Expose
    @SerializedName("call_info")
    private CallInfo callInfo;
    /**
     * UPDATE_URL, OFFIC_URL and updateUrl (from "dowload_url") are three separate fields. The
     * upper-case keys must arrive in exactly that case, because Gson key matching is
     * case-sensitive.
     */
    @Expose
    @SerializedName("UPDATE_URL")
    private String UPDATE_URL;
    @Expose
    @SerializedName("OFFIC_URL")
    private String OFFIC_URL;
    @Expose
    @SerializedName("update_prompt")
    private UpdatePrompt prompt;
    /**
     * callerBg binds "call_background" and calledBg binds "called_background". The keys differ by
     * only two letters, so check the spelling when adding a similar field.
     */
    @Expose
    @SerializedName("call_background")
    private String callerBg;
    @Expose
    @SerializedName("detail_list")
    private List<REDetail> detailList;
    /**
     * The raw "window_type" value is stored unchanged; only getMeetType normalizes it.
     */
    @Expose
    @SerializedName("window_type")
    private String meetType;
    @Expose
    @SerializedName("msg_system")
    private SysMessage msgSys;
    @Expose
    @SerializedName("page_index")
    private String pageIndex;
    @Expose
    @SerializedName("play_type")
    private String playType;
    @Expose
    @SerializedName("register_time")
    private String registerTime;
    /**
     * The heartbeat interval is kept as text and returned unconverted, unlike matchHeartTime,
     * which is an int scaled to milliseconds by its getter.
     */
    @Expose
    @SerializedName("talk_heartbeat_interval")
    private String talk_heartbeat_interval;
    @Expose
    @SerializedName("talk_session_id")
    private String talk_session_id;
    /**
     * The key is spelled "dowload_url"; a payload that uses any other spelling leaves this field
     * null.
     */
    @Expose
    @SerializedName("dowload_url")
    private String updateUrl;
    @Expose
    @SerializedName("user")
    private User user;
    @Expose
    @SerializedName("video_num")
    private String videoNum;
    @Expose
    @SerializedName("xingxing_id")
    private String xingxingId;
    /**
     * The null default means a payload without "short_video" yields null from
     * getHomeShortVideoData.
     */
    @Expose
    @SerializedName("short_video")
    private HomeShortVideoData homeShortVideoData = null;
    @Expose
    @SerializedName("member_product")
    private List<MemberProduct> memberProduct = null;


    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getFocusNum() {
        return focusNum;
    }

    public void setFocusNum(String focusNum) {
        this.focusNum = focusNum;
    }

    public String getFriendsNum() {
        return friendsNum;
    }

    public void setFriendsNum(String friendsNum) {
        this.friendsNum = friendsNum;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getXingxingId() {
        return xingxingId;
    }

    public void setXingxingId(String xingxingId) {
        this.xingxingId = xingxingId;
    }

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCord() {
        return cord;
    }

    public String getPreUID() {
        return preUID;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_text() {
        return share_text;
    }

    public void setShare_text(String share_text) {
        this.share_text = share_text;
    }

    public void setMonetary_unit(String monetary_unit) {
        this.monetary_unit = monetary_unit;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The getter hands back the stored list itself, so changes a caller makes to it show in this
     * object.
     */
    public List<TaskListData> getTaskListDataList() {
        return taskListDataList;
    }

    /**
     * The setter keeps the passed reference; later changes to that list by the caller also show
     * through the getter.
     */
    public void setTaskListDataList(List<TaskListData> taskListDataList) {
        this.taskListDataList = taskListDataList;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * May return null, as noted for the field; compare with getPageIndex, which returns text.
     */
    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getAFocusB() {
        return AFocusB;
    }

    public void setAFocusB(String AFocusB) {
        this.AFocusB = AFocusB;
    }

    public String getBFocusA() {
        return BFocusA;
    }

    public void setBFocusA(String BFocusA) {
        this.BFocusA = BFocusA;
    }

    public List<DurationProduct> getDurationProduct() {
        return durationProduct;
    }

    public void setDurationProduct(List<DurationProduct> durationProduct) {
        this.durationProduct = durationProduct;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public List<DiamondProduct> getDiamondProduct() {
        return diamondProduct;
    }

    public void setDiamondProduct(List<DiamondProduct> diamondProduct) {
        this.diamondProduct = diamondProduct;
    }

    public List<ShieldList> getShieldLists() {
        return shieldLists;
    }

    public void setShieldLists(List<ShieldList> shieldLists) {
        this.shieldLists = shieldLists;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddTimeGold() {
        return addTimeGold;
    }

    public void setAddTimeGold(String addTimeGold) {
        this.addTimeGold = addTimeGold;
    }

    public int getTipPrice() {
        return tipPrice;
    }

    public void setTipPrice(int tipPrice) {
        this.tipPrice = tipPrice;
    }

    public String getVipMatchTime() {
        return vipMatchTime;
    }

    public void setVipMatchTime(String vipMatchTime) {
        this.vipMatchTime = vipMatchTime;
    }

    public int getVideoMaxTip() {
        return videoMaxTip;
    }

    public void setVideoMaxTip(int videoMaxTip) {
        this.videoMaxTip = videoMaxTip;
    }

    public int getVideoMinTip() {
        return videoMinTip;
    }

    public void setVideoMinTip(int videoMinTip) {
        this.videoMinTip = videoMinTip;
    }

    public int getVideoMaxDuration() {
        return videoMaxDuration;
    }

    public void setVideoMaxDuration(int videoMaxDuration) {
        this.videoMaxDuration = videoMaxDuration;
    }

    public int getVoiceMaxTip() {
        return voiceMaxTip;
    }

    public void setVoiceMaxTip(int voiceMaxTip) {
        this.voiceMaxTip = voiceMaxTip;
    }

    public int getVoiceMinTip() {
        return voiceMinTip;
    }

    public void setVoiceMinTip(int voiceMinTip) {
        this.voiceMinTip = voiceMinTip;
    }

    public int getVoiceMaxDuration() {
        return voiceMaxDuration;
    }

    public void setVoiceMaxDuration(int voiceMaxDuration) {
        this.voiceMaxDuration = voiceMaxDuration;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public List<MemberProduct> getMemberProduct() {
        return memberProduct;
    }

    public void setMemberProduct(List<MemberProduct> memberProduct) {
        this.memberProduct = memberProduct;
    }

    // server sends seconds; callers get milliseconds
    public int getAWaitB() {
        // For example, a stored 15 returns 15000. The product is computed in int, so stored values
        // above 2147483 seconds overflow and come back negative.
        return aWaitB * 1000;
    }

    /**
     * The setter takes seconds. Passing it the getter's result scales twice: 15 becomes 15000
     * stored and 15000000 read.
     */
    public void setAWaitB(int aWaitB) {
        this.aWaitB = aWaitB;
    }

    public int getBWaitA() {
        // Scaling and overflow work as in getAWaitB: 8 seconds stored reads as 8000.
        return bWaitA * 1000;
    }

    public void setBWaitA(int bWaitA) {
        this.bWaitA = bWaitA;
    }

    /**
     * A stored 5 reads as 5000. A missing key leaves 0, which reads as 0 milliseconds.
     */
    public int getMatchHeartTime() {
        return matchHeartTime * 1000;
    }

    /**
     * As with the wait setters, this expects seconds, not the milliseconds the getter returns.
     */
    public void setMatchHeartTime(int matchHeartTime) {
        this.matchHeartTime = matchHeartTime;
    }

    public void setPlayMaxSecond(int playMaxSecond) {
        this.playMaxSecond = playMaxSecond;
    }

    /**
     * The value comes back as stored, with no scaling, unlike the wait and heartbeat getters.
     */
    public int getPlayMaxSecond() {
        return playMaxSecond;
    }

    public void setPlayMinSecond(int playMinSecond) {
        this.playMinSecond = playMinSecond;
    }

    public int getPlayMinSecond() {
        return playMinSecond;
    }

    public TaskListData getTaskListData() {
        return taskListData;
    }

    public void setTaskListData(TaskListData taskListData) {
        this.taskListData = taskListData;
    }

    public String getMatchText() {
        return matchText;
    }

    public void setMatchText(String matchText) {
        this.matchText = matchText;
    }

    public List<Timeline> getTimeline() {
        return timeline;
    }

    public void setTimeline(List<Timeline> timeline) {
        this.timeline = timeline;
    }

    public String getRecordCode() {
        return recordCode;
    }

    public void setRecordCode(String recordCode) {
        this.recordCode = recordCode;
    }

    public String getShowGold() {
        return showGold;
    }

    public void setShowGold(String showGold) {
        this.showGold = showGold;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getErrRewardCode() {
        return errRewardCode;
    }

    public void setErrRewardCode(String errRewardCode) {
        this.errRewardCode = errRewardCode;
    }

    public String getExchangeText() {
        return exchangeText;
    }

    public void setExchangeText(String exchangeText) {
        this.exchangeText = exchangeText;
    }

    public String getExchangeTitle() {
        return exchangeTitle;
    }

    public void setExchangeTitle(String exchangeTitle) {
        this.exchangeTitle = exchangeTitle;
    }

    public TaskListData getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(TaskListData userDetails) {
        this.userDetails = userDetails;
    }

    public List<DiamondProduct> getAliProduct() {
        return aliProduct;
    }

    public void setAliProduct(List<DiamondProduct> aliProduct) {
        this.aliProduct = aliProduct;
    }

    public List<DiamondProduct> getWxProduct() {
        return wxProduct;
    }

    public void setWxProduct(List<DiamondProduct> wxProduct) {
        this.wxProduct = wxProduct;
    }

    public List<Active> getActiveList() {
        return activeList;
    }

    public void setActiveList(List<Active> activeList) {
        this.activeList = activeList;
    }

    public List<MineDetail> getMineList() {
        return mineList;
    }

    public void setMineList(List<MineDetail> mineList) {
        this.mineList = mineList;
    }

    public ShengYou getCvinfo() {
        return cvinfo;
    }

    public void setCvinfo(ShengYou cvinfo) {
        this.cvinfo = cvinfo;
    }

    /**
     * The shengyouList field is declared below this method. Java lets methods refer to fields
     * declared later in the class body.
     */
    public List<TaskListData> getShengyouList() {
        return shengyouList;
    }

    public void setShengyouList(List<TaskListData> shengyouList) {
        this.shengyouList = shengyouList;
    }

    public String getMaxVideoTime() {
        return maxVideoTime;
    }

    public void setMaxVideoTime(String maxVideoTime) {
        this.maxVideoTime = maxVideoTime;
    }

    //声优，商业 头像
    @Expose
    @SerializedName("cvlist")
    private List<TaskListData> shengyouList = null;


    public List<String> getMeetTextList() {
        return meetTextList;
    }

    public void setMeetTextList(List<String> meetTextList) {
        this.meetTextList = meetTextList;
    }

    public String getMatchNum() {
        return matchNum;
    }

    public void setMatchNum(String matchNum) {
        this.matchNum = matchNum;
    }

    public List<MineDetail> getFileList() {
        return fileList;
    }

    public void setFileList(List<MineDetail> fileList) {
        this.fileList = fileList;
    }

    public String getVcPlayMinTip() {
        return vcPlayMinTip;
    }

    public void setVcPlayMinTip(String vcPlayMinTip) {
        this.vcPlayMinTip = vcPlayMinTip;
    }

    public int getShowCallTime() {
        return showCallTime;
    }

    public void setShowCallTime(int showCallTime) {
        this.showCallTime = showCallTime;
    }

    public int getGoldToCallTime() {
        return goldToCallTime;
    }

    public void setGoldToCallTime(int goldToCallTime) {
        this.goldToCallTime = goldToCallTime;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public List<TopicData> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicData> topicList) {
        this.topicList = topicList;
    }

    public String getaGold() {
        return aGold;
    }

    public void setaGold(String aGold) {
        this.aGold = aGold;
    }

    public String getbGold() {
        return bGold;
    }

    public void setbGold(String bGold) {
        this.bGold = bGold;
    }

    public String getAudience() {
        return audience;
    }

    public void setAudience(String audience) {
        this.audience = audience;
    }

    public String getCallerBg() {
        return callerBg;
    }

    public void setCallerBg(String callerBg) {
        this.callerBg = callerBg;
    }

    public String getCalledBg() {
        return calledBg;
    }

    public void setCalledBg(String calledBg) {
        this.calledBg = calledBg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    /**
     * The list comes back exactly as stored, and may be null when "focus_list" was absent.
     */
    public List<ContactBean> getAttentionList() {
        return AttentionList;
    }

    /**
     * The bare name on the left is the upper-case field; the lower-case parameter does not shadow
     * it.
     */
    public void setAttentionList(List<ContactBean> attentionList) {
        AttentionList = attentionList;
    }

    public List<ContactBean> getFansList() {
        return fansList;
    }

    public void setFansList(List<ContactBean> fansList) {
        this.fansList = fansList;
    }

    public String getbUserId() {
        return bUserId;
    }

    public void setbUserId(String bUserId) {
        this.bUserId = bUserId;
    }

    public String getbNickName() {
        return bNickName;
    }

    public void setbNickName(String bNickName) {
        this.bNickName = bNickName;
    }

    public String getbAvator() {
        return bAvator;
    }

    public void setbAvator(String bAvator) {
        this.bAvator = bAvator;
    }

    public SkillDetail getSkillDetail() {
        return skillDetail;
    }

    public void setSkillDetail(SkillDetail skillDetail) {
        this.skillDetail = skillDetail;
    }

    /**
     * This returns the concrete ArrayList, so callers can index and resize it directly. It is the
     * same instance the object holds.
     */
    public ArrayList<SysMessage> getSysMessages() {
        return sysMessages;
    }

    public void setSysMessages(ArrayList<SysMessage> sysMessages) {
        this.sysMessages = sysMessages;
    }

    public List<SkillData> getVcLabelList() {
        return vcLabelList;
    }

    public void setVcLabelList(List<SkillData> vcLabelList) {
        this.vcLabelList = vcLabelList;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public String getIsPopular() {
        return isPopular;
    }

    public void setIsPopular(String isPopular) {
        this.isPopular = isPopular;
    }

    public String getIsMember() {
        return isMember;
    }

    public void setIsMember(String isMember) {
        this.isMember = isMember;
    }

    public String getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getLabelNum() {
        return labelNum;
    }

    public void setLabelNum(String labelNum) {
        this.labelNum = labelNum;
    }

    public String getVcLabelNum() {
        return vcLabelNum;
    }

    public void setVcLabelNum(String vcLabelNum) {
        this.vcLabelNum = vcLabelNum;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getPricing() {
        return pricing;
    }

    public void setPricing(String pricing) {
        this.pricing = pricing;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<SkillTaskData> getSkillTaskList() {
        return skillTaskList;
    }

    public void setSkillTaskList(List<SkillTaskData> skillTaskList) {
        this.skillTaskList = skillTaskList;
    }

    public List<ContactBean> getFriendsList() {
        return friendsList;
    }

    public void setFriendsList(List<ContactBean> friendsList) {
        this.friendsList = friendsList;
    }

    public List<TopBean> getTopList() {
        return topList;
    }

    public void setTopList(List<TopBean> topList) {
        this.topList = topList;
    }

    public List<String> getFilterPrice() {
        return filterPrice;
    }

    public void setFilterPrice(List<String> filterPrice) {
        this.filterPrice = filterPrice;
    }

    public List<String> getLastActivityTime() {
        return lastActivityTime;
    }

    public void setLastActivityTime(List<String> lastActivityTime) {
        this.lastActivityTime = lastActivityTime;
    }

    public String getUser_label_id() {
        return user_label_id;
    }

    public void setUser_label_id(String user_label_id) {
        this.user_label_id = user_label_id;
    }

    public String getStart_index() {
        return start_index;
    }

    public void setStart_index(String start_index) {
        this.start_index = start_index;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public List<TopicCommentData> getTopicCommentList() {
        return topicCommentList;
    }

    public void setTopicCommentList(List<TopicCommentData> topicCommentList) {
        this.topicCommentList = topicCommentList;
    }

    public String getComment_total() {
        return comment_total;
    }

    public void setComment_total(String comment_total) {
        this.comment_total = comment_total;
    }

    public void setSchoolList(List<School> schoolList) {
        this.schoolList = schoolList;
    }

    public List<School> getSchoolList() {
        return schoolList;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    // anything other than "2" or "3" maps to "1"
    public String getMeetType() {
        // A String switch compares with equals. Values such as "02", " 2" or "2.0" therefore do
        // not match a case and become "1", just as "5" does.
        String s;
        // A null meetType is switched as an empty string, so it falls to the default.
        switch (meetType == null ? "" : meetType) {
            case "2":
                s = "2";
                break;
            case "3":
                s = "3";
                break;
            default:
                s = "1";
                break;
        }
        return s;
    }

    /**
     * The raw value is stored as given, but reads are always normalized. After setMeetType("5"),
     * getMeetType returns "1" and the "5" cannot be read back through the getter.
     */
    public void setMeetType(String meetType) {
        this.meetType = meetType;
    }

    public TaskListData getShortVideoDetail() {
        return shortVideoDetail;
    }

    public void setShortVideoDetail(TaskListData shortVideoDetail) {
        this.shortVideoDetail = shortVideoDetail;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getUserGold() {
        return userGold;
    }

    public void setUserGold(String userGold) {
        this.userGold = userGold;
    }

    public String getProfitW() {
        return profitW;
    }

    public void setProfitW(String profitW) {
        this.profitW = profitW;
    }

    public String getProfitA() {
        return profitA;
    }

    public void setProfitA(String profitA) {
        this.profitA = profitA;
    }

    public String getProfitWAkira() {
        return profitWAkira;
    }

    public void setProfitWAkira(String profitWAkira) {
        this.profitWAkira = profitWAkira;
    }

    public String getProfitAAkira() {
        return profitAAkira;
    }

    public void setProfitAAkira(String profitAAkira) {
        this.profitAAkira = profitAAkira;
    }

    public String getProfitTotal() {
        return profitTotal;
    }

    public void setProfitTotal(String profitTotal) {
        this.profitTotal = profitTotal;
    }

    public String getNotViewMessageCountForSys() {
        return notViewMessageCountForSys;
    }

    public void setNotViewMessageCountForSys(String notViewMessageCountForSys) {
        this.notViewMessageCountForSys = notViewMessageCountForSys;
    }

    public String getSettingGayGold() {
        return settingGayGold;
    }

    public void setSettingGayGold(String settingGayGold) {
        this.settingGayGold = settingGayGold;
    }

    public String getSettingPopularGold() {
        return settingPopularGold;
    }

    public void setSettingPopularGold(String settingPopularGold) {
        this.settingPopularGold = settingPopularGold;
    }

    /**
     * isBindAli, aliPhone and aliRealName have getters but no setters in this class; only parsing
     * or Java deserialization sets them.
     */
    public String getIsBindAli() {
        return isBindAli;
    }

    public String getAliPhone() {
        return aliPhone;
    }
    public String getAliRealName() {
        return aliRealName;
    }

    /**
     * A single SysMessage from "msg_system", separate from the sysMessages list filled from
     * "msg_list".
     */
    public SysMessage getMsgSys() {
        return msgSys;
    }

    public String getUserFee() {
        return userFee;
    }

    public String getUserRealIncome() {
        return userRealIncome;
    }

    /**
     * Returns the value parsed from "grant_url"; the setter below can replace it.
     */
    public String getAliPaySign() {
        return aliPaySign;
    }

    public void setAliPaySign(String aliPaySign) {
        this.aliPaySign = aliPaySign;
    }

    /**
     * This returns the "phone" value. Its setter sits a few methods further down, after the
     * nickname accessors.
     */
    public String getBind_phone() {
        return bind_phone;
    }

    public String getBind_nick_name() {
        return bind_nick_name;
    }

    public void setBind_nick_name(String bind_nick_name) {
        this.bind_nick_name = bind_nick_name;
    }

    public void setBind_phone(String bind_phone) {
        this.bind_phone = bind_phone;
    }

    public List<DraftBean> getDraftBox() {
        return draftBox;
    }

    public void setDraftBox(List<DraftBean> draftBox) {
        this.draftBox = draftBox;
    }

    public DraftBean getDraftDetail() {
        return draftDetail;
    }

    public void setDraftDetail(DraftBean draftDetail) {
        this.draftDetail = draftDetail;
    }

    public String getNew_phone_nickname() {
        return new_phone_nickname;
    }

    public void setNew_phone_nickname(String new_phone_nickname) {
        this.new_phone_nickname = new_phone_nickname;
    }

    /**
     * Returns the list parsed from "screen", or null when the payload has no such key.
     */
    public List<AdScreen> getAdScreen() {
        return adScreen;
    }

    public void setAdScreen(List<AdScreen> adScreen) {
        this.adScreen = adScreen;
    }

    public MyIncome getMyIncome() {
        return myIncome;
    }

    public void setMyIncome(MyIncome myIncome) {
        this.myIncome = myIncome;
    }

    public List<ActivityMessage> getMessageActivities() {
        return messageActivities;
    }

    public void setMessageActivities(List<ActivityMessage> messageActivities) {
        this.messageActivities = messageActivities;
    }

    public List<ScoreTask> getScoreTaskList() {
        return scoreTaskList;
    }

    public void setScoreTaskList(List<ScoreTask> scoreTaskList) {
        this.scoreTaskList = scoreTaskList;
    }

    public List<ScoreTask> getNewUserScoreTaskList() {
        return newUserScoreTaskList;
    }

    public void setNewUserScoreTaskList(List<ScoreTask> newUserScoreTaskList) {
        this.newUserScoreTaskList = newUserScoreTaskList;
    }

    public List<ScoreHistory> getScoreHistoryList() {
        return scoreHistoryList;
    }

    public void setScoreHistoryList(List<ScoreHistory> scoreHistoryList) {
        this.scoreHistoryList = scoreHistoryList;
    }

    public String getWelfareShow() {
        return welfareShow;
    }

    public void setWelfareShow(String welfareShow) {
        this.welfareShow = welfareShow;
    }

    public List<MemberProduct> getPrivilegeList() {
        return privilegeList;
    }

    public void setPrivilegeList(List<MemberProduct> privilegeList) {
        this.privilegeList = privilegeList;
    }

    /**
     * Returns the single ScoreTask from "mission", not an entry of either mission list.
     */
    public ScoreTask getLoginTask() {
        return loginTask;
    }

    public void setLoginTask(ScoreTask loginTask) {
        this.loginTask = loginTask;
    }

    public String getMisDoneCount() {
        return misDoneCount;
    }

    public void setMisDoneCount(String misDoneCount) {
        this.misDoneCount = misDoneCount;
    }

    public PostingDetail getPostingDetail() {
        return postingDetail;
    }

    public void setPostingDetail(PostingDetail postingDetail) {
        this.postingDetail = postingDetail;
    }

    public List<TopicData> getCollectionList() {
        return collectionList;
    }

    public void setCollectionList(List<TopicData> collectionList) {
        this.collectionList = collectionList;
    }

    public List<REDetail> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<REDetail> detailList) {
        this.detailList = detailList;
    }

    public CallInfo getCallInfo() {
        return callInfo;
    }

    public void setCallInfo(CallInfo callInfo) {
        this.callInfo = callInfo;
    }

    public SportHeadInfo getSportHeadInfo() {
        return sportHeadInfo;
    }

    public void setSportHeadInfo(SportHeadInfo sportHeadInfo) {
        this.sportHeadInfo = sportHeadInfo;
    }

    public String getPersonal_video_count() {
        return personal_video_count;
    }

    public void setPersonal_video_count(String personal_video_count) {
        this.personal_video_count = personal_video_count;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public List<String> getTaskIds() {
        return taskIds;
    }

    public void setTaskIds(List<String> taskIds) {
        this.taskIds = taskIds;
    }

    /**
     * The update prompt has a getter but no setter in this class.
     */
    public UpdatePrompt getPrompt() {
        return prompt;
    }

    public String getOnline_num() {
        return online_num;
    }

    public void setOnline_num(String online_num) {
        this.online_num = online_num;
    }

    public String getVideoNum() {
        return videoNum;
    }

    public String getDrawTotal() {
        return drawTotal;
    }

    public void setDrawTotal(String drawTotal) {
        this.drawTotal = drawTotal;
    }

    public List<ReceiveRecordList> getReceiveRecordList() {
        return receiveRecordList;
    }

    public void setReceiveRecordList(List<ReceiveRecordList> receiveRecordList) {
        this.receiveRecordList = receiveRecordList;
    }

    /**
     * foundPageEmpty and hasList are Strings with no setter, returned as parsed. Any flag meaning
     * must be read by comparing the text.
     */
    public String getFoundPageEmpty() {
        return foundPageEmpty;
    }

    public String getHasList() {
        return hasList;
    }

    public HomeShortVideoData getHomeShortVideoData() {
        return homeShortVideoData;
    }

    public void setHomeShortVideoData(HomeShortVideoData homeShortVideoData) {
        this.homeShortVideoData = homeShortVideoData;
    }

    public String getRichChat() {
        return richChat;
    }

    public void setRichChat(String richChat) {
        this.richChat = richChat;
    }

    public TaskListData getNewComment() {
        return newComment;
    }

    public void setNewComment(TaskListData newComment) {
        this.newComment = newComment;
    }

    public List<TopicData> getSerialData() {
        return serialData;
    }

    public void setSerialData(List<TopicData> serialData) {
        this.serialData = serialData;
    }

    public List<TopicData> getManageData() {
        return manageData;
    }

    public void setManageData(List<TopicData> manageData) {
        this.manageData = manageData;
    }

    public String getStartUnix() {
        return startUnix;
    }

    public void setStartUnix(String startUnix) {
        this.startUnix = startUnix;
    }

    public String getOnlookers() {
        return onlookers;
    }

    public void setOnlookers(String onlookers) {
        this.onlookers = onlookers;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getLabelCoverPath() {
        return labelCoverPath;
    }

    public void setLabelCoverPath(String labelCoverPath) {
        this.labelCoverPath = labelCoverPath;
    }

    public TopicCommentResult getTopicCommentResult() {
        return topicCommentResult;
    }

    public void setTopicCommentResult(TopicCommentResult topicCommentResult) {
        this.topicCommentResult = topicCommentResult;
    }

    /**
     * Returns the object parsed from "sts" as is, or null when that key is absent.
     */
    public OssSts getSts() {
        return sts;
    }

    public void setSts(OssSts sts) {
        this.sts = sts;
    }

    public String getIsOfficial() {
        return isOfficial;
    }

    public String getAllIsDelete() {
        return allIsDelete;
    }

    public void setAllIsDelete(String allIsDelete) {
        this.allIsDelete = allIsDelete;
    }

    public String getTopicTotal() {
        return topicTotal;
    }

    public CallBean getCallBean() {
        return callBean;
    }

    public void setCallBean(CallBean callBean) {
        this.callBean = callBean;
    }

    /**
     * This setter sits apart from getCord and writes the same cord field filled from "smscode".
     */
    public void setCord(String cord) {
        this.cord = cord;
    }

    public String getTalk_session_id() {
        return talk_session_id;
    }

    public void setTalk_session_id(String talk_session_id) {
        this.talk_session_id = talk_session_id;
    }

    /**
     * Returns the raw text; callers that need a number or milliseconds must convert it themselves.
     */
    public String getTalk_heartbeat_interval() {
        return talk_heartbeat_interval;
    }

    public void setTalk_heartbeat_interval(String talk_heartbeat_interval) {
        this.talk_heartbeat_interval = talk_heartbeat_interval;
    }

    public PartyChannelModel getChannel() {
        return channel;
    }

    public void setChannel(PartyChannelModel channel) {
        this.channel = channel;
    }

    public PartyChatroomModel getChatroom() {
        return chatroom;
    }

    public void setChatroom(PartyChatroomModel chatroom) {
        this.chatroom = chatroom;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    /**
     * This field has a getter only, so it is filled solely by parsing.
     */
    public String getPass() {
        return pass;
    }

    public List<PartyLiveListModel> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<PartyLiveListModel> liveList) {
        this.liveList = liveList;
    }

    public List<PartyBannerModel> getPartyBannerList() {
        return partyBannerList;
    }

    public void setPartyBannerList(List<PartyBannerModel> partyBannerList) {
        this.partyBannerList = partyBannerList;
    }

    public List<PartyThemeModel> getThemeList() {
        return themeList;
    }

    public void setThemeList(List<PartyThemeModel> themeList) {
        this.themeList = themeList;
    }

    /**
     * No setter exists for this list; it reflects only what "dynamic_list" carried.
     */
    public List<AnchorInfoModel> getLiveStateList() {
        return liveStateList;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public List<PartyVideoPlayBackModel> getOther_replay() {
        return other_replay;
    }

    public void setOther_replay(List<PartyVideoPlayBackModel> other_replay) {
        this.other_replay = other_replay;
    }

    public RoomInfoModel getRoominfo() {
        return roominfo;
    }

    public void setRoominfo(RoomInfoModel roominfo) {
        this.roominfo = roominfo;
    }

    public UserCardModel getUser_info() {
        return user_info;
    }

    public void setUser_info(UserCardModel user_info) {
        this.user_info = user_info;
    }

    /**
     * Returns 0 both for an absent key and for an explicit 0, because the field is a primitive
     * int.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<GiftModel> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftModel> giftList) {
        this.giftList = giftList;
    }

    public AnchorInfoModel getAnchorInfo() {
        return anchorInfo;
    }

    public void setAnchorInfo(AnchorInfoModel anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    public List<LiveOnlineUserModel> getOnline_list() {
        return online_list;
    }

    public void setOnline_list(List<LiveOnlineUserModel> online_list) {
        this.online_list = online_list;
    }

    public AnchorInfoModel getRoomanchor() {
        return roomanchor;
    }

    public void setRoomanchor(AnchorInfoModel roomanchor) {
        this.roomanchor = roomanchor;
    }

    /**
     * Returns the "user_id" text, which is separate from bUserId and from any id inside the user
     * object.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCharge_gold() {
        return charge_gold;
    }

    public void setCharge_gold(String charge_gold) {
        this.charge_gold = charge_gold;
    }

    public String getRemain_time() {
        return remain_time;
    }

    public void setRemain_time(String remain_time) {
        this.remain_time = remain_time;
    }

    public List<PartyOnlineMemberModel> getOnline_member() {
        return online_member;
    }

    public void setOnline_member(List<PartyOnlineMemberModel> online_member) {
        this.online_member = online_member;
    }

    /**
     * The accessor names keep the upper-case field names, so the getter is getOFFIC_URL.
     */
    public String getOFFIC_URL() {
        return OFFIC_URL;
    }

    public void setOFFIC_URL(String OFFIC_URL) {
        this.OFFIC_URL = OFFIC_URL;
    }

    public String getUPDATE_URL() {
        return UPDATE_URL;
    }

    public void setUPDATE_URL(String UPDATE_URL) {
        this.UPDATE_URL = UPDATE_URL;
    }

    /**
     * Returns the value of the bare "time" key exactly as it was parsed, as text.
     */
    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }
}
