/*
 * Tests the material screens: issuing labels to a production line and work order, a monthly stock
 * count, returns from production, material used on a machine, blocking an NG lot with its product
 * lots, and the work-order picker. signedIn fills the shared MantaData fields these screens read,
 * including a defect-type list built from the store's codes with MajorCd 135. open builds each
 * screen and records it so closeScreens destroys it after the test. click runs the main looper
 * after each press so posted work has run, and waitUntil covers answers that come later.
 * saveFailsThenCanBePressedAgain first makes a save path fail, then makes it return a reply the
 * app cannot read, and checks that the error is shown and Save stays usable.
 */
package pda.ui.material;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belvoto.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pda.StandInTest;
import pda.util.codehelp.WorkOderScreenActivity;
import pda.util.common.MantaData;
import pda.util.model.Combo;
import pda.util.model.Dept;
import pda.util.model.Machine;
import pda.util.model.Warehouse;
import pdastub.Store;

/** Material screens: issue to production, stock count, return, use on a machine, blocking an NG lot, work-order picker. */
@RunWith(RobolectricTestRunner.class)
public class MaterialTest extends StandInTest {
    /**
     * Every controller open builds, destroyed in opening order by closeScreens.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** What sign-in and the home screen set up before any of these screens opens. */
    @Before
    public void signedIn() {
        MantaData.UserID = "admin";
        MantaData.UserSeq = "1001";
        MantaData.chosenWH = new Warehouse();
        MantaData.chosenDept = new Dept();
        MantaData.chosenMachine = new Machine();
        MantaData.lstDefectType = new ArrayList<>();
        // Rebuilt each test from the codes table, so the defect spinner on the blocking screen
        // lists these codes. setSelection(1) later picks the second of them, which the block test
        // expects to be E02.
        for (Map<String, Object> code : store.where("codes", "MajorCd", "135")) {
            Combo combo = new Combo();
            combo.comboxCd = code.get("comboxCd").toString();
            combo.comboxNm = code.get("comboxNm").toString();
            MantaData.lstDefectType.add(combo);
        }
    }

    @After
    public void closeScreens() {
        screens.forEach(ActivityController::destroy);
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type) {
        ActivityController<T> screen = Robolectric.buildActivity(type).setup();
        screens.add(screen);
        return screen;
    }

    /**
     * Idling the main looper runs what the press posted, such as a picker or a dialog, before the
     * test reads it.
     */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Only the latest toast counts, so an earlier toast with other text does not end the wait.
     */
    private static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The count includes the header row, so 2 means one scanned row.
     */
    private static void waitForRows(TableLayout table, int rows) {
        waitUntil(rows + " rows", () -> table.getChildCount() == rows);
    }

    @Test
    public void issueToProductionTakesTheLabelsOutOfTheWarehouseForTheLineAndWorkOrder() {
        ActivityController<ProdStkOutActivity> screen = open(ProdStkOutActivity.class);
        ProdStkOutActivity s = screen.get();
        click(s, R.id.ProdWHInput);
        pick(screen, "15");
        click(s, R.id.ProdLineInput);
        pick(screen, "L01");
        // The work order is entered the same way as a scan.
        scan((EditText) s.findViewById(R.id.ProdWorkOderInput), "WO240101-01");
        scan((EditText) s.findViewById(R.id.ProdCodeInput), "MAT-L001");
        TableLayout table = s.findViewById(R.id.ProdInTable);
        waitForRows(table, 2);
        // MAT-L002 gets 5 typed as its quantity, and the 15 expected to remain on the label is its
        // quantity less those 5. MAT-L001 keeps the proposed quantity and leaves the warehouse
        // whole, as Status OUT shows.
        scan((EditText) s.findViewById(R.id.ProdCodeInput), "MAT-L002");
        waitForRows(table, 3);
        ((EditText) table.getChildAt(2).findViewById(R.id.qty)).setText("5");

        click(s, R.id.btnProdSave);

        waitForToast(s.getString(R.string.Saved));
        assertEquals("30", store.stock("15", "MAT-3001").toPlainString());
        assertEquals("20", store.stock("15", "MAT-3002").toPlainString());
        assertEquals("OUT", field("labels", "Barcode", "MAT-L001", "Status"));
        assertEquals("15", field("labels", "Barcode", "MAT-L002", "Qty"));
        // matIssues records the work order and the line for each issued label.
        assertEquals("WO240101-01", field("matIssues", "Barcode", "MAT-L002", "WorkOrder"));
        assertEquals("L01", field("matIssues", "Barcode", "MAT-L002", "DeptCd"));
    }

