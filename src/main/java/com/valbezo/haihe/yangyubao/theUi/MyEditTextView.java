/*
 * A compound text field: it inflates an EditText with a clear icon and applies a hint and input
 * type taken from XML attributes. The icon is shown only while the text is non-empty, and tapping
 * it empties the field. getText exposes the field's current contents.
 */
package com.valbezo.haihe.yangyubao.theUi;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valbezo.haihe.yangyubao.R;

public class MyEditTextView extends ConstraintLayout {
    private String hint;
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private EditText editText;
    private ImageView ivCloseBtn;

    /**
     * This constructor reads no attributes, so the hint stays null and the input type stays plain
     * text.
     */
    public MyEditTextView(Context context) {
        super(context);
        initView(context);
    }

    public MyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyEditTextView);
        // Indices 0 and 1 follow the attribute order in the MyEditTextView styleable; reordering
        // it swaps these. Absent values give a null hint and plain text input.
        hint = typedArray.getString(0);
        inputType = typedArray.getInt(1, InputType.TYPE_CLASS_TEXT);
        typedArray.recycle();

        initView(context);
    }

    /**
     * Like the one-argument constructor, this ignores attrs, so the hint is null and input is
     * plain text.
     */
    public MyEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Copies hint and inputType into the EditText once, so they must be set before this runs;
     * changing the fields later has no effect.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.my_edittextview, this, true);
        editText = (EditText) findViewById(R.id.edittext);
        ivCloseBtn = (ImageView) findViewById(R.id.iv_close);
        // The field starts empty, so the icon starts hidden. INVISIBLE keeps its space, so the
        // layout does not shift when it appears.
        ivCloseBtn.setVisibility(View.INVISIBLE);
        editText.setHint(hint);
        editText.setInputType(inputType);

        ivCloseBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty sequence, which hides the
                // icon again.
                if (!TextUtils.isEmpty(editText.getText())) editText.setText("");
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including setText and the clear button, so the icon always
                // matches whether the field is empty.
                if (!TextUtils.isEmpty(s)) {
                    ivCloseBtn.setVisibility(View.VISIBLE);
                } else {
                    ivCloseBtn.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Returns the EditText's own Editable, which keeps reflecting later edits; call toString() on
     * it to keep a fixed value.
     */
    public CharSequence getText() {
        return editText.getText();
    }
}
