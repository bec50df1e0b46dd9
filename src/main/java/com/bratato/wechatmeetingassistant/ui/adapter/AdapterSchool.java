/*
 * Lists School names with a divider under every row except the last and reports taps on a name to
 * the listener set through setOnItemClickListener. That setter must run before any tap, since the
 * click handler calls the listener field directly.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.mode.School;

import java.util.List;

public class AdapterSchool extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<School> schools;
    private OnItemClickListener listener;

    public AdapterSchool(Context context, List<School> schools) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.schools = schools;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row RecyclerView layout params.
        return new ViewHolderSchools(inflater.inflate(R.layout.item_school_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderSchools) {
            final ViewHolderSchools schoolHolder = (ViewHolderSchools) holder;
            School school = schools.get(position);
            schoolHolder.nameText.setText(school.getName());
            // Example: with 4 schools, rows 0 to 2 show the divider and row 3 hides it. Both
            // branches set visibility because a recycled holder keeps its last state.
            if (position == schools.size() - 1) {
                schoolHolder.divider.setVisibility(View.GONE);
            } else {
                schoolHolder.divider.setVisibility(View.VISIBLE);
            }
            // Only taps on the name text are reported, not taps on the divider.
            schoolHolder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at tap time, so a listener set after binding
                    // still receives taps.
                    listener.onItemClick(v, schoolHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return schools == null ? 0 : schools.size();
    }

    /**
     * Replaces any earlier listener for all rows, bound or not.
     */
    public void setOnItemClickListener(OnItemClickListener schoolListener) {
        this.listener = schoolListener;
    }

    /**
     * Looks up the name text and the divider once per inflated row.
     */
    public class ViewHolderSchools extends RecyclerView.ViewHolder {
        public TextView nameText;
        public View divider;

        public ViewHolderSchools(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_item);
            divider = itemView.findViewById(R.id.view_divider);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
