package com.valbezo.haihe.yangyubao.Event;

/**
 * A finished download of the update: message is its download id.
 */
public class PermissionEvent {
    private final long message;

    public PermissionEvent(long message) {
        this.message = message;
    }

    public long getMessage() {
        return message;
    }
}
