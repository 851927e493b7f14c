package com.gc.consumer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.gc.consumer.database.DatabaseHandler;
import com.gc.consumer.ui.activity.HomeActivity;
import com.gc.consumer.ui.activity.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Base of the tests that run the app's jobs against the stand-in server, started in-process. */
public abstract class StandInTest {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Starts a fresh stand-in seeded anew from its data files, for a test that changed a seeded user. */
    protected static void restartServer() {
        server.stop();
        server = StandInServer.start();
    }

    /** The app keeps one database handler for its process; Robolectric closes its connection after each test. */
    @Before
    public void freshDatabase() {
        DatabaseHandler.databaseHelper = null;
    }

    /** Logs in as the data file's demo customer through LoginActivity, as a user does; returns the next screen. */
    protected static Intent logInAsDemo() {
        return logInToHome("demo@example.com", "demo1234");
    }

    /** Logs in through LoginActivity, as a user does, and returns the intent for Home. */
    protected static Intent logInToHome(String email, String password) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUserName)).setText(email);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.isTermsAccepted = true;
        login.findViewById(R.id.btnLogin).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        if (!HomeActivity.class.getName().equals(next.getComponent().getClassName())) {
            fail("login did not open Home");
        }
        return next;
    }

    /** Volley and the Rx chains deliver on the main looper: runs it until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
