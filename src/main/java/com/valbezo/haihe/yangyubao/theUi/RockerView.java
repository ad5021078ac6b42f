/*
 * Draws a grey disc filling the smaller side, with a blue knob a third of its radius. onTouchEvent
 * calls onStart on a press and sends the press and each drag to move. On release or cancel it
 * recentres the knob, resets the last direction and calls onFinish. move clamps the knob, picks a
 * direction and reports it as the callback mode allows.
 */
package com.valbezo.haihe.yangyubao.theUi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A joystick: a knob dragged inside a circle. It reports the start and end of a drag and the
 * direction the knob points to (the centre when it stays near the middle).
 */
public class RockerView extends View {

    public enum CallBackMode {
        /** direction() on every move. */
        CALL_BACK_MODE_MOVE,
        /** direction() only when the direction changes. */
        CALL_BACK_MODE_STATE_CHANGE
    }

    public enum DirectionMode {
        /** Four directions, each the quarter of the circle around one axis. */
        DIRECTION_4_ROTATE_45
    }

    public enum Direction {
        DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN, DIRECTION_CENTER
    }

    public interface OnShakeListener {
        void onStart();

        void direction(Direction direction);

        void onFinish();
    }

    private final Paint mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mKnobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CallBackMode mCallBackMode = CallBackMode.CALL_BACK_MODE_MOVE;
    private OnShakeListener mOnShakeListener;
    /**
     * Starts at the centre and goes back to it on release, so in state-change mode a press that
     * stays near the middle reports no direction.
     */
    private Direction mLastDirection = Direction.DIRECTION_CENTER;
    private float mKnobX;
    private float mKnobY;

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAreaPaint.setColor(Color.parseColor("#80BDBDBD"));
        mKnobPaint.setColor(Color.parseColor("#1E88E5"));
    }

    public void setCallBackMode(CallBackMode mode) {
        mCallBackMode = mode;
    }

    public void setOnShakeListener(DirectionMode directionMode, OnShakeListener listener) {
        mOnShakeListener = listener;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius(), mAreaPaint);
        canvas.drawCircle(cx + mKnobX, cy + mKnobY, radius() / 3f, mKnobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event so the drag after the press keeps coming here. Other
        // actions, such as a second finger going down, fall through unhandled.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mOnShakeListener != null) {
                    mOnShakeListener.onStart();
                }
                move(event);
                break;
            case MotionEvent.ACTION_MOVE:
                move(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mKnobX = 0;
                mKnobY = 0;
                mLastDirection = Direction.DIRECTION_CENTER;
                invalidate();
                if (mOnShakeListener != null) {
                    mOnShakeListener.onFinish();
                }
                break;
        }
        return true;
    }

    private void move(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        double distance = Math.hypot(dx, dy);
        // The knob may go at most two thirds of the radius out, so the knob, of radius one third,
        // just reaches the disc edge.
        float max = radius() * 2 / 3f;
        if (distance > max) {
            // Scales both axes by one factor to keep the angle: with radius 100, a touch 200 px
            // right of centre puts the knob at (66.7, 0).
            dx *= max / distance;
            dy *= max / distance;
        }
        mKnobX = dx;
        mKnobY = dy;
        invalidate();
        Direction direction;
        // Uses the unclamped distance: within a third of the radius, 33.3 px for radius 100, the
        // result is the centre.
        if (distance < radius() / 3f) {
            direction = Direction.DIRECTION_CENTER;
        } else if (Math.abs(dx) >= Math.abs(dy)) {
            direction = dx > 0 ? Direction.DIRECTION_RIGHT : Direction.DIRECTION_LEFT;
        } else {
            direction = dy > 0 ? Direction.DIRECTION_DOWN : Direction.DIRECTION_UP;
        }
        if (mCallBackMode == CallBackMode.CALL_BACK_MODE_STATE_CHANGE && direction == mLastDirection) {
            return;
        }
        mLastDirection = direction;
        if (mOnShakeListener != null) {
            mOnShakeListener.direction(direction);
        }
    }
}
