package com.belvizo.camera.monitor;

/**
 * <p> 摄像机方向
 */

public enum DirectionEnum {
    /**
     * Argument to changeDirection. Reordering the constants changes their ordinals.
     */
    LEFT,//左
    RIGHT,//右
    UP,//上
    DOWN//下
}
