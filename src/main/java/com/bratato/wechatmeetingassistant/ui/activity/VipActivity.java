/*
 * Shows the member center: the current user's avatar, nickname and membership state, a horizontal
 * list of member products priced in bananas, and a list of privileges. initView reads the user
 * from the app's common data and calls loadMemberProducts, whose success builds both adapters,
 * refreshes the membership state and attaches the product click handler. A click marks one product
 * selected and compares the user's gold with its banana price; showExchangeDialog then either
 * offers AccountActivity or confirms and calls exchangeMembership. A successful exchange replaces
 * the app's common data and updates the shown state. memberProducts is shared by the adapter, the
 * click handler and refreshVipStatus.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.ProfilePresenter;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.MemberProduct;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.mode.User;
import com.bratato.wechatmeetingassistant.ui.adapter.AdapterVip;
import com.bratato.wechatmeetingassistant.ui.adapter.MemberProductAdapter;
import com.bratato.wechatmeetingassistant.ui.dialog.DialogHelper;
import com.bratato.wechatmeetingassistant.ui.listener.IntSelectListener;
import com.bratato.wechatmeetingassistant.ui.widget.CircleImageViewByJf;
import com.bratato.wechatmeetingassistant.ui.widget.ExpandListView;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.DateUtils;
import com.bratato.wechatmeetingassistant.utils.LogUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VipActivity extends BaseActivity {

    @BindView(R.id.titleBarView)
    TitleBarView           mTitleBarView;
    @BindView(R.id.user_icon_iv)
    CircleImageViewByJf    ivAvatar;
    //显示是否是会员图片
    @BindView(R.id.is_Vip)
    ImageView              is_Vip;
    //显示会员截止时间
    @BindView(R.id.vip_deadline)
    TextView               vip_Deadline;
    @BindView(R.id.user_name_text)
    TextView               tvNickName;
    @BindView(R.id.costRecyclerView)
    RecyclerView           costRecyclerView;
    @BindView(R.id.tagListView)
    ExpandListView         tagListView;
    /**
     * Used both for loading the product settings and for the exchange request.
     */
    private ProfilePresenter memberApi;
    /**
     * Captured once in initView; an exchange replaces the app's common data but never reassigns
     * this reference.
     */
    private User             currentUser;

    private AdapterVip          vipAdapter;
    private MemberProductAdapter productTagAdapter;

    /**
     * Both lists start empty so the adapters always receive a list, even when the response carries
     * none.
     */
    private List<MemberProduct> memberProducts   = new ArrayList<>();
    private List<MemberProduct> privilegeProducts = new ArrayList<>();

    @Override
    public void initData(Bundle savedInstanceState) {
        memberApi = new ProfilePresenter(this);

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_vip;
    }

    @Override
    public void initView() {
        mTitleBarView.setBackgroundColor(Color.TRANSPARENT);
        mTitleBarView.setTitle(R.string.Member_Center);
        //在初始化界面获取当前用户
        currentUser = App.getCommonData().getUser();
        costRecyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false));
        costRecyclerView.setItemAnimator(new DefaultItemAnimator());

        loadMemberProducts();

        // Skips the Glide request when the activity is already finishing.
        if (!isFinishing()) {
            Glide.with(this)
                       .load(currentUser.getAvatar())
                       .placeholder(R.drawable.vip_avatar_placeholder)
                       .into(ivAvatar);
        }

        tvNickName.setText(currentUser.getNickName());

    }

    private void loadMemberProducts() {
        memberApi.loadSettings(new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult result) {
                applyMemberProducts(result);
            }

            @Override
            public void failed(NetworkResult result) {
                onLoadError(result);
            }

            @Override
            public void error(Throwable throwable, int code) {

            }

            public void onLoadError(NetworkResult result) {

            }

            public void applyMemberProducts(NetworkResult result) {
                List<MemberProduct> products = result.getData().getMemberProduct();
                List<MemberProduct> privileges = result.getData().getPrivilegeList();
                // A null or empty list from the server keeps whatever the list held before instead
                // of clearing it.
                if (null != products && products.size() > 0) {
                    memberProducts.clear();
                    memberProducts.addAll(products);
                }
                if (null != privileges && privileges.size() > 0) {
                    privilegeProducts.clear();
                    privilegeProducts.addAll(privileges);
                }
                // New adapters are built on every successful load, which is why the click listener
                // is attached again below.
                vipAdapter = new AdapterVip(mContext,memberProducts);
                productTagAdapter = new MemberProductAdapter(mContext, privilegeProducts);

                costRecyclerView.setAdapter(vipAdapter);
                tagListView.setAdapter(productTagAdapter);

                // Must come after vipAdapter is created, since refreshVipStatus notifies it; it
                // also writes each product's button label.
                refreshVipStatus(currentUser);

                bindProductClick();

                vipAdapter.notifyDataSetChanged();
                productTagAdapter.notifyDataSetChanged();
            }
        });
    }

    private void bindProductClick() {
        vipAdapter.setClickListener(new IntSelectListener() {
            @Override
            public void onIntSelected(int selectPosition) {

                // Exactly one product ends up selected: with three products and selectPosition 1
                // the flags become false, true, false.
                for (int position = 0; position < memberProducts.size(); position++) {
                    if (selectPosition == position) {
                        memberProducts.get(selectPosition).setSelected(true);
                    } else {
                        memberProducts.get(position).setSelected(false);
                    }
                }
                vipAdapter.notifyDataSetChanged();

                // Gold and price are stored as strings and parsed here; for example gold 50
                // against a price of 100 takes the not-enough branch.
                Integer gold = Integer.valueOf(currentUser.getGold());
                Integer bananaNum = Integer.valueOf(memberProducts.get(selectPosition).getBananaNums());
                MemberProduct product = memberProducts.get(selectPosition);
                if (gold < bananaNum) {
                    //易币不足
                    showExchangeDialog(getString(R.string.notEnoughMoney),
                            getString(R.string.notRechargeMessage),
                            getString(R.string.talk_about_sure1),
                            getString(R.string.cancel), null);

                } else {
                    // Passing the product lets the confirm action start an exchange; the
                    // not-enough dialog passes null, so its confirm can only open AccountActivity.
                    showExchangeDialog(getString(R.string.changeRemind), "您将消费"
                            + memberProducts.get(selectPosition).getBananaNums() + "香蕉兑换会员，兑换后将获得会员专属特权!",
                            getString(R.string.atOnceChange), getString(R.string.laterChange), product);
                }

            }
        });
    }

    /**
     * 刷新会员状态
     */
    private void refreshVipStatus(User user) {

        // Membership is recognised only by the exact string "1"; any other value, null included,
        // counts as not a member.
        if ("1".equals(user.getIsMembership())) {
            is_Vip.setImageResource(R.drawable.is_vip);
            vip_Deadline.setVisibility(View.VISIBLE);
            // membershipDate is parsed as a long timestamp and formatted with the yyyy-MM-dd
            // pattern before being inserted into the Valid_until text.
            String tempValue = DateUtils.format("yyyy-MM-dd",
                    Long.parseLong(user.getMembershipDate()));
            LogUtils.debug("VipActivity", "tempValue-" + tempValue);
            vip_Deadline.setText(String.format(Locale.CHINA, getString(R.string.Valid_until), tempValue));
            // Members see the renewal label "续费" on every product, non-members the exchange-now
            // label.
            for (int position = 0; position < memberProducts.size(); position++) {
                memberProducts.get(position).setIsVip("续费");
            }
        } else {
            is_Vip.setImageResource(R.drawable.no_vip);
            vip_Deadline.setVisibility(View.GONE);
            for (int position = 0; position < memberProducts.size(); position++) {
                memberProducts.get(position).setIsVip("立即兑换");
            }
        }
        // Requires vipAdapter to exist, so this only works after a successful load has built it.
        vipAdapter.notifyDataSetChanged();
    }

    /**
     * sure doubles as the action key: the confirm listener compares it with resource strings, so
     * the action runs only when the label is one of them. cancel and product may be null.
     */
    private void showExchangeDialog(String title, String mess, final String sure,
            String cancel, final MemberProduct product) {
        DialogHelper dialogHelper = new DialogHelper(mContext);
        dialogHelper.showCustomDialog(title, mess,
                cancel,
                sure,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //取消

                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Only a confirm labelled atOnceChange that carries a product starts an
                        // exchange; a talk_about_sure1 label opens AccountActivity; any other
                        // label, such as Got_it, just closes the dialog.
                        if (sure.equals(getString(R.string.atOnceChange)) && null != product) {
                            //立即兑换
                            exchangeMembership(product.getType(), product.getText());
                        } else if (sure.equals(getString(R.string.talk_about_sure1))) {
                            AccountActivity.launch(VipActivity.this);
                        }
                        dialog.dismiss();
                    }
                });
    }

    /**
     * date is the product's display text and appears only in the success message.
     */
    private void exchangeMembership(String type, final String date) {
        memberApi.queryType(type, new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult result) {
                onExchangeSuccess(result);
            }

            @Override
            public void failed(NetworkResult result) {
                onExchangeError(result);
            }

            @Override
            public void error(Throwable throwable, int code) {
                showExchangeDialog(getString(R.string.changeFail),
                        getString(R.string.changeErrorMessage), getString(R.string.Got_it), null, null);
            }

            public void onExchangeError(NetworkResult result) {
                // A failed response opens AccountActivity and also shows the failure dialog.
                AccountActivity.launch(VipActivity.this);
                showExchangeDialog(getString(R.string.changeFail),
                        getString(R.string.changeErrorMessage), getString(R.string.Got_it), null, null);
            }

            public void onExchangeSuccess(NetworkResult result) {
                // The response data replaces the app's common data for the rest of the app.
                App.setCommonData(result.getData());

                // The branch uses currentUser from before the exchange, so an existing member gets
                // the renewal message; only the new-member branch refreshes the header, using the
                // user returned in the response.
                if ("1".equals(currentUser.getIsMembership())) {
                    showExchangeDialog(getString(R.string.renewSuccess),
                            "恭喜，您已经成功续费" + date + "会员。会员特权已备好，快去体验吧!",
                            getString(R.string.Got_it), null, null);
                } else {
                    showExchangeDialog(getString(R.string.Successful_exchange),
                            "恭喜，您已经成功兑换" + date + "会员。会员特权已备好，快去体验吧!",
                            getString(R.string.Got_it), null, null);
                    refreshVipStatus(result.getData().getUser());
                }
                productTagAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports page entry with flag 0 here and page exit with flag 1 in onPause, under the same
        // page name.
        AppUtils.onPage(VipActivity.this, getString(R.string.Member_Center_page), 0);

    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.onPage(VipActivity.this, getString(R.string.Member_Center_page), 1);
    }
}
