/*
 * Shows theme entries in a RecyclerView, or one full-span placeholder row when the list is null or
 * empty. In that case getItemCount reports one row and getItemViewType gives it type 1, which
 * onCreateViewHolder turns into an EmptyViewHolder. Otherwise each row is a ThemeHolder that is
 * sized from the screen width at bind time and filled with a cover, a shortened title and the
 * optional click listener.
 */
package party.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.holder.EmptyViewHolder;
import com.bratato.wechatmeetingassistant.utils.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.List;

import party.model.PartyThemeModel;

public class PartyThemeAdapter extends RecyclerView.Adapter{

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty, but setThemeList may set it to null, so each method checks for null before
     * using it.
     */
    private List<PartyThemeModel> themes = new ArrayList<>();

    public PartyThemeAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(this.context);

    }

    @Override
    public int getItemViewType(int position) {
        // With a null list every position is the placeholder, which matches the single row
        // getItemCount reports.
        if (themes == null || (position == 0 && themes.size() ==0)){
            return 1;
        }else {
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1){
            View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_view_holder, parent, false);
            // The cast assumes the list uses a StaggeredGridLayoutManager; full span stretches the
            // placeholder across all columns instead of one cell.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) emptyView.getLayoutParams();
            layoutParams.setFullSpan(true);
            return new EmptyViewHolder(emptyView);
        }else {
            return new ThemeHolder(inflater.inflate(R.layout.item_party_theme, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ThemeHolder){
            if (themes != null && themes.size() > position && themes.get(position) != null) {
                ThemeHolder mHolder = (ThemeHolder) holder;
                ViewGroup.LayoutParams layoutParams = mHolder.themeLayout.getLayoutParams();
                DisplayMetrics mDisplayMetrics = new DisplayMetrics();
                DensityUtils.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
                // Width is half the screen less 10dp, and height keeps a 174:64 ratio: a width of
                // 500 px gives a height of 64*500/174 = 183 px. Multiplying first matters, because
                // 64/174 on its own is 0 in integer division.
                int widthPiexl = mDisplayMetrics.widthPixels/2 - DensityUtils.dip2px(10.0F);
                layoutParams.width = widthPiexl;
                layoutParams.height = 64 * widthPiexl/174;
                mHolder.themeLayout.setLayoutParams(layoutParams);
                final PartyThemeModel theme = themes.get(position);
                Glide.with(context).load(theme.getCover_path()).asBitmap().placeholder(R.drawable.occupy_iv).priority(Priority.HIGH).into(mHolder.coverView);
                String party_theme_title = theme.getParty_theme_title();
                // Titles longer than nine characters show their first nine plus "...", so a
                // twelve-character title loses three; a title of exactly nine characters shows
                // whole.
                if (party_theme_title.length() > 9){
                    String substring = party_theme_title.substring(0, 9);
                    mHolder.titleView.setText(String.format("%s...", substring));
                }else {
                    mHolder.titleView.setText("" + party_theme_title);
                }
                // The listener is read at bind time, so it must be set before rows bind for their
                // clicks to work; the callback receives the bind-time position.
                if (listener != null) {
                    mHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onThemeClick(position);
                        }
                    });
                }
            }
        }else {
            EmptyViewHolder h = (EmptyViewHolder) holder;
            h.notDataIcon.setImageResource(R.drawable.message_empty);
            h.notDataTip.setText("暂无主题分类!");
        }
    }

    @Override
    public int getItemCount() {
        if (themes == null || themes.size() == 0){
            return 1;
        }else {
            return themes.size();
        }
    }

    /**
     * Only swaps the reference, which may be null; the caller must refresh the adapter for the
     * change to show.
     */
    public void setThemeList(List<PartyThemeModel> themeList){
        this.themes = themeList;
    }

    public class ThemeHolder extends RecyclerView.ViewHolder{

        public RelativeLayout themeLayout;
        public ImageView coverView;
        public TextView titleView;
        public TextView countView;

        public ThemeHolder(View itemView) {
            super(itemView);
            themeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_party_theme);
            coverView = (ImageView) itemView.findViewById(R.id.iv_theme_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_theme_name);
            countView = (TextView) itemView.findViewById(R.id.tv_theme_num);
        }
    }

    /**
     * Called with the adapter position of a tapped theme row; the placeholder row never calls it.
     */
    public interface OnThemeClickListener{
        void onThemeClick(int position);
    }

    private OnThemeClickListener listener;

    public void setOnThemeClickListener(OnThemeClickListener onThemeClickListener){
        this.listener = onThemeClickListener;
    }
}
