package com.tortavio.gunassault;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import app.gdpr.ConsentManager;

import com.tortavio.gunassault.sensor.SensorHelper;
import com.tortavio.gunassault.store.GunStore;
import com.tortavio.gunassault.ui.GalleryFragment;
import com.tortavio.gunassault.ui.GunFragment;
import com.tortavio.gunassault.ui.MainActivity;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** Starts MainActivity as a launcher does, with the process-wide state of a new process. */
public final class AppTestSupport {

    private AppTestSupport() {}

    /** Robolectric keeps static state from test to test: put back what a new process has. */
    public static void resetProcessState() {
        setStatic(ConsentManager.class, "instance", null);
        setStatic(MainActivity.class, "shotCounter", 2);
        setStatic(GunStore.class, "instance", null);
        for (String name : new String[] {"sensorManager", "accelerometer", "sensorEventListener"}) {
            setStatic(SensorHelper.class, name, null);
        }
        ShadowLog.clear();
    }

    public static ActivityController<MainActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Taps the gallery's cell of the gun of this type, as a user does, and gives its screen. */
    public static GunFragment pick(MainActivity activity, int type) {
        GalleryFragment gallery = (GalleryFragment) activity.getFragmentManager().findFragmentByTag("GalleryFragmentTag");
        GridView grid = gallery.getView().findViewById(R.id.gridView);
        grid.performItemClick(null, type - 1, type - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return (GunFragment) activity.getFragmentManager().findFragmentByTag("GunFragmentTag");
    }

    /** A tap on a view, and what it posts to the main thread. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A back press: Robolectric's shadow only finishes the activity, so the platform's own runs. */
    public static void back(MainActivity activity) {
        Shadow.directlyOn(activity, Activity.class, "onBackPressed");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the device an accelerometer; call it before the gun screen resumes. */
    public static ShadowSensorManager addAccelerometer(MainActivity activity) {
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        return sensors;
    }

    /** One accelerometer reading of x on the first axis. */
    public static void accelerate(ShadowSensorManager sensors, float x) {
        Sensor accelerometer = sensors.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {x, 0f, 0f}).build());
    }

    /** Waits for work on executor threads, running what they post to the main thread. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            sleep(10);
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    public static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) return true;
        }
        return false;
    }

    public static Object getField(Object target, String name) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
