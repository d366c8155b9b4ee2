/*
 * Opens each picker activity under Robolectric against the API server and reads what it lists. It
 * walks the view tree for clickable TableRows and reads each one as its Name text, a space, then
 * its Code text. Tests set the MantaData fields or intent extras that the pickers send as filters,
 * then compare the listed rows. They also check that two quick taps finish the screen keeping the
 * first choice in MantaData, and that two searches sent back to back leave one answer's rows,
 * once.
 */
package pda.util.codehelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.belvoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import pda.StandInTest;
import pda.util.common.MantaData;
import pda.util.model.Customer;

/** The stand-in's filters behind the pickers: by customer, by param, by search text; quick taps and searches. */
@RunWith(RobolectricTestRunner.class)
public class PickersTest extends StandInTest {

    /** Opens the picker and returns its rows, each as the texts it shows, once the list has arrived. */
    private static List<String> rows(Class<? extends Activity> picker, Intent intent) {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(picker, intent).setup();
        List<String> rows = new ArrayList<>();
        // The list arrives asynchronously. Rows are gathered into one list on each try, but the
        // tries stop at the first pass that finds any, so the list holds exactly that pass.
        waitUntil("rows", () -> !collect(screen.get().getWindow().getDecorView(), rows).isEmpty());
        screen.destroy();
        return rows;
    }

    private static List<String> rows(Class<? extends Activity> picker) {
        return rows(picker, new Intent(ApplicationProvider.getApplicationContext(), picker));
    }

