package com.belvaza.ui.image;

/** "Save picture" in the photo menu saves the photo shown (asking for storage first). */
class PhotoMenuCallback implements PhotoMenuDialog.Callback {
    final PhotoActivity activity;
    final PhotoMenuDialog dialog;

    PhotoMenuCallback(PhotoActivity activity, PhotoMenuDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSave() {
        activity.checkPermissionAndSave();
    }
}
