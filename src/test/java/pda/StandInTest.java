package pda;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import pda.util.common.MantaData;
import pdastub.ApiServer;
import pdastub.Store;

/** Starts the API stand-in on a free port with fresh data and points the app's settings at it. */
public abstract class StandInTest {
    protected Store store;
    protected ApiServer server;

    @Before
    public void startStandIn() throws IOException {
        store = Store.load(Path.of("stubs/data.json"));
        server = new ApiServer(store);
        server.start(0);
        MantaData.ApiUrl = server.apiUrl();
        MantaData.UrlUpdate = server.updateUrl();
        settings().edit().putString("api", server.apiUrl()).putString("update", server.updateUrl()).commit();
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /** A field of the stand-in's first row whose key equals code ("" when there is none). */
    protected String field(String table, String key, String code, String field) {
        synchronized (store) {
            return Store.str(store.find(table, key, code), field);
        }
    }

    /** The stand-in's stock of an item in a warehouse. */
    protected BigDecimal stock(String whCd, String itemCd) {
        synchronized (store) {
            return store.stock(whCd, itemCd);
        }
    }

    protected static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AppScanSetting", Context.MODE_PRIVATE);
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Types the code into a scan field and sends Enter, as the scanner does. */
    protected static void scan(EditText field, String code) {
        field.setText(code);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * Opens the picker that the screen started last, taps its row that shows text, and brings the screen back to the
     * front, whose onResume reads the choice.
     */
    protected static void pick(ActivityController<? extends Activity> screen, String text) {
        Intent intent = shadowOf(screen.get()).getNextStartedActivity();
        assertNotNull("no picker was started", intent);
        ActivityController<? extends Activity> picker;
        try {
            picker = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        screen.pause();
        picker.setup();
        View[] row = new View[1];
        waitUntil("a row showing " + text, () -> (row[0] = findRow(picker.get().getWindow().getDecorView(), text)) != null);
        row[0].performClick();
        picker.pause().stop().destroy();
        screen.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The clickable table row under view that holds a TextView showing exactly text, or null. */
    protected static View findRow(View view, String text) {
        if (view instanceof TableRow && view.isClickable() && holdsText(view, text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findRow(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean holdsText(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (holdsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
