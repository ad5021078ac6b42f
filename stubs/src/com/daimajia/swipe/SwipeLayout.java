// Stand-in for AndroidSwipeLayout (com.daimajia.swipe): a row whose top view slides aside to show the views below it.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The last child is the surface, the first the bottom view. A horizontal drag moves the surface
 * by up to the bottom view's width; letting go past half of it leaves the row open, else closed.
 * PullOut moves the bottom view with the surface, LayDown leaves it in place.
 */
public class SwipeLayout extends FrameLayout {
    public enum ShowMode {LayDown, PullOut}

    private ShowMode showMode = ShowMode.PullOut;
    private float downX;
    private float startOffset;
    private float offset;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        layoutOffset();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            startOffset = offset;
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startOffset = offset;
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = Math.max(-bottomWidth(), Math.min(0, startOffset + ev.getX() - downX));
                layoutOffset();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = offset < -bottomWidth() / 2f ? -bottomWidth() : 0;
                layoutOffset();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private int bottomWidth() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    private void layoutOffset() {
        if (getChildCount() < 2) {
            return;
        }
        View surface = getChildAt(getChildCount() - 1);
        View bottom = getChildAt(0);
        surface.setTranslationX(offset);
        bottom.setTranslationX(showMode == ShowMode.PullOut ? bottomWidth() + offset : 0);
    }
}
