/*
 * A process-wide list of open activities, kept in the order addActivity is called; getActivities
 * returns the shared list itself, so changes made through it alter this state.
 */
package com.valbezo.haihe.yangyubao.Utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that are open, oldest first.
 */
public class ActivityCollector {
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static List<Activity> getActivities() {
        return activities;
    }
}
