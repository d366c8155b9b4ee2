/*
 * Signs in through the real sign-in screen, then presses each button on the home screen and on the
 * material, shipping and production menus. Each press is checked, by class name, for the screen it
 * starts, or for the toast text it shows when a role check refuses it. home returns the screen
 * that sign-in started, start builds any screen from a started intent, and click and opened turn
 * one press into either the next started intent or the latest toast. Every controller that home
 * and start build is kept in screens and destroyed after the test, newest first. The code-scan
 * test also checks the running count, the rows added and the entry written to the store's scanLog
 * table.
 */
package pda.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import com.belvoto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pda.StandInTest;
import pda.main.LoginActivity;
import pda.ui.etc.EtcInActivity;
import pda.ui.etc.EtcOutActivity;
import pda.ui.goods.GoodStockInActivity;
import pda.ui.goods.GoodStockOutActivity;
import pda.ui.material.BlockMatLot;
import pda.ui.material.InventoryCountActivity;
import pda.ui.material.MatReturnActivity;
import pda.ui.material.ProdStkOutActivity;
import pda.ui.material.UsingMatRegActivity;
import pda.ui.moving.MovingActivity;
import pda.ui.moving.MovingFromReqActivity;
import pda.ui.moving.MovingNoDuplicateActivity;
import pda.ui.production.CheckInActivity;
import pda.ui.production.CheckOutActivity;
import pda.ui.production.CheckOutCAPActivity;
import pda.ui.production.CheckOutPressActivity;
import pda.ui.production.MachineQRCodeActivity;
import pda.ui.purchase.DeliveryInActivity;
import pda.ui.purchase.DomesticInActivity;
import pda.ui.purchase.ImportInActivity;
import pda.ui.sales.OutsourceActivity;
import pda.ui.sales.ShippingActivity;
import pda.util.common.CodeScanActivity;

