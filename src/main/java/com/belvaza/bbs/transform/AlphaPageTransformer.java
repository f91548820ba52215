/*
 * Fades ViewPager pages by position: a page fully in view is opaque, and its opacity falls
 * linearly to a minimum alpha as it moves one page width away, then stays at that minimum. Any
 * delegate transformer runs first, through the base class, and then this class fixes scaleX and
 * sets alpha on the same page.
 */
package com.belvaza.bbs.transform;

import android.annotation.TargetApi;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 透明角度的PageTransformer
 */
public class AlphaPageTransformer extends BasePageTransformer {
    private static final float defaultAlpha = 1f; //默认透明度的值,最小值
    /**
     * Minimum alpha, reached at position ±1 and kept beyond it; the default of 1 means pages never
     * fade.
     */
    private float alpha = defaultAlpha;;


	/**
	 * Keeps the base class's default delegate and an alpha of 1.
	 */
	public AlphaPageTransformer() {
		super();
	}

	/**
     * @param alpha 透明度的最小透明度
     */
    public AlphaPageTransformer(float alpha) {
        this(alpha, NonPageTransformer.instance);
    }

    /**
     * @param alpha 透明度的最小透明度
     * @param transformer page切换效果
     */
    public AlphaPageTransformer(float alpha, ViewPager.PageTransformer transformer) {
        super();
        this.alpha = alpha;
        this.delegate = transformer;
    }

    public AlphaPageTransformer(ViewPager.PageTransformer transformer) {
        this(defaultAlpha, transformer);
    }

    @TargetApi(11)
	@Override
    public void applyTransform(View page, float position) {
        page.setScaleX(0.999f);// 固定的微小缩放
        

        if (position < -1){ // [-Infinity,-1)
            page.setAlpha(alpha);
        } else if (position <= 1) { // [-1,1]
            if (position < 0) {
                // Example with alpha 0.6 at position -0.5: 0.6 + 0.4 × 0.5 = 0.8; at position 0
                // both branches give 1.
                page.setAlpha(alpha + ( (1- alpha) * (1 + position))); 
                
             
            } else {
            	page.setAlpha(alpha + ( (1- alpha) * ( 1 - position)));
            }
        } else { // (1,+Infinity]
        	page.setAlpha(alpha);
        }
    }
}
