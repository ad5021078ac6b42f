/*
 * Checks that PdfActivity, started with a url extra, loads exactly that URL into its WebView, read
 * back through the Robolectric shadow's last loaded URL.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.valbezo.haihe.yangyubao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PdfActivityTest {

    @Test
    public void showsThePageAtItsUrlExtra() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfActivity.class)
                .putExtra("url", "http://portal.example/attach/private.html");
        PdfActivity activity = Robolectric.buildActivity(PdfActivity.class, intent).setup().get();
        // The shadow records the loadUrl argument without fetching anything, so the address need
        // not be reachable.
        assertEquals("http://portal.example/attach/private.html", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
