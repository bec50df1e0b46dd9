/*
 * Shows the chat room's mic-link queue in a dialog, where a host can approve waiting users and a
 * viewer can apply, cancel an application or disconnect. On creation the views are bound, the join
 * button gets its default apply action, the list is set up and the queue is fetched. Each fetch
 * rebuilds the shared member list and connected count; the adapter reads both on every bind, and
 * the agree button changes them. onAttach sets up the role: a context implementing OnAgreeListener
 * supplies the agree callback, while a viewer activity supplies the presenter and the on-mic flag.
 * refresh repeats the fetch.
 */
package party.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.ui.holder.EmptyViewHolder;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.DensityUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils2;
import com.bratato.wechatmeetingassistant.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.util.Entry;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import party.activity.PartyAudienceActivity;
import party.event.PartyBindPhoneEvent;
import party.model.InteractionMember;
import party.model2.MicStatus;
import party.model2.QueueOperation;
import party.presenter.AuthenticatePresenter;
import party.presenter.PartyAudiencePresenter;

/**
 * 连麦对话框，功能有：主持人查看申请连麦列表、同意连麦；观众申请连麦
 */

public class JoinInteractiveApplyDialog extends DialogFragment {
    private RecyclerView applyRecyclerView;
    private TextView joinButton;
    /**
     * Text the layout gives the join button, saved so each queue refresh can restore it after
     * updateJoinButton has relabelled the button.
     */
    private CharSequence defaultJoinText;
    private ApplyAdapter adapter;
    /**
     * Queue entries shown in the list and rebuilt by each fetch; the adapter indexes straight into
     * this list, so changes to it must be followed by a notify call.
     */
    private List<InteractionMember> members = new ArrayList<>();
    /**
     * Read from the arguments in initViews; it decides whether the agree button shows and how the
     * join button is shown after each fetch.
     */
    private boolean isAnchor;
    private PartyAudienceActivity audienceActivity;
    private PartyAudiencePresenter presenter;
    private Context context;
    /**
     * Copied once from the viewer activity in onAttach; when true, the current user's entry always
     * gets the disconnect action.
     */
    private boolean onMic = false;
    private AuthenticatePresenter authenticatePresenter;
    /**
     * Number of queue entries that are connected or connecting, plus one for each approval made in
     * this dialog; agree buttons are disabled once it passes two.
     */
    private int connectedCount = 0;
    /**
     * Set only when the attaching context implements OnAgreeListener, and cleared in onDetach.
     */
    private OnAgreeListener listener;

    /**
     * Both arguments are read back later: "isAnchor" in initViews and "roomId" in fetchQueue.
     * Keeping them in the argument Bundle lets them survive fragment recreation.
     */
    public static JoinInteractiveApplyDialog newInstance(boolean isAnchor, String chatRoomId) {
        JoinInteractiveApplyDialog instance = new JoinInteractiveApplyDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAnchor", isAnchor);
        bundle.putString("roomId", chatRoomId);
        instance.setArguments(bundle);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        authenticatePresenter = new AuthenticatePresenter(context);
        // A title-less window must be requested before the content view is attached, and the
        // transparent window background lets the inflated layout's own shape show.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_join_interactive_apply, container);
        // initViews must run first, because the click listener, the recycler setup and the queue
        // handler all use the views and the isAnchor flag it reads.
        initViews(view);
        setJoinClickListener();
        setupRecycler();
        // The fetch is asynchronous; its callback rebuilds the list through the adapter created in
        // setupRecycler.
        fetchQueue();
        return view;
    }

    private void initViews(View view) {
        applyRecyclerView = (RecyclerView) view.findViewById(R.id.applyRecyclerView);
        joinButton = (TextView) view.findViewById(R.id.bt_join_apply);
        defaultJoinText = joinButton.getText();
        isAnchor = getArguments().getBoolean("isAnchor");
    }

