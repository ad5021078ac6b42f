// Backend stand-in: the push side of the stand-in server, an in-process MQTT broker (Moquette) on 127.0.0.1 that it publishes to.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Messages go to /user/<phone> as {"type": ..., ...}, the form the app's MQTTService reads. The
 * broker starts on the first call to brokerUrl(); it then publishes, retained, an alarm for each
 * channel that the state has in fault, so a client that subscribes later still gets it. Until the
 * broker runs nobody can listen, so publish does nothing.
 */
public class PushApi {
    private static State state;
    private static volatile Server broker;
    private static String url;

    public static void register(BackendServer s) {
        state = s.state();
    }

    public static synchronized String brokerUrl() {
        if (broker == null) {
            int port;
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            Properties p = new Properties();
            p.setProperty("host", "127.0.0.1");
            p.setProperty("port", String.valueOf(port));
            p.setProperty("websocket_port", "disabled");
            p.setProperty("allow_anonymous", "true");
            p.setProperty("persistence_enabled", "false");
            p.setProperty("telemetry_enabled", "false");
            try {
                Server s = new Server();
                s.startServer(new MemoryConfig(p));
                broker = s;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            url = "tcp://127.0.0.1:" + port;
            synchronized (state) {
                for (JsonElement u : state.root().getAsJsonArray("users")) {
                    for (JsonElement h : u.getAsJsonObject().getAsJsonArray("hosts")) {
                        for (JsonElement c : h.getAsJsonObject().getAsJsonArray("channels")) {
                            if (c.getAsJsonObject().get("faultValue").getAsInt() != 0) {
                                publish(u.getAsJsonObject().get("phone").getAsString(),
                                        message("alarm", "content", alarmText(h.getAsJsonObject(), c.getAsJsonObject())), true);
                            }
                        }
                    }
                }
            }
        }
        return url;
    }

    /**
     * A channel of the user's goes into fault: the channel keeps it, the user's notice list gets
     * it, and the user gets the alarm and one more unread notice.
     */
    public static void fault(String phone, String idRtNodeValue, String desc) {
        String text = null;
        synchronized (state) {
            JsonObject user = state.user(phone);
            for (JsonElement h : user.getAsJsonArray("hosts")) {
                for (JsonElement e : h.getAsJsonObject().getAsJsonArray("channels")) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("idRtNodeValue").getAsString().equals(idRtNodeValue)) {
                        c.addProperty("faultValue", 1);
                        c.addProperty("faultValuedesc", desc);
                        text = alarmText(h.getAsJsonObject(), c);
                    }
                }
            }
            JsonArray notices = user.getAsJsonArray("notices");
            int id = 0;
            for (JsonElement n : notices) {
                id = Math.max(id, n.getAsJsonObject().get("idLogWarn").getAsInt());
            }
            JsonObject notice = new JsonObject();
            notice.addProperty("idLogWarn", id + 1);
            notice.addProperty("content", text);
            notice.addProperty("startTime", System.currentTimeMillis());
            notices.add(notice);
        }
        publish(phone, message("alarm", "content", text), false);
        publish(phone, message("notify", null, null), false);
    }

    /** The user's aerator lines changed (a switch or a setting made through the stand-in). */
    public static void channelChanged(String phone) {
        publish(phone, message("channel", null, null), false);
    }

    /** The user's device list changed (a bind, unbind or rename made through the stand-in). */
    public static void devicesChanged(String phone) {
        publish(phone, message("device", null, null), false);
    }

    /** The user logged in again; clients holding an older token go offline. */
    public static void loggedIn(String phone, String token) {
        publish(phone, message("offline", "token", token), false);
    }

    private static String alarmText(JsonObject host, JsonObject channel) {
        return host.get("defDesc").getAsString() + " " + channel.get("description").getAsString() + " "
                + channel.get("faultValuedesc").getAsString();
    }

    private static JsonObject message(String type, String key, String value) {
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        if (key != null) {
            m.addProperty(key, value);
        }
        return m;
    }

    private static void publish(String phone, JsonObject message, boolean retained) {
        if (broker == null) {
            return;
        }
        broker.internalPublish(MqttMessageBuilders.publish()
                .topicName("/user/" + phone)
                .retained(retained)
                .qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(message.toString(), StandardCharsets.UTF_8))
                .build(), "backend-stand-in");
    }
}
