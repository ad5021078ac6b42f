/*
 * Reads the device's last known position as "latitude:longitude" text. getGnss checks the location
 * permissions at runtime on Android 6.0 and later and requests them when either is missing.
 * Otherwise it calls getLocation, which picks an enabled provider, reads that provider's cached
 * fix and saves it in SharedPreferenceUtil under "gnssLocation". No fresh location update is
 * requested, so the result depends on a fix already held by the system.
 */
package com.valbezo.haihe.yangyubao.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

public class Gnss {

    /**
     * Returns null when no provider is enabled or no cached fix exists, and "" when neither fine
     * nor coarse permission is granted, so callers can tell these cases apart.
     */
    private static String getLocation(Context context) {
        LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // true limits the list to providers that are currently enabled.
        List<String> providers = mLocationManager.getProviders(true);
        String locationProvider = null;
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS，网络定位开着时仍使用网络定位
            locationProvider = providers.contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
            CLog.i("startLocation", "is GPS");
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是network
            locationProvider = LocationManager.NETWORK_PROVIDER;
            CLog.i("startLocation", "is network");
        }
        //获取Location
        if (locationProvider != null) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }
            Location lastKnownLocation = mLocationManager.getLastKnownLocation(locationProvider);
            if (lastKnownLocation != null) {
                // The two doubles are joined with ':', so latitude 30.1 and longitude 120.5 give
                // "30.1:120.5".
                String gnssLocation = lastKnownLocation.getLatitude() + ":" + lastKnownLocation.getLongitude();
                SharedPreferenceUtil.getInstance().putString("gnssLocation", gnssLocation, context.getApplicationContext());
                return gnssLocation;
            }
        }
        return null;
    }

    //返回"纬度:经度"，没有权限时先申请权限并返回null
    public static String getGnss(Context context) {
        String gnssLocation = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断是否为android6.0系统版本，如果是，需要动态添加权限
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // The context is cast to Activity here, so another Context type throws
                // ClassCastException. The grant arrives later in that Activity's permission
                // callback with request code 0, while this call returns null; getGnss has to be
                // called again once permission is granted.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, 0);
            } else {//有权限直接使用
                gnssLocation = getLocation(context);
            }
        } else {
            gnssLocation = getLocation(context);
        }


        return gnssLocation;
    }
}
