/*
 * Draws its text at an x that moves left by half a pixel each frame, from just past the right edge
 * until the text is fully off the left, then starts over. init must run after the text and layout
 * are set. startScroll then keeps onDraw invalidating itself on every frame.
 */
package com.dorvemex.salary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A one-line TextView whose text runs sideways from the right edge of the screen to the left,
 * then starts again.
 */
public class AutoScrollTextView extends TextView {

	private float textLength = 0f;
	private float viewWidth = 0f;
	private float step = 0f;
	private float y = 0f;
	private boolean isStarting = false;
	private Paint paint = null;
	private String text = "";

	public AutoScrollTextView(Context context) {
		super(context);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// 以屏幕宽度为滚动范围，读出要滚动的文字
	public void init(WindowManager windowManager) {
		paint = getPaint();
		text = getText().toString();
		textLength = paint.measureText(text);
		viewWidth = getWidth();
		if (viewWidth == 0 && windowManager != null) {
			viewWidth = windowManager.getDefaultDisplay().getWidth();
		}
		step = textLength;
		y = getTextSize() + getPaddingTop();
	}

	public void startScroll() {
		isStarting = true;
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Before init, paint is null and the view draws as a plain TextView.
		if (paint == null) {
			super.onDraw(canvas);
			return;
		}
		canvas.drawText(text, viewWidth + textLength - step, y, paint);
		if (!isStarting) {
			return;
		}
		step += 0.5f;
		// With viewWidth 480 and textLength 100, step starts at 100, so x is 480. Once step passes
		// 680, x is below -100 and step resets, giving a cycle of 1160 frames.
		if (step > viewWidth + textLength * 2) {
			step = textLength;
		}
		invalidate();
	}
}
