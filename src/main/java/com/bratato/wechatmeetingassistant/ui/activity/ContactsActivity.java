/*
 * Contacts screen with three ContactsListFragment pages (types 0, 1 and 2), a ViewPager, a
 * three-button RadioGroup and a sliding indicator view. The tabs and the pager keep each other in
 * sync. Checking a radio button moves the pager, and a page change re-checks and bolds the
 * matching button and sets the title. As the pager scrolls, the indicator slides to follow.
 * Fragments can call updateTabTitle to append a count to a tab's title.
 */
package com.bratato.wechatmeetingassistant.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.app.App;
import com.bratato.wechatmeetingassistant.base.BaseActivity;
import com.bratato.wechatmeetingassistant.ui.fragment.ContactsListFragment;
import com.bratato.wechatmeetingassistant.ui.widget.TitleBarView;
import com.bratato.wechatmeetingassistant.utils.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactsActivity extends BaseActivity {

    @BindView(R.id.titleBarView)
    TitleBarView mTitleBarView;
    private RadioGroup tabGroup;
    private TextView tagView;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    private List<String> titles;


    /**
     * The page index travels in the "PAGE" extra and is read back in initView.
     */
    public static void launch(Activity context, int page) {
        Intent intent = new Intent(context, ContactsActivity.class);
        intent.putExtra("PAGE", page);
        ActivityLauncher.start(context, intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The list position matches the type passed to newInstance, and the titles list uses the
        // same order.
        fragments = new ArrayList<>();
        fragments.add(ContactsListFragment.newInstance(0));
        fragments.add(ContactsListFragment.newInstance(1));
        fragments.add(ContactsListFragment.newInstance(2));
        titles = new ArrayList<>();
        titles.add(getString(R.string.friends));
        titles.add(getString(R.string.isFocused));
        titles.add(getString(R.string.fans));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_contacts;
    }

    @Override
    public void initView() {
        tabGroup = (RadioGroup) findViewById(R.id.rg_contacts);
        tagView = (TextView) findViewById(R.id.tv_tag);
        viewPager = (ViewPager) findViewById(R.id.vp_contacts);
        bindTabListeners();
        ContactsPagerAdapter adapter = new ContactsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // page must be 0 to 2: it indexes both the pager and the radio group's children.
        int page = getIntent().getIntExtra("PAGE", 0);
        viewPager.setCurrentItem(page);
        ((RadioButton) tabGroup.getChildAt(page)).setChecked(true);
        RadioButton rb = (RadioButton) tabGroup.getChildAt(page);
        TextPaint tp = rb.getPaint();
        tp.setFakeBoldText(true);
        // Posted so the indicator's width is measured before use. Example with screenShortSide
        // 1080, width 60, page 1: 180 − 30 + 360 = 510, which centres the indicator in the middle
        // third.
        tagView.post(() -> {
            float x = App.screenShortSide / 6f - tagView.getWidth() / 2f + App.screenShortSide / 3f * page;
            tagView.setX(x);
        });

    }

    private void bindTabListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Uses the same formula with a fractional page, so the indicator slides smoothly
                // between tabs. For example, position 0 with offset 0.5 places it halfway between
                // the first and second tabs.
                float x = App.screenShortSide / 6f - tagView.getWidth() / 2f + App.screenShortSide / 3f * (position + positionOffset);
                tagView.setX(x);
            }

            @Override
            public void onPageSelected(int position) {

                // Exactly one button ends up checked and bold, the one matching the selected page.
                for (int i = 0; i < tabGroup.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) tabGroup.getChildAt(i);
                    TextPaint tp = rb.getPaint();
                    if (i == position) {
                        rb.setChecked(true);
                        tp.setFakeBoldText(true);
                    } else {
                        rb.setChecked(false);
                        tp.setFakeBoldText(false);

                    }
                    mTitleBarView.setTitle(titles.get(position));

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The radio ids map to pager pages 0, 1 and 2. Any other id leaves the pager unchanged.
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_0:
                    viewPager.setCurrentItem(0);
                    break;

                case R.id.rb_1:
                    viewPager.setCurrentItem(1);
                    break;

                case R.id.rb_2:
                    viewPager.setCurrentItem(2);

                    break;

                default:
                    break;
            }
        });
    }

    /**
     * Keeps the first two characters of the stored title and appends "(sum)" unless sum is "0".
     * Example: "AB" with "12" becomes "AB(12)", and a later "0" turns it back into "AB". Titles
     * shorter than two characters make substring throw. The title bar is refreshed only from the
     * current page's title.
     */
    public void updateTabTitle(int index, String sum) {
        String s = titles.get(index).substring(0, 2) + ("0".equals(sum) ? "" : String.format(Locale.getDefault(), "(%s)", sum));
        titles.remove(index);
        titles.add(index, s);
        mTitleBarView.setTitle(titles.get(viewPager.getCurrentItem()));
    }


    private class ContactsPagerAdapter extends FragmentPagerAdapter {

        ContactsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at 3 to match the three fragments added in initData.
            return 3;
        }
    }
}
