/*
 * Shows one person's profile page as a page of a custom pager. The constructor stores the profile
 * data, the pager and a page index. onCreateView inflates the layout once, binds the views, fills
 * the account, registration date and signature from the data, loads guard avatars, registers for
 * events and hands the root view to the pager. setInfoText decides per line whether that line and
 * the shared split line are shown, and refreshEvent redraws the signature on each PersonInfo
 * event. onDestroyView undoes the binding and the registration.
 */
package com.bratato.wechatmeetingassistant.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.base.BaseFragment;
import com.bratato.wechatmeetingassistant.mode.Data;
import com.bratato.wechatmeetingassistant.mode.GuardTopAvator;
import com.bratato.wechatmeetingassistant.mode.PersonInfo;
import com.bratato.wechatmeetingassistant.ui.widget.AutoCustomViewPager;
import com.bratato.wechatmeetingassistant.ui.widget.CircleImageViewByJf;
import com.bratato.wechatmeetingassistant.utils.DateUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lint suppression is there because the only constructor takes arguments.
 */
@SuppressLint("ValidFragment")
public class InformationMettingFragment extends BaseFragment {

    /**
     * Replaced on every onCreateView and used in onDestroyView to null the bound fields.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_info_orangutan_account)
    TextView orangutanAccountTV;
    @BindView(R.id.tv_info_register_date)
    TextView registerDateTV;
    @BindView(R.id.tv_person_info)
    TextView personInfoTV;
    @BindView(R.id.tv_info_split_line)
    TextView splitLine;
    @BindView(R.id.tv_info_home_town)
    TextView homeTownTV;
    @BindView(R.id.tv_info_affective_state)
    TextView affectiveStateTV;
    @BindView(R.id.tv_info_constellation)
    TextView constellationTV;
    // 行業
    @BindView(R.id.tv_info_profession)
    TextView professionTv;
    // 职位
    @BindView(R.id.tv_profession)
    TextView positionTv;
    @BindView(R.id.tv_info_school)
    TextView schoolTV;
    @BindView(R.id.tv_info_signature)
    TextView signatureTV;
    @BindView(R.id.rl_info_guard_list)
    RelativeLayout guardRL;
    // 守护头像View的id数组
    private int[] guardIconIds = {R.id.iv_info_guard_one, R.id.iv_info_guard_two, R.id.iv_info_guard_three};
    /**
     * The avatar loop in onCreateView runs once per entry, which means the list may hold at most
     * three entries to match guardIconIds.
     */
    private List<GuardTopAvator> guardAvatars = new ArrayList<>();

    private String userId;
    private String signature;
    private Data personDetail;
    /**
     * Kept across view recreation so the layout is inflated only on the first onCreateView.
     */
    private View rootView;
    private AutoCustomViewPager viewPager;
    /**
     * Page index passed to the pager along with rootView.
     */
    private int position;
    public InformationMettingFragment(String userId, Data personDetail,AutoCustomViewPager vp,int position) {
        super();
        this.userId = userId;
        this.personDetail = personDetail;
        this.viewPager=vp;
        this.position=position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A later onCreateView after onDestroyView reuses the same view object, so text set
        // earlier is still on it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_info_meeting, container, false);
        }
        // Binding runs every time because onDestroyView unbinds.
        unbinder = ButterKnife.bind(this, rootView);
        if (personDetail != null) {
            orangutanAccountTV.setText(String.format(Locale.CHINA, getString(R.string.UID), personDetail.getXingxingId()));
            // getRegisterTime is parsed with Long.valueOf, so it must be a decimal number string
            // or a NumberFormatException is thrown; the result is shown as year-month-day.
            registerDateTV.setText(String.format(Locale.CHINA, getString(R.string.Registration_date), DateUtils.formatDate("yyyy-MM-dd", Long.valueOf(personDetail.getRegisterTime()).longValue())));
            initStartTime();
        }
        // Stays 0 when the list is null, which skips the avatar loop.
        int guardListSize = 0;
        if (guardAvatars != null) {
            guardListSize = guardAvatars.size();
        }
        // getActivity() is null once the fragment is detached and instanceof is false for null, so
        // this also skips loading when detached or finishing.
        if (guardListSize > 0 && getActivity() instanceof Activity && !getActivity().isFinishing()) {
            for (int i = 0; i < guardListSize; i++) {
                // Each avatar URL is decoded as a bitmap at high priority, with a placeholder
                // until it arrives.
                Glide.with(getContext()).load(guardAvatars.get(i).getAvator()).asBitmap().priority(Priority.HIGH).placeholder(R.drawable.pray_for).into((CircleImageViewByJf) rootView.findViewById(guardIconIds[i]));
            }
        }
        guardRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Registered once per view creation and matched by the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // A reused rootView can still be attached to its old parent; it must be detached first
        // because a view can have only one parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
       // The pager receives the view at this page's index before it is returned.
       viewPager.addPageView(rootView,position);
        return rootView;
    }


    /**
     * Fills the signature line. The personal info header and split line are hidden when the
     * signature is empty.
     */
    private void initStartTime() {
        signature = personDetail.getSignature();
        setInfoText(signature, signatureTV, getString(R.string.Personal_signature));

        if (TextUtils.isEmpty(signature)) {
            personInfoTV.setVisibility(View.GONE);
            splitLine.setVisibility(View.GONE);
        }
    }

    /**
     * Shows header followed by info on tv and makes the split line visible, or hides both when
     * info is empty or equals the secrecy string. For example, a header "Signature: " with info
     * "hi" shows "Signature: hi".
     */
    private void setInfoText(String info, TextView tv, String header) {
        if (TextUtils.isEmpty(info)) {
            tv.setVisibility(View.GONE);
            splitLine.setVisibility(View.GONE);
        } else if (getString(R.string.secrecy).equals(info)) {
            tv.setVisibility(View.GONE);
            splitLine.setVisibility(View.GONE);
        } else {
            // splitLine is shared by every call, so the last call decides whether it is visible.
            splitLine.setVisibility(View.VISIBLE);
            tv.setText(String.format(Locale.CHINA, "%s%s", header, info));
        }
    }


    /**
     * Runs on the main thread, so touching views is allowed. The event's own content is not read;
     * only the stored personDetail is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(PersonInfo userInfo) {
        if (personDetail != null) {
            initStartTime();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, while rootView stays so the next onCreateView rebinds the same
        // view.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
