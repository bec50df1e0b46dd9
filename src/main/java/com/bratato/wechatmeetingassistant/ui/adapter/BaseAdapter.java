/*
 * Base for adapters whose subclasses only create and bind holders, while this class handles item
 * clicks. Each holder made by onCreateViewHolder gets this adapter as its itemView click listener.
 * Each bind stores the position in the itemView tag before calling bindItemViewHolder. onClick
 * reads that tag back and passes it to the BaseItemClickListener if one is set.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bratato.wechatmeetingassistant.utils.LogUtils;

public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    protected final String logTag = "BaseAdapter";//打印log标签

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = createItemViewHolder(parent,viewType);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    protected abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType);


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtils.log(logTag,"onBindViewHolder   "+position);
        // The bind-time position is boxed into the tag here, and onClick reads it back from the
        // tag.
        holder.itemView.setTag(position);
        bindItemViewHolder(holder,position);
    }

    protected abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public void onClick(View v) {
        try{
            if(listener!=null){
                // The tag is unboxed from Integer; a view with no tag throws, and the catch below
                // only prints that, so the tap has no effect.
                listener.onItemClick(v,(int)v.getTag());
            }
        }catch (Exception e){
            e.printStackTrace();
        }



    }

    public interface BaseItemClickListener{
        public void onItemClick(View view, int position);
    }

    private BaseItemClickListener listener;

    /**
     * May be set or replaced at any time because onClick reads the field on each tap; null turns
     * item clicks off.
     */
    public void setOnItemClickListener(BaseItemClickListener listener) {
        this.listener = listener;
    }
}
