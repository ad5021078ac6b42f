/*
 * A custom view for picking a time range, made of four wheel pickers: start hour, start minute,
 * end hour and end minute. initView inflates the layout, gives each picker its labels, and keeps
 * four string fields in step with the wheels. Whenever the user turns a wheel, the listener is
 * sent the whole range as "HH:MM-HH:MM". setStartTime and setEndTIme go the other way, parsing
 * "HH:MM" and moving the matching pair of wheels.
 */
package com.valbezo.haihe.yangyubao.theUi;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.valbezo.haihe.yangyubao.R;

import java.lang.reflect.Field;

/**
 * The four hour and minute strings always hold labels taken from hours or mins, so the getters
 * return zero-padded values.
 */
public class MyTimePicker extends LinearLayout {


    private NumberPicker pickerFirstHour;
    private NumberPicker pickerFirstMin;

    private NumberPicker pickerSecondHour;
    private NumberPicker pickerSecondMin;

    /**
     * Labels for the hour wheels; a wheel's value is an index into this array, so index 9 shows
     * "09".
     */
    private String[] hours = new String[]{"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23"};

    /**
     * Minute labels in five-minute steps; a wheel value of 3 means "15", and minutes such as "07"
     * cannot be shown.
     */
    private String[] mins = new String[]{"00", "05", "10", "15", "20", "25", "30", "35", "40", "45", "50", "55"};


    private String firstHour = "";
    private String firstMin = "";
    private String secondHour = "";
    private String secondMin = "";

    private String startTime = "";
    private String endTIme = "";

    public MyTimePicker(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Only this constructor, the one used when the view is inflated from XML, changes the
     * selection dividers; the other two leave the default divider.
     */
    public MyTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        setDatePickerDividerColor(pickerFirstHour);
        setDatePickerDividerColor(pickerFirstMin);
        setDatePickerDividerColor(pickerSecondHour);
        setDatePickerDividerColor(pickerSecondMin);

    }

    public MyTimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(final Context context) {
        LayoutInflater.from(context).inflate(R.layout.time_picker_layout, this, true);
        pickerFirstHour = (NumberPicker) findViewById(R.id.picker_first_hour);
        pickerFirstMin = (NumberPicker) findViewById(R.id.picker_first_min);
        pickerSecondHour = (NumberPicker) findViewById(R.id.picker_second_hour);
        pickerSecondMin = (NumberPicker) findViewById(R.id.picker_second_min);

        pickerFirstHour.setDisplayedValues(hours);
        pickerFirstHour.setMinValue(0);
        pickerFirstHour.setMaxValue(hours.length - 1);

        pickerFirstMin.setDisplayedValues(mins);
        pickerFirstMin.setMinValue(0);
        pickerFirstMin.setMaxValue(mins.length - 1);

        pickerSecondHour.setDisplayedValues(hours);
        pickerSecondHour.setMinValue(0);
        pickerSecondHour.setMaxValue(hours.length - 1);

        pickerSecondMin.setDisplayedValues(mins);
        pickerSecondMin.setMinValue(0);
        pickerSecondMin.setMaxValue(mins.length - 1);

        // The four listeners differ only in which field they update, and each then reports the
        // full range, for example "08:30-17:05".
        pickerFirstHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int old, int newV) {
                firstHour = hours[newV];
                if (onChangeListener != null) {
                    onChangeListener.change((firstHour + ":" + firstMin + "-" + secondHour + ":" + secondMin));
                }
            }
        });
        pickerFirstMin.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int old, int newV) {
                firstMin = mins[newV];
                if (onChangeListener != null) {
                    onChangeListener.change((firstHour + ":" + firstMin + "-" + secondHour + ":" + secondMin));
                }
            }
        });
        pickerSecondHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int old, int newV) {
                secondHour = hours[newV];
                if (onChangeListener != null) {
                    onChangeListener.change((firstHour + ":" + firstMin + "-" + secondHour + ":" + secondMin));
                }
            }
        });
        pickerSecondMin.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int old, int newV) {
                secondMin = mins[newV];
                if (onChangeListener != null) {
                    onChangeListener.change((firstHour + ":" + firstMin + "-" + secondHour + ":" + secondMin));
                }
            }
        });

        // Reads the wheels' current values so the getters and the first listener call already hold
        // real labels instead of empty strings.
        firstHour = hours[(pickerFirstHour.getValue())];
        firstMin = mins[(pickerFirstMin.getValue())];
        secondHour = hours[(pickerSecondHour.getValue())];
        secondMin = mins[(pickerSecondMin.getValue())];
    }

    public String getFirstHour() {
        return firstHour;
    }

    public String getFirstMin() {
        return firstMin;
    }

    public String getSecondHour() {
        return secondHour;
    }

    public String getSecondMin() {
        return secondMin;
    }

    public String getStartTime() {
        return (firstHour + ":" + firstMin);
    }

    /**
     * Expects "HH:MM" using the exact labels above; input with no colon makes index 1 throw
     * ArrayIndexOutOfBoundsException.
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
        firstHour = startTime.split(":")[0];
        firstMin = startTime.split(":")[1];

        // The fields are set from the string before the wheels move, and the result of indexOf is
        // passed straight to setValue, including -1 for a label that is not in the array.
        pickerFirstHour.setValue(indexOf(firstHour, hours));
        pickerFirstMin.setValue(indexOf(firstMin, mins));

    }

    public String getEndTIme() {
        return (secondHour + ":" + secondMin);
    }

    public void setEndTIme(String endTIme) {
        this.endTIme = endTIme;
        secondHour = endTIme.split(":")[0];
        secondMin = endTIme.split(":")[1];

        pickerSecondHour.setValue(indexOf(secondHour, hours));
        pickerSecondMin.setValue(indexOf(secondMin, mins));

    }

    private OnChangeListener onChangeListener;

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }


    /**
     * Callback for user changes on any wheel; it gets the start and end times joined by a dash.
     */
    public interface OnChangeListener {
        void change(String time);
    }

    /**
     * Finds NumberPicker's private selection-divider drawable through reflection and replaces it
     * with a ColorDrawable. The loop stops at the first field with that name; if none is found,
     * the picker is left unchanged.
     */
    private void setDatePickerDividerColor(NumberPicker picker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    // Color.alpha(256) shifts 256 right by 24 bits, which gives 0, so the drawable
                    // colour is 0 and fully transparent.
                    pf.set(picker, new ColorDrawable(Color.alpha(256)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Linear search that returns the first matching position, or -1 when nothing matches. A null s
     * throws NullPointerException.
     */
    public int indexOf(String s, String[] arry) {
        for (int i = 0; i < arry.length; i++) {
            if (s.equals(arry[i])) {
                return i;
            }
        }
        return -1;
    }

}
