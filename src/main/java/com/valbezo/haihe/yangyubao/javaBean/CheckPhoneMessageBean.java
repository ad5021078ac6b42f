/*
 * Adds no fields or methods to BaseBean; it is a distinct type only.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class CheckPhoneMessageBean extends BaseBean {
}
