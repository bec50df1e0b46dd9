/*
 * Lists exchange records. Each row shows the record's income formatted with a yuan suffix, its
 * creation time as a yyyy.MM.dd date, and a success note for checked records. Rows only display
 * data and have no click handling.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.ReceiveRecordList;
import com.bratato.wechatmeetingassistant.ui.holder.ViewHolderRedPackageRecorder;
import com.bratato.wechatmeetingassistant.utils.DateUtils;
import com.bratato.wechatmeetingassistant.utils.PhoneUtils;

import java.util.List;

public class AdapterProfitTakeRecord extends RecyclerView.Adapter {

    private Context context;
    private List<ReceiveRecordList> records;

    public AdapterProfitTakeRecord(Context context, List<ReceiveRecordList> receiveRecordLists) {
        this.context = context;
        this.records = receiveRecordLists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root params of the item layout are not applied.
        return new ViewHolderRedPackageRecorder(View.inflate(context, R.layout.activity_red_package_record_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderRedPackageRecorder) {
            final ViewHolderRedPackageRecorder holderRedPackageRecorder = (ViewHolderRedPackageRecorder) holder;
            // Reads the record by getAdapterPosition instead of position; during a normal bind the
            // two are equal.
            ReceiveRecordList data = records.get(holder.getAdapterPosition());
            // PhoneUtils formats the amount from getAllIncomeYuan, and 元 is appended after it.
            holderRedPackageRecorder.money.setText(PhoneUtils.formatAmount(data.getAllIncomeYuan()) + "元");
            // getCreated must hold a numeric string, because a non-numeric value makes
            // Long.parseLong throw NumberFormatException; getIsCheck below must not be null, since
            // equals is called on it.
            holderRedPackageRecorder.time.setText(DateUtils.formatDate("yyyy.MM.dd", Long.parseLong(data.getCreated())));
            // Only the value "2" sets the status text. Any other value clears the status text.
            if (data.getIsCheck().equals("2")) {
                holderRedPackageRecorder.statusText.setText(R.string.Successful_exchange);
            } else {
                // Clearing the text matters because a recycled holder may still show the note from
                // a successful record.
                holderRedPackageRecorder.statusText.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }
}
