/*
 * Keeps an enabled flag and, while disabled, puts a click listener on the layout itself that shows
 * a toast asking the user to wait until control finishes; enabling removes that listener.
 */
package com.valbezo.haihe.yangyubao.theUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.valbezo.haihe.yangyubao.Utils.ToastUtil;

/**
 * 不可用时拦截点击事件并给出提示
 */

public class DisableView extends RelativeLayout {
    private boolean isEnable=true;
    public DisableView(Context context) {
        super(context);
    }

    public DisableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns this for chaining; each disabling call installs a fresh listener in place of the
     * previous one.
     */
    public DisableView setEnable(boolean enable){
        isEnable=enable;
        if (enable){
            setOnClickListener(null);
        }else {
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showToast("正在控制，请等待控制完毕后再操作");
                }
            });
        }
        return this;
    }
}
