/*
 * Text view that reports a press and its release to an ITouchCallback: onTouch when the finger
 * goes down and onCancel when it lifts, with a log line for each.
 */
package com.valbezo.haihe.yangyubao.theUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.valbezo.haihe.yangyubao.Interface.ITouchCallback;
import com.valbezo.haihe.yangyubao.Utils.CLog;

public class TouchControlView extends AppCompatTextView {
    private ITouchCallback iTouchCallback;

    public TouchControlView(Context context) {
        this(context, null);
    }

    public TouchControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Always returns true without calling super, so the view receives the whole gesture but its
     * normal click handling never runs. Moves and cancels are consumed with no callback.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                CLog.e(getClass().getName(),"按下");
                if (iTouchCallback!=null)
                    iTouchCallback.onTouch();
                break;
            case MotionEvent.ACTION_UP:
                if (iTouchCallback!=null)
                    iTouchCallback.onCancel();
                CLog.e(getClass().getName(),"抬起");
                break;
        }

        return true;
    }
    /**
     * Returns this for chaining; with null, the log lines still run but no callback fires.
     */
    public TouchControlView setiTouchCallback(ITouchCallback iTouchCallback){
        this.iTouchCallback=iTouchCallback;
        return this;
    }
}
