/*
 * Checks the linkage rule screen against TestBackend's stored host config. Rules are loaded for a
 * pond, one rule is edited in the time editor, and saving is checked to write the edited rule back
 * alongside the untouched ones. Two more tests cover a second pond that opens before its reply
 * arrives and a reply with no rule list. That last one feeds a reply through a proxy ApiService
 * that answers every call with the same Observable. The rows, text and config helpers come from
 * NewControlEditorsTest.
 */
package com.valbezo.haihe.yangyubao.activity;

import static com.valbezo.haihe.yangyubao.activity.NewControlEditorsTest.config;
import static com.valbezo.haihe.yangyubao.activity.NewControlEditorsTest.rows;
import static com.valbezo.haihe.yangyubao.activity.NewControlEditorsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.Net.ApiService;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.valbezo.haihe.yangyubao.javaBean.HostActConfigBean;
import com.valbezo.haihe.yangyubao.presenter.DevLinkagePresenter;
import com.valbezo.haihe.yangyubao.theUi.MyTimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class DeviceLinkageActivityTest {

    @Test
    public void editedRuleIsSavedWithTheOthers() {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
        // The extras of MyDeviceRecyclerAdapter's "config linkage" for the first pond.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceLinkageActivity.class);
        intent.putExtra("device_id", "HS20230001010001");
        intent.putExtra("device_name", "一号塘");
        intent.putExtra("device_out_index_set", "1,2");
        DeviceLinkageActivity linkage = Robolectric.buildActivity(DeviceLinkageActivity.class, intent).setup().get();
        // Three rows match the three rules that config(0) holds.
        RecyclerView list = rows(linkage, R.id.rcv_devlink, 3);
        assertEquals("增氧机： 一、二", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("条件： 小于[3]启动，大于[6]停止", text(list.getChildAt(1), R.id.tv_condition));

        list.getChildAt(0).performClick();
        // Tapping the first row starts the editor with the row's index as the string "0".
        Intent edit = shadowOf(linkage).getNextStartedActivity();
        assertEquals("0", edit.getStringExtra("idxitem"));
        NewTimeControlActivity editor = Robolectric.buildActivity(NewTimeControlActivity.class, edit).setup().get();
        assertEquals("增氧机一、二", text(editor.findViewById(R.id.civ_out), R.id.tv_right));
        MyTimePicker picker = editor.findViewById(R.id.time_picker);
        picker.setStartTime("22:00");
        picker.setEndTIme("04:30");
        editor.findViewById(R.id.tv_complete).performClick();
        // After "complete" the row shows the new times at once, but config(0) keeps the old
        // CtrlTime until the save button is tapped.
        assertEquals("条件： 每天 [22:00]启动，[04:30]停止", text(rows(linkage, R.id.rcv_devlink, 3).getChildAt(0), R.id.tv_condition));
        assertEquals("CtrlTime=06:00,08:00,<1,2>\nCtrlWaterO2=3,6,<1>\nEnDefence=22:00,06:00,<1>", config(0));

        linkage.findViewById(R.id.tv_right).performClick();
        // The save is asynchronous, so the test waits for the new first line before comparing the
        // whole config.
        TestBackend.waitFor(() -> config(0).startsWith("CtrlTime=22:00,04:30,<1,2>\n"));
        assertEquals("CtrlTime=22:00,04:30,<1,2>\nCtrlWaterO2=3,6,<1>\nEnDefence=22:00,06:00,<1>", config(0));
    }

    /**
     * Logs in and builds a linkage intent carrying only the device id, with no name or output set.
     */
    private static Intent pond(String id) {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
        return new Intent(RuntimeEnvironment.getApplication(), DeviceLinkageActivity.class).putExtra("device_id", id);
    }

    @Test
    public void theSecondPondDoesNotShowTheFirstPondsRules() {
        // The first pond is fully set up and its rows loaded, so any leftover rows would show up
        // on the second pond.
        rows(Robolectric.buildActivity(DeviceLinkageActivity.class, pond("HS20230001010001")).setup().get(), R.id.rcv_devlink, 3);
        // created only, so the second pond's reply has not come in yet
        DeviceLinkageActivity second = Robolectric.buildActivity(DeviceLinkageActivity.class, pond("HS20230001020001")).create().get();
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_blank_devlink).getVisibility());
    }

    @Test
    public void aReplyWithoutSnlistGivesAnEmptyList() {
        DeviceLinkageActivity linkage = Robolectric.buildActivity(DeviceLinkageActivity.class, pond("HS20230001010001")).setup().get();
        rows(linkage, R.id.rcv_devlink, 3);
        HostActConfigBean reply = new HostActConfigBean();
        reply.setData(new HostActConfigBean.DataBean());
        // Every ApiService method returns Observable.just(reply), whatever its arguments.
        ApiService api = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class},
                (proxy, method, args) -> Observable.just(reply));
        // The presenter is called directly with the proxy, so the empty reply reaches the visible
        // activity.
        new DevLinkagePresenter(linkage, "HS20230001010001", api).getHostActConfig(TestBackend.PHONE, "");
        TestBackend.waitFor(() -> linkage.findViewById(R.id.tv_blank_devlink).getVisibility() == View.VISIBLE);
    }
}
