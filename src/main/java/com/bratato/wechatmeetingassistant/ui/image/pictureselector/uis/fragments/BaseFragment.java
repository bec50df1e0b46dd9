/*
 * Shared frame for the picker pages. onCreateView inflates the subclass's layout from getLayoutId,
 * attaches the header, looks up the title and ensure views and wires clicks, and only then calls
 * init, so subclasses can use ensureView, pageTextView and findView from init onward. Back clicks
 * go to the subclass's onBack and ensure clicks go to sendResult, which a subclass may override to
 * fill selectedImages before calling the base version.
 */
package com.bratato.wechatmeetingassistant.ui.image.pictureselector.uis.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.entities.ImageEntity;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.helper.PictureSelectorConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 图片选择器各页面的基类：页面顶部加上ps_layout_header（返回、标题/页码和确定按钮）。
 * 返回交给onBack，确定把selectedImages作为结果发出。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected TextView ensureView;
    protected TextView pageTextView;
    /**
     * The list that sendResult posts; subclasses fill or replace its contents, and this same list
     * object is what gets posted.
     */
    protected ArrayList<ImageEntity> selectedImages = new ArrayList<>();
    private View rootView;

    protected abstract int getLayoutId();

    protected abstract void init(Bundle savedInstanceState);

    /** Back from this page: the picker fragments leave or return to the grid. */
    public abstract void onBack();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment framework adds the returned view (this
        // page or the wrapper around it) to the container itself.
        View content = inflater.inflate(getLayoutId(), container, false);
        // The header goes into the page's layout_header when it has one (the review page slides
        // it away), otherwise above the page.
        ViewGroup headerHolder = (ViewGroup) content.findViewById(R.id.layout_header);
        if (headerHolder != null) {
            inflater.inflate(R.layout.ps_layout_header, headerHolder, true);
            rootView = content;
        } else {
            LinearLayout root = new LinearLayout(inflater.getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            inflater.inflate(R.layout.ps_layout_header, root, true);
            // Height 0 with weight 1 lets the page fill whatever the header, inflated first and so
            // on top, leaves of the vertical LinearLayout.
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            rootView = root;
        }
        ensureView = (TextView) findView(R.id.ps_ensure);
        pageTextView = (TextView) findView(R.id.ps_title);
        // Any of these ids missing from the tree is skipped; onClick here acts only on back and
        // ensure.
        for (int id : new int[]{R.id.ps_back, R.id.ps_ensure, R.id.layout_selector}) {
            View view = findView(id);
            if (view != null) view.setOnClickListener(this);
        }
        init(savedInstanceState);
        return rootView;
    }

    /**
     * Searches from rootView, which covers the header as well as the page, so it only works once
     * onCreateView has set rootView.
     */
    protected View findView(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ps_back) {
            onBack();
        } else if (v.getId() == R.id.ps_ensure) {
            sendResult();
        }
    }

    /** Ends the picker: PictureSelectorActivity hands the list back to its caller. */
    protected void sendResult() {
        EventBus.getDefault().post(selectedImages);
    }

    /** "完成" with the count and the limit while several may be picked, e.g. "完成(2/9)". */
    protected String getEnsureText(int selectedCount) {
        PictureSelectorConfig config = PictureSelectorConfig.getInstance();
        return config.isMultiMode() && selectedCount > 0
                ? getString(R.string.ps_ensure_count, selectedCount, config.getMaxCount()) : getString(R.string.ps_ensure);
    }
}
