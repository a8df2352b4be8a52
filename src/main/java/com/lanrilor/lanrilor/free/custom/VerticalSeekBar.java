package com.lanrilor.lanrilor.free.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar drawn and dragged vertically: the bottom is 0 and the top is max.
 */
public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No padding along the bar, so a touch's height maps straight to the progress.
        setPadding(0, getPaddingTop(), 0, getPaddingBottom());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Places the thumb along the height again, so progress set from code shows at once.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // SeekBar reads the distance along the bar from x: the height above the bottom, scaled.
        event.setLocation((getHeight() - event.getY()) * getWidth() / getHeight(), event.getX());
        return super.onTouchEvent(event);
    }
}
