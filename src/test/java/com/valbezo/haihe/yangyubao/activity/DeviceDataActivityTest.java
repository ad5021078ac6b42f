/*
 * Checks the device data screen against data held by TestBackend, driving it the way a user would.
 * Each test first waits for the analog page to show its two chart rows or for the switch page to
 * show its labels. It then changes the time range through buttons or the month calendar, waits
 * again, and compares what is drawn with counts read straight from TestBackend's state. The
 * helpers find fragment pages, lay out recycler rows so their charts exist as children, count
 * chart entries, and turn the calendar to a given month.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.JsonElement;
import com.haibin.calendarview.CalendarView;
import com.valbezo.haihe.yangyubao.Fragment.AnalogQuantityFragment;
import com.valbezo.haihe.yangyubao.Fragment.SwitchValueFragment;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceDataActivityTest {
    private static final long MINUTE = 60_000L;
    private DeviceDataActivity activity;

    @Before
    public void setUp() {
        // The user must be logged in before the activity is built, since setup() runs the screen's
        // first requests at once.
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
        // as VideoWithChannelPresenter.startDataDetail starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceDataActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("videoserialno", "HS2023000101");
        intent.putExtra("device_name", "一号塘");
        activity = Robolectric.buildActivity(DeviceDataActivity.class, intent).setup().get();
    }

    /**
     * Returns the view of the first attached fragment of the given type, failing the test if no
     * such fragment is attached.
     */
    private View page(Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.requireView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void layout(View v) {
        // A tall layout lets the chart rows become children of the recycler, so charts() can read
        // them.
        TestBackend.layout(v, 480, 4000);
    }

    /**
     * Collects the LineChart of each row that is currently a child after layout, so only rows that
     * were laid out are counted.
     */
    private static List<LineChart> charts(RecyclerView rv) {
        layout(rv);
        List<LineChart> charts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            charts.add(rv.getChildAt(i).findViewById(R.id.linechart));
        }
        return charts;
    }

    private static int entries(RecyclerView rv) {
        int n = 0;
        for (LineChart c : charts(rv)) {
            // A chart with no data yet counts as zero, so waiting loops can poll before any reply
            // arrives.
            n += c.getData() == null ? 0 : c.getData().getEntryCount();
        }
        return n;
    }

    /**
     * Local midnight a number of days back: 0 gives the start of today and 1 the start of
     * yesterday.
     */
    private static Calendar midnight(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DATE, -daysAgo);
        return c;
    }

    /** The stand-in's readings of the host's sensor taken in [from, to]. */
    private static int readingsBetween(long from, long to) {
        long now = System.currentTimeMillis();
        int n = 0;
        // Reads under the state's own lock, so TestBackend's state does not change during the
        // walk.
        synchronized (TestBackend.get().state()) {
            // Only the first sensor of the logged-in user is counted.
            JsonElement sensor = TestBackend.get().state().user(TestBackend.PHONE).getAsJsonArray("sensors").get(0);
            for (JsonElement reading : sensor.getAsJsonObject().getAsJsonArray("readings")) {
                for (JsonElement h : reading.getAsJsonObject().getAsJsonArray("history")) {
                    // Each stored time is relative to now; a minutesAgo of 90 lands 5,400,000 ms
                    // before now, and the range check includes both ends.
                    long t = now - h.getAsJsonObject().get("minutesAgo").getAsLong() * MINUTE;
                    n += t >= from && t <= to ? 1 : 0;
                }
            }
        }
        return n;
    }

    /**
     * Depth-first walk that gathers every TextView whose whole text equals the given text, in view
     * order.
     */
    private static void collect(View v, String text, List<TextView> out) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            out.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text, out);
            }
        }
    }

    /**
     * Returns the first match, so a label that appears twice resolves to the earlier view.
     */
    private static TextView find(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        assertTrue("no " + text, !found.isEmpty());
        return found.get(0);
    }

    /** Taps the day in the calendar, turning to its month first. */
    static void pick(CalendarView calendar, Calendar day) {
        // Months are counted as year*12+month, with Calendar.MONTH shifted to 1-based so it
        // matches the title. For example, March 2024 gives 2024*12+3 = 24291.
        int wanted = day.get(Calendar.YEAR) * 12 + day.get(Calendar.MONTH) + 1;
        // Turns at most 24 months, then taps the day whichever month is showing.
        for (int i = 0; i < 24; i++) {
            List<TextView> titles = new ArrayList<>();
            collectTitle(calendar, titles);
            // A title such as "2024年3月" loses 月 and splits on 年 into "2024" and "3", which gives
            // 24291 again.
            String[] ym = titles.get(0).getText().toString().replace("月", "").split("年");
            int shown = Integer.parseInt(ym[0]) * 12 + Integer.parseInt(ym[1]);
            if (shown == wanted) {
                break;
            }
            // If the shown month is after the wanted one, it turns back with "<", otherwise
            // forward with ">".
            find(calendar, shown > wanted ? "<" : ">").performClick();
        }
        // Taps the first TextView whose text is the bare day number.
        find(calendar, String.valueOf(day.get(Calendar.DAY_OF_MONTH))).performClick();
    }

    /**
     * Gathers each TextView whose text contains 年, which is how the month title is found.
     */
    private static void collectTitle(View v, List<TextView> out) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains("年")) {
            out.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTitle(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void todaysCurvesHoldTodaysReadingsAndAMonthHoldsMore() {
        RecyclerView rv = page(AnalogQuantityFragment.class).findViewById(R.id.rv_data_chart);
        // Two chart rows mark the first reply as loaded.
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // An upper bound of Long.MAX_VALUE takes every reading from today's midnight on.
        int today = readingsBetween(midnight(0).getTimeInMillis(), Long.MAX_VALUE);
        assertTrue(today > 0);
        assertEquals(today, entries(rv));

        page(AnalogQuantityFragment.class).findViewById(R.id.tv_this_month).performClick();
        Calendar from = midnight(0);
        from.add(Calendar.MONTH, -1);
        // Waits for the count to change rather than for a fixed value, because the month reply
        // arrives asynchronously.
        TestBackend.waitFor(() -> entries(rv) != today);
        assertEquals(readingsBetween(from.getTimeInMillis(), Long.MAX_VALUE), entries(rv));
        assertTrue(entries(rv) > today);
    }

    @Test
    public void aRangePickedInTheCalendarIsWhatTheStandInIsAskedFor() {
        View page = page(AnalogQuantityFragment.class);
        RecyclerView rv = page.findViewById(R.id.rv_data_chart);
        CalendarView calendar = page.findViewById(R.id.calendarView);
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 2);

        // Tapping the start field opens the calendar for the start date; the second tap closes it
        // before the stop field is opened.
        page.findViewById(R.id.tv_cd_start).performClick();
        pick(calendar, midnight(22));
        page.findViewById(R.id.tv_cd_start).performClick();
        page.findViewById(R.id.tv_cd_stop).performClick();
        pick(calendar, midnight(2));
        page.findViewById(R.id.tv_ok_search).performClick();

        // 22 days ago to 2 days ago is 21 days on the x axis
        TestBackend.waitFor(() -> charts(rv).get(0).getXAxis().getAxisMaximum() == 21f);
        // The range ends one second before yesterday's midnight, which is the last second of the
        // day two days ago.
        long to = midnight(1).getTimeInMillis() - 1000;
        assertEquals(readingsBetween(midnight(22).getTimeInMillis(), to), entries(rv));
    }

    @Test
    public void theTimelineShowsTheSlicesOfThePickedDayAndNoneForADayWithout() {
        View page = page(SwitchValueFragment.class);
        RecyclerView labels = page.findViewById(R.id.rv_label);
        LineChart chart = page.findViewById(R.id.lineChart);
        CalendarView calendar = page.findViewById(R.id.monthCalendarView);
        // Labels appearing means the first timeline reply has been shown.
        TestBackend.waitFor(() -> labels.getAdapter().getItemCount() > 0);

        pick(calendar, midnight(1));
        // yesterday: 1号增氧机 twice and 2号增氧机 once in the stand-in's data
        TestBackend.waitFor(() -> labels.getAdapter().getItemCount() == 2);
        // One data set for each slice of the picked day, so the three slices give 3.
        assertEquals(3, chart.getData().getDataSets().size());
        assertEquals(View.VISIBLE, page.findViewById(R.id.content).getVisibility());

        pick(calendar, midnight(2));
        TestBackend.waitFor(() -> page.findViewById(R.id.content).getVisibility() == View.INVISIBLE);
        assertEquals(0, labels.getAdapter().getItemCount());
    }

    @Test
    public void todaySpansOneDayAndThisMonthEveryDayFromItsStartToToday() {
        View page = page(AnalogQuantityFragment.class);
        RecyclerView rv = page.findViewById(R.id.rv_data_chart);
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Today's range runs from 0 to 1 on the x axis.
        assertEquals(0f, charts(rv).get(0).getXAxis().getAxisMinimum(), 0f);
        assertEquals(1f, charts(rv).get(0).getXAxis().getAxisMaximum(), 0f);

        page.findViewById(R.id.tv_this_month).performClick();
        // Counts both end days. For example, 15 March to 15 April is 31 days between, plus 1 gives
        // 32.
        float days = ChronoUnit.DAYS.between(LocalDate.now().minusMonths(1), LocalDate.now()) + 1;
        TestBackend.waitFor(() -> charts(rv).get(0).getXAxis().getAxisMaximum() == days);
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void theLastChartShowsItsTimesOnAHolderThatShowedAnotherChart() {
        RecyclerView rv = page(AnalogQuantityFragment.class).findViewById(R.id.rv_data_chart);
        TestBackend.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        RecyclerView.Adapter adapter = rv.getAdapter();
        // A holder built by hand is bound to position 0 and then to the last position, 1, so the
        // second bind reuses a holder that already showed a chart.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        assertTrue(((LineChart) holder.itemView.findViewById(R.id.linechart)).getXAxis().isDrawLabelsEnabled());
    }
}
