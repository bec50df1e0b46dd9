/*
 * Shows a bottom popup with a three-column grid of share channels for a meeting, and routes each
 * tap to a share screen, a friend callback or an invite-text flow. buildChannels decides which
 * channels appear from the restricted and showFriendChannel flags, and getIconIds turns that list
 * into a parallel icon array for the adapter. The tap handler maps the adapter position back into
 * the same list. When restricted, WeChat and QQ taps build an invite text, copy it from a dialog
 * and launch the target app. While the popup is shown, the host window is dimmed, and it is
 * restored on dismiss.
 */
package party.meeting;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.ui.activity.SharedQQActivity;
import com.bratato.wechatmeetingassistant.ui.activity.SharedWXActivity;
import com.bratato.wechatmeetingassistant.ui.activity.SharedWeiBoActivity;
import com.bratato.wechatmeetingassistant.ui.adapter.AdapterPopupShared;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议分享（弹窗）封装
 */

public class SharePopupWindow {

    /**
     * Each channel pairs a drawable icon with a string title resource; the grid itself is built
     * from the icon ids alone.
     */
    public enum ShareChannel {
        FRIEND(R.drawable.party_live_share_friend, R.string.share_friend),
        WECHAT(R.drawable.shared_wx, R.string.share_wx),
        WC_FRIEND(R.drawable.shared_wx_friend, R.string.share_wx_friend),
        QQ(R.drawable.shared_qq, R.string.share_qq),
        SPACE(R.drawable.shared_qzone, R.string.share_qzone),
        SINA(R.drawable.shared_wb, R.string.share_wb);

        private int iconRes, titleRes;

        ShareChannel(int icon, int itle) {
            iconRes = icon;
            titleRes = itle;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getTitleRes() {
            return titleRes;
        }
    }

    /**
     * Called on a FRIEND tap, with the restricted flag passed as isOutShare.
     */
    public interface FriendShareCallback {
        void onShare(boolean isOutShare);
    }

    /**
     * 根据渠道过滤分享hook
     */
    public interface ChannelFilter {
        /**
         * A blocked channel still appears in the grid, but its tap returns early. It sends no
         * statistics and shares nothing, and the popup stays open.
         */
        boolean isBlocked(ShareChannel channel);
    }

    /**
     * 根据渠道返回统计信息hook（不需要统计可忽略）
     */
    public interface ShareStatisticsListener {
        /**
         * The returned string is passed to AppUtils.onEvent as the event for that channel, before
         * the share runs.
         */
        String getShareStatistics(ShareChannel channel);
    }

    /**
     * Only the Builder calls this; every other field starts at false or null.
     */
    private SharePopupWindow(Context context, String url, String title, String content) {
        this.context = context;
        this.shareUrl = url;
        this.shareTitle = title;
        this.shareContent = content;
    }

    private Context context;

    //分享控制（默认false）
    private boolean restricted, showFriendChannel;

    /**
     * Placed between the # marks of the invite text as the meeting code.
     */
    private String meetingId;

    //分享链接、标题、内容
    private String shareUrl, shareTitle, shareContent;

    private FriendShareCallback friendCallback;

    private ChannelFilter channelFilter;

    private ShareStatisticsListener statisticsListener;

