/*
 * Generic RecyclerView adapter base that declares no members of its own.
 */
package com.bratato.wechatmeetingassistant.ui.widget;

import android.support.v7.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
{
}
