/*
 * Exposes the notification settings layout's add button, list and title bar as typed fields and
 * holds one bindable NotifySettingModel. The static inflate and bind methods create the binding
 * for that layout or attach it to existing views. setModel, implemented in
 * ActivityNotifySettingBindingImpl, stores the model and schedules a rebind that pushes the
 * model's adapter and list into the RecyclerView.
 */
package com.valbezo.haihe.yangyubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.model.NotifySettingModel;
import com.valbezo.haihe.yangyubao.theUi.TitleLayout;

public abstract class ActivityNotifySettingBinding extends ViewDataBinding {
  @NonNull
  public final FloatingActionButton fabAdd;

  @NonNull
  public final RecyclerView rvRecyclerList;

  @NonNull
  public final TitleLayout tlTitle;

  /**
   * Source of the adapter and contact list placed into rvRecyclerList. It is read only when a
   * rebind runs.
   */
  @Bindable
  protected NotifySettingModel mModel;

  /**
   * Views arrive already located. _localFieldCount sizes the observer slots ViewDataBinding keeps.
   */
  protected ActivityNotifySettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton fabAdd, RecyclerView rvRecyclerList,
      TitleLayout tlTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabAdd = fabAdd;
    this.rvRecyclerList = rvRecyclerList;
    this.tlTitle = tlTitle;
  }

  public abstract void setModel(@Nullable NotifySettingModel model);

  @Nullable
  public NotifySettingModel getModel() {
    return mModel;
  }

  /**
   * Inflates with the default component. When attachToRoot is true the inflated view is added to
   * root.
   */
  @NonNull
  public static ActivityNotifySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNotifySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNotifySettingBinding>inflateInternal(inflater, R.layout.activity_notify_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNotifySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets a caller pass its own binding component, and inflates with no parent.
   */
  @NonNull
  @Deprecated
  public static ActivityNotifySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityNotifySettingBinding>inflateInternal(inflater, R.layout.activity_notify_setting, null, false, component);
  }

  public static ActivityNotifySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from the notify setting layout.
   */
  @Deprecated
  public static ActivityNotifySettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityNotifySettingBinding)bind(component, view, R.layout.activity_notify_setting);
  }
}
