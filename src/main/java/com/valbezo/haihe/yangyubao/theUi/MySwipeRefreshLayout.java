/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it moves more sideways than
 * vertically, so that horizontally scrolling children keep it. Mostly vertical moves still go to
 * the normal pull-to-refresh intercept.
 */
package com.valbezo.haihe.yangyubao.theUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    private float startX;
    private float startY;

    private int limitDistance;
    /**
     * Once set, it stays true until the next DOWN or CANCEL, so every later MOVE in that gesture
     * is left to the children.
     */
    private boolean isDragged = false;

    public MySwipeRefreshLayout(Context context) {
        this(context,null);
    }
    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        limitDistance = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Records the gesture's start point; each MOVE measures its distance from here.
                startX = ev.getX();
                startY = ev.getY();
                isDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // a mostly horizontal move is left to the child views
                if (!isDragged) {
                    float endX = ev.getX();
                    float endY = ev.getY();

                    float distanceX = Math.abs(endX - startX);
                    float distanceY = Math.abs(endY - startY);
                    // Example: start (100,100), move to (130,110). Here dx 30 > dy 10, so the
                    // gesture is horizontal. A tie, or a mostly vertical move, goes to super, and
                    // later MOVEs are checked again.
                    if (distanceX > distanceY ) {
                        isDragged = true;
                        return false;
                    }
                }else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragged = false;
                break;
        }
        // UP and any other action reach here too and use the default intercept logic.
        return super.onInterceptTouchEvent(ev);
    }
}
