/*
 * Handles the add and delete cells of the post-note image grid.
 */
package com.belvaza.ui.activity.bbs;

import com.belvaza.utils.GridViewUtils;

class ImageRemoveListener
        implements BbsChoosePictureAdapter.OnChoosePictureListener {

    final BbsPostNoteActivity activity;

    ImageRemoveListener(BbsPostNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddClick() {
        this.activity.openPhotoSelector();
    }

    @Override
    public void onDeleteClick(String path) {
        // Removing an image frees a slot, so canAddImage is set back to true.
        this.activity.selectedImagePaths.remove(path);
        this.activity.canAddImage = true;
        this.activity.imageAdapter.setItems(this.activity.selectedImagePaths);
        // The adapter is set again with the shortened list, and the grid's height is recomputed
        // from its children, passing 3, so the grid does not keep its old height.
        this.activity.imageGrid.setAdapter(this.activity.imageAdapter);
        GridViewUtils.setGridViewHeightBasedOnChildren(this.activity.imageGrid, 3);
    }
}
