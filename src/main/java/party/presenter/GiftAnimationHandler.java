/*
 * Queues small gift events and plays them as animated banners in a container supplied by
 * AnimationContainerCreator. showSmallGift either adds a gift to a banner already showing the same
 * signal or files it in smallGiftQueue under that signal, then wakes a background looper started
 * by start(). The looper takes the oldest signal group, waits for one of at most two
 * SmallViewHelper banners to be free, and runs showViewMain on the handler's thread, blocking
 * until it finishes. Each banner counts through its gifts, removes itself a second after the last,
 * slides the next banner up and wakes the looper again. Every wait and wake uses one monitor, this
 * object.
 */
package party.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.utils.PhoneUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import party.model.GiftBean;

/***
 * 活动礼物动画效果实现类
 ****/
@Deprecated
public class GiftAnimationHandler {
    private Context mContext;
    private Handler handler;
    /**
     * Runs forever on a pool thread; because it blocks on task.get(), only one group is handed to
     * the UI thread at a time, and groups come out in the LinkedHashMap's insertion order, so the
     * earliest new signal plays first.
     */
    private Runnable smallAnimationLooper = new Runnable() {
        @Override
        public void run() {
            while (true) {
                // With nothing queued, waitMessage parks on this object; the continue re-checks
                // the queue because a wake may also come from notifyAnimaiton.
                if (smallGiftQueue.isEmpty()) {
                    waitMessage();
                    continue;
                }
                List<GiftBean> data = null;
                // The whole list for the signal is taken at once, so later gifts with that signal
                // start a new entry unless they reach a visible banner through showSmallGift
                // first.
                synchronized (smallGiftQueue) {
                    String key = smallGiftQueue.keySet().iterator().next();
                    data = smallGiftQueue.remove(key);
                }
                if (data != null) {
                    // May block here until a banner frees up, so queued gifts wait instead of
                    // opening a third banner.
                    final SmallViewHelper viewHelper = getSmallViewHelper();
                    final List<GiftBean> gifts = data;
                    FutureTask<Void> task = new FutureTask<Void>(new Runnable() {
                        @Override
                        public void run() {
                            showViewMain(viewHelper, gifts);
                        }
                    }, null);
                    // Views are only touched on the handler's thread; the FutureTask lets this
                    // worker wait until the banner is set up before taking the next group.
                    // Interrupts and errors are printed and the loop goes on.
                    handler.post(task);
                    try {
                        task.get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    private Runnable bigAnimationLooper = new Runnable() {
        @Override
        public void run() {

        }
    };

    private ImageView bigAnimation;
    /***
     * 小礼物礼物数据结构（LinkedHashMap<Signal,List<GiftBean>>）
     ****/
    private LinkedHashMap<String, List<GiftBean>> smallGiftQueue;
    /***
     * 超级礼物礼物数据结构（LinkedHashMap<Signal,List<GiftBean>>）
     ****/
    private LinkedHashMap<String, List<GiftBean>> bigGiftQueue;

    private LinearLayout smallViewContainer;
    private LinearLayout bigViewContainer;

    /**
     * Created lazily in getSmallViewHelper; a CopyOnWriteArrayList, so showSmallGift can iterate
     * it on the UI thread while the worker appends.
     */
    private List<SmallViewHelper> smallViewHelperCache;

    /***
     * @param containerCreator 动画容器接口
     * @param context          上下文
     ****/
    public GiftAnimationHandler(AnimationContainerCreator containerCreator, Context context) {
        this.containerCreator = containerCreator;
        this.mContext = context;
        // Handler() binds to the looper of the thread running the constructor, so the object must
        // be built on a thread with a Looper; all banner work is posted there.
        this.handler = new Handler();
        bigGiftQueue = new LinkedHashMap<String, List<GiftBean>>();
        smallGiftQueue = new LinkedHashMap<String, List<GiftBean>>();
        // With a null creator the containers stay null, and onSmallAnimationEnd then skips its
        // view work.
        if (containerCreator != null) {
            smallViewContainer = containerCreator.getSamllContainer();
            bigViewContainer = containerCreator.getBigContainer();
            bigAnimation = containerCreator.getBigAnimationView();
        }
    }

    /***
     * 开始动画
     ****/
    public void start() {
        ExecutorService cachedThreadPool = Executors.newFixedThreadPool(2);
        cachedThreadPool.execute(smallAnimationLooper);
        cachedThreadPool.execute(bigAnimationLooper);
    }

    @UiThread
    private void showViewMain(SmallViewHelper viewHelper, List<GiftBean> data) {
        if (viewHelper == null || data == null) {
            return;
        }
        viewHelper.initView(data);
        viewHelper.startAnimation();
    }
    private AnimationContainerCreator containerCreator;

    /***
     * 用于get礼物动画容器的回调接口
     ****/
    public interface AnimationContainerCreator {
        /***
         * 获取的小礼物的容器
         *
         * @return LinearLayout
         ****/
        LinearLayout getSamllContainer();

        /***
         * 获取的大礼物礼物容器
         *
         * @return LinearLayout
         ****/
        LinearLayout getBigContainer();

        /***
         * 超级礼物播放动画的通道
         *
         * @return ImageView
         ****/
        ImageView getBigAnimationView();
    }

    public void showSmallGift(GiftBean gift) {
        // A gift whose signal matches a visible banner joins that banner's list instead of being
        // queued; this also catches banners in their one-second close delay, whose removal is then
        // cancelled.
        if (smallViewHelperCache != null) {
            for (SmallViewHelper helper : smallViewHelperCache) {
                if (helper.isVisible()) {
                    if (gift.getSignal().equals(helper.getSignal())) {
                        helper.addGiftBin(gift);
                        return;
                    }
                }
            }
        }
        synchronized (smallGiftQueue) {
            List<GiftBean> datas = null;
            // Gifts without a signal get a key from the current time in milliseconds, so each
            // becomes its own group and is never merged with others.
            if (!TextUtils.isEmpty(gift.getSignal())) {
                datas = smallGiftQueue.get(gift.getSignal());
            } else {
                datas = new ArrayList<GiftBean>();
                smallGiftQueue.put("" + System.currentTimeMillis(), datas);
            }
            // First gift for this signal starts a new list. For example, two gifts with signal "a"
            // arriving before any banner shows share one list and play as one banner counting
            // through both.
            if (datas == null) {
                datas = new ArrayList<GiftBean>();
                smallGiftQueue.put(gift.getSignal(), datas);
            }
            datas.add(gift);
            // Called while holding smallGiftQueue and then this object's lock; it wakes the looper
            // parked in waitMessage.
            notifyMessage();
        }
    }

    public void showBigGift(GiftBean gift) {

    }

    public void showAddTime(GiftBean gift) {

    }

    /**
     * Hands out at most two banners: the first call creates the cache with one, later calls reuse
     * a banner that is not visible (the last one found wins), add a second if only one exists, or
     * else wait in waitAnimationView for onSmallAnimationEnd and scan again recursively.
     */
    private SmallViewHelper getSmallViewHelper() {
        SmallViewHelper viewHelper = null;
        if (smallViewHelperCache == null) {
            smallViewHelperCache = new CopyOnWriteArrayList<SmallViewHelper>();
            viewHelper = new SmallViewHelper();
            smallViewHelperCache.add(viewHelper);
        } else {
            for (SmallViewHelper holder : smallViewHelperCache) {
                if (holder.getView().getVisibility() != View.VISIBLE) {
                    viewHelper = holder;
                }
            }
            if (viewHelper == null) {
                if (smallViewHelperCache.size() >= 2) {
                    waitAnimationView();
                    viewHelper = getSmallViewHelper();
                } else {
                    viewHelper = new SmallViewHelper();
                    smallViewHelperCache.add(viewHelper);
                }
            }
        }
        return viewHelper;
    }

    /**
     * One reusable banner; moveState is 0 when idle, 1 during fly-in, 2 during slide-up and 3
     * during the counter pop, and startAnimation acts only at 0.
     */
    class SmallViewHelper {
        private View view;
        private GiftBean giftBean;
        private int moveState;
        private List<GiftBean> giftBeanList;

        public SmallViewHelper() {

        }

        /**
         * Clearing giftBeanList first makes addGiftBin drop late gifts before the banner is hidden
         * and removed.
         */
        private Runnable destoryRunnable = new Runnable() {
            @Override
            public void run() {
                giftBeanList = null;
                onSmallAnimationEnd(SmallViewHelper.this);
            }
        };

        public void initView(List<GiftBean> data) {
            this.giftBeanList = data;
            // The first gift becomes the displayed one; the rest stay in the list for
            // startBigNumAnim to step through, so data must not be empty.
            giftBean = giftBeanList.remove(0);
            RelativeLayout rlBg = null;
            ImageView imvHead = null;
            TextView tvMsg = null;
            ImageView imgGift = null;
            if (view == null) {
                // Inflated once per helper and reused; the view is added back to the container at
                // the end of this method after onSmallAnimationEnd removed it.
                view = LayoutInflater.from(mContext).inflate(R.layout.small_gift_layout, null);
                view.setTag(this);
            }
            rlBg = (RelativeLayout) view.findViewById(R.id.rl_bg);
            imvHead = (ImageView) view.findViewById(R.id.imv_head);
            tvMsg = (TextView) view.findViewById(R.id.tv_msg);
            imgGift = (ImageView) view.findViewById(R.id.img_gift);
            // getIdentifier returns 0 when no drawable has the gift's source_name, so img_url is
            // loaded remotely instead; a bundled drawable is loaded with caching off.
            int id = mContext.getResources().getIdentifier(giftBean.getSource_name(), "drawable", mContext.getPackageName());
            if (id == 0) {
                Glide.with(mContext).load(giftBean.getImg_url()).placeholder(R.drawable.vip_avatar_placeholder).into(imgGift);
            } else {
                Glide.with(mContext).load(Integer.valueOf(id)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imgGift);
            }
            Glide.with(mContext).load(giftBean.getFrom_avator()).placeholder(R.drawable.vip_avatar_placeholder).bitmapTransform(new Transformation[]{new CropCircleTransformation(mContext)}).into(imvHead);
            String from_name = giftBean.getFrom_nick_name();
            String to_name = giftBean.getTo_nick_name();
            // Each name is cut to a width of four font_10 sizes in pixels.
            from_name = PhoneUtils.ellipsize(from_name, getResources().getDimensionPixelOffset(R.dimen.font_10) * 4, getResources().getDimensionPixelOffset(R.dimen.font_10));
            to_name = PhoneUtils.ellipsize(to_name, getResources().getDimensionPixelOffset(R.dimen.font_10) * 4, getResources().getDimensionPixelOffset(R.dimen.font_10));
            String text = String.format("%s\n送%s", from_name, to_name);
            SpannableString msp = new SpannableString(text);
            // The span covers one character, the "送" before the receiver's name: for from "A" and
            // to "Bob", text "A\n送Bob" has length 6, giving start 6-3-1=2 and end 3.
            msp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent)), text.length() - to_name.length() - 1, text.length() - to_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMsg.setText(msp);
            view.setTag(this);
            AnimationDrawable animation = (AnimationDrawable) rlBg.getBackground();
            animation.start();
            smallViewContainer.addView(view);
        }

        String getSignal() {
            return giftBean == null ? null : giftBean.getSignal();
        }

        public boolean isVisible() {
            return view != null && view.getVisibility() == View.VISIBLE;
        }

        /**
         * A showing banner only replays the counter; a hidden one becomes visible and flies in,
         * and the fly-in's end starts the counter. Any pending removal is cancelled first.
         */
        void startAnimation() {
            if (moveState == 0) {
                handler.removeCallbacks(destoryRunnable);
                if (view.getVisibility() == View.VISIBLE) {
                    startBigNumAnim();
                } else {
                    view.setVisibility(View.VISIBLE);
                    startFlyInAnimation();
                }
            }
        }

        /***
         * 向礼物队列中添加信息
         ****/
        void addGiftBin(GiftBean bean) {
            // Once destoryRunnable has cleared the list the gift is dropped. startAnimation
            // ignores the call unless moveState is 0, so the gift may instead rest in the list for
            // the counter loop in startBigNumAnim.
            if (giftBeanList != null) {
                giftBeanList.add(bean);
                startAnimation();
            }
        }

        void startMoveUpAnimation() {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.gift_translate_to_top);
            view.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    moveState = 2;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    moveState = 0;
                }
            });
        }

