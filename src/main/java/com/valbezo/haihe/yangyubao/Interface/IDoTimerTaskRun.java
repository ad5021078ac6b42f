/*
 * Single callback with no argument and no result, holding work an implementer wants run.
 */
package com.valbezo.haihe.yangyubao.Interface;

public interface IDoTimerTaskRun {
    void run();
}
