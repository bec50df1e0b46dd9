/*
 * Shows the online members as a row of avatars with VIP badges. Each avatar tap forwards the
 * member's user id to showPersonDialog on whichever party activity hosts the adapter and records
 * an analytics event; in any other host taps do nothing. The member list is kept by reference from
 * the constructor and must be non-null, since getItemCount and binding read it directly.
 */
package party.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.holder.ViewHolderPartyOnline;
import com.bratato.wechatmeetingassistant.utils.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.List;

import party.activity.PartyAnchorActivity;
import party.activity.PartyAudienceActivity;
import party.model.PartyOnlineMemberModel;

public class PartyHOnlineListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<PartyOnlineMemberModel> memberList;


    public PartyHOnlineListAdapter(Context context, List<PartyOnlineMemberModel> mPartyVideoPlayBackModelList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        memberList = mPartyVideoPlayBackModelList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_party_online_layout, parent, false);
        ViewHolderPartyOnline mViewHolderPartyOnline = new ViewHolderPartyOnline(v);
        return mViewHolderPartyOnline;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderPartyOnline headerHolder = (ViewHolderPartyOnline) holder;
        final PartyOnlineMemberModel partyOnlineMemberModel = memberList.get(position);

        headerHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The audience screen takes only the user id, while the anchor screen gets true as
                // a second argument; each records its own event label.
                if (context instanceof PartyAudienceActivity) {
                    ((PartyAudienceActivity) context).showPersonDialog(partyOnlineMemberModel.getUser_id());
                    AppUtils.onEvent(context, "观众页面--点击嘉宾头像");
                } else if (context instanceof PartyAnchorActivity) {
                    AppUtils.onEvent(context, "主播界面--点击嘉宾头像");
                    ((PartyAnchorActivity) context).showPersonDialog(partyOnlineMemberModel.getUser_id(), true);
                }
            }
        });

        // Loading is skipped once the activity is finishing, so no Glide request is started for a
        // screen being closed; a recycled avatar then keeps whatever image it showed before.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            Glide.with(context).load(partyOnlineMemberModel.getAvator()).asBitmap().centerCrop().placeholder(R.drawable.occupy_iv).priority(Priority.HIGH).into(headerHolder.icon);
        }
        // An is_vip of 0 hides the badge; any other value shows it.
        headerHolder.vipImage.setVisibility(partyOnlineMemberModel.getIs_vip() == 0 ? View.GONE : View.VISIBLE);
    }


    @Override
    public int getItemCount() {
        return memberList.size();
    }
}
