/*
 * Wraps a list of OrderHistory entries under data; the list may be null or empty.
 */
package com.valbezo.haihe.yangyubao.javaBean;

import java.util.List;

/**
 * One page of the order history.
 */
public class OrderListPage {

    private List<OrderHistory> data;

    public List<OrderHistory> getData() {
        return data;
    }

    public void setData(List<OrderHistory> data) {
        this.data = data;
    }
}
