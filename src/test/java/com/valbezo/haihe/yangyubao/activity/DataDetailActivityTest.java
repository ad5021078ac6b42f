/*
 * Tests DataDetailActivity, which is started by hand with a host's serial number in the
 * videoserialno extra. For the first host, it shows one sensor group whose nested list holds two
 * readings. For the second host, which has no sensors, it shows a toast and finishes. Lists are
 * laid out at 480 by 2000 pixels so that their rows are created as child views.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DataDetailActivityTest {

    @Before
    public void setUp() {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
    }

    /** Nothing in the app starts it: started directly with the host's serial number. */
    private DataDetailActivity start(String serialNo) {
        // The serial number picks the host on the backend whose sensors the screen asks for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataDetailActivity.class);
        intent.putExtra("videoserialno", serialNo);
        return Robolectric.buildActivity(DataDetailActivity.class, intent).setup().get();
    }

    private static void layout(View v) {
        TestBackend.layout(v, 480, 2000);
    }

    @Test
    public void listsTheHostsSensorsWithTheirCurrentValues() {
        DataDetailActivity activity = start("HS2023000101");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits for the backend reply to fill the adapter before laying out, because rows can only
        // be made for data that is already there.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Laying out the outer list creates its row views, so getChildAt(0) can be read.
        layout(list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("水质传感器", ((TextView) list.getChildAt(0).findViewById(R.id.tv_sensor_title)).getText().toString());
        RecyclerView values = list.getChildAt(0).findViewById(R.id.recycler_view_sensor);
        // The nested list inside the row gets its own layout, since RecyclerView only creates its
        // rows once it has been laid out.
        layout(values);
        assertEquals(2, values.getChildCount());
        assertEquals("溶解氧", ((TextView) values.getChildAt(0).findViewById(R.id.tv_sensor_name)).getText().toString());
        // The first value row holds 6.5 and the second holds 18.2, in the order the backend lists
        // the readings.
        assertEquals("6.5", ((TextView) values.getChildAt(0).findViewById(R.id.tv_sensor_value)).getText().toString());
        assertEquals("18.2", ((TextView) values.getChildAt(1).findViewById(R.id.tv_sensor_value)).getText().toString());
    }

    @Test
    public void aHostWithoutSensorsClosesTheList() {
        DataDetailActivity activity = start("HS2023000102");
        // The backend reports no sensors for this host, so the screen shows a toast and closes
        // itself.
        TestBackend.waitFor(activity::isFinishing);
        assertEquals("您还没添加任何传感器，请先添加！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
