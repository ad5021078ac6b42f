/*
 * Drives the host-restart screen against the shared backend state in TestBackend. setUp logs in,
 * opens the screen as the settings entry does and takes its host list. Each test checks boxes and
 * clicks tv_right, then reads the first user's host entries, whose restartCount field counts the
 * restart commands each host received.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.valbezo.haihe.yangyubao.adapter.RestartRecyclerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RestartActivityTest {
    private RestartActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
        // As SettingFragment's ll_restart starts it.
        activity = Robolectric.buildActivity(RestartActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RestartActivity.class)).setup().get();
        // The tests reach into children 0 and 1, so the list is taken with an expected row count
        // of 2.
        list = DeviceChannelActivityTest.rows(activity, R.id.rv_rs_list, 2);
    }

    /**
     * Reads host h's restartCount while holding the state object's lock, so the read cannot
     * interleave with code that synchronizes on the same object. A host that was never restarted
     * has no such field and counts as 0.
     */
    private static int restarts(int h) {
        synchronized (TestBackend.get().state()) {
            JsonObject host = TestBackend.get().state().root().getAsJsonArray("users").get(0).getAsJsonObject()
                    .getAsJsonArray("hosts").get(h).getAsJsonObject();
            return host.has("restartCount") ? host.get("restartCount").getAsInt() : 0;
        }
    }

    @Test
    public void restartingTwoHostsRestartsBoth() {
        assertEquals("一号塘", DeviceChannelActivityTest.text(list, 0, R.id.tv_master_name));
        list.getChildAt(0).findViewById(R.id.cb_checked).performClick();
        list.getChildAt(1).findViewById(R.id.cb_checked).performClick();
        activity.findViewById(R.id.tv_right).performClick();
        // The screen finishing is the sign that the command went out. Only then are the toast and
        // the counts read, and each of the two chosen hosts must show exactly one restart.
        TestBackend.waitFor(activity::isFinishing);
        assertEquals("重启指令已发送", ShadowToast.getTextOfLatestToast());
        assertEquals(1, restarts(0));
        assertEquals(1, restarts(1));
    }

    @Test
    public void noHostChosenSendsNothing() {
        activity.findViewById(R.id.tv_right).performClick();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请选择要重启的主机", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, restarts(0));
    }

    @Test
    public void aReusedRowShowsItsOwnHostUnchecked() {
        RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(0));
        CheckBox box = holder.itemView.findViewById(R.id.cb_checked);
        box.performClick();
        // Row 0 was just checked; its holder is rebound to position 1. The box must then show host
        // 1's unchecked state, while the selection still holds the single host picked.
        activity.getRestartAdapter().onBindViewHolder((RestartRecyclerAdapter.ViewHolder) holder, 1);
        assertFalse(box.isChecked());
        assertEquals(1, activity.getRestartAdapter().getDeviceSnLists().size());
    }
}
