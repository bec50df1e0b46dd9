/*
 * Hosts the picture-picking flow and shows one of three pages, picker, review or crop, in the
 * ps_content container. Pages are switched through showPage, which runs for the first page in
 * onCreate and again for each PageArgs event posted on EventBus. When an ArrayList<ImageEntity>
 * event arrives, the activity returns that list as its result and closes. currentFragment records
 * the visible page so that back presses and activity results reach it. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.bratato.wechatmeetingassistant.ui.image.pictureselector.uis;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.entities.ImageEntity;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.entities.PageArgs;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.helper.PictureSelectorConfig;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.helper.StatusBarUtils;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.uis.fragments.BaseFragment;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.uis.fragments.CropFragment;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.uis.fragments.PictureSelectorFragment;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.uis.fragments.ReviewFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图片选择界面容器
 */

public class PictureSelectorActivity extends AppCompatActivity {
    private FragmentManager fragmentManager;
    private PictureSelectorFragment pictureSelectorFragment;
    private ReviewFragment reviewFragment;
    private CropFragment cropFragment;

    /**
     * Set by every showPage call; onActivityResult and onBackPressed forward to it, so it must
     * hold a page before either can run, which the first showPage in onCreate ensures.
     */
    private BaseFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ps_activity_picture_selector);
        // getThemeColor supplies a color resource id, which getResources().getColor resolves to
        // the actual color value.
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(PictureSelectorConfig.getInstance().getThemeColor()));
        // initComponents must run before showPage, because showPage needs fragmentManager; the
        // first page receives the launching intent's extras.
        initComponents();
        showPage(PageArgs.Page.PictureSelector, getIntent().getExtras());
    }

    private void initComponents() {
        // Until this registration the two onEvent subscribers receive nothing; onDestroy removes
        // it.
        EventBus.getDefault().register(this);
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * MAIN thread mode keeps the fragment transactions on the UI thread even when an event is
     * posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageArgs pageChange) {
        showPage(pageChange.getPage(), pageChange.getData());
    }

    /**
     * Delivers the chosen images to the caller under the extra key "key2" with RESULT_OK, then
     * finishes the activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ArrayList<ImageEntity> selectedImage) {
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("key2", selectedImage);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * One transaction hides every page that exists and then shows or adds the requested one, so
     * only a single page is visible after each commit.
     */
    public void showPage(PageArgs.Page pageId, Bundle arg) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        switch (pageId) {
            case PictureSelector:
                currentFragment = showPictureSelectorFragment(arg, transaction);
                break;
            case Review:
                currentFragment = showReviewFragment(arg, transaction);
                break;
            case Crop:
                currentFragment = showCropFragment(arg, transaction);
                break;
        }
        // commitAllowingStateLoss lets an event that arrives after the activity's state was saved
        // still switch pages, at the cost that this change can be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        // Pages not created yet are null and are skipped.
        if (pictureSelectorFragment != null)
            transaction.hide(pictureSelectorFragment);
        if (reviewFragment != null)
            transaction.hide(reviewFragment);
        if (cropFragment != null)
            transaction.hide(cropFragment);
    }

    /**
     * The selector page is created once. Later visits reuse it and pass the new bundle through
     * loadData rather than setArguments.
     */
    private BaseFragment showPictureSelectorFragment(Bundle arg, FragmentTransaction transaction) {
        if (pictureSelectorFragment == null) {
            pictureSelectorFragment = new PictureSelectorFragment();
            pictureSelectorFragment.setArguments(arg);
            transaction.add(R.id.ps_content, pictureSelectorFragment);
        } else {
            pictureSelectorFragment.loadData(arg);
            transaction.show(pictureSelectorFragment);
        }
        return pictureSelectorFragment;
    }

    /**
     * Same reuse rule as the picker page: created once with setArguments, and later bundles go
     * through loadData.
     */
    private BaseFragment showReviewFragment(Bundle arg, FragmentTransaction transaction) {
        if (reviewFragment == null) {
            reviewFragment = new ReviewFragment();
            reviewFragment.setArguments(arg);
            transaction.add(R.id.ps_content, reviewFragment);
        } else {
            reviewFragment.loadData(arg);
            transaction.show(reviewFragment);
        }
        return reviewFragment;
    }

    /**
     * The crop page is never reused; any earlier instance is removed in the same transaction and a
     * new one is built from the new bundle, so each visit starts clean.
     */
    private BaseFragment showCropFragment(Bundle arg, FragmentTransaction transaction) {
        if (cropFragment != null)
            transaction.remove(cropFragment);
        cropFragment = new CropFragment();
        cropFragment.setArguments(arg);
        transaction.add(R.id.ps_content, cropFragment);
        return cropFragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the current page's onBack alone decides what back
        // does, including whether the activity closes.
        currentFragment.onBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
