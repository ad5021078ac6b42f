/*
 * Keeps the two bound values and a dirty mask. setContact and setPosition store a value, set their
 * bit and request a rebind, and executeBindings later refreshes only the views whose inputs
 * changed. The constructor takes the four views out of the layout by their tags, clears those tags
 * and schedules a full bind, so the first pass fills every view.
 */
package com.valbezo.haihe.yangyubao.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbezo.haihe.yangyubao.BR;
import com.valbezo.haihe.yangyubao.R;

/**
 * Binds one contact and its row number to contact_list_item (written by hand in the style of the
 * data-binding compiler's output). Dirty bits: 0x1 contact, 0x2 position, 0x4 a full rebind. The
 * notify way shows the contact_notify_types entry of the type code; a code other than 1, 2 or 3
 * shows entry 0 (none).
 */
public class ContactListItemBindingImpl extends ContactListItemBinding  {

    /**
     * With no included layouts and no id-only views, mapBindings finds all four views by their
     * tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Every bit is set until invalidateAll replaces the mask with 0x4, the full-rebind bit.
     */
    private long mDirtyFlags = -1L;
    public ContactListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root LinearLayout, 1 the position view, 2 the phone view and 3 the
        // type view. The super call below depends on this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ContactListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, so onFieldChange has nothing to react to and returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvContactPhone.setTag(null);
        this.tvContactPosition.setTag(null);
        this.tvContactType.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites a pending 0x1 or 0x2. Nothing is lost, because 0x4 passes both masks
                // in executeBindings.
                mDirtyFlags = 0x4L;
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
        // Returns false for a variable id that this layout does not declare, so the caller can
        // tell the value was ignored.
        boolean variableSet = true;
        if (BR.contact == variableId) {
            setContact((com.valbezo.haihe.yangyubao.javaBean.GetContactsBean.DataBean.ListBean) variable);
        }
        else if (BR.position == variableId) {
            setPosition((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContact(@Nullable com.valbezo.haihe.yangyubao.javaBean.GetContactsBean.DataBean.ListBean Contact) {
        this.mContact = Contact;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.contact);
        super.requestRebind();
    }

    @Override
    public void setPosition(@Nullable java.lang.String Position) {
        this.mPosition = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter called during the bind marks the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valbezo.haihe.yangyubao.javaBean.GetContactsBean.DataBean.ListBean contact = mContact;
        java.lang.String position = mPosition;
        java.lang.String contactPhonenumber = null;
        java.lang.String contactType = null;
        // Index 0 is the fallback when the contact or its type is missing.
        int typeIndex = 0;

        // 0x5 means a new contact or a full rebind. For example, after setContact alone the mask
        // is 0x1, so phone and type refresh while the position view keeps its text.
        if ((dirtyFlags & 0x5L) != 0) {
                if (contact != null) {
                    // read contact.phonenumber
                    contactPhonenumber = contact.getPhonenumber();
                    // read contact.type
                    contactType = contact.getType();
                }
                // Type "2" maps to entry 2, while null or "4" map to 0. contact_notify_types needs
                // at least four entries, or the lookup throws.
                typeIndex = "1".equals(contactType) ? 1 : "2".equals(contactType) ? 2 : "3".equals(contactType) ? 3 : 0;
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContactPhone, contactPhonenumber);
                // The array is read from the view's resources on each pass, so the label comes
                // from the view's current configuration.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContactType,
                        tvContactType.getResources().getStringArray(R.array.contact_notify_types)[typeIndex]);
        }
        // 0x6 means a new position or a full rebind. The position is shown as given, and null
        // leaves the view empty.
        if ((dirtyFlags & 0x6L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContactPosition, position);
        }
    }
}
