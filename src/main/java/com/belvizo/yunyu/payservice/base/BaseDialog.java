/*
 * Base for dialogs that size their window on every start from the screen's pixel size through
 * onSetupDialogFrameSize, with a way to switch the window to full screen.
 */
package com.belvizo.yunyu.payservice.base;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框基类: each dialog gives its window size for the screen's size.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            int[] size = onSetupDialogFrameSize(metrics.widthPixels, metrics.heightPixels);
            // size[0] is the width and size[1] the height, in pixels or a LayoutParams constant;
            // an array shorter than two throws here.
            window.setLayout(size[0], size[1]);
        }
    }

    /**
     * 对话框的宽高
     */
    public abstract int[] onSetupDialogFrameSize(int screenWidth, int screenHeight);

    /**
     * 全屏显示
     */
    public void setFullScreen() {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // This layout holds only until the next onStart, which sets the size from
            // onSetupDialogFrameSize again; the fullscreen flag stays.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }
}
