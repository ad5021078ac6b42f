/*
 * Lets a view be handed its presenter, typed by T.
 */
package com.valbezo.haihe.yangyubao.Base;

public interface BaseView<T> {

    void setPresenter(T presenter);
}
