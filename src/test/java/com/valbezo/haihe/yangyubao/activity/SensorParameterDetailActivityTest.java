/*
 * Checks the sensor history screen. Opened with a host serial, it lists one line per reading of
 * the chosen day, each shown as hour, parameter name and value. Picking another day in its
 * calendar replaces the list.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.haibin.calendarview.CalendarView;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SensorParameterDetailActivityTest {

    /**
     * Returns the adapter's items as strings, or an empty list while no adapter is set, so the
     * waits below can poll before the first load.
     */
    private static List<String> lines(ListView list) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            lines.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return lines;
    }

    @Test
    public void showsTheHourlyValuesOfThePickedDay() {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
        // the Intent DeviceDataActivity's title button gives
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SensorParameterDetailActivity.class);
        intent.putExtra("videoserialno", "HS2023000101");
        SensorParameterDetailActivity activity = Robolectric.buildActivity(SensorParameterDetailActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_parameter_detail);
        TestBackend.waitFor(() -> !lines(list).isEmpty());
        // the stand-in's newest readings are taken now, alone in this hour
        String hour = new SimpleDateFormat("HH:00").format(System.currentTimeMillis());
        assertTrue(lines(list).toString(), lines(list).contains(hour + "  溶解氧  6.5"));
        assertTrue(lines(list).contains(hour + "  水温  18.2"));

        // twelve days ago the stand-in has no readings
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -12);
        DeviceDataActivityTest.pick((CalendarView) activity.findViewById(R.id.calendarView), day);
        // The wait ends only when the picked day's empty answer has replaced the earlier lines.
        TestBackend.waitFor(() -> lines(list).isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }
}
