/*
 * Plain mutable holder that pairs a sensor's serial and name with its device's serial and name.
 */
package com.valbezo.haihe.yangyubao.model

class SensorSettingModel(var sensorSn: String, var deviceSn: String, var deviceName: String, var sensorName: String)
