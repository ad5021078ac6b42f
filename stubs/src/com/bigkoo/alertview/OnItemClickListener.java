// Stand-in for the AlertView library (com.bigkoo.alertview): the listener of its buttons.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    /**
     * position counts the buttons in the order they show: the destructive ones, then the others.
     */
    void onItemClick(Object o, int position);
}
