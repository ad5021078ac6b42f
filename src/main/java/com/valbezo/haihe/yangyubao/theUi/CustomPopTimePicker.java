/*
 * Provides a pop-up time picker with hour and minute wheels, cancel and confirm buttons, and a
 * horizontal list for channels. The wheels hold indices into the hours and minutes arrays and
 * display their string forms. Each change looks up the real value, stores it in the hour or minute
 * field and reports both fields through the time callback if one is set. setGetTimeCallBack
 * reports the current time at once, and the caller supplies the button listeners and the channel
 * adapter.
 */
package com.valbezo.haihe.yangyubao.theUi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.adapter.HorizontalChannelRecyclerAdapter;

import java.util.List;

/**
 * 自定义时间选择器
 */
public class CustomPopTimePicker extends ConstraintLayout {
    /**
     * Hours run from 0 to 23 and minutes go in steps of five, so the minute wheel has 12 positions
     * and index 7 means 35 minutes.
     */
    private int[] hours = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23};
    private int[] minutes = new int[]{0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55};
    private RecyclerView rv_device_channel;
    private int hour;
    private int minute;
    private CustomNumberPicker np_hour,np_min;
    private Button bt_cancel, bt_confirm;
    private GetTimeCallBack getTimeCallBack;

    public CustomPopTimePicker(Context context) {
        this(context, null);
    }

    public CustomPopTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPopTimePicker(Context con, AttributeSet attr, int defStyleAttr) {
        super(con, attr, defStyleAttr);
        LayoutInflater.from(con).inflate(R.layout.pop_timer_picker, this);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        bt_cancel = (Button) findViewById(R.id.bt_cancel);
        np_min = (CustomNumberPicker) findViewById(R.id.np_min);
        np_hour = (CustomNumberPicker) findViewById(R.id.np_hour);
        rv_device_channel = (RecyclerView) findViewById(R.id.rv_device_channel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(con);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The channel list scrolls sideways because its layout manager is horizontal.
        rv_device_channel.setLayoutManager(layoutManager);
        initPickers();
    }


    public interface GetTimeCallBack {
        void getTime(int hour, int minute);
    }

    public interface GetTimeListCallBack {
        void getList(List<String> hourNumberlist);
    }

    //将int数组转为String数组
    private String[] transformToString(int[] values) {
        // For {0, 5, 10} this gives {"0", "5", "10"}, which are the labels the wheels display.
        String[] valueStrings = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            valueStrings[i] = "" + values[i];
        }
        return valueStrings;
    }

    private void initPickers() {
        // Displayed values are set while the range is still small, and the maximum is then set to
        // the array length minus one, so the number of labels matches the number of positions.
        np_min.setDisplayedValues(transformToString(minutes));
        np_min.setMinValue(0);
        np_min.setMaxValue(minutes.length - 1);
        np_hour.setDisplayedValues(transformToString(hours));
        np_hour.setMinValue(0);
        np_hour.setMaxValue(hours.length - 1);
        np_min.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // newVal is a position, not a minute: position 2 gives minutes[2], which is 10.
                minute = minutes[newVal];
                if (null != getTimeCallBack)
                    getTimeCallBack.getTime(hour, minute);
                CLog.e(getClass().getName(), hour + ":" + minute);
            }
        });
        np_hour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                hour = hours[newVal];
                if (null != getTimeCallBack)
                    getTimeCallBack.getTime(hour, minute);
                CLog.e(getClass().getName(), hour + ":" + minute);

            }
        });
        // Syncs the fields with the positions the wheels start at, so a callback set later reports
        // what is on screen even before any change.
        hour = hours[np_hour.getValue()];
        minute = minutes[np_min.getValue()];
        if (hour == 0 && minute == 0 && getTimeCallBack != null)
            getTimeCallBack.getTime(hour, minute);
    }

    public CustomPopTimePicker setCancelListener(OnClickListener listener) {
        if (bt_cancel != null)
            bt_cancel.setOnClickListener(listener);
        return this;
    }

    public CustomPopTimePicker setConfirmListener(OnClickListener listener) {
        if (bt_confirm != null)
            bt_confirm.setOnClickListener(listener);
        return this;
    }

    public void setGetTimeCallBack(GetTimeCallBack getTimeCallBack) {
        this.getTimeCallBack = getTimeCallBack;
        // The callback is set after construction, so the time the pickers show is reported here.
        if (getTimeCallBack != null)
            getTimeCallBack.getTime(hour, minute);
    }

    public CustomPopTimePicker setHorizontalChannelRecyclerAdapter(HorizontalChannelRecyclerAdapter horizontalChannelRecyclerAdapter) {
        if (null != rv_device_channel) {
            rv_device_channel.setAdapter(horizontalChannelRecyclerAdapter);
            // The adapter is told its data changed right after it is attached, so the list draws
            // its current items.
            horizontalChannelRecyclerAdapter.notifyDataSetChanged();
        }
        return this;
    }

}
