/*
 * TextView that shrinks its text to fit its content width and line limit. Each instance owns a
 * TextSizeHelper built from the XML attributes. The helper listens for text and layout changes;
 * each of those, or any change of minimum, maximum, precision or line limit, runs autoFit. autoFit
 * binary-searches a size between 0 and the maximum with its own TextPaint and applies it, raised
 * to the minimum if lower. The setTextSize and line overrides feed the helper, whose adjusting
 * flag keeps its own size changes from counting as the caller's original size.
 */
package com.belvaza.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.drarara.mobile.ncp.R;

public class AutoSizeTextView extends TextView {
	/**
	 * Null until initTextSizeHelper runs after the superclass constructor, which is why the
	 * overrides below check it.
	 */
	private TextSizeHelper textSizeHelper;

	public AutoSizeTextView(Context context) {
        super(context);
        initTextSizeHelper(context, null, 0);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextSizeHelper(context, attrs, 0);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
        initTextSizeHelper(context, attrs, defStyle);
    }

	private void initTextSizeHelper(Context context, AttributeSet attrs, int defStyleAttr) {
		textSizeHelper = TextSizeHelper.create(this, attrs, defStyleAttr);
	}
	
    public TextSizeHelper getTextSizeHelper(){
    	return textSizeHelper;
    }
	
	public void setMaxTextSizeSp(float maxTextSizeSp) {
		textSizeHelper.setMaxTextSizeSp(maxTextSizeSp);
	}
	
	public void setMinTextSizeSp(int sp) {
		textSizeHelper.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
	}
	
    public void setMaxTextSize(int unit, float size) {
    	textSizeHelper.setMaxTextSize(unit, size);
    }
    
    public void setAutoSizeEnabled(boolean enabled){
    	textSizeHelper.setEnabled(enabled);
    }
    
    public void setPrecision(float precision){
    	textSizeHelper.setPrecision(precision);
    }
    
    public void setMinTextSize(int unit, float size) {
    	textSizeHelper.setMinTextSize(unit, size);
    }
    
    public boolean isAutoSizeEnabled(){
    	return textSizeHelper.isEnabled();
    }
    
	public void enableAutoSize() {
		this.setAutoSizeEnabled(true);
	}

	public float getMaxTextSize() {
		return textSizeHelper.getMaxTextSize();
	}

	public float getMinTextSize() {
		return textSizeHelper.getMinTextSize();
	}
	
	public float getPrecision(){
		return textSizeHelper.getPrecision();
	}
	
	/**
	 * A line count set later becomes the helper's line limit and triggers a refit. Before the
	 * helper exists only TextView keeps the value, and the helper reads it back through
	 * getMaxLines when created.
	 */
	@Override public void setLines(int lines) {
		super.setLines(lines);
        if (textSizeHelper != null){
        	textSizeHelper.setMaxLines2(lines);
        }
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        if (textSizeHelper != null){
        	textSizeHelper.setMaxLines2(maxlines);
        }
    }
    
    /**
     * Records a caller's size as the original one, which setEnabled(false) restores. It neither
     * changes the maximum nor refits, so the next refit sizes from the maximum again.
     */
    @Override
    public void setTextSize(int unit, float size) {
    	super.setTextSize(unit, size);
    	if(textSizeHelper != null) {
    		textSizeHelper.setOriginalTextSize(unit, size);
    	}
    }
    
	/**
	 * Holds the fitting settings for one TextView, with every size kept in pixels. It starts
	 * disabled, so create's setEnabled(true) attaches the text and layout listeners and runs the
	 * first fit.
	 */
	public static class TextSizeHelper {
		/**
		 * Default lower limit in sp, converted to pixels in the constructor.
		 */
		private final static int DEFAULT_MIN_SP = 8;
		//default precision
		private final static float DEFAULT_PRECISION = 0.5f;
		
		//the precision for calculate text size
		private float precision;
		//the max text size set by the user.
		private float maxTextSize;
		//the text size that user has set
		private float originalTextSize;
		//determine the helper is enabled or not.
		private boolean enabled;
		//the max lines that user set.
		private int maxLines;
		//the min text size must to set on text view.
		private float minTextSize;
		//internal text view.
		private TextView textView;
		//internal paint object that be used to calculate text size.
		private TextPaint paint;
		//internal boolean value that is used to judge widget is adjusting.
		private boolean adjusting;
		//internal text change watcher.
		private TextWatcher textWatcher = new TextChangeWatcher();
		//internal layout change listener
		private View.OnLayoutChangeListener layoutListener = new LayoutChangeListener();
		
