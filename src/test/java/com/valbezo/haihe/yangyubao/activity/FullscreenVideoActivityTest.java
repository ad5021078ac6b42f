package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.videogo.openapi.EZCloud;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FullscreenVideoActivityTest {

    private FullscreenVideoActivity start(int videoType, EZDeviceInfo info) {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
        JsonObject cloud = TestBackend.get().state().root().getAsJsonObject("videoCloud");
        EZOpenSDK.initLib(RuntimeEnvironment.getApplication(), cloud.get("appkey").getAsString());
        EZOpenSDK.getInstance().setAccessToken(cloud.get("token").getAsString());
        EZCloud.clear();
        EZCloud.addDevice(cloud.get("appkey").getAsString(), cloud.get("token").getAsString(), "D12345678", info, Collections.emptyList());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenVideoActivity.class)
                .putExtra("videoserialno", "D12345678").putExtra("video_key", "ABCDEF").putExtra("video_type", videoType);
        return Robolectric.buildActivity(FullscreenVideoActivity.class, intent).setup().get();
    }

    @Test
    public void playingShowsTheControlsTheCameraSupports() {
        FullscreenVideoActivity zoom = start(2, new EZDeviceInfo(true, true));
        TestBackend.waitFor(() -> zoom.pb_loading.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, zoom.findViewById(R.id.cl_pzt).getVisibility());
        assertEquals(View.VISIBLE, zoom.findViewById(R.id.cl_zoom).getVisibility());

        FullscreenVideoActivity fixed = start(0, new EZDeviceInfo(false, false));
        TestBackend.waitFor(() -> fixed.pb_loading.getVisibility() == View.GONE);
        assertEquals(View.GONE, fixed.findViewById(R.id.cl_pzt).getVisibility());
        assertEquals(View.GONE, fixed.findViewById(R.id.cl_zoom).getVisibility());
    }
}
