package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import standin.GameServer;

/**
 * Starts the stand-in game server before Robolectric creates GameApplication, whose onCreate
 * starts the SDK against it.
 */
public abstract class SdkTest {
    protected static GameServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Retrofit then hands responses to the main looper, as it does on Android.
        System.setProperty("java.vm.name", "Dalvik");
        server = new GameServer().start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** The next intent the code under test starts an activity with, once it has. */
    protected static Intent nextStarted() {
        waitFor("a started activity", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates the activity the code under test has just started, as Android would. */
    protected static <T extends Activity> ActivityController<T> launchNext(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Robolectric's package manager stands in for another app being installed. */
    protected static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Runs the main looper until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }
}
