/*
 * Base binding for one contact row. It holds the three TextViews and the two bindable values, and
 * leaves the setters to the Impl subclass. Its inflate and bind entry points both go through the
 * default data binding component and the contact_list_item layout.
 */
package com.valbezo.haihe.yangyubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.javaBean.GetContactsBean;

/**
 * View holder for R.layout.contact_list_item (written by hand in the style of the data-binding
 * compiler's output): the row number, phone number and notify way of one alarm contact, with the
 * bound variables contact (BR id 2) and position (BR id 5).
 */
public abstract class ContactListItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContactPhone;

  @NonNull
  public final TextView tvContactPosition;

  @NonNull
  public final TextView tvContactType;

  /**
   * Stored by the subclass's setContact; getContact only returns it, and it is null until it is
   * set.
   */
  @Bindable
  protected GetContactsBean.DataBean.ListBean mContact;

  /**
   * Held as a String, so the caller formats the row number before setting it.
   */
  @Bindable
  protected String mPosition;

  protected ContactListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContactPhone, TextView tvContactPosition, TextView tvContactType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContactPhone = tvContactPhone;
    this.tvContactPosition = tvContactPosition;
    this.tvContactType = tvContactType;
  }

  public abstract void setContact(@Nullable GetContactsBean.DataBean.ListBean contact);

  @Nullable
  public GetContactsBean.DataBean.ListBean getContact() {
    return mContact;
  }

  public abstract void setPosition(@Nullable String position);

  @Nullable
  public String getPosition() {
    return mPosition;
  }

  @NonNull
  public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed straight through: true adds the inflated row to root, while false
    // only uses root for layout parameters.
    return ViewDataBinding.<ContactListItemBinding>inflateInternal(inflater, R.layout.contact_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ContactListItemBinding bind(@NonNull View view) {
    // Binds a view that was already inflated; the layout id tells the binder which binding class
    // to build, and the cast narrows the result.
    return (ContactListItemBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.contact_list_item);
  }
}