		// Binary search for the largest text size that fits the target width and line count
		private static float findFittingSize(CharSequence text, TextPaint paint,
	            float targetWidth, int maxLines, float low, float high,
	            float precision, DisplayMetrics metrics) {
	        // Binary search step: it measures the midpoint of [low, high] in pixels
	        // (COMPLEX_UNIT_PX leaves the value unchanged) and recurses into the half that should
	        // hold the answer. The interval halves each call; with high 40 it goes 40, 20, 10, 5,
	        // 2.5, 1.25, 0.625, 0.3125. With precision 0.5, a check in the too-many-lines or
	        // equal-lines branch then returns low, erring toward the smaller size.
	        float mid = (low + high) / 2.0f;
	        int lineCount = 1;
	        StaticLayout layout = null;

	        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mid, metrics));

	        // For a single line the count stays 1, so the equal-count branch runs and the text's
	        // full width decides. Otherwise a StaticLayout wraps the text at the target width.
	        if (maxLines != 1) {
	            layout = new StaticLayout(text, paint, (int)targetWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
	            lineCount = layout.getLineCount();
	        }

	        if (lineCount > maxLines) {
	            if (high - low < precision) {
	                return low;
	            }

	            return findFittingSize(text, paint, targetWidth, maxLines, low, mid, precision, metrics);
	        } else if (lineCount < maxLines) {
	            return findFittingSize(text, paint, targetWidth, maxLines, mid, high, precision, metrics);
	        } else {
	            // With the line count matched, the widest line decides: wider than the target
	            // shrinks, narrower grows, and exactly equal returns mid.
	            float maxLineWidth = 0;

	            if (maxLines == 1) {
	                maxLineWidth = paint.measureText(text, 0, text.length());
	            } else {
	                for (int i = 0; i < lineCount; i++) {
	                    if (layout.getLineWidth(i) > maxLineWidth) {
	                        maxLineWidth = layout.getLineWidth(i);
	                    }
	                }
	            }

	            if (high - low < precision) {
	                return low;
	            } else if (maxLineWidth > targetWidth) {
	                return findFittingSize(text, paint, targetWidth, maxLines, low, mid, precision, metrics);
	            } else if (maxLineWidth < targetWidth) {
	                return findFittingSize(text, paint, targetWidth, maxLines, mid, high, precision, metrics);
	            } else {
	                return mid;
	            }
	        }
	    }
		
