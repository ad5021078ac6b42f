/*
 * Base for tabs whose views xUtils builds: onCreateView inflates and injects the subclass's
 * layout, onAttach keeps the host activity, and getToken reads the saved token through it, so
 * getToken works only after attach.
 */
package com.valbezo.haihe.yangyubao.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;

import org.xutils.x;

/**
 * Base of the home tabs: the view comes from the subclass's xUtils @ContentView, with its
 * @ViewInject fields filled.
 */
public class BaseFragment extends Fragment {
    protected Activity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast expects an Activity host; any other context throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x.view().inject(this, inflater, container);
    }

    public String getToken() {
        String token = SharedPreferenceUtil.getInstance().getString("token", activity);
        // An unsaved token gives "" rather than null.
        return token == null ? "" : token;
    }
}
