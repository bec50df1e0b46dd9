/*
 * Wraps another RecyclerView adapter and lays out header views, then the wrapped items, then
 * footer views in one range of positions. Positions below the header count are headers. The next
 * getItemCount() positions go to the wrapped adapter, shifted down by the header count, and the
 * rest are footers. Each header or footer gets its own negative view type counted up from a base,
 * and onCreateViewHolder maps that type back to a list index to reuse the stored view. Headers and
 * footers are never bound. In grids they take a full row, and in a staggered grid headers are set
 * to full span when attached.
 */
package com.bratato.wechatmeetingassistant.ui.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * @ClassName: WrapAdapter
 * @Description: RecyclerView的Adapter的包装类, 来实现添加头尾的功能。
 */

public class WrapAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private final T wrappedAdapter;
    private ArrayList<FixedViewInfo> headerInfos = new ArrayList<>();
    private ArrayList<FixedViewInfo> footerInfos = new ArrayList<>();
    /**
     * Header types run -1024, -1023 and upward, in the order headers are added.
     */
    private final int BASE_HEADER_TYPE = -1024;//header的viewType从-1024开始递增
    private final int BASE_FOOTER_TYPE = -2048;//footer的viewType从-2048开始递增
    private boolean isStaggeredGrid;//是否是瀑布流布局

    public WrapAdapter(T adapter) {
        wrappedAdapter = adapter;
    }

    /**
     * adapter 中添加 headerView
     *
     * @param view adapter中添加的headerView
     */
    public void addHeaderView(View view) {
        if (view == null) {
            throw new IllegalArgumentException("the view to add must not be null!");
        }
        FixedViewInfo info = new FixedViewInfo();
        info.view = view;
        // Example: the third header added gets -1024 + 2 = -1022.
        info.viewType = headerInfos.size() + BASE_HEADER_TYPE;//headerinfo的viewType，恒为负数。
        headerInfos.add(info);
        // A full refresh is needed because every wrapped item shifts down one position.
        notifyDataSetChanged();
    }

    /**
     * 针对GridLayoutManager或者StaggeredGridLayoutManager布局管理的处理方式。
     *
     * @param recycler recyclerView
     */
    public void setupLayoutManager(RecyclerView recycler) {
        if (recycler.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) recycler.getLayoutManager();
            // Replaces any span lookup already set on the manager. Headers and footers get every
            // column, and every other item gets one.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    boolean isHeaderOrFooter =
                            isHeaderPosition(position)
                                    || isFooterPosition(position);
                    return isHeaderOrFooter ? layoutManager.getSpanCount() : 1;
                }
            });
        }
        if (recycler.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            isStaggeredGrid = true;
        }
    }

    /**
     * remove header view from adapter
     */
    public void removeHeaderViews() {
        if (headerInfos == null || headerInfos.size() == 0) return;
        // Clearing also frees their view types, so headers added later start again at -1024.
        headerInfos.clear();
        notifyDataSetChanged();
    }

    /**
     * 判断viewType是否属于headerView的布局
     *
     * @param viewType viewType
     * @return true  是 ，false 不是
     */
    private boolean isHeaderType(int viewType) {
        // True only for types issued to current headers, from -1024 up to -1024 + count - 1.
        return viewType >= BASE_HEADER_TYPE && viewType < headerInfos.size() + BASE_HEADER_TYPE;
    }

    /**
     * 判断viewType是否属于footerView的布局
     *
     * @param viewType viewType
     * @return true  是 ，false 不是
     */
    private boolean isFooterType(int viewType) {
        return viewType >= BASE_FOOTER_TYPE && viewType < footerInfos.size() + BASE_FOOTER_TYPE;
    }

    /**
     * 根据position来判断这个view是否为HeaderView
     *
     * @param position item的位置信息
     * @return 返回是否为HeaderView
     */
    private boolean isHeaderPosition(int position) {
        return position < headerInfos.size();
    }

    /**
     * 根据position来判断这个view是否为FooterView
     *
     * @param position item的位置信息
     * @return 返回是否为FooterView
     */
    private boolean isFooterPosition(int position) {
        // Positions at or past headers plus wrapped items are footers. With 2 headers and 5 items,
        // that is position 7 onward.
        return position >= headerInfos.size() + wrappedAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        if (isHeaderType(viewType)) {
            // Subtracting the base gives the header index, e.g. -1022 - (-1024) = 2.
            int whichHead = Math.abs(viewType - BASE_HEADER_TYPE);
            View view = headerInfos.get(whichHead).view;
            holder = wrapViewHolder(view);
        } else if (isFooterType(viewType)) {
            int whichFoot = Math.abs(viewType - BASE_FOOTER_TYPE);
            View view = footerInfos.get(whichFoot).view;
            holder = wrapViewHolder(view);
        } else {
            // use original viewType
            holder = wrappedAdapter.onCreateViewHolder(viewGroup, viewType);
        }
        return holder;
    }

    /**
     * wraps a header or footer view in a plain ViewHolder
     */
    private RecyclerView.ViewHolder wrapViewHolder(View view) {
        // An empty anonymous subclass is used because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Uses the same position split as isHeaderPosition and isFooterPosition.
        if (position < headerInfos.size() || position >= headerInfos.size() + wrappedAdapter.getItemCount()) {
            // it is headerView and footerView, no needs to bind data
            return;
        }
        // Shifts back so the wrapped adapter sees its own positions: position 3 with 2 headers
        // binds item 1.
        int adjPosition = position - headerInfos.size();
        wrappedAdapter.onBindViewHolder(viewHolder, adjPosition);
    }

    @Override
    public int getItemCount() {
        return headerInfos.size() + wrappedAdapter.getItemCount() + footerInfos.size();
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (isHeaderPosition(position)) {
            type = headerInfos.get(position).viewType;
        } else if (isFooterPosition(position)) {
            // The footer index counts from the first position after the wrapped items.
            type = footerInfos.get(position - headerInfos.size() - wrappedAdapter.getItemCount()).viewType;
        } else {
            // use original position;
            type = wrappedAdapter.getItemViewType(position - headerInfos.size());
        }
        return type;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Passed on first so the wrapped adapter can install its own span lookup, which is then
        // captured below and delegated to.
        wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            // The lookup present at attach time. Item positions are shifted down by the header
            // count before being passed to it.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager) manager).getSpanSizeLookup();
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    boolean isHeaderOrFooter =
                            isHeaderPosition(position) || isFooterPosition(position);
                    return isHeaderOrFooter ? gridManager.getSpanCount() : spanSizeLookup.getSpanSize(position - headerInfos.size());
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && isHeaderPosition(holder.getLayoutPosition())) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }


    /**
     * Pairs a fixed header or footer view with the view type that identifies it.
     */
    public class FixedViewInfo {

        public View view;
        public int viewType;

    }

}
