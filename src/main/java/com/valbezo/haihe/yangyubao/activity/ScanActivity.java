package com.valbezo.haihe.yangyubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valbezo.haihe.yangyubao.Base.BaseActivity;
import com.valbezo.haihe.yangyubao.Config.Flags;
import com.valbezo.haihe.yangyubao.Event.FinishScan;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.theUi.TitleLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import camera.LabelScanner;

/**
 * Scans the code on a device's label: its serial number and verification code, on two lines (or
 * split by a comma or a space). where_page_from says what the scan is for (Flags.SCAN_ADD_* or
 * Flags.CONFIG_CHANGE_*): a camera or sensor to add goes on to the host list, anything else to
 * naming. The screen stays until FinishScan, so "add again" comes back here.
 */
public class ScanActivity extends BaseActivity implements LabelScanner.Listener {
    private String wherePageFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        wherePageFrom = getIntent().getStringExtra("where_page_from");
        TitleLayout title = findViewById(R.id.tl_title);
        title.setTitle(getString(R.string.scan_title));
        title.setRightVisible(View.GONE);
        title.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LabelScanner.start(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LabelScanner.stop(this);
    }

    @Override
    public void onScanned(String text) {
        String[] parts = text == null ? new String[0] : text.trim().split("\\s*[\\r\\n,; ]+\\s*");
        if (parts.length != 2 || TextUtils.isEmpty(parts[0]) || TextUtils.isEmpty(parts[1])) {
            showToast(getString(R.string.scan_unknown));
            return;
        }
        String serial = parts[0];
        String code = parts[1];
        Intent in = getIntent();
        boolean video = TextUtils.equals(wherePageFrom, Flags.SCAN_ADD_VIDEO) || TextUtils.equals(wherePageFrom, Flags.CONFIG_CHANGE_VIDEO);
        boolean pickHost = TextUtils.equals(wherePageFrom, Flags.SCAN_ADD_VIDEO) || TextUtils.equals(wherePageFrom, Flags.SCAN_ADD_SENSOR);
        Intent intent = new Intent(this, pickHost ? DeviceBindVideoActivity.class : DeviceNameActivity.class)
                .putExtra("where_page_from", wherePageFrom)
                .putExtra("isFromRegister", in.getBooleanExtra("isFromRegister", false))
                .putExtra("vf_code", code);
        if (video) {
            intent.putExtra("videoserialno", serial).putExtra("video_key", code)
                    // The second camera family's labels carry a P2P UID such as ABCD-123456-EFGHI.
                    .putExtra("is_hai_ship_video", serial.matches("[A-Za-z]{3,8}-\\d{6}-[A-Za-z]{5}"));
        } else if (TextUtils.equals(wherePageFrom, Flags.SCAN_ADD_SENSOR) || TextUtils.equals(wherePageFrom, Flags.CONFIG_CHANGE_SENSOR)) {
            intent.putExtra("sensor_sn", serial);
        } else {
            intent.putExtra("device_sn", serial);
        }
        if (TextUtils.equals(wherePageFrom, Flags.CONFIG_CHANGE_DEVICE)) {
            intent.putExtra("oldDeviceSerialno", in.getStringExtra("oldDeviceSerialno"));
        } else if (TextUtils.equals(wherePageFrom, Flags.CONFIG_CHANGE_VIDEO) || TextUtils.equals(wherePageFrom, Flags.CONFIG_CHANGE_SENSOR)) {
            // The host stays; DeviceNameActivity reads the old camera's or sensor's serial from
            // oldVideoSerialno.
            intent.putExtra("device_sn", in.getStringExtra("device_sn"))
                    .putExtra("oldVideoSerialno", in.getStringExtra("oldVideoSerialno"));
        }
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishScan finishScan) {
        finish();
    }
}
