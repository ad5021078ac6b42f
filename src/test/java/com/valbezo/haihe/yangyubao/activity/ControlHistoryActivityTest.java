/*
 * Checks that the control history screen loads the whole log, page by page, newest first. After
 * log-in, the test adds twelve entries to the user's log on the backend, so together with the two
 * older entries there are fourteen, and every one must appear in order with none repeated.
 */
package com.valbezo.haihe.yangyubao.activity;

import static com.valbezo.haihe.yangyubao.activity.NewControlEditorsTest.rows;
import static com.valbezo.haihe.yangyubao.activity.NewControlEditorsTest.text;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.ControlApi;

@RunWith(RobolectricTestRunner.class)
public class ControlHistoryActivityTest {

    @Test
    public void historyPagesByTheLastIdInOrder() {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
        // Writes to the backend state while holding its lock, as the other tests do whenever they
        // change it.
        synchronized (TestBackend.get().state()) {
            JsonObject user = TestBackend.get().state().user(TestBackend.PHONE);
            for (int i = 3; i <= 14; i++) {
                ControlApi.log(user, "命令" + i);
            }
        }
        // ControlFragment's title button starts it with no extras.
        ControlHistoryActivity history = Robolectric.buildActivity(ControlHistoryActivity.class).setup().get();
        RecyclerView list = rows(history, R.id.rv_hisoty, 14);
        // Rows 0 to 11 hold entries 14 down to 3; for example, row 0 is 命令14 and row 11 is 命令3.
        for (int i = 0; i < 12; i++) {
            assertEquals("命令" + (14 - i), text(list.getChildAt(i), R.id.tv_desc));
        }
        // The two older entries come last, with the close command ahead of the open command
        // because it is newer.
        assertEquals("一号塘 1号增氧机 关闭", text(list.getChildAt(12), R.id.tv_desc));
        assertEquals("一号塘 1号增氧机 开启", text(list.getChildAt(13), R.id.tv_desc));
        // Fourteen items in total means the pages were joined by last id with nothing lost or
        // repeated.
        assertEquals(14, list.getAdapter().getItemCount());
    }
}
