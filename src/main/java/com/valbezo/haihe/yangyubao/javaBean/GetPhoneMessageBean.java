/*
 * Declares no members, so it is BaseBean under another type name.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class GetPhoneMessageBean extends BaseBean {
}
