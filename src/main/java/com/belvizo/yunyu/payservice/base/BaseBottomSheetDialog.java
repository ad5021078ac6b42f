/*
 * Base for dialogs whose subclass inflates the content in onCreateContentView; the window is
 * bottom-aligned, full screen width and as tall as its content unless a subclass returns another
 * size.
 */
package com.belvizo.yunyu.payservice.base;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.belvizo.yunyu.payservice.R;

/**
 * 底部弹出对话框基类: the content sits at the bottom of the screen.
 */
public abstract class BaseBottomSheetDialog extends Dialog {
    private final View vContentView;

    public BaseBottomSheetDialog(Context context) {
        super(context, R.style.TransparentDialog);
        // Serves only as the parent argument for inflation, so the inflated root's layout params
        // resolve; this class never adds it to the window.
        FrameLayout parent = new FrameLayout(context);
        // Called from the constructor, so an override runs before the subclass's own field
        // initializers and cannot rely on those fields.
        vContentView = onCreateContentView(LayoutInflater.from(context), parent);
        setContentView(vContentView);
        onBindView();
    }

    public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup parent);

    public void onBindView() {
    }

    public View getContentView() {
        return vContentView;
    }

    public int[] onSetupDialogFrameSize(int screenWidth, int screenHeight) {
        return new int[]{screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT};
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            int[] size = onSetupDialogFrameSize(metrics.widthPixels, metrics.heightPixels);
            // Applied on each start, e.g. on a 1080-pixel-wide screen the window gets width 1080
            // and WRAP_CONTENT height.
            window.setLayout(size[0], size[1]);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}
