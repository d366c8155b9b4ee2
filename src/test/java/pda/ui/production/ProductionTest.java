/*
 * Drives the production screens (check-in, material registration, check-out, CAP check-out, press
 * check-out, NG entry and machine start) through Robolectric and checks the store's rows and the
 * toasts and dialogs shown. Each screen is opened through open(), which records its controller in
 * opened so that closeScreens tears them all down in reverse order after each test. Helpers bring
 * a screen to a ready state (process and device picked, lot scanned, record shown) before the test
 * acts. openNg and enterNg reproduce how a check-out screen launches the NG screen for a result:
 * pause the caller, run the NG screen, hand its result back, resume the caller. Lookups and saves
 * are answered off the main thread, so tests poll for rows, toasts or the progress dialog.
 */
package pda.ui.production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pdastub.Store.str;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belvoto.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import pda.StandInTest;
import pda.ui.material.RegMatCheckIn;
import pda.util.common.BaseAppcompatActivity;
import pda.util.common.MantaData;

/** Production: check-in with materials, check-out with NG entry, CAP and press check-out, machine start. */
@RunWith(RobolectricTestRunner.class)
public class ProductionTest extends StandInTest {
    /**
     * Every controller open() set up, in opening order; enterNg removes an NG screen it already
     * destroyed so closeScreens does not tear it down twice.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Test
    public void checkInSavesTheLotAtTheProcessAndDeviceAndDeleteDropsIt() {
        ActivityController<CheckInActivity> screen = checkIn("PRD-LOT-0001");
        Activity a = screen.get();
        TableLayout table = a.findViewById(R.id.DomInTable);
        // Cells 2 to 5 of the first listed row show the lot's record; row 0 is the header.
        assertEquals("Nap chai in logo FG-3001 100 9004", cells((TableRow) table.getChildAt(1), 2, 6));

        expectToast("OK", () -> a.findViewById(R.id.btnDomSave).performClick());
        // The saved work row 9004 is checked in at device D01, the device picked as "May ep 01".
        assertEquals("IN D01", work("9004", "Status", "DeviceNo"));
        expectToast("OK", () -> a.findViewById(R.id.btnDomDel).performClick());
        // Delete empties the table down to its header and removes the work row from the store.
        assertEquals(1, table.getChildCount());
        assertNull(store.find("prodWork", "Seq", "9004"));
    }

    @Test
    public void materialsOfACheckInAreRegisteredReplacedAndDeleted() {
        Activity checkIn = checkIn("PRD-LOT-0001").get();
        checkIn.findViewById(R.id.btnRegMat).performClick();
        // The registration screen is started with the lot's work sequence, 9004, as MSeq.
        Intent intent = shadowOf(checkIn).getNextStartedActivity();
        assertEquals("9004", intent.getStringExtra("MSeq"));
        Activity a = open(Robolectric.buildActivity(RegMatCheckIn.class, intent)).get();
        TableLayout table = a.findViewById(R.id.MatRegTable);
        EditText lot = a.findViewById(R.id.DomLotNoInput);

        scan(lot, "PRD-MAT-0001");
        waitUntil("the material's row", () -> table.getChildCount() == 2);
        ((EditText) table.getChildAt(1).findViewById(R.id.Qty)).setText("20");
        expectToast("OK", () -> a.findViewById(R.id.btnSave).performClick());
        // One registration of the scanned material lot with the edited quantity 20.
        assertEquals("[PRD-MAT-0001 1001 20]", mats("9004"));

        scan(lot, "PRD-MAT-0002");
        // A second lot scanned while one is registered asks whether to replace it; confirming
        // keeps both rows listed until one is deleted.
        waitUntil("the replace question", () -> dialogMessage().equals(a.getString(R.string.ReplaceMat)));
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        scan(lot, "MAT-L001");
        // Header plus three rows: PRD-MAT-0001, PRD-MAT-0002 and MAT-L001.
        waitUntil("the other item's row", () -> table.getChildCount() == 4);
        // Clicking a row selects it for Delete; deleting row 1 shifts PRD-MAT-0002 up to row 1.
        table.getChildAt(1).performClick();
        a.findViewById(R.id.btnDelete).performClick();
        assertEquals("PRD-MAT-0002", cells((TableRow) table.getChildAt(1), 1, 2));
        // Row 2 is now MAT-L001; deleting it leaves the header and one row.
        table.getChildAt(2).performClick();
        a.findViewById(R.id.btnDelete).performClick();
        assertEquals(2, table.getChildCount());
        expectToast("OK", () -> a.findViewById(R.id.btnSave).performClick());
        // The earlier registration is replaced: only PRD-MAT-0002 remains, at quantity 40.
        assertEquals("[PRD-MAT-0002 1001 40]", mats("9004"));
    }

    /** No process: the code's message and no lookup; Clear then Save sends nothing (Clear emptied CheckOut's list). */
    @Test
    public void checkInNeedsAProcessAndClearDropsTheListedRows() {
        MantaData.chosenProcess = null;
        ActivityController<CheckInActivity> screen = open(Robolectric.buildActivity(CheckInActivity.class));
        Activity a = screen.get();
        EditText lot = a.findViewById(R.id.DomLotNoInput);
        // With no process the scan is refused with this toast, and no work row for the lot exists
        // afterwards.
        expectToast("Vui lòng nhập công đoạn", () -> scan(lot, "PRD-LOT-0001"));
        assertTrue(store.where("prodWork", "LabelID", "PRD-LOT-0001").isEmpty());

        a.findViewById(R.id.ProdCongdoan).performClick();
        pick(screen, "Ep nhua");
        scan(lot, "PRD-LOT-0001");
        waitUntil("the lot's row", () -> ((TableLayout) a.findViewById(R.id.DomInTable)).getChildCount() == 2);
        a.findViewById(R.id.btnDomClear).performClick();
        a.findViewById(R.id.btnDomSave).performClick();
        // Allows any request the Save might have sent to be answered before checking the lot's
        // work row is still at status Q.
        settle();
        assertEquals("Q", work("9004", "Status"));
    }

