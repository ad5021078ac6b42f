/*
 * Runs ChargeMoneyActivity under Robolectric against TestBackend, logged in as TestBackend.PHONE.
 * It checks days left, term prices, both Alipay outcomes and one device-row binding case. setUp
 * waits until the days and the first price, ¥30, are shown, and tests wait with
 * TestBackend.waitFor after each click. PayTask.resultStatus sets the Alipay status the screen
 * gets, and tearDown puts back 4000.
 */
package com.belvizo.yunyu.payservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.belvizo.yunyu.payservice.enums.EditMode;
import com.belvizo.yunyu.payservice.item.DeviceViewBinder;
import com.belvizo.yunyu.payservice.model.DeviceModel;
import com.belvizo.yunyu.payservice.ui.activity.ChargeMoneyActivity;
import com.belvizo.yunyu.payservice.ui.dialog.ChargeFailDialog;
import com.belvizo.yunyu.payservice.ui.dialog.ChargeSuccessDialog;
import com.google.gson.JsonObject;
import com.valbezo.haihe.yangyubao.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@RunWith(RobolectricTestRunner.class)
public class ChargeMoneyActivityTest {
    private ChargeMoneyActivity activity;

    @Before
    public void setUp() {
        // Login and setupUserId both use PHONE before the activity is built, so its first load
        // already sees that user.
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
        PayServiceUIHelper.setupUserId(TestBackend.PHONE);
        activity = Robolectric.buildActivity(ChargeMoneyActivity.class).setup().get();
        TestBackend.waitFor(() -> text(R.id.remaining_day_number).length() > 0 && text(R.id.should_pay_money).equals("¥30"));
    }

    @After
    public void tearDown() {
        // The unpaid test never sets the status itself, so it relies on 4000 and expects it in its
        // toast.
        PayTask.resultStatus = "4000";
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JsonObject service() {
        return TestBackend.get().state().user(TestBackend.PHONE).getAsJsonObject("service");
    }

    /**
     * Returns the first dialog of that type still showing, or null. Dialogs shown and then
     * dismissed do not count.
     */
    private <T extends Dialog> T shown(Class<T> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    @Test
    public void showsTheDaysLeftAndThePriceOfEachTerm() {
        // Counted from today, so the expected text changes daily and turns negative once the end
        // date passes.
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse("2030-12-31"));
        assertEquals(days + "天", text(R.id.remaining_day_number));
        assertEquals(TestBackend.PHONE, text(R.id.user_account));
        RecyclerView terms = activity.findViewById(R.id.pay_service_time_choose_list);
        String[] prices = {"¥30", "¥85", "¥160", "¥300"};
        // Starts at 1 because setUp already waited for position 0's price. Each click must show
        // prices[i] before the next.
        for (int i = 1; i < 4; i++) {
            terms.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.bg).performClick();
            String price = prices[i];
            TestBackend.waitFor(() -> text(R.id.should_pay_money).equals(price));
        }
        assertEquals("¥360", text(R.id.original_price));
    }

    @Test
    public void unpaidAlipayShowsTheFailDialogAndKeepsTheEndDate() {
        // Pays with the first term, left selected since setUp, which is why the stored order's
        // totalFee is 30.
        activity.findViewById(R.id.charge_money_now).performClick();
        TestBackend.waitFor(() -> shown(ChargeFailDialog.class) != null);
        assertEquals("支付失败：4000 支付服务不可用", ShadowToast.getTextOfLatestToast());
        assertEquals("2030-12-31", service().get("expireTime").getAsString());
        JsonObject order = TestBackend.get().state().user(TestBackend.PHONE).getAsJsonArray("payOrders").get(0).getAsJsonObject();
        assertEquals(0, order.get("orderStatus").getAsInt());
        assertEquals(30, order.get("totalFee").getAsInt());
        assertTrue(shown(ChargeSuccessDialog.class) == null);
    }

    @Test
    public void paidAlipayReportsSuccessAndMovesTheEndDateByTheMonthsBought() {
        PayTask.resultStatus = "9000";
        RecyclerView terms = activity.findViewById(R.id.pay_service_time_choose_list);
        // Picks term 1 at ¥85; once paid, it moves the stored end date forward three months.
        terms.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bg).performClick();
        TestBackend.waitFor(() -> text(R.id.should_pay_money).equals("¥85"));
        activity.findViewById(R.id.charge_money_now).performClick();
        TestBackend.waitFor(() -> shown(ChargeSuccessDialog.class) != null);
        assertEquals("2031-03-31", service().get("expireTime").getAsString());
        // The success dialog shows the count as a bare number, without the 天 suffix the main
        // screen uses.
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse("2031-03-31"));
        TextView left = shown(ChargeSuccessDialog.class).findViewById(R.id.current_remaining_day_number);
        assertEquals(String.valueOf(days), left.getText().toString());
        assertFalse(shown(ChargeFailDialog.class) != null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aNormalDeviceRowOnAViewThatShowedAnEditRowTakesNoTaps() {
        List<Boolean> toggles = new ArrayList<>();
        Items items = new Items();
        items.add(new DeviceModel(EditMode.EDIT, false, "一号塘", "HS2023000101", 0.0, 0.0));
        items.add(new DeviceModel(EditMode.NORMAL, false, "二号塘", "HS2023000102", 0.0, 0.0));
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.register(DeviceModel.class, new DeviceViewBinder((choose, position, item) -> {
            toggles.add(choose);
            // The binder's callback is a Kotlin function type, so the Java lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        }));
        // One holder, created with row 0's view type, is bound to the EDIT row and then the NORMAL
        // row, as RecyclerView reuses holders.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        // The click comes after the NORMAL binding, so a listener left over from the EDIT binding
        // must not reach the toggle callback.
        holder.itemView.performClick();
        assertTrue(toggles.isEmpty());
    }
}
