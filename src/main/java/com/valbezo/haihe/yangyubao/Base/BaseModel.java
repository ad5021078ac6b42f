/*
 * Lets a model be handed its presenter, typed by T.
 */
package com.valbezo.haihe.yangyubao.Base;

public interface BaseModel<T> {

    void setPresenter(T presenter);

}
