/*
 * Checks that feedback typed on the feedback screen and sent with the top-right button reaches
 * TestBackend with its text and the logged-in user's id.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;


@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * Returns the first stored feedback entry, or null while none has arrived, reading under the
     * state's lock.
     */
    private JsonObject received() {
        synchronized (TestBackend.get().state()) {
            JsonObject root = TestBackend.get().state().root();
            return root.has("feedback") ? root.getAsJsonArray("feedback").get(0).getAsJsonObject() : null;
        }
    }

    @Test
    public void theTextSentReachesTheServer() {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_desc)).setText("增氧机开关太慢");
        activity.findViewById(R.id.iv_right).performClick();
        // The request is asynchronous, so the test polls until an entry exists.
        TestBackend.waitFor(() -> received() != null);
        assertEquals("增氧机开关太慢", received().get("content").getAsString());
        assertEquals(TestBackend.PHONE, received().get("userId").getAsString());
    }
}
