/*
 * Lists notification contacts through data binding and numbers each row. A tap opens
 * ContactWayActivity for that contact, and a long press asks for confirmation before a delete. The
 * contact list arrives through setListBeans, which replaces it and redraws all rows. Deletion is
 * handed to the INotifySettingContract model along with the token and phone number stored in
 * SharedPreferenceUtil.
 */
package com.valbezo.haihe.yangyubao.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.BR;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;
import com.valbezo.haihe.yangyubao.Utils.ToChineseNumber;
import com.valbezo.haihe.yangyubao.activity.ContactWayActivity;
import com.valbezo.haihe.yangyubao.contract.INotifySettingContract;
import com.valbezo.haihe.yangyubao.javaBean.GetContactsBean;

import java.util.List;

public class ContactRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Null until setListBeans runs. getItemCount reads its size, so the list must be supplied
     * before the RecyclerView asks for items.
     */
    private  List<GetContactsBean.DataBean.ListBean> listBeans;
    private INotifySettingContract.Model model;
    public ContactRecyclerAdapter(INotifySettingContract.Model model){
        this.model=model;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindingViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.contact_list_item
                , parent, false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final BindingViewHolder bindingHolder = (BindingViewHolder) holder;
        // Binds the contact to the layout's contact variable and passes the 1-based row number
        // converted by ToChineseNumber.
        bindingHolder.bind(BR.contact, listBeans.get(position),ToChineseNumber.getInstance().execute(position + 1));
        final Context context=bindingHolder.itemView.getContext();
       bindingHolder.itemView.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Opens the contact screen with flag 1 and this contact's phone number and type as
               // extras.
               context.startActivity(new Intent(context, ContactWayActivity.class)
                       .putExtra("contact_phone_flag", 1)
                       .putExtra("contact_notify_phone",listBeans.get(position).getPhonenumber())
                       .putExtra("contact_notify_type_flag",listBeans.get(position).getType())
               );
           }
       });
        bindingHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Nothing is deleted until the positive button is pressed. The negative button
                // only dismisses the dialog.
                new AlertDialog.Builder(context)
                        .setTitle("删除联系人")
                        .setMessage("是否删除当前联系人?")
                        .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The token and phone number are read from shared preferences when
                                // the delete is confirmed, not when the row is bound. The model
                                // gets them together with the contact's own number.
                                String token= SharedPreferenceUtil.getInstance().getString("token",context);
                                String phoneNumber= SharedPreferenceUtil.getInstance().getString("thePhoneNumber",context);
                                model.deleteContact(token,phoneNumber,listBeans.get(position).getPhonenumber());
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();
                // Consuming the long press keeps the release from also clicking the row.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    /**
     * Replaces the list reference with the caller's instance and redraws every row.
     */
    public void setListBeans(List<GetContactsBean.DataBean.ListBean> listBeans) {
        this.listBeans = listBeans;
        notifyDataSetChanged();
    }
}
