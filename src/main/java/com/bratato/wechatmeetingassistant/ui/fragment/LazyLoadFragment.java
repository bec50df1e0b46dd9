/*
 * Defers data loading until the fragment has both a view and user visibility. onCreateView and
 * setUserVisibleHint each call dispatchVisibility, so loading happens on whichever of the two
 * arrives last. Subclasses supply the layout id and loadData and may override onLazyUnload.
 */
package com.bratato.wechatmeetingassistant.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 具备懒加载的Fragment
 */
public abstract class LazyLoadFragment extends Fragment {
    protected boolean viewCreated = false;
    protected boolean dataLoaded = false;
    private View contentView;
    protected final String tag = "LazyLoadFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        // Must be set before dispatchVisibility, or a fragment that is already visible would not
        // load.
        viewCreated = true;
        dispatchVisibility();
        return contentView;
    }

    protected abstract int getLayoutId();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchVisibility();
    }

    /**
     * 视图创建后，可见时调用加载方法并记录已加载；
     * 不可见且已加载过时调用卸载方法
     */
    private void dispatchVisibility() {
        if (viewCreated) {
            if (getUserVisibleHint()) {
                // loadData runs on every visible dispatch, not only the first, because dataLoaded
                // is written here but not checked.
                loadData();
                dataLoaded = true;
            } else if (dataLoaded) {
                onLazyUnload();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // Reset so the next view loads again and no unload fires before that.
        dataLoaded = false;
    }

    protected abstract void loadData();

    protected void onLazyUnload() {
    }

}
