package com.valbezo.haihe.yangyubao.Utils;

import android.content.Context;
import android.widget.Toast;

import org.xutils.x;

/**
 * Short toasts; without a context it uses the application's.
 */
public class ToastUtil {
    public static void showToast(String msg) {
        showToast(x.app(), msg);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
