/*
 * Single no-argument callback; the implementer decides what work it triggers.
 */
package com.valbezo.haihe.yangyubao.Interface;

public interface ILoadingFooter {
    void freshData();
}
