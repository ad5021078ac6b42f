/*
 * Supplies the CtrlWaterO2 type and the two oxygen bounds to BaseNewControlActivity, and refills
 * both fields from a saved LinkAgePara.
 */
package com.valbezo.haihe.yangyubao.activity;

import android.widget.EditText;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.ToastUtil;
import com.valbezo.haihe.yangyubao.javaBean.LinkAgePara;

/**
 * A dissolved-oxygen task: the chosen aerators start when the oxygen falls below the low bound and
 * stop when it rises above the high bound ("CtrlWaterO2=3,6,<1>").
 */
public class NewControlWaterO2Activity extends BaseNewControlActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_new_control_water_o2;
    }

    @Override
    protected String getType() {
        return "CtrlWaterO2";
    }

    @Override
    protected String[] getValues() {
        String low = ((EditText) findViewById(R.id.et_low)).getText().toString().trim();
        String high = ((EditText) findViewById(R.id.et_high)).getText().toString().trim();
        try {
            // Both bounds must parse as floats, and low must be strictly smaller. 3 and 6 pass. 6
            // and 3, or 3 and 3, toast the order rule. An empty field throws and toasts the
            // missing-input message. The trimmed text is returned, not the parsed number.
            if (Float.parseFloat(low) < Float.parseFloat(high)) {
                return new String[]{low, high};
            }
            ToastUtil.showToast("溶氧下限应小于上限");
        } catch (NumberFormatException e) {
            ToastUtil.showToast("请输入溶氧上下限");
        }
        return null;
    }

    @Override
    protected void showValues(LinkAgePara para) {
        ((EditText) findViewById(R.id.et_low)).setText(para.getStart());
        ((EditText) findViewById(R.id.et_high)).setText(para.getStop());
    }
}