    private static List<String> collect(View view, List<String> rows) {
        // Only clickable rows count, so a row that can't be tapped is never read as a choice.
        if (view instanceof TableRow && view.isClickable()) {
            // The Name view comes first, e.g. "20240108 PO2401-003" for an order whose date shows
            // in Name and number in Code.
            rows.add(((TextView) view.findViewById(R.id.Name)).getText() + " " + ((TextView) view.findViewById(R.id.Code)).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), rows);
            }
        }
        return rows;
    }

    @Test
    public void ordersAndBillsOfLadingAreTheChosenCustomersOfTheirParam() {
        // Orders and bills of lading are filtered by the chosen customer's code and by the
        // picker's param. Customer 000420 has one of each, and 000310 has two orders.
        MantaData.chosenCust = new Customer("Nha cung cap Global Resin", "000420");
        assertEquals(List.of("20240108 PO2401-003"), rows(PoNoScreenActivity.class));
        assertEquals(List.of("20240115 BL240115"), rows(BLNoScreenActivity.class));
        MantaData.chosenCust = new Customer("Nha cung cap Dai Phong", "000310");
        assertEquals(List.of("20240105 PO2401-001", "20240112 PO2401-002"), rows(PoNoScreenActivity.class));
    }

    @Test
    public void shippingRequestsAreTheCustomersOpenOnes() {
        // The customer code travels as an intent extra. The server lists only that customer's
        // requests whose Status is Open.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ShippingReqScreenActivity.class).putExtra("CustCd", "000118");
        assertEquals(List.of("20240110 SR2401-001", "20240117 SR2401-002"), rows(ShippingReqScreenActivity.class, intent));
    }

    @Test
    public void warehouseClassesFollowTheParamAndCodesTheGroupAndSearch() {
        // codeParam picks the warehouse class group: 01 and 02 each give two classes.
        MantaData.codeParam = "01";
        assertEquals(List.of("0101 Xuat huy", "0102 Xuat mau"), rows(WhClassScreenActivity.class));
        MantaData.codeParam = "02";
        assertEquals(List.of("0201 Nhap kiem ke", "0202 Nhap tra lai"), rows(WhClassScreenActivity.class));
        assertEquals(List.of("D01 May ep 01", "D02 May ep 02", "D03 May in 01"), rows(DeviceScreenActivity.class));

        ActivityController<ProcessScreenActivity> process = Robolectric.buildActivity(ProcessScreenActivity.class).setup();
        // The search is typed only after all four unfiltered steps are shown, so the drop to one
        // row can only come from the search.
        waitUntil("the steps", () -> collect(process.get().getWindow().getDecorView(), new ArrayList<>()).size() == 4);
        ((TextView) process.get().findViewById(R.id.ProcessSearch)).setText("LAP");
        process.get().findViewById(R.id.btnDomSearch).performClick();
        waitUntil("the search", () -> collect(process.get().getWindow().getDecorView(), new ArrayList<>()).size() == 1);
        assertEquals(List.of("P30 Lap rap"), collect(process.get().getWindow().getDecorView(), new ArrayList<>()));
        process.destroy();
    }

    /** Opens the picker and taps the row that shows text twice, as a quick double tap does before the screen closes. */
    private static void tapTwice(Class<? extends Activity> picker, Intent intent, String text) {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(picker, intent).setup();
        // A one-element array, because the lambda can't assign a local variable; it hands the
        // found row out of waitUntil.
        View[] row = new View[1];
        waitUntil("a row showing " + text, () -> (row[0] = findRow(screen.get().getWindow().getDecorView(), text)) != null);
        row[0].performClick();
        row[0].performClick();
        // The first tap must already have closed the screen; the second tap must not change the
        // choice.
        assertTrue(screen.get().isFinishing());
        screen.destroy();
    }

    private static void tapTwice(Class<? extends Activity> picker, String text) {
        tapTwice(picker, new Intent(ApplicationProvider.getApplicationContext(), picker), text);
    }

    @Test
    public void aSecondQuickTapOnARowKeepsTheFirstChoice() {
        tapTwice(ShippingReqScreenActivity.class, new Intent(ApplicationProvider.getApplicationContext(), ShippingReqScreenActivity.class)
                .putExtra("CustCd", "000118"), "SR2401-002");
        // The first tap's choice is what stays in MantaData.
        assertEquals("SR2401-002", MantaData.chosenReq.ReqNo);
        tapTwice(MachineScreenActivity.class, "May ep 02");
        assertEquals("M02", MantaData.chosenMachine.MachineCd);

        // These pickers filter by the chosen customer and by codeParam, so both are set before
        // they open.
        MantaData.chosenCust = new Customer("Nha cung cap Global Resin", "000420");
        MantaData.codeParam = "01";
        tapTwice(PoNoScreenActivity.class, "PO2401-003");
        tapTwice(BLNoScreenActivity.class, "BL240115");
        tapTwice(WhClassScreenActivity.class, "Xuat mau");
        tapTwice(WHScreenActivity.class, "Packing");
        tapTwice(LineScreenActivity.class, "Line 2");
        tapTwice(ProcessScreenActivity.class, "Lap rap");
        tapTwice(DeviceScreenActivity.class, "May in 01");
        tapTwice(WorkOderScreenActivity.class, "WO240102-01");
        tapTwice(AllCustomerScreenActivity.class, "Cong ty Nam Viet");
        tapTwice(InCustomerScreenActivity.class, "Cong ty Nam Viet");
        tapTwice(CustomerScreenActivity.class, "Cong ty Hoa Binh");
        // The last tap came from CustomerScreenActivity, so its choice is the customer left
        // chosen.
        assertEquals("000118", MantaData.chosenCust.CustCd);
    }

    /**
     * Opens the picker, searches for text twice in a row, the second time before the first answer is in, and checks
     * that once both answers are in the table holds the one row found, once.
     */
    private static void searchTwice(Class<? extends Activity> picker, int input, String text, String found) {
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(picker).setup();
        View root = screen.get().getWindow().getDecorView();
        // Waiting for the unfiltered list first, so its answer can't arrive after the searches and
        // be taken for theirs.
        waitUntil("the first rows", () -> !collect(root, new ArrayList<>()).isEmpty());
        ((TextView) screen.get().findViewById(input)).setText(text);
        screen.get().findViewById(R.id.btnDomSearch).performClick();
        screen.get().findViewById(R.id.btnDomSearch).performClick();
        waitUntil("the answer", () -> collect(root, new ArrayList<>()).equals(List.of(found)));
        // Half a second more, so a late answer to the other search has time to arrive and would
        // show as extra or duplicate rows.
        long settled = System.currentTimeMillis() + 500;
        waitUntil("the other answer", () -> System.currentTimeMillis() > settled);
        assertEquals(List.of(found), collect(root, new ArrayList<>()));
        screen.destroy();
    }

    @Test
    public void aSearchSentBeforeTheLastOnesAnswerReplacesItsRows() {
        searchTwice(ProcessScreenActivity.class, R.id.ProcessSearch, "LAP", "P30 Lap rap");
        searchTwice(DeviceScreenActivity.class, R.id.ProcessSearch, "D03", "D03 May in 01");
        // The work order search matches the lot number text; its row shows the sequence number in
        // Name, e.g. "5003 WO240102-01".
        searchTwice(WorkOderScreenActivity.class, R.id.DomLotNoInput, "0102", "5003 WO240102-01");
    }
}
