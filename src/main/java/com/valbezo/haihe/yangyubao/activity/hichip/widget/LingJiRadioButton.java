package com.valbezo.haihe.yangyubao.activity.hichip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A button of a LingJiRadioGroup: a layout (an icon and a label) that the group checks, and whose
 * active state a second tap on the checked button turns over.
 */
public class LingJiRadioButton extends LinearLayout {

    private boolean mActiveState;
    private OnCheckedStatusChangeListener mOnCheckedStatusChangeListener;

    public LingJiRadioButton(Context context) {
        this(context, null);
    }

    public LingJiRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LingJiRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnCheckedStatusChangeListener(OnCheckedStatusChangeListener listener) {
        mOnCheckedStatusChangeListener = listener;
    }

    public boolean isActiveState() {
        return mActiveState;
    }

    void setActiveState(boolean activeState) {
        mActiveState = activeState;
        setActivated(activeState);
        if (mOnCheckedStatusChangeListener != null) {
            mOnCheckedStatusChangeListener.onCheckedStatusChangeListener(this, activeState);
        }
    }

    public interface OnCheckedStatusChangeListener {
        void onCheckedStatusChangeListener(LingJiRadioButton btn, boolean activeState);
    }
}
