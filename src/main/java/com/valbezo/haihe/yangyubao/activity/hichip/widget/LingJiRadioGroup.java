/*
 * Wires each direct LingJiRadioButton child to one click handler that keeps a single checked
 * button. A tap on an unchecked button deselects and deactivates the old one, then selects,
 * activates and reports the new one. A tap on the checked button asks the double-check listener
 * and, if the listener agrees, flips that button's active state.
 */
package com.valbezo.haihe.yangyubao.activity.hichip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Holds LingJiRadioButtons, one of them checked at a time. A tap on another button checks it
 * (active); a tap on the checked button is a double check, which turns its active state over when
 * the listener accepts it.
 */
public class LingJiRadioGroup extends LinearLayout {

    /**
     * Null until the first tap, so the first tap only checks a button.
     */
    private LingJiRadioButton mChecked;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private OnDoubleCheckListener mOnDoubleCheckListener;

    public LingJiRadioGroup(Context context) {
        this(context, null);
    }

    public LingJiRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LingJiRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof LingJiRadioButton) {
            // Only direct children reach onViewAdded, and this listener replaces any click
            // listener the button had.
            child.setOnClickListener(v -> onButtonClick((LingJiRadioButton) v));
        }
    }

    private void onButtonClick(LingJiRadioButton button) {
        if (button == mChecked) {
            // Without a double-check listener, a second tap does nothing; onDoubleCheckFinish
            // receives the state after the flip.
            if (mOnDoubleCheckListener != null && mOnDoubleCheckListener.onDoubleCheck(this, button)) {
                button.setActiveState(!button.isActiveState());
                mOnDoubleCheckListener.onDoubleCheckFinish(this, button, button.isActiveState());
            }
            return;
        }
        if (mChecked != null) {
            mChecked.setSelected(false);
            // Each setActiveState call also fires that button's own status listener: false for the
            // old button, then true for the new one.
            mChecked.setActiveState(false);
        }
        mChecked = button;
        button.setSelected(true);
        button.setActiveState(true);
        if (mOnCheckedChangeListener != null) {
            // The activeState argument is always true here.
            mOnCheckedChangeListener.onCheckedChanged(this, button, true);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public void setOnDoubleCheckListener(OnDoubleCheckListener listener) {
        mOnDoubleCheckListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(LingJiRadioGroup group, LingJiRadioButton button, boolean activeState);
    }

    public interface OnDoubleCheckListener {
        boolean onDoubleCheck(LingJiRadioGroup group, LingJiRadioButton button);

        void onDoubleCheckFinish(LingJiRadioGroup group, LingJiRadioButton button, boolean activeState);
    }
}
