/*
 * Provides the title bar shown after login. It inflates its own layout into itself and keeps
 * references to the left button area, the title text, the right icon and the message badge.
 * Callers can set the text, click listeners, visibility and badge count, and most setters return
 * the layout so calls can be chained.
 */
package com.valbezo.haihe.yangyubao.theUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valbezo.haihe.yangyubao.R;

/**
 * 登陆后的标题布局
 */

public class AfterLoginTitleLayout extends ConstraintLayout {
    private ConstraintLayout mLeftButton;
    private TextView mTitle;
    private ImageView mRightButton;
    private TextView tv_badge;

    /**
     * Inflating with this as the root attaches the layout's views to this layout, so the
     * findViewById lookups that follow can find them.
     */
    public AfterLoginTitleLayout(Context context, AttributeSet attrs){
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.after_login_title_layout,this);
        mLeftButton = (ConstraintLayout)findViewById(R.id.cl_left);
        mTitle = (TextView)findViewById(R.id.tv_title);
        mRightButton = (ImageView) findViewById(R.id.iv_right);
        tv_badge = (TextView) findViewById(R.id.tv_badge);
    }

    public AfterLoginTitleLayout setTitle(String title){
        mTitle.setText(title);
        return this;
    }

    public AfterLoginTitleLayout setLeftButtonListener(OnClickListener listener){
        mLeftButton.setOnClickListener(listener);
        return this;
    }

    public AfterLoginTitleLayout setRightButtonListener(OnClickListener listener){
        mRightButton.setOnClickListener(listener);
        return this;
    }
    /**
     * 显示消息数量,number小于1时不显示图标
     */
    public void setNumber(int number) {
        // A count of zero or less hides the badge instead of showing it; a count of 5 shows the
        // text "5".
        if (number < 1) {
            hideIcon();
            return;
        }
        if (tv_badge != null) {
            tv_badge.setVisibility(View.VISIBLE);
            tv_badge.setText(number + "");
        }
    }
    /**
     * 隐藏消息图标
     */
    public void hideIcon() {
        if (tv_badge != null) {
            // GONE removes the badge from the layout, so it takes no space.
            tv_badge.setVisibility(View.GONE);
        }
    }
    public void setLeftBtnVisibility(int v){
        mLeftButton.setVisibility(v);
    }
    public void setRightBtnVisibility(int v){
        mRightButton.setVisibility(v);
    }
    public void setRightBtnIcon(int drawableId){mRightButton.setImageResource(drawableId);}
}
