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
        MantaData.chosenWH = new Warehouse();
    }

    private static EditText field(Activity screen, int id) {
        return screen.findViewById(id);
    }

    private static TableLayout table(Activity screen) {
        return screen.findViewById(R.id.MovInTable);
    }

    /** Waits until the table lists that many rows under its header row. */
    private static void waitForRows(Activity screen, int rows) {
        waitUntil(rows + " rows", () -> table(screen).getChildCount() == rows + 1);
    }

    private static EditText qty(Activity screen, int row) {
        return table(screen).getChildAt(row).findViewById(R.id.qty);
    }

    /** Opens the warehouse picker by tapping the field and picks the warehouse of code whCd. */
    private static void pickWarehouse(ActivityController<? extends Activity> screen, int fieldId, String whCd) {
        screen.get().findViewById(fieldId).performClick();
        pick(screen, whCd);
    }

    /** Taps Save, confirms, and waits for the toast that tells it is saved. */
    private static void saveAndConfirm(Activity screen) {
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
        scan(field(screen, R.id.MovCodeInput), "MOV-L15-01");
        waitForRows(screen, 1);
        scan(field(screen, R.id.MovCodeInput), "MOV-L15-02");
        waitForRows(screen, 2);
        assertEquals("2", ((TextView) screen.findViewById(R.id.MoveTotal)).getText().toString());
        qty(screen, 1).setText("20");

        saveAndConfirm(screen);
        assertEquals("MOV-16", field("labels", "Barcode", "MOV-L15-01", "WHCd"));
        assertEquals("15", field("labels", "Barcode", "MOV-L15-02", "WHCd"));
        assertEquals("30", field("labels", "Barcode", "MOV-L15-02", "Qty"));
        assertEquals(new BigDecimal("80"), stock("15", "MOV-1002"));
        assertEquals(new BigDecimal("120"), stock("MOV-16", "MOV-1002"));

        screen.findViewById(R.id.btnMovSave).performClick();
        assertEquals(screen.getString(R.string.SaveTwice), ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }

    @Test
    public void scansTheWarehouseOrTheRequestRefusesAreNotListedAndExitCloses() {
        ActivityController<MovingActivity> controller = Robolectric.buildActivity(MovingActivity.class).setup();
        MovingActivity screen = controller.get();
        pickWarehouse(controller, R.id.MovFrWHInput, "15");
        scan(field(screen, R.id.MovCodeInput), "MOV-B14-01");
        waitUntil("the refusal", () -> "Barcode MOV-B14-01 is not in warehouse 15".equals(ShadowToast.getTextOfLatestToast()));
        scan(field(screen, R.id.MovingReqCode), "MOV-REQ-02");
        scan(field(screen, R.id.MovCodeInput), "MOV-L15-01");
        waitUntil("the refusal", () -> "Item MOV-MAT-1002 is not on moving request MOV-REQ-02".equals(ShadowToast.getTextOfLatestToast()));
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
        scan(field(screen, R.id.MovingReqCode), "MOV-REQ-01");
        waitForRows(screen, 2);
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
        synchronized (store) {
            store.table("items").add(Store.row("ItemCd", itemCd, "ItemNo", "MOV-MAT-9999"));
            store.addStock("15", itemCd, new BigDecimal("10"));
            store.table("movingReqs").add(Store.row("ReqNo", "MOV-REQ-09", "FrWHCd", "15", "ToWHCd", "MOV-16"));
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
        Thread.sleep(500);
        assertEquals(new BigDecimal("2"), stock("MOV-16", itemCd));
        controller.destroy();
    }

    @Test
    public void boxesMoveFromPackingToFinishedGoodsOnceEachWithTheirEditedQuantities() {
        ActivityController<MovingNoDuplicateActivity> controller = Robolectric.buildActivity(MovingNoDuplicateActivity.class).setup();
        MovingNoDuplicateActivity screen = controller.get();
        scan(field(screen, R.id.MovCodeInput), "MOV-B14-01");
        waitForRows(screen, 1);
        scan(field(screen, R.id.MovCodeInput), "MOV-B14-02");
        waitForRows(screen, 2);
        scan(field(screen, R.id.MovCodeInput), "MOV-B14-01");
        waitUntil("the duplicate dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(screen.getString(R.string.DuplicateItem) + " tại dòng 1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        assertEquals(3, table(screen).getChildCount());
        qty(screen, 1).setText("30");

        saveAndConfirm(screen);
        assertEquals("01", field("boxes", "BoxNo", "MOV-B14-01", "WHCd"));
        assertEquals("14", field("boxes", "BoxNo", "MOV-B14-02", "WHCd"));
        assertEquals("10", field("boxes", "BoxNo", "MOV-B14-02", "Qty"));
        assertEquals(new BigDecimal("70"), stock("14", "MOV-2002"));
        assertEquals(new BigDecimal("80"), stock("01", "MOV-2002"));
        controller.destroy();
    }
}
