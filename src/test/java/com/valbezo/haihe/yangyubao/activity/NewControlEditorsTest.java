/*
 * Robolectric tests of the control-task editors, each started with an Intent shaped like a task
 * edit: saving invalid input must show a toast, keep the editor open and write nothing. The public
 * static helpers are shared with other tests. config reads a host's actConfig straight from
 * TestBackend's state, and click searches a view tree depth first for a TextView by its text.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.valbezo.haihe.yangyubao.theUi.MyTimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewControlEditorsTest {

    /** The config text of the first user's host h in the stand-in's state. */
    public static String config(int h) {
        // Reads under the state object's lock, the same object other helpers synchronize on, so
        // this walk does not interleave with other code that holds it.
        synchronized (TestBackend.get().state()) {
            // h is a position in the first user's hosts array, not an id; a position past the end
            // throws.
            return TestBackend.get().state().root().getAsJsonArray("users").get(0).getAsJsonObject()
                    .getAsJsonArray("hosts").get(h).getAsJsonObject().get("actConfig").getAsString();
        }
    }

    /** Lays the list out until it shows the given number of rows. */
    public static RecyclerView rows(Activity activity, int listId, int count) {
        // Forwards to DeviceChannelActivityTest.rows, so that both test classes share one
        // implementation.
        return DeviceChannelActivityTest.rows(activity, listId, count);
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Clicks the view under root that shows the text. */
    public static boolean click(View root, String text) {
        // A matching TextView is clicked and performClick's result returned; when that result is
        // false, the search goes on to later siblings.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Children are tried in order, and the search stops at the first click that
                // returns true.
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // False when nothing matched or no matching view handled the click.
        return false;
    }

    @Before
    public void setUp() {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
    }

    /** An editor as ControlFragment starts it for a task of the second pond. */
    private static Intent edit(Class<?> editor, String config) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), editor);
        intent.putExtra("title", "编辑增氧控制任务");
        intent.putExtra("hostId", "HS20230001020001");
        intent.putExtra("config", config);
        return intent;
    }

    private static void saveRefused(BaseNewControlActivity editor, String toast) {
        // Clicks save and runs pending main-thread work, then checks the latest toast and that the
        // editor has not finished.
        editor.findViewById(R.id.tv_complete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void timeEditorRefusesEqualTimesAndNoAerator() {
        NewTimeControlActivity editor = Robolectric.buildActivity(NewTimeControlActivity.class,
                edit(NewTimeControlActivity.class, "")).setup().get();
        // The host row showing the expected name means the lookup for hostId has returned.
        TestBackend.waitFor(() -> text(editor.findViewById(R.id.civ_host), R.id.tv_right).equals("二号塘"));
        // With an empty config, a new task is refused first for equal start and end times.
        saveRefused(editor, "开始时间和结束时间不能相同");
        MyTimePicker picker = editor.findViewById(R.id.time_picker);
        // The overnight span from 20:00 to 02:00 passes the time check, so the next refusal comes
        // from having no aerator chosen.
        picker.setStartTime("20:00");
        picker.setEndTIme("02:00");
        saveRefused(editor, "请选择增氧机");
        // Neither refused save reached the backend, so the host's actConfig is still empty.
        assertEquals("", config(1));
    }

    @Test
    public void oxygenEditorNeedsTheLowBoundUnderTheHigh() {
        NewControlWaterO2Activity editor = Robolectric.buildActivity(NewControlWaterO2Activity.class,
                edit(NewControlWaterO2Activity.class, "CtrlWaterO2=3,6,<1>")).setup().get();
        // The config "CtrlWaterO2=3,6,<1>" has low 3 and high 6, and the low field shows the first
        // number.
        assertEquals("3", ((EditText) editor.findViewById(R.id.et_low)).getText().toString());
        ((EditText) editor.findViewById(R.id.et_low)).setText("7");
        saveRefused(editor, "溶氧下限应小于上限");
        ((EditText) editor.findViewById(R.id.et_high)).setText("");
        saveRefused(editor, "请输入溶氧上下限");
    }
}
