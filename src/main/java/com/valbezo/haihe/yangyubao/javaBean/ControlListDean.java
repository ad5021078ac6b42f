/*
 * Has no members of its own, so it carries only what BaseBean declares.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class ControlListDean extends BaseBean {
}
