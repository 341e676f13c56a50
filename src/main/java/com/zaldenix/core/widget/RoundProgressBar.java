/*
 * Draws a grey full ring and, over it, a coloured arc for progress out of max. The arc starts at
 * the top and runs clockwise. The stroke is a tenth of the view's width, and each setter calls
 * invalidate so the ring is drawn again.
 */
package com.zaldenix.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose done part is drawn as an arc over a grey ring.
 */
public class RoundProgressBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int cricleProgressColor = 0xFF00AEFF;
	private int progress;
	private int max = 100;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setCricleProgressColor(int color) {
		cricleProgressColor = color;
		invalidate();
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public void setMax(int max) {
		this.max = max;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// For a 100-pixel-wide view the stroke is 10 and the oval runs from 10 to 90, so the
		// stroke, drawn centred on that line, stays 5 pixels inside the edge.
		float stroke = getWidth() / 10f;
		paint.setStrokeWidth(stroke);
		oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setColor(0xFFCCCCCC);
		canvas.drawArc(oval, 0, 360, false, paint);
		// The arc is skipped when there is nothing done, or when max is 0 or less, so the sweep
		// never divides by zero.
		if (max > 0 && progress > 0) {
			paint.setColor(cricleProgressColor);
			// -90 degrees is twelve o'clock, and the float product avoids integer truncation:
			// progress 25 of max 100 gives a 90-degree sweep.
			canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
		}
	}
}
