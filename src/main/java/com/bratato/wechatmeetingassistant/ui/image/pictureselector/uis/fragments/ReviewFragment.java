/*
 * Pages full-screen through an image list passed in arguments and lets the user change the
 * selection before returning. loadData reads key1 (the list), key2 (the selection) and key3 (the
 * start page), registers the fragment on EventBus and builds the pager; onBack unregisters it and
 * posts the selection under key2 for the picker page. Taps on a page arrive as
 * ScaleImageFragment.ImageClickEvent and slide the header in or out. isSelected and
 * currentPosition track the page shown, so a selector click knows which way to toggle.
 */
package com.bratato.wechatmeetingassistant.ui.image.pictureselector.uis.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.helper.SlideAnimator;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.helper.PictureSelectorConfig;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.entities.ImageEntity;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.entities.PageArgs;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.uis.adapters.ReviewAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReviewFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private ArrayList<ImageEntity> images;
    /**
     * Selection flag of the page shown, refreshed by updatePageInfo.
     */
    private boolean isSelected;
    /**
     * Whether the header is shown; only onEvent flips it.
     */
    private boolean headerVisible = true;
    private int currentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.ps_fragment_review;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews() {
        images = new ArrayList<>();
        selectedImages = new ArrayList<>();
        viewPager = (ViewPager) findView(R.id.vp_images);
        ImageView check = (ImageView) findView(R.id.iv_check);
        TextView ensure = (TextView) findView(R.id.tv_ensure);
        check.setVisibility(View.INVISIBLE);
        ensure.setVisibility(View.INVISIBLE);
        loadData(getArguments());
    }

    public void loadData(Bundle data) {
        // This registration is paired with the unregister in onBack.
        EventBus.getDefault().register(this);
        images.clear();
        selectedImages.clear();
        List<ImageEntity> showData = data.getParcelableArrayList("key1");
        List<ImageEntity> selectedData = data.getParcelableArrayList("key2");
        int currentPos = data.getInt("key3");
        // The bundle must hold both lists, since addAll on a missing one throws.
        images.addAll(showData);
        selectedImages.addAll(selectedData);
        // Set directly because the page listener is attached only after setCurrentItem, and
        // updateCounter below reads currentPosition.
        currentPosition = currentPos;
        ReviewAdapter mAdapter = new ReviewAdapter(getChildFragmentManager(), images);
        viewPager.setAdapter(mAdapter);
        viewPager.setCurrentItem(currentPos);
        viewPager.setOnPageChangeListener(this);
        updateCounter(selectedImages.size());
        // A reload while the header is hidden calls onEvent to slide it back in, so each load
        // starts with the header shown.
        if (!headerVisible) {
            onEvent(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onEvent(ScaleImageFragment.ImageClickEvent event) {
        // The event itself is not read, which lets loadData pass null.
        if (headerVisible) {
            SlideAnimator.hide(findView(R.id.layout_header));
            headerVisible = false;
        } else {
            SlideAnimator.show(findView(R.id.layout_header));
            headerVisible = true;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.layout_selector) {
            // Asks for the opposite of the shown page's current flag.
            toggleSelection(currentPosition, !isSelected);
        }
    }

    private void toggleSelection(int currentPos, boolean isSelected) {
        ImageEntity item = images.get(currentPos);
        // At the limit, only picking a new image is refused, with a toast showing the maximum; an
        // image that is already picked can still be cleared.
        if (!PictureSelectorConfig.getInstance().canSelectMore() && !item.isSelected()) {
            Toast.makeText(getActivity(), getString(R.string.ps_max_count_tips, "" + PictureSelectorConfig.getInstance().getMaxCount()), Toast.LENGTH_SHORT).show();
        } else {
            item.setSelected(isSelected);
            int selectedCount;
            if (isSelected) {
                // The total returned by the config becomes the counter value, which the picker
                // page shares.
                selectedCount = PictureSelectorConfig.getInstance().addSelectedCount(1);
                selectedImages.add(item);
            } else {
                selectedCount = PictureSelectorConfig.getInstance().addSelectedCount(-1);
                selectedImages.remove(item);
            }
            updateCounter(selectedCount);
        }
    }

    private void updateCounter(int selectedCount) {
        // Refreshes the page label and isSelected first, then enables ensure only for a positive
        // count.
        updatePageInfo();
        boolean hasSelection = false;
        if (selectedCount > 0) {
            hasSelection = true;
        }
        ensureView.setText(getEnsureText(selectedCount));
        ensureView.setEnabled(hasSelection);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        updatePageInfo();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void updatePageInfo() {
        pageTextView.setText(buildPageText());
        // Throws if images is empty, since currentPosition then has no item.
        isSelected = images.get(currentPosition).isSelected();
    }

    private String buildPageText() {
        // Example: currentPosition 2 with 5 images gives 3/5.
        return (currentPosition + 1) + "/" + images.size();
    }

    @Override
    public void onBack() {
        // Ends the EventBus registration made in loadData, then sends the current selection back
        // under key2, the key PictureSelectorFragment.loadData reads.
        EventBus.getDefault().unregister(this);
        Bundle data = new Bundle();
        data.putParcelableArrayList("key2", selectedImages);
        PageArgs entity = new PageArgs(PageArgs.Page.PictureSelector, data);
        EventBus.getDefault().post(entity);
    }
}
