/*
 * Tests a host's channel list and provides helpers that DeviceChannelSettingActivityTest reuses:
 * channel reaches into the backend's JSON state, rows lays a RecyclerView out until it shows a
 * given number of rows, openList starts the list as the device list does, and text reads a
 * TextView in a row. One test changes channel fields on the backend and checks that a pause and
 * resume reloads the statuses. The other adds a channel with seventeen-character ids and checks
 * that the list still loads.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DeviceChannelActivityTest {

    @Before
    public void setUp() {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
    }

    /** Channel i of the first user's host h in the stand-in's state. */
    static JsonObject channel(int h, int i) {
        // Reads under the state's lock, the lock these tests hold for every change they make; the
        // returned object is the live Gson element and not a copy, so changes made to it go
        // straight into the backend.
        synchronized (TestBackend.get().state()) {
            return TestBackend.get().state().root().getAsJsonArray("users").get(0).getAsJsonObject()
                    .getAsJsonArray("hosts").get(h).getAsJsonObject()
                    .getAsJsonArray("channels").get(i).getAsJsonObject();
        }
    }

    /** Lays the list out until it shows the given number of rows. */
    static RecyclerView rows(Activity activity, int listId, int count) {
        RecyclerView list = activity.findViewById(listId);
        // Lays out again on every attempt, since rows for newly arrived data only appear after a
        // fresh layout; the wait ends when there are exactly count child rows.
        TestBackend.waitFor(() -> {
            TestBackend.layout(list, 1080, 1920);
            return list.getChildCount() == count;
        });
        return list;
    }

    /** The channel list as MyDeviceRecyclerAdapter opens it for the first host. */
    static ActivityController<DeviceChannelActivity> openList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceChannelActivity.class);
        // The serial number selects the first host on the backend, and device_name is passed along
        // with it.
        intent.putExtra("serial_number", "HS2023000101");
        intent.putExtra("device_name", "一号塘");
        return Robolectric.buildActivity(DeviceChannelActivity.class, intent).setup();
    }

    static String text(RecyclerView list, int row, int id) {
        // Row indexes count child views, so the list must already be laid out, which rows takes
        // care of.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsEachChannelsStateAndRereadsOnResume() {
        ActivityController<DeviceChannelActivity> controller = openList();
        RecyclerView list = rows(controller.get(), R.id.rv_channel_list, 2);
        assertEquals("增氧机一", text(list, 0, R.id.tv_channel_number));
        assertEquals("1号增氧机", text(list, 0, R.id.tv_channel_name));
        assertEquals("连接", text(list, 0, R.id.tv_channel_status));
        assertEquals("缺相", text(list, 1, R.id.tv_channel_status));

        // These changes are made only on the backend, so the screen sees them only if it asks
        // again.
        synchronized (TestBackend.get().state()) {
            // Worked cases: setting disabled to 1 turns row 0 from 连接 into 禁用, while clearing
            // faultValue and setting linkcut to 1 turns row 1 from 缺相 into 中断.
            channel(0, 0).addProperty("disabled", 1);
            channel(0, 1).addProperty("faultValue", 0);
            channel(0, 1).addProperty("linkcut", 1);
        }
        // The pause and resume make the screen fetch the channels again.
        controller.pause().resume();
        TestBackend.waitFor(() -> text(rows(controller.get(), R.id.rv_channel_list, 2), 0, R.id.tv_channel_status).equals("禁用"));
        // Row 1 was updated by the same reply as row 0, so it is read directly from the list laid
        // out earlier.
        assertEquals("中断", text(list, 1, R.id.tv_channel_status));
    }

    @Test
    public void aNodeWithASeventeenCharacterIdDoesNotStopTheLoad() {
        synchronized (TestBackend.get().state()) {
            channel(0, 0).addProperty("description", "东边增氧机");
            // The copy of channel 1 gets ids seventeen characters long, where the others have
            // twenty-two, and is added as a third channel.
            JsonObject c = channel(0, 1).deepCopy();
            c.addProperty("idRtNodeValue", "HS202300010100010");
            c.addProperty("faultIdRtNodeValue", "HS202300010100018");
            TestBackend.get().state().root().getAsJsonArray("users").get(0).getAsJsonObject()
                    .getAsJsonArray("hosts").get(0).getAsJsonObject().getAsJsonArray("channels").add(c);
        }
        ActivityController<DeviceChannelActivity> controller = openList();
        // The wait looks for two rows even though the backend has three channels, and the new name
        // in row 0 shows that the server's list was applied despite the added channel.
        TestBackend.waitFor(() -> text(rows(controller.get(), R.id.rv_channel_list, 2), 0, R.id.tv_channel_name).equals("东边增氧机"));
    }
}
