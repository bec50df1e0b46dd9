/*
 * Resolves the nine child views of a row at construction: a RoundCornerImageView cover, several
 * TextViews and a plain divider. An adapter can then write the cover, counts and tags through
 * public fields without calling findViewById on each bind.
 */
package com.bratato.wechatmeetingassistant.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.widget.RoundCornerImageView;

public class MyCollectionHolder extends RecyclerView.ViewHolder{

    public RoundCornerImageView cover;
    public TextView label;
    public TextView title;
    public TextView browse;
    public TextView thumbUp;
    public TextView collection;
    public TextView updateCollection;
    public View lines;
    public TextView officialTag;


    public MyCollectionHolder(View itemView) {
        super(itemView);
        // The cover must be a RoundCornerImageView or a subclass in the layout, or this cast
        // throws ClassCastException.
        cover = (RoundCornerImageView) itemView.findViewById(R.id.iv_topic_cover);
        label = (TextView) itemView.findViewById(R.id.item_collection_label);
        title = (TextView) itemView.findViewById(R.id.item_topic_title);
        browse = (TextView) itemView.findViewById(R.id.text_browse);
        thumbUp = (TextView) itemView.findViewById(R.id.text_thumb_up);
        collection = (TextView) itemView.findViewById(R.id.text_collection);
        updateCollection = (TextView) itemView.findViewById(R.id.text_update_collection);
        lines = itemView.findViewById(R.id.collection_lines);
        // Each id is looked up inside this row only, so rows of the same layout never share these
        // references.
        officialTag = (TextView) itemView.findViewById(R.id.isOfficial);
    }
}
