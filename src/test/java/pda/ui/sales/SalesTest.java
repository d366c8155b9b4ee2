/*
 * Drives the shipping and outsourcing screens under Robolectric against the API server kept by the
 * base class, then checks what the save left in its store: the unit's status, the stock, and the
 * move rows. Each test builds the activity and fills its pickers with the base class's pick and
 * scan helpers. It waits with waitUntil for answers that arrive asynchronously, then saves and
 * asserts on toasts and data. The screens read the chosen warehouse, customer and request from the
 * static MantaData fields, so these are reset before each test. retryAfterRefusalAndFailure holds
 * the shared check that a refused or failed save leaves the unit IN and lets Save be tried again.
 */
package pda.ui.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import com.belvoto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import pda.StandInTest;
import pda.util.common.MantaData;
import pda.util.model.Customer;
import pda.util.model.InsertResult2;
import pda.util.model.Request;
import pda.util.model.Warehouse;
import pdastub.Store;

/** Shipping boxes against a customer's shipping request, and material out to an outsourcing vendor. */
@RunWith(RobolectricTestRunner.class)
public class SalesTest extends StandInTest {

    @Before
    public void signIn() {
        // As login and the home page leave them before the shipping menu opens these screens.
        MantaData.UserID = "admin";
        // Fresh objects, so no warehouse, customer or request chosen by an earlier test in the
        // same run carries over through these static fields.
        MantaData.chosenWH = new Warehouse();
        MantaData.chosenCust = new Customer();
        MantaData.chosenReq = new Request();
        MantaData.insertResult2 = new InsertResult2();
    }

    /**
     * Chooses the customer first, then the request. The request picker refuses to open while no
     * customer is chosen, as the second test shows.
     */
    private static void chooseCustomerAndRequest(ActivityController<ShippingActivity> controller) {
        controller.get().findViewById(R.id.ShipReqCustInput).performClick();
        pick(controller, "Cong ty Hoa Binh");
        controller.get().findViewById(R.id.ShipReqNoInput).performClick();
        pick(controller, "SR2401-001");
    }

    @Test
    public void shippingShipsTheScannedBoxesOfTheRequest() {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // are ready for clicks.
        ActivityController<ShippingActivity> controller = Robolectric.buildActivity(ShippingActivity.class).setup();
        ShippingActivity screen = controller.get();
        chooseCustomerAndRequest(controller);
        scan(screen.findViewById(R.id.ShipReqCodeInput), "SAL-B-0001");
        TableLayout table = screen.findViewById(R.id.ShipReqInTable);
        // The table always keeps one row of its own, since it holds 1 child after a refused scan.
        // So 2 means the scanned box added exactly one row.
        waitUntil("the box's row", () -> table.getChildCount() == 2);
        // The Count label is followed by the total, 50.0 for this single box.
        assertEquals(screen.getString(R.string.Count) + "50.0", ((TextView) screen.findViewById(R.id.txtCount)).getText().toString());

        screen.findViewById(R.id.btnShipReqSave).performClick();
        // Save first asks for confirmation; only the dialog's positive button sends the save.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the save's toast", () -> screen.getString(R.string.Saved).equals(ShadowToast.getTextOfLatestToast()));
        // After the save the server's store must show the box OUT, stock 50 of item SAL-3001 in
        // warehouse 01, and a move row for the request carrying the box code.
        assertEquals("OUT", field("boxes", "BoxNo", "SAL-B-0001", "Status"));
        assertEquals(new BigDecimal("50"), stock("01", "SAL-3001"));
        List<Map<String, Object>> moves = store.where("salesMoves", "Ref", "SR2401-001");
        assertEquals("SAL-B-0001", Store.str(moves.get(0), "Code"));
        controller.destroy();
    }

