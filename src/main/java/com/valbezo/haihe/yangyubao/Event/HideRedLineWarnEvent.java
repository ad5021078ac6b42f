/*
 * Field-less signal type carrying no text, unlike ShowRedLineWarnEvent, which holds content.
 */
package com.valbezo.haihe.yangyubao.Event;

public class HideRedLineWarnEvent {
    //用于隐藏红线警告
}
