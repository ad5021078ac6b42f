/*
 * Connects data binding to the notify-setting contact list. One adapter sets the RecyclerView's
 * adapter and a drag helper, and the other hands the contact list to that adapter. SortCallback
 * keeps the drag's start and current index on the NotifySettingActivity, swaps rows in the
 * activity's list as they move, and on release asks its model to sort the contact.
 */
package com.valbezo.haihe.yangyubao.Config;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valbezo.haihe.yangyubao.activity.NotifySettingActivity;
import com.valbezo.haihe.yangyubao.adapter.ContactRecyclerAdapter;
import com.valbezo.haihe.yangyubao.javaBean.GetContactsBean;

import java.util.Collections;
import java.util.List;

/**
 * Binding adapters of activity_notify_setting's contact list. A row dragged (after a long press)
 * to another place is moved there in the shown list, and on release its new index (0-based) is
 * saved with the screen's model; the screen then fetches the list again.
 */
public class RecyclerConfig {

    @BindingAdapter("recyclerAdapter")
    public static void setRecyclerAdapter(RecyclerView recyclerView, ContactRecyclerAdapter adapter) {
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            // A new helper is attached on each call with a non-null adapter; ItemTouchHelper by
            // default starts drags on a long press.
            new ItemTouchHelper(new SortCallback()).attachToRecyclerView(recyclerView);
        }
    }

    @BindingAdapter("contactRecyclerData")
    public static void setContactRecyclerData(RecyclerView recyclerView, List<GetContactsBean.DataBean.ListBean> list) {
        // Lists that arrive while the adapter is not a ContactRecyclerAdapter, such as before
        // recyclerAdapter has run, are ignored.
        if (recyclerView.getAdapter() instanceof ContactRecyclerAdapter) {
            ((ContactRecyclerAdapter) recyclerView.getAdapter()).setListBeans(list);
        }
    }

    private static class SortCallback extends ItemTouchHelper.SimpleCallback {
        SortCallback() {
            // Drag up and down only; the swipe directions are 0.
            super(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // From and to both start at the picked row, so a release without a move sends nothing.
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                // The cast assumes the row's view was inflated with a NotifySettingActivity
                // context.
                NotifySettingActivity<?> activity = (NotifySettingActivity<?>) viewHolder.itemView.getContext();
                activity.setFromPosition(viewHolder.getAdapterPosition());
                activity.setToPosition(viewHolder.getAdapterPosition());
            }
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                              @NonNull RecyclerView.ViewHolder target) {
            NotifySettingActivity<?> activity = (NotifySettingActivity<?>) recyclerView.getContext();
            int from = source.getAdapterPosition();
            int to = target.getAdapterPosition();
            // Swaps the activity's list as the row passes each target: dragging row 4 to row 1
            // swaps 4 and 3, then 3 and 2, then 2 and 1, leaving from 4 and to 1.
            Collections.swap(activity.getGetContactsBean().getData().getList(), from, to);
            recyclerView.getAdapter().notifyItemMoved(from, to);
            activity.setToPosition(to);
            return true;
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            NotifySettingActivity<?> activity = (NotifySettingActivity<?>) recyclerView.getContext();
            int to = activity.getToPosition();
            if (activity.getFromPosition() != to && activity.getThisModel() != null) {
                // After the swaps the dragged contact sits at index to, so its phone is read from
                // there, and to is sent as a 0-based string, e.g. "1".
                String phone = activity.getGetContactsBean().getData().getList().get(to).getPhonenumber();
                activity.getThisModel().sortContact(activity.getToken(), activity.getPhoneNumber(), phone, String.valueOf(to));
            }
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }
}
