/*
 * Supplies a three-tab pager, giving each position an icon, a title and a fragment. getCount takes
 * the number of tabs from tabTitles, so tabIcons, tabTitles and the switch in getItem must all
 * cover positions 0 to 2. createTabView builds the strip view for one position, and getItem builds
 * the page for the same position.
 */
package com.bratato.wechatmeetingassistant.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.common.views.indicator.pager.TabPagerAdapter;
import com.bratato.wechatmeetingassistant.ui.fragment.MineFragment;
import com.bratato.wechatmeetingassistant.ui.fragment.NewMessageFragment;

import party.fragment.PartyListFragment;

public class MainTabAdapter extends TabPagerAdapter {

    /**
     * Indexed by the same position as tabTitles, so adding a tab means extending both arrays and
     * the switch in getItem, or tabIcons[position] throws.
     */
    private int[] tabIcons = {R.drawable.rb_home_icon, R.drawable.rb_message_icon, R.drawable.rb_mine_icon};
    private String[] tabTitles = {"开会", "消息", "我的"};
    private Context context;
    private LayoutInflater inflater;

    public MainTabAdapter(FragmentManager fragmentManager, Context mContext) {
        super(fragmentManager);
        context = mContext;

        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemPosition(Object object) {
        // Delegates unchanged, so page-position handling is exactly the parent's.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // Three titles give three tabs, and this count bounds every position passed to
        // createTabView and getItem.
        return tabTitles.length;
    }

    @Override
    public View createTabView(int position, View convertView, ViewGroup container) {
        // convertView is ignored, so a new view is inflated on every call. attachToRoot is false,
        // so container only supplies layout parameters and the caller attaches the view.
        View view = inflater.inflate(R.layout.tab_activity_main, container, false);
        LinearLayout llMainTab = (LinearLayout) view.findViewById(R.id.ll_main_tab);
        TextView tvTabName = (TextView) view.findViewById(R.id.tv_tab_name);
        ImageView ivTabIcon = (ImageView) view.findViewById(R.id.iv_tab_main);
        view.findViewById(R.id.tv_msg_point);
        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ivTabIcon.setImageResource(tabIcons[position]);
        tvTabName.setText(tabTitles[position]);

        return view;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Each call creates a new fragment instance. Position 0 gives PartyListFragment, 1 gives
        // NewMessageFragment and 2 gives MineFragment. Any other position leaves fragment null.
        switch (position) {

            case 0:
                fragment = new PartyListFragment();
                break;

            case 1:
                fragment = new NewMessageFragment();
                break;

            case 2:
                fragment = new MineFragment();
                break;

        }

        return fragment;
    }

}