    @Test
    public void issueToProductionRefusesMissingFieldsAndLabelsNotInTheWarehouseOrScannedTwice() {
        ActivityController<ProdStkOutActivity> screen = open(ProdStkOutActivity.class);
        ProdStkOutActivity s = screen.get();
        click(s, R.id.ProdWHInput);
        pick(screen, "15");
        EditText code = s.findViewById(R.id.ProdCodeInput);
        scan(code, "MAT-L003");
        // The second scan of MAT-L003 is the duplicate, and MAT-L010 is refused as not in stock,
        // so only one row is listed.
        scan(code, "MAT-L003");
        waitForToast(s.getString(R.string.DuplicateItem));
        scan(code, "MAT-L010");
        waitForToast("Label MAT-L010 is not in stock");

        // No line or work order was picked, so Save is refused. The toast is read without a wait,
        // and matIssues stays empty.
        click(s, R.id.btnProdSave);

        assertEquals(s.getString(R.string.requiredFields), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((TableLayout) s.findViewById(R.id.ProdInTable)).getChildCount());
        assertEquals(0, store.table("matIssues").size());
    }

    @Test
    public void stockCountRecordsTheCountedQuantityForTheMonth() {
        ActivityController<InventoryCountActivity> screen = open(InventoryCountActivity.class);
        InventoryCountActivity s = screen.get();
        // With nothing filled in, Save shows the required-fields message in an alert dialog rather
        // than a toast.
        click(s, R.id.btnInventSave);
        assertEquals(s.getString(R.string.requiredFields), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        click(s, R.id.InventDateInput);
        DatePickerDialog month = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // January 2024. The count is stored under StkDate 202401.
        month.updateDate(2024, 0, 1);
        month.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(s, R.id.InventWHInput);
        pick(screen, "15");
        scan((EditText) s.findViewById(R.id.InventCodeInput), "MAT-L003");
        // The scan fills the item number and proposes 30 as the box quantity. The 29 typed below
        // is what gets counted.
        waitUntil("the item", () -> text(s, R.id.InventItemNo).equals("MAT-RES-01"));
        assertEquals("30", text(s, R.id.InventBoxQty));
        ((EditText) s.findViewById(R.id.InventBoxQty)).setText("29");
        click(s, R.id.btnInventSave);
        // Save asks for confirmation in an alert, and its positive button sends the count.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitForToast(s.getString(R.string.Saved));
        assertEquals("Count: 1", text(s, R.id.txtCount));
        TableRow row = (TableRow) ((TableLayout) s.findViewById(R.id.InventInTable)).getChildAt(1);
        assertEquals("MAT-L003", ((TextView) row.findViewById(R.id.barcode)).getText().toString());
        // The single count saved for 202401 holds the label, the item and the typed 29.
        Map<String, Object> count = store.find("inventoryCounts", "StkDate", "202401");
        assertEquals("MAT-L003 MAT-RES-01 29", count.get("Barcode") + " " + count.get("ItemNo") + " " + count.get("Qty"));
    }

    @Test
    public void returnPutsTheQuantitiesBackIntoTheWarehouse() {
        ActivityController<MatReturnActivity> screen = open(MatReturnActivity.class);
        MatReturnActivity s = screen.get();
        click(s, R.id.MatReturnWHInput);
        pick(screen, "15");
        EditText code = s.findViewById(R.id.MatReturnCodeInput);
        // Refused, because MAT-L002 was not issued to production. Only MAT-L010 is listed.
        scan(code, "MAT-L002");
        waitForToast("Label MAT-L002 was not issued to production");
        scan(code, "MAT-L010");
        TableLayout table = s.findViewById(R.id.MatReturnInTable);
        waitForRows(table, 2);
        ((EditText) table.getChildAt(1).findViewById(R.id.qty)).setText("15");

        click(s, R.id.btnMatReturnSave);

        waitForToast(s.getString(R.string.Saved));
        // 15 of MAT-L010 is returned, leaving 25 issued on the label, so 40 had been issued. The
        // warehouse stock of MAT-3001 rises by the same 15, to 95.
        assertEquals("95", store.stock("15", "MAT-3001").toPlainString());
        assertEquals("25", field("labels", "Barcode", "MAT-L010", "IssuedQty"));
        // The return is recorded with the UserSeq from signedIn, 1001, not with the UserID admin.
        assertEquals("1001", field("matReturns", "Barcode", "MAT-L010", "UserID"));
    }

    @Test
    public void returnSavesALabelWhoseCodeHoldsAPlus() {
        // An issued label (Status OUT, IssuedQty 10) whose code holds a plus sign. The save must
        // find the label by that exact code, and returning the whole 10 brings IssuedQty to 0.
        store.table("labels").add(Store.row("Barcode", "MAT+L012", "ItemCd", "MAT-3001", "Qty", "0", "WHCd", "15", "Status", "OUT", "IssuedQty", "10"));
        ActivityController<MatReturnActivity> screen = open(MatReturnActivity.class);
        MatReturnActivity s = screen.get();
        click(s, R.id.MatReturnWHInput);
        pick(screen, "15");
        scan((EditText) s.findViewById(R.id.MatReturnCodeInput), "MAT+L012");
        waitForRows((TableLayout) s.findViewById(R.id.MatReturnInTable), 2);

        click(s, R.id.btnMatReturnSave);

        waitForToast(s.getString(R.string.Saved));
        assertEquals("0", field("labels", "Barcode", "MAT+L012", "IssuedQty"));
    }

    @Test
    public void returnSaveThatTheServerFailsOnCanBeSentAgain() {
        ActivityController<MatReturnActivity> screen = open(MatReturnActivity.class);
        MatReturnActivity s = screen.get();
        click(s, R.id.MatReturnWHInput);
        pick(screen, "15");
        scan((EditText) s.findViewById(R.id.MatReturnCodeInput), "MAT-L010");
        waitForRows((TableLayout) s.findViewById(R.id.MatReturnInTable), 2);

        // MatReturnSave is the path the return's save uses on the server.
        saveFailsThenCanBePressedAgain(s, () -> click(s, R.id.btnMatReturnSave), "MatReturnSave");
    }

    @Test
    public void issueToProductionSaveThatTheServerFailsOnCanBeSentAgain() {
        ActivityController<ProdStkOutActivity> screen = open(ProdStkOutActivity.class);
        ProdStkOutActivity s = screen.get();
        click(s, R.id.ProdWHInput);
        pick(screen, "15");
        click(s, R.id.ProdLineInput);
        pick(screen, "L01");
        scan((EditText) s.findViewById(R.id.ProdWorkOderInput), "WO240101-01");
        scan((EditText) s.findViewById(R.id.ProdCodeInput), "MAT-L001");
        waitForRows((TableLayout) s.findViewById(R.id.ProdInTable), 2);

        saveFailsThenCanBePressedAgain(s, () -> click(s, R.id.btnProdSave), "SaveStockOutMatWH");
    }

    @Test
    public void stockCountSaveThatTheServerFailsOnCanBeSentAgain() {
        ActivityController<InventoryCountActivity> screen = open(InventoryCountActivity.class);
        InventoryCountActivity s = screen.get();
        click(s, R.id.InventDateInput);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(s, R.id.InventWHInput);
        pick(screen, "15");
        scan((EditText) s.findViewById(R.id.InventCodeInput), "MAT-L003");
        waitUntil("the item", () -> text(s, R.id.InventItemNo).equals("MAT-RES-01"));

        saveFailsThenCanBePressedAgain(s, () -> {
            click(s, R.id.btnInventSave);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }, "InventoryCount");
    }

    /** The server fails the save (HTTP 500), then answers what the app can't read: each time the screen says so and saves again on the next press. */
    private void saveFailsThenCanBePressedAgain(Activity s, Runnable save, String path) {
        String failed = s.getString(R.string.cannotConnectServer);
        // First the handler throws, so the request fails.
        server.on(path, r -> {
            throw new IllegalStateException("down");
        });
        save.run();
        waitForToast(failed);
        // Then a reply the app cannot read: a single row whose StatusID is an empty list rather
        // than a value.
        server.on(path, r -> List.of(Store.row("StatusID", List.of())));
        // Each of the two presses after that must show the same connection error, so the error
        // path has to leave Save enabled each time.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            save.run();
            waitForToast(failed);
        }
    }

