/*
 * Lists recorded video segments of a device with their start and end times and highlights the one
 * at currentPosition. Tapping a row reports its position through ItemClick, moves the highlight
 * there and redraws the whole list so the previously highlighted row goes back to black.
 */
package com.valbezo.haihe.yangyubao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.Interface.ItemClick;
import com.valbezo.haihe.yangyubao.R;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.text.SimpleDateFormat;
import java.util.List;

public class RecordRecyclerAdapter extends RecyclerView.Adapter<RecordRecyclerAdapter.ViewHolder> {
    private List<EZDeviceRecordFile> lists;
    private Context context;
    private String videoKey;
    private String videoSn;
    private ItemClick itemClick;
    /**
     * Index of the highlighted row; the first row is highlighted until a tap or setCurrentPosition
     * changes it.
     */
    private int currentPosition = 0;

    public RecordRecyclerAdapter(List<EZDeviceRecordFile> lists, Context context, String videoSn, String videoKey, ItemClick itemClick) {
        this.lists = lists;
        this.context = context;
        this.videoSn = videoSn;
        this.videoKey = videoKey;
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.record_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, final int position) {
        EZDeviceRecordFile file = lists.get(position);
        // Both times are formatted to the second in the default time zone, each behind a fixed
        // label.
        holder.tv_start.setText("开始时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(file.getStartTime().getTime()));
        holder.tv_end.setText("结束时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(file.getStopTime().getTime()));
        if (currentPosition == position) {
            holder.tv_start.setTextColor(context.getResources().getColor(R.color.update_btn_color));
            holder.tv_end.setTextColor(context.getResources().getColor(R.color.update_btn_color));
        } else {
            holder.tv_start.setTextColor(context.getResources().getColor(R.color.black));
            holder.tv_end.setTextColor(context.getResources().getColor(R.color.black));
        }

        holder.cl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured at bind; because notifyDataSetChanged rebinds
                // every row, each listener is rebuilt with that row's current index.
                itemClick.doItemClick(position);
                currentPosition = position;
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Only stores the index; the caller must notify the adapter for the new highlight to appear,
     * whereas a tap redraws the list itself.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_start;
        TextView tv_end;
        ConstraintLayout cl_item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_start = itemView.findViewById(R.id.tv_start);
            tv_end = itemView.findViewById(R.id.tv_end);
            cl_item = itemView.findViewById(R.id.cl_item_1);
        }
    }
}
