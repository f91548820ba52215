/*
 * Runnable that forwards a failed bitmap share to the owner's stored callback as onFailure on the
 * UI thread.
 */
package com.belvaza.social.share;

class BitmapErrorNotifier implements Runnable {
  final BitmapShareListener listener;

  BitmapErrorNotifier(BitmapShareListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.owner.callback.onFailure("");
  }
}
