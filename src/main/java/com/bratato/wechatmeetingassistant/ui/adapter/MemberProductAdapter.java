/*
 * Renders each MemberProduct as a list row with a cover image, a title and content text. It uses
 * the view-holder pattern through the view tag. The current user's isMembership value, read from
 * App's common data on every bind, decides which cover URL and which text colour a row gets.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.mode.MemberProduct;
import com.bumptech.glide.Glide;

import java.util.List;

public class MemberProductAdapter extends android.widget.BaseAdapter {
    private Context context;
    /**
     * Kept as the reference passed in, so getCount and getView always read the caller's current
     * list.
     */
    private List<MemberProduct> products;

    public MemberProductAdapter(Context mContext, List<MemberProduct> vipTagList) {
        context = mContext;
        products = vipTagList;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VipItemViewHolder viewHolder;
        // Only a new row inflates item_vip_layout and looks up its three children. The holder is
        // stored as the tag so recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new VipItemViewHolder();
            convertView = View.inflate(context, R.layout.item_vip_layout, null);
            viewHolder.cover = (ImageView) convertView.findViewById(R.id.vip_cover);
            viewHolder.title = (TextView) convertView.findViewById(R.id.vip_title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.vip_content_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VipItemViewHolder) convertView.getTag();
        }

        // Read on every bind, so a membership change shows on the next redraw. Only the exact
        // string "1" selects the member cover and color_4a. Any other value, including null,
        // selects the plain cover and C03.
        String isMembership = App.getCommonData().getUser().getIsMembership();
        MemberProduct product = products.get(position);
        // The image load runs only when the context is an Activity that is not finishing, since
        // Glide.with is given that context.
        if (context instanceof Activity) {
            boolean isFinishing = ((Activity) context).isFinishing();
            if (!isFinishing) {
                // The placeholder shows until the bitmap arrives, and centerCrop fills the
                // ImageView bounds.
                Glide
                        .with(context)
                        .load("1".equals(isMembership) ? product.getCoverIsMember() : product.getCover())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.vip_avatar_placeholder)
                        .into(viewHolder.cover);
            }
        }
        // Empty content or title clears the text, and both text colors are
        // always reset.
        if (!TextUtils.isEmpty(product.getContent())) {
            viewHolder.content.setText(product.getContent());
        } else {
            // Clearing matters for recycled rows, which would otherwise keep the previous
            // product's text.
            viewHolder.content.setText("");
        }
        viewHolder.content.setTextColor("1".equals(isMembership) ? ContextCompat.getColor(context, R.color.color_4a) : ContextCompat.getColor(context, R.color.C03));

        if (!TextUtils.isEmpty(product.getTitle())) {
            viewHolder.title.setText(product.getTitle());
        } else {
            viewHolder.title.setText("");
        }
        viewHolder.title.setTextColor("1".equals(isMembership) ? ContextCompat.getColor(context, R.color.color_4a) : ContextCompat.getColor(context, R.color.C03));
        return convertView;
    }
}
