/*
 * Tests the service-charge screen: the devices it loads from the test backend, how choosing months
 * changes the total, and what an order does with each payment service. Each test logs in and waits
 * until all four rows have loaded. orderFirstPondFor2Months checks row 0, raises it to two months,
 * submits, picks a pay way in the latest dialog and waits until the backend holds a second order.
 * The Alipay test reads that order back as unpaid; the WeChat test sets WXAPIFactory.payErrCode to
 * 0, passes the started Intent to WXPayEntryActivity and expects a ReloadCharge event on EventBus.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valbezo.haihe.yangyubao.Event.ReloadCharge;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;
import com.valbezo.haihe.yangyubao.wxapi.WXPayEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChargeServiceActivityTest {
    private ChargeServiceActivity activity;
    private ListView list;
    /**
     * Set by onEvent once the WeChat test has registered on EventBus; stays null in the other
     * tests.
     */
    private ReloadCharge reloaded;

    @Before
    public void setUp() {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
        activity = Robolectric.buildActivity(ChargeServiceActivity.class).setup().get();
        list = activity.findViewById(R.id.list);
        // The rows come from a backend reply, so setUp waits until the adapter holds all four
        // devices.
        TestBackend.waitFor(() -> list.getAdapter().getCount() == 4);
    }

    @After
    public void tearDown() {
        // payErrCode is static and shared by every test in the run, so it is set back to -1 after
        // each one.
        WXAPIFactory.payErrCode = -1;
        // Takes this test off the default EventBus so that a finished test no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ReloadCharge event) {
        reloaded = event;
    }

    /**
     * Each call builds a new row view for position i from the adapter, with no view to reuse, so
     * the list needs no layout; two calls return two different views over the same item.
     */
    private View row(int i) {
        return list.getAdapter().getView(i, null, list);
    }

    private String total() {
        return ((TextView) activity.findViewById(R.id.total_price)).getText().toString();
    }

    private JsonArray orders() {
        // The live orders array of the logged-in user on the backend, read afresh on each call.
        return TestBackend.get().state().user(TestBackend.PHONE).getAsJsonArray("orders");
    }

    /** Picks the first pond for two months and pays with the service the pay-way dialog offers as id. */
    private void orderFirstPondFor2Months(int payWay) {
        row(0).findViewById(R.id.choose_check).performClick();
        row(0).findViewById(R.id.add).performClick();
        activity.findViewById(R.id.submit_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(payWay).performClick();
        // The order is read afterwards as index 1, so reaching a count of two means the new order
        // has been stored next to the one already there.
        TestBackend.waitFor(() -> orders().size() == 2);
    }

    @Test
    public void listsTheDevicesAndPickingMonthsChangesTheTotal() {
        assertEquals("一号塘", ((TextView) row(0).findViewById(R.id.name)).getText().toString());
        assertEquals("¥15/月", ((TextView) row(2).findViewById(R.id.info)).getText().toString());
        assertEquals("到期时间：2030-12-31", ((TextView) row(2).findViewById(R.id.expiredTime)).getText().toString());
        // Worked numbers: row 0 costs ¥10 a month, so checking it gives ¥10; one add makes two
        // months and ¥20; two minuses stop at one month and ¥10 again; and choose_all gives ¥50
        // for all the rows it selects.
        row(0).findViewById(R.id.choose_check).performClick();
        assertEquals("共计：¥10", total());
        row(0).findViewById(R.id.add).performClick();
        assertEquals("共计：¥20", total());
        row(0).findViewById(R.id.minus).performClick();
        row(0).findViewById(R.id.minus).performClick();
        assertEquals("共计：¥10", total());
        activity.findViewById(R.id.choose_all).performClick();
        assertEquals("共计：¥50", total());
    }

    @Test
    public void unpaidAlipayLeavesTheOrderWithItsLinesUnpaid() {
        orderFirstPondFor2Months(R.id.alipay);
        // The Alipay path ends with the failure toast, after which the stored order is checked
        // field by field.
        TestBackend.waitFor(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = orders().get(1).getAsJsonObject();
        assertEquals("0", order.get("status").getAsString());
        // Two months at ¥10 give realMoney 20.00 in yuan, while the line's totalFee of 2000 is the
        // same sum in hundredths.
        assertEquals("20.00", order.get("realMoney").getAsString());
        JsonObject line = order.getAsJsonArray("lines").get(0).getAsJsonObject();
        assertEquals("HS2023000101", line.get("deviceNo").getAsString());
        assertEquals(2, line.get("months").getAsInt());
        assertEquals(2000, line.get("totalFee").getAsInt());
        assertEquals(1, order.getAsJsonArray("lines").size());
    }

    @Test
    public void paidWeChatPostsReloadChargeWithTheOrderNumberAndClosesTheScreen() {
        // Sets the WeChat result code to 0 for this test; tearDown puts it back to -1.
        WXAPIFactory.payErrCode = 0;
        // Registers before ordering so that onEvent is already in place when ReloadCharge is
        // posted.
        EventBus.getDefault().register(this);
        orderFirstPondFor2Months(R.id.wxpay);
        Intent[] toWeChat = new Intent[1];
        // The payment goes to WeChat through a started activity; the captured Intent is kept in a
        // one-element array because the lambda can only assign through a final reference.
        TestBackend.waitFor(() -> (toWeChat[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // Setting up WXPayEntryActivity with that Intent delivers the payment result; by the time
        // setup returns, onEvent must already have recorded the event and the charge screen must
        // be finishing.
        Robolectric.buildActivity(WXPayEntryActivity.class, toWeChat[0]).setup();
        assertNotNull(reloaded);
        assertEquals("WX", reloaded.getFlag());
        // The event carries the number of the order just created, the second one in the backend's
        // list.
        assertEquals(orders().get(1).getAsJsonObject().get("orderNo").getAsString(), reloaded.getOrderNo());
        assertTrue(activity.isFinishing());
    }
}
