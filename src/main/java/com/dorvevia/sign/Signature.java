/*
 * Gathers every touch stroke into one Path drawn with one Paint, so all strokes on a view share a
 * single colour and width. Touch events grow the path and request a redraw, onDraw paints it, and
 * the other methods reset the path or change the paint and redraw.
 */
package com.dorvevia.sign;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * One drawing layer: finger strokes in a single brush colour over a transparent view, so the
 * layers and the background below show through.
 */
public class Signature extends View {
    private static final float STROKE_WIDTH = 5f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public Signature(Context context, AttributeSet attrs, int color) {
        super(context, attrs);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(STROKE_WIDTH);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for the down event keeps the later move and up events arriving; other
        // actions return false and skip the redraw.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    public void clear() {
        path.reset();
        invalidate();
    }

    public void changeBrush(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void changeBrushSize() {
        // Sets a fixed width of 10 rather than doubling the current one, so repeat calls change
        // nothing; strokes already drawn widen too.
        paint.setStrokeWidth(STROKE_WIDTH * 2);
        invalidate();
    }
}
