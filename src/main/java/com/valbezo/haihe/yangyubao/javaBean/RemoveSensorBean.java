/*
 * Adds nothing to BaseBean; it differs from it in type only.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class RemoveSensorBean extends BaseBean {
}
