/*
 * Single-method source that an implementer provides to report an integer position when asked.
 */
package com.valbezo.haihe.yangyubao.Interface;

public interface IGetCurrentPosition {
    int getCurrentPosition();
}
