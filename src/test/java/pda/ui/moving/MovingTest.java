/*
 * Drives the three moving screens (by scanned label, from a moving request, and by box without
 * duplicates) through Robolectric, then checks the labels, boxes and stock left in the store. Each
 * test builds a screen with an ActivityController and picks source and destination through the
 * warehouse picker activity. It then scans codes into the screen's input fields, waits for table
 * rows or toasts, and saves through a confirmation dialog. The screens read the signed-in user and
 * chosen warehouse from static MantaData fields, so signIn sets them before each test builds a
 * screen. Row counts used in waits exclude the table's header row.
 */
package pda.ui.moving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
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
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import pda.StandInTest;
import pda.util.codehelp.WHScreenActivity;
import pda.util.common.MantaData;
import pda.util.model.Warehouse;
import pdastub.Store;

/** Moving stock between warehouses: by scan, from a moving request, and by box without duplicates. */
@RunWith(RobolectricTestRunner.class)
public class MovingTest extends StandInTest {

    @Before
    public void signIn() {
        // As login and the home page leave them before a menu opens a moving screen.
        MantaData.UserID = "admin";
        // A new Warehouse replaces whatever an earlier test chose, since MantaData's fields are
        // static and are not reset by building a new screen.
        MantaData.chosenWH = new Warehouse();
    }

