/*
 * Holds the host id, camera id, username and password needed to log in to a camera, exposed
 * through getters only, assembled by the nested Builder and passed to connectCamera().
 */
package com.belvizo.camera.monitor;

import java.io.Serializable;

/**
 * 摄像机登录帐号必要信息
 */
public class CameraOption implements Serializable {

    private static final long serialVersionUID = -6372146924302613607L;
    /**
     * 主机ID
     */
    private String hostId;
    /**
     * 摄像机ID
     */
    private String cameraId;
    /**
     * 用户名
     */
    private String username;
    /**
     * 用户密码
     */
    private String password;

    /**
     * Copies the four values from the builder; none is checked for null or emptiness.
     */
    public CameraOption(Builder builder) {
        this.hostId = builder.hostId;
        this.cameraId = builder.cameraId;
        this.username = builder.username;
        this.password = builder.password;
    }

    public String getHostId() {
        return hostId;
    }

    public String getCameraId() {
        return cameraId;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Serializable like the outer class; every value must come through its constructor, since it
     * has no setters.
     */
    public static class Builder implements Serializable {

        private static final long serialVersionUID = -1499509876558983657L;
        private String hostId;
        private String cameraId;
        private String username;
        private String password;

        public Builder(String hostId, String cameraId, String username, String password) {
            this.hostId = hostId;
            this.cameraId = cameraId;
            this.username = username;
            this.password = password;
        }

        /**
         * Each call creates a new CameraOption from the builder's current values.
         */
        public CameraOption build() {
            return new CameraOption(this);
        }

    }

}
