/*
 * Keeps the admin screen in step with its model by watching three observable fields: custom
 * address, custom port and a flag. Each change sets a bit in mDirtyFlags and schedules a rebind.
 * executeBindings takes and clears those bits under the lock, then updates only the views whose
 * inputs changed: the two edit texts, the summary text built from the show_address string, and the
 * visibility of the input block. Text typed into the address and port boxes flows back into the
 * model through two inverse listeners. A click on textView14 reaches the handler together with the
 * flag's current value.
 */
package com.valbezo.haihe.yangyubao.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbezo.haihe.yangyubao.BR;
import com.valbezo.haihe.yangyubao.R;

public class ActivityAdminBindingImpl extends ActivityAdminBinding implements com.valbezo.haihe.yangyubao.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array for views that are exposed as fields but
        // not bound. Slots 0 to 5 hold the root and the bound views, so these slots start at 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView12, 6);
        sViewsWithIds.put(R.id.radioGroup, 7);
        sViewsWithIds.put(R.id.rb_default, 8);
        sViewsWithIds.put(R.id.rb_ctcc, 9);
        sViewsWithIds.put(R.id.rb_test, 10);
        sViewsWithIds.put(R.id.rb_custom, 11);
        sViewsWithIds.put(R.id.linearLayout4, 12);
        sViewsWithIds.put(R.id.linearLayout5, 13);
        sViewsWithIds.put(R.id.guideline4, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etAddressandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the etAddress text changes and copies that text into customAddress. If the
        // model or its field is null, the edit stays only in the view.
        @Override
        public void onChange() {
            // Inverse of mAdminModel.customAddress.get()
            //         is mAdminModel.customAddress.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etAddress);
            // localize variables for thread safety
            // mAdminModel.customAddress != null
            boolean mAdminModelCustomAddressJavaLangObjectNull = false;
            // mAdminModel != null
            boolean mAdminModelJavaLangObjectNull = false;
            // mAdminModel.customAddress
            androidx.databinding.ObservableField<java.lang.String> mAdminModelCustomAddress = null;
            // mAdminModel
            com.valbezo.haihe.yangyubao.model.AdminActivityModel mAdminModel = ActivityAdminBindingImpl.this.mAdminModel;



            // The checks use the local copy, so a concurrent setAdminModel cannot swap the model
            // between the null check and the write.
            mAdminModelJavaLangObjectNull = (mAdminModel) != (null);
            if (mAdminModelJavaLangObjectNull) {


                mAdminModelCustomAddress = mAdminModel.getCustomAddress();

                mAdminModelCustomAddressJavaLangObjectNull = (mAdminModelCustomAddress) != (null);
                if (mAdminModelCustomAddressJavaLangObjectNull) {




                    // Setting the field fires its change callback, which marks bit 0x1 and
                    // rebinds. TextViewBindingAdapter.setText then finds the same text already
                    // shown and leaves the view unchanged, so the round trip stops there.
                    mAdminModelCustomAddress.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back as for the address, but from etPort into customPort. The port stays a
     * String, so nothing checks that it is a number.
     */
    private androidx.databinding.InverseBindingListener etPortandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mAdminModel.customPort.get()
            //         is mAdminModel.customPort.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPort);
            // localize variables for thread safety
            // mAdminModel.customPort
            androidx.databinding.ObservableField<java.lang.String> mAdminModelCustomPort = null;
            // mAdminModel != null
            boolean mAdminModelJavaLangObjectNull = false;
            // mAdminModel
            com.valbezo.haihe.yangyubao.model.AdminActivityModel mAdminModel = ActivityAdminBindingImpl.this.mAdminModel;
            // mAdminModel.customPort != null
            boolean mAdminModelCustomPortJavaLangObjectNull = false;



            mAdminModelJavaLangObjectNull = (mAdminModel) != (null);
            if (mAdminModelJavaLangObjectNull) {


                mAdminModelCustomPort = mAdminModel.getCustomPort();

                mAdminModelCustomPortJavaLangObjectNull = (mAdminModelCustomPort) != (null);
                if (mAdminModelCustomPortJavaLangObjectNull) {




                    mAdminModelCustomPort.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Bits of pending work: 0x1 address changed, 0x2 flag changed, 0x4 port changed, 0x8 model
     * set, 0x10 handler set, 0x20 full rebind. The value starts as all ones until the
     * constructor's invalidateAll narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;
    /**
     * Collects the layout's views into a 15-slot array; the id-only views land in the slots listed
     * in sViewsWithIds.
     */
    public ActivityAdminBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityAdminBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 3 reserves one observer slot each for customAddress (0), theFlag (1) and
        // customPort (2). These are the ids used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RadioGroup) bindings[7]
            , (android.widget.RadioButton) bindings[9]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioButton) bindings[8]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags the bound views carried for locating them, now that they have been
        // collected.
        this.clInput.setTag(null);
        this.etAddress.setTag(null);
        this.etPort.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView13.setTag(null);
        this.textView14.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.valbezo.haihe.yangyubao.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings installs the text watchers and the
        // click listener along with the values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x20 is part of every mask executeBindings tests, so on
                // its own it covers all the other bits.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts as pending until executeBindings clears it, including 0x10, which
            // updates no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets a variable by its BR id and returns false for ids this layout does not declare. A value
     * of the wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.adminModel == variableId) {
            setAdminModel((com.valbezo.haihe.yangyubao.model.AdminActivityModel) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((com.valbezo.haihe.yangyubao.activity.AdminActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdminModel(@Nullable com.valbezo.haihe.yangyubao.model.AdminActivityModel AdminModel) {
        this.mAdminModel = AdminModel;
        synchronized(this) {
            // 0x8 is in every value mask, so a new model refreshes all text and visibility and
            // re-registers the three field observers.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.adminModel);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.valbezo.haihe.yangyubao.activity.AdminActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // 0x10 is in no mask that executeBindings tests, so a new handler updates no view. The
            // click callback reads mHandler when the click happens.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration, so each case casts to the type
        // registered in that slot.
        switch (localFieldId) {
            case 0 :
                return onChangeAdminModelCustomAddress((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeAdminModelTheFlag((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeAdminModelCustomPort((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAdminModelCustomAddress(androidx.databinding.ObservableField<java.lang.String> AdminModelCustomAddress, int fieldId) {
        // fieldId 0 means the whole value changed, which is what ObservableField.set reports.
        // Other ids return false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAdminModelTheFlag(androidx.databinding.ObservableField<java.lang.Integer> AdminModelTheFlag, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAdminModelCustomPort(androidx.databinding.ObservableField<java.lang.String> AdminModelCustomPort, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under the lock means a change that arrives during this
            // pass sets fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // mAdminModel.customAddress
        androidx.databinding.ObservableField<java.lang.String> mAdminModelCustomAddress = null;
        // mAdminModel.customAddress.get()
        java.lang.String mAdminModelCustomAddressGet = null;
        // mAdminModel
        com.valbezo.haihe.yangyubao.model.AdminActivityModel mAdminModel = this.mAdminModel;
        // mAdminModel.customPort.get()
        java.lang.String mAdminModelCustomPortGet = null;
        // mAdminModel.customPort
        androidx.databinding.ObservableField<java.lang.String> mAdminModelCustomPort = null;
        // mAdminModel.theFlag.get()
        java.lang.Integer mAdminModelTheFlagGet = null;
        // mAdminModel.theFlag
        androidx.databinding.ObservableField<java.lang.Integer> mAdminModelTheFlag = null;
        // flag == 3
        boolean flagMethod2 = false;
        // @string/show_address(mAdminModel.customAddress.get(), mAdminModel.customPort.get())
        java.lang.String inflateResourceJavaLangStringMAdminModelCustomAddressMAdminModelCustomPort = null;
        // (flag == 3)? View.VISIBLE:View.GONE
        int flagMethod2GetVisibilityClInputSetVisibilityViewVISIBLEViewGONE = 0;

        // 0x2d covers address, port, model and full rebind. Address and port are reread together
        // because the summary text needs both.
        if ((dirtyFlags & 0x2dL) != 0) {

                if (mAdminModel != null) {
                    // read mAdminModel.customAddress
                    mAdminModelCustomAddress = mAdminModel.getCustomAddress();
                    // read mAdminModel.customPort
                    mAdminModelCustomPort = mAdminModel.getCustomPort();
                }
                // Moves the observers onto the current fields. With a null model these are null
                // and any earlier registration is dropped.
                updateRegistration(0, mAdminModelCustomAddress);
                updateRegistration(2, mAdminModelCustomPort);


                // With no model or a null field the values stay null, and they are passed as null
                // to the show_address format and to the edit texts.
                if (mAdminModelCustomAddress != null) {
                    // read mAdminModel.customAddress.get()
                    mAdminModelCustomAddressGet = mAdminModelCustomAddress.get();
                }
                if (mAdminModelCustomPort != null) {
                    // read mAdminModel.customPort.get()
                    mAdminModelCustomPortGet = mAdminModelCustomPort.get();
                }

                // read @string/show_address(mAdminModel.customAddress.get(), mAdminModel.customPort.get())
                inflateResourceJavaLangStringMAdminModelCustomAddressMAdminModelCustomPort = textView13.getResources().getString(R.string.show_address, mAdminModelCustomAddressGet, mAdminModelCustomPortGet);
        }
        // 0x2a covers a flag change, a new model and a full rebind. safeUnbox turns a null flag
        // into 0, so a flag of 3 gives VISIBLE, while null, 0 or 2 give GONE for clInput.
        if ((dirtyFlags & 0x2aL) != 0) {

                if (mAdminModel != null) {
                    // read mAdminModel.theFlag
                    mAdminModelTheFlag = mAdminModel.getTheFlag();
                }
                updateRegistration(1, mAdminModelTheFlag);


                if (mAdminModelTheFlag != null) {
                    // read mAdminModel.theFlag.get()
                    mAdminModelTheFlagGet = mAdminModelTheFlag.get();
                }


                // read (flag == 3)
                flagMethod2 = androidx.databinding.ViewDataBinding.safeUnbox(mAdminModelTheFlagGet) == 3;
            if((dirtyFlags & 0x2aL) != 0) {
                if(flagMethod2) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read (flag == 3)? View.VISIBLE:View.GONE
                flagMethod2GetVisibilityClInputSetVisibilityViewVISIBLEViewGONE = ((flagMethod2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x2aL) != 0) {

                this.clInput.setVisibility(flagMethod2GetVisibilityClInputSetVisibilityViewVISIBLEViewGONE);
        }
        // 0x29 covers an address change, a new model and a full rebind. A port-only change (0x4)
        // leaves etAddress untouched.
        if ((dirtyFlags & 0x29L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAddress, mAdminModelCustomAddressGet);
        }
        // Runs only on a full invalidation. It installs text watchers with null before and on
        // callbacks plus the inverse listeners, and the click callback on textView14. Later model
        // or field changes do not reinstall them.
        if ((dirtyFlags & 0x20L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged callbackArg1 = null;
            androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged callbackArg2 = null;
            androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged callbackArg3 = null;
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAddress, callbackArg1,
                    callbackArg2, callbackArg3, etAddressandroidTextAttrChanged
                    );
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPort, callbackArg1,
                    callbackArg2, callbackArg3, etPortandroidTextAttrChanged
                    );
            this.textView14.setOnClickListener(mCallback1);
        }
        // 0x2c covers a port change, a new model and a full rebind.
        if ((dirtyFlags & 0x2cL) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPort, mAdminModelCustomPortGet);
        }
        // Uses the same mask as the block that built the summary string, so the text is set only
        // when that string was computed.
        if ((dirtyFlags & 0x2dL) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView13, inflateResourceJavaLangStringMAdminModelCustomAddressMAdminModelCustomPort);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // mAdminModel.theFlag != null
        boolean mAdminModelTheFlagJavaLangObjectNull = false;
        // mAdminModel != null
        boolean mAdminModelJavaLangObjectNull = false;
        // mHandler
        com.valbezo.haihe.yangyubao.activity.AdminActivity mHandler = this.mHandler;
        // mAdminModel
        com.valbezo.haihe.yangyubao.model.AdminActivityModel mAdminModel = this.mAdminModel;
        // mAdminModel.theFlag.get()
        java.lang.Integer mAdminModelTheFlagGet = null;
        // mAdminModel.theFlag
        androidx.databinding.ObservableField<java.lang.Integer> mAdminModelTheFlag = null;
        // mHandler != null
        boolean mHandlerJavaLangObjectNull = false;



        // sourceId is not checked because mCallback1, with id 1, is the only click callback this
        // binding creates.
        mHandlerJavaLangObjectNull = (mHandler) != (null);
        mAdminModelJavaLangObjectNull = (mAdminModel) != (null);
        // The click is ignored unless both the handler and the model are set. A null theFlag field
        // also skips the call.
        if ((mHandlerJavaLangObjectNull) && (mAdminModelJavaLangObjectNull)) {


            mAdminModelTheFlag = mAdminModel.getTheFlag();

            mAdminModelTheFlagJavaLangObjectNull = (mAdminModelTheFlag) != (null);
            if (mAdminModelTheFlagJavaLangObjectNull) {





                mAdminModelTheFlagGet = mAdminModelTheFlag.get();


                // Only the field is checked for null, so the Integer is passed as stored and may
                // be null. It is not unboxed here.
                mHandler.doConfirmClick(mAdminModelTheFlagGet);
            }
        }
    }
}
