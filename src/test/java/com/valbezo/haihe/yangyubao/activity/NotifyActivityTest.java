/*
 * Two Robolectric tests of the message screen. One opens NotifyActivity against TestBackend and
 * checks the listed message, the stored unread count and the backend's read flag. The other binds
 * NotifyRecyclerAdapter directly to check that a reused row's text colour is set again.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.adapter.NotifyRecyclerAdapter;
import com.valbezo.haihe.yangyubao.javaBean.NotifyMessageBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotifyActivityTest {

    @Test
    public void showsTheUsersMessagesAndReadingThemClearsTheBell() {
        Context app = RuntimeEnvironment.getApplication();
        TestBackend.loginAs(app, TestBackend.PHONE);
        // Seeds an unread count of 1 under the per-phone key, so the test can see the screen clear
        // it to 0.
        SharedPreferenceUtil.getInstance().putInteger("the_notify_number" + TestBackend.PHONE, 1, app);
        NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_notify);
        // A single row means the user's only notice has loaded.
        TestBackend.waitFor(() -> list.getChildCount() == 1);
        assertEquals("一号塘 2号增氧机 缺相", ((TextView) list.getChildAt(0).findViewById(R.id.tv_notify_message)).getText().toString());
        assertEquals(0, SharedPreferenceUtil.getInstance().getInteger("the_notify_number" + TestBackend.PHONE, app));
        JsonObject notice = TestBackend.get().state().user(TestBackend.PHONE).getAsJsonArray("notices").get(0).getAsJsonObject();
        // The backend's notice is marked read, so opening the screen reported the reading to the
        // server.
        assertTrue(notice.get("read").getAsBoolean());
    }

    @Test
    public void aRowReusedForAnUnreadMessageIsNotGray() {
        Context app = RuntimeEnvironment.getApplication();
        List<NotifyMessageBean.DataBean.ListBean> messages = new ArrayList<>();
        // Two messages with ids 1 and 5; the adapter's last constructor argument is 2.
        for (int id : new int[]{1, 5}) {
            NotifyMessageBean.DataBean.ListBean message = new NotifyMessageBean.DataBean.ListBean();
            message.setIdLogWarn(id);
            messages.add(message);
        }
        NotifyRecyclerAdapter adapter = new NotifyRecyclerAdapter(app, messages, () -> { }, 2);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), 1);
        // Binding position 0 and then position 1 into one holder mimics RecyclerView reusing a
        // row; the colour from the first bind must not remain.
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        // The message with id 5 must show in the dark text colour.
        assertEquals(app.getColor(R.color.text_dark), ((TextView) row.itemView.findViewById(R.id.tv_notify_message)).getCurrentTextColor());
    }
}
