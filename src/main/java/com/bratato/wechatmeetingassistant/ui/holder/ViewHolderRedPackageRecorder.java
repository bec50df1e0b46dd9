/*
 * Resolves three TextViews of a row at construction, so each bind writes their text straight
 * through these public fields.
 */
package com.bratato.wechatmeetingassistant.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;

public class ViewHolderRedPackageRecorder extends RecyclerView.ViewHolder{
    public TextView money;
    public TextView time;
    public TextView     statusText;

    public ViewHolderRedPackageRecorder(View itemView) {
        super(itemView);
        money = (TextView) itemView.findViewById(R.id.tv_red_package_record_Money);
        time = (TextView) itemView.findViewById(R.id.tv_red_package_record_Time);
        // Each of the three ids is searched only within this row.
        statusText = (TextView) itemView.findViewById(R.id.exchange_status_text);



    }
}
