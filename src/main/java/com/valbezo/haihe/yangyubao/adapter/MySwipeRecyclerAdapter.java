/*
 * Shows a list of strings in swipeable rows backed by the daimajia SwipeLayout library. Swiping a
 * row pulls out delete and change buttons. Delete removes that entry from the list passed in and
 * refreshes the whole list, while change only shows a toast.
 */
package com.valbezo.haihe.yangyubao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.valbezo.haihe.yangyubao.R;

import java.util.ArrayList;

public class MySwipeRecyclerAdapter extends RecyclerSwipeAdapter<MySwipeRecyclerAdapter.MyRecyclerViewHolder> {
    private Context context;

    /**
     * The caller's own list, stored by reference, so removals made here also change the caller's
     * list.
     */
    private final ArrayList<String> list;

    public MySwipeRecyclerAdapter(Context context,ArrayList<String> list) {
        this.context = context;
        this.list=list;
    }

    @Override
    public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //将布局转换为View
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.device_swipe_item, parent, false);
        //创建ViewHolder
        return new MyRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyRecyclerViewHolder viewHolder, final int position) {
        //设置拉出方式 :PullOut,拖拽方式
        viewHolder.sl_device.setShowMode(SwipeLayout.ShowMode.PullOut);
        //设置RecyclerView条目显示的数据
        viewHolder.tv_top.setText(list.get(position));
        //设置点击事件
        viewHolder.tv_bottom_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "删除", Toast.LENGTH_SHORT).show();
                // Removes at the index captured at bind time; notifyDataSetChanged then rebinds
                // every row, so each listener picks up its new position. With ["a","b","c"],
                // deleting row 1 leaves ["a","c"], and "c" is rebound at 1.
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        //设置点击事件
        viewHolder.tv_bottom_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a message only; no data changes.
                Toast.makeText(context, "更换", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same SwipeLayout id, and RecyclerSwipeAdapter uses it to find the
        // swipe layout in each row.
        return R.id.sl_device;
    }

    class MyRecyclerViewHolder extends RecyclerView.ViewHolder {
        private SwipeLayout sl_device;
        private TextView tv_bottom_delete;
        private TextView tv_bottom_change;
        private TextView tv_top;

        public MyRecyclerViewHolder(View itemView) {
            super(itemView);
            sl_device= itemView.findViewById(R.id.sl_device);
            tv_bottom_delete= itemView.findViewById(R.id.tv_bottom_delete);
            tv_bottom_change= itemView.findViewById(R.id.tv_bottom_change);
            tv_top= itemView.findViewById(R.id.tv_top);
        }
    }
}
