package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TestDaggerActivityTest {

    @Test
    public void startShowsTheTitleTheServerHolds() {
        TestBackend.get().state().reset();
        JsonObject movie = TestBackend.get().state().root().getAsJsonObject("movie");
        movie.addProperty("title", "换过的片名");
        TestDaggerActivity activity = Robolectric.buildActivity(TestDaggerActivity.class).setup().get();

        activity.findViewById(R.id.bt_start).performClick();

        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("换过的片名", ShadowToast.getTextOfLatestToast());
    }
}
