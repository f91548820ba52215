/*
 * Abstract base for image download callbacks whose result is the saved file's Uri. Failures show a
 * short toast, and createResponseData throws because no JSON reply is parsed.
 */
package com.beldatix.remote.image;

import android.net.Uri;

import com.beldatix.mobile.client.ResponseData;
import com.beldatix.remote.support.AbstractTaskCallback;

/**
 * 从一个图片URL远程访问下载图片保存，使用这些回调处理后续操作
 * <br>
 * 该类为抽象类，结果为保存后图片的URI，使用者需要实现success方法进行处理
 * 
 *
 */
public abstract class ImageTaskCallback extends AbstractTaskCallback<Uri>{

	@Override
	protected ResponseData<Uri> createResponseData(String result) {
		throw new UnsupportedOperationException();
	}

	@Override
	protected void failed(String msg) {
		getMessage().showShortToast(msg);
	}
}
