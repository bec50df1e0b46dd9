/*
 * Pages through a list of images, each page a new ScaleImageFragment for the image at that
 * position; as a FragmentStatePagerAdapter, it lets off-screen pages be destroyed, keeping only
 * their saved state.
 */
package com.bratato.wechatmeetingassistant.ui.image.pictureselector.uis.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.bratato.wechatmeetingassistant.ui.image.pictureselector.entities.ImageEntity;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.uis.fragments.ScaleImageFragment;

import java.util.List;

/**
 * 预览adapter
 */

public class ReviewAdapter extends FragmentStatePagerAdapter {
    private List<ImageEntity> images;

    public ReviewAdapter(FragmentManager fm, List<ImageEntity> items) {
        super(fm);
        this.images = items;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built each time the pager asks for a page.
        return new ScaleImageFragment(images.get(position));
    }

}
