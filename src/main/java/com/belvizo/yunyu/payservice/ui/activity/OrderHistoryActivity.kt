/*
 * Shows the current user's pay orders in a pull-to-refresh list that loads page by page.
 * onFindView and onBindView connect the top bar, the refresh layout and the RecyclerView to a
 * MultiTypeAdapter backed by the shared mOrderHistoryItemList, and setData starts the first
 * refresh. Both pull-to-refresh and load-more call getOrderHistoryList. It requests one page with
 * ioToMain and lifecycle(this), turns each order into a display model, adds it to the list and
 * moves mPageIndex forward. The companion's finishRefresh then closes the refresh or load-more
 * animation and decides whether more pages can be loaded.
 */
package com.belvizo.yunyu.payservice.ui.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.leaf.library.StatusBarUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belvizo.yunyu.payservice.PayServiceUIHelper
import com.belvizo.yunyu.payservice.R
import com.belvizo.yunyu.payservice.base.BasePayServiceActivity
import com.belvizo.yunyu.payservice.constant.ApiUrl
import com.belvizo.yunyu.payservice.enums.PayOrderStatus
import com.belvizo.yunyu.payservice.enums.PayWay
import com.belvizo.yunyu.payservice.ext.getStatusBarHeight
import com.belvizo.yunyu.payservice.ext.ioToMain
import com.belvizo.yunyu.payservice.ext.lifecycle
import com.belvizo.yunyu.payservice.ext.subscribeBy
import com.belvizo.yunyu.payservice.ext.toast
import com.belvizo.yunyu.payservice.http.PayServiceRequester
import com.belvizo.yunyu.payservice.item.OrderHistoryViewBinder
import com.belvizo.yunyu.payservice.model.OrderHistoryListModel
import com.belvizo.yunyu.payservice.widget.TopBar
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class OrderHistoryActivity : BasePayServiceActivity() {

    // UI
    private lateinit var vTopBar: TopBar
    private lateinit var vRefreshLayout: SmartRefreshLayout
    private lateinit var vRefreshList: RecyclerView

    // variable
    private var mPageIndex = ApiUrl.FIRST_PAGE
    /**
     * Shared by the adapter and the request callback; it is changed only on the main thread and
     * cleared only by a refresh that succeeds.
     */
    private val mOrderHistoryItemList by lazy { Items() }
    private val mOrderHistoryAdapter by lazy {
        MultiTypeAdapter(mOrderHistoryItemList).apply {
            register(OrderHistoryListModel.ListModel::class.java, OrderHistoryViewBinder {
                true
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparentForWindow(this)
        // vTopBar is lateinit, so onFindView must have run before super.onCreate returns;
        // otherwise this line throws UninitializedPropertyAccessException.
        vTopBar.setStatusBarHeight(getStatusBarHeight(this))
    }

    override fun onLayoutId(): Int = R.layout.pay_service_order_history_activity

    override fun onFindView(view: View) {
        vTopBar = view.findViewById(R.id.top_bar)
        vRefreshLayout = view.findViewById(R.id.refresh_layout)
        vRefreshList = view.findViewById(R.id.refresh_list)
    }

    override fun onBindView() {
        vTopBar.setLeftViewBack { finish() }
        vTopBar.setTitleText(R.string.pay_service_order_history)
        vRefreshLayout.setOnRefreshListener {
            refresh()
        }
        vRefreshLayout.setOnLoadMoreListener {
            loadMore()
        }
        vRefreshList.layoutManager = LinearLayoutManager(getActivity())
        vRefreshList.adapter = mOrderHistoryAdapter
    }

    override fun setData() {
        super.setData()
        refresh()
    }

    private fun getOrderHistoryList(page: Int) {
        // Any request for FIRST_PAGE counts as a refresh: it may clear the list and it closes both
        // the refresh and load-more animations.
        val refresh = page == ApiUrl.FIRST_PAGE
        PayServiceRequester.getPayOrderList(TAG, PayServiceUIHelper.getUserId(), null, page, ApiUrl.PAGE_SIZE).ioToMain().lifecycle(this).subscribeBy({
            val data = it.data
            // On a failed or null response the list and mPageIndex stay as they were; for a
            // load-more, finishLoadMore(false) runs because moreEnabled defaults to true.
            if (it.notSuccess() || data == null) {
                finishRefresh(refresh, this, false)
                showError(this)
            } else {
                // An empty first page clears the list, while an empty later page marks that there
                // is no more data.
                if (data.isEmpty()) {
                    if (refresh) {
                        mOrderHistoryItemList.clear()
                        mOrderHistoryAdapter.notifyDataSetChanged()
                        finishRefresh(refresh, this, true, false)
                    } else {
                        finishRefresh(refresh, this, false, false)
                    }
                } else {
                    if (refresh) {
                        mOrderHistoryItemList.clear()
                        // mPageIndex is reset here and raised at the end of this branch, so after
                        // a good first page the next loadMore asks for FIRST_PAGE + 1.
                        mPageIndex = ApiUrl.FIRST_PAGE
                    }
                    // Blank createTime becomes an empty string, 12 months is shown as one year and
                    // any other count as N months, and the fee is turned into text.
                    mOrderHistoryItemList.addAll(data.map { model ->
                        OrderHistoryListModel.ListModel(
                            if (model.createTime.isBlank()) "" else model.createTime,
                            if (model.months == 12) "一年" else "${model.months}个月",
                            model.orderId,
                            PayWay.getPayWayName(this, model.paymentChanel),
                            "${model.totalFee}",
                            PayOrderStatus.getStatus(model.orderStatus)
                        )
                    })
                    mOrderHistoryAdapter.notifyDataSetChanged()
                    // Only a non-empty page moves the index on. A full page (size >= PAGE_SIZE)
                    // keeps load-more on; for example, a shorter last page ends paging.
                    mPageIndex++
                    finishRefresh(refresh, this, true, data.size >= ApiUrl.PAGE_SIZE)
                }
            }
        }, {
            // Stream errors are handled like a failed response: the list is unchanged and an error
            // toast is shown.
            it.printStackTrace()
            finishRefresh(refresh, this, false, false)
            showError(this)
        })
    }

    private fun refresh() {
        getOrderHistoryList(ApiUrl.FIRST_PAGE)
    }

    private fun loadMore() {
        // mPageIndex always holds the next page to fetch, not the last one loaded.
        getOrderHistoryList(mPageIndex)
    }

    companion object {

        private const val TAG = "OrderHistoryActivity"

        /**
         * 请求数据结束后刷新页面
         */
        private fun finishRefresh(
            /* 是否是刷新 */
            isRefresh: Boolean,
            activity: OrderHistoryActivity,
            noError: Boolean = true,
            moreEnabled: Boolean = true
        ) {
            // For a refresh, moreEnabled is ignored, so a short first page never sets the
            // no-more-data state.
            if (isRefresh) {
                activity.vRefreshLayout.finishRefresh(noError)
                activity.vRefreshLayout.finishLoadMore(noError)
            } else {
                if (moreEnabled){
                    activity.vRefreshLayout.finishLoadMore(noError)
                }else{
                    // Called for a load-more that returned the last (short or empty) page.
                    activity.vRefreshLayout.finishLoadMoreWithNoMoreData()
                }
            }
        }

        private fun showError(
            activity: OrderHistoryActivity,
            error: String = "加载失败，请重试"
        ) {
            // By default the toast says that loading failed and asks the user to retry.
            activity.toast(error)
        }
    }

}