    @Test
    public void checkOutSavesOkAndNgOfTheLot() {
        ActivityController<CheckOutActivity> screen = checkOut("PRD-LOT-0002");
        Activity a = screen.get();
        // The lot's record: sequence 9002, item name and OK quantity 100.
        assertEquals("9002 Nap chai in logo 100", text(a, R.id.COSeq) + " " + text(a, R.id.COItemNm) + " " + text(a, R.id.COOKQty));
        enterNg(screen, "I01", "3");
        assertEquals("3", text(a, R.id.CONGQty));
        ((EditText) a.findViewById(R.id.COOKQty)).setText("97");
        ((EditText) a.findViewById(R.id.COManCount)).setText("2");
        pickStartTime(a, R.id.COStartTime);

        // Save first asks for confirmation; the OK toast comes only after it is confirmed.
        a.findViewById(R.id.btnCOSave).performClick();
        expectToast("OK", () -> confirm(ShadowAlertDialog.getLatestAlertDialog()));
        // Cavity 4 comes from the mold field scanned as "4" in checkOut; OK 97 plus NG 3 makes up
        // the lot's 100.
        assertEquals("OUT 97 3 D01 4 2 2025-03-02 07:15", work("9002", "Status", "OKQty", "NGQty", "CheckOutDevice", "Cavity", "PerWork", "StartTime"));
        assertEquals("3", str(store.find("prodNG", "InspNo", "I01"), "NGQty"));
        // Scanning the same lot again is refused because it is now checked out at this process.
        expectToast("Lot PRD-LOT-0002 da check-out o cong doan P10", () -> scan(a.findViewById(R.id.COLotNo), "PRD-LOT-0002"));
    }

    /** NG over the lot's quantity: the check's message; no start time: requiredFields; a lot not checked in: the server's message. */
    @Test
    public void checkOutRefusals() {
        ActivityController<CheckOutActivity> screen = checkOut("PRD-LOT-0002");
        Activity a = screen.get();
        // NG 101 exceeds the lot's 100, so the NG screen stays open and shows the check's message
        // in its dialog.
        ActivityController<RegErrorProd> ng = enterNg(screen, "I02", "101");
        assertFalse(ng.get().isFinishing());
        assertEquals("Tong NG 101 vuot qua so luong 100", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString());

        // No start time was picked, so Save shows requiredFields and the work row stays IN.
        a.findViewById(R.id.btnCOSave).performClick();
        assertEquals(a.getString(R.string.requiredFields), dialogMessage());
        assertEquals("IN", work("9002", "Status"));
        expectToast("Lot PRD-LOT-0001 chua check-in o cong doan P10", () -> scan(a.findViewById(R.id.COLotNo), "PRD-LOT-0001"));
    }

