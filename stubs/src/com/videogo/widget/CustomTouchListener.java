// Stand-in for the EZVIZ Open SDK (camera SDK): turns touches on a video view into taps, drags and pinch zoom.
package com.videogo.widget;

import android.view.MotionEvent;
import android.view.View;

public abstract class CustomTouchListener implements View.OnTouchListener {
    private static final long TAP_MS = 300;
    private float maxScale = 1f;
    private int left, top, right, bottom;
    private float scale = 1f;
    private float startSpan;
    private float startScale;
    private float lastX, lastY;
    private long downAt;
    private long lastTapAt;
    private boolean moved;

    public abstract boolean canDrag(int orientation);

    public abstract void onDrag(int orientation, float xOffset, float yOffset);

    public abstract void onEnd(int orientation);

    public abstract void onZoom(float scale);

    public abstract boolean canZoom(float scale);

    public abstract void onSingleClick();

    public abstract void onDoubleClick(MotionEvent e);

    public abstract void onZoomChange(float scale, CustomRect original, CustomRect current);

    public void setSacaleRect(float maxScale, int left, int top, int right, int bottom) {
        this.maxScale = maxScale;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return touch(event);
    }

    public boolean touch(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downAt = e.getEventTime();
                lastX = e.getX();
                lastY = e.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(e);
                startScale = scale;
                moved = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (e.getPointerCount() > 1 && startSpan > 0) {
                    float s = Math.max(1f, Math.min(maxScale, startScale * span(e) / startSpan));
                    if (canZoom(s)) {
                        scale = s;
                        onZoom(s);
                        float w = (right - left) / s, h = (bottom - top) / s;
                        float cx = (left + right) / 2f, cy = (top + bottom) / 2f;
                        onZoomChange(s, new CustomRect(left, top, right, bottom), new CustomRect(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2));
                    }
                } else if (Math.abs(e.getX() - lastX) + Math.abs(e.getY() - lastY) > 10 && canDrag(0)) {
                    moved = true;
                    onDrag(0, e.getX() - lastX, e.getY() - lastY);
                    lastX = e.getX();
                    lastY = e.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    onEnd(0);
                } else if (e.getEventTime() - downAt < TAP_MS) {
                    if (e.getEventTime() - lastTapAt < TAP_MS) {
                        onDoubleClick(e);
                        lastTapAt = 0;
                    } else {
                        onSingleClick();
                        lastTapAt = e.getEventTime();
                    }
                }
                break;
        }
        return true;
    }

    private static float span(MotionEvent e) {
        float dx = e.getX(0) - e.getX(1), dy = e.getY(0) - e.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
