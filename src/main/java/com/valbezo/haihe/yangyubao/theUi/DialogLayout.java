/*
 * Builds a dialog body from dialog_layout with two text lines, an icon, a confirm button and a
 * second button. Chained setters write text, image, visibility, listeners and style into those
 * views. The constructor inflates the layout into this linear layout, looks up the views and gives
 * the second button white text on a background from CreateSelectorUtil. The two
 * setConfirmBackGround variants switch the confirm button between a transparent look and the same
 * filled look as the second button.
 */
package com.valbezo.haihe.yangyubao.theUi;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.CreateSelectorUtil;

public class DialogLayout extends LinearLayout {

    private TextView tv_one;
    private TextView tv_two;
    private Button bt_confirm;
    private Button bt_other;
    private ImageView iv_icon;
    private CreateSelectorUtil createSelectorUtil;

    public DialogLayout(Context context) {
        this(context, null);
    }

    public DialogLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DialogLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so every instance, including one inflated from XML,
        // gets its child views.
        LayoutInflater.from(context).inflate(R.layout.dialog_layout,this);
        createSelectorUtil = new CreateSelectorUtil();
        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_two = (TextView) findViewById(R.id.tv_two);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        bt_other = (Button) findViewById(R.id.bt_other);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        bt_other.setTextColor(Color.WHITE);
        bt_other.setBackground(createSelectorUtil.confirmButton(getContext()));
    }

    public DialogLayout setTv_one(String string){
        tv_one.setText(string);
        return this;
    }
    public DialogLayout setTv_two(String string){
        tv_two.setText(string);
        return this;
    }
    public DialogLayout setConfirmText(String string){
        bt_confirm.setText(string);
        return this;
    }
    public DialogLayout setOtherText(String string){
        bt_other.setText(string);
        return this;
    }
    public DialogLayout setImage(int id){
        iv_icon.setImageResource(id);
        return this;
    }
    /**
     * The value goes straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE, not
     * a resource id.
     */
    public DialogLayout setOtherVisible(int id){
        bt_other.setVisibility(id);
        return this;
    }
    public DialogLayout setConfirmListener(OnClickListener listener){
        bt_confirm.setOnClickListener(listener);
        return this;
    }
    public DialogLayout setOtherListener(OnClickListener listener){
        bt_other.setOnClickListener(listener);
        return this;
    }

    /**
     * Transparent background with text in the color that getColorPrimary returns.
     */
    public DialogLayout setConfirmBackGround(){
        bt_confirm.setBackground(
                getContext().getResources().getDrawable(R.color.transparent));
        bt_confirm.setTextColor(createSelectorUtil.getColorPrimary(getContext()));

        return this;
    }
    /**
     * Filled selector background with white text, matching the look the constructor gives the
     * second button.
     */
    public DialogLayout setConfirmBackGroundT(){
        bt_confirm.setBackground(
               new CreateSelectorUtil().confirmButton(getContext()));
        bt_confirm.setTextColor(Color.WHITE);

        return this;
    }

}
