/*
 * Empty class whose instances serve purely as a typed signal.
 */
package com.valbezo.haihe.yangyubao.Event;

public class RefreshChannel {
    //只需要传递消息，不需要传参，重新获取数据库更新通道列表
}
