/*
 * Title bar built from an inflated layout, with a left image button, a title text and two right
 * image buttons. Each part is configured through a setter that returns this, so calls can be
 * chained. The only constructor takes an AttributeSet, so the bar is created through XML inflation
 * or with explicit attributes.
 */
package com.valbezo.haihe.yangyubao.theUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valbezo.haihe.yangyubao.R;

public class TitleLayout extends ConstraintLayout {
 
    private ImageView mLeftButton;
    private ImageView mRightButton;
 
    private TextView mTitle;
    private final ImageView mSecondRightButton;


    public TitleLayout(Context context,AttributeSet ats){
        super(context, ats);
        // Children can only be found after this inflate; before it, findViewById would return
        // null.
        LayoutInflater.from(context).inflate(R.layout.title_layout, this);
        mLeftButton = findViewById(R.id.iv_left);
        mTitle = findViewById(R.id.tv_title);
        mRightButton = findViewById(R.id.iv_right);
        mSecondRightButton = findViewById(R.id.iv_right_second);
    }

    public TitleLayout setTitle(String title){
        
        mTitle.setText(title);
        return this;
    }
    public TitleLayout setLeftImageResource(int resource) {
        
        mLeftButton.setImageResource(resource);
        return this;
    }
    public TitleLayout setRightImageResource(int resource) {
        
        mRightButton.setImageResource(resource);
        return this;
    }

    public TitleLayout setSecondRightImageResource(int resource) {
        
        mSecondRightButton.setImageResource(resource);
        return this;
    }
    /**
     * Replaces any listener set before; passing null removes it.
     */
    public TitleLayout setLeftButtonListener(OnClickListener listener) {
        
        mLeftButton.setOnClickListener(listener);
        return this;
    }

    public TitleLayout setRightButtonListener(OnClickListener listener) {
        
        mRightButton.setOnClickListener(listener);
        return this;
    }

    public TitleLayout setSecondRightButtonListener(OnClickListener listener) {
        
        mSecondRightButton.setOnClickListener(listener);
        return this;
    }
    /**
     * type goes straight to setVisibility, so it takes View.VISIBLE, INVISIBLE or GONE, and the
     * same holds for the other two visibility setters.
     */
    public TitleLayout setRightVisible(int type){
        mRightButton.setVisibility(type);
        return this;
    }

    public TitleLayout setSecondRightVisible(int type){
        mSecondRightButton.setVisibility(type);
        return this;
    }

    public TitleLayout setLeftVisible(int type){
        mLeftButton.setVisibility(type);
        return this;
    }
 
}
