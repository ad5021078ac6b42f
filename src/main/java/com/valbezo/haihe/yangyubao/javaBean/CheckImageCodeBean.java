/*
 * Adds no members, so instances behave exactly like BaseBean.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class CheckImageCodeBean extends BaseBean {
}
