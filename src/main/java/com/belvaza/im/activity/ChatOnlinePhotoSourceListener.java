/*
 * Handles the choice made in the chat screen's photo source dialog. Item 0 opens a content picker
 * limited to images, and item 1 launches the camera to write a JPEG file on external storage. Both
 * start an activity for a result, with request code 3 for the picker and 4 for the camera, so the
 * result returns to the activity under that code. Any other index does nothing.
 */
package com.belvaza.im.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

class ChatOnlinePhotoSourceListener implements DialogInterface.OnClickListener {
    final ChatOnlineActivity activity;
    ChatOnlinePhotoSourceListener(ChatOnlineActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        switch (arg1) {
            case 0:
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                activity.startActivityForResult(intent, 3);

                break;
            case 1:
                Intent picIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The file name is the current time in milliseconds; for example, a clock reading
                // of 123456 gives 123456.jpg. It is kept in a static field so the name can still
                // be read when the camera returns, and it is shared across instances.
                ChatOnlineActivity.photoName = System.currentTimeMillis() + "";
                picIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
                        new File(Environment
                                .getExternalStorageDirectory(), ChatOnlineActivity.photoName
                                + ".jpg")));
                // The same file URI is also placed under a custom "filepath" extra. EXTRA_OUTPUT
                // is the standard key that camera apps read to know where to write the image.
                picIntent.putExtra("filepath", Uri.fromFile(new File(
                        Environment.getExternalStorageDirectory(),
                        ChatOnlineActivity.photoName + ".jpg")));
                activity.startActivityForResult(picIntent, 4);

                break;
            default:
                break;

        }
    }
}
