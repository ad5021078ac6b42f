/*
 * Image view that turns a press into a pair of ITouchCallback calls: onTouch when the finger goes
 * down, and onCancel when it lifts or the gesture is cancelled. Each event is logged.
 */
package com.valbezo.haihe.yangyubao.theUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.valbezo.haihe.yangyubao.Interface.ITouchCallback;
import com.valbezo.haihe.yangyubao.Utils.CLog;

public class TouchToControlVideoImageView extends AppCompatImageView {
    private ITouchCallback iTouchCallback;

    /**
     * True between a delivered onTouch and its matching onCancel. It keeps the calls paired, so
     * onCancel never fires without an earlier onTouch and a second down does not repeat onTouch.
     */
    private boolean isTouching=false;
    public TouchToControlVideoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TouchToControlVideoImageView(Context context) {
        this(context,null);
    }

    public TouchToControlVideoImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public TouchToControlVideoImageView setiTouchCallback(ITouchCallback iTouchCallback){
        this.iTouchCallback=iTouchCallback;
        return this;
    }

    public ITouchCallback getiTouchCallback() {
        return iTouchCallback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case  MotionEvent.ACTION_DOWN:
                CLog.e(getClass().getName(),"按下");
                if (iTouchCallback!=null&&!isTouching) {
                    iTouchCallback.onTouch();
                    isTouching=true;
                }
                break;
            case  MotionEvent.ACTION_UP:
            // A cancel, as when a parent takes over the gesture, ends the press the same way as
            // lifting the finger.
            case  MotionEvent.ACTION_CANCEL:
                if (iTouchCallback!=null&&isTouching) {
                    iTouchCallback.onCancel();
                    isTouching=false;
                }
                CLog.e(getClass().getName(),"抬起");
                break;
        }
        return true;
    }
}
