/*
 * Shows a row with left and right text and a divider line, filled from XML attributes or set in
 * code after creation. The attribute-reading constructor stores the values in fields before
 * initView inflates the row and applies them. The other two constructors leave the texts null and
 * the line hidden. The setters change the inflated views directly.
 */
package com.valbezo.haihe.yangyubao.theUi;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valbezo.haihe.yangyubao.R;

/**
 * 自定义布局
 */
public class ControlItemView extends ConstraintLayout {

    private String textLeft;
    private String textRight;
    private View line;
    private TextView tvLeft;
    private TextView tvRight;
    private boolean isLineShow;

    public ControlItemView(Context context) {
        super(context);
        initView(context);
    }

    public ControlItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Values are read by index, so they depend on the attribute order in the styleable; a
        // missing attribute gives false for the line and null for the texts.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ControlItemView);
        // 属性顺序: 分割线是否显示, 左侧文字, 右侧文字
        isLineShow = t.getBoolean(0,false);
        textLeft = t.getString(1);
        textRight = t.getString(2);
        // The typed array is recycled before initView runs, and initView uses only the values
        // already copied into fields.
        t.recycle();
        initView(context);
    }

    public ControlItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.item_new_control,this,true);
        tvLeft = (TextView)findViewById(R.id.tv_left);
        tvRight = (TextView)findViewById(R.id.tv_right);
        line = findViewById(R.id.view_line);
        tvLeft.setText(textLeft);
        tvRight.setText(textRight);
        if(isLineShow){
            line.setVisibility(VISIBLE);
        }else{
            // INVISIBLE hides the line but keeps its space, so the row height is the same either
            // way.
            line.setVisibility(INVISIBLE);
        }
    }
    public void setLineShow(boolean isLineShow){
        this.isLineShow = isLineShow;
        if(isLineShow){
            line.setVisibility(VISIBLE);
        }else{
            line.setVisibility(INVISIBLE);
        }
    }

    public void setTextLeftColor(int color){
        tvLeft.setTextColor(color);
    }
    public void setTextRightVisibility(boolean visibility){
        if(visibility)
            tvRight.setVisibility(VISIBLE);
        else
            tvRight.setVisibility(INVISIBLE);
    }

    public void setTextLeftText(String text){
        tvLeft.setText(text);
    }
    public void setTextRightText(String text){
        tvRight.setText(text);
    }
    public void setTextRightDrawableHide(){
        tvRight.setCompoundDrawables(null,null,null,null);
    }
    public void setTextColorLeftText(int color){
        tvLeft.setTextColor(color);
    }
    public void setTextColorRightText(int color){
        tvRight.setTextColor(color);
    }
    /**
     * TextView treats this size as scaled pixels.
     */
    public void setTextSizeRightText(int size){
        this.tvRight.setTextSize(size);
    }
}