    @Test
    public void shippingAsksForACustomerAndRefusesABoxOffTheRequest() {
        ActivityController<ShippingActivity> controller = Robolectric.buildActivity(ShippingActivity.class).setup();
        ShippingActivity screen = controller.get();
        MantaData.chosenCust = new Customer();
        // Pausing and resuming after the customer is cleared puts the screen through onResume
        // again with no customer chosen.
        controller.pause().resume();
        screen.findViewById(R.id.ShipReqNoInput).performClick();
        assertEquals("Please choose a Customer", ShadowToast.getTextOfLatestToast());
        // No picker activity was started for the refused click.
        assertNull(shadowOf(screen).getNextStartedActivity());

        chooseCustomerAndRequest(controller);
        scan(screen.findViewById(R.id.ShipReqCodeInput), "SAL-B-0002");
        waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("SAL-B-0002"));
        // Only the table's own row remains, so the refused box added nothing.
        assertEquals(1, ((TableLayout) screen.findViewById(R.id.ShipReqInTable)).getChildCount());
        controller.destroy();
    }

    /** After a save the stand-in refuses (the box was moved meanwhile), and after one it fails on, Save reaches the server again. */
    @Test
    public void shippingCanSaveAgainAfterARefusalOrAFailure() {
        ActivityController<ShippingActivity> controller = Robolectric.buildActivity(ShippingActivity.class).setup();
        ShippingActivity screen = controller.get();
        chooseCustomerAndRequest(controller);
        scan(screen.findViewById(R.id.ShipReqCodeInput), "SAL-B-0001");
        waitUntil("the box's row", () -> ((TableLayout) screen.findViewById(R.id.ShipReqInTable)).getChildCount() == 2);
        // Each save is a click on Save plus confirming the dialog, as in the first test.
        Runnable save = () -> {
            screen.findViewById(R.id.btnShipReqSave).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        };
        retryAfterRefusalAndFailure(screen, "boxes", "BoxNo", "SAL-B-0001", "not in stock in 01", save,
                () -> server.on("POST", "invoice-date/save", r -> { throw new IllegalStateException("down"); }));
        controller.destroy();
    }

    /** After a save the stand-in refuses (the label was moved meanwhile), and after one it fails on, Save reaches the server again. */
    @Test
    public void outsourcingCanSaveAgainAfterARefusalOrAFailure() {
        ActivityController<OutsourceActivity> controller = startOutsourcing();
        OutsourceActivity screen = controller.get();
        retryAfterRefusalAndFailure(screen, "labels", "Barcode", "SAL-L-0001", "not in stock in 15",
                () -> screen.findViewById(R.id.btnOutSrcSave).performClick(),
                () -> server.on("StkOutMatDate", r -> { throw new IllegalStateException("down"); }));
        controller.destroy();
    }

    /**
     * Another handheld moves the unit to another warehouse: Save is refused; it comes back and Save is tried again while
     * the server fails; then once more.
     */
    private void retryAfterRefusalAndFailure(Activity screen, String table, String key, String code, String refusal, Runnable save,
                                             Runnable failServer) {
        // The unit's row is changed in place, so the server sees the move on its next request.
        Map<String, Object> unit = store.find(table, key, code);
        Object warehouse = unit.get("WHCd");
        // The same lock the server takes around each handler, so this change never lands while a
        // request is being handled.
        synchronized (store) {
            unit.put("WHCd", "SAL-OTHER");
        }
        save.run();
        // The toast must match exactly, e.g. "SAL-B-0001: not in stock in 01".
        waitUntil("the refusal", () -> (code + ": " + refusal).equals(ShadowToast.getTextOfLatestToast()));
        synchronized (store) {
            // The original warehouse is put back so that the next saves fail only through the
            // server.
            unit.put("WHCd", warehouse);
        }
        failServer.run();
        // Two failing saves in a row show Save is still usable after a failure. The toast count is
        // compared because both failures show the same text, so checking the latest text alone
        // could not tell a new toast from the old one.
        for (int i = 1; i <= 2; i++) {
            int before = ShadowToast.shownToastCount();
            save.run();
            waitUntil("the failure's toast", () -> ShadowToast.shownToastCount() > before);
            assertEquals(screen.getString(R.string.cannotConnectServer), ShadowToast.getTextOfLatestToast());
        }
        // Neither the refusal nor the failures changed the unit.
        assertEquals("IN", field(table, key, code, "Status"));
    }

    /** Picks date, warehouse 15 and vendor 000310, and scans label SAL-L-0001. */
    private static ActivityController<OutsourceActivity> startOutsourcing() {
        ActivityController<OutsourceActivity> controller = Robolectric.buildActivity(OutsourceActivity.class).setup();
        OutsourceActivity screen = controller.get();
        screen.findViewById(R.id.OutSrcDateInput).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.OutSrcWHInput).performClick();
        pick(controller, "15");
        screen.findViewById(R.id.OutSrcVenderInput).performClick();
        pick(controller, "000310");
        scan((EditText) screen.findViewById(R.id.OutSrcCodeInput), "SAL-L-0001");
        TableLayout table = screen.findViewById(R.id.OutSrcInTable);
        // 2 rows: the table's own row plus the scanned label.
        waitUntil("the label's row", () -> table.getChildCount() == 2);
        return controller;
    }

    @Test
    public void outsourcingTakesTheScannedLabelsOutToTheVendor() {
        ActivityController<OutsourceActivity> controller = startOutsourcing();
        OutsourceActivity screen = controller.get();

        screen.findViewById(R.id.btnOutSrcSave).performClick();
        waitUntil("the save's toast", () -> screen.getString(R.string.Saved).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("OUT", field("labels", "Barcode", "SAL-L-0001", "Status"));
        // The label took all stock of SAL-4001 out of warehouse 15.
        assertEquals(new BigDecimal("0"), stock("15", "SAL-4001"));
        // The move row's Ref holds the vendor code the label went to.
        assertEquals("000310", Store.str(store.where("salesMoves", "Code", "SAL-L-0001").get(0), "Ref"));
        controller.destroy();
    }
}
