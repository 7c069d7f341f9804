package com.lanmevel.doctorcancer.utils;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens of the new-template flow, so that saving the template can close them all.
 */
public class ActivityManager {

    private static final ActivityManager manager = new ActivityManager();

    private final List<Activity> newActivities = new ArrayList<Activity>();

    public static ActivityManager getManager() {
        return manager;
    }

    public void addActivity(Activity activity) {
        newActivities.add(activity);
    }

    /** Screens register here for closing the whole app; nothing closes them all, so none is kept. */
    public void addAllActivity(Activity activity) {
    }

    /** Finishes and forgets the screens of the new-template flow. */
    public void clearNewActivies() {
        for (Activity activity : newActivities) {
            activity.finish();
        }
        newActivities.clear();
    }

    public void goTo(Activity from, Class<? extends Activity> to) {
        goTo(from, new Intent(from, to));
    }

    public void goTo(Activity from, Intent intent) {
        from.startActivity(intent);
    }
}
