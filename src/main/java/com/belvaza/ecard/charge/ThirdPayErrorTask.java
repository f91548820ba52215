/*
 * A Runnable posted to the manager's handler that sends an order failure message to the order
 * callback's onResult, if a callback exists.
 */
package com.belvaza.ecard.charge;

class ThirdPayErrorTask implements Runnable {

    final ThirdPayOrderCallback owner;
    final String message;

    ThirdPayErrorTask(ThirdPayOrderCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onResult(message);
        }
    }
}
