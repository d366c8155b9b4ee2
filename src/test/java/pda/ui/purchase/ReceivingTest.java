/*
 * Drives the three material-receiving screens (delivery in, domestic in, import in) and the older
 * delivery screen end to end under Robolectric, against the ApiServer and store set up by
 * StandInTest. Each test reaches its screen through open, which rebuilds the home page and
 * material menu first, then works the screen with choose, scan and button clicks, and checks the
 * result through toasts, table rows, stock levels and label rows in the store. expectToast and
 * waitUntil hold each step until the screen's answer appears, so actions run in the order a worker
 * would do them. The opened list carries every controller of the current test so that closeScreens
 * can tear them down.
 */
package pda.ui.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static pdastub.Store.str;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import pda.StandInTest;
import pda.menu.HomePageActivity;
import pda.menu.MenuMatWHActivity;
import pda.util.common.MantaData;
import pdastub.ApiServer;
import pdastub.Store;

/** Material receiving: delivery, domestic and import stock-in against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReceivingTest extends StandInTest {
    /**
     * Pairs of a field id and the text of the row to pick for it, read two at a time by choose:
     * warehouse, then customer, then PO, an order the domestic screen keeps because it asks for
     * the customer before it opens the PO picker.
     */
    private static final Object[] DOMESTIC_PICKS = {R.id.DomWHInput, "Nguyen lieu chinh", R.id.CustomerInput, "Nha cung cap Dai Phong",
            R.id.DomPOInput, "PO2401-001"};
    /**
     * Same pairing as DOMESTIC_PICKS for the import screen, ending with the B/L instead of a PO.
     */
    private static final Object[] IMPORT_PICKS = {R.id.ImpWHInput, "Nguyen lieu chinh", R.id.CustomerInput, "Nha cung cap Global Resin",
            R.id.ImpBLInput, "BL240115"};
    /**
     * Controllers of the current test in the order they were built; closeScreens walks it
     * backwards and open empties it before building a new stack.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Test
    public void deliveryInReceivesTheShipmentIntoThePickedWarehouse() {
        ActivityController<DeliveryInActivity> screen = open(DeliveryInActivity.class, R.id.btnDeliveryIn);
        Activity a = screen.get();
        choose(screen, R.id.DomWHInput, "Packing");
        TableLayout table = a.findViewById(R.id.DomInTable);
        scan(a.findViewById(R.id.DomPOInput), "PUR-SH-001");
        // Child 0 of the table stays when the table is empty, so three children mean the two lines
        // of the shipment.
        waitUntil("the shipment's lines", () -> table.getChildCount() == 3);
        TextView total = a.findViewById(R.id.DelvTotal);
        // The two lines add up to 70; setting the first to 48 gives 68, so that line held 50 and
        // the other 20.
        assertEquals("70", total.getText().toString());
        ((EditText) table.getChildAt(1).findViewById(R.id.qty)).setText("48");
        assertEquals("68", total.getText().toString());

        // Delivery in asks for confirmation in a dialog, so the save only goes out when its
        // positive button is clicked inside expectToast.
        a.findViewById(R.id.btnDomSave).performClick();
        expectToast(a.getString(R.string.Saved), () -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        // Receiving went into warehouse 14, the one picked as Packing: 48 of item 1001 from the
        // edited line and the untouched 20 of PUR-3101.
        assertEquals("48", store.stock("14", "1001").toPlainString());
        assertEquals("20", store.stock("14", "PUR-3101").toPlainString());
        // The label row now reads status IN, warehouse 14 and the edited quantity, because
        // assertLabel joins those three columns with spaces.
        assertLabel("PUR-D1-01", "IN 14 48");

        // A second save of the same list is stopped on the screen with a dialog, and scanning the
        // received shipment again brings the server's refusal as a toast.
        a.findViewById(R.id.btnDomSave).performClick();
        assertEquals(a.getString(R.string.SaveTwice), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        expectToast("Phieu giao PUR-SH-001 da nhap kho", () -> scan(a.findViewById(R.id.DomPOInput), "PUR-SH-001"));
    }

    @Test
    public void domesticInReceivesTheScannedLabelsOfThePo() {
        ActivityController<DomesticInActivity> screen = open(DomesticInActivity.class, R.id.btnDomesticIn);
        Activity a = screen.get();
        // Tapping the PO field before a customer is chosen only shows a toast; the null next
        // activity proves the PO picker was not started.
        expectToast(a.getString(R.string.CustomerReq), () -> a.findViewById(R.id.DomPOInput).performClick());
        assertNull(shadowOf(a).getNextStartedActivity());
        choose(screen, DOMESTIC_PICKS);
        TableLayout table = a.findViewById(R.id.DomInTable);
        EditText code = a.findViewById(R.id.DomCodeInput);
        scan(code, "PUR-P1-01");
        waitUntil("the label's row", () -> table.getChildCount() == 2);
        // A label already in the table is rejected on the device, while a label of another PO is
        // refused by the server; neither adds a row, as the count of 2 then shows.
        expectToast(a.getString(R.string.DuplicateItem), () -> scan(code, "PUR-P1-01"));
        expectToast("Nhan PUR-P2-01 khong thuoc PO2401-001", () -> scan(code, "PUR-P2-01"));
        assertEquals(2, table.getChildCount());
        ((EditText) table.getChildAt(1).findViewById(R.id.qty)).setText("20");

        expectToast(a.getString(R.string.Saved), () -> a.findViewById(R.id.btnDomSave).performClick());
        // 520 is the 20 typed into the single row on top of the 500 units of item 1001 in
        // warehouse 15.
        assertEquals("520", store.stock("15", "1001").toPlainString());
        assertLabel("PUR-P1-01", "IN 15 20");
    }

    @Test
    public void importInReceivesTheScannedLabelsOfTheBl() {
        ActivityController<ImportInActivity> screen = open(ImportInActivity.class, R.id.btnImportIn);
        Activity a = screen.get();
        choose(screen, IMPORT_PICKS);
        TableLayout table = a.findViewById(R.id.ImpInTable);
        // Each scan waits for its row before the next one, so the labels are listed in scan order
        // and child 2 is PUR-B1-02.
        scan(a.findViewById(R.id.ImpCodeInput), "PUR-B1-01");
        waitUntil("the first label's row", () -> table.getChildCount() == 2);
        scan(a.findViewById(R.id.ImpCodeInput), "PUR-B1-02");
        waitUntil("the second label's row", () -> table.getChildCount() == 3);
        ((EditText) table.getChildAt(2).findViewById(R.id.qty)).setText("12");

        expectToast(a.getString(R.string.Saved), () -> a.findViewById(R.id.btnImpSave).performClick());
        assertEquals("540", store.stock("15", "1001").toPlainString());
        // Only the edited label carries the typed quantity 12; the stock check covers both labels.
        assertLabel("PUR-B1-02", "IN 15 12");
    }

    /** After a save, Save again is refused until Clear; then the next list saves (the guard read a result Clear kept). */
    @Test
    public void clearLetsTheNextListBeSaved() {
        // Runs the same save, refuse, clear cycle on each screen in turn; each open tears down the
        // previous screen before building the next.
        ActivityController<DomesticInActivity> domestic = open(DomesticInActivity.class, R.id.btnDomesticIn);
        saveEachAfterClear(domestic, () -> choose(domestic, DOMESTIC_PICKS), R.id.DomCodeInput, R.id.DomInTable, R.id.btnDomSave,
                R.id.btnDomClear, "PUR-P1-01", "PUR-P1-02");
        ActivityController<ImportInActivity> imports = open(ImportInActivity.class, R.id.btnImportIn);
        saveEachAfterClear(imports, () -> choose(imports, IMPORT_PICKS), R.id.ImpCodeInput, R.id.ImpInTable, R.id.btnImpSave,
                R.id.btnImpClear, "PUR-B1-01", "PUR-B1-02");
        // The old delivery screen has no button on the menu, so 0 makes open build its intent
        // directly. Its ship number is scanned before the warehouse is picked.
        ActivityController<DeliveryInOldActivity> old = open(DeliveryInOldActivity.class, 0);
        saveEachAfterClear(old, () -> {
            scan(old.get().findViewById(R.id.DomPOInput), "PUR-SH-001");
            choose(old, R.id.DomWHInput, "Nguyen lieu chinh");
        }, R.id.DomCodeInput, R.id.DomInTable, R.id.btnDomSave, R.id.btnDomClear, "PUR-D1-01", "PUR-D1-02");
        // The totals sum every save of all three screens, so a list that was refused or saved
        // twice would show in these numbers.
        assertEquals("615", store.stock("15", "1001").toPlainString());
        assertEquals("45", store.stock("15", "PUR-3101").toPlainString());
    }

    /** The old delivery screen refuses a label of another shipment and sends a list over its length limit once. */
    @Test
    public void deliveryInOldSendsALongListOnce() {
        // Each barcode is 5 + 3995 = 4000 characters long, so the two of them make a list of about
        // 8000 characters.
        String[] longLabels = {"PUR-A" + "1".repeat(3995), "PUR-B" + "2".repeat(3995)};
        for (String barcode : longLabels) {
            store.table("labels").add(Store.row("Barcode", barcode, "ItemCd", "1001", "Qty", "5", "WHCd", "", "PoNo", "",
                    "ShipNo", "PUR-SH-002", "Status", ""));
        }
        ActivityController<DeliveryInOldActivity> screen = open(DeliveryInOldActivity.class, 0);
        Activity a = screen.get();
        scan(a.findViewById(R.id.DomPOInput), "PUR-SH-002");
        choose(screen, R.id.DomWHInput, "Nguyen lieu chinh");
        TableLayout table = a.findViewById(R.id.DomInTable);
        EditText code = a.findViewById(R.id.DomCodeInput);
        // The refusal toast comes before the long labels are scanned, so it is one of the two
        // toasts counted at the end.
        expectToast("Nhan PUR-D1-01 khong thuoc PUR-SH-002", () -> scan(code, "PUR-D1-01"));
        for (int i = 0; i < longLabels.length; i++) {
            // Row count expected after scanning label i: child 0 plus i + 1 labels, so 2 and then
            // 3.
            int rows = i + 2;
            scan(code, longLabels[i]);
            waitUntil("the label's row", () -> table.getChildCount() == rows);
        }

        expectToast(a.getString(R.string.Saved), () -> a.findViewById(R.id.btnDomSave).performClick());
        // Waits a fixed half second after the first Saved toast so that a second answer, if the
        // list were sent twice, would have time to show.
        long end = System.currentTimeMillis() + 500;
        waitUntil("any second answer", () -> System.currentTimeMillis() > end);
        assertEquals(a.getString(R.string.Saved), ShadowToast.getTextOfLatestToast());
        // Two toasts in all, the refusal and one Saved, and 510 = 500 + 5 + 5, so both labels went
        // in and went in once.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("510", store.stock("15", "1001").toPlainString());
    }

    /** Two lines of one item: editing the second changes that line, in the total and in the save. */
    @Test
    public void deliveryInKeepsTheQuantityOfEachLineOfAnItem() {
        // Adds a second label of item 1001 with quantity 10 to PUR-SH-002, giving that shipment
        // two lines of the same item.
        store.table("labels").add(Store.row("Barcode", "PUR-D2-02", "ItemCd", "1001", "Qty", "10", "WHCd", "", "PoNo", "",
                "ShipNo", "PUR-SH-002", "Status", ""));
        ActivityController<DeliveryInActivity> screen = open(DeliveryInActivity.class, R.id.btnDeliveryIn);
        Activity a = screen.get();
        TableLayout table = a.findViewById(R.id.DomInTable);
        scan(a.findViewById(R.id.DomPOInput), "PUR-SH-002");
        waitUntil("the shipment's lines", () -> table.getChildCount() == 3);
        ((EditText) table.getChildAt(2).findViewById(R.id.qty)).setText("12");
        // 42 = 30 on the first line + 12 typed on the second, so the edit changed only the second
        // line and not every line of item 1001.
        assertEquals("42", ((TextView) a.findViewById(R.id.DelvTotal)).getText().toString());

        a.findViewById(R.id.btnDomSave).performClick();
        expectToast(a.getString(R.string.Saved), () -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        // 542 = 500 + 42, so the save carried each line's own quantity.
        assertEquals("542", store.stock("15", "1001").toPlainString());
    }

    /** Before any PO or B/L is picked since sign-in (none chosen yet), a scan is looked up and Save asks for the fields. */
    @Test
    public void screensWorkBeforeAnyPoIsPicked() {
        ActivityController<DomesticInActivity> domestic = open(DomesticInActivity.class, R.id.btnDomesticIn);
        // Clearing the chosen PO after the screen is built puts the screen in the state of a
        // session where none was picked yet.
        MantaData.ChosenPoNo = null;
        scan(domestic.get().findViewById(R.id.DomCodeInput), "PUR-P1-01");
        // Only checks that some toast names the label, which shows the scan was looked up rather
        // than failing before it reached the server.
        waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("PUR-P1-01"));

        ActivityController<ImportInActivity> imports = open(ImportInActivity.class, R.id.btnImportIn);
        MantaData.ChosenPoNo = null;
        choose(imports, R.id.ImpWHInput, "Nguyen lieu chinh");
        // With only the warehouse picked, Save stops on the screen with the required-fields toast.
        expectToast(imports.get().getString(R.string.requiredFields), () -> imports.get().findViewById(R.id.btnImpSave).performClick());
    }

    /** The old delivery screen saves under the ship number confirmed with Enter, so a typed one alone is not enough. */
    @Test
    public void deliveryInOldAsksForAShipNumberConfirmedWithEnter() {
        ActivityController<DeliveryInOldActivity> screen = open(DeliveryInOldActivity.class, 0);
        choose(screen, R.id.DomWHInput, "Nguyen lieu chinh");
        ((EditText) screen.get().findViewById(R.id.DomPOInput)).setText("PUR-SH-001");
        // The ship number was only typed, not confirmed with Enter, so the screen still lacks one
        // and asks for the required fields.
        expectToast(screen.get().getString(R.string.requiredFields), () -> screen.get().findViewById(R.id.btnDomSave).performClick());
    }

    /** Import in lists no label that the stand-in refuses for the B/L. */
    @Test
    public void importInRefusesALabelOfAnotherBl() {
        ActivityController<ImportInActivity> screen = open(ImportInActivity.class, R.id.btnImportIn);
        choose(screen, IMPORT_PICKS);
        // The refused label adds no row; the table keeps only child 0.
        expectToast("Nhan PUR-P1-01 khong thuoc BL240115", () -> scan(screen.get().findViewById(R.id.ImpCodeInput), "PUR-P1-01"));
        assertEquals(1, ((TableLayout) screen.get().findViewById(R.id.ImpInTable)).getChildCount());
    }

    /** Import in shows the result of each batch of a long list, also one answered after another batch was saved. */
    @Test
    public void importInShowsTheResultOfEachBatch() {
        // A 5 + 995 = 1000 character label, long enough that the list is saved in more than one
        // batch.
        String longLabel = "PUR-B" + "3".repeat(995);
        store.table("labels").add(Store.row("Barcode", longLabel, "ItemCd", "1001", "Qty", "5", "WHCd", "", "PoNo", "BL240115", "Status", ""));
        CountDownLatch firstShown = new CountDownLatch(1);
        AtomicInteger calls = new AtomicInteger();
        // Keeps the server's normal ImpInWH handler so the wrapper below can delay a call and then
        // answer it as usual.
        ApiServer.Handler receive = standIns("ImpInWH");
        server.on("ImpInWH", r -> {
            try {
                // The second batch is answered after the first one's result is on the screen.
                if (calls.incrementAndGet() == 2 && !firstShown.await(5, TimeUnit.SECONDS)) {
                    throw new IllegalStateException("first result not shown");
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Every call, first or second, is answered by the normal handler once it is let
            // through.
            return receive.handle(r);
        });
        ActivityController<ImportInActivity> screen = open(ImportInActivity.class, R.id.btnImportIn);
        Activity a = screen.get();
        choose(screen, IMPORT_PICKS);
        TableLayout table = a.findViewById(R.id.ImpInTable);
        scan(a.findViewById(R.id.ImpCodeInput), longLabel);
        waitUntil("the long label's row", () -> table.getChildCount() == 2);
        scan(a.findViewById(R.id.ImpCodeInput), "PUR-B1-01");
        waitUntil("the second label's row", () -> table.getChildCount() == 3);

        // The first Saved toast is the first batch's answer, shown while the second call is still
        // held by the latch.
        expectToast(a.getString(R.string.Saved), () -> a.findViewById(R.id.btnImpSave).performClick());
        // Counting down the latch releases the held second call, whose own Saved toast must then
        // show.
        expectToast(a.getString(R.string.Saved), firstShown::countDown);
        // 545 = 500 + 5 from the long label + 40 from PUR-B1-01, so both batches were stored.
        assertEquals("545", store.stock("15", "1001").toPlainString());
    }

    /** After a save the stand-in refuses, and after one it fails on, Save reaches the server again. */
    @Test
    public void saveCanBeRetriedAfterARefusalOrAFailure() {
        ActivityController<DomesticInActivity> domestic = open(DomesticInActivity.class, R.id.btnDomesticIn);
        choose(domestic, DOMESTIC_PICKS);
        scan(domestic.get().findViewById(R.id.DomCodeInput), "PUR-P1-01");
        // key is the label for the screens that list labels; delivery in lists item lines, so its
        // refusal names item 1001.
        retryAfterRefusalAndFailure(domestic.get(), R.id.DomInTable, "PUR-P1-01", () -> domestic.get().findViewById(R.id.btnDomSave).performClick(),
                () -> server.on("DomInWH", r -> { throw new IllegalStateException("down"); }));

        ActivityController<ImportInActivity> imports = open(ImportInActivity.class, R.id.btnImportIn);
        choose(imports, IMPORT_PICKS);
        scan(imports.get().findViewById(R.id.ImpCodeInput), "PUR-B1-01");
        retryAfterRefusalAndFailure(imports.get(), R.id.ImpInTable, "PUR-B1-01", () -> imports.get().findViewById(R.id.btnImpSave).performClick(),
                () -> server.on("ImpInWH", r -> { throw new IllegalStateException("down"); }));

        ActivityController<DeliveryInActivity> delivery = open(DeliveryInActivity.class, R.id.btnDeliveryIn);
        scan(delivery.get().findViewById(R.id.DomPOInput), "PUR-SH-001");
        retryAfterRefusalAndFailure(delivery.get(), R.id.DomInTable, "1001", () -> {
            delivery.get().findViewById(R.id.btnDomSave).performClick();
            // Delivery in saves only after the confirmation dialog, so each save here clicks its
            // positive button as well.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }, () -> server.on("POST", "delv-stockin/save", r -> { throw new IllegalStateException("down"); }));

        ActivityController<DeliveryInOldActivity> old = open(DeliveryInOldActivity.class, 0);
        scan(old.get().findViewById(R.id.DomPOInput), "PUR-SH-001");
        choose(old, R.id.DomWHInput, "Nguyen lieu chinh");
        scan(old.get().findViewById(R.id.DomCodeInput), "PUR-D1-01");
        retryAfterRefusalAndFailure(old.get(), R.id.DomInTable, "PUR-D1-01", () -> old.get().findViewById(R.id.btnDomSave).performClick(),
                () -> server.on("DelvStockIn", r -> { throw new IllegalStateException("down"); }));
        // Every save in this test was refused or failed, so the stock of item 1001 stays at 500.
        assertEquals("500", store.stock("15", "1001").toPlainString());
    }

    @After
    public void closeScreens() {
        // Closes in reverse of opening, so the screen on top goes through pause, stop and destroy
        // before the menu and home page under it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    /** Opens the screen as a worker does: home page, material menu, the screen's button (0: none opens it). */
    private <T extends Activity> ActivityController<T> open(Class<T> screen, int button) {
        // Tears down any screens of an earlier open in this test before building the new stack.
        closeScreens();
        opened.clear();
        opened.add(Robolectric.buildActivity(HomePageActivity.class).setup());
        ActivityController<MenuMatWHActivity> menu = Robolectric.buildActivity(MenuMatWHActivity.class).setup();
        opened.add(menu);
        Intent intent = new Intent(menu.get(), screen);
        if (button != 0) {
            menu.get().findViewById(button).performClick();
            // The intent the menu button started is reused, so the screen gets whatever extras the
            // menu put in it; the class check fails the test if the button opens another screen.
            intent = shadowOf(menu.get()).getNextStartedActivity();
            assertEquals(screen.getName(), intent.getComponent().getClassName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** Per label: choose, scan it, save; Save again is refused; Clear. */
    private void saveEachAfterClear(ActivityController<? extends Activity> screen, Runnable choose, int code, int table, int save, int clear,
                                    String... labels) {
        Activity a = screen.get();
        TableLayout rows = a.findViewById(table);
        for (String barcode : labels) {
            // The picks run again for each label, since the values picked before a Clear are
            // chosen once more for the next list.
            choose.run();
            scan(a.findViewById(code), barcode);
            // Two children mean child 0 plus the one label just scanned; the loop needs each list
            // to hold one label only.
            waitUntil(barcode + "'s row", () -> rows.getChildCount() == 2);
            expectToast(a.getString(R.string.Saved), () -> a.findViewById(save).performClick());
            // The second Save must be refused on the screen, and after Clear the next pass of the
            // loop must save again, which shows Clear lets the next list through.
            expectToast(a.getString(R.string.SaveTwice), () -> a.findViewById(save).performClick());
            a.findViewById(clear).performClick();
            assertEquals(1, rows.getChildCount());
        }
    }

    /**
     * With the first row scanned: Save with quantity 0, which the stand-in refuses; Save again with the quantity back,
     * while the server fails; then once more.
     */
    private static void retryAfterRefusalAndFailure(Activity a, int table, String key, Runnable save, Runnable failServer) {
        TableLayout rows = a.findViewById(table);
        // Waits for a data row beyond child 0 and then edits the first one.
        waitUntil("the first row", () -> rows.getChildCount() > 1);
        EditText qty = rows.getChildAt(1).findViewById(R.id.qty);
        // Keeps the scanned quantity so it can be put back after the refused save.
        String scanned = qty.getText().toString();
        qty.setText("0");
        // The server refuses quantity 0 with a message built from key and the value.
        expectToast("So luong khong hop le: " + key + " = 0", save);
        qty.setText(scanned);
        failServer.run();
        // Both saves must reach the server and report the connection failure; a Save blocked as
        // already sent would show another toast.
        expectToast(a.getString(R.string.cannotConnectServer), save);
        expectToast(a.getString(R.string.cannotConnectServer), save);
    }

    /** The stand-in's own handler for path, taken from a second stand-in on the same data that is not started. */
    private ApiServer.Handler standIns(String path) {
        Map<String, ApiServer.Handler> handlers = new HashMap<>();
        // The overriding on puts each route into handlers instead of serving it, so the map holds
        // whatever this unstarted ApiServer registers as it is built on the same store.
        new ApiServer(store) {
            @Override
            public void on(String route, Handler handler) {
                handlers.put(route, handler);
            }
        };
        // Returns null if no handler was registered for path.
        return handlers.get(path);
    }

    /** Taps each field and picks the row that shows the text after it. */
    private static void choose(ActivityController<? extends Activity> screen, Object... fieldsAndRows) {
        // Steps through the pairs two at a time; an odd length or an entry of the wrong type makes
        // the index or the casts throw.
        for (int i = 0; i < fieldsAndRows.length; i += 2) {
            screen.get().findViewById((Integer) fieldsAndRows[i]).performClick();
            pick(screen, (String) fieldsAndRows[i + 1]);
        }
    }

    /** Runs the action and checks the next toast shown. */
    private static void expectToast(String text, Runnable action) {
        // Counts toasts before the action, so a toast left from an earlier step cannot satisfy the
        // wait.
        int before = ShadowToast.shownToastCount();
        action.run();
        waitUntil("a toast", () -> ShadowToast.shownToastCount() > before);
        // Only the latest toast is compared, so if the action shows more than one, the last one
        // decides.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private void assertLabel(String barcode, String statusWarehouseQty) {
        // Joins status, warehouse and quantity of the label row with spaces, giving text such as
        // "IN 15 20".
        Map<String, Object> label = store.find("labels", "Barcode", barcode);
        assertEquals(statusWarehouseQty, str(label, "Status") + " " + str(label, "WHCd") + " " + str(label, "Qty"));
    }
}
