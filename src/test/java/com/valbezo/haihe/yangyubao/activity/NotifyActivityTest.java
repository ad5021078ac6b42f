package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotifyActivityTest {

    @Test
    public void showsTheUsersMessagesAndReadingThemClearsTheBell() {
        Context app = RuntimeEnvironment.getApplication();
        TestBackend.loginAs(app, TestBackend.PHONE);
        SharedPreferenceUtil.getInstance().putInteger("the_notify_number" + TestBackend.PHONE, 1, app);
        NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_notify);
        TestBackend.waitFor(() -> list.getChildCount() == 1);
        assertEquals("一号塘 2号增氧机 缺相", ((TextView) list.getChildAt(0).findViewById(R.id.tv_notify_message)).getText().toString());
        assertEquals(0, SharedPreferenceUtil.getInstance().getInteger("the_notify_number" + TestBackend.PHONE, app));
        JsonObject notice = TestBackend.get().state().user(TestBackend.PHONE).getAsJsonArray("notices").get(0).getAsJsonObject();
        assertTrue(notice.get("read").getAsBoolean());
    }
}
