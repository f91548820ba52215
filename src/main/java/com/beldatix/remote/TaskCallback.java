package com.beldatix.remote;

import android.content.Context;

import com.beldatix.mobile.core.ContextAware;

/**
 * 主要对AsyncTask时，处理界面(ui)变化
 *
 */
public interface TaskCallback extends ContextAware {

	/**
	 * 在执行AsycnTask的doInBackground()方法前， 可以用来进行一些UI界面的初始化操作，如显示一个进度条对话框等
	 */
	void prepareUI();

	/**
	 * 进度更新的位置
	 * 
	 * @param values
	 *            更新信息
	 */
	void progressUpdate(Integer... values);

	/**
	 * 在doInBackground()方法执行之后，会调用{@link #error}或者{@link #processDataUI}方法处理对应的结果
	 * 
	 * @param data
	 *            返回的数据拼装对象，类型依赖需要返回的数据类型处理
	 */
	void processDataUI(Object data);

	/**
	 * 在doInBackground()方法执行之后，返回了异常，包含有error结果，
	 * 
	 * @param error
	 *            异常对象
	 */
	void error(RemoteAccessorException error);
	
	/**
	 * 在doInBackground()方法执行之后，返回了null结果
	 */
	void responseEmpty();

	/**
	 * 关闭界面的进度指示状态
	 */
	void closeUI();
	
	boolean isServerFailed();

	/**
	 * 此方法要实现{@link android.content.Context}返回,以便AsyncTask初始化使用
	 * 
	 * @return 返回Context对象实例
	 */
	Context getContext();
}
