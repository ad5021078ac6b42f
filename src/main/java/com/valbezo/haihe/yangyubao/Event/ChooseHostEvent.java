/*
 * Mutable holder for one integer host selection, set at construction and changeable later through
 * its setter.
 */
package com.valbezo.haihe.yangyubao.Event;

public class ChooseHostEvent {
    private int hostChecked;

    public ChooseHostEvent(int hostChecked) {
        this.hostChecked = hostChecked;
    }

    public int getHostChecked() {
        return hostChecked;
    }

    public void setHostChecked(int hostChecked) {
        this.hostChecked = hostChecked;
    }
}
