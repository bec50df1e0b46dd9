/*
 * Drives a room's gift panel and its on-screen gift effects. setGiftPanel builds paged grids of
 * eight items from the catalogue that getGiftList has loaded, and handles giving: a 500 ms click
 * throttle, then a ten-second countdown during which repeat gives go out as combos. Incoming
 * events enter one of two queues. gifModelList holds big gifts and add-time entries and plays them
 * one at a time. smallGiftList holds small gifts, shown as at most two stacked banners that pop
 * combo numbers. A single GiftLooperTimer, ticking every 100 ms and posting to the main handler,
 * runs the throttle, the countdown, both queues and the number pops. Surfaces and the catalogue
 * must be set before setGiftPanel, and startGiftLooper must run before showSmallGift.
 */
package party.presenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.biz.MeetingApi;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.biz.account.NetworkService;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.ui.activity.AccountActivity;
import com.bratato.wechatmeetingassistant.ui.dialog.DialogHelper;
import com.bratato.wechatmeetingassistant.utils.DensityUtils;
import com.bratato.wechatmeetingassistant.utils.DrawableUtils;
import com.bratato.wechatmeetingassistant.utils.PhoneUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import party.model.GiftBean;
import party.model.GiftModel;

public class GiftPresenter {
    private static final String TAG = "GiftPresenter";

    private Context mContext;

    //大礼物展示列表
    private List<GiftBean> bigGifModelList = new ArrayList<>();

    /**
     * Most recently opened frame asset stream; initGif closes each earlier one, and its delayed
     * task closes the last.
     */
    private InputStream inputStream;

    /**
     * Container that add-time views are added to and removed from.
     */
    private LinearLayout llAddTimeShow;

    //送礼物点击事件倒计时
    private int clickTime;
    //发送中倒计时
    private int giftSentTime;
    //定义默认显示的结束时间
    private int defaultSentTime = 10000;
    //是否显示发送框
    private boolean isSending;

    /**
     * Countdown box shown in place of tvGive while isSending is true and giftSentTime is above
     * zero.
     */
    private RelativeLayout rl_gift_send_sq;
    private TextView tv_gift_send_sq;
    //定义分页
    private List<LinearLayout> pages = new ArrayList<>();

    private GiftPageAdapter adapter;

    /**
     * Gate on the gifModelList queue. initGif and startAddTimeViewAnima set it; it clears one
     * second after a big gift's frames are cleared, or when the add-time view is removed.
     */
    private boolean bigGiftIsShowing = false;


    /**
     * One entry per small-gift banner on screen, keyed by its view; the looper opens a new banner
     * only while this holds fewer than two entries. onDestroy sets it to null.
     */
    private Map<View, GiftTimer> timerHashMap = new HashMap<>();

    /**
     * Queue of big gifts and add-time entries, served from index 0 while bigGiftIsShowing is
     * false.
     */
    private List<GiftBean> gifModelList;
    /**
     * Gift catalogue; items are matched by gift_id and pages are built from it.
     */
    private List<GiftModel> giftList;

    private LinearLayout llGiftShow;
    private LinearLayout ll_gift_show_big;
    private TextView tvGive;
    /**
     * Currently selected item view; its tag is the GiftModel that the give listener sends.
     */
    private View checkedGift;

    private GiftLooperTimer looperTimer;

    /**
     * Small gifts not yet placed in a banner; null until startGiftLooper runs.
     */
    private List<GiftBean> smallGiftList;

    private MeetingApi network;

    private ImageView imvBigGiftShow;

    private AnimationDrawable frameAnim;

    /**
     * Bound to the Looper of the constructing thread; all timer ticks post their UI work through
     * it.
     */
    Handler handler;

    /**
     * True while the lower banner slides up to the top slot; it blocks new banners until the slide
     * ends.
     */
    private boolean viewMove;

    private String roomId;

    private ImageView timeIm;

    private AnimationDrawable addTimeAnimationDrawable;

    /**
     * Recipient id passed to sendGift; null until setGiveGifUserId is called.
     */
    private String giveGifUserId;

