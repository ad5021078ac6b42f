// Backend stand-in: the user's hosts, cameras and sensors: lists, bind, change for a new one, move, rename, remove, and host commands.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Bound devices live under the user ("hosts", "cameras", "sensors"); unbound ones in "stock", with
 * their verification codes. Binding takes a device out of stock once its code matches; removing
 * or replacing one puts it back. A camera belongs to the host whose idRtDevice is its
 * id_rt_device, a sensor to the host whose serial is its pri_serial_no.
 */
public class DeviceApi {
    private static final String NO_HOST = "主机不存在";

    public static void register(BackendServer s) {
        State state = s.state();

        s.register("/api/getVideoList", r -> list(state, r, "cameras"));
        s.register("/api/getSensorList", r -> list(state, r, "sensors"));

        s.register("/api/postRenameDevice", r -> rename(state, r, "hosts", "serialNo", r.get("sn"), "defDesc", r.get("defdesc")));
        s.register("/api/postRenameVideo", r -> rename(state, r, "cameras", "serialno", r.get("videoserialno"), "description", r.get("videodesc")));
        s.register("/api/postRenameSensor", r -> rename(state, r, "sensors", "serial_no", r.get("SlaveSerialno"), "sensorName", r.get("defdesc")));

        s.register("/api/removeDeviceBind", r -> {
            JsonObject user = Api.caller(state, r);
            JsonObject host = user == null ? null : Api.find(user.getAsJsonArray("hosts"), "idRtDevice", r.get("idrtdevice"));
            if (host == null) {
                return Api.replyWithMsg(1, user == null ? Api.EXPIRED : NO_HOST);
            }
            for (JsonElement e : user.getAsJsonArray("cameras").deepCopy()) {
                if (e.getAsJsonObject().get("id_rt_device").getAsString().equals(host.get("idRtDevice").getAsString())) {
                    unbind(state, user, "cameras", e.getAsJsonObject());
                }
            }
            for (JsonElement e : user.getAsJsonArray("sensors").deepCopy()) {
                if (e.getAsJsonObject().get("pri_serial_no").getAsString().equals(host.get("serialNo").getAsString())) {
                    unbind(state, user, "sensors", e.getAsJsonObject());
                }
            }
            unbind(state, user, "hosts", host);
            return changed(user, "删除成功");
        });
        s.register("/api/removeVideoBind", r -> remove(state, r, "cameras", "serialno", r.get("videoserialno")));
        s.register("/api/postRemoveSensor", r -> remove(state, r, "sensors", "serial_no", r.get("SlaveSerialno")));

        s.register("/api/postBindDevice", r -> {
            JsonObject user = Api.caller(state, r);
            if (user == null) {
                return Api.replyWithMsg(1, Api.EXPIRED);
            }
            JsonObject stock = fromStock(state, "hosts", "serialNo", r.get("serialno"), r.get("vfcode"));
            if (stock.has("refused")) {
                return Api.replyWithMsg(1, stock.get("refused").getAsString());
            }
            JsonObject host = newHost(stock, r.get("defdesc"));
            user.getAsJsonArray("hosts").add(host);
            return changed(user, "绑定成功");
        });

        s.register("/api/postBindVideo", r -> bindCamera(state, r, r.get("serialno"), r.get("videoserialno"), r.get("vfcode"), r.get("videodesc")));
        // The second camera family binds by its UID alone: its labels carry no verification code.
        s.register("/api/bindVideoHaixin", r -> bindCamera(state, r, r.get("serialNo"), r.get("videoSerialNo"), null, r.get("videoDesc")));

        s.register("/api/postBindSensor", r -> {
            JsonObject user = Api.caller(state, r);
            if (user == null) {
                return Api.replyWithMsg(1, Api.EXPIRED);
            }
            if (Api.find(user.getAsJsonArray("hosts"), "serialNo", r.get("serialno")) == null) {
                return Api.replyWithMsg(1, NO_HOST);
            }
            JsonObject sensor = fromStock(state, "sensors", "serial_no", r.get("SlaveSerialno"), r.get("vfcode"));
            if (sensor.has("refused")) {
                return Api.replyWithMsg(1, sensor.get("refused").getAsString());
            }
            user.getAsJsonArray("sensors").add(newSensor(sensor, r.get("serialno"), r.get("defdesc")));
            return changed(user, "绑定成功");
        });

        s.register("/api/changeDeviceConfig", r -> {
            JsonObject user = Api.caller(state, r);
            JsonObject old = user == null ? null : Api.find(user.getAsJsonArray("hosts"), "serialNo", r.get("oldDeviceSerialno"));
            if (old == null) {
                return Api.replyWithMsg(1, user == null ? Api.EXPIRED : NO_HOST);
            }
            JsonObject stock = fromStock(state, "hosts", "serialNo", r.get("serialno"), r.get("vfcode"));
            if (stock.has("refused")) {
                return Api.replyWithMsg(1, stock.get("refused").getAsString());
            }
            // The new host keeps the old one's channels and linkage configuration, cameras and sensors.
            JsonObject host = newHost(stock, r.get("defdesc"));
            for (String key : new String[]{"rtnodevalue", "actConfig", "channels", "security"}) {
                host.add(key, old.get(key).deepCopy());
            }
            for (JsonElement e : user.getAsJsonArray("cameras")) {
                if (e.getAsJsonObject().get("id_rt_device").getAsString().equals(old.get("idRtDevice").getAsString())) {
                    e.getAsJsonObject().addProperty("id_rt_device", host.get("idRtDevice").getAsString());
                }
            }
            for (JsonElement e : user.getAsJsonArray("sensors")) {
                if (e.getAsJsonObject().get("pri_serial_no").getAsString().equals(old.get("serialNo").getAsString())) {
                    e.getAsJsonObject().addProperty("pri_serial_no", host.get("serialNo").getAsString());
                }
            }
            unbind(state, user, "hosts", old);
            user.getAsJsonArray("hosts").add(host);
            return changed(user, "更换成功");
        });

        s.register("/api/changeVideoConfig", r -> {
            JsonObject user = Api.caller(state, r);
            JsonObject old = user == null ? null : Api.find(user.getAsJsonArray("cameras"), "serialno", r.get("oldVideoSerialno"));
            JsonObject host = user == null ? null : Api.find(user.getAsJsonArray("hosts"), "serialNo", r.get("serialno"));
            if (old == null || host == null) {
                return Api.replyWithMsg(1, user == null ? Api.EXPIRED : old == null ? "摄像头不存在" : NO_HOST);
            }
            JsonObject stock = fromStock(state, "cameras", "serialno", r.get("videoserialno"), r.get("vfcode"));
            if (stock.has("refused")) {
                return Api.replyWithMsg(1, stock.get("refused").getAsString());
            }
            unbind(state, user, "cameras", old);
            user.getAsJsonArray("cameras").add(newCamera(stock, host, r.get("videodesc")));
            return changed(user, "更换成功");
        });

        s.register("/api/changeSensorConfig", r -> {
            JsonObject user = Api.caller(state, r);
            JsonObject old = user == null ? null : Api.find(user.getAsJsonArray("sensors"), "serial_no", r.get("oldSlaveSerialno"));
            if (old == null || Api.find(user.getAsJsonArray("hosts"), "serialNo", r.get("serialno")) == null) {
                return Api.replyWithMsg(1, user == null ? Api.EXPIRED : old == null ? "传感器不存在" : NO_HOST);
            }
            JsonObject stock = fromStock(state, "sensors", "serial_no", r.get("SlaveSerialno"), r.get("vfcode"));
            if (stock.has("refused")) {
                return Api.replyWithMsg(1, stock.get("refused").getAsString());
            }
            JsonObject sensor = newSensor(stock, r.get("serialno"), r.get("defdesc"));
            sensor.add("readings", old.get("readings").deepCopy());
            unbind(state, user, "sensors", old);
            user.getAsJsonArray("sensors").add(sensor);
            return changed(user, "更换成功");
        });

        s.register("/api/changeVideoBind", r -> {
            JsonObject user = Api.caller(state, r);
            JsonObject camera = user == null ? null : Api.find(user.getAsJsonArray("cameras"), "serialno", r.get("videoserialno"));
            JsonObject host = user == null ? null : Api.find(user.getAsJsonArray("hosts"), "serialNo", r.get("serialno"));
            if (camera == null || host == null) {
                return Api.replyWithMsg(1, user == null ? Api.EXPIRED : camera == null ? "摄像头不存在" : NO_HOST);
            }
            camera.addProperty("id_rt_device", host.get("idRtDevice").getAsString());
            return changed(user, "更换主机成功");
        });

        s.register("/api/changeSensorBind", r -> {
            JsonObject user = Api.caller(state, r);
            JsonObject sensor = user == null ? null : Api.find(user.getAsJsonArray("sensors"), "serial_no", r.get("SlaveSerialno"));
            if (sensor == null || Api.find(user.getAsJsonArray("hosts"), "serialNo", r.get("serialno")) == null) {
                return Api.replyWithMsg(1, user == null ? Api.EXPIRED : sensor == null ? "传感器不存在" : NO_HOST);
            }
            sensor.addProperty("pri_serial_no", r.get("serialno"));
            return changed(user, "更换主机成功");
        });

        s.register("/api/postCreateVM", r -> {
            JsonObject user = Api.caller(state, r);
            if (user == null) {
                return Api.replyWithMsg(1, Api.EXPIRED);
            }
            String serial = "VM" + user.get("phone").getAsString().substring(1);
            if (Api.find(user.getAsJsonArray("hosts"), "serialNo", serial) != null) {
                return Api.replyWithMsg(1, "虚拟主机已存在");
            }
            JsonObject vm = new JsonObject();
            vm.addProperty("serialNo", serial);
            vm.addProperty("vfcode", "");
            user.getAsJsonArray("hosts").add(newHost(vm, "虚拟主机"));
            return changed(user, "虚拟主机创建成功");
        });

        s.register("/newdevice/restart", r -> command(state, r, "restartCount", "重启指令已发送"));
        s.register("/newdevice/updateHardware", r -> command(state, r, "updateCount", "升级指令已发送"));
        s.register("/newdevice/reset", r -> command(state, r, "resetCount", "恢复出厂指令已发送"));
    }

