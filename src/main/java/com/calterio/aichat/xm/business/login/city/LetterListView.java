/*
 * Draws a vertical strip of upper-cased letters and turns touches on it into letter selections.
 * updateLetterList sets the letters and requests a layout, and onMeasure then sizes the view to
 * one text height plus a fixed gap per letter. onDraw walks the same spacing and circles the
 * chosen index. dispatchTouchEvent maps the touch y to an index, updates choose and reports the
 * letter with its centre y; on release it clears the choice and calls OnActionUp.
 */
package com.calterio.aichat.xm.business.login.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;

import app.util.DimenUtils;

import java.util.ArrayList;

public class LetterListView extends View {
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener = null;
	private OnActionUp onActionUp;
	/**
	 * Pixel gap added below each letter. onMeasure, onDraw and calcYCenter all use it, so the
	 * drawn and reported positions agree.
	 */
	private int itemOffsetY = 12;
	private ArrayList<String> letters = null;
	private int length = 0;
	float backgroundSize;
	/**
	 * Index of the highlighted letter, or -1 while nothing is touched.
	 */
	int choose = -1;
	
	Paint paint = new Paint();
	Paint paintBackground = new Paint();
	boolean showBkg = false;
	public LetterListView(Context context) {
		super(context);
		init(context);
	}
    
    public LetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public LetterListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		int nativeHeight = getRealHeight(context);
		// On displays taller than the stored screen height, sizes are scaled by ScreenHeight times
		// Density over the real height instead of converted from dp. For example, 2000 stored,
		// density 3 and a real height of 2200 give a scale of about 2.73 and text of about 32.7px.
		if (nativeHeight > CommonParamsGlobal.ScreenHeight) {
			float scale = (CommonParamsGlobal.ScreenHeight * CommonParamsGlobal.Density) / nativeHeight;
			paint.setTextSize(12f * scale);
			this.backgroundSize = 14f * scale;
		} else {
			paint.setTextSize(DimenUtils.toPx(12f));
			this.backgroundSize = DimenUtils.toPx(14f);
		}
		paint.setColor(Color.parseColor("#FF237BFB"));
		paint.setAntiAlias(true);
		paintBackground.setColor(Color.parseColor("#FFC1DAFF"));
	}

	/**
	 * With y == -1 it rebuilds the baseline of the 1-based i-th letter as i text heights plus i-1
	 * gaps, matching onDraw; for example, textSize 36, gap 12 and i=3 give 132. The baseline is
	 * then moved half the ascent up and half the descent down to reach the glyph's visual middle.
	 */
	private float calcYCenter(int i, float y) {
		float centerY;
		if (y == -1f) {
			y = paint.getTextSize()* i;
			if(i > 1) {
                y += (itemOffsetY * (i-1));
            }
		}

		Paint.FontMetrics fm = paint.getFontMetrics();
		centerY = y - Math.abs(fm.top) / 2 + Math.abs(fm.bottom) / 2;
		return centerY;
	}

	private int getRealHeight(Context context) {
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		//这里注意API的版本是否支持
		display.getRealMetrics(dm); return dm.heightPixels;
	}
	
	@Override    
	public void onDraw(Canvas canvas) {    
		super.onDraw(canvas);
		if (this.length > 0 && letters != null) {
			// Used to center each letter horizontally.
			int width = getMeasuredWidth();

			float y = 0;
			for(int i = 0; i < length; i++){
				String item = letters.get(i).toUpperCase();
				// Left edge that centres the text; width >> 1 halves the width.
				float x = (width >> 1) - (paint.measureText(item) / 2);
				y += paint.getTextSize();
				float centY = calcYCenter(i+1,y);
				if (i == choose) {
					canvas.drawCircle(x+(paint.measureText(item) / 2), centY, backgroundSize / 2, paintBackground);
				}
				canvas.drawText(item, x, y, paint);
				y += this.itemOffsetY;
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (letters == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
		    // Keeps the parent's mode but replaces the size, so 27 letters at 36px text with 12px
		    // gaps measure 27 * 48 = 1296px.
		    int height = (int) ((paint.getTextSize() + this.itemOffsetY)* this.letters.size());
			super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(height,MeasureSpec.getMode(heightMeasureSpec)));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (this.length > 0 && letters != null) {
			final int action = event.getAction();
			final float y = event.getY();
			final int oldChoose = choose;
			// Scales y over the full height, so y=500 in a 1296px view with 27 letters gives index
			// 10. Indices outside 0..length-1 are dropped by the checks below.
			final int index = (int) (y / getHeight() * length);


			switch (action) {
			case MotionEvent.ACTION_DOWN:
				showBkg = true;
				// The choice changes only when the index differs and a listener is set; without a
				// listener, touches never move the highlight.
				if (oldChoose != index && onTouchingLetterChangedListener != null) {
					if (index >= 0 && index < length) {
						choose = index;
						invalidate();
						onTouchingLetterChangedListener.onTouchingLetterChanged(letters.get(index),index,calcYCenter(index+1,-1));
					}
				}

				break;
			case MotionEvent.ACTION_MOVE:
				if (oldChoose != index && onTouchingLetterChangedListener != null) {
					if (index >= 0 && index < length) {
						choose = index;
						invalidate();
						onTouchingLetterChangedListener.onTouchingLetterChanged(letters.get(index),index,calcYCenter(index+1,-1));
					}
				}

				break;
			case MotionEvent.ACTION_UP:
				showBkg = false;
				choose = -1;
				if (onActionUp != null) {
					onActionUp.onActionUp();
				}
				invalidate();

				break;
			}
		}
		// The event is consumed even with no letters, so the strip keeps receiving the rest of the
		// gesture.
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	/**
	 * A null list only zeroes the count, and no relayout is requested for it.
	 */
	public void updateLetterList(ArrayList<String> list){
		this.letters = list;
		if (list != null) {
			this.length = list.size();
		    requestLayout();
		} else {
			this.length = 0;
		}
	}

	public void setLetterColor(@ColorInt int color){
		if (color != paint.getColor()) {
			paint.setColor(color);
			postInvalidate();
		}
	}

	/**
	 * Unlike setLetterColor, nothing is invalidated here, so the new circle colour shows on the
	 * next redraw.
	 */
	public void setPaintBackgroundColor(@ColorInt int color) {
		if (color != paintBackground.getColor()) {
			paintBackground.setColor(color);
		}
	}

	public void setLetterTypeFace(Typeface typeface) {
	   if (paint.getTypeface() != typeface) {
	   	paint.setTypeface(typeface);
	   	requestLayout();
	   }
	}

	public void setOnActionUpListener(OnActionUp onActionUp) {
		this.onActionUp = onActionUp;
	}

    //interface
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String letter, int index, float selectItemCenter);
	}

	public interface OnActionUp {
		void onActionUp();
	}
}
