/*
 * Shows a dialog listing private-chat applicants, taken from the app-wide interaction list held by
 * App. onCreateView finds the views, wires pull-to-refresh and sets up the list before the first
 * load. Each load fills an account-keyed map and copies its values into the list the adapter
 * reads. It then ends the refresh spinner and posts a PrivateApplyLinkEvent with false. A pull
 * refresh waits one second, empties both collections and loads again; the adapter shows one
 * placeholder row when the list is empty, otherwise one row per applicant with a divider painted
 * between rows.
 */
package party.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.ui.holder.EmptyViewHolder;
import com.bratato.wechatmeetingassistant.ui.widget.CircleImageViewByJf;
import com.bratato.wechatmeetingassistant.ui.widget.CustomRefreshLayout;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.DensityUtils;
import com.bratato.wechatmeetingassistant.utils.PhoneUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import party.event.PrivateApplyLinkEvent;
import party.model.InteractionPrivate;

/**
 * 私聊申请列表弹窗
 */
@SuppressLint("ValidFragment")
public class PrivateApplyDialog extends DialogFragment {
    private RecyclerView recyclerView;
    private ApplicantAdapter adapter;
    /**
     * Rows the adapter and bindItem read through this field; each load replaces it with a fresh
     * copy of applicantMap's values rather than editing it in place.
     */
    private List<InteractionPrivate> applicants = new ArrayList<>();
    /**
     * Keyed by account so duplicate accounts in the source collapse into one row; insertion order
     * keeps a key's first position while a later duplicate replaces its value.
     */
    private Map<String, InteractionPrivate> applicantMap = new LinkedHashMap<>();
    // 刷新控件
    private CustomRefreshLayout refreshLayout;
    /**
     * Set at the start of onCreateView and used for inflation, Glide and drawables; it is null
     * before that.
     */
    private Context context;
    private TextView titleView;
    /**
     * This and the next three fields are set only by the four-argument constructor; the
     * no-argument constructor leaves them null.
     */
    private String roomId;
    private String key;
    private String cover;
    private String chatRoomId;

    /**
     * Public no-argument constructor that the framework uses when it re-creates the fragment.
     */
    public PrivateApplyDialog() {
    }

    /**
     * This non-default constructor is why the class carries the ValidFragment lint suppression.
     */
    public PrivateApplyDialog(String roomId, String key, String cover, String chatRoomId) {
        this.roomId = roomId;
        this.key = key;
        this.cover = cover;
        this.chatRoomId = chatRoomId;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        // Drops the dialog's title bar; a window feature has to be requested before the content
        // view is set, which happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Colour 0 is fully transparent, so only the inflated layout's own background shows around
        // the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The calls below keep a fixed order: the setup methods use views found by initViews, and
        // loadApplicants needs the adapter created in setupRecyclerView.
        View view = inflater.inflate(R.layout.dialog_party_apply_private, container);
        //初始化控件
        initViews(view);
        //刷新布局相关
        setupRefreshLayout();
        //recyclerView相关
        setupRecyclerView();
        //加载数据/刷新数据
        loadApplicants();
        return view;
    }


    /**
     * 初始化控件
     */
    private void initViews(View view) {
        refreshLayout = (CustomRefreshLayout) view.findViewById(R.id.apply_link_refresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.applyRecyclerView);
        refreshLayout.setDefaultCircleProgressColor(ContextCompat
                .getColor(getContext(), R.color.color_ffd602));
        refreshLayout.setTargetScrollWithLayout(true);
        // Load-more is turned off, so only the pull-to-refresh callback triggers reloads.
        refreshLayout.setLoadMore(false);
        // The title view id comes from the uikit module's resources, not this app's R.
        titleView = (TextView) view.findViewById(com.netease.nim.uikit.R.id.tv_title);
        titleView.setText("申请人");
    }

