/*
 * Renders one user's profile page from personDetail: account id, registration date, guard avatars
 * and personal-info rows. onCreateView inflates the layout once, fills the views, registers with
 * EventBus and moves the root view into viewPager at position. refreshEvent then re-renders the
 * info rows whenever a PersonInfo event arrives. applyPersonInfo routes each value through
 * setInfoText, which hides empty or secrecy values and shows prefix plus value otherwise.
 * onDestroyView undoes the ButterKnife binding and the EventBus registration.
 */
package com.bratato.wechatmeetingassistant.ui.fragment;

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
import com.bratato.wechatmeetingassistant.mode.AccountInfo;
import com.bratato.wechatmeetingassistant.mode.GuardTopAvator;
import com.bratato.wechatmeetingassistant.mode.PersonDetail;
import com.bratato.wechatmeetingassistant.mode.PersonInfo;
import com.bratato.wechatmeetingassistant.ui.widget.AutoCustomViewPager;
import com.bratato.wechatmeetingassistant.ui.widget.CircleImageViewByJf;
import com.bratato.wechatmeetingassistant.utils.DateUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InformationFragment extends BaseFragment {

    @BindView(R.id.rl_info_guard_list)
    RelativeLayout guardRL;
    @BindView(R.id.tv_info_orangutan_account)
    TextView orangutanAccountTV;
    @BindView(R.id.tv_info_register_date)
    TextView registerDateTV;
    @BindView(R.id.tv_info_home_town)
    TextView homeTownTV;
    @BindView(R.id.tv_info_constellation)
    TextView constellationTV;
    @BindView(R.id.tv_info_profession)
    TextView professionTv;
    @BindView(R.id.tv_profession)
    TextView positionTv;
    @BindView(R.id.tv_info_affective_state)
    TextView affectiveStateTV;
    @BindView(R.id.tv_info_school)
    TextView schoolTV;
    @BindView(R.id.tv_info_signature)
    TextView signatureTV;
    @BindView(R.id.tv_person_info)
    TextView personInfoTV;
    @BindView(R.id.tv_info_split_line)
    TextView splitLine;
    Unbinder butterKnifeUnbinder;
    private View rootView;
    /**
     * Holds the view ids of the avatar slots; entry i shows guardList item i. It needs at least as
     * many ids as the guard list has items, or the loop goes out of bounds.
     */
    private int[] guardAvatarIds;
    private List<GuardTopAvator> guardList;
    /**
     * The pager the root view is added to at index position; both must be set before onCreateView.
     */
    private AutoCustomViewPager viewPager;
    private int position;
    private AccountInfo accountInfo;
    private String hometown;
    private String constellation;
    private String affectiveState;
    private String profession;
    private String school;
    private String signature;
    private String jobPosition;
    private PersonDetail personDetail;
    private PersonInfo personInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once and reused on later calls, which is why its old parent is
        // removed further down.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_info, container, false);
        }
        butterKnifeUnbinder = ButterKnife.bind(this, rootView);

        // personDetail must be set before the view is created; it is dereferenced here with no
        // null check.
        guardList = personDetail.getGuardTopList();
        accountInfo = personDetail.getAccountInfo();
        orangutanAccountTV.setText(String.format(Locale.CHINA, getString(R.string.Orangutan), accountInfo.getOrangutanId()));
        // registerTime is parsed with Long.valueOf, so a non-numeric value throws
        // NumberFormatException before any formatting.
        registerDateTV.setText(String.format(Locale.CHINA, getString(R.string.Registration_date),
                DateUtils.formatDate("yyyy-MM-dd", Long.valueOf(accountInfo.getRegisterTime()))));

        int size = 0;
        if (guardList != null) {
            size = guardList.size();
        }
        if (size > 0) {
            // getActivity() returns null when the fragment is detached, and instanceof is then
            // false, so the avatar loads are skipped.
            if (getActivity() instanceof Activity && !((Activity) getActivity()).isFinishing()) {
                CircleImageViewByJf avatar;
                for (int i = 0; i < size; i++) {
                    avatar = (CircleImageViewByJf) rootView.findViewById(guardAvatarIds[i]);
                    // Each avatar loads as a bitmap at high priority, with pray_for shown until
                    // the image arrives.
                    Glide.with(getContext()).load(guardList.get(i).getAvator()).asBitmap().priority(Priority.HIGH)
                            .placeholder(R.drawable.pray_for).into(avatar);
                }
            }
        }
        guardRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //守护列表
            }
        });
        // This registration is undone in onDestroyView. Until then, refreshEvent receives
        // PersonInfo posts on the main thread.
        EventBus.getDefault().register(this);
        personInfo = personDetail.getPersonInfo();
        // Stores the info and fills each row. refreshEvent later reuses this method.
        applyPersonInfo(personInfo);
        // 先从原父布局移除，再加入 ViewPager
        final ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            // An Android view can have only one parent. The cached root view still belongs to its
            // previous parent on a second call, and adding it to the pager would throw without
            // this removal.
            parent.removeView(rootView);
        }
        // The root view goes into the pager at position, and is still returned to the fragment
        // manager.
        viewPager.addPageView(rootView, position);
        return rootView;
    }

    private void applyPersonInfo(PersonInfo personInfo) {
        hometown = personInfo.getHometown();
        constellation = personInfo.getConstellation();
        affectiveState = personInfo.getAffectiveState();
        profession = personInfo.getProfession();
        jobPosition = personInfo.getJobPosition();
        school = personInfo.getSchool();
        signature = personInfo.getSignature();
        setInfoText(hometown, homeTownTV, getString(R.string.From));

        setInfoText(affectiveState, affectiveStateTV, getString(R.string.Emotional_state));
        setInfoText(constellation, constellationTV, getString(R.string.constellation));
        setInfoText(profession, professionTv, getString(R.string.Occupation));
        // An empty prefix makes the job position show as the bare value.
        setInfoText(jobPosition, positionTv, "");
        setInfoText(school, schoolTV, getString(R.string.School));
        setInfoText(signature, signatureTV, getString(R.string.Personal_signature));
        // The header hides only when all six values are null or empty. jobPosition is not part
        // of this check.
        if (TextUtils.isEmpty(hometown) && TextUtils.isEmpty(affectiveState) && TextUtils.isEmpty(constellation)
                && TextUtils.isEmpty(profession) && TextUtils.isEmpty(school) && TextUtils.isEmpty(signature)) {
            personInfoTV.setVisibility(View.GONE);
            splitLine.setVisibility(View.GONE);
        } else {
            personInfoTV.setVisibility(View.VISIBLE);
            splitLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the view for null, empty or the secrecy text, and otherwise shows prefix plus value. A
     * hidden view is made visible again by a later value.
     */
    private void setInfoText(String result, TextView tv, String format) {
        // The "%s%s" format joins prefix and value with nothing between, so the prefix "P" and the
        // value "V" show "PV".
        if (TextUtils.isEmpty(result)) {
            tv.setVisibility(View.GONE);
        } else if (getString(R.string.secrecy).equals(result)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(String.format(Locale.CHINA, "%s%s", format, result));
            tv.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(PersonInfo info) {
        if (personInfo != null) {
            applyPersonInfo(info);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife fields, then stops event delivery so refreshEvent cannot touch
        // the unbound views.
        butterKnifeUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
