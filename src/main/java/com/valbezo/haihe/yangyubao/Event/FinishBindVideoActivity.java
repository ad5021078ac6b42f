/*
 * Field-less marker class; receivers can only react to its type.
 */
package com.valbezo.haihe.yangyubao.Event;

public class FinishBindVideoActivity {
    //用于退出绑定视频页面
}
