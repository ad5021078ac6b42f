package com.valbezo.haihe.yangyubao.Fragment;

import android.view.View;

/**
 * The device list as a tab of MainActivity: the same lists, with no back button.
 */
public class DevicesFragment extends DeviceListFragment {
    @Override
    public View initView(View view) {
        View v = super.initView(view);
        titleLayout.setLeftVisible(View.INVISIBLE);
        return v;
    }
}
