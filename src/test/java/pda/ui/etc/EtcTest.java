/*
 * Tests the miscellaneous stock-in and stock-out screens, which take a warehouse, a warehouse
 * class and a scanned label or box. Each test fills these fields, saves, and then reads the
 * store's labels, boxes and stock to check the result. signIn resets the shared MantaData fields
 * these screens read, so a value picked in one test cannot reach the next. fill is the common path
 * to a one-row table. saveLongLabels adds many long labels to the store, saves them as one list
 * and counts the toasts shown, so the batch tests can check how many times the list was saved.
 */
package pda.ui.etc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TableLayout;

import com.belvoto.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import pda.StandInTest;
import pda.util.common.MantaData;
import pda.util.model.InsertResult;
import pda.util.model.InsertResult2;
import pda.util.model.Warehouse;
import pda.util.model.WhClass;
import pdastub.Store;

/** Miscellaneous stock in and out with a warehouse class. */
@RunWith(RobolectricTestRunner.class)
public class EtcTest extends StandInTest {

    @Before
    public void signIn() {
        // As login and the home page leave them before the shipping menu opens these screens.
        MantaData.UserID = "admin";
        // Fresh objects each time, so a warehouse or class chosen in an earlier test is not still
        // selected.
        MantaData.chosenWH = new Warehouse();
        MantaData.chosenWhClass = new WhClass();
        MantaData.insertResult = new InsertResult();
        MantaData.insertResult2 = new InsertResult2();
    }

    /** Picks the warehouse and the class through their fields, scans the code and waits for its row. */
    private static void fill(ActivityController<? extends Activity> controller, String whCd, String whClass, String code) {
        Activity screen = controller.get();
        // Each field opens a picker, which pick answers with the given code. The field must be
        // filled before the scan, or the scan has no warehouse or class to use.
        screen.findViewById(R.id.MovFrWHInput).performClick();
        pick(controller, whCd);
        screen.findViewById(R.id.WhClassInput).performClick();
        pick(controller, whClass);
        scan(screen.findViewById(R.id.MovCodeInput), code);
        TableLayout table = screen.findViewById(R.id.MovInTable);
        // Two children means the header row plus the scanned row, so the wait ends only once the
        // code has been accepted.
        waitUntil("the row", () -> table.getChildCount() == 2);
    }

