package com.valbezo.haihe.yangyubao.activity;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.ToastUtil;
import com.valbezo.haihe.yangyubao.javaBean.LinkAgePara;
import com.valbezo.haihe.yangyubao.theUi.MyTimePicker;

/**
 * An aeration task: every day the chosen aerators start at the first time and stop at the second
 * ("CtrlTime=06:00,08:00,<1,2>"). A stop before the start runs over midnight.
 */
public class NewTimeControlActivity extends BaseNewControlActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_new_time_control;
    }

    @Override
    protected String getType() {
        return "CtrlTime";
    }

    @Override
    protected String[] getValues() {
        return timeValues((MyTimePicker) findViewById(R.id.time_picker));
    }

    @Override
    protected void showValues(LinkAgePara para) {
        MyTimePicker picker = findViewById(R.id.time_picker);
        picker.setStartTime(para.getStart());
        picker.setEndTIme(para.getStop());
    }

    /** The picker's two times; equal times make no period (LinkAgePara.isValid refuses them). */
    static String[] timeValues(MyTimePicker picker) {
        if (picker.getStartTime().equals(picker.getEndTIme())) {
            ToastUtil.showToast("开始时间和结束时间不能相同");
            return null;
        }
        return new String[]{picker.getStartTime(), picker.getEndTIme()};
    }
}
