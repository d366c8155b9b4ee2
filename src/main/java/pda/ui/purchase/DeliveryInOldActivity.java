/*
 * Records goods received against a shipment on a handheld screen. Warehouse and customer are
 * picked on separate screens and read back from shared MantaData fields in onResume. A ship number
 * confirmed with Enter and each scanned barcode are sent to the server. The returned items become
 * numbered table rows, are appended to MantaData.ItemList, and add to a running quantity total.
 * Save joins the list's barcodes and quantities into "_/"-separated strings and uploads them in
 * one or more requests. MantaData.saveCheck and MantaData.insertResult2 block repeat saves until
 * Clear or onDestroy resets the shared state.
 */
package pda.ui.purchase;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.belvoto.R;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;

import pda.util.codehelp.AllCustomerScreenActivity;
import pda.util.codehelp.WHScreenActivity;
import pda.util.common.MantaData;
import pda.util.model.Customer;
import pda.util.model.InsertResult;
import pda.util.model.InsertResult2;
import pda.util.model.PoNo;
import pda.util.model.SheetData;
import pda.util.model.Warehouse;

public class DeliveryInOldActivity extends AppCompatActivity {
    TableLayout DomInTable;
    TableRow table_row;
    TextView btnDomExit;
    TextView btnDomSave;
    TextView btnDomClear;
    TextView DomWHInput;
    TextView CustomerInput;
    TextView ShipTotal;
    EditText ShipNoInput;
    EditText MatLabelQRInput;

    String Barcode = "";
    /**
     * Ship number last confirmed with Enter in the ship number field. Both the barcode search and
     * every upload use this value, not the field's current text.
     */
    String ShipNo = "";

