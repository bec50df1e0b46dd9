/*
 * Lets the user pick one of six report reasons and submit a report against the user whose id came
 * in the launch intent. initData builds the reason list from string resources. initView wires the
 * back and submit buttons and fills a RecyclerView with ReportAdapter. Tapping a row stores its
 * index in reasonPosition and redraws the list to highlight it. Submitting reads that index and
 * passes the reason text to complaintUser, which sends it through ProfilePresenter. Any result
 * shows a toast and closes the screen. onResume and onPause report entering and leaving the page
 * to AppUtils.onPage with 0 and 1.
 */
package party.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.api.ProfilePresenter;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.biz.ResultCallback;
import com.bratato.wechatmeetingassistant.mode.NetworkResult;
import com.bratato.wechatmeetingassistant.utils.ActivityLauncher;
import com.bratato.wechatmeetingassistant.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LiveReportActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_live_report)
    TextView tv_live_report;

    @BindView(R.id.rcl_live_report)
    RecyclerView rcl_live_report;

    @BindView(com.netease.nim.uikit.R.id.tv_title)
    TextView title;
    /**
     * Read from the "userId" extra, the same key that lanuch writes; complaintUser refuses to send
     * when it is null or empty.
     */
    String userId;
    private ProfilePresenter minePresenter;
    /**
     * Replaced in initData by the resource-backed reasons; the adapter reads it for the row count
     * and row text, and submit reads it by reasonPosition.
     */
    List<String> stringList = new ArrayList<>();
    /**
     * -1 means no reason chosen yet; otherwise an index into stringList. The adapter writes it and
     * onClick reads it.
     */
    private int reasonPosition = -1;


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        minePresenter = new ProfilePresenter(this);
        userId = getIntent().getStringExtra("userId");
        // The array order fixes the indices: reason1 is position 0 and reason6 is position 5, so
        // the adapter position and reasonPosition both index this order.
        String[] stringItems = {getResources().getString(R.string.party_report_reason1), getResources().getString(R.string.party_report_reason2), getResources().getString(R.string.party_report_reason3), getResources().getString(R.string.party_report_reason4), getResources().getString(R.string.party_report_reason5), getResources().getString(R.string.party_report_reason6)};
          // Arrays.asList returns a fixed-size list backed by the array, so add or remove on
          // stringList would throw UnsupportedOperationException.
          stringList= Arrays.asList(stringItems);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_live_report;
    }

    @Override
    public void initView() {
        iv_back.setOnClickListener(this);
        tv_live_report.setOnClickListener(this);
        title.setText(getResources().getString(R.string.party_report_title));
        rcl_live_report.setLayoutManager(new LinearLayoutManager(this));
        rcl_live_report.setAdapter(new ReportAdapter());
    }

    /**
     * The target is read back in initData under the key "userId", so the two keys must stay
     * identical.
     */
    public static void lanuch(Activity context,String s) {
        Intent intent = new Intent(context, LiveReportActivity.class);
        intent.putExtra("userId", s);
        ActivityLauncher.start(context, intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_live_report:
                // The -1 guard keeps stringList.get from being called with an invalid index before
                // the user has tapped any row.
                if(reasonPosition!=-1){
                    complaintUser(stringList.get(reasonPosition));
                }else {
                    showToast("请选择举报内容");
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void complaintUser(String content) {
        // The argument check comes before the analytics event and the network call, so a missing
        // id sends nothing and leaves the screen open.
        if(userId==null||userId.length()==0){
            showToast("参数错误");
        }else {
            AppUtils.onEvent(this,"举报");
            // The chosen reason text is sent together with userId. The success, failed and error
            // callbacks each finish the activity, so the screen closes whether or not the report
            // went through.
            minePresenter.updateUserInfo(userId, content, new ResultCallback<NetworkResult>() {
                @Override
                public void success(NetworkResult networkResult) {
                    showToast(getResources().getString(R.string.party_anchor_report));
                    finish();
                }

                @Override
                public void failed(NetworkResult result) {
                    showToast("举报失败");
                    finish();
                }

                @Override
                public void error(Throwable t, int code) {
                    showToast("网络错误,请检查网络是否连接");
                    finish();
                }
            });
        }
    }

    /**
     * Draws one row per entry of stringList. Row taps change the outer activity's reasonPosition,
     * so selection state lives in the activity, not in the adapter.
     */
    class ReportAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ReasonHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_report, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ReasonHolder h = (ReasonHolder) holder;
            h.tv_reason.setText(stringList.get(position));
            // Only the row whose position equals reasonPosition gets the highlight colour; every
            // other row is reset, because recycled holders keep their old colour otherwise.
            if(position==reasonPosition){
                h.tv_reason.setTextColor(getResources().getColor(R.color.color_3f90ff));
            }else {
                h.tv_reason.setTextColor(getResources().getColor(R.color.color_4a4a4a));
            }
            // The divider is hidden only on the last row; with six reasons that is position 5.
            if(position==(stringList.size()-1)){
                h.v_line.setVisibility(View.GONE);
            }else {
                h.v_line.setVisibility(View.VISIBLE);
            }
            h.tv_reason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time becomes the selection. A full
                    // notifyDataSetChanged rebinds every row, which clears the previous highlight
                    // and paints the new one.
                    reasonPosition=position;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return stringList.size();
        }
    }

    /**
     * Holds the reason text and its divider view from item_live_report.
     */
    class ReasonHolder extends RecyclerView.ViewHolder {

        public TextView tv_reason;
        private View v_line;
        public ReasonHolder(View itemView) {
            super(itemView);
             tv_reason = itemView.findViewById(R.id.tv_live_reason);
              v_line = itemView.findViewById(R.id.v_line);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 0 marks entering the report page; onPause sends 1 with the same page name.
        AppUtils.onPage(this, mContext.getString(R.string.party_report), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.onPage(this, mContext.getString(R.string.party_report), 1);
    }
}