    /** A refused scan after a good one leaves nothing of the good lot: Save asks for the fields instead of sending its record with the new lot. */
    @Test
    public void checkOutDropsTheLastLotWhenAScanIsRefused() {
        ActivityController<CheckOutActivity> screen = checkOut("PRD-LOT-0002");
        Activity a = screen.get();
        enterNg(screen, "I01", "3");
        pickStartTime(a, R.id.COStartTime);
        expectToast("Lot PRD-LOT-0001 chua check-in o cong doan P10", () -> scan(a.findViewById(R.id.COLotNo), "PRD-LOT-0001"));
        // Sequence and OK quantity are empty and NG is 0, so the joined text is "" + " " + "" + "
        // " + "0" = "  0".
        assertEquals("  0", text(a, R.id.COSeq) + " " + text(a, R.id.COOKQty) + " " + text(a, R.id.CONGQty));
        a.findViewById(R.id.btnCOSave).performClick();
        assertEquals(a.getString(R.string.requiredFields), dialogMessage());
    }

    /** A save the server fails on shows the connection message and may be sent again (not "saved twice"). */
    @Test
    public void checkInSaveTheServerFailsOnCanBeSentAgain() {
        Activity a = checkIn("PRD-LOT-0001").get();
        server.on("CheckInSave", r -> { throw new IllegalStateException("down"); });
        // The second Save must get the same connection message, not a refusal as already saved;
        // expectToast resets toasts between the two.
        expectToast(a.getString(R.string.cannotConnectServer), () -> a.findViewById(R.id.btnDomSave).performClick());
        expectToast(a.getString(R.string.cannotConnectServer), () -> a.findViewById(R.id.btnDomSave).performClick());
    }

    @Test
    public void capCheckOutSendsThePickedStartTime() {
        ActivityController<CheckOutCAPActivity> screen = open(Robolectric.buildActivity(CheckOutCAPActivity.class));
        Activity a = screen.get();
        a.findViewById(R.id.COProcess).performClick();
        pick(screen, "In nap");
        scan(a.findViewById(R.id.COLotNo), "PRD-LOT-0003");
        // Entering the line triggers the lookup of the lot scanned before it.
        scan(a.findViewById(R.id.COLine), "D03");
        waitUntil("the lot's record", () -> text(a, R.id.COSeq).equals("9003"));
        assertEquals("80", text(a, R.id.COOKQty));
        // The mold scanned here is stored as Cavity, as the check below shows.
        scan(a.findViewById(R.id.COMold), "PRD-M01");
        pickStartTime(a, R.id.COStartTime);
        enterNg(screen, "I11", "2");
        assertEquals("2", text(a, R.id.CONGQty));
        ((EditText) a.findViewById(R.id.COOKQty)).setText("78");

        expectToast("OK", () -> a.findViewById(R.id.btnCOSave).performClick());
        assertEquals("OUT 78 2 D03 PRD-M01 2025-03-02 07:15", work("9003", "Status", "OKQty", "NGQty", "CheckOutDevice", "Cavity", "StartTime"));
    }

    /** A refused lookup drops the earlier lot's record; a lookup the server fails on shows the message and ends the progress. */
    @Test
    public void capLookupRefusedOrFailing() {
        Activity a = cap().get();
        capScan(a, "PRD-LOT-0003", "D03");
        waitUntil("the lot's record", () -> text(a, R.id.COSeq).equals("9003"));
        // No process is chosen in cap(), so the refusal ends with an empty process name after the
        // last space.
        expectToast("Lot PRD-LOT-0001 chua check-in o cong doan ", () -> capScan(a, "PRD-LOT-0001", "D03"));
        // Both the sequence and the OK quantity are cleared, leaving only the joining space.
        assertEquals(" ", text(a, R.id.COSeq) + " " + text(a, R.id.COOKQty));

        server.on("CheckOutCAPQry", r -> { throw new IllegalStateException("down"); });
        expectToast(a.getString(R.string.cannotConnectServer), () -> capScan(a, "PRD-LOT-0003", "D03"));
        // progressDialog is a static field on BaseAppcompatActivity; it must be hidden once the
        // failed lookup is told.
        assertFalse(BaseAppcompatActivity.progressDialog.isShowing());
    }

