/*
 * Base fragment that inflates its subclass's layout, hands the view to initView, and sends removal
 * and toasts to the hosting BaseActivity.
 */
package com.valbezo.haihe.yangyubao.Base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the fragments that BaseActivity tracks: each inflates getLayout() and sets it up in
 * initView.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity activity;
    protected Context context;

    protected abstract int getLayout();

    protected abstract View initView(View view);

    protected abstract void showClassName();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast requires an Activity host; activity and context stay null until attachment.
        this.activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        showClassName();
        // Inflated without attaching, with container used only for layout params; whatever
        // initView returns becomes the fragment's view.
        return initView(inflater.inflate(getLayout(), container, false));
    }

    /**
     * Works only while attached to a BaseActivity, since activity is cast to it.
     */
    public void removeSelf() {
        ((BaseActivity) activity).removeCommonFragmentAndData(this, true);
    }

    public void showToast(String message) {
        ((BaseActivity) activity).showToast(message);
    }
}
