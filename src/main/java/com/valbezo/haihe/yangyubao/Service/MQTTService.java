/*
 * Runs one Paho MQTT client for as long as the service lives. onCreate connects with automatic
 * reconnect, and each connection or reconnection subscribes again. Incoming payloads are decoded
 * as UTF-8 JSON and dispatched in onMessage as EventBus events. onDestroy disconnects and closes
 * the client. The phone is read once at start, so the topics stay tied to that account until the
 * service is recreated.
 */
package com.valbezo.haihe.yangyubao.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.valbezo.haihe.yangyubao.Event.ForceOffline;
import com.valbezo.haihe.yangyubao.Event.RefreshChannel;
import com.valbezo.haihe.yangyubao.Event.RefreshDeviceList;
import com.valbezo.haihe.yangyubao.Event.ShowNotifyIcon;
import com.valbezo.haihe.yangyubao.Event.ShowRedLineWarnEvent;
import com.valbezo.haihe.yangyubao.R;
import com.valbezo.haihe.yangyubao.Utils.CLog;
import com.valbezo.haihe.yangyubao.Utils.MQTTUtil;
import com.valbezo.haihe.yangyubao.Utils.SharedPreferenceUtil;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The push connection, kept while a home screen lives: it connects to MQTTUtil's broker with its
 * account, subscribes to MQTTUtil's topics for the logged-in phone, and turns each message into
 * the event the screens subscribe to. A message is {"type": ..., ...}: "alarm" with "content"
 * (the red banner), "notify" (one more unread notice for the bell), "channel" (aerator lines
 * changed), "device" (device list changed), "offline" with the "token" of a newer log-in.
 */
public class MQTTService extends Service {
    private static final String TAG = "MQTTService";
    private static final String CHANNEL_ID = "mqtt_push";
    /**
     * Null if the client constructor threw; onDestroy checks for that.
     */
    private MqttAsyncClient client;
    /**
     * Used for the client id, the subscribed topics and the key of the unread counter.
     */
    private String phone;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so the service only runs as a started service.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // MainActivity starts this with startForegroundService from API 26 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.mqtt_channel), NotificationManager.IMPORTANCE_LOW));
            // startForeground needs a non-zero notification id. Calling it in onCreate meets
            // Android's time limit after startForegroundService.
            startForeground(1, new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.mqtt_notify)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.mqtt_running))
                    .build());
        }
        phone = SharedPreferenceUtil.getInstance().getString("thePhoneNumber", this);
        final MQTTUtil mqtt = MQTTUtil.getInstance();
        try {
            // The time suffix makes each start's client id different, so a new connection for the
            // same phone does not clash with an older id still known to the broker. Memory
            // persistence keeps no in-flight messages past the process.
            client = new MqttAsyncClient(mqtt.getHost(), "android_" + phone + "_" + System.currentTimeMillis(), new MemoryPersistence());
            client.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    try {
                        // Subscribing here rather than in onSuccess also covers every automatic
                        // reconnect. A clean session needs this, because the broker forgets
                        // subscriptions on each new connection.
                        client.subscribe(mqtt.getTopics(phone), mqtt.getQos());
                    } catch (MqttException e) {
                        CLog.e(TAG, "订阅失败 " + e);
                    }
                }

                @Override
                public void connectionLost(Throwable cause) {
                    // Only logs; automatic reconnect brings the link back, and connectComplete
                    // then subscribes again.
                    CLog.e(TAG, "连接断开 " + cause);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    // Paho calls this on its own thread, so onMessage posts its events from that
                    // thread, and each subscriber's thread mode decides where they are delivered.
                    onMessage(new String(message.getPayload(), StandardCharsets.UTF_8));
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setUserName(mqtt.getAccount());
            options.setPassword(mqtt.getPassWord().toCharArray());
            options.setAutomaticReconnect(true);
            // With a clean session the broker keeps nothing between connections, so pushes sent
            // while the client is disconnected are lost.
            options.setCleanSession(true);
            // onSuccess needs no work, because connectComplete also fires after the first connect.
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                }

                @Override
                public void onFailure(IMqttToken token, Throwable e) {
                    CLog.e(TAG, "连接失败 " + e);
                }
            });
        } catch (MqttException e) {
            CLog.e(TAG, "连接失败 " + e);
        }
    }

    /**
     * Payloads that are not JSON objects are dropped. A missing type gives an empty string from
     * optString, which, like an unknown type, matches no case and does nothing.
     */
    private void onMessage(String json) {
        CLog.e(TAG, "收到消息 " + json);
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        EventBus bus = EventBus.getDefault();
        switch (message.optString("type")) {
            case "alarm":
                bus.post(new ShowRedLineWarnEvent().setContent(message.optString("content")));
                break;
            case "notify":
                // The unread count is stored per phone, so accounts on one device keep separate
                // counts; for example, a count of 4 becomes 5 before ShowNotifyIcon is posted.
                String key = "the_notify_number" + phone;
                SharedPreferenceUtil sp = SharedPreferenceUtil.getInstance();
                sp.putInteger(key, sp.getInteger(key, this) + 1, this);
                bus.post(new ShowNotifyIcon());
                break;
            case "channel":
                bus.post(new RefreshChannel());
                break;
            case "device":
                bus.post(new RefreshDeviceList(1));
                break;
            case "offline":
                // A missing token is posted as an empty string; comparing it with the stored token
                // is left to whoever receives ForceOffline.
                bus.post(new ForceOffline(message.optString("token")));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (client != null) {
            try {
                // Waits 0 ms for work in progress and up to 1000 ms for the disconnect, then close
                // frees the client. Paho refuses to close a client that is still connected, hence
                // this order.
                client.disconnectForcibly(0, 1000);
                client.close();
            } catch (MqttException e) {
                CLog.e(TAG, "断开失败 " + e);
            }
        }
    }
}