    private void setJoinClickListener() {
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the default apply action; handleQueue reinstalls it on every fetch,
                // replacing any disconnect or cancel action set by updateJoinButton.
                getDialog().dismiss();
                sendJoinRequest("party");
            }
        });
    }

    private void sendJoinRequest(String from) {
        // Only a user whose bind flag is the string "1" joins the queue through the presenter;
        // anyone else has a PartyBindPhoneEvent posted on the default EventBus instead.
        String phoneBind = App.getCommonData().getUser().getIsBindPhone();
        if ("1".equals(phoneBind)) {
            presenter.sendPushMicLinkNotify(AVChatType.VIDEO.getValue(), QueueOperation.JOIN_QUEUE.getValue());
        } else {
            EventBus.getDefault().post(new PartyBindPhoneEvent("bind"));
        }
    }

    private void setupRecycler() {
        applyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        applyRecyclerView.addItemDecoration(new DividerDecoration());
        adapter = new ApplyAdapter();
        applyRecyclerView.setAdapter(adapter);
    }

    private void fetchQueue() {
        // The room id comes from the arguments set in newInstance. Each entry's key is an account
        // and its value is a JSON string that handleQueue parses. On failure or an exception, the
        // list and the button stay as they were and only a toast and a log line result.
        NIMClient.getService(ChatRoomService.class).fetchQueue(getArguments().getString("roomId")).setCallback(new RequestCallback<List<Entry<String, String>>>() {
            @Override
            public void onSuccess(List<Entry<String, String>> entries) {
                handleQueue(entries);
            }

            @Override
            public void onFailed(int i) {
                ToastUtils.show("请检查网络连接");
                LogUtils2.log("JoinInteractiveApplyDialog", "-----获取队列失败code=" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                ToastUtils.show("请检查网络连接");
                LogUtils2.log("JoinInteractiveApplyDialog", "-----获取队列异常");
            }

            private void handleQueue(List<Entry<String, String>> entries) {
                // Cleared in place because the adapter reads this same list; the count, the button
                // text and the default click action are also reset, so nothing from the previous
                // fetch remains.
                if (members != null) {
                    members.clear();
                }
                connectedCount = 0;
                joinButton.setText(defaultJoinText);
                setJoinClickListener();
                for (Entry<String, String> entry : entries) {
                    String account = entry.key;
                    // Each value is expected to be a JSON object holding an info object with the
                    // profile fields, plus numeric style and state codes that are mapped through
                    // AVChatType and MicStatus.
                    JSONObject jsonObject = JSON.parseObject(entry.value);
                    JSONObject info = (JSONObject) jsonObject.get("info");
                    String name = info.getString("nick_name");
                    String avatar = info.getString("avatar");
                    AVChatType type = AVChatType.typeOfValue(jsonObject.getIntValue("style"));
                    MicStatus MicState = MicStatus.fromValue(jsonObject.getIntValue("state"));
                    InteractionMember member = new InteractionMember(account, name, avatar, type);
                    member.setGender(info.getString("gender"));
                    member.setAge(info.getString("age"));
                    member.setSignature(info.getString("signature"));
                    member.setTime(info.getString("last_time"));
                    member.setMicStateEnum(MicState);
                    // Connected or connecting entries are listed only when they belong to the
                    // current user; every other entry is kept. Each insert goes to index 0, so the
                    // list ends up in reverse queue order. Example: a queue of A waiting, B
                    // connected and C waiting, none of them the current user, gives members C, A
                    // and connectedCount 1.
                    if (MicState == MicStatus.CONNECTED || MicState == MicStatus.CONNECTING) {
                        if (member.getAccount().equals(App.getCommonData().getUser().getUserId())) {
                            members.add(0, member);
                        }
                    } else {
                        members.add(0, member);
                    }
                    // Counted whether or not the entry was listed, so the count covers the whole
                    // queue.
                    connectedCount = (MicState == MicStatus.CONNECTED || MicState == MicStatus.CONNECTING) ? connectedCount + 1 : connectedCount;
                    // The current user's own entry decides what the join button does next.
                    if (member.getAccount().equals(App.getCommonData().getUser().getUserId())) {
                        updateJoinButton(member);
                    }
                }
                adapter.notifyDataSetChanged();
                // Hosts never see the join button: it is GONE when the list has rows and
                // INVISIBLE, still taking space, when the list is empty. Viewers always see it.
                if (members.size() > 0) {
                    if (isAnchor) {
                        joinButton.setVisibility(View.GONE);
                    }
                } else {
                    if (isAnchor) {
                        joinButton.setVisibility(View.INVISIBLE);
                    }
                }
                if (!isAnchor) {
                    joinButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void updateJoinButton(final InteractionMember member) {
        // onMic, taken from the viewer activity at attach time, overrides the queue state. A
        // CONNECTING entry with onMic false matches neither branch, so it keeps the default apply
        // action that handleQueue just installed.
        if (onMic || member.getMicStateEnum().getValue() == MicStatus.CONNECTED.getValue()) {
            joinButton.setText("断开连线");
            joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.disconnectMic();
                    getDialog().dismiss();
                }
            });
        } else {
            if (member.getMicStateEnum().getValue() == MicStatus.WAITING.getValue()) {
                joinButton.setText("取消连线");
                joinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.onEvent(context, "观众界面-取消申请");
                        // Leaves the queue through the presenter and drops the entry locally; the
                        // adapter is not notified because the dialog closes right after.
                        presenter.sendPushMicExitNotify(AVChatType.VIDEO.getValue(), QueueOperation.EXIT_QUEUE.getValue());
                        members.remove(member);
                        getDialog().dismiss();
                    }
                });
            }
        }
    }

    /**
     * Shows one row per member, or a single placeholder row of view type 1 when the list is empty,
     * so the list never has zero items.
     */
    class ApplyAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            if (viewType == 1) {
                EmptyViewHolder emptyViewHolder = new EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.empty_view_holder, viewGroup, false));
                return emptyViewHolder;
            }

            // Inflating with a null parent means the layout params of the row's root view in XML
            // are not applied.
            return new MemberViewHolder(View.inflate(context, R.layout.item_dialog_join_apply, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            if (viewHolder instanceof MemberViewHolder) {
                MemberViewHolder memberViewHolder = (MemberViewHolder) viewHolder;
                final InteractionMember member = members.get(i);
                Glide.with(context).load(member.getAvatar()).into(((MemberViewHolder) viewHolder).avatarView);
                memberViewHolder.nicknameView.setText(member.getName());
                // Approval is offered only for waiting members while connectedCount is at most
                // two. For example, with three entries connected or connecting, every row's agree
                // button is greyed and made unclickable.
                if (member.getMicStateEnum().getValue() == MicStatus.WAITING.getValue() && (connectedCount <= 2)) {
                    memberViewHolder.agreeButton.setClickable(true);
                    memberViewHolder.agreeButton.setBackground(AppUtils.getDrawable(R.drawable.shape_join_apply_agree_bg));
                    memberViewHolder.agreeButton.setTextColor(AppUtils.getColor(R.color.color_5a9dfa));
                } else {
                    memberViewHolder.agreeButton.setClickable(false);
                    memberViewHolder.agreeButton.setBackground(AppUtils.getDrawable(R.drawable.shape_join_apply_agree_bg_unclickable));
                    memberViewHolder.agreeButton.setTextColor(AppUtils.getColor(com.netease.nim.uikit.R.color.color_b3b3b3));
                }

                // Gender "1" gets the blue badge and the boy icon; any other value, including
                // none, gets the pink badge and the girl icon. setCompoundDrawables needs explicit
                // bounds, which is why setBounds sets them to the drawable's minimum size.
                if ("1".equals(member.getGender())) {
                    memberViewHolder.genderView.setBackground(ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.gender_blue_bg));
                    Drawable drawable = ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.home_find_boy);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    memberViewHolder.genderView.setCompoundDrawables(drawable, null, null, null);
                } else {
                    memberViewHolder.genderView.setBackground(ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.gender_pink_bg));
                    Drawable drawable = ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.home_find_girl);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    memberViewHolder.genderView.setCompoundDrawables(drawable, null, null, null);
                }
                // The badge text is the age, shown beside the gender icon.
                memberViewHolder.genderView.setText(member.getAge());

                String signature = member.getSignature();
                memberViewHolder.signatureView.setText(TextUtils.isEmpty(signature) ? "" : signature);
            } else if (viewHolder instanceof EmptyViewHolder) {
                EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.message_empty);
                emptyViewHolder.notDataTip.setText("当前没有等待的人哦～");
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 is the empty placeholder and type 2 a member row, matching
            // onCreateViewHolder.
            return members.size() == 0 ? 1 : 2;
        }

        @Override
        public int getItemCount() {
            return members.size() > 0 ? members.size() : 1;
        }

        class MemberViewHolder extends RecyclerView.ViewHolder {
            ImageView avatarView;
            TextView nicknameView;
            TextView signatureView;
            TextView agreeButton;
            TextView genderView;
            TextView fansNumView;

            MemberViewHolder(View itemView) {
                super(itemView);
                avatarView = (ImageView) itemView.findViewById(R.id.iv_mic_avatar);
                nicknameView = (TextView) itemView.findViewById(R.id.tv_mic_nickname);
                signatureView = (TextView) itemView.findViewById(R.id.tv_mic_signature);
                agreeButton = (TextView) itemView.findViewById(R.id.bt_mic_agree);
                genderView = (TextView) itemView.findViewById(R.id.tv_mic_sex);
                fansNumView = (TextView) itemView.findViewById(R.id.tv_detail_fans_num);
                agreeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the member's account to the host, then removes the row and counts
                        // one more connection, so the remaining agree buttons re-check the
                        // at-most-two rule on rebind; the queue is not fetched again here.
                        listener.onAgreed(members.get(getLayoutPosition()).getAccount());
                        members.remove(getLayoutPosition());
                        connectedCount++;
                        ApplyAdapter.this.notifyDataSetChanged();
                    }
                });
                // Only hosts get the agree button; viewers see the queue read-only.
                agreeButton.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The checks run in this order, so a context that implements OnAgreeListener never gets
        // the presenter or onMic set, even if it is also a PartyAudienceActivity. A context that
        // is neither stops the attach with a RuntimeException.
        if (context instanceof OnAgreeListener) {
            listener = (OnAgreeListener) context;
        } else if (context instanceof PartyAudienceActivity) {
            audienceActivity = (PartyAudienceActivity) context;
            onMic = audienceActivity.isOnmic;
            presenter = audienceActivity.getPresenter();
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnAnchorAgreeLinkListener or instanceof PartyAudienceActivity");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Re-reads the queue; handleQueue rebuilds the list and the join button from scratch each
     * time.
     */
    public void refresh() {
        fetchQueue();
    }


    public interface OnAgreeListener {
        void onAgreed(String userId);
    }

    private class DividerDecoration extends RecyclerView.ItemDecoration {

        private Paint dividerPaint = null;
        /**
         * Height of the gap left under every row: 1dp converted to pixels.
         */
        private int dividerHeight = com.bratato.wechatmeetingassistant.utils.DensityUtils.dp2px(1.0F);

        DividerDecoration() {
            dividerPaint = new Paint();
            dividerPaint.setColor(AppUtils.getColor(com.netease.nim.uikit.R.color.color_f5f5f5));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Reserves the space that onDraw paints into.
            outRect.bottom = dividerHeight;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            int width = parent.getWidth();
            int right = width - parent.getPaddingRight();
            // Stops one short of the last visible child, so no line is drawn under the final row;
            // each line starts 12dp from the left edge and ends at the right padding.
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                float top = child.getBottom();
                float bottom = child.getBottom() + dividerHeight;
                c.drawRect(com.bratato.wechatmeetingassistant.utils.DensityUtils.dp2px(12.0F), top, right, bottom, dividerPaint);
            }
        }
    }
}
