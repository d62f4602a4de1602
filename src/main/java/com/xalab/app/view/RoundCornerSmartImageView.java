/*
 * Clips every draw to a rounded rectangle the size of the view before SmartImageView paints, so
 * what super.onDraw draws gets rounded corners.
 */
package com.xalab.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.loopj.android.image.SmartImageView;

/**
 * A {@link SmartImageView} drawn with rounded corners.
 */
public class RoundCornerSmartImageView extends SmartImageView {

    private final Path clip = new Path();

    public RoundCornerSmartImageView(Context context) {
        super(context);
    }

    public RoundCornerSmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundCornerSmartImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 8 dp in pixels; for example, a density of 2.0 gives a 16 px radius.
        float radius = 8 * getResources().getDisplayMetrics().density;
        // The one Path is cleared and refilled on each draw, so size changes are picked up without
        // keeping a new Path.
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
