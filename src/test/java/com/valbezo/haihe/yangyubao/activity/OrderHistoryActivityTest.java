/*
 * One Robolectric test of order history paging and detail. It copies the user's first order 25
 * times into TestBackend, giving each copy a new number, id and single line, and then opens
 * OrderHistoryActivity. It checks that the list first shows 20 orders and loads the rest after
 * scrolling to the end, and that clicking the top row opens OrderDetailActivity with that order's
 * lines.
 */
package com.valbezo.haihe.yangyubao.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryActivityTest {

    @Test
    public void pagesPastTwentyOrdersAndADetailShowsItsLines() {
        TestBackend.loginAs(RuntimeEnvironment.getApplication(), TestBackend.PHONE);
        JsonArray orders = TestBackend.get().state().user(TestBackend.PHONE).getAsJsonArray("orders");
        // i runs from 2 to 26, adding 25 copies; with the existing order that makes 26, which is
        // why the list grows from 20 to 26. Each copy's months equals i.
        for (int i = 2; i <= 26; i++) {
            JsonObject o = orders.get(0).getAsJsonObject().deepCopy();
            o.addProperty("orderNo", "P" + i);
            o.addProperty("orderId", String.valueOf(i));
            o.add("lines", JsonParser.parseString("[{\"deviceNo\":\"D12345678\",\"deviceName\":\"塘边摄像头\",\"months\":" + i + ",\"totalFee\":1500}]"));
            orders.add(o);
        }
        OrderHistoryActivity activity = Robolectric.buildActivity(OrderHistoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        TestBackend.waitFor(() -> list.getCount() == 20);

        // Selecting row 19, the last of the first page, and laying the list out brings it to its
        // end, which should fetch the second page.
        list.setSelection(19);
        TestBackend.layout(list, 480, 800);
        TestBackend.waitFor(() -> list.getCount() == 26);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The top row is order 26, so the newest order comes first.
        assertEquals("26", detail.getStringExtra("orderId"));
        OrderDetailActivity shown = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        TextView lines = shown.findViewById(R.id.tv_lines);
        TestBackend.waitFor(() -> lines.getText().length() > 0);
        // A totalFee of 1500 shows as 15.0, so the fee is read in hundredths; months is 26 for
        // this copy.
        assertEquals("塘边摄像头（D12345678）  26个月  ¥15.0\n", lines.getText().toString());
    }
}