        /***
         * 从右侧飞入
         ****/
        void startFlyInAnimation() {
            Animation anim = AnimationUtils.loadAnimation(mContext, com.netease.nim.uikit.R.anim.translate_to_right_in);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    moveState = 1;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    moveState = 0;
                    startBigNumAnim();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(anim);
        }

        public void startBigNumAnim() {
            TextView tvNumber = (TextView) view.findViewById(R.id.tv_number);
            tvNumber.clearAnimation();
            tvNumber.setText(String.format("x%s", giftBean.getCombo_num()));
            tvNumber.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.gift_small_show_anim);
            tvNumber.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    moveState = 3;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    moveState = 0;
                    // Steps through queued gifts one counter pop each; when the list is empty the
                    // banner is removed after a second unless a new gift arrives.
                    if (giftBeanList.size() > 0) {
                        giftBean = giftBeanList.remove(0);
                        startBigNumAnim();
                    } else {
                        destoryDelay();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        private void destoryDelay() {
            // Removing first keeps a single pending removal, timed from the latest gift.
            handler.removeCallbacks(destoryRunnable);
            handler.postDelayed(destoryRunnable, 1000);
        }

        View getView() {
            return view;
        }
    }

    /**
     * Hides the finished banner, lets the one below slide up, removes it from the container and
     * wakes a looper waiting for a free banner.
     */
    private void onSmallAnimationEnd(SmallViewHelper smallViewHelper) {
        if (smallViewContainer != null) {
            smallViewHelper.getView().setVisibility(View.INVISIBLE);
            // indexOfChild returns -1 for a view not in the container, which becomes 0 after the
            // increment and skips the slide-up.
            int index = smallViewContainer.indexOfChild(smallViewHelper.getView());
            index++;
            if (index > 0) {
                View view = smallViewContainer.getChildAt(index);
                // the finished view may be the last child, or its neighbour may carry another tag
                if (view != null && view.getTag() instanceof SmallViewHelper) {
                    SmallViewHelper helper = (SmallViewHelper) view.getTag();
                    helper.startMoveUpAnimation();
                }
            }
            smallViewContainer.removeView(smallViewHelper.getView());
            notifyAnimaiton();
        }
    }

    private synchronized void waitMessage() {
        try {
            if (smallGiftQueue.isEmpty()) {
                wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private synchronized void notifyMessage() {
        notifyAll();
    }

    private synchronized void waitAnimationView() {
        try {
            // Waits with no condition; the caller rescans the banners after any notifyAll on this
            // object, including notifyMessage's.
            wait();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    private synchronized void notifyAnimaiton() {
        notifyAll();
    }

    private Resources getResources() {
        return mContext.getResources();
    }
}
