/*
 * Keeps a list of the app's live activities so they can be finished as a group. init registers the
 * single instance with the Application, after which each created activity is added in
 * onActivityCreated and dropped in onActivityDestroyed, so activities created before init are not
 * in the list. finishAllActivities walks a snapshot of that list and finishes each activity whose
 * exact class is not among the given ones.
 */
package com.veldavio.power.mode.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** Every live activity, fed by the Application's activity callbacks (see init). */
public final class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static volatile ActivityStackManager sInstance;
    private final List<Activity> mActivitySet = new ArrayList<>();

    public static ActivityStackManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityStackManager.class) {
                if (sInstance == null) sInstance = new ActivityStackManager();
            }
        }
        return sInstance;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /** Finishes every activity except those of the given classes. */
    @SafeVarargs
    public final void finishAllActivities(Class<? extends Activity>... classArray) {
        // The loop runs over a copy, so it does not fail if mActivitySet changes while it runs.
        for (Activity activity : new ArrayList<>(mActivitySet)) {
            boolean kept = false;
            for (Class<? extends Activity> clazz : classArray) {
                // The match is on the exact class, so a subclass of a kept class is still
                // finished; with no classes given, every listed activity is finished.
                if (activity.getClass() == clazz) kept = true;
            }
            // Activities already finishing are skipped rather than finished a second time.
            if (!kept && !activity.isFinishing()) activity.finish();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        mActivitySet.add(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        mActivitySet.remove(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {}

    @Override
    public void onActivityResumed(@NonNull Activity activity) {}

    @Override
    public void onActivityPaused(@NonNull Activity activity) {}

    @Override
    public void onActivityStopped(@NonNull Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}
}
