package com.valbezo.haihe.yangyubao.javaBean;

/**
 * Reply of postBindVideo. It is a PostBindVideoBean, so the listeners that expect one can take it.
 */
public class BindDeviceBean extends PostBindVideoBean {
}
