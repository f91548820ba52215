/*
 * Clickable span that draws its text in one color and, while marked pressed, can add a background
 * and a second text color; it never underlines.
 */
package com.belvaza.ui.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class ColorClickableSpan extends ClickableSpan {
  
	private int textColor;
	/**
	 * -1 means there is no pressed text color, so the normal text color stays while pressed.
	 */
	private int pressedTextColor = -1;
	private int bgColor;
	private boolean bgEnabled = true;
	private boolean pressed;
	
	public ColorClickableSpan(int textColor,int bgColor){
		this.bgColor = bgColor;
		this.textColor = textColor;
	}
	
	public ColorClickableSpan(int textColor,int pressedTextColor,int bgColor){
		this.bgColor = bgColor;
		this.textColor = textColor;
		this.pressedTextColor = pressedTextColor;
	}
	
	public ColorClickableSpan(int textColor,int pressedTextColor,int bgColor,boolean bgEnabled){
		this.bgColor = bgColor;
		this.bgEnabled = bgEnabled;
		this.textColor = textColor;
		this.pressedTextColor = pressedTextColor;
	}
	
	public ColorClickableSpan(int textColor,int bgColor,boolean bgEnabled){
		this.bgColor = bgColor;
		this.bgEnabled = bgEnabled;
		this.textColor = textColor;
	}
	
	
	public void setPressed(boolean pressedState){
		pressed = pressedState;
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(textColor);
		// The background and pressed color apply only when pressed and bgEnabled are both true.
		// For example, pressed with bgEnabled false draws textColor with no background.
		if(pressed){
			if(bgEnabled){
				ds.bgColor=bgColor;
				if(pressedTextColor!=-1){
					ds.setColor(pressedTextColor);
				}
			}
		}
		ds.setUnderlineText(false);
	}

}
