/*
 * Declares nothing of its own; it only gives BaseBean's shape a separate type.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class CheckPhoneExistBean extends BaseBean {
}
