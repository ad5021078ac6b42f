// Stand-in for MPAndroidChart's LineChart: draws its data sets as lines over its axes' ranges, and the marker at a touched point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends View {
    /**
     * A fixed pixel margin; the library sizes its margins from the axis labels and legend.
     */
    private static final float PAD = 40f;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis is never drawn and y ranges come from the left axis alone; the library draws
     * both axes by default and fits each data set to its own axis.
     */
    private final YAxis axisRight = new YAxis();
    /**
     * Legend and description can be set but are never drawn here; the library draws both.
     */
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String noDataText = "No chart data available.";
    private boolean drawBorders;
    /**
     * Stored only: this stub never zooms, while the library scales on pinch when this is on.
     */
    private boolean scaleEnabled = true;
    private MarkerView marker;
    private Entry highlighted;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    /** {xMin, xMax, yMin, yMax} drawn: fixed axis ends where set, else the data's. */
    private float[] ranges() {
        float[] b = data == null ? null : data.bounds();
        if (b == null) {
            b = new float[]{0f, 1f, 0f, 1f};
        }
        float[] x = xAxis.range(b[0], b[1]);
        float[] y = axisLeft.range(b[2], b[3]);
        return new float[]{x[0], x[1], y[0], y[1]};
    }

    private float px(float x, float[] r) {
        return PAD + (x - r[0]) / (r[1] - r[0]) * (getWidth() - 2 * PAD);
    }

    private float py(float y, float[] r) {
        return getHeight() - PAD - (y - r[2]) / (r[3] - r[2]) * (getHeight() - 2 * PAD);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setPathEffect(null);
        paint.setTextSize(11f * getResources().getDisplayMetrics().density);
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(Color.DKGRAY);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(noDataText, PAD, getHeight() / 2f, paint);
            return;
        }
        float[] r = ranges();
        paint.setStrokeWidth(1f);
        paint.setColor(Color.GRAY);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(PAD, PAD, getWidth() - PAD, getHeight() - PAD, paint);
        }
        if (axisLeft.isEnabled()) {
            if (axisLeft.getGridDash() != null) {
                float[] d = axisLeft.getGridDash();
                paint.setPathEffect(new DashPathEffect(new float[]{d[0], d[1]}, d[2]));
            }
            int n = axisLeft.getLabelCount();
            for (int i = 0; i < n; i++) {
                float v = r[2] + (r[3] - r[2]) * i / (n - 1);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    canvas.drawLine(PAD, py(v, r), getWidth() - PAD, py(v, r), paint);
                }
                if (axisLeft.isDrawLabelsEnabled()) {
                    canvas.drawText(axisLeft.getValueFormatter().getAxisLabel(v, axisLeft), 0f, py(v, r), paint);
                }
            }
            paint.setPathEffect(null);
        }
        if (xAxis.isEnabled()) {
            float base = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? getHeight() - PAD : PAD;
            if (xAxis.isDrawAxisLineEnabled()) {
                canvas.drawLine(PAD, base, getWidth() - PAD, base, paint);
            }
            int n = xAxis.getLabelCount();
            for (int i = 0; i < n; i++) {
                float v = r[0] + (r[1] - r[0]) * i / (n - 1);
                if (xAxis.isDrawGridLinesEnabled()) {
                    canvas.drawLine(px(v, r), PAD, px(v, r), getHeight() - PAD, paint);
                }
                if (xAxis.isDrawLabelsEnabled()) {
                    canvas.drawText(xAxis.getValueFormatter().getAxisLabel(v, xAxis), px(v, r), base + 24f, paint);
                }
            }
        }
        // Only straight segments are drawn; the library by default also draws circles and value
        // texts at each entry.
        for (ILineDataSet set : data.getDataSets()) {
            List<Entry> es = set.getEntries();
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * getResources().getDisplayMetrics().density);
            for (int i = 1; i < es.size(); i++) {
                canvas.drawLine(px(es.get(i - 1).getX(), r), py(es.get(i - 1).getY(), r), px(es.get(i).getX(), r), py(es.get(i).getY(), r), paint);
            }
        }
        if (marker != null && highlighted != null) {
            marker.refreshContent(highlighted, new Highlight(highlighted.getX(), highlighted.getY()));
            marker.draw(canvas, px(highlighted.getX(), r), py(highlighted.getY(), r));
        }
    }

    /** A touch highlights the entry nearest to it along x. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press highlights here and a second press keeps the highlight; the library highlights
        // on a tap and clears it when the same entry is tapped again.
        if (event.getAction() != MotionEvent.ACTION_DOWN || data == null || data.getEntryCount() == 0) {
            return super.onTouchEvent(event);
        }
        float[] r = ranges();
        Entry best = null;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                if (best == null || Math.abs(px(e.getX(), r) - event.getX()) < Math.abs(px(best.getX(), r) - event.getX())) {
                    best = e;
                }
            }
        }
        highlighted = best;
        invalidate();
        return true;
    }
}
