/*
 * Tests the finished-goods stock-in and stock-out screens, which work by box. scanBox picks
 * warehouse 01, scans a box and returns the quantity field of its only row, which a test may
 * overwrite before saving. Results are read back from the store's boxes, stock and salesMoves
 * tables. pickDate and the Clear buttons check that a cleared date falls back to today's date in
 * the saved move. saveFailsTwice checks that a server failure is shown and that Save still answers
 * on the next press. signIn resets the shared MantaData fields these screens read.
 */
package pda.ui.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TableLayout;

import com.belvoto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Date;

import pda.StandInTest;
import pda.util.common.MantaData;
import pda.util.model.InsertResult2;
import pda.util.model.Warehouse;

/** Finished goods in and out of a warehouse by box. */
@RunWith(RobolectricTestRunner.class)
public class GoodStockTest extends StandInTest {

    @Before
    public void signIn() {
        // As login and the home page leave them before the shipping menu opens these screens.
        MantaData.UserID = "admin";
        // New objects, so a warehouse chosen in an earlier test does not carry over.
        MantaData.chosenWH = new Warehouse();
        MantaData.insertResult2 = new InsertResult2();
    }

    /** Picks warehouse 01 through the field, scans the box and waits for its row; returns the row's in/out quantity. */
    private static EditText scanBox(ActivityController<? extends Activity> controller, int whField, int table, String boxNo) {
        Activity screen = controller.get();
        // whField and table differ between the in and out screens. BoxInput has the same id on
        // both.
        screen.findViewById(whField).performClick();
        pick(controller, "01");
        scan(screen.findViewById(R.id.BoxInput), boxNo);
        TableLayout rows = screen.findViewById(table);
        // The header plus the box's row. getChildAt(1) is that row, whose InOutQty field is
        // returned.
        waitUntil("the box's row", () -> rows.getChildCount() == 2);
        return rows.getChildAt(1).findViewById(R.id.InOutQty);
    }

