/*
 * Runs the Device test under JUnit, prints the stack trace of every failure to standard error and
 * exits with status 0 only when the run succeeded.
 */
package apphost;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvolor.unibooks.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.BackendStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the device that hosts the app (the README's start command): starts the backend stand-in, then runs
 * the app in Robolectric from its launcher activity, lets the main looper deliver the network callbacks, follows
 * each activity the app starts and prints each screen it reaches. It stops when no new screen comes for a while.
 */
public class AppHost {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Device.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Device {
        @Test
        public void run() throws InterruptedException {
            BackendStandIn.start();
            Activity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
            print(activity);
            long quietUntil = System.currentTimeMillis() + 8000;
            while (System.currentTimeMillis() < quietUntil) {
                shadowOf(Looper.getMainLooper()).idle();
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    Thread.sleep(50);
                    continue;
                }
                activity = Robolectric.buildActivity(classOf(next), next).setup().get();
                print(activity);
                quietUntil = System.currentTimeMillis() + 8000;
            }
        }

        @SuppressWarnings("unchecked")
        private static Class<? extends Activity> classOf(Intent intent) {
            try {
                return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void print(Activity activity) {
            List<String> texts = new ArrayList<>();
            collect(activity.getWindow().getDecorView(), texts);
            System.out.println("Screen: " + activity.getClass().getSimpleName() + " " + texts);
        }

        private static void collect(View view, List<String> texts) {
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collect(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
    }
}