		/**
		 * Sets the shared paint to size and counts the wrapped lines at the given width; the paint
		 * keeps that size afterwards.
		 */
		private static int countLines(CharSequence text, TextPaint paint, float size,
	            float width, DisplayMetrics metrics) {
	        // Setup the TextPaint with the supplied text size
	        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, metrics));

	        // Measure using a static layout
	        StaticLayout layout = new StaticLayout(text, paint, (int)width,
	                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
	        return layout.getLineCount();
	    }
		
		/**
		 * maxTextSize starts at the view's current size, so fitted sizes stay at or below it
		 * unless the minimum is higher or setMaxTextSize changes it.
		 */
		private TextSizeHelper(TextView textView) {
			DisplayMetrics displayMetrics = textView.getContext().getResources().getDisplayMetrics();
			this.textView = textView;
			paint = new TextPaint();
			setOriginalTextSize(textView.getTextSize());
			//get maxlines by input text view.
			maxLines = getInitialMaxLines(textView);
			// 8 sp in pixels; at a scaled density of 2 this is 16 px.
			minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_MIN_SP, displayMetrics);
			maxTextSize = originalTextSize;
			precision = DEFAULT_PRECISION;
		}
		
		/**create a helper by text view*/
		public static TextSizeHelper create(TextView textView){
			return create(textView, null, 0);
		}
		
		/**create a helper by text view and the attribute set*/
		public static TextSizeHelper create(TextView textView, AttributeSet attributeSet){
			return create(textView, attributeSet, 0);
		}
		
		/**create a helper by text view and the attribute set and style*/
		public static TextSizeHelper create(TextView textView, AttributeSet attributeSet, int defStyleAttr){
			// Reads the AutofitTextView styleable by position: index 0 as the enabled flag, 1 as
			// the minimum size in pixels and 2 as the precision. Missing entries keep the
			// defaults, and enabled defaults to true.
			TextSizeHelper helper = new TextSizeHelper(textView);
			
			boolean enabled = true;
			
			if(attributeSet != null){
				Context context = textView.getContext();
				// Truncated to whole pixels to serve as the default for getDimensionPixelSize.
				int minTextSize = (int)helper.getMinTextSize();
				float precision = helper.getPrecision();
				TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AutofitTextView, defStyleAttr, 0);
				enabled = typedArray.getBoolean(0, true);
				minTextSize = typedArray.getDimensionPixelSize(1, minTextSize);
				precision = typedArray.getFloat(2, precision);
				typedArray.recycle();
				// These setters refit at once. When called from a constructor the view has no
				// width yet, so autoSize changes nothing.
				helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize).setPrecision(precision);
			}
			
			return helper.setEnabled(enabled);
		}

	    /**
	     * Callback for when the text size changes
	     */
	    private void onTextSizeChanged(float newSize, float oldSize) {
	    }
		
	    // Shrinks the text size of the text view so its text fits the available width and line count
	    private static void autoSize(TextView textView, TextPaint paint, float minTextSize,
	            float maxTextSize, int maxLines, float precision) {
	        // A limit of -1 from getInitialMaxLines and Integer.MAX_VALUE both leave the size
	        // untouched.
	        if(maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
	            // Will not be able to figure out the right text size in this case
	            return;
	        }
	
	        // Fits against the content width; before layout this is 0 or less and nothing is
	        // changed.
	        int targetWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
	
	        if(targetWidth > 0) {
	            final Context context = textView.getContext();
	            final Resources r = context == null ? Resources.getSystem() : context.getResources();
	            DisplayMetrics displayMetrics = r.getDisplayMetrics();
	            CharSequence text = textView.getText();
	            // Measures the text as displayed, after the view's transformation method, rather
	            // than the raw text.
	            TransformationMethod mTransformationMethod = textView.getTransformationMethod();
	
	            if (mTransformationMethod != null) {
	                text = mTransformationMethod.getTransformation(text, textView);
	            }
	
	            // Copies typeface and other settings from the view's paint into the helper's own
	            // paint, so measuring leaves the view's paint alone.
	            paint.set(textView.getPaint());
	            paint.setTextSize(maxTextSize);
	
	            // Searches only when the maximum overflows: for one line when the text is wider
	            // than the target, or when it wraps to more lines than allowed. If it fits, the
	            // maximum itself is applied.
	            if ((maxLines == 1 && paint.measureText(text, 0, text.length()) > targetWidth)
	                        || countLines(text, paint, maxTextSize, targetWidth, displayMetrics) > maxLines) {
	                maxTextSize = findFittingSize(text, paint, targetWidth,
	                        maxLines, 0.0f, maxTextSize, precision, displayMetrics);
	            }
	
	            // Clamps to the minimum: a fitted 10 px with a 16 px minimum sets 16 px, and the
	            // text may then exceed the width.
	            if (!(maxTextSize < minTextSize)) {
	                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize);
	            } else {
	                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
	            }
	        }
	    }

	    /**
	     * Set the lower text size limit and invalidate the view
	     */
	    private void setMinTextSize(final float minTextSize) {
	        // An unchanged value skips the refit.
	        if(minTextSize != this.minTextSize) {
	            this.minTextSize = minTextSize;
	            autoFit();
	        }
	    }
	    
	    private void setMaxTextSize(float maxTextSize) {
	    	if(maxTextSize != this.maxTextSize){
	    		this.maxTextSize = maxTextSize;
	    		autoFit();
	    	}
	    }
	    
	    /**
	     * Does not check enabled, so setter-driven refits also run on a disabled helper. adjusting
	     * stays true while autoSize calls textView.setTextSize, so the override's
	     * setOriginalTextSize ignores the helper's own size.
	     */
	    private void autoFit(){
	    	final float oldSize = textView.getTextSize();
        	adjusting = true;
            autoSize(textView, paint, minTextSize, maxTextSize, maxLines, precision);
            adjusting = false;
            float newSize = textView.getTextSize();
            if (newSize != oldSize) {
            	onTextSizeChanged(newSize, oldSize);
            }
	    }
	    
	    private void setOriginalTextSize(float size){
	    	if (originalTextSize != size) {
	            originalTextSize = size;
	        }
	    }
	    
	    /**
	     * A single-line transformation means one line, and on API 16 and later the view's max
	     * lines are read. Earlier levels give -1, which disables fitting until setLines or
	     * setMaxLines sets a limit.
	     */
	    private static int getInitialMaxLines(TextView textView) {
	        int maxLines = -1;
	        TransformationMethod mTransformationMethod = textView.getTransformationMethod();
	
	        if (mTransformationMethod != null
	                && mTransformationMethod instanceof SingleLineTransformationMethod) {
	            maxLines = 1;
	        } else if (Build.VERSION.SDK_INT >= 16) {
	            maxLines = textView.getMaxLines();
	        }
	
	        return maxLines;
	    }

	    private class TextChangeWatcher implements TextWatcher{
			public void beforeTextChanged(CharSequence s, int start, int count, int after){
				
			}

			/**
			 * Each text edit refits during the change, before afterTextChanged.
			 */
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				autoFit();
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
	    }
	    
	    private class LayoutChangeListener implements View.OnLayoutChangeListener{

			@Override
			public void onLayoutChange(View view, int left, int top, int right, int bottom,
					int oldLeft, int oldTop, int oldRight, int oldBottom) {
				// Every layout pass, including one caused by a new width, refits against the
				// current content width.
				autoFit();		
			}
	    }
	    
	    public TextSizeHelper setPrecision(float precision){
	    	if(this.precision != precision){
	    		this.precision = precision;
	    		autoFit();
	    	}
	    	return this;
	    }
	    
	    /**
	     * Set the lower text size limit and invalidate the view
	     * @param unit
	     * @param size
	     */
	    public TextSizeHelper setMinTextSize(int unit, float size) {
	        // Converts from the given unit to pixels with the view's resources, or with the system
	        // ones when the view has no context.
	        final Context context = this.textView.getContext();
			final Resources r = context == null ? Resources.getSystem() : context.getResources();
	        setMinTextSize(TypedValue.applyDimension(unit, size,
	                r.getDisplayMetrics()));
	        
	        return this;
	    }
	    
	    /**
	     * Repeating the current state does nothing. Enabling attaches both listeners and fits at
	     * once; disabling detaches them and restores originalTextSize in pixels.
	     */
	    public TextSizeHelper setEnabled(boolean enabled){
	    	if(this.enabled != enabled){
	    		this.enabled = enabled;
	    		if(enabled) {
	    			textView.addTextChangedListener(textWatcher);
	    	        textView.addOnLayoutChangeListener(layoutListener);
	    	        autoFit();
	    		}else{
	    			textView.removeTextChangedListener(textWatcher);
	    	        textView.removeOnLayoutChangeListener(layoutListener);
	    	        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
	    		}
	    	}
	    	return this;
	    }
	    
	    public float getMinTextSize(){
	    	return minTextSize;
	    }

	    /**
	     * Set the lower text size limit and invalidate the view
	     * @param minTextSize
	     */
	    public TextSizeHelper setMinTextSizeSp(float minTextSize) {
	    	return setMinTextSize(TypedValue.COMPLEX_UNIT_SP, minTextSize);
	    }
	    
	    public TextSizeHelper setMaxTextSize(int unit, float size){
	    	Context context = textView.getContext();
	        final Resources r = context == null ? Resources.getSystem() : context.getResources();
	        setMaxTextSize(TypedValue.applyDimension(unit, size, r.getDisplayMetrics()));
	        
	        return this;
	    }
	    
	    public float getMaxTextSize(){
	    	return maxTextSize;
	    }
	    
	    public TextSizeHelper setMaxTextSizeSp(float maxTextSizeSp){
	    	return setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, maxTextSizeSp);
	    }
	    
	    /**
	     * set text size internal
	     * @param size text size in the given unit
	     */
	    public void setOriginalTextSize(int unit, final float size) {
	        // Ignored while autoFit applies its own size, so only outside calls change the size
	        // restored on disable.
	        if(!adjusting) {
	        	final Context context = textView.getContext();
	            final Resources r = context == null ? Resources.getSystem() : context.getResources();
	            setOriginalTextSize(TypedValue.applyDimension(unit, size,
	                    r.getDisplayMetrics()));
	        }
	    }
	    
	    /**
	     * Get the maximum number of lines displayed in this text view.
	     */
	    public int getMaxLines(){
	    	return maxLines;
	    }
	    
	    public void setOriginalTextSizeSp(float originalTextSize){
	    	setOriginalTextSize(TypedValue.COMPLEX_UNIT_SP, originalTextSize);
	    }

	    /**
	     * An unchanged value skips the refit; AutoSizeTextView calls this from setLines and
	     * setMaxLines.
	     */
	    public TextSizeHelper setMaxLines2(int maxLines) {
	        if(this.maxLines != maxLines) {
	            this.maxLines = maxLines;
	            autoFit();
	        }
	        return this;
	    }
	    
	    public boolean isEnabled(){
	    	return enabled;
	    }
	    
	    public float getOriginalTextSize() {
			return originalTextSize;
		}
	    
	    /**
	     * Get the precision used when searching for the fitting text size
	     */
	    public float getPrecision() {
	        return precision;
	    }
	}
}
