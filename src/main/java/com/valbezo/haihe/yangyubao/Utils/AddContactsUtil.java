package com.valbezo.haihe.yangyubao.Utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.valbezo.haihe.yangyubao.Interface.IAddContacts;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.javaBean.GetContactsBean;

import java.util.List;

/**
 * The add-contact popup: the user types a number and goes on. An empty number, or one already in
 * the given list, is refused with a toast and the popup stays; otherwise the number goes to the
 * callback, which closes the popup.
 */
public class AddContactsUtil {

    public void doAdd(Activity activity, List<GetContactsBean.DataBean.ListBean> list, IAddContacts iAddContacts) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_add_contact, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        EditText editText = view.findViewById(R.id.et_add_contact);
        view.findViewById(R.id.bt_add_contact).setOnClickListener(v -> {
            String phoneNumber = editText.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtil.showToast(activity, activity.getString(R.string.contact_add_empty));
                return;
            }
            if (list != null) {
                for (GetContactsBean.DataBean.ListBean bean : list) {
                    if (phoneNumber.equals(bean.getPhonenumber())) {
                        ToastUtil.showToast(activity, activity.getString(R.string.contact_add_exists));
                        return;
                    }
                }
            }
            iAddContacts.doAddOperator(popupWindow, phoneNumber);
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
