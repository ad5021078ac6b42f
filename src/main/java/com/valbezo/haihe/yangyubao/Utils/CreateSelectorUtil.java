/*
 * Builds pressed-state button backgrounds and text colours in code, with no XML selectors. Each
 * drawable is a GradientDrawable with a solid fill and rounded corners. Its corner radius is
 * converted from dp by multiplying by the screen density. confirmButton reuses the primary-colour
 * background, and cancelButton uses two fixed grey fills instead of theme colours.
 */
package com.valbezo.haihe.yangyubao.Utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

import com.valbezo.haihe.yangyubao.R;

/**
 * Builds the app's button backgrounds and text colours in code, in the primary colour with a darker
 * pressed state.
 */
public class CreateSelectorUtil {
    /**
     * radius is already in pixels here, because the callers multiply dp by density before calling.
     */
    private static Drawable rounded(int color, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }

    /**
     * The radii are in dp: with density 2.0, a radius of 5 becomes 10 px. The pressed state is
     * added first because a StateListDrawable uses the first entry that matches, and the empty
     * state set matches every state.
     */
    public Drawable getColorPrimaryBackGround(Context context, int normalRadius, int pressedRadius) {
        float density = context.getResources().getDisplayMetrics().density;
        StateListDrawable s = new StateListDrawable();
        s.addState(new int[]{android.R.attr.state_pressed},
                rounded(ContextCompat.getColor(context, R.color.colorPrimaryDark), pressedRadius * density));
        s.addState(new int[]{}, rounded(ContextCompat.getColor(context, R.color.colorPrimary), normalRadius * density));
        return s;
    }

    /**
     * The order follows the same first-match rule as the drawable: the pressed row must come
     * before the empty catch-all row, or the pressed colour would never show.
     */
    public ColorStateList getColorPrimary(Context context) {
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{ContextCompat.getColor(context, R.color.colorPrimaryDark),
                        ContextCompat.getColor(context, R.color.colorPrimary)});
    }

    public Drawable confirmButton(Context context) {
        return getColorPrimaryBackGround(context, 5, 5);
    }

    public Drawable cancelButton(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        StateListDrawable s = new StateListDrawable();
        s.addState(new int[]{android.R.attr.state_pressed}, rounded(0xFFBDBDBD, 5 * density));
        s.addState(new int[]{}, rounded(0xFFE0E0E0, 5 * density));
        return s;
    }
}
