/*
 * Shows one icon per entry of the drawable-id array passed in and reports the tapped index to the
 * listener set through setItemClickListener. That setter must be called before any tap, because
 * each click handler calls the listener field directly.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.holder.ViewHolderShared;
import com.bratato.wechatmeetingassistant.ui.listener.IntSelectListener;

public class AdapterPopupShared extends RecyclerView.Adapter {

    private Context context;
    private int[] iconIds;
    private IntSelectListener listener;

    public AdapterPopupShared(Context mContext, int[] idArray) {
        this.context = mContext;
        this.iconIds = idArray;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root params of the item layout are not applied.
        ViewHolderShared holder = new ViewHolderShared(View.inflate(context, R.layout.popup_shared_item, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderShared) {
            final ViewHolderShared viewHolderShared = (ViewHolderShared) holder;
            // The array index comes from getAdapterPosition, which equals position during a normal
            // bind.
            viewHolderShared.icon.setImageResource(iconIds[viewHolderShared.getAdapterPosition()]);
            viewHolderShared.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onIntSelected(viewHolderShared.getAdapterPosition());
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // The array length sets the item count; the adapter holds the caller's array, so changes
        // to it need a notify call.
        return iconIds.length;
    }


    /**
     * Replaces any earlier listener. Rows bound earlier also use the new one, because their click
     * handlers read this field at tap time.
     */
    public void setItemClickListener(IntSelectListener itemOnClickListener) {
        listener = itemOnClickListener;
    }
}
