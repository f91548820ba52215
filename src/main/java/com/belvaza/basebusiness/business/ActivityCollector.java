/*
 * Lists the app's running Activity objects by reading the framework's activity table through
 * ReflectUtils. getActivities fetches the table, getActivitiesFrom guards against null, and
 * collectActivities walks each map entry and pulls the record's activity field into a list.
 */
package com.belvaza.basebusiness.business;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityCollector {

    public static List<Activity> getActivities()
            throws ReflectUtils.ReflectException {
        Object activityThreadObject = getActivityThreadActivities();
        return getActivitiesFrom(activityThreadObject);
    }

    /**
     * Returns null when given null; otherwise returns the list built by collectActivities.
     */
    public static List<Activity> getActivitiesFrom(Object activityThreadObject)
            throws ReflectUtils.ReflectException {
        if (activityThreadObject != null) {
            return collectActivities(activityThreadObject);
        }
        return null;
    }

    private static Object getActivityThreadActivities()
            throws ReflectUtils.ReflectException {
        return ReflectUtils.getValue(
                null,
                "android.app.ActivityThread#currentActivityThread().mActivities");
    }

    private static List<Activity> collectActivities(Object activitiesObject)
            throws ReflectUtils.ReflectException {
        List<Activity> activities = null;
        if (activitiesObject == null) {
            return activities;
        }
        activities = new ArrayList<Activity>();
        // Only a Map is walked; any other object yields an empty list rather than null.
        if (activitiesObject instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<Object, Object> activitiesMap = (Map<Object, Object>) activitiesObject;
            for (Map.Entry<Object, Object> entry : activitiesMap.entrySet()) {
                Object activityRecord = entry.getValue();
                // Each map value is a record whose activity field is read and cast; the value is
                // added as it is, so a null field puts null in the list.
                Activity activity = (Activity) ReflectUtils.getValue(
                        activityRecord,
                        "activity");
                activities.add(activity);
            }
        }
        return activities;
    }

}
