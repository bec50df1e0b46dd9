/*
 * RecyclerView adapter over a caller-owned message list. getItemViewType asks the subclass for
 * each message's kind, onCreateViewHolder asks it for a MsgViewHolderBase of that kind and wraps
 * the view that holder inflates in an ItemHolder, and onBindViewHolder hands the message at the
 * position to the stored holder. The list is kept by reference, so whoever changes it must call
 * the adapter's notify methods.
 */
package uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import uikit.session.viewholder.MsgViewHolderBase;

/**
 * A message list whose rows come in several kinds: the subclass names the kind of each message
 * and makes the MsgViewHolderBase that draws it.
 */
public abstract class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.ItemHolder> {
    /**
     * The same object the constructor received; the item count and every position read it
     * directly.
     */
    protected final List<IMMessage> data;

    public BaseMultiItemFetchLoadAdapter(List<IMMessage> data) {
        this.data = data;
    }

    protected abstract int getViewType(IMMessage message);

    protected abstract MsgViewHolderBase createHolder(int viewType);

    @Override
    public int getItemViewType(int position) {
        return getViewType(data.get(position));
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MsgViewHolderBase holder = createHolder(viewType);
        return new ItemHolder(holder.inflate(parent), holder);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.msgHolder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Pairs a row's view with the MsgViewHolderBase that inflated it, so every later bind of that
     * row reuses that holder.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase msgHolder;

        ItemHolder(View itemView, MsgViewHolderBase msgHolder) {
            super(itemView);
            this.msgHolder = msgHolder;
        }
    }
}
