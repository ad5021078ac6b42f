/*
 * Reads its look from XML attributes and lays the steps out evenly along a horizontal line.
 * lineStart, step and gradeX give every drawn x and also turn a touch's x back into a step;
 * onTouchEvent sets the step through setSliderGrade and, on release, passes the interpolated size
 * to the listener.
 */
package com.syrerex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider over totalGrade steps from minSize to maxSize (text sizes in sp): a line with a tick
 * per step, the slider on the chosen step, and the left, middle (at standardGrade) and right
 * labels. Letting the slider go reports the step's size.
 */
public class FontResizeView extends View {

    public interface OnFontChangeListener {
        void onFontChange(float fontSize);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float minSize, maxSize, lineStrokeWidth, sliderRadius, horizontalLineLength, verticalLineLength;
    private final int totalGrade, standardGrade, lineColor, sliderColor, sliderShadowColor;
    private final int leftTextColor, middleTextColor, rightTextColor;
    private final String leftText, middleText, rightText;
    private int grade;
    private OnFontChangeListener listener;

    public FontResizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontResizeView);
        minSize = a.getFloat(R.styleable.FontResizeView_minSize, 16);
        maxSize = a.getFloat(R.styleable.FontResizeView_maxSize, 24);
        // At least 2 steps, so step() and the size formula never divide by zero.
        totalGrade = Math.max(2, a.getInt(R.styleable.FontResizeView_totalGrade, 9));
        // Not clamped, and the constructor assigns it to grade directly, so a value outside
        // 1..totalGrade reaches onDraw unchanged.
        standardGrade = a.getInt(R.styleable.FontResizeView_standardGrade, 4);
        lineColor = a.getColor(R.styleable.FontResizeView_lineColor, Color.GRAY);
        lineStrokeWidth = a.getDimension(R.styleable.FontResizeView_lineStrokeWidth, density);
        horizontalLineLength = a.getDimension(R.styleable.FontResizeView_horizontalLineLength, 0);
        verticalLineLength = a.getDimension(R.styleable.FontResizeView_verticalLineLength, 8 * density);
        sliderRadius = a.getDimension(R.styleable.FontResizeView_sliderRadius, 12 * density);
        sliderColor = a.getColor(R.styleable.FontResizeView_sliderColor, Color.WHITE);
        sliderShadowColor = a.getColor(R.styleable.FontResizeView_sliderShadowColor, Color.GRAY);
        leftText = text(a, R.styleable.FontResizeView_leftText, "A");
        middleText = text(a, R.styleable.FontResizeView_middleText, context.getString(R.string.font_resize_standard));
        rightText = text(a, R.styleable.FontResizeView_rightText, "A");
        leftTextColor = a.getColor(R.styleable.FontResizeView_leftTextColor, Color.BLACK);
        middleTextColor = a.getColor(R.styleable.FontResizeView_middleTextColor, Color.BLACK);
        rightTextColor = a.getColor(R.styleable.FontResizeView_rightTextColor, Color.BLACK);
        a.recycle();
        grade = standardGrade;
    }

    private static String text(TypedArray a, int index, String fallback) {
        String s = a.getString(index);
        return s == null ? fallback : s;
    }

    public void setSliderGrade(int grade) {
        // Clamped to 1..totalGrade, so a touch left of the line gives 1 and one past its right end
        // gives totalGrade.
        this.grade = Math.max(1, Math.min(totalGrade, grade));
        invalidate();
    }

    public void setOnFontChangeListener(OnFontChangeListener listener) {
        this.listener = listener;
    }

    private float lineStart() {
        // The slider's diameter is kept free so its circle fits at both ends, and the line is
        // centered. Example: width 1080 px and radius 36 px with no set length give length 1008
        // and a start of 36.
        float length = horizontalLineLength > 0 ? Math.min(horizontalLineLength, getWidth() - 2 * sliderRadius) : getWidth() - 2 * sliderRadius;
        return (getWidth() - length) / 2;
    }

    private float step() {
        // Equals the line length over the gaps between steps: 1008 / 8 = 126 px for 9 steps.
        return (getWidth() - 2 * lineStart()) / (totalGrade - 1);
    }

    private float gradeX(int g) {
        // Steps are 1-based: step 1 is at the line's start, step 3 at 36 + 2 * 126 = 288.
        return lineStart() + (g - 1) * step();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() * 2 / 3f;
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineStrokeWidth);
        canvas.drawLine(gradeX(1), y, gradeX(totalGrade), y, paint);
        for (int g = 1; g <= totalGrade; g++) {
            canvas.drawLine(gradeX(g), y - verticalLineLength / 2, gradeX(g), y + verticalLineLength / 2, paint);
        }
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        paint.setTextAlign(Paint.Align.CENTER);
        label(canvas, leftText, leftTextColor, minSize * scaledDensity, gradeX(1), y);
        // The middle label has a fixed 19 sp size, unlike the side ones drawn at minSize and
        // maxSize.
        label(canvas, middleText, middleTextColor, 19 * scaledDensity, gradeX(standardGrade), y);
        label(canvas, rightText, rightTextColor, maxSize * scaledDensity, gradeX(totalGrade), y);
        paint.setColor(sliderShadowColor);
        // The shadow is a circle larger by the stroke width, drawn first so the slider covers all
        // of it but a ring.
        canvas.drawCircle(gradeX(grade), y, sliderRadius + lineStrokeWidth, paint);
        paint.setColor(sliderColor);
        canvas.drawCircle(gradeX(grade), y, sliderRadius, paint);
    }

    private void label(Canvas canvas, String text, int color, float size, float x, float y) {
        paint.setColor(color);
        paint.setTextSize(size);
        // All labels share one baseline, above the line by the slider radius plus the tick length.
        canvas.drawText(text, x, y - sliderRadius - verticalLineLength, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Inverts gradeX and rounds to the nearest step: x 300 gives (300 - 36) / 126 ≈ 2.1,
        // rounded to 2, plus 1 is step 3.
        int g = Math.round((event.getX() - lineStart()) / step()) + 1;
        setSliderGrade(g);
        // Down and move events only move the slider; the listener hears only the release.
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            // Linear between minSize and maxSize: with 16, 24 and 9 steps, step 3 gives 16 + 2 * 8
            // / 8 = 18.
            listener.onFontChange(minSize + (grade - 1) * (maxSize - minSize) / (totalGrade - 1));
        }
        // Taking every event keeps the gesture's moves and release coming to this view.
        return true;
    }
}
