package com.valbezo.haihe.yangyubao.Fragment;

import static com.valbezo.haihe.yangyubao.activity.NewControlEditorsTest.click;
import static com.valbezo.haihe.yangyubao.activity.NewControlEditorsTest.config;
import static com.valbezo.haihe.yangyubao.activity.NewControlEditorsTest.rows;
import static com.valbezo.haihe.yangyubao.activity.NewControlEditorsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.valbezo.haihe.yangyubao.activity.ChooseControlDetailActivity;
import com.valbezo.haihe.yangyubao.activity.NewControlWaterO2Activity;
import com.valbezo.haihe.yangyubao.activity.NewTimeControlActivity;
import com.valbezo.haihe.yangyubao.theUi.MyTimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ControlFragmentTest {

    /** Hosts the fragment as AfterLoginActivity's drawer does (replaceFragment into fl_replace). */
    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // setContentView must run before replaceFragment, so the fl_replace container is in
            // the view tree when the fragment is added.
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(R.id.fl_replace);
            setContentView(frame);
            replaceFragment(new ControlFragment());
        }
    }

    @Before
    public void setUp() {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
    }

    /**
     * Content of the popup window shown last. It is used for both the floating button's menu and a
     * row's operations menu.
     */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void timeTaskMadeInTheEditorIsSavedAndListed() {
        ActivityController<Host> host = Robolectric.buildActivity(Host.class).setup();
        rows(host.get(), R.id.controlListRV, 3);
        host.get().findViewById(R.id.fab).performClick();
        popup().findViewById(R.id.tv_new_control).performClick();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        // A new task from the popup opens the editor with an empty hostId, meaning no host is
        // preset.
        assertEquals("", intent.getStringExtra("hostId"));
        NewTimeControlActivity editor = Robolectric.buildActivity(NewTimeControlActivity.class, intent).setup().get();
        chooseSecondPondsAerator(editor);

        MyTimePicker picker = editor.findViewById(R.id.time_picker);
        // The picker's start and end appear in the saved line as 06:00,08:00.
        picker.setStartTime("06:00");
        picker.setEndTIme("08:00");
        editor.findViewById(R.id.tv_complete).performClick();
        TestBackend.waitFor(editor::isFinishing);
        // config(1) is the second host's line. The task is saved as CtrlTime with the start, the
        // end and the chosen output number 1 in angle brackets.
        assertEquals("CtrlTime=06:00,08:00,<1>", config(1));

        // After pause and resume the list has a fourth row, for the new task on the second pond.
        host.pause().resume();
        RecyclerView list = rows(host.get(), R.id.controlListRV, 4);
        assertEquals("二号塘", text(list.getChildAt(3), R.id.tv_type));
        // Titles number tasks by position, so the new fourth task is 任务4.
        assertEquals("任务4-增氧控制", text(list.getChildAt(3), R.id.tv_title));
    }

    @Test
    public void oxygenTaskOpensItsEditorAndANewOneIsSavedFromThePopup() {
        ActivityController<Host> host = Robolectric.buildActivity(Host.class).setup();
        rows(host.get(), R.id.controlListRV, 3).getChildAt(1).performClick();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(NewControlWaterO2Activity.class.getName(), intent.getComponent().getClassName());
        NewControlWaterO2Activity shown = Robolectric.buildActivity(NewControlWaterO2Activity.class, intent).setup().get();
        // The stored low and high oxygen limits, 3 and 6, fill the editor's fields.
        assertEquals("3", ((EditText) shown.findViewById(R.id.et_low)).getText().toString());
        assertEquals("6", ((EditText) shown.findViewById(R.id.et_high)).getText().toString());

        host.get().findViewById(R.id.fab).performClick();
        // The tv_new_control_yq entry in the popup starts a blank oxygen editor rather than the
        // time editor.
        popup().findViewById(R.id.tv_new_control_yq).performClick();
        NewControlWaterO2Activity editor = Robolectric.buildActivity(NewControlWaterO2Activity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup().get();
        chooseSecondPondsAerator(editor);
        ((EditText) editor.findViewById(R.id.et_low)).setText("4");
        ((EditText) editor.findViewById(R.id.et_high)).setText("7");
        editor.findViewById(R.id.tv_complete).performClick();
        TestBackend.waitFor(editor::isFinishing);
        // The new bounds, 4 and 7, go into a CtrlWaterO2 line for the second host with output 1.
        assertEquals("CtrlWaterO2=4,7,<1>", config(1));

        host.pause().resume();
        assertEquals("二号塘", text(rows(host.get(), R.id.controlListRV, 4).getChildAt(3), R.id.tv_type));
    }

    /** The second pond has no task yet; its one aerator is chosen. */
    private static void chooseSecondPondsAerator(BaseActivity editor) {
        // The host row is tapped again on each poll until the host list dialog appears.
        TestBackend.waitFor(() -> {
            editor.findViewById(R.id.civ_host).performClick();
            return ShadowDialog.getLatestDialog() instanceof AlertDialog;
        });
        ListView hosts = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the dialog's list is the second host.
        hosts.performItemClick(hosts.getAdapter().getView(1, null, hosts), 1, 1);
        // Likewise, the output row is tapped on each poll until it starts the device chooser.
        TestBackend.waitFor(() -> {
            editor.findViewById(R.id.civ_out).performClick();
            return shadowOf(editor).peekNextStartedActivity() != null;
        });
        ChooseControlDetailActivity chooser = Robolectric.buildActivity(ChooseControlDetailActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        // The chooser lists one device for the second host, its aerator, and it is picked before
        // completing.
        rows(chooser, R.id.rv_control_device, 1).getChildAt(0).performClick();
        chooser.findViewById(R.id.tv_complete).performClick();
        // The editor's output row then shows the chosen device's name.
        assertEquals("增氧机一", text(editor.findViewById(R.id.civ_out), R.id.tv_right));
    }

    @Test
    public void deletingATaskKeepsTheHostsOtherLines() {
        ActivityController<Host> host = Robolectric.buildActivity(Host.class).setup();
        // The second row's operate button opens its menu, whose delete entry asks for
        // confirmation.
        rows(host.get(), R.id.controlListRV, 3).getChildAt(1).findViewById(R.id.operate).performClick();
        popup().findViewById(R.id.tv_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The test confirms by tapping the button labelled 确定 in the dialog's view tree.
        assertTrue(click(confirm.getWindow().getDecorView(), "确定"));
        RecyclerView list = rows(host.get(), R.id.controlListRV, 2);
        // The first host's config keeps its other two lines once the deleted task's line is gone.
        // The list drops to two rows and renumbers, so the security task is now 任务2.
        assertEquals("CtrlTime=06:00,08:00,<1,2>\nEnDefence=22:00,06:00,<1>", config(0));
        assertEquals("任务2-安防", text(list.getChildAt(1), R.id.tv_title));
    }
}
