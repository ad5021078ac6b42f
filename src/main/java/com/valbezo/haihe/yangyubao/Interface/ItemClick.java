/*
 * Callback that receives the integer position of the clicked item.
 */
package com.valbezo.haihe.yangyubao.Interface;

public interface ItemClick {
    void doItemClick(int position);
}
