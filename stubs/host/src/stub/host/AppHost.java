/*
 * The host's part of running the app under Robolectric (Android itself is not here): it launches an activity as
 * Android would, then lets the app run on its own - the main looper and its clock, the background threads and
 * the network - and launches each activity and service that the app starts or binds, as Android would. It reads
 * back what the screen on top shows. Used by the start command (StartApp) and by the tests.
 */
package stub.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

public class AppHost {
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final List<Intent> outside = new ArrayList<>();
    /** The activities that a screen over them has paused (or stopped), and those that are gone. */
    private final Set<Activity> paused = new HashSet<>();
    private final Set<Activity> stopped = new HashSet<>();
    private final Set<Activity> destroyed = new HashSet<>();

    /** Readies the app's services as Android would have them ready for bindService. */
    public AppHost() {
        Application app = RuntimeEnvironment.getApplication();
        // The device's own identity, as a phone has one.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // Its storage, with free space as a phone has (4 GB of 8 in 4 KB blocks).
        ShadowStatFs.registerStats("/", 2 * 1024 * 1024, 1024 * 1024, 1024 * 1024);
        // Every service the manifest declares is created and bound here, once, whatever the app
        // later does; Android creates a service only when it is first started or bound, and calls
        // onBind with the binding app's own intent rather than this bare one.
        try {
            ServiceInfo[] declared = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo info : declared == null ? new ServiceInfo[0] : declared) {
                Intent intent = new Intent().setClassName(app, info.name);
                IBinder binder = service(intent).get().onBind(intent);
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                        intent, new ComponentName(app, info.name), binder);
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the activity that the intent names, as Android does, and lets the app run. */
    public Activity launch(Intent intent) {
        start(intent);
        return run(Duration.ZERO);
    }

    /** Lets the app run for the given time, its clock kept with the wall clock: tasks, network, started screens. */
    public Activity run(Duration time) {
        long last = System.nanoTime();
        long end = last + time.toNanos();
        while (System.nanoTime() < end) {
            sleep(20);
            long now = System.nanoTime();
            step(Duration.ofNanos(now - last));
            last = now;
        }
        // What is still in flight on the network: wait for it until the app has been quiet for a while.
        for (int quiet = 0, i = 0; quiet < 10 && i < 500; i++) {
            sleep(20);
            long now = System.nanoTime();
            quiet = step(Duration.ofNanos(now - last)) ? 0 : quiet + 1;
            last = now;
        }
        return top();
    }

    /** The activity on top: the last one launched that has not finished. */
    public Activity top() {
        ActivityController<? extends Activity> top = topController();
        return top == null ? null : top.get();
    }

    private ActivityController<? extends Activity> topController() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** The intents that the app started for other apps (the dialer, the installer ...), in order. */
    public List<Intent> outside() {
        return outside;
    }

    /** Presses back on the screen on top, and lets the app run. */
    public Activity back() {
        top().onBackPressed();
        return run(Duration.ZERO);
    }

    /** The user goes to a screen of another app that the app opened (settings ...) and comes back, as Android does. */
    public Activity comeBack() {
        topController().pause().stop().restart().resume().topActivityResumed(true);
        return run(Duration.ZERO);
    }

    /** The texts that the screen on top shows, and those of a dialog over it. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        Activity activity = top();
        if (activity != null) {
            collect(activity.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    /** Writes a PNG of the screen on top. */
    public File screenshot(File file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private boolean step(Duration time) {
        boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || networkInFlight();
        shadowOf(Looper.getMainLooper()).idleFor(time);
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        Intent intent;
        while ((intent = shadowApp.getNextStartedActivity()) != null) {
            // Only an explicit intent naming this package counts as the app's own; an implicit one
            // goes to outside() even when one of the app's activities would answer it, whereas
            // Android resolves it among all apps, this one included.
            if (intent.getComponent() != null
                    && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                start(intent);
            } else {
                outside.add(intent);
            }
            busy = true;
        }
        while ((intent = shadowApp.getNextStartedService()) != null) {
            // Each start gets start ID 0 and no flags, where Android numbers a service's start
            // requests 1, 2, 3 and so on, as stopSelf(int) expects.
            service(intent).startCommand(0, 0);
            busy = true;
        }
        // A screen that finished goes, and the one under it comes back, as Android does.
        for (ActivityController<? extends Activity> controller : activities) {
            Activity activity = controller.get();
            if (activity.isFinishing() && destroyed.add(activity)) {
                if (paused.add(activity)) {
                    controller.pause();
                }
                if (stopped.add(activity)) {
                    controller.stop();
                }
                controller.destroy();
                busy = true;
            }
        }
        ActivityController<? extends Activity> top = topController();
        if (top != null && paused.remove(top.get())) {
            if (stopped.remove(top.get())) {
                top.restart();
            }
            top.resume().topActivityResumed(true);
            busy = true;
        }
        return busy;
    }

    /** The service that the intent names, created once as Android does. */
    public ServiceController<? extends Service> service(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> controller = services.get(name);
        if (controller == null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
                controller = Robolectric.buildService(cls, intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            services.put(name, controller);
        }
        return controller;
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        try {
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // A singleTask screen that is open comes back: the screens over it go and it gets the intent.
            if (RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0)
                    .launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                ActivityController<? extends Activity> open = null;
                for (ActivityController<? extends Activity> controller : activities) {
                    Activity activity = controller.get();
                    if (open == null && cls.isInstance(activity) && !activity.isFinishing()) {
                        open = controller;
                    } else if (open != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
                if (open != null) {
                    open.newIntent(intent);
                    return;
                }
            }
            // Other launch modes and intent flags are not honoured: a singleTop screen already on
            // top, or a start with CLEAR_TOP or REORDER_TO_FRONT, still gets a new instance here,
            // where Android would reuse or reorder the open one.
            ActivityController<? extends Activity> below = topController();
            if (below != null && paused.add(below.get())) {
                below.pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            activities.add(controller);
            controller.setup();
            // A screen that covers the one below stops it; a dialog-like one leaves it paused and in sight.
            if (below != null && !controller.get().getWindow().isFloating() && stopped.add(below.get())) {
                below.stop();
            }
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Whether a request is on the network: an HTTP client of the app at work, or the stand-in backend answering. */
    private static boolean networkInFlight() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            boolean volley = false;
            for (StackTraceElement frame : stack) {
                String at = frame.getClassName() + "." + frame.getMethodName();
                if (at.equals("java.util.concurrent.PriorityBlockingQueue.take")) {
                    break; // a Volley dispatcher waiting for its next request
                }
                if (at.startsWith("sun.net.www.protocol.http.HttpURLConnection.") || at.startsWith("org.apache.http.impl.")
                        || at.equals("stub.backend.Backend.serve")) {
                    return true;
                }
                volley |= at.startsWith("com.android.volley.");
            }
            if (volley) {
                return true;
            }
        }
        return false;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
