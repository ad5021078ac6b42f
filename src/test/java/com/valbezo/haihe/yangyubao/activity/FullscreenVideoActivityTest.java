package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.videogo.openapi.EZOpenSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FullscreenVideoActivityTest {

    private FullscreenVideoActivity start(int videoType, String serial, String key) {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
        JsonObject cloud = TestBackend.get().state().root().getAsJsonObject("videoCloud");
        EZOpenSDK.initLib(RuntimeEnvironment.getApplication(), cloud.get("appkey").getAsString());
        EZOpenSDK.getInstance().setAccessToken(cloud.get("token").getAsString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenVideoActivity.class)
                .putExtra("videoserialno", serial).putExtra("video_key", key).putExtra("video_type", videoType);
        return Robolectric.buildActivity(FullscreenVideoActivity.class, intent).setup().get();
    }

    @Test
    public void playingShowsTheControlsTheCameraSupports() {
        FullscreenVideoActivity zoom = start(2, "D12345678", "ABCDEF");
        TestBackend.waitFor(() -> zoom.pb_loading.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, zoom.findViewById(R.id.cl_pzt).getVisibility());
        assertEquals(View.VISIBLE, zoom.findViewById(R.id.cl_zoom).getVisibility());

        // The stock camera of the data file turns neither way nor zooms.
        FullscreenVideoActivity fixed = start(0, "D87654321", "GHIJKL");
        TestBackend.waitFor(() -> fixed.pb_loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, fixed.findViewById(R.id.cl_pzt).getVisibility());
        assertEquals(View.GONE, fixed.findViewById(R.id.cl_zoom).getVisibility());
    }
}
