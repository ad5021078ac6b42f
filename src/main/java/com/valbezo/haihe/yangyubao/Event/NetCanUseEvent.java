/*
 * Marker with no fields; only its type means anything to receivers.
 */
package com.valbezo.haihe.yangyubao.Event;

public class NetCanUseEvent{
    //发送消息，告知网络通了
}
