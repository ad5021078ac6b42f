/*
 * Field-less marker; every instance is interchangeable with any other.
 */
package com.valbezo.haihe.yangyubao.Event;

public class RefreshContacts {
    //用于刷新已添加的用户
}