/** Home and the three menus, after signing in: which screen each button opens, and the role checks. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest extends StandInTest {
    /**
     * The toast is compared with this text exactly, so it must match the app's refusal message
     * character for character.
     */
    static final String NO_ACCESS = "Bạn không có quyền truy cập";
    /**
     * Holds the controllers from home and start in the order they were built, so that closeScreens
     * can destroy each one after the test.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        // Walks backwards, so a menu is destroyed before the home and sign-in screens that were
        // built before it.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).destroy();
        }
    }

    /** Signs in on the sign-in screen and returns the home screen it opens. */
    Activity home(String user, String pass) {
        // setup() runs create, start and resume, so the fields exist before they are filled.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        screens.add(login);
        ((TextView) login.get().findViewById(R.id.userID)).setText(user);
        ((TextView) login.get().findViewById(R.id.password)).setText(pass);
        login.get().findViewById(R.id.btnLogin).performClick();
        // Sign-in may answer after the click returns, so the test polls with peek until an intent
        // is queued. peek leaves the intent in the queue for the next line.
        waitUntil("the home screen", () -> shadowOf(login.get()).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent off the queue, so a later click on this screen
        // does not find it again.
        return start(shadowOf(login.get()).getNextStartedActivity());
    }

    /**
     * Builds and sets up whatever activity class the intent names, passing the intent on so its
     * extras reach the new screen. A class that cannot be loaded fails the test as an
     * AssertionError instead of a checked exception.
     */
    Activity start(Intent intent) {
        try {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            screens.add(screen);
            return screen.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the button; the screen it opened (after any role check), or null when it showed a toast instead. */
    static Intent click(Activity screen, int button) {
        // Clearing toasts first stops a toast from an earlier press from ending the wait below.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        // Either outcome ends the wait. When only a toast came, the started-activity queue is
        // empty and the method returns null.
        waitUntil("a screen or a toast", () -> shadowOf(screen).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Gives one string, either the started screen's class name or the toast text, so a single
     * assertEquals covers both outcomes.
     */
    static String opened(Activity screen, int button) {
        Intent next = click(screen, button);
        return next == null ? ShadowToast.getTextOfLatestToast() : next.getComponent().getClassName();
    }

    @Test
    public void homeOpensMenusWhenTheRoleIsOneAndExitCloses() {
        // admin holds every role this screen checks, so each of the five buttons starts its
        // screen. Exit is checked through isFinishing on home itself.
        Activity home = home("admin", "1234");
        assertEquals(MenuMatWHActivity.class.getName(), opened(home, R.id.btnMatWH));
        assertEquals(MenuShipWHActivity.class.getName(), opened(home, R.id.btnShipWH));
        assertEquals(MenuProdActivity.class.getName(), opened(home, R.id.btnProd));
        assertEquals(CodeScanActivity.class.getName(), opened(home, R.id.btnCodeScan));
        assertEquals(UsingMatRegActivity.class.getName(), opened(home, R.id.btnUseMatReg));
        home.findViewById(R.id.btnMainExit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeRefusesTheMenusWithoutTheRole() {
        // guest lacks the menu roles, so each of the three menu buttons gives the refusal toast
        // and no intent.
        Activity home = home("guest", "guest");
        assertEquals(NO_ACCESS, opened(home, R.id.btnMatWH));
        assertEquals(NO_ACCESS, opened(home, R.id.btnShipWH));
        assertEquals(NO_ACCESS, opened(home, R.id.btnProd));
    }

    @Test
    public void materialMenuOpensItsScreens() {
        // click returns the intent home sent for the menu, and start builds the menu with that
        // same intent.
        Activity menu = start(click(home("admin", "1234"), R.id.btnMatWH));
        assertEquals(DomesticInActivity.class.getName(), opened(menu, R.id.btnDomesticIn));
        assertEquals(DeliveryInActivity.class.getName(), opened(menu, R.id.btnDeliveryIn));
        assertEquals(ImportInActivity.class.getName(), opened(menu, R.id.btnImportIn));
        assertEquals(MovingActivity.class.getName(), opened(menu, R.id.btnMoving));
        assertEquals(MovingFromReqActivity.class.getName(), opened(menu, R.id.btnMovingReq));
        assertEquals(ProdStkOutActivity.class.getName(), opened(menu, R.id.btnProdStkOut));
        assertEquals(InventoryCountActivity.class.getName(), opened(menu, R.id.btnBarcodeRealCntStk));
        assertEquals(MatReturnActivity.class.getName(), opened(menu, R.id.btnMatReturn));
        assertEquals(BlockMatLot.class.getName(), opened(menu, R.id.btnBlockMatLotNg));
    }

    @Test
    public void shippingMenuOpensItsScreens() {
        Activity menu = start(click(home("admin", "1234"), R.id.btnShipWH));
        assertEquals(ShippingActivity.class.getName(), opened(menu, R.id.btnShipping));
        assertEquals(OutsourceActivity.class.getName(), opened(menu, R.id.btnOutSourceStkOut));
        assertEquals(InventoryCountActivity.class.getName(), opened(menu, R.id.btnBarcodeRealCntStk));
        assertEquals(GoodStockInActivity.class.getName(), opened(menu, R.id.btnGoodInStock));
        assertEquals(GoodStockOutActivity.class.getName(), opened(menu, R.id.btnGoodOutStock));
        // The same button id leads to a different moving screen here than on the material menu.
        assertEquals(MovingNoDuplicateActivity.class.getName(), opened(menu, R.id.btnMoving));
        assertEquals(EtcInActivity.class.getName(), opened(menu, R.id.btnEtcIn));
        assertEquals(EtcOutActivity.class.getName(), opened(menu, R.id.btnEtcOut));
    }

    @Test
    public void productionMenuChecksTheRoleOfEachForm() {
        // sx01 has the roles for "CheckOut" and "CheckIn", not "MenuMatWH".
        Activity menu = start(click(home("sx01", "sx01"), R.id.btnProd));
        assertEquals(ProdStkOutActivity.class.getName(), opened(menu, R.id.btnProdStkOut));
        assertEquals(MatReturnActivity.class.getName(), opened(menu, R.id.btnMatReturn));
        assertEquals(InventoryCountActivity.class.getName(), opened(menu, R.id.btnBarcodeRealCntStk));
        assertEquals(CheckOutPressActivity.class.getName(), opened(menu, R.id.btnCheckoutPress));
        assertEquals(CheckOutActivity.class.getName(), opened(menu, R.id.btnCheckOut));
        assertEquals(MachineQRCodeActivity.class.getName(), opened(menu, R.id.btnCheckOutOld));
        assertEquals(CheckOutCAPActivity.class.getName(), opened(menu, R.id.btnCheckOutCAP));
        assertEquals(CheckInActivity.class.getName(), opened(menu, R.id.btnCheckIn));
        assertEquals(NO_ACCESS, opened(menu, R.id.btnMoving));
        // The role is added to the map that roles returns, and the same menu is pressed again with
        // no new sign-in. The test expects the next check to see the added role.
        roles("sx01").put("MenuMatWH", "1");
        assertEquals(MovingActivity.class.getName(), opened(menu, R.id.btnMoving));
    }

    @Test
    public void codeScanListsTheAcceptedCodesWithARunningCount() {
        Activity codeScan = start(click(home("admin", "1234"), R.id.btnCodeScan));
        EditText input = codeScan.findViewById(R.id.ScanInput);
        TextView count = codeScan.findViewById(R.id.ScanCount);
        // This code holds # separators. The scanLog row checked below stores it with / in their
        // place.
        scan(input, "CNS#240101#0001");
        waitUntil("count 1", () -> "1".contentEquals(count.getText()));
        scan(input, "CNS-0003");
        waitUntil("count 2", () -> "2".contentEquals(count.getText()));
        ShadowToast.reset();
        // A refused code shows the error string, and the count stays at 2.
        scan(input, "CNS-9999");
        waitUntil("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals(codeScan.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertEquals("2", count.getText().toString());

        TableLayout table = codeScan.findViewById(R.id.ScanTable);
        // The two accepted rows are the last two children of the table. The first code is second
        // from last, and its Name cell holds its running number, 1.
        View first = table.getChildAt(table.getChildCount() - 2);
        assertEquals("1", ((TextView) first.findViewById(R.id.Name)).getText().toString());
        assertEquals("CNS#240101#0001", ((TextView) first.findViewById(R.id.Code)).getText().toString());
        assertEquals("CNS-0003", ((TextView) table.getChildAt(table.getChildCount() - 1).findViewById(R.id.Code)).getText().toString());
        assertEquals("CNS/240101/0001", store.table("scanLog").get(0).get("Barcode"));

        ShadowToast.reset();
        // An empty scan is read at once, with no wait, so the required-fields toast must already
        // be shown when scan returns.
        scan(input, "");
        assertEquals(codeScan.getString(R.string.requiredFields), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Finds the user's row in the store's users table and returns its Roles value as a map of role
     * name to flag. The cast cannot be checked, so the warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> roles(String user) {
        return (Map<String, Object>) store.find("users", "UserID", user).get("Roles");
    }
}
