/*
 * Logs in against the test backend, opens AboutActivity and checks that the version notes it
 * fetches end up in tv_info as the expected three lines of text.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheStandInsVersionNotes() {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView info = activity.findViewById(R.id.tv_info);
        // The text arrives in a reply from another thread, so the main looper is run until tv_info
        // is no longer empty.
        TestBackend.waitFor(() -> info.getText().length() > 0);
        assertEquals("1.1\n增氧机远程控制\n视频监控", info.getText().toString());
    }
}
