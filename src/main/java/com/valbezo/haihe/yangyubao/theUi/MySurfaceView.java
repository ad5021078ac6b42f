/*
 * A SurfaceView showing EZPlayer video that forwards touches to the SDK's CustomTouchListener for
 * pinch zoom and single taps. Zoom changes pass through setPlayScaleUI, which sets the player's
 * display region. mPlayScale records the scale last applied and also decides whether dragging is
 * allowed. setEzPlayer must be called before zoom has any effect, and setScale only after layout.
 */
package com.valbezo.haihe.yangyubao.theUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.valbezo.haihe.yangyubao.Interface.ISurfaceClick;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZPlayer;
import com.videogo.widget.CustomRect;
import com.videogo.widget.CustomTouchListener;

/**
 * 镜头的画面SurfaceView
 */
public class MySurfaceView extends SurfaceView {
    private EZPlayer ezPlayer;
    private ISurfaceClick iSurfaceClick;
    /**
     * Gesture callbacks. Drag, end, zoom and double-click do nothing beyond logging, so only zoom
     * changes and single taps change state.
     */
    private CustomTouchListener customTouchListener = new CustomTouchListener() {
        @Override
        public boolean canDrag(int iOrientation) {
            // Dragging is allowed only while zoomed, that is, while the applied scale is anything
            // but exactly 1.0.
            if (mPlayScale != 1.0f) {

                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onDrag(int iOrientation, float xOffSet, float yOffSet) {
        }

        @Override
        public void onEnd(int iOrientation) {
        }

        @Override
        public void onZoom(float fRelativeScale) {
        }

        @Override
        public boolean canZoom(float scale) {
            return true;
        }

        @Override
        public void onSingleClick() {
            // Taps are ignored until setCanSingleClick(true) and a callback are set, but they are
            // logged either way.
            if (iSurfaceClick != null && canSingleClick) iSurfaceClick.doSingleClick();
            CLog.e(getClass().getName(), "onSingleClick");
        }

        @Override
        public void onDoubleClick(MotionEvent e) {
            CLog.e(getClass().getName(), "onDoubleClick");
        }

        @Override
        public void onZoomChange(float fRelativeScale, CustomRect oRealRect, CustomRect curRect) {
            CLog.e(getClass().getName(), "onZoomChange:" + fRelativeScale);
            // Example: a relative scale of 1.05 is raised to 1.1. A value of 1.0, anything at or
            // below it, and anything at or above 1.1 pass through unchanged.
            float realScale = fRelativeScale;
            if (realScale > 1.0f && realScale < 1.1f) {
                realScale = 1.1f;
            }
            // Without a player nothing is applied and mPlayScale keeps its value.
            if (ezPlayer != null) {
                setPlayScaleUI(realScale, oRealRect, curRect);
            }
        }
    };
    /**
     * Scale last applied to the player's display region; 1.0 means the full, unzoomed picture.
     */
    private float mPlayScale = 1.0f;
    private boolean canSingleClick = false;

    public MySurfaceView(Context context) {
        super(context);
    }

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture listener sees every event first, and normal view handling then runs as
        // usual. setListener also installs the same listener as an OnTouchListener.
        customTouchListener.touch(event);
        return super.onTouchEvent(event);
    }

    public MySurfaceView setEzPlayer(EZPlayer ezPlayer) {
        this.ezPlayer = ezPlayer;
        return this;
    }

    public MySurfaceView setiSurfaceClick(ISurfaceClick iSurfaceClick) {
        this.iSurfaceClick = iSurfaceClick;
        return this;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setListener() {
        setOnTouchListener(customTouchListener);
    }

    /**
     * At scale 1.0 with mPlayScale already 1.0, it returns with no SDK call. Returning to 1.0 from
     * a zoomed state clears the display region. Any other scale sets the region to curRect within
     * oRealRect. When that scale equals mPlayScale, only the region is updated. SDK exceptions are
     * printed and swallowed, and mPlayScale is still updated after a failed call.
     */
    private void setPlayScaleUI(float scale, CustomRect oRealRect, CustomRect curRect) {
        if (scale == 1.0f) {
            if (mPlayScale == scale) {
                return;
            }

            //恢复原大小
            try {
                ezPlayer.setDisplayRegion(false, null, null);
            } catch (BaseException e) {
                e.printStackTrace();
            }

        } else {
            if (mPlayScale == scale) {
                try {
                    ezPlayer.setDisplayRegion(true, oRealRect, curRect);
                } catch (BaseException e) {
                    e.printStackTrace();
                }
                return;
            }
            try {
                ezPlayer.setDisplayRegion(true, oRealRect, curRect);
            } catch (BaseException e) {
                e.printStackTrace();
            }
        }

        mPlayScale = scale;
    }

    /**
     * Passes 4.0 and the rectangle from 0,0 to the view's current width and height. Both are 0
     * before layout, so call this only once the view is measured.
     */
    public void setScale() {
        customTouchListener.setSacaleRect(4.0f, 0, 0, getWidth(), getHeight());
    }

    /**
     * 设置是否可以单击
     */
    public void setCanSingleClick(boolean canSingleClick) {
        // Gates only the onSingleClick callback; other touch handling is unaffected.
        this.canSingleClick = canSingleClick;
    }
}
