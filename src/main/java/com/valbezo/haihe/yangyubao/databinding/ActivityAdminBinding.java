/*
 * Gives typed access to the views of the admin screen layout and holds two binding variables: an
 * AdminActivity handler and an AdminActivityModel. The static inflate and bind methods create the
 * binding for that layout or attach it to existing views. ActivityAdminBindingImpl supplies the
 * setters, which store a variable and schedule a rebind. The getters only return the stored
 * fields, so reading a variable never triggers a rebind.
 */
package com.valbezo.haihe.yangyubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.activity.AdminActivity;
import com.valbezo.haihe.yangyubao.model.AdminActivityModel;

public abstract class ActivityAdminBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clInput;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etPort;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbCtcc;

  @NonNull
  public final RadioButton rbCustom;

  @NonNull
  public final RadioButton rbDefault;

  @NonNull
  public final RadioButton rbTest;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  /**
   * Handler whose doConfirmClick receives the confirm click. It is read when the click happens,
   * not during a rebind.
   */
  @Bindable
  protected AdminActivity mHandler;

  /**
   * Model supplying the custom address, the custom port and the flag observables that the layout
   * shows and writes edits back into.
   */
  @Bindable
  protected AdminActivityModel mAdminModel;

  /**
   * Receives views already located by the subclass, in the order it lists them. _localFieldCount
   * is the number of observer slots ViewDataBinding keeps for watched fields.
   */
  protected ActivityAdminBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clInput, EditText etAddress, EditText etPort, Guideline guideline4,
      LinearLayout linearLayout4, LinearLayout linearLayout5, RadioGroup radioGroup,
      RadioButton rbCtcc, RadioButton rbCustom, RadioButton rbDefault, RadioButton rbTest,
      TextView textView12, TextView textView13, TextView textView14) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clInput = clInput;
    this.etAddress = etAddress;
    this.etPort = etPort;
    this.guideline4 = guideline4;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.radioGroup = radioGroup;
    this.rbCtcc = rbCtcc;
    this.rbCustom = rbCustom;
    this.rbDefault = rbDefault;
    this.rbTest = rbTest;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
  }

  public abstract void setHandler(@Nullable AdminActivity handler);

  @Nullable
  public AdminActivity getHandler() {
    return mHandler;
  }

  public abstract void setAdminModel(@Nullable AdminActivityModel adminModel);

  @Nullable
  public AdminActivityModel getAdminModel() {
    return mAdminModel;
  }

  /**
   * Inflates with the default binding component. When attachToRoot is true the inflated view is
   * added to root, following LayoutInflater.
   */
  @NonNull
  public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAdminBinding>inflateInternal(inflater, R.layout.activity_admin, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the view is attached nowhere and no parent layout params are
   * applied.
   */
  @NonNull
  public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAdminBinding>inflateInternal(inflater, R.layout.activity_admin, null, false, component);
  }

  /**
   * Attaches a binding to a view already inflated from the admin layout. The cast assumes the view
   * came from that layout.
   */
  public static ActivityAdminBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAdminBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAdminBinding)bind(component, view, R.layout.activity_admin);
  }
}