    @Test
    public void stockInTakesTheBoxInWithTheTypedQuantity() {
        ActivityController<GoodStockInActivity> controller = Robolectric.buildActivity(GoodStockInActivity.class).setup();
        // The 40 typed after the scan replaces the quantity the row proposed. The expected 140
        // here and 80 in the next test are 100 + 40 and 100 - 20.
        scanBox(controller, R.id.GoodInWHInput, R.id.GoodInTable, "SAL-B-0003").setText("40");
        controller.get().findViewById(R.id.btnGoodInSave).performClick();
        waitUntil("the save's toast", () -> "OK".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("IN", field("boxes", "BoxNo", "SAL-B-0003", "Status"));
        assertEquals("01", field("boxes", "BoxNo", "SAL-B-0003", "WHCd"));
        assertEquals(new BigDecimal("140"), stock("01", "SAL-3001"));
        controller.destroy();
    }

    @Test
    public void stockOutTakesTheTypedQuantityOut() {
        ActivityController<GoodStockOutActivity> controller = Robolectric.buildActivity(GoodStockOutActivity.class).setup();
        EditText inOutQty = scanBox(controller, R.id.GoodOutWHInput, R.id.GoodOutTable, "SAL-B-0002");
        // The row proposes the box's whole quantity, 50. Taking 20 out leaves 30 on the box.
        assertEquals("50", inOutQty.getText().toString());
        inOutQty.setText("20");
        controller.get().findViewById(R.id.btnGoodOutSave).performClick();
        waitUntil("the save's toast", () -> "OK".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("30", field("boxes", "BoxNo", "SAL-B-0002", "Qty"));
        assertEquals(new BigDecimal("80"), stock("01", "SAL-3001"));
        controller.destroy();
    }

    @Test
    public void stockOutListsNoRefusedOrRepeatedBox() {
        ActivityController<GoodStockOutActivity> controller = Robolectric.buildActivity(GoodStockOutActivity.class).setup();
        GoodStockOutActivity screen = controller.get();
        scanBox(controller, R.id.GoodOutWHInput, R.id.GoodOutTable, "SAL-B-0002");
        // Scanning the same box again gives DuplicateItem. SAL-B-0003 is refused with a toast
        // naming it, and neither scan adds a row.
        scan(screen.findViewById(R.id.BoxInput), "SAL-B-0002");
        waitUntil("the duplicate toast", () -> screen.getString(R.string.DuplicateItem).equals(ShadowToast.getTextOfLatestToast()));
        scan(screen.findViewById(R.id.BoxInput), "SAL-B-0003");
        // String.valueOf turns a missing toast text into "null", so contains can run before any
        // toast is shown.
        waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("SAL-B-0003"));
        assertEquals(2, ((TableLayout) screen.findViewById(R.id.GoodOutTable)).getChildCount());
        controller.destroy();
    }

    /** Taps the date field and sets 5 January 2024 in its picker. */
    private static void pickDate(Activity screen, int dateField) {
        screen.findViewById(dateField).performClick();
        // The latest dialog is the picker the tap opened. Month 0 is January in updateDate.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the picker's callback has filled the field before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps Save, waits for the failure's toast; twice, as the failed save may be sent again. */
    private static void saveFailsTwice(Activity screen, int save) {
        // Toasts are cleared before each press, so the second wait needs a new toast and cannot
        // pass on the first one.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            screen.findViewById(save).performClick();
            waitUntil("the failure's toast", () -> screen.getString(R.string.cannotConnectServer).equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void clearDropsThePickedDate() {
        // Today's date in the logSDF format, which is the format the saved move's Date is compared
        // in.
        String today = MantaData.logSDF.format(new Date());
        ActivityController<GoodStockInActivity> in = Robolectric.buildActivity(GoodStockInActivity.class).setup();
        pickDate(in.get(), R.id.GoodStockInDateInput);
        // Clear comes after the date was picked, so the save is expected to carry today and not 5
        // January 2024.
        in.get().findViewById(R.id.btnGoodInClear).performClick();
        scanBox(in, R.id.GoodInWHInput, R.id.GoodInTable, "SAL-B-0003").setText("40");
        in.get().findViewById(R.id.btnGoodInSave).performClick();
        waitUntil("the save's toast", () -> "OK".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(today, field("salesMoves", "Code", "SAL-B-0003", "Date"));
        in.destroy();

        // Clears the in screen's OK toast, so the out screen's wait needs its own.
        ShadowToast.reset();
        ActivityController<GoodStockOutActivity> out = Robolectric.buildActivity(GoodStockOutActivity.class).setup();
        pickDate(out.get(), R.id.GoodStockOutDateInput);
        out.get().findViewById(R.id.btnGoodOutClear).performClick();
        scanBox(out, R.id.GoodOutWHInput, R.id.GoodOutTable, "SAL-B-0002");
        out.get().findViewById(R.id.btnGoodOutSave).performClick();
        waitUntil("the save's toast", () -> "OK".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(today, field("salesMoves", "Code", "SAL-B-0002", "Date"));
        out.destroy();
    }

    @Test
    public void aSaveTheServerFailsIsToldAndCanBeSentAgain() {
        // Set before both screens open, because the in and out saves both use the
        // GoodStockInOutSave path.
        server.on("GoodStockInOutSave", r -> { throw new IllegalStateException("down"); });
        ActivityController<GoodStockInActivity> in = Robolectric.buildActivity(GoodStockInActivity.class).setup();
        scanBox(in, R.id.GoodInWHInput, R.id.GoodInTable, "SAL-B-0003").setText("40");
        saveFailsTwice(in.get(), R.id.btnGoodInSave);
        in.destroy();

        ActivityController<GoodStockOutActivity> out = Robolectric.buildActivity(GoodStockOutActivity.class).setup();
        scanBox(out, R.id.GoodOutWHInput, R.id.GoodOutTable, "SAL-B-0002");
        saveFailsTwice(out.get(), R.id.btnGoodOutSave);
        out.destroy();
    }
}
