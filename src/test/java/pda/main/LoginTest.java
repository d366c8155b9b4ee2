/*
 * Robolectric tests that drive LoginActivity, LoginNewActivity and SettingActivity against a local
 * test server that StandInTest starts with data from store. They type credentials, tap buttons and
 * idle the main looper with waitUntil until a started activity, a toast or a dialog shows the
 * outcome. They then check the MantaData fields, the AppScanSetting preferences, toasts, the
 * progress dialog and DownloadManager requests. Each test builds its own screen controller in
 * login and destroys it at the end.
 */
package pda.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.belvoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pda.StandInTest;
import pda.menu.HomePageActivity;
import pda.util.common.BaseAppcompatActivity;
import pda.util.common.MantaData;
import pda.util.model.Combo;

/** Sign-in, settings and the update check, from the sign-in screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends StandInTest {

    private ActivityController<? extends Activity> login;

    /**
     * Fills both fields, taps Login and waits until a next activity or a toast appears; it returns
     * the started intent, or null when sign-in stayed on this screen.
     */
    private Intent signIn(String user, String pass) {
        ((TextView) login.get().findViewById(R.id.userID)).setText(user);
        ((TextView) login.get().findViewById(R.id.password)).setText(pass);
        login.get().findViewById(R.id.btnLogin).performClick();
        waitUntil("an answer", () -> shadowOf(login.get()).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(login.get()).getNextStartedActivity();
    }

    @Test
    public void signInOpensHomeKeepsTheUserNameAndLoadsDefectTypes() {
        // MantaData is static and shared between tests, so the user fields are emptied first to
        // show that sign-in sets them.
        MantaData.UserID = "";
        MantaData.UserSeq = "";
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        // LoginActivity loads the defect types when it resumes, and the three entries come from
        // the test data.
        waitUntil("defect types of onResume", () -> MantaData.lstDefectType.size() == 3);

        assertEquals(HomePageActivity.class.getName(), signIn("admin", "1234").getComponent().getClassName());
        assertEquals("admin", MantaData.UserID);
        assertEquals("1001", MantaData.UserSeq);
        assertEquals("admin", settings().getString("PDAUserName", ""));
        // Only the user name is kept in settings; no password key is stored.
        assertFalse(settings().contains("PDAPassword"));
        waitUntil("defect types", () -> MantaData.lstDefectType.size() == 3);
        List<String> names = new ArrayList<>();
        for (Combo c : MantaData.lstDefectType) {
            names.add(c.comboxCd + " " + c.comboxNm);
        }
        assertEquals(List.of("E01 Ba via", "E02 Thieu lieu", "E03 Tray xuoc"), names);
        login.destroy();
    }

    @Test
    public void signInOnTheOtherScreenClearsAPasswordAnEarlierVersionKept() {
        // Seeds a stored password so the test can show that sign-in on LoginNewActivity removes
        // the PDAPassword key.
        settings().edit().putString("PDAUserName", "admin").putString("PDAPassword", "1234").commit();
        login = Robolectric.buildActivity(LoginNewActivity.class).setup();
        assertEquals(HomePageActivity.class.getName(), signIn("admin", "1234").getComponent().getClassName());
        assertEquals("admin", settings().getString("PDAUserName", ""));
        assertFalse(settings().contains("PDAPassword"));
        login.destroy();
    }

    @Test
    public void failedOrEmptySignInAnswerShowsErrorAndClosesProgress() {
        for (Class<? extends Activity> screen : List.of(LoginActivity.class, LoginNewActivity.class)) {
            login = Robolectric.buildActivity(screen).setup();
            // A User handler that throws, and then one answering an empty list, each have to end
            // in the generic error toast with the progress dialog closed, on both sign-in screens.
            server.on("User", r -> { throw new IllegalStateException("down"); });
            assertNull(signIn("admin", "1234"));
            assertEquals(login.get().getString(R.string.error), ShadowToast.getTextOfLatestToast());
            assertFalse(BaseAppcompatActivity.progressDialog.isShowing());
            ShadowToast.reset();
            server.on("User", r -> List.of());
            assertNull(signIn("admin", "1234"));
            assertEquals(login.get().getString(R.string.error), ShadowToast.getTextOfLatestToast());
            assertFalse(BaseAppcompatActivity.progressDialog.isShowing());
            ShadowToast.reset();
            login.destroy();
        }
    }

    @Test
    public void emptyFieldOrWrongPasswordStaysOnSignIn() {
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        assertNull(signIn("admin", ""));
        assertEquals(login.get().getString(R.string.requiredFields), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(signIn("admin", "9999"));
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        assertNull(signIn("nobody", "1234"));
        assertEquals("Unknown user nobody", ShadowToast.getTextOfLatestToast());
        login.destroy();
    }

    @Test
    public void settingsSaveANewApiUsedByTheNextSignInAndRefuseTheSameOne() {
        String standIn = server.apiUrl();
        // Points settings at an address other than the server's, so sign-in succeeds only after
        // SettingActivity saves the server's URL.
        settings().edit().putString("api", "http://127.0.0.1:9/PDAApi/api/").commit();
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().findViewById(R.id.btnSetting).performClick();
        Intent opened = shadowOf(login.get()).getNextStartedActivity();
        ActivityController<SettingActivity> setting = Robolectric.buildActivity(SettingActivity.class, opened).setup();
        ((TextView) setting.get().findViewById(R.id.api)).setText(standIn);
        setting.get().findViewById(R.id.btnSetSave).performClick();
        assertEquals(true, setting.get().isFinishing());
        assertEquals(standIn, settings().getString("api", ""));
        setting.destroy();

        assertEquals(HomePageActivity.class.getName(), signIn("admin", "1234").getComponent().getClassName());

        // Reopened with the same intent, the setting screen refuses to save an address that equals
        // the stored one and shows the differentApi toast.
        setting = Robolectric.buildActivity(SettingActivity.class, opened).setup();
        setting.get().findViewById(R.id.btnSetSave).performClick();
        assertEquals(login.get().getString(R.string.differentApi), ShadowToast.getTextOfLatestToast());
        setting.destroy();
        login.destroy();
    }

    @Test
    public void higherVersionOffersUpdateThatHandsTheApkToDownloadManager() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        String apkUrl = "http://127.0.0.1:" + server.port() + "/UpdatePDA/app.apk";
        // A versionCode one above the installed one has to bring up the update dialog when
        // LoginActivity starts.
        store.object("update").put("versionCode", installed + 1);
        store.object("update").put("apkUrl", apkUrl);
        // A leftover app.apk in Downloads has to be deleted before the new download, as the last
        // assertion checks.
        File stale = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "app.apk");
        stale.getParentFile().mkdirs();
        assertTrue(stale.createNewFile());
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        waitUntil("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download is requested, and it points at the apkUrl from the update data.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(apkUrl, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertFalse("the installer would open the earlier app.apk", stale.exists());
        login.destroy();
    }

    @Test
    public void lowerVersionOffersNoUpdate() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        int installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        store.object("update").put("versionCode", installed - 1);
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        // With no dialog to wait for, the test idles the looper for 1.5 s so the update check can
        // answer before the assertion that no dialog appeared.
        long end = System.currentTimeMillis() + 1500;
        waitUntil("time for the update check", () -> System.currentTimeMillis() > end);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        login.destroy();
    }
}
