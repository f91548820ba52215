/*
 * Runnable that FriendInfoThread posts to its loader's handler; it calls onFinished on the
 * thread's callback, but only when that callback is non-null.
 */
package com.belvaza.imnew;

class FriendInfoCallbackRunner implements Runnable {

    public void run() {
        if(owner.callback != null) {
            owner.callback.onFinished();
        }
    }

    FriendInfoCallbackRunner(FriendInfoThread thread) {
        super();
        this.owner =thread;
    }

    final FriendInfoThread owner;
}
