/*
 * The start command's host (see README): brings up the stand-in backend, launches the manifest's launcher activity
 * under Robolectric, lets the app run its own start-up, then prints the activity it rests on with the texts it
 * shows and writes a PNG of that screen to target/start.png. Run with: mvn -B test -Dtest=StartApp
 */
package stub.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import stub.backend.Backend;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Starts the app as a user does, and lets it run until it rests. */
    public static AppHost start() {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        AppHost host = new AppHost();
        host.launch(launcher);
        host.run(Duration.ofSeconds(5));
        return host;
    }

    @Test
    public void start_app() throws Exception {
        AppHost host = start();
        Activity shown = host.top();
        System.out.println("Resting on: " + shown.getClass().getName());
        for (String text : host.texts()) {
            System.out.println("  " + text);
        }
        System.out.println("Screen: " + host.screenshot(new File("target/start.png")).getPath());
    }
}
