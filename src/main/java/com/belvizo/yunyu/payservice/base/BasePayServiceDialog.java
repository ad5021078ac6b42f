/*
 * Base dialog that builds its content inside the constructor: setup() calls onLayoutBefore(),
 * inflates onLayoutId(), sets the result as content, then calls onFindView(), onBindView() and
 * setData() in that order.
 */
package com.belvizo.yunyu.payservice.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belvizo.yunyu.payservice.R;

/**
 * 对话框基类
 */

public abstract class BasePayServiceDialog extends BaseDialog implements LayoutCallback {

    private View vContentView;

    /**
     * Defaults to the TransparentDialog style from this module's resources.
     */
    public BasePayServiceDialog(Context context) {
        super(context, R.style.TransparentDialog);
        setup();
    }

    public BasePayServiceDialog(Context context, int themeResId) {
        super(context, themeResId);
        setup();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    // 构造配置
    private void setup() {
        // These hooks run from the base constructor, so a subclass's own field initializers have
        // not executed yet when they are called.
        onLayoutBefore();
        // 设置对话框视图
        vContentView = LayoutInflater.from(getContext()).inflate(onLayoutId(), null);
        setContentView(vContentView);
        // 查找视图
        onFindView(vContentView);
        // 绑定视图
        onBindView();
        // 设置数据
        setData();
    }

    /**
     * 获取当前对话框的视图
     */
    public View getContentView() {
        return vContentView;
    }


    @Override
    public void onLayoutBefore() {

    }

    @Override
    public void onFindView(View parentView) {

    }

    @Override
    public void onBindView() {

    }

    @Override
    public void setData() {

    }
}
