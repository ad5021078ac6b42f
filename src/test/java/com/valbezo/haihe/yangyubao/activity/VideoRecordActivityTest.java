package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.videogo.openapi.EZCloud;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoRecordActivityTest {
    private static final long DAY = 24 * 3600_000L;
    private JsonObject cloud;

    @Before
    public void setUp() {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
        cloud = TestBackend.get().state().root().getAsJsonObject("videoCloud");
        EZOpenSDK.initLib(RuntimeEnvironment.getApplication(), cloud.get("appkey").getAsString());
        EZOpenSDK.getInstance().setAccessToken(cloud.get("token").getAsString());
        SharedPreferenceUtil.getInstance().putString("isFromRegister", cloud.get("token").getAsString(), RuntimeEnvironment.getApplication());
    }

    private VideoRecordActivity start(List<EZDeviceRecordFile> records) {
        EZCloud.clear();
        EZCloud.addDevice(cloud.get("appkey").getAsString(), cloud.get("token").getAsString(), "D12345678", new EZDeviceInfo(true, true), records);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoRecordActivity.class)
                .putExtra("videoserialno", "D12345678").putExtra("video_key", "ABCDEF");
        return Robolectric.buildActivity(VideoRecordActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheLastThirtyDaysThenThePickedRange() {
        long now = System.currentTimeMillis();
        List<EZDeviceRecordFile> records = new ArrayList<>();
        records.add(new EZDeviceRecordFile(now - 40 * DAY, now - 40 * DAY + 3600_000));
        records.add(new EZDeviceRecordFile(now - 2 * DAY, now - 2 * DAY + 3600_000));
        records.add(new EZDeviceRecordFile(now - DAY, now - DAY + 3600_000));
        VideoRecordActivity activity = start(records);
        RecyclerView list = activity.findViewById(R.id.rv_record);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 2);

        activity.findViewById(R.id.tv_start).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(now - 45 * DAY);
        picker.updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_filter).performClick();
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 3);

        TestBackend.waitFor(() -> activity.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
        activity.findViewById(R.id.iv_src).performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordFullScreenActivity.class.getName(), full.getComponent().getClassName());
        Robolectric.buildActivity(RecordFullScreenActivity.class, full).setup();
        TestBackend.waitFor(() -> "播放成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEmptyUnformattedCardIsOfferedFormatting() {
        JsonObject camera = TestBackend.get().state().root().getAsJsonArray("users").get(0).getAsJsonObject()
                .getAsJsonArray("cameras").get(0).getAsJsonObject();
        camera.addProperty("diskState", "2");
        start(new ArrayList<>());
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> "0".equals(camera.get("diskState").getAsString()));
        TestBackend.waitFor(() -> "格式化成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
