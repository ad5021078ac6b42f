/*
 * Holds the MQTT broker address, credentials and topic names for public ad and broadcast messages
 * and for per-user alerts keyed by phone number. One lazily created instance is shared through
 * getInstance. getTopics and getQos return parallel arrays that must keep the same order and
 * length. getHost returns a custom broker URI saved in preferences, or else builds the default
 * one.
 */
package com.valbezo.haihe.yangyubao.Utils;

/**
 * MQTT管理类 单例 懒加载
 */
public class MQTTUtil {
    /*
     * 公共广告推送
     */
    private static final int PUBLIC_AD = 1;
    /*
    * 公共文章推送
    */
    private static final int PUBLIC_ARTICLE = 2;
    /*
   * 用户预警信息(通过电话号码来订阅消息)订阅
   */
    private static final int USER_NUMBER = 3;


    private static final int PROTOCOL_TCP = 1;
    private static final int PROTOCOL_HTTP = 2;


    /**
     * getHost builds the default URI from protocol, address and port; account and passWord are
     * returned unchanged by their getters.
     */
    private String protocol = "tcp";
    private String address  = "mq.example";
    private String port     = "1883";
    private String account  = "YOUR_MQTT_ACCOUNT";
    private String passWord = "YOUR_MQTT_PASSWORD";





    /**
     * 要订阅的主题 说明
     * 1、public 为公众的消息
     * 2、user 为用户指定的消息
     * 3、ad为广告文章
     * 4、artical为广播
     */

    private String topicLevel   = "";
    private String topicType    = "";
    private String host         = "";

    public static MQTTUtil getInstance() {
        return LazyHolder.instance;
    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM runs class
     * initialisation only once, so exactly one instance is created even under concurrent first
     * calls.
     */
    private static class LazyHolder {
        public static MQTTUtil instance = new MQTTUtil();
    }

    /**
     * Writes the chosen level and type into instance fields before building the topic. An index
     * other than 1, 2 or 3 therefore reuses the previous call's values, or gives "//" if none was
     * set; index 3 with number N yields "/user/N".
     */
    public String getTopic(int index, String thePhoneNumber) {
        switch (index) {
            case PUBLIC_AD:
                topicLevel = "public";  //public topic
                topicType = "ad";    //ad为广告文章
                break;
            case PUBLIC_ARTICLE:
                topicLevel = "public";  //public topic
                topicType = "artical";  //artical为广播
                break;

            case USER_NUMBER:
                topicLevel = "user"; //user topic
                topicType = thePhoneNumber; //电话号码订阅
                break;
        }

        return getTopic(topicLevel, topicType);
    }

    public String getTopic(String topicLevel, String topicType) {
        // Parts are joined without checks, so a part containing '/' adds extra topic levels and a
        // null part appears as the text "null".
        return "/" + topicLevel + "/" + topicType ;
    }

    /** 主题数 **/
    public String[] getTopics(String thePhoneNumber) {

        // Entry i pairs with entry i of getQos: the ad topic at QoS 1, the artical topic and the
        // user topic at QoS 2.
        String[] topics = {"/public/ad", "/public/artical" , "/user/" + thePhoneNumber};
        return topics;
    }

    /** Qos服务质量**/
    public int[] getQos() {
        int Qos[] = {1, 2 , 2};
        return Qos;
    }

    /** mqtt协议头 **/
    public String getHost() {
        address = "mqtt.example";
        port = "1883";
        // The setting mqtt_url_custom (tcp://host:port), when set, names another broker.
        String custom = SharedPreferenceUtil.getInstance().getString("mqtt_url_custom", com.valbezo.haihe.yangyubao.MyApplication.getContext());
        if (!android.text.TextUtils.isEmpty(custom)) {
            return custom;
        }
        return protocol + "://" + address + ":" + port;
    }

    public String getAccount() {
        return account;
    }

    public String getPassWord() {
        return passWord;
    }


}
