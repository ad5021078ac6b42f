/*
 * Declares a presenter's subscribe and unsubscribe hooks, neither taking arguments.
 */
package com.valbezo.haihe.yangyubao.Base;

public interface BasePresenter {
    void subscribe();

    void unsubscribe();
}
