/*
 * Checks which screen SplashActivity opens after its delay: the login screen when no email is
 * stored, and home when one is.
 */
package com.gc.consumer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.gc.consumer.preferences.AppSharedPreference;
import com.gc.consumer.ui.activity.HomeActivity;
import com.gc.consumer.ui.activity.LoginActivity;
import com.gc.consumer.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The main looper is advanced three seconds so the splash's delayed start runs. The next
     * screen must start within that time, or getNextStartedActivity returns null and the
     * dereference fails.
     */
    private String screenAfterSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashOpensLoginWithoutStoredEmail() {
        assertEquals(LoginActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void splashOpensHomeWithStoredEmail() {
        // The email is stored before the splash is built, and that alone sends the splash to
        // HomeActivity.
        AppSharedPreference.putString("Email", "demo@example.com", RuntimeEnvironment.getApplication());
        assertEquals(HomeActivity.class.getName(), screenAfterSplash());
    }
}
