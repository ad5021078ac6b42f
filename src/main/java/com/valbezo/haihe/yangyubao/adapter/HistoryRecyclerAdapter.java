/*
 * Fills control-history rows through BaseQuickAdapter, which inflates the layout id given to the
 * constructor and calls convert once per item.
 */
package com.valbezo.haihe.yangyubao.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.DateUtils;
import com.valbezo.haihe.yangyubao.javaBean.ControlHistoryListBean;

import java.util.List;

public class HistoryRecyclerAdapter extends BaseQuickAdapter<ControlHistoryListBean.DataBean.ListBean, BaseViewHolder> {

    public HistoryRecyclerAdapter(int layoutResId, @Nullable List<ControlHistoryListBean.DataBean.ListBean> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ControlHistoryListBean.DataBean.ListBean item) {
        // The control time is formatted by DateUtils.timedate before display. The content text is
        // shown as stored.
        helper.setText(R.id.tv_condition, DateUtils.timedate(item.getControltiem()));
        helper.setText(R.id.tv_desc, item.getContent());
    }

}