    //展示弹窗方法
    public void show() {

        // The popup is focusable and outside-touchable with a transparent background, so a tap
        // outside closes it and runs the dismiss listener.
        final PopupWindow popupWindow = new PopupWindow();
        final View view = View.inflate(context, R.layout.popup_window_crowd, null);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(AppUtils.getColor(com.netease.nim.uikit.R.color.transparent)));
        popupWindow.setAnimationStyle(R.style.pop_anim);
        TextView tvSharedCancel = (TextView) view.findViewById(R.id.tv_popup_shared_cancel);
        tvSharedCancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_popup_shared);
        List<ShareChannel> channels = buildChannels();
        // Index i in idArray holds the icon of channels.get(i), which is how a clicked position
        // maps back to its channel.
        final int[] idArray = getIconIds(channels);
        GridLayoutManager gridManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridManager);//垂直方向布局管理器
        AdapterPopupShared adapterPopupShared = new AdapterPopupShared(context, idArray);
        //设置recyclerView条目点击事件
        adapterPopupShared.setItemClickListener(position -> {
            ShareChannel channel = channels.get(position);
            //如果该渠道被过滤，点击后不执行任何操作
            if (channelFilter != null && channelFilter.isBlocked(channel))
                return;
            //有统计hook，则在此触发统计
            if (statisticsListener != null) {
                AppUtils.onEvent(getContext(), statisticsListener.getShareStatistics(channel));
            }
            // Every tap that is not blocked ends in the dismiss below, whichever branch runs.
            switch (channel) {
                case WECHAT:
                    //受到分享限制  通过口令分享
                    if (restricted) {
                        shareInviteToApp("wechat");
                        break;
                    }
                    // WECHAT and WC_FRIEND differ only in the fifth argument, which is true here
                    // and false there.
                    SharedWXActivity.a(getContext(), true, shareTitle, shareUrl, true, shareContent);
                    break;

                case WC_FRIEND:
                    SharedWXActivity.a(getContext(), true, shareTitle, shareUrl, false, shareContent);
                    break;

                case QQ:
                    if (restricted) {
                        shareInviteToApp("qq");
                        break;
                    }
                    // QQ passes false as the fifth argument, while SPACE passes true.
                    SharedQQActivity.a(getContext(), true, shareTitle, shareUrl, false, shareContent);
                    break;

                case SPACE:
                    SharedQQActivity.a(getContext(), true, shareTitle, shareUrl, true, shareContent);
                    break;

                case SINA:
                    SharedWeiBoActivity.a(getContext(), true, shareTitle, shareUrl, shareContent, R.mipmap.logo_share);
                    break;

                case FRIEND:
                    // Without a callback, a FRIEND tap just closes the popup.
                    if (friendCallback != null)
                        friendCallback.onShare(restricted);
                    break;

            }
            // On the restricted path, the copy dialog is already showing when the popup goes away.
            popupWindow.dismiss();
        });
        recyclerView.setAdapter(adapterPopupShared);
        //背景变暗
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // This needs the context to be an Activity. An alpha of 0.7 dims the host window behind
        // the popup.
        params.alpha = 0.7f;
        getActivity().getWindow().setAttributes(params);
        //popupWindow消失时背景恢复成原状
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                // Resets the alpha to 1 however the popup was closed, whether by cancel, by a
                // channel tap or by an outside touch.
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().setAttributes(params);
            }
        });
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    private void shareInviteToApp(String flag) {

        // The text is assembled from the meeting code, the current user's nickname, the OFFIC_URL
        // preference (empty if unset) and the share content as the meeting theme.
        String boardMode = meetingId; // 会议口令
        String nickName = App.getCommonData().getUser().getNickName(); // 用户昵称
        final String strPwd =
                "复制整段信息，打开【微商开会助手】即可直接进入会议房间，「" + nickName +
                        "」 正在开会#" + boardMode + "#还没安装【微商开会助手】？点此链接安装，" + SharedPrefUtils.get("OFFIC_URL", "") +
                        "\n" + "\n" + "开会啦！我正在邀请你参加会议，来晚了就错过精彩了哦～" + "\n" + "\n" +
                        "会议主题：" + shareContent;
        showCopyPasswordDialog(flag, strPwd);
    }

    private void showCopyPasswordDialog(final String flag, final String strPwd) {
        final Dialog dialog = new Dialog(getContext(), R.style.DialogAlert);
        // Only the cancel and copy buttons close this dialog.
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_copy_password_layout, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_copy = (TextView) view.findViewById(R.id.tv_copy);
        dialog.setContentView(view);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The text is copied first so it is already on the clipboard when the target app
                // comes up.
                copyToClipboard(strPwd);

                // Any flag other than "wechat" opens the QQ package.
                if (flag.equals("wechat")) {
                    String packageName = "com.tencent.mm";
                    launchAppOrWarn(packageName, flag);
                } else {
                    String packageName = "com.tencent.mobileqq";
                    launchAppOrWarn(packageName, flag);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 复制到粘贴板
     *
     * @param password 口令
     */
    private void copyToClipboard(String password) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.getPrimaryClip();
        // 创建一个新的文本clip对象
        ClipData cdText = ClipData.newPlainText("text", password);
        // 把数据集设置(复制)到剪贴板
        cmb.setPrimaryClip(cdText);
    }

    /**
     * 如果已安装，启动app；否则提示未安装
     */
    private void launchAppOrWarn(String packName, String flag) {
        if (isAppInstalled(getContext(), packName)) {
            // If the app is installed but offers no launch intent, nothing happens and no toast
            // appears.
            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(packName);
            if (intent != null) {
                getContext().startActivity(intent);
                // Set only after a launch has actually been started.
                App.isShareAppLaunched = true;
            }
        } else {
            // Any flag other than "qq" gets the WeChat message.
            if (flag.equals("qq")) {
                Toast.makeText(getContext(), "未安装qq，请安装后重试", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "未安装微信，请安装后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 检测某个应用是否安装
     */
    public boolean isAppInstalled(Context context, String packName) {
        PackageManager packageManager = context.getPackageManager();
        // Scans every installed package for an exact name match; a null list counts as not
        // installed.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(packName)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * The order is FRIEND, WECHAT, WC_FRIEND, QQ, SPACE, SINA. With restricted true and
     * showFriendChannel false, only WECHAT and QQ remain, so the grid shows two icons.
     */
    private List<ShareChannel> buildChannels() {
        List<ShareChannel> channels = new ArrayList<>();
        if (showFriendChannel)
            channels.add(ShareChannel.FRIEND);
        channels.add(ShareChannel.WECHAT);
        if (!restricted)
            channels.add(ShareChannel.WC_FRIEND);
        channels.add(ShareChannel.QQ);
        if (!restricted) {
            channels.add(ShareChannel.SPACE);
            channels.add(ShareChannel.SINA);
        }
        return channels;
    }

    private int[] getIconIds(List<ShareChannel> channels) {
        int resArray[] = new int[channels.size()];
        for (int i = 0; i < channels.size(); i++) {
            resArray[i] = channels.get(i).getIconRes();
        }
        return resArray;
    }

    private Context getContext() {
        return context;
    }

    private Activity getActivity() {
        // Null for any context that is not an Activity.
        return context instanceof Activity ? (Activity) context : null;
    }

    private void setStatisticsListener(ShareStatisticsListener statistics){
        this.statisticsListener = statistics;
    }

    /**
     * Beyond the constructor arguments, only the statistics listener can be set. A built popup
     * therefore keeps restricted and showFriendChannel false and lists WECHAT, WC_FRIEND, QQ,
     * SPACE and SINA.
     */
    public static class Builder {
        SharePopupWindow popup;

        public Builder(Context context, String url, String title, String content) {
            popup = new SharePopupWindow(context, url, title, content);
        }


        public Builder setStatisticsListener(ShareStatisticsListener statistics) {
            popup.setStatisticsListener(statistics);
            return this;
        }

        /**
         * Returns the same instance on every call, so later setter calls on this Builder change a
         * popup that has already been built.
         */
        public SharePopupWindow build() {
            return popup;
        }
    }

}
