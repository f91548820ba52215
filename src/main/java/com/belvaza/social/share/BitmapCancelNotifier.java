/*
 * Runnable that forwards a cancelled bitmap share to the owner's stored callback on the UI thread.
 */
package com.belvaza.social.share;

class BitmapCancelNotifier implements Runnable {
  final BitmapShareListener listener;

  BitmapCancelNotifier(BitmapShareListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.owner.callback.onCancel();
  }
}
