/*
 * Keeps a process-wide, lazily created stack of Activity objects, which addActivity pushes onto.
 * Activities can be finished one at a time, by exact class, down to a given class, or all at once.
 * Every finish path goes through finishActivity, which finishes the Activity and then drops it
 * from the stack. Until the first addActivity the stack is null, so the finish, remove and top
 * queries do nothing or return null.
 */
package com.draradex.configlib.utils;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStackManager {
    private static ActivityStackManager instance;
    private static Stack<Activity> activityStack;

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }

        return instance;
    }

    public Activity getTopActivity() {
        if (activityStack != null && activityStack.size() != 0) {
            return activityStack.lastElement();
        } else {
            return null;
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null && activityStack != null) {
            activity.finish();
            activityStack.remove(activity);
        }
    }

    public void finishActivitiesOfClass(Class<?> cls) {
        if (cls != null && activityStack != null) {
            Iterator iterator = activityStack.iterator();

            Activity activity;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                activity = (Activity) iterator.next();
            } while (activity == null || !activity.getClass().equals(cls));

            this.finishActivity(activity);
            // Restarts the scan with a fresh iterator after each removal, so the stack is never
            // changed under a live iterator; the recursion depth equals the number of matches.
            this.finishActivitiesOfClass(cls);
        }
    }

    public void finishActivitiesAbove(Class<?> cls) {
        while (true) {
            Activity activity = this.getTopActivity();
            // Stops at the first Activity whose exact class is cls and leaves it open; if none
            // matches, or cls is null, the whole stack is finished.
            if (activity == null || activity.getClass().equals(cls)) {
                return;
            }

            this.finishActivity(activity);
        }
    }

    public void finishAllActivities() {
        Activity activity;
        while ((activity = this.getTopActivity()) != null) {
            this.finishActivity(activity);
        }
    }

    public void addActivity(Activity activity) {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (activity != null && activityStack != null) {
            activityStack.remove(activity);
        }
    }
}
