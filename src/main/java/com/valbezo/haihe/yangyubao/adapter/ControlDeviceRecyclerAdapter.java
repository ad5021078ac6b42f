/*
 * Shows one checkbox row per entry of a caller-supplied map of aerator choices. Each check change
 * is written back into that map, keyed by the row's 1-based number as a string. The caller reads
 * the selections through getMap, which returns the same map instance the rows mutate.
 */
package com.valbezo.haihe.yangyubao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.DeviceUtils;

import java.util.TreeMap;

public class ControlDeviceRecyclerAdapter extends RecyclerView.Adapter<ControlDeviceRecyclerAdapter.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Rows are read by the keys "1" to "n". The row count equals the map size, and row position p
     * maps to key p+1.
     */
    private TreeMap<String, Boolean> mapChoose;
    private boolean onBind;

    public ControlDeviceRecyclerAdapter(Context context,   TreeMap<String, Boolean> mapChoose) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);

        this.mapChoose = mapChoose;

    }


    @Override
    public ControlDeviceRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ControlDeviceRecyclerAdapter.ViewHolder(mLayoutInflater.inflate(R.layout.item_choose_control_recyclerview, parent, false));
    }

    @Override
    public void onBindViewHolder(final ControlDeviceRecyclerAdapter.ViewHolder holder, final int position) {
        holder.tvText.setText("增氧机" + DeviceUtils.convertMisc(position + 1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row toggles the checkbox. That fires the listener below
                // and updates the map.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        });

        // The listener is installed before the saved state is restored. Restoring then writes only
        // this row's own key, rather than reaching a listener left from an earlier position.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mapChoose.put(String.valueOf(1 + position), isChecked);
            }
        });
        String i = String.valueOf(position + 1);

        // Example: position 2 looks up key "3" and checks the box when the map holds true for it.
        if (mapChoose != null && mapChoose.containsKey(i)) {
            holder.checkBox.setChecked(mapChoose.get(i));
        }

    }

    @Override
    public int getItemCount() {
        // A null map shows no rows.
        if (mapChoose == null) {
            return 0;
        }
        return mapChoose.size();
    }

    public TreeMap<String, Boolean> getMap() {
        return mapChoose;
    }



    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvText;
        private final CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            tvText = itemView.findViewById(R.id.tv_text);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }

}
