/*
 * Gives BaseNewControlActivity the EnDefence type and the arm and disarm times from the time
 * picker, and puts a saved task's times back into the picker.
 */
package com.valbezo.haihe.yangyubao.activity;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.javaBean.LinkAgePara;
import com.valbezo.haihe.yangyubao.theUi.MyTimePicker;

/**
 * A security task: the host arms at the first time and disarms at the second
 * ("EnDefence=22:00,06:00,<1>").
 */
public class NewSecurityActivity extends BaseNewControlActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_new_security;
    }

    @Override
    protected String getType() {
        return "EnDefence";
    }

    @Override
    protected String[] getValues() {
        // Reuses the aeration screen's check, so equal arm and disarm times toast and yield null.
        return NewTimeControlActivity.timeValues((MyTimePicker) findViewById(R.id.time_picker));
    }

    @Override
    protected void showValues(LinkAgePara para) {
        MyTimePicker picker = findViewById(R.id.time_picker);
        picker.setStartTime(para.getStart());
        picker.setEndTIme(para.getStop());
    }
}
