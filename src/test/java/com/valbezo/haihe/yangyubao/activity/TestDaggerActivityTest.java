/*
 * Tests TestDaggerActivity's start button against the movie object in the backend state. The title
 * that object holds must come back as a toast. A request that fails because the object is missing
 * must not leave an error unhandled. Each test resets the state first, so one test's edits do not
 * carry into the next.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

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

    @Test
    public void aFailedRequestIsHandedToTheScreen() {
        TestBackend.get().state().reset();
        TestBackend.get().state().root().remove("movie");
        List<Throwable> unhandled = new ArrayList<>();
        // RxJava hands errors that no subscriber takes to this handler, so a non-empty list means
        // the failure escaped the screen.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        TestDaggerActivity activity = Robolectric.buildActivity(TestDaggerActivity.class).setup().get();

        activity.findViewById(R.id.bt_start).performClick();

        long end = System.currentTimeMillis() + 3000;
        // Ends at the first such error or after 3000 ms. The plugins are reset before asserting,
        // so a failure here does not leave the handler installed.
        TestBackend.waitFor(() -> !unhandled.isEmpty() || System.currentTimeMillis() > end);
        RxJavaPlugins.reset();
        assertTrue(String.valueOf(unhandled), unhandled.isEmpty());
    }
}
