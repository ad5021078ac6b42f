/*
 * Single no-argument callback whose response on a single click is up to the implementer.
 */
package com.valbezo.haihe.yangyubao.Interface;

public interface ISurfaceClick {
    void doSingleClick();
}