    /** Clear drops the NG entered for the lot: the lot scanned again saves without it. */
    @Test
    public void capClearDropsTheEnteredNg() {
        ActivityController<CheckOutCAPActivity> screen = cap();
        Activity a = screen.get();
        capScan(a, "PRD-LOT-0003", "D03");
        waitUntil("the lot's record", () -> text(a, R.id.COSeq).equals("9003"));
        enterNg(screen, "I11", "2");
        assertEquals("2", text(a, R.id.CONGQty));
        a.findViewById(R.id.btnCOClear).performClick();

        capScan(a, "PRD-LOT-0003", "D03");
        waitUntil("the lot's record", () -> text(a, R.id.COSeq).equals("9003"));
        expectToast("OK", () -> a.findViewById(R.id.btnCOSave).performClick());
        // OK stays at the lot's 80 and NG is 0, and no NG rows exist for work 9003.
        assertEquals("OUT 80 0", work("9003", "Status", "OKQty", "NGQty"));
        assertTrue(store.where("prodNG", "MSeq", "9003").isEmpty());
    }

    /** The NG screen's search with an empty field lists this lot's items only, not those entered for another lot. */
    @Test
    public void ngSearchListsOnlyTheLotsItems() {
        ActivityController<CheckOutCAPActivity> screen = cap();
        Activity a = screen.get();
        capScan(a, "PRD-LOT-0002", "D01");
        waitUntil("the first lot's record", () -> text(a, R.id.COSeq).equals("9002"));
        // NG I01 is entered for lot 9002 before the screen moves on to lot 9003.
        enterNg(screen, "I01", "1");
        capScan(a, "PRD-LOT-0003", "D03");
        waitUntil("the second lot's record", () -> text(a, R.id.COSeq).equals("9003"));

        RegErrorProd ng = openNg(screen).get();
        TableLayout table = ng.findViewById(R.id.ErrorTable);
        // Header plus the two inspection items of the current lot.
        waitUntil("the inspection items", () -> table.getChildCount() == 3);
        ng.findViewById(R.id.btnDomSearch).performClick();
        List<String> codes = new ArrayList<>();
        // Starts at 1 to skip the header row.
        for (int i = 1; i < table.getChildCount(); i++) {
            codes.add(text(table.getChildAt(i), R.id.ErrorCd));
        }
        // Only lot 9003's items I11 and I12 are listed, not I01 entered for lot 9002.
        assertEquals("[I11, I12]", codes.toString());
    }

    /** A load of the inspection items that the server fails on: the connection message, and the progress ends. */
    @Test
    public void ngLoadFailureShowsTheMessageAndEndsTheProgress() {
        ActivityController<CheckOutActivity> screen = checkOut("PRD-LOT-0002");
        // The handler is replaced before openNg, so the NG screen's first load of the items fails.
        server.on("ErrorQry", r -> { throw new IllegalStateException("down"); });
        expectToast(screen.get().getString(R.string.cannotConnectServer), () -> openNg(screen));
        assertFalse(BaseAppcompatActivity.progressDialog.isShowing());
    }