    /**
     * new Handler() needs a Looper on the calling thread, so the presenter is built on the UI
     * thread.
     */
    public GiftPresenter(Context context, String roomId) {
        mContext = context;
        gifModelList = new ArrayList<>();
        giftList = new ArrayList<>();
        network = new NetworkService(context);
        handler = new Handler();
        this.roomId = roomId;
    }

    //小礼物展示区域
    public void setSmallGiftSurface(LinearLayout llGiftShow) {
        this.llGiftShow = llGiftShow;
    }

    //设置大礼物展示区
    public void setBigGiftSurface(LinearLayout ll_gift_show_big) {
        this.ll_gift_show_big = ll_gift_show_big;
    }

    public void setLlAddTimeShow(LinearLayout llAddTimeShow) {
        this.llAddTimeShow = llAddTimeShow;
    }

    /**
     * Long.MAX_VALUE makes the timer in effect never finish; it ticks every 100 ms until onDestroy
     * cancels it. smallGiftList is created here, so showSmallGift must not run before this.
     */
    public void startGiftLooper() {
        smallGiftList = new ArrayList<>();
        looperTimer = new GiftLooperTimer(Long.MAX_VALUE, 100);
        looperTimer.start();
    }


    /**
     * Each success appends the server's list to giftList, so repeated calls add duplicates.
     * Failures and errors are ignored and leave the catalogue as it was.
     */
    public void getGiftList() {
        network.fetchCount(new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult networkResult) {
                if (networkResult.getData().getGiftList() != null) {
                    giftList.addAll(networkResult.getData().getGiftList());
                }
            }

            @Override
            public void failed(NetworkResult networkResult) {

            }

            @Override
            public void error(Throwable t, int code) {

            }
        });
    }


    //设置大礼物显示界面
    public void setImvBigGiftShow(ImageView imvBigGiftShow) {
        // The view must sit in a LinearLayout, or the cast throws; its height is stretched to the
        // full screen height for the frame animation.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imvBigGiftShow.getLayoutParams();
        layoutParams.height = DensityUtils.getScreenHeight();
        imvBigGiftShow.setLayoutParams(layoutParams);
        this.imvBigGiftShow = imvBigGiftShow;
    }

    //设置礼物面板：礼物分页、赠送按钮、连击倒计时和香蕉余额
    public void setGiftPanel(ViewPager vpGift, TextView tvGive, RelativeLayout rl_gift_send_sq, TextView tv_gift_send_sq, TextView tvGold) {
        this.tvGive = tvGive;
        this.rl_gift_send_sq = rl_gift_send_sq;
        this.tv_gift_send_sq = tv_gift_send_sq;
        // Pages are built once from giftList as it stands now, so getGiftList must have succeeded
        // beforehand; later catalogue changes are not shown.
        createGift();
        adapter = new GiftPageAdapter();
        vpGift.setAdapter(adapter);
        // The countdown shows in the give button's place; a give while it runs is sent as a combo.
        View.OnClickListener give = v -> {
            // With no selection nothing happens. clickTime is set to 500 and drops by 100 per
            // looper tick, so the next give is accepted after about five ticks.
            if (checkedGift == null || clickTime != 0) {
                return;
            }
            clickTime = 500;
            GiftModel gift = (GiftModel) checkedGift.getTag();
            // isSending is true only while a previous send's countdown is running, which is what
            // marks this send as a combo.
            sendGift(roomId, gift.getGift_id(), giveGifUserId, isSending, new ResultCallback<NetworkResult>() {
                @Override
                public void success(NetworkResult networkResult) {
                    // The stored balance is replaced by the server's value before the label is
                    // reformatted from it.
                    App.getCommonData().getUser().setGold(networkResult.getData().getUser().getGold());
                    tvGold.setText(String.format(mContext.getString(R.string.banana_gold_s), App.getCommonData().getUser().getGold()));
                    // Restarts the countdown at 10000 ms; the looper shows whole seconds, so after
                    // one tick 9900 / 1000 displays 9.
                    giftSentTime = defaultSentTime;
                    isSending = true;
                }

                @Override
                public void failed(NetworkResult networkResult) {
                    // Only this failure code opens the recharge dialog; other failures and all
                    // errors leave the panel unchanged.
                    if ("-650".equals(networkResult.getCode())) {
                        showPayDialog();
                    }
                }

                @Override
                public void error(Throwable t, int code) {

                }
            });
        };
        tvGive.setOnClickListener(give);
        rl_gift_send_sq.setOnClickListener(give);
    }

    //余额不足提示
    private void showPayDialog() {
        // The first button only dismisses. The second casts mContext to Activity, so this
        // presenter must be built with an Activity context.
        new DialogHelper(mContext).showCustomDialog(mContext.getString(R.string.Reminder), mContext.getString(R.string.please_recharge), mContext.getString(R.string.talk_about_continue), mContext.getString(R.string.talk_about_sure1), (dialog, when) -> {
            dialog.dismiss();

        }, (dialog, when) -> {
            AccountActivity.launch(((Activity) mContext));
        });

    }

    //创建礼物列表
    private void createGift() {
        // Page count is size / 8 rounded up: 17 gifts give 2 + 1 = 3 pages, the last holding one
        // item. An empty catalogue gives no pages.
        int t = giftList.size() / 8;
        t += giftList.size() % 8 == 0 ? 0 : 1;

        for (int i = 0; i < t; i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LinearLayout line1 = new LinearLayout(mContext);
            line1.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout line2 = new LinearLayout(mContext);
            line2.setOrientation(LinearLayout.HORIZONTAL);
            // Both rows share one params object with zero height and weight 1, so they split the
            // page height in half.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            params.weight = 1;
            line1.setLayoutParams(params);
            line2.setLayoutParams(params);
            linearLayout.addView(line1);
            linearLayout.addView(line2);
            params.weight = 1;
            for (int j = 0; j < 8; j++) {
                // k indexes the whole catalogue; on the last page the loop stops at the first
                // index past the end.
                int k = i * 8 + j;
                if (k >= giftList.size()) break;
                final GiftModel gift = giftList.get(k);
                View view = LayoutInflater.from(mContext).inflate(R.layout.gifta_item_layout, null);
                // Each item is a quarter of the screen's short side wide, so four fit in a row,
                // with a space_1 margin on each side.
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams((int) (App.screenShortSide / 4d), ViewGroup.LayoutParams.MATCH_PARENT);
                int m = getResources().getDimensionPixelOffset(R.dimen.space_1);
                layoutParams.setMargins(m, m, m, m);
                view.setLayoutParams(layoutParams);
                final ImageView giftImage = (ImageView) view.findViewById(R.id.gift_image);
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
                tvName.setText(gift.getGift_name());
                String s = String.format(Locale.getDefault(), mContext.getString(R.string.s_banana), gift.getBanana_num());
                tvPrice.setText(s);
                view.setTag(gift);
                //设置本地地址
                int id = getResources().getIdentifier(gift.getSource_name(), "drawable", mContext.getPackageName());
                if (id == 0) {
                    Glide.with(mContext).load(gift.getImg_url()).into(giftImage);
                } else {
                    Glide.with(mContext).load(Integer.valueOf(id)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(giftImage);
                }
                // Items 0 to 3 of a page go in the top row and items 4 to 7 in the bottom row.
                if (j < 4) {
                    line1.addView(view);
                } else {
                    line2.addView(view);
                }
                // Tapping a different gift ends any running combo and brings the give button back.
                // Tapping the already selected gift keeps the countdown. The bounce animation
                // plays in both cases.
                view.setOnClickListener(v -> {
                    if (!v.isSelected()) {
                        tvGive.setVisibility(View.VISIBLE);
                        rl_gift_send_sq.setVisibility(View.GONE);
                        isSending = false;
                    }
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.gift_page_anim);
                    View imageView = v.findViewById(R.id.gift_image);
                    imageView.startAnimation(animation);
                    if (checkedGift != null) {
                        checkedGift.setSelected(false);
                    }
                    v.setSelected(true);
                    checkedGift = v;
                });
            }
            pages.add(linearLayout);
        }

    }

    //显示大礼物
    public void showGif(GiftBean giftBean) {
        // The bean joins the play queue and the banner list; initBigGift later takes the head of
        // bigGifModelList for the banner text.
        gifModelList.add(giftBean);
        bigGifModelList.add(giftBean);
    }

    //队尾是礼物时插到第一个礼物之前，否则加到队尾
    public void showGifInSertHead(GiftBean giftBean) {
        // Example: a queue [add-time, gift A, gift B] ends in a gift, so the bean goes in at index
        // 1, giving [add-time, new, A, B]. The queues [gift A, add-time] and [] simply get it
        // appended.
        if (gifModelList.size() == 0 || !(gifModelList.get(gifModelList.size() - 1).isGift())) {
            gifModelList.add(giftBean);
            return;
        }
        for (int i = 0; i < gifModelList.size(); i++) {
            if (gifModelList.get(i).isGift()) {
                gifModelList.add(i, giftBean);
                return;
            }
        }
    }

    public View getCheckedGift() {
        return checkedGift;
    }


    /**
     * The bean leaves the queue first, so a gift missing from the catalogue is dropped. In that
     * case bigGiftIsShowing stays false and the next tick serves the next entry.
     */
    private void initGif(GiftBean giftBean) {
        gifModelList.remove(giftBean);
        frameAnim = new AnimationDrawable();
        GiftModel gifModel = null;
        for (GiftModel gift : giftList) {
            if (gift.getGift_id().equals(giftBean.getGift_id())) {
                gifModel = gift;
                break;
            }
        }
        if (gifModel == null) {
            bigGifModelList.remove(giftBean);
            return;
        }
        initBigGift(bigGifModelList, gifModel);
        bigGiftIsShowing = true;
        Resources resources = mContext.getResources();
        // frame_num is parsed from a string each pass. Indices are padded to two digits (3 becomes
        // "03"), giving asset paths like "<source>/<source>_03.png".
        for (int i = 0; i < Integer.valueOf(gifModel.getFrame_num()); i++) {
            String s = i + "";
            if (s.length() == 1) {
                s = "0" + s;
            }
            try {
                // Each earlier stream is closed before the next opens; the field keeps the latest,
                // which the delayed task below closes.
                if (inputStream != null) {
                    inputStream.close();
                }
                inputStream = resources.getAssets().open(String.format(Locale.getDefault(), "%s/%s_%s.png", gifModel.getSource_name(), gifModel.getSource_name(), s));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Each frame lasts source_time * 1000 / frame_num ms: source_time "2.5" with frame_num
            // "25" gives 100 ms per frame.
            frameAnim.addFrame(new BitmapDrawable(resources, inputStream), (int) (Float.valueOf(gifModel.getSource_time()) * 1000 / Float.valueOf(gifModel.getFrame_num())));
        }
        // One-shot makes the animation stop on its last frame, which stays until the delayed task
        // swaps in the transparent drawable.
        frameAnim.setOneShot(true);
        imvBigGiftShow.setImageDrawable(frameAnim);
        frameAnim.start();
        // After source_time seconds the image is cleared and the frames are recycled. Here
        // source_time may hold fractional seconds. mContext is null
        // once onDestroy has run.
        handler.postDelayed(() -> {
            if (mContext != null) {
                imvBigGiftShow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.transparent));
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    inputStream = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                DrawableUtils.recycle(frameAnim);
                frameAnim = null;
                // Keeps the big queue gated for one more second after the frames are cleared,
                // leaving a pause before the next entry plays.
                handler.postDelayed(() -> {
                    bigGiftIsShowing = false;
                }, 1000);
            }
        }, (int) (Float.valueOf(gifModel.getSource_time()) * 1000));
    }

    /**
     * A bean whose signal matches a banner already on screen joins that banner's queue, to pop
     * later as a combo number; otherwise it waits in smallGiftList for a free slot.
     */
    public void showSmallGift(GiftBean giftBean) {
        for (View v : timerHashMap.keySet()) {
            if (timerHashMap.get(v).signal.equals(giftBean.getSignal())) {
                timerHashMap.get(v).giftBeans.add(giftBean);
                return;
            }
        }
        smallGiftList.add(giftBean);
    }

    //显示小礼品动画
    private void initSmallGift(List<GiftBean> giftbeans) {
        GiftBean giftBean = giftbeans.get(0);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.small_gift_layout, null);
        RelativeLayout rlBg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        ImageView imvHead = (ImageView) view.findViewById(R.id.imv_head);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        ImageView imgGift = (ImageView) view.findViewById(R.id.img_gift);
        //设置本地地址
        int id = mContext.getResources().getIdentifier(giftBean.getSource_name(), "drawable", mContext.getPackageName());
        if (id == 0) {
            Glide.with(mContext).load(giftBean.getImg_url()).placeholder(R.drawable.vip_avatar_placeholder).into(imgGift);
        } else {
            Glide.with(mContext).load(Integer.valueOf(id)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imgGift);
        }
        Glide.with(mContext).load(giftBean.getFrom_avator())
                .placeholder(R.drawable.vip_avatar_placeholder)
                .bitmapTransform(new CropCircleTransformation(mContext)).into(imvHead);
        String fromName = giftBean.getFrom_nick_name();
        String toName = giftBean.getTo_nick_name();
        // Each name is shortened to fit within seven font_10 widths.
        fromName = PhoneUtils.ellipsize(fromName, getResources().getDimensionPixelOffset(R.dimen.font_10) * 7, getResources().getDimensionPixelOffset(R.dimen.font_10));
        toName = PhoneUtils.ellipsize(toName, getResources().getDimensionPixelOffset(R.dimen.font_10) * 7, getResources().getDimensionPixelOffset(R.dimen.font_10));
        String s = String.format("%s\n送%s", fromName, toName);
        SpannableString spannableString = new SpannableString(s);
        // The span covers exactly the one character before toName, the "送". For "A\n送Bob" (length
        // 6) it runs from 6 - 3 - 1 = 2 to 3.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent)), s.length() - toName.length() - 1, s.length() - toName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMsg.setText(spannableString);
        view.setTag(giftBean);
        // The rl_bg background must be an AnimationDrawable, or the cast throws.
        AnimationDrawable animation = (AnimationDrawable) rlBg.getBackground();
        animation.start();
        Animation anim = AnimationUtils.loadAnimation(mContext, com.netease.nim.uikit.R.anim.translate_to_right_in);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // numIsShow starts true, so no combo number pops until the slide-in ends and this
                // clears it.
                timerHashMap.get(view).numIsShow = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        llGiftShow.addView(view);
        // The banner's timer counts idle time in 100 ms steps and removes the banner after 2000 ms
        // without a number pop.
        GiftTimer timer = new GiftTimer(Long.MAX_VALUE, 100, view);
        // All beans, the first included, go to the timer, so the first pop shows the first bean's
        // combo_num.
        timer.giftBeans.addAll(giftbeans);
        timer.signal = giftBean.getSignal();
        timer.start();
        view.startAnimation(anim);
        timerHashMap.put(view, timer);
        smallGiftList.remove(giftBean);
    }

    /**
     * Builds the same banner layout as initSmallGift, in the big-gift area; it has no timer and
     * plays its number once, without a listener.
     */
    private void initBigGift(List<GiftBean> giftbeans, final GiftModel model) {
        GiftBean giftBean = giftbeans.get(0);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.small_gift_layout, null);
        RelativeLayout rlBg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        ImageView imvHead = (ImageView) view.findViewById(R.id.imv_head);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        ImageView imgGift = (ImageView) view.findViewById(R.id.img_gift);
        //设置本地地址
        int id = mContext.getResources().getIdentifier(giftBean.getSource_name(), "drawable", mContext.getPackageName());
        if (id == 0) {
            Glide.with(mContext).load(giftBean.getImg_url()).placeholder(R.drawable.vip_avatar_placeholder).into(imgGift);
        } else {
            Glide.with(mContext).load(Integer.valueOf(id)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imgGift);
        }
        Glide.with(mContext).load(giftBean.getFrom_avator())
                .placeholder(R.drawable.vip_avatar_placeholder)
                .bitmapTransform(new CropCircleTransformation(mContext)).into(imvHead);
        String fromName = giftBean.getFrom_nick_name();
        String toName = giftBean.getTo_nick_name();
        fromName = PhoneUtils.ellipsize(fromName, getResources().getDimensionPixelOffset(R.dimen.font_10) * 7, getResources().getDimensionPixelOffset(R.dimen.font_10));
        toName = PhoneUtils.ellipsize(toName, getResources().getDimensionPixelOffset(R.dimen.font_10) * 7, getResources().getDimensionPixelOffset(R.dimen.font_10));
        String s = String.format("%s\n送%s", fromName, toName);
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent)), s.length() - toName.length() - 1, s.length() - toName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMsg.setText(spannableString);
        view.setTag(giftBean);
        AnimationDrawable animation = (AnimationDrawable) rlBg.getBackground();
        animation.start();
        AnimationUtils.loadAnimation(mContext, com.netease.nim.uikit.R.anim.translate_to_right_in);
        ll_gift_show_big.addView(view);

        startBigNumAnim(view, giftBean);


        // Removes the banner 500 ms after the frames end: source_time "2.5" gives 2500 + 500 =
        // 3000 ms. removeAllViews clears every banner in the area.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_gift_show_big.removeAllViews();
            }
        }, (int) (Float.valueOf(model.getSource_time()) * 1000 + 500));


        bigGifModelList.remove(giftBean);
    }


    private Resources getResources() {
        return mContext.getResources();
    }

    /**
     * Shows "x" plus combo_num, so a combo of 3 reads "x3". When the pop ends, numIsShow is
     * cleared so the looper can pop the banner's next queued bean.
     */
    private void startNumAnim(View view, GiftBean giftBean) {
        TextView tvNumber = (TextView) view.findViewById(R.id.tv_number);
        tvNumber.setText(String.format("x%s", giftBean.getCombo_num()));
        tvNumber.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.gift_small_show_anim);
        tvNumber.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                timerHashMap.get(view).numIsShow = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    private void startBigNumAnim(View view, GiftBean giftBean) {
        TextView tvNumber = (TextView) view.findViewById(R.id.tv_number);
        tvNumber.setText(String.format("x%s", giftBean.getCombo_num()));
        tvNumber.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.gift_small_show_anim);
        tvNumber.startAnimation(anim);

    }

    /**
     * Cancels every banner timer, recycles any live frames and drops all pending handler tasks
     * before nulling the shared state. mContext is set to null here, and the delayed big-gift task
     * checks for that. The presenter is not meant for reuse after this.
     */
    public void onDestroy() {
        if (timerHashMap != null) {
            for (View v : timerHashMap.keySet()) {
                timerHashMap.get(v).cancel();
            }
        }
        if (frameAnim != null) {
            DrawableUtils.recycle(frameAnim);
        }
        handler.removeCallbacksAndMessages(null);
        handler = null;
        timerHashMap = null;
        mContext = null;
        looperTimer.cancel();
    }

    /**
     * Forwards to the network layer with the room id as chatId, the chosen gift, the recipient and
     * the combo flag; the result comes back through listener.
     */
    public void sendGift(String chatId, String giftId, String toUser, boolean isComboed, ResultCallback<NetworkResult> listener) {
        network.updateSetting(chatId, giftId, toUser, isComboed, listener);
    }

    /**
     * Master 100 ms tick. Each tick posts one pass to handler that runs, in order: the click
     * throttle, the combo countdown UI, the big queue, new banners and then number pops.
     */
    private class GiftLooperTimer extends CountDownTimer {

        GiftLooperTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            handler.post(() -> {
                // 500 is a multiple of 100, so clickTime steps 500, 400 ... 0 and stays at zero.
                if (clickTime != 0) {
                    clickTime = clickTime - 100;
                }
                if (rl_gift_send_sq != null && tvGive != null) {
                    // The countdown shows until giftSentTime hits 0, about 100 ticks from 10000.
                    // After that isSending is cleared and the give button returns.
                    if (isSending && giftSentTime > 0) {
                        giftSentTime = giftSentTime - 100;
                        rl_gift_send_sq.setVisibility(View.VISIBLE);
                        tvGive.setVisibility(View.INVISIBLE);
                        tv_gift_send_sq.setText(giftSentTime / 1000 + "");
                    } else {
                        isSending = false;
                        rl_gift_send_sq.setVisibility(View.GONE);
                        tvGive.setVisibility(View.VISIBLE);
                    }
                }
                // At most one queue entry starts per tick, and only when nothing big is showing.
                // Add-time entries are removed here; gift entries are removed inside initGif.
                if (gifModelList.size() != 0 && !bigGiftIsShowing) {
                    GiftBean bean = gifModelList.get(0);
                    if (bean.isGift()) {
                        initGif(bean);
                    } else {
                        gifModelList.remove(0);
                        startAddTimeViewAnima(bean.getAddTime());
                    }

                }
                // Opens a banner only with fewer than two on screen and no slide running. It
                // groups every pending bean that has the head's signal: pending [A1, B1, A2] makes
                // a banner for A1 and A2 and leaves [B1].
                if (timerHashMap != null && smallGiftList != null && timerHashMap.size() < 2 && !viewMove) {
                    if (smallGiftList.size() != 0) {
                        String signal = smallGiftList.get(0).getSignal();
                        List<GiftBean> beans = new ArrayList<>();
                        for (GiftBean bean : smallGiftList) {
                            if (bean.getSignal().equals(signal)) {
                                beans.add(bean);
                            }
                        }
                        smallGiftList.removeAll(beans);
                        initSmallGift(beans);
                    }
                }
                if (timerHashMap != null) {
                    for (final View view : timerHashMap.keySet()) {
                        GiftTimer timer = timerHashMap.get(view);
                        // A queued bean pops only after the previous pop ends. Resetting time to 0
                        // keeps the banner up for another full two seconds.
                        if (!timer.numIsShow && timer.giftBeans.size() != 0) {
                            timer.numIsShow = true;
                            startNumAnim(view, timer.giftBeans.get(0));
                            timer.time = 0;
                            timer.giftBeans.remove(0);
                        } else {
                            if (!timer.numIsShow) {
                                TextView tvNumber = (TextView) view.findViewById(R.id.tv_number);
                                tvNumber.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Per-banner idle timer. time counts milliseconds since the last number pop, and the looper
     * resets it on each pop.
     */
    private class GiftTimer extends CountDownTimer {
        long time;
        View view;
        long countDownInterval;
        boolean numIsShow = true;
        List<GiftBean> giftBeans;
        String signal;

        GiftTimer(long millisInFuture, long countDownInterval, View view) {
            super(millisInFuture, countDownInterval);
            this.view = view;
            this.countDownInterval = countDownInterval;
            giftBeans = new ArrayList<>();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Reaching 2000 takes 20 ticks of 100 ms with no pop.
            time += countDownInterval;
            if (time >= 2000) {
                handler.post(() -> {
                    // When the expiring banner is on top with another below it, the lower one
                    // slides up. Its time is 0 during the slide and 1000 after it, leaving it
                    // about one more second before it expires too.
                    if (llGiftShow.getChildAt(0) == view && llGiftShow.getChildCount() >= 2) {
                        View v2 = llGiftShow.getChildAt(1);
                        timerHashMap.get(v2).time = 0;
                        final Animation animation1 = AnimationUtils.loadAnimation(mContext, R.anim.gift_translate_to_top);
                        viewMove = true;
                        v2.startAnimation(animation1);
                        animation1.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                viewMove = false;
                                timerHashMap.get(v2).time = 1000;
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        // Removing the entry frees a banner slot for the looper.
                        timerHashMap.remove(view);
                        llGiftShow.removeView(view);
                    } else {
                        timerHashMap.remove(view);
                        llGiftShow.removeView(view);
                    }
                    // Stops this banner's ticks once its view is gone.
                    cancel();
                });
            }
        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Each page view is its own item object, so isViewFromObject compares by identity and the same
     * views are re-added as pages come back into view.
     */
    class GiftPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }
    }


    /**
     * time is in seconds and min is its whole minutes: 150 becomes 2. The gate holds the big queue
     * until animaEnd. The stages run in sequence: rise and fade-in, then a count up to min, then a
     * pulse, then a delayed fade-out. A cancel at any stage removes the view.
     */
    public void startAddTimeViewAnima(final int time) {
        final int min = (time / 60);
        bigGiftIsShowing = true;
        final View animaRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_party_add_time, null);
        View timeViewLayout = animaRootView.findViewById(R.id.time_view);
        timeIm = (ImageView) animaRootView.findViewById(R.id.img_view);
        final TextView timeTv = (TextView) animaRootView.findViewById(R.id.tv_view);
        //动画都播完了 移除
        AnimatorSet endAnima = new AnimatorSet();
        // With after(2000), the fade starts two seconds after the pulse ends and lasts one second.
        ObjectAnimator cannelAnima = ObjectAnimator.ofFloat(animaRootView, "alpha", 1.0f, 0.0f);
        cannelAnima.setDuration(1000);
        endAnima.play(cannelAnima).after(2000);
        endAnima.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animaEnd(animaRootView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animaEnd(animaRootView);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        //数字缩放
        AnimatorSet numScaleAnima = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(timeTv, "scaleX", 1.0f, 1.2f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(timeTv, "scaleY", 1.0f, 1.2f, 1.0f);
        scaleX.setDuration(500);
        scaleY.setDuration(500);
        numScaleAnima.play(scaleX).with(scaleY);
        numScaleAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        numScaleAnima.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                endAnima.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animaEnd(animaRootView);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        //从0-min数字滚动动画
        final ValueAnimator valueAnima = ValueAnimator.ofInt(0, min);
        valueAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        // The number counts from 0 to min over 1500 ms, updating the text on each animation frame.
        valueAnima.setDuration(1500);
        valueAnima.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                timeTv.setText(animation.getAnimatedValue().toString());
            }
        });
        valueAnima.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                numScaleAnima.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animaEnd(animaRootView);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        //控件向上移动并渐显动画
        AnimatorSet animatorSet = new AnimatorSet();
        // With a single value, the view moves from its current position up by space_150 over 3000
        // ms.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(timeViewLayout, "translationY",
                -mContext.getResources().getDimensionPixelOffset(R.dimen.space_150));
        ObjectAnimator alpha = ObjectAnimator.ofFloat(timeViewLayout, "alpha", 0.0f, 1.0f);
        ObjectAnimator alphaTv = ObjectAnimator.ofFloat(timeTv, "alpha", 0.0f, 1.0f);
        alpha.setDuration(2000);
        alphaTv.setDuration(2000);
        translationY.setDuration(3000);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                //将加时view加入到布局中
                llAddTimeShow.addView(animaRootView);
                //播放图片帧动画
                addTimeAnimationDrawable = (AnimationDrawable) timeIm.getDrawable();

                addTimeAnimationDrawable.start();

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                valueAnima.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animaEnd(animaRootView);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.play(translationY).with(alpha).with(alphaTv);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }


    /**
     * Called on the final end or any cancel, so the view is removed and the big queue is released
     * either way.
     */
    private void animaEnd(View animaRootView) {
        llAddTimeShow.removeView(animaRootView);
        animaEndOp();
    }

    /**
     * Reopens the big queue without touching any view.
     */
    public void animaEndOp() {
        bigGiftIsShowing = false;
    }

    public String getGiveGifUserId() {
        return giveGifUserId;
    }

    /**
     * Sets the recipient for later gives; sends before this go out with a null recipient.
     */
    public void setGiveGifUserId(String giveGifUserId) {
        this.giveGifUserId = giveGifUserId;
    }
}
