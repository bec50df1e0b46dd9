/*
 * Shows device images in a three-column grid, tracks which are picked, and hands navigation to
 * other pages by posting PageArgs on EventBus. init must build the views and the adapter before
 * loadFolders, because the loader's callbacks fill images and selectedImages and refresh
 * imageAdapter. Folder 0 is treated as the all-images folder: starting and returning selections
 * are matched against it by path, while images holds a copy of whichever folder index
 * PictureSelectorConfig has stored. The PictureSelectorConfig singleton carries the mode flags,
 * the chosen folder and the selected count, which onItemCheck, onFolderChanged and
 * updateSelectedCount read and write. Camera captures are put at the front of images and of the
 * folder list.
 */
package com.bratato.wechatmeetingassistant.ui.image.pictureselector.uis.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratato.wechatmeetingassistant.R;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.listener.ItemClickListener;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.listener.ItemSelectedListener;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.helper.CameraHelper;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.helper.PictureSelectorConfig;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.entities.ImageEntity;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.entities.ImageFolderEntity;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.entities.PageArgs;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.loader.ImageFolderLoader;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.uis.adapters.PictureSelectorAdapter;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.views.DividerGridItemDecoration;
import com.bratato.wechatmeetingassistant.ui.image.pictureselector.views.FolderDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorFragment extends BaseFragment implements ItemClickListener, ItemSelectedListener, CameraHelper.ImageCaptureCallback, FolderDialog.OnCloseListener {
    private TextView reviewButton;
    private TextView folderNameView;

    private PictureSelectorAdapter imageAdapter;
    private CameraHelper cameraHelper;
    private FolderDialog folderDialog;
    private ArrayList<ImageEntity> images;
    private List<ImageFolderEntity> folders;
    /**
     * Last total returned by PictureSelectorConfig.addSelectedCount in onItemCheck; the other
     * paths pass selectedImages.size() instead.
     */
    int selectedCount;

    @Override
    protected int getLayoutId() {
        return R.layout.ps_fragment_picture_selector;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        initListeners();
        // Must follow initImageList, because the loader callbacks write into images and
        // selectedImages and notify imageAdapter.
        initImageList();
        loadFolders();
    }

    private void initViews() {
        cameraHelper = new CameraHelper(getActivity(), this);
        reviewButton = (TextView) findView(R.id.tv_review);
        folderNameView = (TextView) findView(R.id.tv_selected_image_folder_name);
        // Single mode has no confirm or review step; onItemClick crops or returns the image on the
        // first tap.
        if (!PictureSelectorConfig.getInstance().isMultiMode()) {
            ensureView.setVisibility(View.GONE);
            reviewButton.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        reviewButton.setOnClickListener(this);
        folderNameView.setOnClickListener(this);
    }

    private void initImageList() {
        images = new ArrayList<>();
        selectedImages = new ArrayList<>();
        RecyclerView rlImages = (RecyclerView) findView(R.id.rl_images);
        rlImages.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rlImages.addItemDecoration(new DividerGridItemDecoration(getActivity()));
        imageAdapter = new PictureSelectorAdapter(getActivity(), images);
        imageAdapter.setOnItemClickListener(this);
        imageAdapter.setOnItemSelectedListener(this);
        rlImages.setAdapter(imageAdapter);
    }

    private void loadFolders() {
        // Images chosen before this page opened, under the same key2 that ReviewFragment.onBack
        // posts; when it is null or empty, nothing starts selected.
        final ArrayList<ImageEntity> temp = getArguments().getParcelableArrayList("key2");
        ImageFolderLoader.load(getContext()).subscribe(new io.reactivex.observers.DisposableObserver<List<ImageFolderEntity>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(List<ImageFolderEntity> imageFolderEntities) {
                folders = imageFolderEntities;
                if (folders != null && folders.size() > 0) {
                    if (temp != null && temp.size() > 0) {
                        // Mark the previously selected images in the "all images" folder
                        for (ImageEntity entity : folders.get(0).getImages()) {
                            // The break stops at the first path match, so each entity is marked
                            // and added at most once even if temp lists the same path twice.
                            for (ImageEntity mSelectedImage : temp) {
                                if (entity.getPath().equals(mSelectedImage.getPath())) {
                                    entity.setSelected(true);
                                    selectedImages.add(entity);
                                    break;
                                }
                            }
                        }
                    }
                    // The grid shows the stored folder, which may not be folder 0; images is its
                    // own list, so later edits to images leave the folder's list alone.
                    images.addAll(folders.get(PictureSelectorConfig.getInstance().getSelectedFolderPos()).getImages());
                }

                imageAdapter.notifyDataSetChanged();
                updateSelectedCount(selectedImages.size());
            }

            @Override
            public void onError(Throwable e) {
                // On load failure a single empty folder takes the place of the real ones, so
                // folders.get(0) in loadData and addImageToFolders still finds an entry and the
                // grid stays empty.
                folders = new ArrayList<>();

                ImageFolderEntity imageFolder = new ImageFolderEntity();
                imageFolder.setImageCount(0);
                imageFolder.setFirstImagePath("");
                imageFolder.setFolderName("相册");
                imageFolder.setImages(new ArrayList<ImageEntity>());

                folders.add(imageFolder);

                imageAdapter.notifyDataSetChanged();
                updateSelectedCount(selectedImages.size());
            }
        });
    }

    /**
     * Re-applies a selection, such as the key2 list posted back by ReviewFragment.onBack, and
     * needs folders already set by loadFolders. Every entity in folder 0 is cleared first, then
     * marked again if its path is in the bundle; a missing list acts like an empty one and clears
     * all.
     */
    public void loadData(Bundle data) {
        if (data != null) {
            List<ImageEntity> selectedData = data.getParcelableArrayList("key2");
            if (selectedData == null) {
                selectedData = new ArrayList<>();
            }
            images.clear();
            selectedImages.clear();
            for (ImageEntity entity : folders.get(0).getImages()) {
                entity.setSelected(false);
                // Example: for an entity at path A and selectedData [B, A], B clears it, then A
                // marks it, adds it and breaks; with selectedData empty this loop never runs and
                // the clear above stands.
                for (ImageEntity mSelectedImage : selectedData) {
                    if (entity.getPath().equals(mSelectedImage.getPath())) {
                        entity.setSelected(true);
                        selectedImages.add(entity);
                        break;
                    } else {
                        entity.setSelected(false);
                    }
                }
            }
            // Rebuilt from the stored folder so the grid's flags match the new selection.
            images.addAll(folders.get(PictureSelectorConfig.getInstance().getSelectedFolderPos()).getImages());
            imageAdapter.notifyDataSetChanged();
            updateSelectedCount(selectedImages.size());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_review) {
            // Reviews only the selected images, starting at the first.
            openReview(0, true);
        } else if (v.getId() == R.id.tv_selected_image_folder_name) {
            showFolderDialog();
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        boolean canTakePhoto = PictureSelectorConfig.getInstance().isCanTakePhoto();
        // Position 0 is the camera cell only while taking photos is allowed.
        if (canTakePhoto && position == 0) {
            cameraHelper.takePhoto();
        } else {
            // The first cell is the camera entry when taking photos is enabled
            int index = position - (canTakePhoto ? 1 : 0);
            // Example: with the camera cell, position 4 maps to images index 3; without it, to
            // index 4.
            if (!PictureSelectorConfig.getInstance().isMultiMode()) {
                if (PictureSelectorConfig.getInstance().isCanCrop()) {
                    openCrop(images.get(index));
                } else {
                    // Single mode without cropping returns the tapped image at once through
                    // sendResult.
                    selectedImages.add(images.get(index));
                    sendResult();
                }
            } else {
                // Multi mode opens review over the whole displayed list at the tapped image.
                openReview(index, false);
            }
        }
    }

    private void openCrop(ImageEntity item) {
        Bundle data = new Bundle();
        data.putParcelable("key1", item);
        PageArgs entity = new PageArgs(PageArgs.Page.Crop, data);
        EventBus.getDefault().post(entity);
    }

    /**
     * key1, key2 and key3 are exactly what ReviewFragment.loadData reads: the list to page
     * through, the current selection and the starting page.
     */
    private void openReview(int currentPos, boolean filter) {
        Bundle data = new Bundle();
        data.putParcelableArrayList("key1", getDisplayList(filter));
        data.putParcelableArrayList("key2", selectedImages);
        data.putInt("key3", currentPos);
        PageArgs entity = new PageArgs(PageArgs.Page.Review, data);
        EventBus.getDefault().post(entity);
    }

    private ArrayList<ImageEntity> getDisplayList(boolean filter) {
        // When filter is true, only the selected images are returned; when false, the full
        // displayed list.
        return !filter ? images : selectedImages;
    }

    private void showFolderDialog() {
        // The dialog is built once and reused; later opens pass folders again, because a camera
        // capture may have added a folder.
        if (folderDialog == null) {
            folderDialog = new FolderDialog(getActivity(), folders);
            folderDialog.setOnCloseListener(this);
        } else {
            folderDialog.setFolders(folders);
        }
        folderDialog.show();
    }

    @Override
    public void onFolderChanged(View v, int position) {
        // Picking the current folder again does nothing. The camera cell is enabled only for
        // folder 0, so the position offset in onItemClick follows the folder choice.
        if (position != PictureSelectorConfig.getInstance().getSelectedFolderPos()) {
            PictureSelectorConfig.getInstance().setSelectedFolderPos(position);
            PictureSelectorConfig.getInstance().setCanTakePhoto(position == 0);
            images.clear();
            images.addAll(folders.get(position).getImages());
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemCheck(View v, int position, boolean isSelected) {
        if (isSelected) {
            // Here the config's running total, not selectedImages.size(), drives the counter.
            selectedCount = PictureSelectorConfig.getInstance().addSelectedCount(1);
            selectedImages.add(images.get(position));
        } else {
            selectedCount = PictureSelectorConfig.getInstance().addSelectedCount(-1);
            // remove relies on ImageEntity equality and drops only the first match.
            selectedImages.remove(images.get(position));
        }
        updateSelectedCount(selectedCount);
    }

    private void updateSelectedCount(int selectedCount) {
        // Stores the count in the config, then enables confirm and review only when at least one
        // image is picked: a count of 0 disables both buttons, and 2 enables both.
        PictureSelectorConfig.getInstance().setSelectedCount(selectedCount);
        boolean hasSelection;
        if (selectedCount > 0) {
            hasSelection = true;
        } else {
            hasSelection = false;
        }
        ensureView.setText(getEnsureText(selectedCount));
        ensureView.setEnabled(hasSelection);
        reviewButton.setText(getPreviewText(selectedCount));
        reviewButton.setEnabled(hasSelection);
    }

    private String getPreviewText(int selectedCount) {
        // Same label for every count; the parameter is not read.
        return "预览";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper was built with this fragment as its capture callback, so a finished capture
        // comes back through onImageCaptured.
        cameraHelper.handleActivityResult(requestCode, resultCode, data, getActivity());
    }

    @Override
    public void onImageCaptured(String path) {
        File temp = new File(path);
        // Only a file that exists on disk is added; its entry is built from path, last-modified
        // time and size, and is placed first in the grid.
        if (temp.exists()) {
            ImageEntity entity = new ImageEntity(path, temp.lastModified(), temp.length());
            images.add(0, entity);
            imageAdapter.notifyDataSetChanged();
            addImageToFolders(entity);
        }
    }

    private void addImageToFolders(ImageEntity entity) {
        try {
            // Folder 0 gets the image at its head, with its cover and count updated; images is a
            // separate list, so both need the insert. Any failure, such as folders being null or
            // empty, is caught and printed.
            ImageFolderEntity allFolder = folders.get(0);
            allFolder.getImages().add(0, entity);
            allFolder.setFirstImagePath(entity.getPath());
            allFolder.setImageCount(allFolder.getImageCount() + 1);

            boolean exists = false;
            // The camera folder is found by its fixed name; if it is absent, it is created at
            // index 1, right after the all-images folder, with a count of 1.
            for (ImageFolderEntity folder : folders) {
                if (folder.getFolderName().equals("from_camera")) {
                    folder.getImages().add(0, entity);
                    folder.setImageCount(folder.getImageCount() + 1);
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                // This local list shadows the images field.
                List<ImageEntity> images = new ArrayList<>();
                images.add(entity);
                folders.add(1, new ImageFolderEntity("from_camera", 1, entity.getPath(), images));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBack() {
        // Back on this page closes the whole host activity.
        getActivity().finish();
    }
}
