/*
 * Marker with no fields; ControlFragment posts it on the default EventBus when back is tapped.
 */
package com.valbezo.haihe.yangyubao.Event;

public class ResetNavigation {
    //用于重置底部导航栏的图标状态
}
