package com.valbezo.haihe.yangyubao.theUi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A joystick: a ring with a knob that follows the finger. Each direction covers the quarter of the
 * ring centred on its axis; near the centre the direction is DIRECTION_CENTER.
 */
public class RockerView extends View {

    public enum CallBackMode {
        /** Every move reports the direction. */
        CALL_BACK_MODE_MOVE,
        /** Only a change of direction is reported. */
        CALL_BACK_MODE_STATE_CHANGE
    }

    public enum DirectionMode {
        /** Left, right, up and down, each over 90 degrees around its axis. */
        DIRECTION_4_ROTATE_45
    }

    public enum Direction { DIRECTION_LEFT, DIRECTION_RIGHT, DIRECTION_UP, DIRECTION_DOWN, DIRECTION_CENTER }

    public interface OnShakeListener {
        void onStart();

        void direction(Direction direction);

        void onFinish();
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CallBackMode callBackMode = CallBackMode.CALL_BACK_MODE_MOVE;
    private OnShakeListener listener;
    private Direction last = Direction.DIRECTION_CENTER;
    private float knobX = -1, knobY = -1;

    public RockerView(Context context) {
        this(context, null);
    }

    public RockerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setColor(Color.argb(90, 255, 255, 255));
        knobPaint.setColor(Color.argb(200, 30, 136, 229));
    }

    public void setCallBackMode(CallBackMode mode) {
        callBackMode = mode;
    }

    public void setOnShakeListener(DirectionMode mode, OnShakeListener listener) {
        this.listener = listener;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        canvas.drawCircle(cx, cy, r, ringPaint);
        canvas.drawCircle(knobX < 0 ? cx : knobX, knobY < 0 ? cy : knobY, r / 3, knobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last = Direction.DIRECTION_CENTER;
                if (listener != null) listener.onStart();
                move(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                move(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                knobX = knobY = -1;
                invalidate();
                if (listener != null) listener.onFinish();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void move(float x, float y) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = radius();
        float dx = x - cx, dy = y - cy;
        double d = Math.hypot(dx, dy);
        float limit = r * 2 / 3;
        if (d > limit) {
            dx = (float) (dx * limit / d);
            dy = (float) (dy * limit / d);
        }
        knobX = cx + dx;
        knobY = cy + dy;
        invalidate();
        Direction now;
        if (d < r / 4) {
            now = Direction.DIRECTION_CENTER;
        } else if (Math.abs(dx) >= Math.abs(dy)) {
            now = dx < 0 ? Direction.DIRECTION_LEFT : Direction.DIRECTION_RIGHT;
        } else {
            now = dy < 0 ? Direction.DIRECTION_UP : Direction.DIRECTION_DOWN;
        }
        if (listener != null && (callBackMode == CallBackMode.CALL_BACK_MODE_MOVE || now != last)) {
            listener.direction(now);
        }
        last = now;
    }
}
