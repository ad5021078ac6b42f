/*
 * Turns tagged layout roots into the app's four binding classes and maps tags and variable ids
 * back to names. getLayoutId reads a root's tag through LAYOUTS. getDataBinder builds a binding
 * only when the layout id and the tag belong to the same layout. convertBrIdToString maps BR
 * numbers to variable names.
 */
package com.valbezo.haihe.yangyubao;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valbezo.haihe.yangyubao.databinding.ActivityAdminBindingImpl;
import com.valbezo.haihe.yangyubao.databinding.ActivityNotifySettingBindingImpl;
import com.valbezo.haihe.yangyubao.databinding.ActivitySensorSettingBindingImpl;
import com.valbezo.haihe.yangyubao.databinding.ContactListItemBindingImpl;

import java.util.HashMap;

/**
 * Maps the app's data-bound layouts to their binding classes (written by hand: no data-binding
 * compiler runs in this build). A layout's root carries the tag "layout/NAME_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Read only by getLayoutId; filled once when the class loads.
     */
    private static final HashMap<String, Integer> LAYOUTS = new HashMap<>();

    static {
        LAYOUTS.put("layout/activity_admin_0", R.layout.activity_admin);
        LAYOUTS.put("layout/activity_notify_setting_0", R.layout.activity_notify_setting);
        LAYOUTS.put("layout/activity_sensor_setting_0", R.layout.activity_sensor_setting);
        LAYOUTS.put("layout/contact_list_item_0", R.layout.contact_list_item);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (tag == null) {
            // Any untagged view is rejected before the layout checks.
            throw new RuntimeException("view must have a tag");
        }
        // Id and tag must agree: contact_list_item's id with tag "layout/contact_list_item_0"
        // builds ContactListItemBindingImpl, while the same id with another layout's tag falls
        // through to the exception.
        if (layoutId == R.layout.activity_admin && "layout/activity_admin_0".equals(tag)) {
            return new ActivityAdminBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_notify_setting && "layout/activity_notify_setting_0".equals(tag)) {
            return new ActivityNotifySettingBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_sensor_setting && "layout/activity_sensor_setting_0".equals(tag)) {
            return new ActivitySensorSettingBindingImpl(component, view);
        }
        if (layoutId == R.layout.contact_list_item && "layout/contact_list_item_0".equals(tag)) {
            return new ContactListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Every request for several root views returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer id = tag == null ? null : LAYOUTS.get(tag);
        // 0 stands for no layout: it is returned for a null tag and for a tag not in LAYOUTS.
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        switch (localId) {
            case BR._all: return "_all";
            case BR.adminModel: return "adminModel";
            case BR.contact: return "contact";
            case BR.handler: return "handler";
            case BR.model: return "model";
            case BR.position: return "position";
            // Ids outside BR's six constants have no name.
            default: return null;
        }
    }
}
