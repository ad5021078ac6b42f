/*
 * Declares no members of its own; everything comes from BaseBean.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class RenameSensorBean extends BaseBean {
}