    @Test
    public void materialUsedOnAMachineIsRegistered() {
        ActivityController<UsingMatRegActivity> screen = open(UsingMatRegActivity.class);
        UsingMatRegActivity s = screen.get();
        EditText code = s.findViewById(R.id.UseMatCodeInput);
        scan(code, "MAT-L011");
        // With no machine picked, the scan is refused at once with the required-fields toast and
        // adds no row.
        assertEquals(s.getString(R.string.requiredFields), ShadowToast.getTextOfLatestToast());
        click(s, R.id.UseMatMachineInput);
        pick(screen, "M01");
        scan(code, "MAT-L011");
        TableLayout table = s.findViewById(R.id.UseMatTable);
        waitForRows(table, 2);
        // The row shows the name of the machine picked above.
        assertEquals("May ep 01", ((TextView) table.getChildAt(1).findViewById(R.id.machineNm)).getText().toString());

        click(s, R.id.btnUseMatSave);

        waitForToast(s.getString(R.string.Saved));
        // The label's whole issued quantity, 10, is used: IssuedQty drops to 0, and matUsage
        // records 10 for machine M01.
        assertEquals("0", field("labels", "Barcode", "MAT-L011", "IssuedQty"));
        assertEquals("M01 10", field("matUsage", "Barcode", "MAT-L011", "MachineCd") + " " + field("matUsage", "Barcode", "MAT-L011", "Qty"));
    }

