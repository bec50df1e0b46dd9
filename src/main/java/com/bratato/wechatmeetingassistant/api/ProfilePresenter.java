/*
 * Wraps a NetworkService behind the MeetingApi interface for profile screens. Almost every method
 * passes its arguments and callback straight to one service call, so the behaviour of each
 * endpoint lives in the service rather than here. Two methods return the Retrofit Call; the rest
 * return nothing. The one piece of UI logic is a report action sheet that turns the chosen reason
 * into an updateUserInfo request, and the held context is used only by that dialog.
 */
package com.bratato.wechatmeetingassistant.api;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.biz.MeetingApi;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.biz.account.NetworkService;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;

import retrofit2.Call;

public class ProfilePresenter {

    private MeetingApi apiService;
    private Context context;

    public ProfilePresenter(Context mContext) {
        context = mContext;
        apiService = new NetworkService(mContext);
    }
    /**
     * Clears the service session and drops the context. showReportDialog needs the context, so it
     * must not be called after this.
     */
    public void release() {
        apiService.clearSession();
        context = null;
    }
    /**
     * Forwards to changeStatus. City, longitude and latitude stay strings, with no parsing or
     * range check.
     */
    public void updateLocation(String city, String longitude, String latitude, ResultCallback<NetworkResult> listener) {
        apiService.changeStatus(city, longitude, latitude, listener);
    }

    /**
     * Sends the target id through deleteById.
     */
    public void followUser(String focusUser, ResultCallback<NetworkResult> listener) {
        apiService.deleteById(focusUser, listener);
    }

    /**
     * Sends the target id through loadDetail.
     */
    public void unfollowUser(String focusUser, ResultCallback<NetworkResult> listener) {
        apiService.loadDetail(focusUser, listener);
    }

    public void purchaseProduct(String productId, String payType, ResultCallback<NetworkResult> listener) {
        apiService.loadCategoryPage(productId, payType, listener);
    }

    /**
     * The page index and user id are forwarded to fetchMessages unchanged, as strings.
     */
    public void loadUserPage(String pageIndex, String userId, ResultCallback<NetworkResult> listener) {
        apiService.fetchMessages(pageIndex, userId, listener);
    }

    public void loadPage(String pageIndex, ResultCallback<NetworkResult> listener) {
        apiService.checkCode(pageIndex, listener);
    }

    public void loadUserInfo(String userId, ResultCallback<NetworkResult> listener) {
        apiService.fetchNotice(userId, listener);
    }

    /**
     * Forwards to fetchMembers; showReportDialog uses it to submit the chosen report reason as
     * info.
     */
    public void updateUserInfo(String userId, String info, ResultCallback<NetworkResult> listener) {
        apiService.fetchMembers(userId, info, listener);
    }

    public void updateMatchGender(String matchGender, ResultCallback<NetworkResult> listener) {
        apiService.fetchUser(matchGender, listener);
    }

    public void loadFirstPage(ResultCallback<NetworkResult> listener) {
        apiService.loadProfile(listener);
    }

    public void loadMatchList(ResultCallback<NetworkResult> listener) {
        apiService.fetchUsers(listener);
    }

    public void submitFeedback(String text, String contact, ResultCallback<NetworkResult> listener) {
        apiService.fetchTopicPage(text, contact, listener);
    }

    public void loadFollowers(String userId, ResultCallback<NetworkResult> listener) {
        apiService.fetchRoom(userId, listener);
    }

    public void loadPageByIndex(String page_index, ResultCallback<NetworkResult> listener) {
        apiService.fetchTopic(page_index, listener);
    }

    public void searchText(String text, ResultCallback<NetworkResult> listener) {
        apiService.submitFeedback(text, listener);
    }
    /**
     * Needs the context to be set. The sheet is shown first and its item listener is attached
     * straight after, within the same call.
     */
    public void showReportDialog(final String blackUserId) {
        // The rows hold localized strings, and those strings are what gets submitted, so the
        // reason sent follows the device language.
        final String[] stringItems = new String[]{
                context.getString(R.string.Data_fraud),
                context.getString(R.string.Harassment_advertising),
                context.getString(R.string.Fraud), context.getString(R.string.Color),
                context.getString(R.string.Other)
        };
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(context, stringItems, null);
        dialog.itemTextColor(ContextCompat.getColor(context, R.color.color_4a4a4a));
        dialog.cancelTextColor(ContextCompat.getColor(context, R.color.color_3f90ff));
        dialog.title("")
                .titleTextSize_SP(13.0F)
                .titleHeight(80.0F)
                .show();

        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {

            String title = null;

            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes directly into stringItems. For example, position 0
                // sends the Data_fraud label and position 4 sends the Other label.
                title = stringItems[position];
                updateUserInfo(blackUserId, title, new ResultCallback<NetworkResult>() {
                    @Override
                    public void failed(NetworkResult result) {
                        onFailed(result);
                    }

                    @Override
                    public void success(NetworkResult result) {
                        onSuccess(result);
                    }

                    public void onSuccess(NetworkResult networkResult) {
                        net.lemonsoft.lemonbubble.LemonBubble.showRight(context, "", 2000);
                    }

                    public void onFailed(NetworkResult networkResult) {
                        Toast.makeText(context, "" + networkResult.getMsg(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void error(Throwable throwable, int code) {
                        Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                    }

                });
                // The sheet closes as soon as the request is sent. The outcome appears later as a
                // bubble on success, or as a toast on failure or error.
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns the Retrofit Call from sendRecord. All nine profile fields go through as strings, in
     * this order.
     */
    public Call<NetworkResult> updateProfile(String base, String nickName, String signature, String born, String affective, String hometown, String work, String work2, String school, ResultCallback<NetworkResult> listener) {
        return apiService.sendRecord(base, nickName, signature, born, affective, hometown, work, work2, school, listener);
    }

    /**
     * Also returns the Call, this one from startMeeting.
     */
    public Call<NetworkResult> loadUserDetail(String userId, ResultCallback<NetworkResult> listener) {
        return apiService.startMeeting(userId, listener);
    }

    public void loadSettings(ResultCallback<NetworkResult> listener) {
        apiService.fetchConfig(listener);
    }

    public void queryType(String type, ResultCallback<NetworkResult> listener) {
        apiService.leaveMeeting(type, listener);
    }
}
