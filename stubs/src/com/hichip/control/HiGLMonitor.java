// Stand-in for the HiChip camera SDK's live-view surface (com.hichip.control.HiGLMonitor); no video is decoded.
package com.hichip.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows what the camera (HiCamera) hands it: a line describing the current picture, or nothing.
 */
public class HiGLMonitor extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence frame;

    public HiGLMonitor(Context context) {
        this(context, null);
    }

    public HiGLMonitor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HiGLMonitor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.BLACK);
    }

    /** Null clears the picture. */
    public void showFrame(CharSequence frame) {
        this.frame = frame;
        setContentDescription(frame);
        invalidate();
    }

    public CharSequence getFrame() {
        return frame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame != null) {
            canvas.drawText(frame.toString(), paint.getTextSize(), getHeight() / 2f, paint);
        }
    }
}
