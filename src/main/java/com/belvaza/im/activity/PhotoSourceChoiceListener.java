/*
 * Handles the choice made in the group chat's photo source dialog. Index 0 opens a content picker
 * for images with request code 3. Index 1 starts the camera with request code 4, writing to a JPEG
 * file on external storage. The result comes back to the activity under that code, and any other
 * index is ignored.
 */
package com.belvaza.im.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

class PhotoSourceChoiceListener implements DialogInterface.OnClickListener {
    final ChatGroupOnlineActivity activity;
    PhotoSourceChoiceListener(ChatGroupOnlineActivity activity) {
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
                // The name comes from the current milliseconds; for example, a clock reading of
                // 123456 gives 123456.jpg. It is held in a static field so it can still be read
                // after the camera returns, and all instances share it.
                ChatGroupOnlineActivity.photoName = String.valueOf(System.currentTimeMillis());
                picIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(
                        new File(Environment.getExternalStorageDirectory(), ChatGroupOnlineActivity.photoName
                                + ".jpg")));
                // The same URI is also stored under a custom "filepath" extra. Camera apps look at
                // EXTRA_OUTPUT to know where to write the image.
                picIntent.putExtra("filepath", Uri.fromFile(new File(Environment
                        .getExternalStorageDirectory(), ChatGroupOnlineActivity.photoName
                        + ".jpg")));
                activity.startActivityForResult(picIntent, 4);

                break;
            default:
                break;

        }
    }
}
