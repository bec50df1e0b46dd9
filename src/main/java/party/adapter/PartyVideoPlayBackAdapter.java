/*
 * Lists video playbacks under a profile header card in a RecyclerView. Position 0 is always the
 * header (view type 0) and every later position is a playback row (type 2). For that reason
 * getItemCount adds one to the list size, and onBindViewHolder maps adapter position p to list
 * index p - 1. Row cells are sized once when a holder is created, while covers, counts and click
 * handlers are set on each bind. Header and row clicks both go through the PlayBackItemListener,
 * which must be set for them to do anything.
 */
package party.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.holder.ViewHolderVideoPlayBack;
import com.bratato.wechatmeetingassistant.ui.holder.ViewHolderVideoPlayBackEmpty;
import com.bratato.wechatmeetingassistant.ui.holder.ViewHolderVideoPlayBackHeader;
import com.bratato.wechatmeetingassistant.ui.listener.PlayBackItemListener;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bratato.wechatmeetingassistant.utils.DensityUtils;
import com.bratato.wechatmeetingassistant.utils.NetworkUtils2;
import com.bratato.wechatmeetingassistant.utils.PhoneUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.List;

import party.model.PartyVideoPlayBackModel;
import party.model.UserCardModel;
import party.presenter.PartyVideoPlayBackPresenter;

