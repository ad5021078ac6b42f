/*
 * Robolectric tests of the alarm contact list: adding through the popup, editing and deleting,
 * refusing empty numbers, and reordering by drag. Each test compares two views of the list:
 * shown(), built from the activity's loaded bean, and stored(), read from TestBackend's contacts
 * under the state lock, both as "phone:type". Adding and editing run the Intent the screen starts
 * as a separate ContactWayActivity, and the tests wait for that activity to finish before checking
 * the list.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.valbezo.haihe.yangyubao.javaBean.GetContactsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotifySettingActivityTest {
    private NotifySettingActivity<?> activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
        activity = Robolectric.buildActivity(NotifySettingActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_recycler_list);
        // Waiting until adding is allowed makes sure the contacts have loaded before any test
        // acts.
        TestBackend.waitFor(() -> activity.getCanClickAdd());
    }

    /** The popup that the add button opens; returns the number it hands on, or null. */
    private Intent addThroughPopup(String phone) {
        activity.findViewById(R.id.fab_add).performClick();
        // The popup is taken to be the window added last, so no other window may open after the
        // click.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        View popup = windows.get(windows.size() - 1);
        ((EditText) popup.findViewById(R.id.et_add_contact)).setText(phone);
        popup.findViewById(R.id.bt_add_contact).performClick();
        // Null when the popup started nothing, which is how a refused number shows up.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs ContactWayActivity as started, with the given boxes, and saves. */
    private ContactWayActivity save(Intent intent, String phone, boolean call, boolean sms) {
        // The caller's intent decides whether the editor adds or edits; tv_right saves.
        ContactWayActivity way = Robolectric.buildActivity(ContactWayActivity.class, intent).setup().get();
        ((EditText) way.findViewById(R.id.et_contact)).setText(phone);
        ((CheckBox) way.findViewById(R.id.cb_phone)).setChecked(call);
        ((CheckBox) way.findViewById(R.id.cb_message)).setChecked(sms);
        way.findViewById(R.id.tv_right).performClick();
        return way;
    }

    private void saveAndWaitForList(Intent intent, String phone, boolean call, boolean sms, int size) {
        ContactWayActivity way = save(intent, phone, call, sms);
        // The list size alone can match too early (an edit keeps 4 rows), so the wait also needs a
        // row for the new phone.
        TestBackend.waitFor(way::isFinishing);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == size && shown().stream().anyMatch(r -> r.startsWith(phone + ":")));
    }

    private List<String> shown() {
        List<String> rows = new ArrayList<>();
        for (GetContactsBean.DataBean.ListBean bean : activity.getGetContactsBean().getData().getList()) {
            // Observed types: 1 for both boxes ticked, 2 for call only, 3 for SMS only, 0 for
            // neither.
            rows.add(bean.getPhonenumber() + ":" + bean.getType());
        }
        return rows;
    }

    private List<String> stored() {
        List<String> rows = new ArrayList<>();
        synchronized (TestBackend.get().state()) {
            JsonArray contacts = TestBackend.get().state().user(TestBackend.PHONE).getAsJsonArray("contacts");
            contacts.forEach(e -> rows.add(e.getAsJsonObject().get("phonenumber").getAsString() + ":"
                    + e.getAsJsonObject().get("type").getAsString()));
        }
        return rows;
    }

    private View row(int position) {
        // Lays the list out at 480x800 first, because findViewHolderForAdapterPosition returns
        // null for rows that are not laid out.
        TestBackend.layout(list, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void addEditAndDeleteKeepTheListAndTheServerInStep() {
        assertEquals(List.of("13900000001:1", "13900000002:3"), shown());

        // Call only gives type 2 and SMS only gives type 3, as the next assertion shows.
        saveAndWaitForList(addThroughPopup("13900000003"), "13900000003", true, false, 3);
        saveAndWaitForList(addThroughPopup("13900000004"), "13900000004", false, true, 4);
        assertEquals(List.of("13900000001:1", "13900000002:3", "13900000003:2", "13900000004:3"), shown());

        row(0).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // contact_phone_flag is 1 for an edit; the empty-number test passes 0.
        assertEquals(1, edit.getIntExtra("contact_phone_flag", -1));
        // This first copy only checks that type 1 opens with both boxes ticked, and it is
        // destroyed before the real save.
        ContactWayActivity way = Robolectric.buildActivity(ContactWayActivity.class, edit).setup().get();
        assertTrue(((CheckBox) way.findViewById(R.id.cb_phone)).isChecked()
                && ((CheckBox) way.findViewById(R.id.cb_message)).isChecked());
        way.destroy();
        // The first row gets a new number with both boxes cleared, giving type 0 while the count
        // stays 4.
        saveAndWaitForList(edit, "13900000005", false, false, 4);

        // Long-press the second row, then confirm the dialog's positive button to delete it.
        row(1).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 3);

        assertEquals(List.of("13900000005:0", "13900000003:2", "13900000004:3"), shown());
        // The screen and the backend must hold the same rows in the same order.
        assertEquals(shown(), stored());
    }

    @Test
    public void anEmptyNumberIsRefusedWithoutARequest() {
        // An empty number in the popup is refused with a toast and starts nothing.
        assertNull(addThroughPopup(""));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        // Opening the editor directly with add extras and an empty number is refused too: the
        // editor stays open and the backend's contacts are unchanged.
        ContactWayActivity way = save(new Intent().putExtra("contact_phone_flag", 0)
                .putExtra("contact_notify_type_flag", "0"), "", true, true);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(!way.isFinishing());
        assertEquals(List.of("13900000001:1", "13900000002:3"), stored());
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are both now; x is fixed at 100, in the list's own coordinates.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    @Test
    public void aRowDraggedBelowTheNextIsSavedInItsNewPlace() {
        int rowHeight = row(0).getHeight();
        touch(MotionEvent.ACTION_DOWN, rowHeight / 2f);
        // Holding past the long-press timeout plus 100 ms lets the drag start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Four moves of a third of a row each take the finger from 0.5 to 1.83 row heights, inside
        // row 1 and past its middle.
        for (int step = 1; step <= 4; step++) {
            touch(MotionEvent.ACTION_MOVE, rowHeight / 2f + step * rowHeight / 3f);
        }
        touch(MotionEvent.ACTION_UP, rowHeight / 2f + 4 * rowHeight / 3f);
        // Idling a second lets delayed main-thread work after the drop run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        TestBackend.waitFor(() -> "排序成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend order swaps first, and the screen must then match it.
        assertEquals(List.of("13900000002:3", "13900000001:1"), stored());
        TestBackend.waitFor(() -> shown().equals(stored()));
    }

    @Test
    public void aLongPressAsksToDeleteAndOpensNoContactScreen() {
        int rowHeight = row(0).getHeight();
        touch(MotionEvent.ACTION_DOWN, rowHeight / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Released without moving, the long press must show the delete dialog and start no editor.
        touch(MotionEvent.ACTION_UP, rowHeight / 2f);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