    /**
     * 刷新布局相关
     */
    private void setupRefreshLayout() {
        refreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The new Handler posts on the looper of the thread running onRefresh. After 1000
                // ms both collections are emptied, so accounts no longer in the source are
                // dropped. loadApplicants then refills them and stops the spinner.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        applicants.clear();
                        applicantMap.clear();
                        loadApplicants();
                    }
                }, 1000);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
    }

    /**
     * 初始化设置recyclerview
     */
    private void setupRecyclerView() {
        adapter = new ApplicantAdapter();
        //设置线性布局
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置item的装饰器
        recyclerView.addItemDecoration(new DividerDecoration());
        recyclerView.setAdapter(adapter);
    }

    /**
     * 加载成员/刷新成员
     */
    private void loadApplicants() {
        // Reads the whole shared interaction list on every load; for example, accounts A, B, A
        // give two rows, with A first carrying the second A's data.
        for (InteractionPrivate model : App.getInstance().getInteractions()) {
            applicantMap.put(model.getAccount(), model);
        }
        // A new list object; the adapter sees it because it reads the outer field on every call.
        applicants = new ArrayList<>(applicantMap.values());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Also runs on the first load from onCreateView, when no pull refresh is in progress.
        refreshLayout.setRefreshing(false);
        // Posted on the default EventBus after every load, the first one included, always with the
        // flag false.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PrivateApplyLinkEvent(false));
    }

    /**
     * 申请人列表的适配器
     */
    class ApplicantAdapter extends RecyclerView.Adapter {

        /**
         * Type 1 marks the placeholder row and type 2 an applicant row; the choice depends only on
         * whether the list is empty, never on position.
         */
        @Override
        public int getItemViewType(int position) {
            return applicants.size() == 0 ? 1 : 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 1) {
                return new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.empty_view_holder, parent, false));
            }
            return new ApplyViewHolder(View.inflate(context, R.layout.item_dialog_private_apply, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Dispatches on the holder's class rather than on the view type.
            if (holder instanceof ApplyViewHolder) {
                bindItem((ApplyViewHolder) holder, position);
            } else if (holder instanceof EmptyViewHolder) {
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
                // Fills the placeholder row with the empty-list icon and tip text.
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.message_empty);
                emptyViewHolder.notDataTip.setText("当前没有等待的人哦～");
            }

        }

        /**
         * Never returns 0: 0 applicants gives 1 row of type 1 (the placeholder), while 3
         * applicants gives 3 rows of type 2.
         */
        @Override
        public int getItemCount() {
            return applicants.size() > 0 ? applicants.size() : 1;
        }
    }

    /**
     * recyclerView的item布局的viewholder
     */
    class ApplyViewHolder extends RecyclerView.ViewHolder {

        public CircleImageViewByJf avatar;
        public TextView sexView;
        public TextView nickNameView;
        public TextView signatureView;
        public TextView fansNumView;
        public TextView constellationView;
        public TextView jobView;
        public RelativeLayout fanNameLayout;
        public TextView agreeButton;
        public ImageView vipIcon;

        /**
         * Looks up every child view once per holder, so bindItem only has to set values on
         * recycled rows.
         */
        public ApplyViewHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageViewByJf) itemView.findViewById(R.id.iv_meet_item_icon);
            sexView = (TextView) itemView.findViewById(R.id.tv_meet_item_sex);
            nickNameView = (TextView) itemView.findViewById(R.id.tv_meet_item_nick_name);
            // The signature text is shown in the view whose id is tv_time.
            signatureView = (TextView) itemView.findViewById(R.id.tv_time);
            fansNumView = (TextView) itemView.findViewById(R.id.tv_detail_fans_num);
            constellationView = (TextView) itemView.findViewById(R.id.tv_conste);
            jobView = (TextView) itemView.findViewById(R.id.tv_jobs);
            fanNameLayout = (RelativeLayout) itemView.findViewById(R.id.fan_name_rl);
            agreeButton = (TextView) itemView.findViewById(R.id.bt_mic_agree);
            vipIcon = (ImageView) itemView.findViewById(R.id.iv_vip);
        }

    }

    /**
     * 绑定数据Holder
     */
    private void bindItem(ApplyViewHolder holder, int position) {
        // Glide ties the request to the Activity, so the avatar load starts only when the context
        // is an Activity that is not finishing.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            Glide.with(context).load(applicants.get(position).getAvatar())
                    .asBitmap().centerCrop().placeholder(R.drawable.occupy_iv)
                    .priority(Priority.HIGH)
                    .into(holder.avatar);
        }
        // Gender "1" selects the blue background and boy icon; any other value, null included,
        // falls to the pink background and girl icon.
        if ("1".equals(applicants.get(position).getGender())) {
            holder.sexView.
                    setBackground(ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.gender_blue_bg));
            // 设置性别图标的边界
            Drawable drawable = ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.home_find_boy);
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its minimum size first; without them the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.sexView.setCompoundDrawables(drawable, null, null, null);
        } else {
            holder.sexView.
                    setBackground(ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.gender_pink_bg));
            Drawable drawable = ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.home_find_girl);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            holder.sexView.setCompoundDrawables(drawable, null, null, null);
        }
        // The age string becomes the badge text beside the gender icon.
        holder.sexView.setText(applicants.get(position).getAge());

        holder.nickNameView.setText(applicants.get(position).getNick_name());
        // 心情签名
        if (!TextUtils.isEmpty(applicants.get(position).getSignature())) {
            holder.signatureView.setText(applicants.get(position).getSignature());
        } else {
            // Fallback text used when the signature is null or empty.
            holder.signatureView.setText("这个猩猩很忙,什么都没有留下.");
        }
        // 处理粉丝开始
        String fansNum = applicants.get(position).getFans_num();
        // Hidden for a null, empty or "0" count; any other value is shown after
        // PhoneUtils.formatCount.
        if (TextUtils.isEmpty(fansNum) || "0".equals(fansNum)) {
            holder.fanNameLayout.setVisibility(View.GONE);
        } else {
            holder.fanNameLayout.setVisibility(View.VISIBLE);
            holder.fansNumView.setText(PhoneUtils.formatCount(fansNum));
        }
        // 处理粉丝结束
        // 处理事业开始
        String job_position = applicants.get(position).getJob_position();
        // Visibility is set in both branches because holders are reused, so a row never keeps the
        // previous applicant's job.
        if (!TextUtils.isEmpty(job_position)) {
            holder.jobView.setVisibility(View.VISIBLE);
            holder.jobView.setText(job_position);
        } else {
            holder.jobView.setVisibility(View.GONE);
        }
        // 处理事业结束
        // 处理星座开始
        String constellation = applicants.get(position).getConstellation();
        // Same reuse rule as the job field: shown with text only when the value is non-empty,
        // hidden otherwise.
        if (!TextUtils.isEmpty(constellation)) {
            holder.constellationView.setVisibility(View.VISIBLE);
            holder.constellationView.setText(constellation);
        } else {
            holder.constellationView.setVisibility(View.GONE);
        }
        // 处理星座结束

        // 处理vip
        if ("1".equals(applicants.get(position).getIs_membership())) {
            // Only "1" shows the VIP icon; both branches set visibility so a recycled row does not
            // keep the previous row's state.
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }
    }


    /**
     * 列表分隔线
     */

    private class DividerDecoration extends RecyclerView.ItemDecoration {
        /**
         * One dp converted to pixels, used both as the space reserved under each row and as the
         * painted bar's height.
         */
        private int dividerHeight = DensityUtils.dp2px(1);
        private Paint paint;

        DividerDecoration() {
            paint = new Paint();
            paint.setColor(AppUtils.getColor(com.netease.nim.uikit.R.color.color_f5f5f5));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
                .State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Reserves the divider height under every row, the last one included.
            outRect.bottom = dividerHeight;
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            int left;
            // The bar's right edge stops at the parent's right padding.
            int right = parent.getWidth() - parent.getPaddingRight();
            float top;
            float bottom;
            // Stops one short of the child count, so with 5 visible rows 4 bars are painted and
            // the space under the last visible row stays unpainted.
            for (int i = 0; i < childCount - 1; i++) {
                View childAt = parent.getChildAt(i);
                // The bar starts at the child's bottom edge, filling the space reserved by
                // getItemOffsets.
                top = childAt.getBottom();
                bottom = childAt.getBottom() + dividerHeight;
                // 12 dp left inset, recomputed on each pass; the right edge has no matching inset.
                left = DensityUtils.dp2px(12);

                canvas.drawRect(left, top, right, bottom, paint);
            }

        }
    }


}
