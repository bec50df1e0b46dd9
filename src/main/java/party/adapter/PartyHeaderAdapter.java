/*
 * Shows one header row per title, each with the background image at the same index of
 * backgroundResIds. The titles only set the row count; the title view is looked up in each holder
 * but not filled by this adapter.
 */
package party.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;

import java.util.List;

/**
 * 头部分隔
 */

public class PartyHeaderAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private List<String> titles;
    private int [] backgroundResIds;

    public PartyHeaderAdapter(Context context, List<String> titles, int[] backgroundResIds) {
        this.titles = titles;
        this.backgroundResIds = backgroundResIds;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HeadHolder(inflater.inflate(R.layout.item_party_header,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeadHolder headHolder = (HeadHolder) holder;
        // backgroundResIds must have at least as many entries as titles, or binding a position
        // past its end throws ArrayIndexOutOfBoundsException.
        headHolder.image.setBackgroundResource(backgroundResIds[position]);
    }

    @Override
    public int getItemCount() {
        // A null title list gives no rows rather than failing.
        return titles == null ? 0 : titles.size();
    }

    public class HeadHolder extends RecyclerView.ViewHolder{

        public TextView title;
        public ImageView image;

        public HeadHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_head_content);
            image = (ImageView) itemView.findViewById(R.id.iv_head_img);
        }
    }
}
