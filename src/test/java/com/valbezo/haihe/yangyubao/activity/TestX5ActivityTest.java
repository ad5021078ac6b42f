/*
 * Checks that TestX5Activity's web view is loaded with a video page for a first camera path on
 * setup and for a second one after bt_next.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.FrameLayout;

import com.valbezo.haihe.yangyubao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TestX5ActivityTest {

    @Test
    public void playsTheFirstAddressThenTheSecondOnClick() {
        TestX5Activity activity = Robolectric.buildActivity(TestX5Activity.class).setup().get();
        // The web view is found as the first child of center_layout rather than by its own id.
        WebView view = (WebView) ((FrameLayout) activity.findViewById(R.id.center_layout)).getChildAt(0);
        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("<video src='http://alhlsgw.lechange.com:9001/LCO/3L07D2APAU00984/"));

        activity.findViewById(R.id.bt_next).performClick();

        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("<video src='http://alhlsgw.lechange.com:9001/LCO/3F0095FPAN00279/"));
    }
}
