// Stand-in for the haibin CalendarView library's CalendarView: a month grid ("<" and ">" change the month) that reports the day tapped.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Rebuilds every header and day cell from scratch after each month turn, tap or week toggle,
 * instead of paging between prepared month views like the library.
 */
public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        /**
         * Never called here, since this stub has no date range; the library calls it when a day
         * outside its range is tapped.
         */
        void onCalendarOutOfRange(Calendar calendar);

        /**
         * Only taps call it, so isClick is always true; the library also passes false when it
         * selects a day itself.
         */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final LinearLayout column;
    private final java.util.Calendar today = java.util.Calendar.getInstance();
    private final java.util.Calendar shown = java.util.Calendar.getInstance();
    private Calendar selected;
    private OnCalendarSelectListener listener;
    private boolean weekOnly;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        selected = new Calendar(getCurYear(), getCurMonth(), getCurDay());
        shown.set(java.util.Calendar.DAY_OF_MONTH, 1);
        build();
    }

    public int getCurYear() {
        return today.get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return today.get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    /** Shown by CalendarLayout when shrunk: only the week of the picked day. */
    void setWeekOnly(boolean weekOnly) {
        this.weekOnly = weekOnly;
        build();
    }

    private TextView cell(String text, float weight) {
        TextView t = new TextView(getContext());
        t.setText(text);
        t.setGravity(Gravity.CENTER);
        t.setPadding(0, 12, 0, 12);
        t.setTextColor(Color.DKGRAY);
        t.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return t;
    }

    private void build() {
        column.removeAllViews();
        int year = shown.get(java.util.Calendar.YEAR);
        int month = shown.get(java.util.Calendar.MONTH) + 1;
        LinearLayout head = new LinearLayout(getContext());
        TextView prev = cell("<", 1);
        prev.setOnClickListener(v -> turn(-1));
        TextView next = cell(">", 1);
        next.setOnClickListener(v -> turn(1));
        head.addView(prev);
        head.addView(cell(year + "年" + month + "月", 5));
        head.addView(next);
        column.addView(head);
        int lead = shown.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = shown.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        boolean pickedHere = selected.getYear() == year && selected.getMonth() == month;
        int pickedWeek = pickedHere ? (lead + selected.getDay() - 1) / 7 : 0;
        for (int week = 0; week * 7 - lead < days; week++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++) {
                int day = week * 7 + i - lead + 1;
                TextView t = cell(day >= 1 && day <= days ? String.valueOf(day) : "", 1);
                if (day >= 1 && day <= days) {
                    Calendar c = new Calendar(year, month, day);
                    if (pickedHere && day == selected.getDay()) {
                        t.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
                        t.setTextColor(Color.WHITE);
                    }
                    t.setOnClickListener(v -> pick(c));
                }
                row.addView(t);
            }
            if (!weekOnly || week == pickedWeek) {
                column.addView(row);
            }
        }
    }

    private void turn(int months) {
        shown.add(java.util.Calendar.MONTH, months);
        build();
    }

    private void pick(Calendar c) {
        selected = c;
        build();
        if (listener != null) {
            listener.onCalendarSelect(c, true);
        }
    }
}
