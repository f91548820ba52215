/*
 * Posted 150 ms after showPanel hides a visible keyboard, to restore the content view's weight
 * through expandContent.
 */
package com.belvaza.emoji;

class ShowPanelRunnable implements Runnable {
	final EmojiSoftKeyboardHelper helper;
	ShowPanelRunnable(EmojiSoftKeyboardHelper helper){
		this.helper = helper;
	}
	@Override
	public void run() {
		helper.expandContent();
	}
}
