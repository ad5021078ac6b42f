/*
 * Binds the notification settings screen to NotifySettingModel. When the model is set or
 * everything is invalidated, executeBindings reads the model's adapter and data list and hands
 * both to RecyclerConfig for rvRecyclerList. No observable fields are registered, so changes
 * inside the model reach the list only through another setModel or invalidateAll.
 */
package com.valbezo.haihe.yangyubao.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbezo.haihe.yangyubao.BR;
import com.valbezo.haihe.yangyubao.R;

public class ActivityNotifySettingBindingImpl extends ActivityNotifySettingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The title bar and the add button are found by id into slots 2 and 3. Slot 0 is the root
        // and slot 1 is the bound list.
        sViewsWithIds.put(R.id.tl_title, 2);
        sViewsWithIds.put(R.id.fab_add, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * 0x1 means the model was set and 0x2 means a full rebind. The value starts as all ones until
     * invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1L;
    public ActivityNotifySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityNotifySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observer slots, since nothing inside the model is watched.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.valbezo.haihe.yangyubao.theUi.TitleLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvRecyclerList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is part of the only mask executeBindings tests, so it forces the adapter and
                // the data to be reapplied.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than model, so a caller can tell the variable was not
        // accepted.
        if (BR.model == variableId) {
            setModel((com.valbezo.haihe.yangyubao.model.NotifySettingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.valbezo.haihe.yangyubao.model.NotifySettingModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Always false, because no field registration exists that could report a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setModel during this pass schedules another
        // rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // model.adapter
        com.valbezo.haihe.yangyubao.adapter.ContactRecyclerAdapter modelAdapter = null;
        // model
        com.valbezo.haihe.yangyubao.model.NotifySettingModel model = mModel;
        // model.dataLists
        java.util.List modelDataLists = null;

        // 0x3 means the model was set or a full rebind is due. A null model passes null for both
        // the adapter and the list. The adapter is handed over before the data.
        if ((dirtyFlags & 0x3L) != 0) {

                if (model != null) {
                    // read model.adapter
                    modelAdapter = model.getAdapter();
                    // read model.dataLists
                    modelDataLists = model.getDataLists();
                }


                // read RecyclerConfig.setRecyclerAdapter(rvRecyclerList, model.adapter)
                com.valbezo.haihe.yangyubao.Config.RecyclerConfig.setRecyclerAdapter(rvRecyclerList, modelAdapter);
                // read RecyclerConfig.setContactRecyclerData(rvRecyclerList, model.dataLists)
                com.valbezo.haihe.yangyubao.Config.RecyclerConfig.setContactRecyclerData(rvRecyclerList, modelDataLists);
        }
    }
}
