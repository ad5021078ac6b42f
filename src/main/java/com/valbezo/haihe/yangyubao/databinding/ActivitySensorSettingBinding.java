/*
 * Provides typed references to the sensor settings layout's image, label, title bar and device
 * name views. It also stores a bindable SensorSettingModel whose setter the concrete binding
 * supplies. The static inflate and bind overloads create the binding for that layout or attach it
 * to existing views. The overloads that take a component are deprecated.
 */
package com.valbezo.haihe.yangyubao.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.model.SensorSettingModel;
import com.valbezo.haihe.yangyubao.theUi.TitleLayout;

public abstract class ActivitySensorSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView8;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TitleLayout tlTitle;

  @NonNull
  public final TextView tvDeviceName;

  /**
   * Model for this screen. getModel returns it as last stored, and it is null until set.
   */
  @Bindable
  protected SensorSettingModel mModel;

  /**
   * Views arrive already located. _localFieldCount sizes the observer slots ViewDataBinding keeps
   * for watched fields.
   */
  protected ActivitySensorSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageView8, TextView textView7, TitleLayout tlTitle,
      TextView tvDeviceName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView8 = imageView8;
    this.textView7 = textView7;
    this.tlTitle = tlTitle;
    this.tvDeviceName = tvDeviceName;
  }

  public abstract void setModel(@Nullable SensorSettingModel model);

  @Nullable
  public SensorSettingModel getModel() {
    return mModel;
  }

  /**
   * Inflates with the default component. When attachToRoot is true the inflated view is added to
   * root.
   */
  @NonNull
  public static ActivitySensorSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySensorSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySensorSettingBinding>inflateInternal(inflater, R.layout.activity_sensor_setting, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no parent layout params are applied.
   */
  @NonNull
  public static ActivitySensorSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySensorSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySensorSettingBinding>inflateInternal(inflater, R.layout.activity_sensor_setting, null, false, component);
  }

  public static ActivitySensorSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view was inflated from the sensor setting layout.
   */
  @Deprecated
  public static ActivitySensorSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySensorSettingBinding)bind(component, view, R.layout.activity_sensor_setting);
  }
}
