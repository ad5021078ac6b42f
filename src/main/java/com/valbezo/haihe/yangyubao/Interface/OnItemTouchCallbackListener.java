/*
 * Five-method callback for RecyclerView item gestures: start notices for drag and swipe, a swiped
 * holder with its position, a boolean-returning move between two holders, and an end notice.
 */
package com.valbezo.haihe.yangyubao.Interface;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemTouchCallbackListener {
    void onSwiped(RecyclerView.ViewHolder source, int position);
    boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder);
    void onDragStart();
    void onEnd(RecyclerView.ViewHolder viewHolder, int targetViewHolder);
    void onSwipeStart();
}
