/*
 * Tests the channel settings screen end to end against the test backend. openSettings opens the
 * channel list, waits until a row shows the name the backend holds, taps it, and builds the
 * settings activity from the Intent the list started. enter and press then change a setting
 * through the screen, and get reads the channel's stored JSON. The tests check that accepted
 * changes reach the backend and show when the screen is opened again, that bad input is refused
 * without a request, that the backup chooser takes one to three channels, and that turning
 * compensation on shows the backup row.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceChannelSettingActivityTest {
    /**
     * The 22-character id of channel 1 on the first host, the only other channel when the first
     * test chooses a backup.
     */
    private static final String SECOND = "HS20230001010001030002";

    @Before
    public void setUp() {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
    }

    /** Taps the row of the channel list, opens the settings it starts and waits for the channel's data. */
    private static DeviceChannelSettingActivity openSettings(int row, int rows) {
        // Each call opens a fresh channel list, so a second call reads the backend's current data
        // again.
        DeviceChannelActivity list = DeviceChannelActivityTest.openList().get();
        RecyclerView rv = DeviceChannelActivityTest.rows(list, R.id.rv_channel_list, rows);
        // The list shows its cached rows first: wait for the server's.
        TestBackend.waitFor(() -> get(row, "description").equals("\"" + DeviceChannelActivityTest.text(
                DeviceChannelActivityTest.rows(list, R.id.rv_channel_list, rows), row, R.id.tv_channel_name) + "\""));
        // get returns JSON text with the quotes included, which is why the wait above compares
        // against the row's name wrapped in quotes; tapping cl_item_1 then records the settings
        // Intent.
        rv.getChildAt(row).findViewById(R.id.cl_item_1).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        // Robolectric does not launch the recorded activity by itself, so the settings screen is
        // built from the captured Intent.
        DeviceChannelSettingActivity settings = Robolectric.buildActivity(DeviceChannelSettingActivity.class, intent).setup().get();
        // The channel type row is filled from the server's reply, so while it is empty the data
        // has not arrived yet.
        TestBackend.waitFor(() -> text(settings, R.id.ll_device_channel_type_tv_right).length() > 0);
        return settings;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Opens the row's input dialog, types the text and confirms. */
    private static void enter(Activity a, int row, String input) {
        a.findViewById(row).performClick();
        // The row opens an AlertDialog with an editText field, and the most recently shown dialog
        // is taken to be that one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText(input);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work so that the effects of the confirm handler, such as a toast, can be
        // seen straight away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(Activity a, int id) {
        Switch s = a.findViewById(id);
        // Marks the switch as pressed and then clicks it, as a finger would; the tests toggle
        // every switch this way.
        s.setPressed(true);
        s.performClick();
    }

    private static String get(int i, String key) {
        // Returns JsonElement.toString, so strings come back quoted, like "2200", while numbers
        // and arrays do not, like 1 or ["..."].
        synchronized (TestBackend.get().state()) {
            return DeviceChannelActivityTest.channel(0, i).get(key).toString();
        }
    }

    @Test
    public void changesReachTheServerAndShowOnTheNextRead() {
        DeviceChannelSettingActivity settings = openSettings(0, 2);
        // The first channel's stored power of 1.5 is shown with a W after it.
        assertEquals("1.5W", text(settings, R.id.ll_device_channel_power_tv_right));

        enter(settings, R.id.ll_device_channel_name, "东边增氧机");
        // The name must reach the backend before the next change is made, so each change is
        // checked on its own.
        TestBackend.waitFor(() -> get(0, "description").equals("\"东边增氧机\""));
        enter(settings, R.id.ll_device_channel_power, "2200");
        TestBackend.waitFor(() -> get(0, "aeratorPower").equals("\"2200\""));

        // The backup row starts the chooser, which is built from the Intent that settings
        // recorded.
        settings.findViewById(R.id.ll_device_channel_backup).performClick();
        Activity chooser = Robolectric.buildActivity(ChooseControlDetailActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Choosing row 0, the only other channel, and then completing sends the backup; the
        // backend stores a one-element array holding channel 1's id and sets openBackup to 1.
        DeviceChannelActivityTest.rows(chooser, R.id.rv_control_device, 1).getChildAt(0).performClick();
        chooser.findViewById(R.id.tv_complete).performClick();
        assertTrue(chooser.isFinishing());
        TestBackend.waitFor(() -> get(0, "backupIdRtNodeValue").equals("[\"" + SECOND + "\"]"));
        assertEquals("1", get(0, "openBackup"));

        // Disabling the channel is stored as the unquoted number 1.
        press(settings, R.id.cl_device_channel_disable_switch);
        TestBackend.waitFor(() -> get(0, "disabled").equals("1"));

        // A second, fresh settings screen reads everything back from the backend; with the channel
        // disabled, the name row no longer takes taps.
        DeviceChannelSettingActivity again = openSettings(0, 2);
        assertEquals("东边增氧机", text(again, R.id.ll_device_channel_name_tv_right));
        assertEquals("2200W", text(again, R.id.ll_device_channel_power_tv_right));
        // The backup row shows the chosen channel's name, not its id.
        assertEquals("2号增氧机", text(again, R.id.ll_device_channel_backup_tv_right));
        assertTrue(((Switch) again.findViewById(R.id.cl_device_channel_disable_switch)).isChecked());
        assertFalse(again.findViewById(R.id.ll_device_channel_name).isEnabled());
    }

    @Test
    public void emptyNameAndPowerOverTheLimitAreRefusedWithoutARequest() {
        DeviceChannelSettingActivity settings = openSettings(0, 2);
        // An empty name is refused with the input-error toast.
        enter(settings, R.id.ll_device_channel_name, "");
        assertEquals("输入有错", ShadowToast.getTextOfLatestToast());
        // A power of 4001 is refused where 2200 was accepted; a count of two toasts shows that
        // each refusal was toasted exactly once.
        enter(settings, R.id.ll_device_channel_power, "4001");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("输入有错", ShadowToast.getTextOfLatestToast());
        // A later request's reply shows that nothing else was sent before it.
        press(settings, R.id.cl_device_channel_leak_check_switch);
        // The leak switch's success toast is the first reply that comes back.
        TestBackend.waitFor(() -> "设置漏电开关成功".equals(ShadowToast.getTextOfLatestToast()));
        // The name and power still hold their seeded values, quoted as JSON strings, so neither
        // refused input was sent.
        assertEquals("\"1号增氧机\"", get(0, "description"));
        assertEquals("\"1.5\"", get(0, "aeratorPower"));
    }

    @Test
    public void chooserTakesOneToThreeBackups() {
        synchronized (TestBackend.get().state()) {
            // Adds four copies of channel 1 with ids and names numbered 3 to 6, giving six
            // channels in all; the chooser then lists the five channels other than channel 0.
            for (int i = 3; i <= 6; i++) {
                JsonObject c = DeviceChannelActivityTest.channel(0, 1).deepCopy();
                c.addProperty("idRtNodeValue", "HS2023000101000103000" + i);
                c.addProperty("faultIdRtNodeValue", "HS2023000101000108000" + i);
                c.addProperty("description", i + "号增氧机");
                TestBackend.get().state().root().getAsJsonArray("users").get(0).getAsJsonObject()
                        .getAsJsonArray("hosts").get(0).getAsJsonObject().getAsJsonArray("channels").add(c);
            }
        }
        DeviceChannelSettingActivity settings = openSettings(0, 6);
        settings.findViewById(R.id.ll_device_channel_backup).performClick();
        Activity chooser = Robolectric.buildActivity(ChooseControlDetailActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView rows = DeviceChannelActivityTest.rows(chooser, R.id.rv_control_device, 5);
        // Completing with nothing selected is refused with a prompt to choose.
        chooser.findViewById(R.id.tv_complete).performClick();
        assertEquals("请选择增氧机", ShadowToast.getTextOfLatestToast());
        // Selects rows 0 to 3, channels 2 to 5: four channels, one more than the three allowed.
        for (int i = 0; i < 4; i++) {
            rows.getChildAt(i).performClick();
        }
        chooser.findViewById(R.id.tv_complete).performClick();
        assertEquals("最多选择三个增氧机", ShadowToast.getTextOfLatestToast());
        assertFalse(chooser.isFinishing());

        // Tapping row 0 again deselects it and leaves channels 3, 4 and 5, the three ids expected
        // below.
        rows.getChildAt(0).performClick();
        chooser.findViewById(R.id.tv_complete).performClick();
        assertTrue(chooser.isFinishing());
        String chosen = "[\"HS20230001010001030003\",\"HS20230001010001030004\",\"HS20230001010001030005\"]";
        TestBackend.waitFor(() -> get(0, "backupIdRtNodeValue").equals(chosen));
        // The backup row joins the chosen names with 、 in the same order.
        assertEquals("3号增氧机、4号增氧机、5号增氧机", text(settings, R.id.ll_device_channel_backup_tv_right));
    }

    @Test
    public void compensationOnAHostWithOneChannelShowsTheBackupRow() {
        synchronized (TestBackend.get().state()) {
            // Removing channel 1 leaves the host with only one channel, so no other channel can
            // serve as a backup.
            TestBackend.get().state().root().getAsJsonArray("users").get(0).getAsJsonObject()
                    .getAsJsonArray("hosts").get(0).getAsJsonObject().getAsJsonArray("channels").remove(1);
        }
        DeviceChannelSettingActivity settings = openSettings(0, 1);
        // Turning compensation on shows the backup row straight away, before the server has
        // replied.
        press(settings, R.id.cl_device_channel_compensate_switch);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_device_channel_backup).getVisibility());
        // With no other channel to back it up, the server refuses the change and the screen says so.
        TestBackend.waitFor(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
    }
}
