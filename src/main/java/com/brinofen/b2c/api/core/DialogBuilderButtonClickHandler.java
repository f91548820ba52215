/*
 * Both callbacks do nothing by default; subclasses override only what they need. IPOSBase calls
 * onClickCancel from its progress dialog.
 */
package com.brinofen.b2c.api.core;

/**
 * 提示框按钮的处理
 */
public abstract class DialogBuilderButtonClickHandler {

	public void onClickOK() {
	}

	public void onClickCancel() {
	}
}
