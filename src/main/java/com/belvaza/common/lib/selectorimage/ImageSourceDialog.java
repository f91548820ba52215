/*
 * Shows a full-width dialog at the bottom of the screen offering camera, storage or cancel, and
 * reports the choice to an ImageSourceListener. The dialog is tied to the Activity that created
 * it: cancel, dismiss, touching outside and the back key all finish that activity. The two source
 * choices only hide the dialog, so the activity stays alive to receive the camera or picker
 * result. The context passed in must therefore be an Activity.
 */
package com.belvaza.common.lib.selectorimage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.belvaza.common.lib.R;

/**
 * <p>
 * 对话框，用于让用户选择图片来源
 */
public class ImageSourceDialog extends AlertDialog implements View.OnClickListener{
    private TextView captureText;
    private TextView sdCardText;
    private TextView cancelText;
    private ImageSourceListener listener;
    /**
     * Kept so the host can be cast to Activity and finished in dismiss and onKeyDown.
     */
    private final Context context;
	protected ImageSourceDialog(Context context) {
		super(context, R.style.seclectdialog);
		this.context = context;
	}
	
    /**
     * <p>绑定监听器</p>
     * @param listener
     */
    public void setListener(ImageSourceListener listener){
    	this.listener = listener;
    }
	
    @Override
    public void dismiss() {
    	((Activity)context).finish();
    	super.dismiss();
    }
	
    @Override
    public void onClick(View v) {
            // The listener runs before the dialog closes; with no listener set, a click still
            // closes the dialog.
            int id = v.getId();
            if(id == R.id.tvCapture){
            	if(listener != null){
            		listener.onCapture();
            	}
            	// hide is used instead of dismiss, because dismiss would finish the activity that
            	// is about to start the camera.
            	hide();
            }else if(id == R.id.tvImageSdCard){
            	if(listener != null){
            		listener.onSdCardSelect();
            	}
            	hide();
            }else if(id == R.id.tvCancel){
            	if(listener != null){
            		listener.onCancel();
            	}
            	dismiss();
            }
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The window is set up before setContentView: removing the decor padding, using bottom
            // gravity and full width with content height makes the dialog span the bottom edge.
            Window win = getWindow();
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            win.getDecorView().setPadding(0, 0, 0, 0);
            win.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            
            // A touch outside cancels the dialog, which goes through dismiss and so also finishes
            // the activity.
            setCanceledOnTouchOutside(true);
            setContentView(R.layout.dialog_select);
            
            // All three ids must exist in dialog_select, or the setOnClickListener calls throw.
            captureText = (TextView) findViewById(R.id.tvCapture);
            captureText.setOnClickListener(this);
            sdCardText = (TextView) findViewById(R.id.tvImageSdCard);
            sdCardText.setOnClickListener(this);
            cancelText = (TextView) findViewById(R.id.tvCancel);
            cancelText.setOnClickListener(this);
    }
	
    public static interface ImageSourceListener{
            /**
             * <p>Title: onCapture</p>
             * <p>Description: 相机拍照</p>
             */
            public void onCapture();
            
            /**
             * <p>Title: onSdCardSelect</p>
             * <p>Description: 从SD卡中选</p>
             */
            public void onSdCardSelect();
            
            /**
             * <p>Title: onCancel</p>
             * <p>Description: 取消</p>
             */
            public void onCancel();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back on key down finishes the activity directly and consumes the event; every other key
		// keeps the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			((Activity) context).finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
