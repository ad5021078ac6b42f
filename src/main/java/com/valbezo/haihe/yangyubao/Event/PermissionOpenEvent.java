/*
 * Has no fields, so posting an instance conveys nothing beyond its type.
 */
package com.valbezo.haihe.yangyubao.Event;

public class PermissionOpenEvent {
    //EventBus使用，重新获取权限
}