    /** Back on the NG screen does not hold the screen while the server checks the total; its answer is shown when it comes. */
    @Test
    public void ngBackDoesNotWaitForTheServer() {
        ActivityController<CheckOutActivity> screen = checkOut("PRD-LOT-0002");
        RegErrorProd ng = openNg(screen).get();
        // The items are loaded with the normal handler before it is replaced, so only the check
        // made on Back hits the blocking handler.
        waitUntil("the inspection items", () -> ((TableLayout) ng.findViewById(R.id.ErrorTable)).getChildCount() == 3);
        CountDownLatch answer = new CountDownLatch(1);
        // Blocks the answer for up to 5 seconds until released, then fails it.
        server.on("ErrorQry", r -> {
            try {
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            throw new IllegalStateException("down");
        });
        ShadowToast.reset();
        ng.findViewById(R.id.btnDomBack).performClick();
        // No toast yet means Back returned while the server was still held.
        assertNull(ShadowToast.getTextOfLatestToast());
        answer.countDown();
        // Once released, the failure reaches the screen as this error toast, and the NG screen
        // stays open because the check did not pass.
        waitUntil("the check's error", () -> "Error: Error processing API request: Server returned code: 500".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ng.isFinishing());
    }

    @Test
    public void pressCheckOutSavesEachMoldsShotQuantity() {
        // The device list is static; clearing it makes the wait below see this screen's own load.
        MantaData.lstDevice.clear();
        Activity a = open(Robolectric.buildActivity(CheckOutPressActivity.class)).get();
        waitUntil("the devices", () -> !MantaData.lstDevice.isEmpty());
        scan(a.findViewById(R.id.cboDevice), "May ep 01");
        TableLayout table = a.findViewById(R.id.tblTable);
        // Header plus the two molds of the press.
        waitUntil("the press's molds", () -> table.getChildCount() == 3);
        ((EditText) a.findViewById(R.id.txtShotInput)).setText("100");
        ((EditText) a.findViewById(R.id.txtNAShotInput)).setText("10");
        // Cells 0 to 2 of the first mold's row: mold, input quantity 360 and NG 0.
        assertEquals("PRD-M01 360 0", cells((TableRow) table.getChildAt(1), 0, 3));
        ((EditText) ((TableRow) table.getChildAt(2)).getChildAt(2)).setText("5");

        expectToast("OK", () -> a.findViewById(R.id.btnSave).performClick());
        List<String> saved = new ArrayList<>();
        // The two molds' rows are saved separately, so the store is polled under its lock until
        // both exist.
        waitUntil("both molds' output", () -> {
            synchronized (store) {
                saved.clear();
                for (Map<String, Object> r : store.table("prodPress")) {
                    saved.add(str(r, "MoldNo") + " " + str(r, "InputQty") + " " + str(r, "NGQty") + " " + str(r, "Shot") + " " + str(r, "NaShot"));
                }
            }
            return saved.size() == 2;
        });
        // Sorted because the order the rows arrive in is not fixed; both carry the shots 100 and
        // NA shots 10 typed once for the screen.
        saved.sort(null);
        assertEquals("[PRD-M01 360 0 100 10, PRD-M02 180 5 100 10]", saved.toString());
    }

    /** Clear pressed before the save replies come back: the screen stays up and empty, and both molds are saved. */
    @Test
    public void pressClearWhileSaving() {
        Activity a = press().get();
        TableLayout table = a.findViewById(R.id.tblTable);
        // Clear is tapped straight after Save, before the save replies arrive.
        a.findViewById(R.id.btnSave).performClick();
        a.findViewById(R.id.btnClear).performClick();
        waitUntil("both molds' output", () -> {
            synchronized (store) {
                return store.table("prodPress").size() == 2;
            }
        });
        // Lets the replies arrive before checking the table holds only its header.
        settle();
        assertEquals(1, table.getChildCount());
    }

    /** A row the server refuses: its message and no "OK"; a save the server fails on: the connection message. */
    @Test
    public void pressSaveShowsTheServersAnswer() {
        Activity a = press().get();
        TableLayout table = a.findViewById(R.id.tblTable);
        ((EditText) ((TableRow) table.getChildAt(2)).getChildAt(2)).setText("500");
        expectToast("So luong NG khong hop le", () -> a.findViewById(R.id.btnSave).performClick());
        // After a pause the latest toast is still the refusal, so no OK toast followed it.
        settle();
        assertEquals("So luong NG khong hop le", ShadowToast.getTextOfLatestToast());

        server.on("CheckOutPress", r -> { throw new IllegalStateException("down"); });
        expectToast(a.getString(R.string.cannotConnectServer), () -> a.findViewById(R.id.btnSave).performClick());
    }

    @Test
    public void machineStartMountsTheMoldOnTheLine() {
        Activity a = open(Robolectric.buildActivity(MachineQRCodeActivity.class)).get();
        scan(a.findViewById(R.id.COLine), "D02");
        scan(a.findViewById(R.id.COMold), "PRD-M03");
        // Save without a start time is refused with this toast.
        expectToast("Chua nhap thoi gian bat dau", () -> a.findViewById(R.id.btnCOSave).performClick());
        pickStartTime(a, R.id.COStartTime);
        expectToast("OK", () -> a.findViewById(R.id.btnCOSave).performClick());
        Map<String, Object> mold = store.find("prodMolds", "MoldNo", "PRD-M03");
        // The start time is stored with seconds, 07:15:00.
        assertEquals("D02 2025-03-02 07:15:00", str(mold, "DeviceNo") + " " + str(mold, "StartTime"));
    }

    @After
    public void closeScreens() {
        // Reverse order destroys screens launched from others, such as the NG screen, before the
        // screens that launched them.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    private <T extends Activity> ActivityController<T> open(ActivityController<T> screen) {
        // Recorded before setup so the screen is in opened as soon as it exists.
        opened.add(screen);
        return screen.setup();
    }

    /** Check-in at process "Ep nhua" on device "May ep 01", the lot scanned and listed. */
    private ActivityController<CheckInActivity> checkIn(String lot) {
        ActivityController<CheckInActivity> screen = open(Robolectric.buildActivity(CheckInActivity.class));
        Activity a = screen.get();
        a.findViewById(R.id.ProdCongdoan).performClick();
        pick(screen, "Ep nhua");
        a.findViewById(R.id.ProdDevice).performClick();
        pick(screen, "May ep 01");
        TableLayout table = a.findViewById(R.id.DomInTable);
        scan(a.findViewById(R.id.DomLotNoInput), lot);
        // Header plus the scanned lot's row.
        waitUntil("the lot's row", () -> table.getChildCount() == 2);
        return screen;
    }

    /** Check-out at process "Ep nhua", device D01, cavity 4, the lot scanned and its record shown. */
    private ActivityController<CheckOutActivity> checkOut(String lot) {
        ActivityController<CheckOutActivity> screen = open(Robolectric.buildActivity(CheckOutActivity.class));
        Activity a = screen.get();
        a.findViewById(R.id.COProcess).performClick();
        pick(screen, "Ep nhua");
        scan(a.findViewById(R.id.COLine), "D01");
        // The mold field takes "4" here; it is saved as the cavity.
        scan(a.findViewById(R.id.COMold), "4");
        scan(a.findViewById(R.id.COLotNo), lot);
        // The record is shown once its sequence field is filled.
        waitUntil("the lot's record", () -> !text(a, R.id.COSeq).isEmpty());
        return screen;
    }

    /** CAP check-out with no process chosen (a lot's open record at any process), opened. */
    private ActivityController<CheckOutCAPActivity> cap() {
        // Null so the lookup finds the lot's open record at any process.
        MantaData.chosenProcess = null;
        return open(Robolectric.buildActivity(CheckOutCAPActivity.class));
    }

    /** CAP: the lot and then the line scanned (the line's Enter looks the lot up). */
    private static void capScan(Activity a, String lot, String line) {
        scan(a.findViewById(R.id.COLotNo), lot);
        scan(a.findViewById(R.id.COLine), line);
    }

    /** Press check-out on "May ep 01", its molds listed, shots 100 and NA shots 10. */
    private ActivityController<CheckOutPressActivity> press() {
        // The static device list is cleared so the wait below sees this screen's own load.
        MantaData.lstDevice.clear();
        ActivityController<CheckOutPressActivity> screen = open(Robolectric.buildActivity(CheckOutPressActivity.class));
        Activity a = screen.get();
        waitUntil("the devices", () -> !MantaData.lstDevice.isEmpty());
        scan(a.findViewById(R.id.cboDevice), "May ep 01");
        waitUntil("the press's molds", () -> ((TableLayout) a.findViewById(R.id.tblTable)).getChildCount() == 3);
        ((EditText) a.findViewById(R.id.txtShotInput)).setText("100");
        ((EditText) a.findViewById(R.id.txtNAShotInput)).setText("10");
        return screen;
    }

    /** The NG screen as the check-out screen opens it (its result launcher), opened. */
    private ActivityController<RegErrorProd> openNg(ActivityController<? extends Activity> screen) {
        screen.get().findViewById(R.id.btnCORegError).performClick();
        // Takes the launch the button made, so its intent builds the NG screen exactly as the
        // caller sent it.
        Intent intent = shadowOf(screen.get()).getNextStartedActivityForResult().intent;
        // The caller is paused and is not resumed here; the test then works on the NG screen.
        screen.pause();
        return open(Robolectric.buildActivity(RegErrorProd.class, intent));
    }

    /**
     * NG entry as the screen opens it (its result launcher): types the NG quantity of the inspection item and goes Back;
     * when the total check (answered in the background) lets it close, hands its result back to the screen.
     */
    private ActivityController<RegErrorProd> enterNg(ActivityController<? extends Activity> screen, String inspNo, String qty) {
        screen.get().findViewById(R.id.btnCORegError).performClick();
        // The request is kept so the result can be delivered to the caller with the same intent.
        ShadowActivity.IntentForResult request = shadowOf(screen.get()).getNextStartedActivityForResult();
        ActivityController<RegErrorProd> ng = Robolectric.buildActivity(RegErrorProd.class, request.intent);
        screen.pause();
        open(ng);
        TableLayout table = ng.get().findViewById(R.id.ErrorTable);
        // At least one item row beyond the header must be loaded before a quantity can be typed.
        waitUntil("the inspection items", () -> table.getChildCount() > 1);
        for (int i = 1; i < table.getChildCount(); i++) {
            // Only rows whose code matches inspNo get the quantity; if none matches, nothing is
            // typed.
            if (text(table.getChildAt(i), R.id.ErrorCd).equals(inspNo)) {
                ((EditText) table.getChildAt(i).findViewById(R.id.QtyError)).setText(qty);
            }
        }
        ng.get().findViewById(R.id.btnDomBack).performClick();
        // The progress dialog hides once the server has answered the NG total check.
        waitUntil("the check of the NG total", () -> !BaseAppcompatActivity.progressDialog.isShowing());
        // The NG screen finishes only when the check passes; only then is its result code and
        // intent handed to the caller and the screen destroyed here.
        if (ng.get().isFinishing()) {
            shadowOf(screen.get()).receiveResult(request.intent, shadowOf(ng.get()).getResultCode(), shadowOf(ng.get()).getResultIntent());
            opened.remove(ng);
            ng.pause().stop().destroy();
        }
        // The caller is resumed whether or not the NG screen closed; the returned controller lets
        // a test inspect a refused NG screen.
        screen.resume();
        return ng;
    }

    /** Start time 2025-03-02 07:15 through the date and then the time picker. */
    private static void pickStartTime(Activity a, int field) {
        a.findViewById(field).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month is zero-based, so 2 is March: the date becomes 2025-03-02, as the saved start
        // times show.
        date.updateDate(2025, 2, 2);
        confirm(date);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(7, 15);
        confirm(time);
    }

    /** Taps the dialog's positive button (its click reaches the listener through the main looper). */
    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's queued work so the button's listener has run before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void expectToast(String text, Runnable action) {
        // Resetting keeps an earlier toast with the same text from passing the wait.
        ShadowToast.reset();
        action.run();
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Lets a request the screen might have sent reach the stand-in and its answer come back. */
    private static void settle() {
        // Waits at least 500 ms by polling a deadline.
        long end = System.currentTimeMillis() + 500;
        waitUntil("a moment", () -> System.currentTimeMillis() > end);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // An empty string when no dialog has been shown, so comparisons in waits do not fail on
        // null.
        return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
    }

    /**
     * The same lookup for a view such as a table row rather than an activity.
     */
    private static String text(android.view.View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The texts of the row's cells from..to-1, space-separated. */
    private static String cells(TableRow row, int from, int to) {
        StringBuilder out = new StringBuilder();
        for (int i = from; i < to; i++) {
            // A space goes only between cells: cells(row, 0, 3) gives "PRD-MAT" style text such as
            // "PRD-M01 360 0".
            out.append(i > from ? " " : "").append(((TextView) row.getChildAt(i)).getText());
        }
        return out.toString();
    }

    private String work(String seq, String... fields) {
        // Joins the named fields of work row seq with spaces: work("9002", "Status") gives "IN"
        // before the check-out.
        Map<String, Object> row = store.find("prodWork", "Seq", seq);
        StringBuilder out = new StringBuilder();
        for (String field : fields) {
            out.append(out.length() > 0 ? " " : "").append(str(row, field));
        }
        return out.toString();
    }

    private String mats(String mSeq) {
        List<String> out = new ArrayList<>();
        // The list prints as "[lot item qty, ...]", one entry per registration of that work
        // sequence.
        for (Map<String, Object> r : store.where("prodMatReg", "MSeq", mSeq)) {
            out.add(str(r, "LotID") + " " + str(r, "ItemSeq") + " " + str(r, "Qty"));
        }
        return out.toString();
    }
}
