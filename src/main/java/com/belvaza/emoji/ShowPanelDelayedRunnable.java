/*
 * Posted 150 ms after onTriggerClick to restore the content view's weight through expandContent.
 */
package com.belvaza.emoji;

class ShowPanelDelayedRunnable implements Runnable {
	final EmojiSoftKeyboardHelper helper;
	ShowPanelDelayedRunnable(EmojiSoftKeyboardHelper helper){
		this.helper = helper;
	}
	@Override
	public void run() {
		helper.expandContent();
	}
}