    @Test
    public void blockingAnNgLotBlocksItAndItsProductLotsOnce() {
        BlockMatLot s = open(BlockMatLot.class).get();
        EditText code = s.findViewById(R.id.BlockMatLotNGCode);
        scan(code, "MAT-L001");
        // The label leads to its lot and item, and the table lists the lot's product lots: three
        // children, including the header row.
        waitUntil("the lot", () -> text(s, R.id.MatLotNoInput).equals("MAT-LOT-01"));
        assertEquals("MAT-RES-01", text(s, R.id.ItemNoInput));
        TableLayout affected = s.findViewById(R.id.tableData);
        assertEquals(3, affected.getChildCount());
        // Child 2 is a product-lot row, and its third cell holds the product lot code.
        assertEquals("MAT-PL-0102", ((TextView) ((TableRow) affected.getChildAt(2)).getChildAt(2)).getText().toString());
        ((Spinner) s.findViewById(R.id.spinnerDefectType)).setSelection(1);
        ((EditText) s.findViewById(R.id.remarkInput)).setText("ba via");

        click(s, R.id.btnBlock);
        waitForToast(s.getString(R.string.Saved));
        // A second Block on the same lot is refused with SaveTwice, read at once.
        click(s, R.id.btnBlock);

        assertEquals(s.getString(R.string.SaveTwice), ShadowToast.getTextOfLatestToast());
        Map<String, Object> lot = store.find("matLots", "MatLotNo", "MAT-LOT-01");
        assertEquals("NG E02 ba via", lot.get("Status") + " " + lot.get("DefectType") + " " + lot.get("Remark"));
        assertEquals("BLOCKED", field("matProdLots", "ProdLot", "MAT-PL-0102", "Status"));
        // MAT-PL-0201 keeps an empty status: only product lots tied to the blocked lot change.
        assertEquals("", field("matProdLots", "ProdLot", "MAT-PL-0201", "Status"));
        // Scanning the lot number itself now reports the lot as already blocked.
        scan(code, "MAT-LOT-01");
        waitForToast("Lot MAT-LOT-01 is already blocked");
    }

    /** Block before a good lookup is refused; after a rejected scan Block still blocks the lot shown. */
    @Test
    public void blockingSendsOnlyTheLotOfTheLastGoodLookup() {
        BlockMatLot s = open(BlockMatLot.class).get();
        // Nothing has been looked up yet, so Block is refused with the required-fields toast.
        click(s, R.id.btnBlock);
        assertEquals(s.getString(R.string.requiredFields), ShadowToast.getTextOfLatestToast());
        EditText code = s.findViewById(R.id.BlockMatLotNGCode);
        scan(code, "MAT-L001");
        waitUntil("the lot", () -> text(s, R.id.MatLotNoInput).equals("MAT-LOT-01"));
        // The failed lookup leaves MAT-LOT-01 shown, and Block still sends that lot.
        scan(code, "MAT-L999");
        waitForToast("No material lot for MAT-L999");

        click(s, R.id.btnBlock);

        waitForToast(s.getString(R.string.Saved));
        assertEquals("NG", field("matLots", "MatLotNo", "MAT-LOT-01", "Status"));
    }

    @Test
    public void blockThatTheServerFailsOnCanBeSentAgain() {
        BlockMatLot s = open(BlockMatLot.class).get();
        scan((EditText) s.findViewById(R.id.BlockMatLotNGCode), "MAT-L001");
        waitUntil("the lot", () -> text(s, R.id.MatLotNoInput).equals("MAT-LOT-01"));

        // BlockMatLotNGQry is the path the block is sent on.
        saveFailsThenCanBePressedAgain(s, () -> click(s, R.id.btnBlock), "BlockMatLotNGQry");
    }

    @Test
    public void workOrderPickerSearchReplacesTheRowsAndTheTapPicksTheShownOrder() {
        WorkOderScreenActivity s = open(WorkOderScreenActivity.class).get();
        TableLayout table = s.findViewById(R.id.tblWorkOder);
        // header is the index just past WorkOderRow, so header + 3 means three orders are listed
        // as soon as the screen opens.
        int header = table.indexOfChild(s.findViewById(R.id.WorkOderRow)) + 1;
        waitForRows(table, header + 3);
        ((EditText) s.findViewById(R.id.DomLotNoInput)).setText("0102");

        click(s, R.id.btnDomSearch);
        // Searching for 0102 leaves a single order row after the header.
        waitForRows(table, header + 1);
        // findRow finds the row that shows WO240102-01. Tapping it sets MantaData.chosenWorkoder
        // to that order.
        View row = findRow(table, "WO240102-01");
        row.performClick();

        assertEquals("WO240102-01", MantaData.chosenWorkoder.LotNo);
    }
}
