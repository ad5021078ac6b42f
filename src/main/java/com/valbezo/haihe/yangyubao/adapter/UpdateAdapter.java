/*
 * Shows a list of strings, one per row, in a layout chosen by the caller. Each string goes into
 * that layout's R.id.tv_update_item text view. The layout must contain that id, or binding fails
 * with a NullPointerException.
 */
package com.valbezo.haihe.yangyubao.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.R;

import java.util.List;

/**
 * The update's notes, one row of the given layout (with R.id.tv_update_item) each.
 */
public class UpdateAdapter extends RecyclerView.Adapter<UpdateAdapter.Holder> {
    private final int layoutResId;
    private final List<String> data;

    public UpdateAdapter(int layoutResId, List<String> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.text.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty. onBindViewHolder is then never called, so it needs no check
        // of its own.
        return data == null ? 0 : data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_update_item);
        }
    }
}
