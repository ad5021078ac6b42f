// Stand-in for MPAndroidChart's AxisBase: an axis range (fixed, or taken from the data) and its labels.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Stores an axis's optional fixed ends, drawing switches, a 2-to-25 label count and a formatter
 * that is made on first request.
 */
public abstract class AxisBase extends ComponentBase {
    private Float minimum;
    private Float maximum;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private boolean drawAxisLine = true;
    private float[] gridDash;
    private int labelCount = 6;
    private ValueFormatter valueFormatter;

    /** The fixed minimum, or 0 while the data decides. */
    public float getAxisMinimum() {
        return minimum == null ? 0f : minimum;
    }

    public void setAxisMinimum(float min) {
        minimum = min;
    }

    public float getAxisMaximum() {
        return maximum == null ? 0f : maximum;
    }

    public void setAxisMaximum(float max) {
        maximum = max;
    }

    /** The range drawn: the fixed ends where set, else the data's. */
    public float[] range(float dataMin, float dataMax) {
        float lo = minimum != null ? minimum : dataMin;
        float hi = maximum != null ? maximum : dataMax;
        if (hi <= lo) {
            hi = lo + 1f;
        }
        return new float[]{lo, hi};
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[]{lineLength, spaceLength, phase};
    }

    public float[] getGridDash() {
        return gridDash;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    /**
     * The force flag is ignored here, unlike MPAndroidChart, where it makes the axis draw exactly
     * that many labels.
     */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
    }

    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            valueFormatter = new ValueFormatter() {
            };
        }
        return valueFormatter;
    }

    public void setValueFormatter(ValueFormatter f) {
        valueFormatter = f;
    }
}