    private static Object list(State state, Request r, String kind) {
        JsonObject user = Api.caller(state, r);
        if (user == null) {
            return Api.replyWithMsg(1, Api.EXPIRED);
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : user.getAsJsonArray(kind)) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            JsonObject host = "cameras".equals(kind) ? Api.find(user.getAsJsonArray("hosts"), "idRtDevice", d.get("id_rt_device").getAsString())
                    : Api.find(user.getAsJsonArray("hosts"), "serialNo", d.get("pri_serial_no").getAsString());
            d.addProperty("cameras".equals(kind) ? "def_desc" : "masterName", host == null ? "" : host.get("defDesc").getAsString());
            d.remove("vfcode");
            d.remove("readings");
            list.add(d);
        }
        JsonObject reply = Api.replyWithMsg(0, "");
        reply.getAsJsonObject("data").add("list", list);
        return reply;
    }

    private static Object rename(State state, Request r, String kind, String key, String serial, String nameKey, String name) {
        JsonObject user = Api.caller(state, r);
        JsonObject d = user == null ? null : Api.find(user.getAsJsonArray(kind), key, serial);
        if (d == null || name == null || name.trim().isEmpty()) {
            return Api.replyWithMsg(1, user == null ? Api.EXPIRED : d == null ? "设备不存在" : "名称不能为空");
        }
        d.addProperty(nameKey, name);
        return changed(user, "修改成功");
    }

    private static Object remove(State state, Request r, String kind, String key, String serial) {
        JsonObject user = Api.caller(state, r);
        JsonObject d = user == null ? null : Api.find(user.getAsJsonArray(kind), key, serial);
        if (d == null) {
            return Api.replyWithMsg(1, user == null ? Api.EXPIRED : "设备不存在");
        }
        unbind(state, user, kind, d);
        return changed(user, "删除成功");
    }

    private static Object bindCamera(State state, Request r, String hostSn, String serial, String code, String name) {
        JsonObject user = Api.caller(state, r);
        JsonObject host = user == null ? null : Api.find(user.getAsJsonArray("hosts"), "serialNo", hostSn);
        if (host == null) {
            return Api.replyWithMsg(1, user == null ? Api.EXPIRED : NO_HOST);
        }
        JsonObject stock = fromStock(state, "cameras", "serialno", serial, code);
        if (stock.has("refused")) {
            return Api.replyWithMsg(1, stock.get("refused").getAsString());
        }
        user.getAsJsonArray("cameras").add(newCamera(stock, host, name));
        return changed(user, "绑定成功");
    }

    private static Object command(State state, Request r, String counter, String msg) {
        JsonObject user = Api.caller(state, r);
        JsonObject host = user == null ? null : Api.find(user.getAsJsonArray("hosts"), "serialNo", r.get("serialNo"));
        if (host == null) {
            return Api.replyWithMsg(1, user == null ? Api.EXPIRED : NO_HOST);
        }
        host.addProperty(counter, host.has(counter) ? host.get(counter).getAsInt() + 1 : 1);
        if ("updateCount".equals(counter)) {
            host.addProperty("firmware", state.root().get("firmware").getAsString());
        }
        return Api.replyWithMsg(0, msg);
    }

    /**
     * Takes the device out of stock when its code matches (a null code is not checked); else an
     * object holding only "refused", the message.
     */
    private static JsonObject fromStock(State state, String kind, String key, String serial, String code) {
        JsonArray stock = state.root().getAsJsonObject("stock").getAsJsonArray(kind);
        JsonObject d = Api.find(stock, key, serial);
        JsonObject refused = new JsonObject();
        if (d == null) {
            refused.addProperty("refused", bound(state, kind, key, serial) ? "设备已被绑定" : "设备不存在，请检查序列号");
            return refused;
        }
        if (code != null && !d.get("vfcode").getAsString().equalsIgnoreCase(code)) {
            refused.addProperty("refused", "验证码错误");
            return refused;
        }
        stock.remove(d);
        return d;
    }

    private static boolean bound(State state, String kind, String key, String serial) {
        for (JsonElement u : state.root().getAsJsonArray("users")) {
            if (Api.find(u.getAsJsonObject().getAsJsonArray(kind), key, serial) != null) {
                return true;
            }
        }
        return false;
    }

    /** Back to stock, with the code it was bound with. */
    private static void unbind(State state, JsonObject user, String kind, JsonObject d) {
        String key = "hosts".equals(kind) ? "serialNo" : "cameras".equals(kind) ? "serialno" : "serial_no";
        JsonObject stock = new JsonObject();
        stock.add(key, d.get(key));
        stock.add("vfcode", d.get("vfcode"));
        if (d.has("key")) {
            stock.add("key", d.get("key"));
        }
        user.getAsJsonArray(kind).remove(Api.find(user.getAsJsonArray(kind), key, d.get(key).getAsString()));
        if (!d.get(key).getAsString().startsWith("VM")) {
            state.root().getAsJsonObject("stock").getAsJsonArray(kind).add(stock);
        }
    }

    private static JsonObject newHost(JsonObject stock, String name) {
        String serial = stock.get("serialNo").getAsString();
        JsonObject host = new JsonObject();
        host.addProperty("serialNo", serial);
        host.addProperty("defDesc", name);
        host.addProperty("idRtDevice", serial + "0001");
        host.addProperty("bindtime", System.currentTimeMillis());
        host.addProperty("devtype", "1");
        host.addProperty("linkCut", 0);
        host.addProperty("disabled", 0);
        host.add("vfcode", stock.get("vfcode"));
        host.addProperty("firmware", "1.0.2");
        paysFromToday(host);
        host.addProperty("rtnodevalue", "[]");
        host.addProperty("actConfig", "");
        host.add("channels", new JsonArray());
        JsonObject security = new JsonObject();
        security.addProperty("idRtNodeValue", serial + "0001050001");
        security.addProperty("description", "安防");
        security.addProperty("curIntValue", 0);
        security.addProperty("linkcut", 0);
        host.add("security", security);
        return host;
    }

    private static JsonObject newCamera(JsonObject stock, JsonObject host, String name) {
        JsonObject camera = new JsonObject();
        camera.add("serialno", stock.get("serialno"));
        camera.add("key", stock.has("key") ? stock.get("key") : stock.get("vfcode"));
        camera.add("vfcode", stock.get("vfcode"));
        camera.addProperty("description", name);
        camera.add("id_rt_device", host.get("idRtDevice"));
        camera.addProperty("bindtime", System.currentTimeMillis());
        camera.add("positionIndexes", new JsonArray());
        camera.addProperty("diskState", "0");
        paysFromToday(camera);
        return camera;
    }

    /** A newly bound host or camera has its service paid up to the day it was bound. */
    private static void paysFromToday(JsonObject device) {
        device.addProperty("lastPayTime", java.time.LocalDate.now().toString());
        device.addProperty("useEndTime", java.time.LocalDate.now().toString());
    }

    private static JsonObject newSensor(JsonObject stock, String hostSn, String name) {
        JsonObject sensor = new JsonObject();
        sensor.add("serial_no", stock.get("serial_no"));
        sensor.addProperty("pri_serial_no", hostSn);
        sensor.addProperty("sensorName", name);
        sensor.addProperty("bindtime", System.currentTimeMillis());
        sensor.add("vfcode", stock.get("vfcode"));
        sensor.addProperty("linkCut", 0);
        sensor.addProperty("address", 1);
        sensor.add("readings", new JsonArray());
        return sensor;
    }

    private static JsonObject changed(JsonObject user, String msg) {
        PushApi.devicesChanged(user.get("phone").getAsString());
        return Api.replyWithMsg(0, msg);
    }
}