    /**
     * Row counter for the table's number column. It is incremented before display, so the first
     * row shows 1, and it resets only on Clear or onDestroy.
     */
    int RowCount = 0;
    /**
     * Sum of the quantities of all listed items, shown in ShipTotal. Quantity edits in a row
     * adjust it by the difference between the old and new value.
     */
    int totalQty = 0;
    /**
     * Local copy of the chosen warehouse, refreshed from MantaData.chosenWH in onResume. Only its
     * WHCd is sent on save.
     */
    Warehouse WH = new Warehouse();
    /**
     * Local copy of the chosen customer, refreshed in onResume. It is displayed but not sent with
     * the upload.
     */
    Customer cust = new Customer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_in_old);

        // The save guard is shared static state, so it is reset here to let a newly opened screen
        // save.
        MantaData.saveCheck = false;

        init();

        // Input for these fields arrives as key events ending in Enter, so the on-screen keyboard
        // is kept from opening on focus.
        MatLabelQRInput.setShowSoftInputOnFocus(false);
        ShipNoInput.setShowSoftInputOnFocus(false);

        btnDomExit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        DomWHInput.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The picked warehouse is read back from MantaData.chosenWH in onResume when this
                // screen is shown again.
                Intent intent = new Intent(DeliveryInOldActivity.this, WHScreenActivity.class);
                startActivity(intent);
            }
        });

        CustomerInput.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeliveryInOldActivity.this, AllCustomerScreenActivity.class);
                startActivity(intent);
            }
        });

        ShipNoInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the Enter key-down commits the text; other keys return false and are
                // handled normally. Text typed without Enter is never copied to ShipNo, and
                // onResume later overwrites the field with ShipNo.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    ShipNo = ShipNoInput.getText().toString();
                    // Moves focus to the next field below, so the following scan lands there.
                    View next = ShipNoInput.focusSearch(View.FOCUS_DOWN);
                    if (next != null) {
                        next.requestFocus();
                    }
                    return true;
                }
                return false;
            }
        });

        // Barcode Search Event
        MatLabelQRInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    // The barcode is also kept in shared MantaData.ScannedBarcode. The search runs
                    // asynchronously, so clearing the field right after does not affect the
                    // request.
                    MantaData.ScannedBarcode = MatLabelQRInput.getText().toString();
                    searchItemInfo(MantaData.ScannedBarcode , ShipNo);
                    MatLabelQRInput.setText("");
                    return true;
                }
                return false;
            }
        });

        btnDomClear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Resets both this screen's fields and the shared MantaData state, including the
                // insertResult2 that otherwise makes every later save show the SaveTwice message.
                ShipNo = "";
                RowCount = 0;
                totalQty = 0;
                MantaData.saveCheck = false;
                DomWHInput.setText("");
                WH = new Warehouse();
                MantaData.chosenWH = new Warehouse();

                CustomerInput.setText("");
                cust = new Customer();
                MantaData.chosenCust = new Customer();

                ShipNoInput.setText("");

                ShipTotal.setText("");
                MantaData.ScannedBarcode = "";
                MantaData.insertResult = new InsertResult();
                MantaData.insertResult2 = new InsertResult2();
                MantaData.ItemList.clear();

                // Keeps the table's first child and removes the rest. Math.max stops the count
                // from going negative when the table has no children.
                DomInTable.removeViews(1, Math.max(0, DomInTable.getChildCount() - 1));
            }
        });

        btnDomSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save needs a ship number confirmed with Enter (the one sent) and a warehouse. The
                // customer is not checked.
                if (ShipNo.equals("") ||
                        DomWHInput.getText().toString().equals(""))
                    Toast.makeText(DeliveryInOldActivity.this, getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();
                else {
                    // saveCheck is true while an upload is pending or after one succeeded, so a
                    // second press only shows a message.
                    if(!MantaData.saveCheck) {
                        sendToDB();
                    }else{
                        Toast.makeText(DeliveryInOldActivity.this, getResources().getString(R.string.SaveTwice), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    public void init(){
        btnDomSave = findViewById(R.id.btnDomSave);
        btnDomClear = findViewById(R.id.btnDomClear);
        btnDomExit = findViewById(R.id.btnDomExit);
        DomWHInput = findViewById(R.id.DomWHInput);
        CustomerInput = findViewById(R.id.CustomerInput);
        ShipTotal = findViewById(R.id.DelvTotal);
        ShipNoInput = findViewById(R.id.DomPOInput);
        MatLabelQRInput = findViewById(R.id.DomCodeInput);
        DomInTable = findViewById(R.id.DomInTable);
        table_row = findViewById(R.id.table_row);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Copies the values the picker screens left in MantaData. After Clear, these come from
        // freshly constructed objects.
        WH.WHNm = MantaData.chosenWH.WHNm;
        WH.WHCd = MantaData.chosenWH.WHCd;
        DomWHInput.setText(WH.WHNm);
        cust.CustNm = MantaData.chosenCust.CustNm;
        cust.CustCd = MantaData.chosenCust.CustCd;
        CustomerInput.setText(cust.CustNm);
        // Restores the confirmed ship number into the field, discarding any text that was typed
        // but not confirmed with Enter.
        ShipNoInput.setText(ShipNo);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared MantaData state so the next screen that uses it starts empty. This
        // includes ChosenPoNo, which this screen never reads.
        RowCount = 0;
        MantaData.saveCheck = false;
        MantaData.chosenWH = new Warehouse();
        MantaData.ChosenPoNo = new PoNo();
        MantaData.chosenCust = new Customer();
        MantaData.ScannedBarcode = "";
        MantaData.ItemList.clear();
        MantaData.insertResult2 = new InsertResult2();
    }

    /**
     * Looks up one scanned barcode for the given ship number. Null arguments become empty strings.
     * The request runs on OkHttp's background thread, and all view changes are posted to the UI
     * thread.
     */
    public void searchItemInfo(String Barcode, String ShipNo) {

        if (Barcode == null){
            Barcode = "";
        }
        try {
            String EncodedBarcode =  URLEncoder.encode(Barcode);
            if (ShipNo == null){
                ShipNo = "";
            }
            String EncodedShipNo =  URLEncoder.encode(ShipNo);
            // The same DelvStockIn endpoint serves lookup and upload; here it is called with only
            // Barcode and ShipNo. Both values are URL-encoded with the platform default charset.
            String url = MantaData.ApiUrl + "DelvStockIn?Barcode=" + EncodedBarcode + "&ShipNo=" + EncodedShipNo;
            Log.d("ksystem", url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure only shows a toast; nothing is added to the list.
                    Log.d("ksystem", "fail" );
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DeliveryInOldActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-success HTTP status is ignored without any message to the user.
                    if (response.isSuccessful()) {
                        Log.d("ksystem", "response" );
                        String data_string = response.body().string();
                        try {
                            // The body is a JSON string literal wrapping the array. Dropping the first
                            // and last characters and unescaping turns "\"[{\\\"Qty\\\":\\\"3\\\"}]\""
                            // into [{"Qty":"3"}]. A body shorter than two characters throws into the
                            // catch below.
                            data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));
                            ObjectMapper mapper = new ObjectMapper();
                            // Fields in the reply that SheetData lacks are skipped instead of
                            // failing the parse.
                            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            final List<SheetData> ItemList = mapper.readValue(data_string, new TypeReference<List<SheetData>>(){});

                            runOnUiThread(new Runnable() {
                                @SuppressLint("InflateParams")
                                public void run() {
                                    // Each returned item is checked in turn. A barcode already in
                                    // MantaData.ItemList only shows DuplicateItem. A non-empty Err
                                    // shows that text. Any other item becomes a row.
                                    for (int i = 0; i < ItemList.size(); i++) {
                                        if (isDuplicated(ItemList.get(i).Barcode)) {
                                            Toast.makeText(DeliveryInOldActivity.this, getResources().getString(R.string.DuplicateItem), Toast.LENGTH_SHORT).show();
                                        }
                                        else {
                                            try {
                                                // If Err is null, this call throws, and the catch
                                                // below skips the item without a message.
                                                if (!ItemList.get(i).Err.isEmpty()) {
                                                    Toast.makeText(DeliveryInOldActivity.this, ItemList.get(i).Err, Toast.LENGTH_SHORT).show();
                                                }
                                                else{
                                                    // Inflated without a parent, hence the lint
                                                    // suppression. The row is attached to the table only
                                                    // at the end of this block.
                                                    final TableRow row = (TableRow)LayoutInflater.from(DeliveryInOldActivity.this).inflate(R.layout.delv_chart_row, null);
                                                    // The item enters the shared list before Qty is
                                                    // parsed. If parseInt below throws, the item stays
                                                    // in the list and is sent on save, but no row is
                                                    // added to the table.
                                                    MantaData.ItemList.add(ItemList.get(i));
                                                    ((TextView) row.findViewById(R.id.No)).setText("" + ++RowCount);

                                                    final TextView barcodeText = row.findViewById(R.id.barcode);

                                                    barcodeText.setText(ItemList.get(i).Barcode);
                                                    ((TextView) row.findViewById(R.id.itemNm)).setText(ItemList.get(i).ItemNm);
                                                    ((TextView) row.findViewById(R.id.itemNo)).setText(ItemList.get(i).ItemNo);
                                                    ((TextView) row.findViewById(R.id.unit)).setText(ItemList.get(i).UnitNm);

                                                    final EditText editQty = row.findViewById(R.id.qty);
                                                    editQty.setText(ItemList.get(i).Qty);
                                                    editQty.setShowSoftInputOnFocus(false);

                                                    // Qty must be a plain integer string. For example, a
                                                    // total of 5 and a Qty of "3" give 8.
                                                    int addQty = Integer.parseInt(ItemList.get(i).Qty);
                                                    totalQty += addQty;
                                                    ShipTotal.setText(String.valueOf(totalQty));

                                                    // The watcher is attached after setText, so filling
                                                    // in the initial quantity does not change the total.
                                                    editQty.addTextChangedListener(new TextWatcher() {
                                                        @Override
                                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                        }
                                                        @Override
                                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                        }
                                                        @Override
                                                        public void afterTextChanged(Editable s) {
                                                            try {
                                                                // EditText에 입력된 수량 값 가져오기
                                                                String currentQtyText = editQty.getText().toString().trim();
                                                                if (currentQtyText.isEmpty()) return; // 입력값이 비어 있으면 종료

                                                                // The row finds its list item by its barcode.
                                                                // isDuplicated keeps barcodes unique in the list, so
                                                                // the first match is this row's item.
                                                                for (int i = 0; i < MantaData.ItemList.size(); i++) {
                                                                    // 바코드를 비교하여 해당 항목을 찾음
                                                                    if (MantaData.ItemList.get(i).Barcode.equals(barcodeText.getText().toString())) {
                                                                        // MantaData.ItemList의 Qty를 가져옴
                                                                        String originalQtyText = MantaData.ItemList.get(i).Qty;
                                                                        // A stored quantity that is empty or not numeric
                                                                        // counts as 0 when its old value is subtracted.
                                                                        int originalQty = 0;
                                                                        if (originalQtyText != null && !originalQtyText.trim().isEmpty()) {
                                                                            try {
                                                                                originalQty = Integer.parseInt(originalQtyText.trim());
                                                                            } catch (NumberFormatException e) {
                                                                                originalQty = 0;
                                                                            }
                                                                        }

                                                                        // 현재 EditText에 입력된 수량 값 파싱
                                                                        int currentQty = 0;
                                                                        try {
                                                                            // Non-numeric input counts as 0 toward the total,
                                                                            // but the raw text is still stored in Qty below and
                                                                            // sent on save.
                                                                            currentQty = Integer.parseInt(currentQtyText);
                                                                        } catch (NumberFormatException e) {
                                                                            // 입력값이 숫자가 아닐 경우 currentQty를 0으로 처리
                                                                            currentQty = 0;
                                                                        }

                                                                        // 원래 수량을 빼고, 현재 수량을 더해 totalQty 업데이트
                                                                        totalQty = totalQty - originalQty + currentQty;

                                                                        ShipTotal.setText(String.valueOf(totalQty)); // TextView 업데이트

                                                                        // MantaData의 수량 값을 EditText 값으로 갱신
                                                                        MantaData.ItemList.get(i).Qty = currentQtyText;
                                                                        break;
                                                                    }
                                                                }
                                                            } catch (Exception e) {
                                                                // Errors are logged only, so the row keeps the typed
                                                                // text even if the total was not updated.
                                                                Log.e("DeliveryInActivity", "Error in afterTextChanged: " + e.getMessage());
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });

                                                    DomInTable.addView(row);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    Log.d("ksystem", "run2");
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Joins the barcodes and quantities of all items into two "_/"-separated strings. For items
     * A/1 and B/2, it uploads "A_/B" and "1_/2". After an item is appended, if the two strings
     * together exceed 8000 characters, that batch is sent without a trailing separator and a new
     * one starts. An empty list sends nothing.
     */
    public void sendToDB()
    {
        String mergedBarcode = "";
        String mergedQty = "";

        for(int i = 0; i < MantaData.ItemList.size(); i++) {
            mergedBarcode = mergedBarcode + MantaData.ItemList.get(i).Barcode;
            mergedQty = mergedQty + MantaData.ItemList.get(i).Qty;

            if (i == MantaData.ItemList.size() - 1) {
                // The last item always flushes whatever is pending. All batches are requested
                // within this loop, before any reply reaches the UI thread, so the StatusID check
                // in uploadItem does not hold back later batches.
                uploadItem(ShipNo, WH.WHCd, mergedBarcode, mergedQty, MantaData.UserID);
            }

            else if(mergedBarcode.length() + mergedQty.length() <= 8000) {
                mergedBarcode = mergedBarcode + "_/";
                mergedQty = mergedQty + "_/";
            }
            else
            {
                // Sends the current batch once it is over the limit. The item just appended stays
                // in this batch.
                uploadItem(ShipNo, WH.WHCd, mergedBarcode, mergedQty, MantaData.UserID);
                mergedBarcode = "";
                mergedQty = "";
            }
        }
    }

    public void uploadItem(String ShipNo, String WHCd, String Barcode, String MatQty, String UserID) {
        // Once a save has returned StatusID "OK", every later upload only shows the SaveTwice
        // message, until Clear or onDestroy resets insertResult2.
        if(MantaData.insertResult2.StatusID.equals("OK")){
            Toast.makeText(this, getResources().getString(R.string.SaveTwice), Toast.LENGTH_SHORT).show();
        }else {
            // Set before the request so a second Save press is refused while it is pending. A
            // failed or refused upload clears it again.
            MantaData.saveCheck = true;
            if (Barcode == null) {
                Barcode = "";
            }
            // Only the barcode string is URL-encoded. ShipNo, WHCd, MatQty and UserID are inserted
            // into the query as they are.
            String EncodedBarcode = URLEncoder.encode(Barcode);
            String url = MantaData.ApiUrl + "DelvStockIn?ShipNo=" + ShipNo
                    + "&WHCd=" + WHCd
                    + "&Barcode=" + EncodedBarcode
                    + "&MatQty=" + MatQty
                    + "&UserID=" + UserID;
            Log.d("ksystem", url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MantaData.saveCheck = false;
                            Toast.makeText(DeliveryInOldActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        Log.d("ksystem", "using saved");
                        String data_string = response.body().string();
                        try {
                            // The reply uses the same JSON-string-literal wrapping as the lookup
                            // reply and is unwrapped the same way.
                            data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            final List<InsertResult2> ResultList = mapper.readValue(data_string, new TypeReference<List<InsertResult2>>() {
                            });

                            runOnUiThread(new Runnable() {
                                @SuppressLint("InflateParams")
                                public void run() {
                                    // Of the entries with a non-null StatusID, the last one
                                    // becomes MantaData.insertResult2. An "OK" entry has its
                                    // Results text replaced with the Saved string.
                                    for (int i = 0; i < ResultList.size(); i++) {

                                        if(ResultList.get(i).StatusID != null) {

                                            MantaData.insertResult2 = ResultList.get(i);

                                            if(ResultList.get(i).StatusID.equals("OK")) {
                                                MantaData.insertResult2.Results = getResources().getString(R.string.Saved);
                                            }
                                        }
                                    }
                                    // A refused save stored nothing, so Save may be pressed again.
                                    if (!MantaData.insertResult2.StatusID.equals("OK")) {
                                        MantaData.saveCheck = false;
                                    }
                                    // Shows the Results text of whichever result is now stored,
                                    // which may be the Saved string or the server's own message.
                                    Toast.makeText(DeliveryInOldActivity.this, MantaData.insertResult2.Results, Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An unreadable reply is handled as a failed connection.
                            onFailure(call, new IOException(e));
                        }
                    } else {
                        // An error status is handled as a failed connection.
                        response.close();
                        onFailure(call, new IOException("HTTP " + response.code()));
                    }
                }
            });
        }
    }

    /**
     * Returns true when any item in MantaData.ItemList has exactly this barcode, using a
     * case-sensitive comparison. An empty list gives false.
     */
    public boolean isDuplicated(String SerialNo) {
        boolean result = false;
        for(int i = 0; i < MantaData.ItemList.size(); i++) {
            if(SerialNo.equals(MantaData.ItemList.get(i).Barcode)) {
                result = true;
                break;
            }
        }
        return result;
    }
}