    private static EditText field(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /**
     * All three moving screens list their items in a table with this id; child 0 is the header
     * row.
     */
    private static TableLayout table(Activity screen) {
        return screen.findViewById(R.id.MovInTable);
    }

    /** Waits until the table lists that many rows under its header row. */
    private static void waitForRows(Activity screen, int rows) {
        // The header is a child too, so waiting for 2 rows waits for a child count of 3.
        waitUntil(rows + " rows", () -> table(screen).getChildCount() == rows + 1);
    }

    private static EditText qty(Activity screen, int row) {
        // Rows count from 1 because child 0 is the header: qty(screen, 1) is the first listed
        // item's quantity field.
        return table(screen).getChildAt(row).findViewById(R.id.qty);
    }

    /** Opens the warehouse picker by tapping the field and picks the warehouse of code whCd. */
    private static void pickWarehouse(ActivityController<? extends Activity> screen, int fieldId, String whCd) {
        // Tapping the field starts the picker activity; pick then completes the choice of the
        // warehouse with code whCd on it.
        screen.get().findViewById(fieldId).performClick();
        pick(screen, whCd);
    }

    /** Opens the warehouse picker by tapping the field and closes it without a choice. */
    private static void closePicker(ActivityController<? extends Activity> screen, int fieldId) {
        screen.get().findViewById(fieldId).performClick();
        // The picker is built from the intent the screen just started, so the screen must have
        // launched it by the tap above.
        ActivityController<WHScreenActivity> picker = Robolectric.buildActivity(WHScreenActivity.class, shadowOf(screen.get()).getNextStartedActivity());
        // The screen is paused while the picker runs and resumed after it is destroyed, as Android
        // does when a started activity covers and then leaves the caller; the screen's resume code
        // thus runs with no result delivered.
        screen.pause();
        picker.setup();
        picker.get().findViewById(R.id.closeWHBtn).performClick();
        picker.pause().stop().destroy();
        screen.resume();
    }

    private static String label(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks source 15 and destination MOV-16, then opens and closes each picker without a choice. */
    private static void pickThenClosePickers(ActivityController<? extends Activity> screen) {
        pickWarehouse(screen, R.id.MovFrWHInput, "15");
        pickWarehouse(screen, R.id.MovToWHInput, "MOV-16");
        closePicker(screen, R.id.MovFrWHInput);
        closePicker(screen, R.id.MovToWHInput);
        // After both pickers close without a choice, the fields must still show the names of
        // warehouses 15 and MOV-16 picked before.
        assertEquals("Nguyen lieu chinh", label(screen.get(), R.id.MovFrWHInput));
        assertEquals("Kho san xuat", label(screen.get(), R.id.MovToWHInput));
    }

    /** Taps Save and confirms; the failure is told, and Save asks again instead of refusing a second save. */
    private static void saveFailsAndCanBeRepeated(Activity screen) {
        // The expected message is read before the taps so the wait below compares against the
        // screen's own string resource.
        String told = screen.getString(R.string.cannotConnectServer);
        // Clearing earlier toasts keeps an old failure toast from satisfying the wait.
        ShadowToast.reset();
        screen.findViewById(R.id.btnMovSave).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The save is answered asynchronously, so the failure toast is polled for rather than
        // checked at once.
        waitUntil("the failure's toast", () -> told.equals(ShadowToast.getTextOfLatestToast()));
        // The second tap must show the confirm dialog again; the latest toast still being the
        // failure message shows no "saved twice" refusal toast was raised.
        screen.findViewById(R.id.btnMovSave).performClick();
        assertEquals(told, ShadowToast.getTextOfLatestToast());
        // Dismisses the second confirm dialog without sending, so nothing is saved twice.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    /** Taps Save, confirms, and waits for the toast that tells it is saved. */
    private static void saveAndConfirm(Activity screen) {
        // Resetting keeps a Saved toast from an earlier save on the same or another screen from
        // passing the wait.
        ShadowToast.reset();
        screen.findViewById(R.id.btnMovSave).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the save's toast", () -> screen.getString(R.string.Saved).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scannedLabelsMoveWithTheirEditedQuantitiesOnceOnly() {
        ActivityController<MovingActivity> controller = Robolectric.buildActivity(MovingActivity.class).setup();
        MovingActivity screen = controller.get();
        pickWarehouse(controller, R.id.MovFrWHInput, "15");
        pickWarehouse(controller, R.id.MovToWHInput, "MOV-16");
        // Each scan waits for its row before the next, so the rows follow scan order and row 1 is
        // MOV-L15-01.
        scan(field(screen, R.id.MovCodeInput), "MOV-L15-01");
        waitForRows(screen, 1);
        scan(field(screen, R.id.MovCodeInput), "MOV-L15-02");
        waitForRows(screen, 2);
        // The total shows the number of listed rows, here 2.
        assertEquals("2", ((TextView) screen.findViewById(R.id.MoveTotal)).getText().toString());
        // Only the first label's quantity is edited, to 20.
        qty(screen, 1).setText("20");

        saveAndConfirm(screen);
        // After the save the first label belongs to MOV-16, while the second label's row stays in
        // 15 with quantity 30; the stock checks are the item's totals at both warehouses
        // afterwards.
        assertEquals("MOV-16", field("labels", "Barcode", "MOV-L15-01", "WHCd"));
        assertEquals("15", field("labels", "Barcode", "MOV-L15-02", "WHCd"));
        assertEquals("30", field("labels", "Barcode", "MOV-L15-02", "Qty"));
        assertEquals(new BigDecimal("80"), stock("15", "MOV-1002"));
        assertEquals(new BigDecimal("120"), stock("MOV-16", "MOV-1002"));

        // A Save after a successful one is refused at once with the SaveTwice toast, without a
        // confirmation dialog being answered.
        screen.findViewById(R.id.btnMovSave).performClick();
        assertEquals(screen.getString(R.string.SaveTwice), ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }

    @Test
    public void scansTheWarehouseOrTheRequestRefusesAreNotListedAndExitCloses() {
        ActivityController<MovingActivity> controller = Robolectric.buildActivity(MovingActivity.class).setup();
        MovingActivity screen = controller.get();
        pickWarehouse(controller, R.id.MovFrWHInput, "15");
        // Only source 15 is picked; box MOV-B14-01 is not in it, so the scan is refused with a
        // toast naming both.
        scan(field(screen, R.id.MovCodeInput), "MOV-B14-01");
        waitUntil("the refusal", () -> "Barcode MOV-B14-01 is not in warehouse 15".equals(ShadowToast.getTextOfLatestToast()));
        // Once request MOV-REQ-02 is scanned, a label whose item is not on that request is refused
        // even though it is in warehouse 15.
        scan(field(screen, R.id.MovingReqCode), "MOV-REQ-02");
        scan(field(screen, R.id.MovCodeInput), "MOV-L15-01");
        waitUntil("the refusal", () -> "Item MOV-MAT-1002 is not on moving request MOV-REQ-02".equals(ShadowToast.getTextOfLatestToast()));
        // A child count of 1 means only the header: neither refused scan added a row.
        assertEquals(1, table(screen).getChildCount());

        screen.findViewById(R.id.btnMovExit).performClick();
        assertTrue(screen.isFinishing());
        controller.destroy();
    }

    @Test
    public void aRequestsLinesMoveWithTheirEditedQuantities() {
        ActivityController<MovingFromReqActivity> controller = Robolectric.buildActivity(MovingFromReqActivity.class).setup();
        MovingFromReqActivity screen = controller.get();
        pickWarehouse(controller, R.id.MovFrWHInput, "15");
        pickWarehouse(controller, R.id.MovToWHInput, "MOV-16");
        // Scanning the request code lists its lines, two here, without scanning labels.
        scan(field(screen, R.id.MovingReqCode), "MOV-REQ-01");
        waitForRows(screen, 2);
        // The first request line's quantity is raised to 100 before the save.
        qty(screen, 1).setText("100");

        saveAndConfirm(screen);
        assertEquals(new BigDecimal("100"), stock("15", "MOV-1002"));
        assertEquals(new BigDecimal("100"), stock("MOV-16", "MOV-1002"));
        assertEquals(new BigDecimal("10"), stock("15", "MOV-1003"));
        assertEquals(new BigDecimal("30"), stock("MOV-16", "MOV-1003"));
        controller.destroy();
    }

    @Test
    public void aRequestOverTheLengthLimitIsMovedOnce() throws InterruptedException {
        // Two lines of an item whose code is 4000 characters long pass the 8000 characters at the last line.
        String itemCd = "MOV-" + "9".repeat(3996);
        // The rows are seeded under the store's lock, as the tests' other direct uses of it are,
        // since the screens' requests are answered off the test thread.
        synchronized (store) {
            store.table("items").add(Store.row("ItemCd", itemCd, "ItemNo", "MOV-MAT-9999"));
            store.addStock("15", itemCd, new BigDecimal("10"));
            store.table("movingReqs").add(Store.row("ReqNo", "MOV-REQ-09", "FrWHCd", "15", "ToWHCd", "MOV-16"));
            // Two lines of the same item with quantity 1 each; the store holds 10 of it at
            // warehouse 15.
            store.table("movingReqLines").add(Store.row("ReqNo", "MOV-REQ-09", "ItemCd", itemCd, "Qty", "1"));
            store.table("movingReqLines").add(Store.row("ReqNo", "MOV-REQ-09", "ItemCd", itemCd, "Qty", "1"));
        }
        ActivityController<MovingFromReqActivity> controller = Robolectric.buildActivity(MovingFromReqActivity.class).setup();
        MovingFromReqActivity screen = controller.get();
        pickWarehouse(controller, R.id.MovFrWHInput, "15");
        pickWarehouse(controller, R.id.MovToWHInput, "MOV-16");
        scan(field(screen, R.id.MovingReqCode), "MOV-REQ-09");
        waitForRows(screen, 2);

        saveAndConfirm(screen);
        // Gives a repeated send time to arrive after the Saved toast before the stock is checked.
        Thread.sleep(500);
        // 1 + 1 from the two lines gives 2 at MOV-16; a second send of the request would raise it
        // above 2.
        assertEquals(new BigDecimal("2"), stock("MOV-16", itemCd));
        controller.destroy();
    }

    @Test
    public void boxesMoveFromPackingToFinishedGoodsOnceEachWithTheirEditedQuantities() {
        // No warehouse is picked: the box screen starts with its own source and destination.
        ActivityController<MovingNoDuplicateActivity> controller = Robolectric.buildActivity(MovingNoDuplicateActivity.class).setup();
        MovingNoDuplicateActivity screen = controller.get();
        scan(field(screen, R.id.MovCodeInput), "MOV-B14-01");
        waitForRows(screen, 1);
        scan(field(screen, R.id.MovCodeInput), "MOV-B14-02");
        waitForRows(screen, 2);
        // Scanning MOV-B14-01 again raises the duplicate dialog naming row 1, where it was first
        // listed, and adds no row, leaving header plus 2.
        scan(field(screen, R.id.MovCodeInput), "MOV-B14-01");
        waitUntil("the duplicate dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(screen.getString(R.string.DuplicateItem) + " tại dòng 1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertEquals(3, table(screen).getChildCount());
        qty(screen, 1).setText("30");

        saveAndConfirm(screen);
        // The first box moves to warehouse 01; the second stays at 14 with quantity 10, and the
        // stock checks are the item's totals at 14 and 01.
        assertEquals("01", field("boxes", "BoxNo", "MOV-B14-01", "WHCd"));
        assertEquals("14", field("boxes", "BoxNo", "MOV-B14-02", "WHCd"));
        assertEquals("10", field("boxes", "BoxNo", "MOV-B14-02", "Qty"));
        assertEquals(new BigDecimal("70"), stock("14", "MOV-2002"));
        assertEquals(new BigDecimal("80"), stock("01", "MOV-2002"));
        controller.destroy();
    }

    @Test
    public void aSaveTheServerFailsIsToldAndCanBeSentAgain() {
        // Each of these handlers throws, so these requests fail on the server and each screen's
        // save gets an error answer; MvMatWH is matched without a method.
        server.on("POST", "TransferWH", r -> { throw new IllegalStateException("down"); });
        server.on("MvMatWH", r -> { throw new IllegalStateException("down"); });
        server.on("POST", "TransferWHNoDup", r -> { throw new IllegalStateException("down"); });
        ActivityController<MovingActivity> moving = Robolectric.buildActivity(MovingActivity.class).setup();
        pickWarehouse(moving, R.id.MovFrWHInput, "15");
        pickWarehouse(moving, R.id.MovToWHInput, "MOV-16");
        scan(field(moving.get(), R.id.MovCodeInput), "MOV-L15-01");
        waitForRows(moving.get(), 1);
        saveFailsAndCanBeRepeated(moving.get());
        moving.destroy();

        ActivityController<MovingFromReqActivity> fromReq = Robolectric.buildActivity(MovingFromReqActivity.class).setup();
        pickWarehouse(fromReq, R.id.MovFrWHInput, "15");
        pickWarehouse(fromReq, R.id.MovToWHInput, "MOV-16");
        scan(field(fromReq.get(), R.id.MovingReqCode), "MOV-REQ-01");
        waitForRows(fromReq.get(), 2);
        saveFailsAndCanBeRepeated(fromReq.get());
        fromReq.destroy();

        ActivityController<MovingNoDuplicateActivity> noDup = Robolectric.buildActivity(MovingNoDuplicateActivity.class).setup();
        scan(field(noDup.get(), R.id.MovCodeInput), "MOV-B14-01");
        waitForRows(noDup.get(), 1);
        saveFailsAndCanBeRepeated(noDup.get());
        noDup.destroy();
    }

    @Test
    public void aPickerClosedWithoutAChoiceKeepsTheWarehouse() {
        ActivityController<MovingNoDuplicateActivity> noDup = Robolectric.buildActivity(MovingNoDuplicateActivity.class).setup();
        MovingNoDuplicateActivity screen = noDup.get();
        // Closing the source picker without a choice must keep the box screen's preset source,
        // shown as Packing, and a save then still moves the box to 01.
        closePicker(noDup, R.id.MovFrWHInput);
        assertEquals("Packing", label(screen, R.id.MovFrWHInput));
        scan(field(screen, R.id.MovCodeInput), "MOV-B14-01");
        waitForRows(screen, 1);
        saveAndConfirm(screen);
        assertEquals("01", field("boxes", "BoxNo", "MOV-B14-01", "WHCd"));
        noDup.destroy();

        ActivityController<MovingActivity> moving = Robolectric.buildActivity(MovingActivity.class).setup();
        // The scan and request screens must likewise keep warehouses picked before a picker is
        // closed without a choice.
        pickThenClosePickers(moving);
        moving.destroy();
        ActivityController<MovingFromReqActivity> fromReq = Robolectric.buildActivity(MovingFromReqActivity.class).setup();
        pickThenClosePickers(fromReq);
        fromReq.destroy();
    }

    @Test
    public void clearBeforeAnySourceIsPickedLeavesTheScreenWorking() {
        MantaData.chosenWH2 = null; // as at app start: no moving screen has picked a source yet
        ActivityController<MovingActivity> moving = Robolectric.buildActivity(MovingActivity.class).setup();
        // Clear is tapped before any source exists; the pick and scan after it must still list the
        // label.
        moving.get().findViewById(R.id.btnMovClear).performClick();
        pickWarehouse(moving, R.id.MovFrWHInput, "15");
        scan(field(moving.get(), R.id.MovCodeInput), "MOV-L15-01");
        waitForRows(moving.get(), 1);
        moving.destroy();

        // Reset again, since the first screen's pick may have set it, so the request screen also
        // starts with no source.
        MantaData.chosenWH2 = null;
        ActivityController<MovingFromReqActivity> fromReq = Robolectric.buildActivity(MovingFromReqActivity.class).setup();
        fromReq.get().findViewById(R.id.btnMovClear).performClick();
        pickWarehouse(fromReq, R.id.MovFrWHInput, "15");
        pickWarehouse(fromReq, R.id.MovToWHInput, "MOV-16");
        scan(field(fromReq.get(), R.id.MovingReqCode), "MOV-REQ-01");
        waitForRows(fromReq.get(), 2);
        fromReq.destroy();
    }
}
