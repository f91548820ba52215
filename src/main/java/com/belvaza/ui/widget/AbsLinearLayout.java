/*
 * Base for compound views. Each constructor inflates the layout from getLayoutResId into this view
 * and then calls initView, so subclasses can find their children there. The attribute-set
 * constructor also calls initAttributeSet afterwards, once initView has run.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public abstract class AbsLinearLayout extends LinearLayout {
	
	public AbsLinearLayout(Context context) {
		super(context);
		init();
	}
	
	public AbsLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		initAttributeSet(attrs);
	}
	
	/**
	 * Runs inside the superclass constructor chain, so a subclass's own field initializers and
	 * constructor body have not run yet when getLayoutResId and initView are called.
	 */
	private void init(){
		LayoutInflater inflater = LayoutInflater.from(getContext());
		inflater.inflate(getLayoutResId(), this);
		initView();
	}
	
	protected void initAttributeSet(AttributeSet attrs){
		
	}
	
	protected abstract int getLayoutResId();
	
	protected abstract void initView();
	
	public void showToast(String msg){
		ToastUtils.showToast(getContext(), msg);
	}
	
	/**
	 * Unchecked cast: a wrong target type fails with ClassCastException where the result is
	 * assigned, and a missing id gives null.
	 */
	@SuppressWarnings("unchecked")
	protected<T extends View> T getViewById(int resId){
		return (T)findViewById(resId);
	}

}
