/*
 * An empty BaseBean subclass: the same fields under its own type name.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class ResultUpdateDeviceBean extends BaseBean {
}
