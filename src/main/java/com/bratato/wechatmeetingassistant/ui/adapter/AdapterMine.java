/*
 * Builds a menu list from MineContent entries, each row showing its text with the entry's drawable
 * on the left, and reports taps by adapter position to an IntSelectListener. The extras on each
 * row depend on fixed positions. The order of the contents list therefore decides which row gets
 * the icon, the separator lines or the not-certified note.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.MineContent;
import com.bratato.wechatmeetingassistant.ui.holder.MineHolder;
import com.bratato.wechatmeetingassistant.ui.listener.IntSelectListener;

import java.util.List;

public class AdapterMine extends RecyclerView.Adapter {

    private List<MineContent> contents;
    private Context context;
    private IntSelectListener listener;

    public AdapterMine(Context context, List<MineContent> contents, IntSelectListener listener) {
        this.context = context;
        this.contents = contents;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout params from the row XML are not applied.
        View itemView = View.inflate(context, R.layout.item_mine, null);
        return new MineHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MineHolder) {
            final MineHolder mineHolder = (MineHolder) holder;
            MineContent content = contents.get(position);
            mineHolder.itemText.setText(content.getContent());
            // All three extras are reset first because holders are recycled; the branches below
            // then turn on only what their position needs.
            mineHolder.icon.setVisibility(View.GONE);
            mineHolder.lines.setVisibility(View.GONE);
            mineHolder.attestationText.setText("");
            // Example: position 0 shows the icon, positions 2 and 5 show the lines, positions 7, 8
            // and 9 show the Not_certified text, and every other row shows none of these.
            if (position == 0) {
                mineHolder.icon.setVisibility(View.VISIBLE);
            } else if (position == 2 || position == 5) {
                mineHolder.lines.setVisibility(View.VISIBLE);
            } else {
                if (position==7){
                    mineHolder.attestationText.setText(R.string.Not_certified);
                }else if (position==8){
                    mineHolder.attestationText.setText(R.string.Not_certified);
                }else if (position==9){
                    mineHolder.attestationText.setText(R.string.Not_certified);
                }
            }
            // getSourceId must be a drawable resource id; an unknown id makes getDrawable throw
            // Resources.NotFoundException.
            Drawable drawable = context.getResources().getDrawable(content.getSourceId());
            // setCompoundDrawables needs explicit bounds, and the minimum width and height draw
            // the drawable at its intrinsic size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mineHolder.itemText.setCompoundDrawables(drawable, null, null, null);//画在左边
            mineHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position at tap time, so the index stays current if rows shift
                    // after binding.
                    listener.onIntSelected(mineHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return contents.size();
    }
}