public class PartyVideoPlayBackAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this with its argument, which may be null; getItemCount then
     * reports only the header.
     */
    private List<PartyVideoPlayBackModel> models=new ArrayList<>();
    private LayoutInflater  inflater;
    /*** 头部头像，性别，名字，简介*/
    private UserCardModel userCard;
    /**
     * Row and header clicks both check this for null, so taps do nothing until setItemListener is
     * called.
     */
    private PlayBackItemListener itemListener;
    private Context context;
    private PartyVideoPlayBackPresenter presenter;

    public PartyVideoPlayBackAdapter(Context context, List<PartyVideoPlayBackModel> mPartyVideoPlayBackModelList,
                                     UserCardModel mUserCardModel,
                                     PartyVideoPlayBackPresenter partyVideoPlayBackPresenter){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.models = mPartyVideoPlayBackModelList;
        this.userCard = mUserCardModel;
        this.presenter = partyVideoPlayBackPresenter;
    }

    public void setItemListener(PlayBackItemListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Only swaps the reference; the header shows the new card once the caller refreshes position 0
     * or the whole adapter.
     */
    public void setUserCard(UserCardModel mUserCardModel) {
        this.userCard = mUserCardModel;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type 0 comes only from position 0 in getItemViewType; any other type gets a playback
        // row.
        if(viewType==0){
            View view = inflater.inflate(R.layout.party_video_play_back_head, parent, false);
            holder = new ViewHolderVideoPlayBackHeader(view);
        }else{
            View v = inflater.inflate(R.layout.item_party_video_play_back_layout,parent,false);
            ViewHolderVideoPlayBack mViewHolderVideoPlayBack = new ViewHolderVideoPlayBack(v);
            // 设置回看的布局高宽
            ViewGroup.LayoutParams backParams = mViewHolderVideoPlayBack.backLayout.getLayoutParams();
            ViewGroup.LayoutParams contentParams = mViewHolderVideoPlayBack.contentLayout.getLayoutParams();
            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            DensityUtils.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
            // Each cell is a square half the screen wide, less half of the space_2 gap. On a 1080
            // px screen with a 20 px gap that gives 540 - 10 = 530 px per side. This runs once per
            // created holder rather than on every bind.
            int widthPiexl = mDisplayMetrics.widthPixels/2 - context.getResources().getDimensionPixelOffset(R.dimen.space_2)/2;
            int dp = widthPiexl;
            backParams.width = dp;
            backParams.height = dp;
            mViewHolderVideoPlayBack.backLayout.setLayoutParams(backParams);
            contentParams.width = dp;
            contentParams.height = dp;
            mViewHolderVideoPlayBack.contentLayout.setLayoutParams(contentParams);

            holder = mViewHolderVideoPlayBack;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if(holder instanceof ViewHolderVideoPlayBack){
            // Shifts past the header, so adapter position 1 is list index 0.
            final int realPosition = position -1;
            ViewHolderVideoPlayBack viewHolderVideoPlayBack = (ViewHolderVideoPlayBack)holder;

            // Any index outside the list, including -1, leaves the row unbound.
            if (models != null && realPosition > -1 && realPosition < models.size()){
                final PartyVideoPlayBackModel partyVideoPlayBackModel = models.get(realPosition);
                if (partyVideoPlayBackModel != null){
                    viewHolderVideoPlayBack.description.setText(partyVideoPlayBackModel.getDesc());

                    String cover = partyVideoPlayBackModel.getCover();
                    if(cover !=null ){
                        Glide.with(context)
                                .load(cover)
                                .asBitmap()
                                .centerCrop()
                                .placeholder(R.drawable.placeholder)
                                .into(viewHolderVideoPlayBack.cover);
                    }else {
                        // Clearing the Glide request and the drawable keeps a recycled holder from
                        // showing the previous row's cover or receiving its late-loading image.
                        Glide.clear(viewHolderVideoPlayBack.cover);
                        viewHolderVideoPlayBack.cover.setImageDrawable(null);
                    }

                    String lookCount = partyVideoPlayBackModel.getNumbers();
                    if (!TextUtils.isEmpty("" + lookCount)){
                        viewHolderVideoPlayBack.lookNum.setText(PhoneUtils.formatNumber(lookCount));
                    }else{
                        viewHolderVideoPlayBack.lookNum.setText("");
                    }
                    String city = partyVideoPlayBackModel.getCity();
                    if (!TextUtils.isEmpty(city)){
                        viewHolderVideoPlayBack.city.setVisibility(View.VISIBLE);
                        viewHolderVideoPlayBack.city.setText(city);
                    }else {
                        // INVISIBLE rather than GONE keeps the city's space, so rows without a
                        // city line up with rows that have one.
                        viewHolderVideoPlayBack.city.setVisibility(View.INVISIBLE);
                    }
                    viewHolderVideoPlayBack.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(itemListener!=null){
                                itemListener.onPlayBackItemClickListener(partyVideoPlayBackModel);
                                String str = context.getString(R.string.str_play_back_page_item_click);
                                // The reported number is the adapter position plus one, header
                                // included, so the first playback, at position 1, reports 2. The
                                // event is sent only when a listener exists.
                                AppUtils.reportEvent(context, String.format(str, "" + (position + 1)));
                            }
                        }
                    });
                }
            }

        }else if(holder instanceof ViewHolderVideoPlayBackHeader){
            //设置头部
            ViewHolderVideoPlayBackHeader headerHolder = (ViewHolderVideoPlayBackHeader)holder;
            // Without a user card the header stays unbound, with no click handler, avatar or text.
            if(userCard!=null){
                headerHolder.contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(itemListener!=null){
                            itemListener.onPlayBackHeaderViewItemClickListener(userCard.getUser_id());
                        }
                    }
                });

                // The avatar load is skipped when the context is not an Activity or the Activity
                // is finishing.
                if (context instanceof Activity ){
                    if ( !((Activity) context).isFinishing()){
                        Glide.with(context)
                                .load(userCard.getAvator())
                                .asBitmap()
                                .centerCrop()
                                .placeholder(R.drawable.occupy_iv)
                                .priority(Priority.HIGH)
                                .into(headerHolder.icon);
                    }
                }
                // 设置性别
                if(1 == userCard.getGender()){
                    // Gender 1 selects the blue background and boy icon; any other value,
                    // including 0, gets the pink background and girl icon.
                    headerHolder.sex.setBackground(ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.gender_blue_bg));
                    Drawable drawable = ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.home_find_boy);
                    // setCompoundDrawables draws with the drawable's current bounds, so they are
                    // set to its minimum size first or the icon would have no area.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth() ,drawable.getMinimumHeight() );
                    headerHolder.sex.setCompoundDrawables(drawable,null,null,null);
                }else{
                    headerHolder.sex.setBackground(ContextCompat.getDrawable(context,com.netease.nim.uikit.R.drawable.gender_pink_bg));
                    Drawable drawable = ContextCompat.getDrawable(context, com.netease.nim.uikit.R.drawable.home_find_girl);
                    drawable.setBounds(0,0,drawable.getMinimumWidth() ,drawable.getMinimumHeight() );
                    headerHolder.sex.setCompoundDrawables(drawable,null,null,null);
                }
                // Concatenating with an empty string hands setText a String, so a numeric age is
                // never read as a string resource id.
                headerHolder.sex.setText(""+ userCard.getAge());
                // 设置姓名
                headerHolder.nickName.setText(userCard.getNick_name());
                // 设置简介
                String signature = userCard.getSignature();
                headerHolder.sign.setText(signature);
            }
        }else if(holder instanceof ViewHolderVideoPlayBackEmpty){
            ViewHolderVideoPlayBackEmpty emptyHolder = (ViewHolderVideoPlayBackEmpty)holder;
            if (NetworkUtils2.isNetworkAvailable(context)){
                emptyHolder.emptyIcon.setImageResource(R.drawable.message_empty);
                emptyHolder.emptyTip.setText(context.getString(R.string.no_data));
            }else{
                emptyHolder.emptyIcon.setImageResource(R.drawable.no_net_image);
                emptyHolder.emptyTip.setText(context.getString(R.string.no_net));
            }
        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the header; with a null list only the header remains.
        return models != null ? models.size()+1 : 1;
    }

    //对于头部有不一样的布局的需要根据位置返回不同布局样式的ID
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 2;
    }
}
