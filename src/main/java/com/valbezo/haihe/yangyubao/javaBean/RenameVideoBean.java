/*
 * Adds no fields or methods to BaseBean; only its type differs.
 */
package com.valbezo.haihe.yangyubao.javaBean;

public class RenameVideoBean extends BaseBean {
}
