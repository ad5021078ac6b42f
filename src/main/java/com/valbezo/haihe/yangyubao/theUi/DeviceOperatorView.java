/*
 * Inflates a panel of device actions into this frame and lets callers attach a click listener to
 * each action through chained setters. Only the two constructors that take just a Context inflate
 * the layout and look up the views; the XML constructors call super alone. The setters rely on the
 * fields found during inflation, so they need an instance made through one of the Context-only
 * constructors.
 */
package com.valbezo.haihe.yangyubao.theUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valbezo.haihe.yangyubao.R;

public class DeviceOperatorView extends FrameLayout {

    private View tv_remove_device;
    private View tv_change_device;
    private View tv_rename_device;
    private View tv_config_linkage;
    private TextView restart;
    private TextView update;
    private TextView reset;
    private boolean show;



    /**
     * Hides the restart, update and reset actions by default.
     */
    public DeviceOperatorView(Context context) {
        this(context,false);
    }
    /**
     * Chains to the XML constructor with null attributes only to run the View setup; inflation and
     * lookups happen here afterwards.
     */
    public DeviceOperatorView(Context context,boolean show) {

        this(context, null);
        this.show=show;
        // Inflates with this as the root, so the layout's views become children of this frame and
        // findViewById can reach them.
        LayoutInflater.from(context).inflate(R.layout.device_list_operation_layout,this);
        tv_remove_device = findViewById(R.id.tv_remove_device);
        tv_change_device = findViewById(R.id.tv_change_device);
        tv_rename_device = findViewById(R.id.tv_rename_device);
        tv_config_linkage = findViewById(R.id.tv_config_linkage);
        restart = (TextView) findViewById(R.id.restart);
        update = (TextView) findViewById(R.id.update);
        reset = (TextView) findViewById(R.id.reset);
        // show decides whether the restart, update and reset actions appear; GONE also removes the
        // space they take in the layout.
        if (!show){
            restart.setVisibility(GONE);
            update.setVisibility(GONE);
            reset.setVisibility(GONE);
        }else{
            restart.setVisibility(VISIBLE);
            update.setVisibility(VISIBLE);
            reset.setVisibility(VISIBLE);
        }
    }

    public DeviceOperatorView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DeviceOperatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each setter replaces the listener of one action and returns this for chaining; a null
     * listener removes it.
     */
    public DeviceOperatorView setListener_config_linkage(OnClickListener listener_linkage){
        tv_config_linkage.setOnClickListener(listener_linkage);
        return this;
    }

    public DeviceOperatorView setListener_remove(OnClickListener listener_remove){
        tv_remove_device.setOnClickListener(listener_remove);
        return this;
    }

    public DeviceOperatorView setListener_change(OnClickListener listener_change){
        tv_change_device.setOnClickListener(listener_change);
        return this;
    }

    public DeviceOperatorView setListener_rename(OnClickListener listener_rename){
        tv_rename_device.setOnClickListener(listener_rename);
        return this;
    }

    /**
     * Listeners can be set while these views are GONE, but they only fire while the views are
     * visible.
     */
    public DeviceOperatorView setListenerRestart(OnClickListener listener){
        restart.setOnClickListener(listener);
        return this;
    }
    public DeviceOperatorView setListenerUpdate(OnClickListener listener){
        update.setOnClickListener(listener);
        return this;
    }
    public DeviceOperatorView setListenerReset(OnClickListener listener){
        reset.setOnClickListener(listener);
        return this;
    }

}
