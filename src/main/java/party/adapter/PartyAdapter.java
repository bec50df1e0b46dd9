/*
 * Shows a list of party live entries in a grid as square cover tiles, or a single placeholder row
 * when the list is absent or empty. getItemCount and getItemViewType together decide between the
 * two row kinds, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it
 * from liveList or from the current network state. setLiveList, setHasHeader and
 * setOnLiveClickListener only store values and trigger no refresh, so the caller must notify the
 * adapter after changing them. Tile taps report the adapter position to the registered
 * OnLiveClickListener.
 */
package party.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.utils.DensityUtils;
import com.bratato.wechatmeetingassistant.utils.NetworkUtils2;
import com.bratato.wechatmeetingassistant.utils.PhoneUtils;
import com.bumptech.glide.Glide;

import java.util.List;

import party.model.PartyLiveListModel;

public class PartyAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnLiveClickListener clickListener;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied; null and empty both lead to the placeholder row.
     */
    private List<PartyLiveListModel> liveList;
    /**
     * Chooses which of the two empty-state layouts inside the placeholder row is shown; it is read
     * at bind time.
     */
    private boolean hasHeader;



    /**
     * Receives the adapter position of a tapped tile, which matches the index into the list passed
     * to setLiveList.
     */
    public interface OnLiveClickListener {
        void onClick(int flag);
    }

    /**
     * The inflater is built once from the given context; the same context is later used for Glide
     * loads, string lookups and the network check.
     */
    public PartyAdapter(Context mContext) {
        this.context = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        // Type 1 is a live tile and anything else the placeholder, matching the values returned by
        // getItemViewType.
        if(viewType==1) {
            View view = inflater.inflate(R.layout.item_live_list, parent, false);
            // 创建一个ViewHolder
            holder = new LiveListHolder(view);
        }else{
            View view = inflater.inflate(R.layout.empty_view_holder_living, parent, false);
            // The cast assumes the RecyclerView uses a StaggeredGridLayoutManager, whose params
            // the inflater obtains through the parent; full span lets the placeholder stretch
            // across every column instead of filling one.
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            p.setFullSpan(true);
            holder = new EmptyHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LiveListHolder) {

            final LiveListHolder listHolder = (LiveListHolder) holder;
            // Guards against a list that was replaced or shrunk since getItemCount was last read,
            // leaving the reused tile as it was.
            if (liveList == null || liveList.size()<=position || liveList.get(position)==null)
                return;

            final PartyLiveListModel itemData = liveList.get(position);
            // The listener is reattached on each bind so a recycled holder reports its new
            // position rather than the one it was first bound to.
            listHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(position);
                    }
                }
            });

            // Each tile is forced to a square half the screen wide, e.g. a 1080 px wide display
            // gives 540 × 540 px, which suits two columns; the width comes from the default
            // display, not from the RecyclerView.
            ViewGroup.LayoutParams params = listHolder.partyItemLayout.getLayoutParams();
            DisplayMetrics dm = new DisplayMetrics();
            DensityUtils.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            width = width / 2;
            params.width = width;
            params.height = width;
            listHolder.partyItemLayout.setLayoutParams(params);

            final String url = itemData.getCover();
            // Prefixing an empty string turns a null cover into the text "null" rather than
            // passing null to Glide; the placeholder drawable shows until the bitmap arrives.
            Glide.with(context).load("" + url)
                    .asBitmap()
                    .placeholder(R.drawable.placeholder)
                    .into(listHolder.mainPic);

            String content = itemData.getDesc();
            if(TextUtils.isEmpty(content)){
                listHolder.contentText.setVisibility(View.GONE);
            }else{
                listHolder.contentText.setVisibility(View.VISIBLE);
                // Descriptions over 30 characters are cut to their first 30 and given "...", so a
                // 45-character text shows 30 characters plus the dots; 30 or fewer are shown
                // whole, and an empty or null description hides the view.
                if(itemData.getDesc().length()>30){
                    String des = itemData.getDesc().substring(0,30);
                    listHolder.contentText.setText(String.format("%s...",des));
                }else{
                    listHolder.contentText.setText("" + itemData.getDesc());
                }
            }

            String lookNum = itemData.getNumber();
            // The concatenation makes a null count read as "null", so only an empty string takes
            // the else branch; a null count goes on to PhoneUtils.formatNumber as null.
            if(!TextUtils.isEmpty("" + lookNum)){
                listHolder.lookNumText.setText(PhoneUtils.formatNumber(lookNum));
            }else{
                listHolder.lookNumText.setText("");
            }

            String city = itemData.getCity();
            if(TextUtils.isEmpty(city)){
                listHolder.cityText.setVisibility(View.GONE);
            }else{
                listHolder.cityText.setVisibility(View.VISIBLE);
                listHolder.cityText.setText(city);
            }

            // Only the exact string "true" counts as live; null or any other value shows the state
            // icon and hides the viewer count with INVISIBLE, so it keeps its space in the layout.
            String isLive = itemData.getLive();
            if("true".equals(isLive)){
                listHolder.livingIcon.setVisibility(View.VISIBLE);
                listHolder.stateIcon.setVisibility(View.GONE);
                listHolder.lookNumText.setVisibility(View.VISIBLE);
            }else{
                listHolder.livingIcon.setVisibility(View.GONE);
                listHolder.stateIcon.setVisibility(View.VISIBLE);
                listHolder.lookNumText.setVisibility(View.INVISIBLE);
            }




        } else {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            // Both layouts are set explicitly because holders are reused; each branch shows one
            // and hides the other, then picks the empty-data or no-network icon and text from
            // connectivity at the moment of binding.
            if(hasHeader){
                emptyHolder.emptyLayoutH.setVisibility(View.VISIBLE);
                emptyHolder.emptyLayout.setVisibility(View.GONE);
                if(NetworkUtils2.isNetworkConnected(context)){
                    emptyHolder.iconH.setImageResource(R.drawable.message_empty);
                    emptyHolder.tipTextH.setText(context.getString(R.string.no_data_meet));
                }else{
                    emptyHolder.iconH.setImageResource(R.drawable.no_net_image);
                    emptyHolder.tipTextH.setText(context.getString(R.string.no_net));
                }
            }else{
                emptyHolder.emptyLayout.setVisibility(View.VISIBLE);
                emptyHolder.emptyLayoutH.setVisibility(View.GONE);
                if(NetworkUtils2.isNetworkConnected(context)){
                    emptyHolder.icon.setImageResource(R.drawable.message_empty);
                    emptyHolder.tipText.setText(context.getString(R.string.no_data_meet));
                }else{
                    emptyHolder.icon.setImageResource(R.drawable.no_net_image);
                    emptyHolder.tipText.setText(context.getString(R.string.no_net));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Always at least 1 so the placeholder row can appear: three entries give 3, while null or
        // an empty list gives 1.
        return (liveList != null && liveList.size() != 0) ? liveList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 when the list is null or when it is empty at position 0, otherwise 1; with an
        // empty list only position 0 exists, so that row is always the placeholder.
        return (liveList != null && !(position == 0 && liveList.size() == 0)) ? 1 : 0;
    }

    public void setOnLiveClickListener(OnLiveClickListener mOnLiveClickListener) {
        clickListener = mOnLiveClickListener;
    }

    public void setLiveList(List<PartyLiveListModel> mBanBanLiveModelList) {
        liveList = mBanBanLiveModelList;
    }
    public void setHasHeader(boolean hasHeader){
        this.hasHeader = hasHeader;
    }


    /**
     * Holds both empty-state variants of one layout; the fields ending in H belong to the variant
     * shown when hasHeader is true.
     */
    private class EmptyHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView tipText;
        LinearLayout emptyLayout;
        LinearLayout emptyLayoutH;
        TextView tipTextH;
        ImageView iconH;

        public EmptyHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_not_data_icon);
            tipText = (TextView) itemView.findViewById(R.id.tv_not_data_tip);
            emptyLayout = (LinearLayout) itemView.findViewById(R.id.ll_empty);
            iconH = (ImageView) itemView.findViewById(R.id.iv_not_data_icon_h);
            tipTextH = (TextView) itemView.findViewById(R.id.tv_not_data_tip_h);
            emptyLayoutH = (LinearLayout) itemView.findViewById(R.id.ll_empty_h);
        }
    }

    /**
     * Caches the tile's child views once at creation so binding does no view lookups.
     */
    private class LiveListHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        RelativeLayout partyItemLayout;
        ImageView mainPic;
        ImageView stateIcon;
        ImageView livingIcon;
        TextView contentText;
        TextView lookNumText;
        TextView cityText;

        public LiveListHolder(View view) {
            super(view);
            itemLayout = (RelativeLayout) view.findViewById(R.id.ll_item);
            partyItemLayout = (RelativeLayout) view.findViewById(R.id.rl_party_item);
            mainPic = (ImageView) view.findViewById(R.id.iv_live_main_pic);
            stateIcon = (ImageView) view.findViewById(R.id.iv_live_state);
            livingIcon = (ImageView) view.findViewById(R.id.iv_party_living);
            contentText = (TextView) view.findViewById(R.id.tv_live_content);
            lookNumText = (TextView) view.findViewById(R.id.tv_look_num);
            cityText = (TextView) view.findViewById(R.id.tv_live_city);
        }
    }

}
