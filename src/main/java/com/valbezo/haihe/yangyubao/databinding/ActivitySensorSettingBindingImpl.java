/*
 * Fills the sensor settings layout from a SensorSettingModel. The constructor maps five views,
 * clears the name view's tag and schedules a full bind. setModel marks the model dirty and asks
 * for a rebind, and executeBindings later copies the model's device name into the text view. Only
 * setModel changes what is bound, since onFieldChange observes nothing.
 */
package com.valbezo.haihe.yangyubao.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbezo.haihe.yangyubao.BR;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.model.SensorSettingModel;

/**
 * Binds SensorSettingModel to activity_sensor_setting (written by hand: no data-binding compiler
 * runs in this build): the bound host's name shows model.deviceName. Dirty bits: 0x1 the model
 * was set, 0x2 a full rebind.
 */
public class ActivitySensorSettingBindingImpl extends ActivitySensorSettingBinding {

    /**
     * Maps view ids to their slots in the bindings array that mapBindings fills; slot 0 is the
     * root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views with an id and no expression; index 1, the host's name, is found by its tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tl_title, 2);
        sViewsWithIds.put(R.id.textView7, 3);
        sViewsWithIds.put(R.id.imageView8, 4);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivitySensorSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root LinearLayout, the name view and the three id-only views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivitySensorSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange can always return false.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (com.valbezo.haihe.yangyubao.theUi.TitleLayout) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags that mapBindings used to find these views, so they are free for ordinary
        // tags afterwards.
        this.tvDeviceName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, dropping a pending 0x1. Nothing is lost, because 0x2 alone
            // passes the 0x3 test in executeBindings and rereads the model.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, telling the caller that this layout has no such variable.
        if (BR.model == variableId) {
            setModel((SensorSettingModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable SensorSettingModel Model) {
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so a setModel arriving during the bind sets fresh
            // bits and is bound on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SensorSettingModel model = mModel;
        String modelDeviceName = null;
        // 0x3 covers a new model or a full rebind. For example, right after the constructor
        // dirtyFlags is 0x2, so the text is set even if no model was given, and a null model shows
        // empty text.
        if ((dirtyFlags & 0x3L) != 0) {
            if (model != null) {
                modelDeviceName = model.getDeviceName();
            }
            this.tvDeviceName.setText(modelDeviceName);
        }
    }
}
