package com.belvizo.yunyu.payservice;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.belvizo.yunyu.payservice.ui.activity.OrderHistoryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valbezo.haihe.yangyubao.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryActivityTest {

    @Test
    public void pagesPastTenOrders() {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
        PayServiceUIHelper.setupUserId(TestBackend.PHONE);
        JsonArray orders = TestBackend.get().state().user(TestBackend.PHONE).getAsJsonArray("payOrders");
        // Ids and order numbers run from 1 to 12. An even i gives a 12-month order, and every
        // third order (3, 6, 9, 12) has status 0, so the list mixes both kinds.
        for (int i = 1; i <= 12; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(i));
            o.addProperty("orderId", "R" + i);
            o.addProperty("months", i % 2 == 0 ? 12 : 1);
            o.addProperty("totalFee", 30);
            o.addProperty("createTime", "2024-01-01 10:00:00");
            o.addProperty("orderStatus", i % 3 == 0 ? 0 : 1);
            o.addProperty("paymentChanel", 1);
            orders.add(o);
        }
        OrderHistoryActivity activity = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.refresh_list);
        // The first page holds ten of the twelve rows.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 10);

        // Scrolling far past the end reaches the last row and asks for the next page, which brings
        // the remaining two.
        list.scrollBy(0, 100_000);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 12);
        list.scrollBy(0, 100_000);
        // The second scroll, with nothing left to load, must leave the count at twelve.
        TestBackend.waitFor(() -> true);
        assertEquals(12, list.getAdapter().getItemCount());
    }
}