    @Test
    public void etcInReceivesTheScannedLabel() {
        ActivityController<EtcInActivity> controller = Robolectric.buildActivity(EtcInActivity.class).setup();
        fill(controller, "15", "Nhap kiem ke", "SAL-L-0002");
        controller.get().findViewById(R.id.btnMovSave).performClick();
        waitUntil("the save's toast", () -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("IN", field("labels", "Barcode", "SAL-L-0002", "Status"));
        assertEquals("15", field("labels", "Barcode", "SAL-L-0002", "WHCd"));
        assertEquals(new BigDecimal("45"), stock("15", "SAL-4001"));
        controller.destroy();
    }

    @Test
    public void etcOutIssuesTheScannedBoxOnce() {
        ActivityController<EtcOutActivity> controller = Robolectric.buildActivity(EtcOutActivity.class).setup();
        EtcOutActivity screen = controller.get();
        fill(controller, "01", "Xuat huy", "SAL-B-0002");
        screen.findViewById(R.id.btnMovSave).performClick();
        waitUntil("the save's toast", () -> "Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("OUT", field("boxes", "BoxNo", "SAL-B-0002", "Status"));
        assertEquals(new BigDecimal("50"), stock("01", "SAL-3001"));

        // A second Save of the same list is refused with the SaveTwice text. It is read without a
        // wait, so the toast must appear during the click.
        screen.findViewById(R.id.btnMovSave).performClick();
        assertEquals(screen.getString(R.string.SaveTwice), ShadowToast.getTextOfLatestToast());
        controller.destroy();
    }

    /** Scans n labels not in stock, each 40 characters of code, quantity and item code, saves them; the toasts shown. */
    private int saveLongLabels(int n) {
        List<String> codes = new ArrayList<>();
        // Locking the store means these rows are added as one block, with no other code that locks
        // the same object in between.
        synchronized (store) {
            for (int i = 1; i <= n; i++) {
                // %06d pads the number to six digits, so each code is 25 + 6 = 31 characters. With
                // the quantity "5" and item code "SAL-4001" that makes 31 + 1 + 8 = 40.
                codes.add(String.format("ETC-IN-LONG-LABEL-NUMBER-%06d", i));
                // WHCd and Status are empty, so the label is not in stock anywhere and EtcIn can
                // take it in.
                store.table("labels").add(Store.row("Barcode", codes.get(i - 1), "ItemCd", "SAL-4001", "Qty", "5", "WHCd", "", "Status", ""));
            }
        }
        ActivityController<EtcInActivity> controller = Robolectric.buildActivity(EtcInActivity.class).setup();
        fill(controller, "15", "Nhap kiem ke", codes.get(0));
        // fill already scanned the first code, so subList(1, n) scans the other n - 1.
        for (String code : codes.subList(1, n)) {
            scan(controller.get().findViewById(R.id.MovCodeInput), code);
        }
        TableLayout table = controller.get().findViewById(R.id.MovInTable);
        // n label rows plus the header.
        waitUntil("the rows", () -> table.getChildCount() == n + 1);
        controller.get().findViewById(R.id.btnMovSave).performClick();
        // Waits until at least one toast has been shown and every label reads IN in the store.
        waitUntil("every label in", () -> ShadowToast.shownToastCount() > 0
                && codes.stream().allMatch(c -> "IN".equals(field("labels", "Barcode", c, "Status"))));
        // Then waits a further 500 ms, so a later answer or toast from the same save is counted
        // too.
        long end = System.currentTimeMillis() + 500;
        waitUntil("any later answer", () -> System.currentTimeMillis() > end);
        controller.destroy();
        return ShadowToast.shownToastCount();
    }

    @Test
    public void etcInSavesAListThatPassesTheLimitAtItsLastLabelOnce() {
        // With 20 labels, exactly one toast, Saved, is expected.
        assertEquals(1, saveLongLabels(20));
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void etcInSavesAListThatPassesTheLimitOnceInTwoBatches() {
        // With 37 labels the list is expected to go in two batches, so two toasts.
        assertEquals(2, saveLongLabels(37));
    }

    @Test
    public void failedSaveShowsTheErrorAndLetsTheWorkerSaveAgain() {
        ActivityController<EtcInActivity> in = Robolectric.buildActivity(EtcInActivity.class).setup();
        fill(in, "15", "Nhap kiem ke", "SAL-L-0002");
        // server.on sets the handler for that path. A handler that throws makes the save request
        // fail, and the screen must show the connection error.
        server.on("EtcInMatWH", r -> { throw new IllegalStateException("down"); });
        in.get().findViewById(R.id.btnMovSave).performClick();
        String error = in.get().getString(R.string.cannotConnectServer);
        waitUntil("the error", () -> error.equals(ShadowToast.getTextOfLatestToast()));
        in.destroy();

        ActivityController<EtcOutActivity> out = Robolectric.buildActivity(EtcOutActivity.class).setup();
        fill(out, "01", "Xuat huy", "SAL-B-0002");
        server.on("EtcOutMatWH", r -> { throw new IllegalStateException("down"); });
        // Pressed twice: the failed save must leave Save usable, so the second press gives the
        // same error again.
        for (int press = 0; press < 2; press++) {
            ShadowToast.reset();
            out.get().findViewById(R.id.btnMovSave).performClick();
            waitUntil("the error", () -> error.equals(ShadowToast.getTextOfLatestToast()));
        }
        out.destroy();
    }
}
