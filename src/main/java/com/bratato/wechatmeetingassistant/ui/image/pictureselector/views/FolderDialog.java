/*
 * Builds a dialog whose only content is a RecyclerView of folders, pinned to the bottom at three
 * fifths of the screen height. A tap on a row dismisses it and passes the row view and position on
 * to the listener.
 */
package com.bratato.wechatmeetingassistant.ui.image.pictureselector.views;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.bratato.wechatmeetingassistant.ui.image.pictureselector.entities.ImageFolderEntity;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.listener.ItemClickListener;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.uis.adapters.ImageFolderAdapter;

import java.util.List;

/**
 * 从底部弹出的相册文件夹列表；选中一个文件夹后关闭并告诉OnCloseListener。
 */
public class FolderDialog extends Dialog implements ItemClickListener {

    private final RecyclerView folderList;
    private OnCloseListener closeListener;

    public FolderDialog(Activity activity, List<ImageFolderEntity> folders) {
        super(activity);
        // Must come before setContentView, because the platform rejects window features once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        folderList = new RecyclerView(activity);
        folderList.setBackgroundColor(0xFFFFFFFF);
        folderList.setLayoutManager(new LinearLayoutManager(activity));
        setContentView(folderList);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // For example, a 1920px screen height gives 1152px.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDisplayMetrics().heightPixels * 3 / 5);
        setFolders(folders);
    }

    public void setFolders(List<ImageFolderEntity> folders) {
        // Each call builds a new adapter, replacing the old list.
        ImageFolderAdapter adapter = new ImageFolderAdapter(getContext(), folders);
        adapter.setOnItemClickListener(this);
        folderList.setAdapter(adapter);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void onItemClick(View v, int position) {
        // The dialog is dismissed before the listener runs; with no listener, the tap only closes
        // the dialog.
        dismiss();
        if (closeListener != null) closeListener.onFolderChanged(v, position);
    }

    public interface OnCloseListener {
        void onFolderChanged(View v, int position);
    }
}
