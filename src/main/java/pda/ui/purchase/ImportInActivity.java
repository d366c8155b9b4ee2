/*
 * Runs the screen for receiving imported goods into a warehouse against a B/L number. The
 * warehouse, customer and B/L are chosen on separate picker screens that write into shared
 * MantaData fields, and onResume copies those into this screen's fields and labels. Each barcode
 * entered with the Enter key is looked up on the server, and the items that come back are added to
 * MantaData.ItemList and shown as table rows whose quantity edits flow back into that list. Save
 * joins the list into size-limited batches and uploads each one, with MantaData.saveCheck and
 * MantaData.insertResult2 keeping the same receipt from being saved twice. Clear and onDestroy
 * reset the shared state.
 */
package pda.ui.purchase;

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

import pda.util.codehelp.BLNoScreenActivity;
import pda.util.codehelp.InCustomerScreenActivity;
import pda.util.codehelp.WHScreenActivity;
import pda.util.common.MantaData;
import pda.util.model.Customer;
import pda.util.model.InsertResult;
import pda.util.model.InsertResult2;
import pda.util.model.PoNo;
import pda.util.model.SheetData;
import pda.util.model.Warehouse;

public class ImportInActivity extends AppCompatActivity {
    EditText ImpCodeInput;
    TextView ImpWHInput, ImpBLInput, CustomerInput, btnImpSave, btnImpClear, btnImpExit;
    TableLayout ImpInTable;
    TableRow table_row;
    /**
     * BLNo is the B/L number sent with every lookup and upload. onResume copies it from the B/L
     * label, and the Save button sets it again from pono.
     */
    String BLNo = "", Barcode = "";
    /**
     * WH, cust and pono are local copies of the shared MantaData selections. onResume refreshes
     * them each time the screen is shown.
     */
    Warehouse WH = new Warehouse();
    Customer cust = new Customer();
    PoNo pono = new PoNo();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_in);
        init();
        // Starts each new screen with Save allowed, even if an earlier screen left the flag set.
        MantaData.saveCheck = false;
        // Keeps the on-screen keyboard from opening when these fields get focus, because their
        // input comes from key events.
        ImpCodeInput.setShowSoftInputOnFocus(false);
        ImpBLInput.setShowSoftInputOnFocus(false);

        btnImpExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The picker writes its choice into MantaData.chosenWH, and onResume reads it when this
        // screen comes back to the front.
        ImpWHInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ImportInActivity.this, WHScreenActivity.class);
                startActivity(intent);
            }
        });

        CustomerInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ImportInActivity.this, InCustomerScreenActivity.class);
                startActivity(intent);
            }
        });
        ImpBLInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty customer only produces a warning here; the B/L picker opens either way.
                if (CustomerInput.getText().toString().equals("")) {
                    Toast.makeText(ImportInActivity.this, getResources().getString(R.string.CustomerReq), Toast.LENGTH_SHORT).show();
                }
                Intent intent = new Intent(ImportInActivity.this, BLNoScreenActivity.class);
                startActivity(intent);
            }
        });

        ImpCodeInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down event of Enter starts a lookup, so the matching up event does not
                // send a second request. Returning true consumes the key.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        MantaData.ScannedBarcode = ImpCodeInput.getText().toString();
                        searchItemInfo(MantaData.ScannedBarcode,BLNo);
                        // The lookup runs asynchronously with the text already captured, so the
                        // field can be emptied at once for the next entry.
                        ImpCodeInput.setText("");
                        return true;
                    }
                }
                return false;
            }
        });
        btnImpClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImpBLInput.setText("");
                MantaData.saveCheck = false;
                WH = new Warehouse();
                ImpCodeInput.setText("");
                ImpWHInput.setText("");
                MantaData.chosenWH = new Warehouse();
                CustomerInput.setText("");
                MantaData.chosenCust = new Customer();
                ImpBLInput.setText("");
                MantaData.ChosenPoNo = new PoNo();
                MantaData.ScannedBarcode="";
                MantaData.ItemList.clear();
                MantaData.insertResult = new InsertResult();
                MantaData.insertResult2 = new InsertResult2();
                // Keeps the table's first child and removes every row after it. With only that one
                // child, getChildCount() - 1 is 0 and nothing is removed; Math.max keeps the count
                // from going below 0.
                ImpInTable.removeViews(1, Math.max(0, ImpInTable.getChildCount() -1 ));
            }
        });
        btnImpSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes BLNo (as onResume copied it, also before any B/L was picked) and the
                // warehouse name from the current selections before validating, so a value typed
                // earlier is overwritten.
                BLNo = pono.poNo;
                WH.WHNm = MantaData.chosenWH.WHNm;
                // The check reads the label texts, not WH or BLNo, so it reflects what is shown on
                // screen.
                if (ImpBLInput.getText().toString().equals("") || ImpWHInput.getText().toString().equals("")){
                    Toast.makeText(ImportInActivity.this, getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();
                }else{
                    // saveCheck is true while an upload is in flight or after one was accepted, so
                    // a repeated tap only shows the SaveTwice message.
                    if (!MantaData.saveCheck){
                        sendToDB();
                    }else{
                        Toast.makeText(ImportInActivity.this, getResources().getString(R.string.SaveTwice), Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
    }
    /**
     * Must run after setContentView and before any listener is attached, because every view field
     * starts as null.
     */
    public void init(){
        btnImpSave = findViewById(R.id.btnImpSave);
        btnImpClear = findViewById(R.id.btnImpClear);
        CustomerInput = findViewById(R.id.CustomerInput);
        btnImpExit = findViewById(R.id.btnImpExit);
        ImpWHInput = findViewById(R.id.ImpWHInput);
        ImpBLInput = findViewById(R.id.ImpBLInput);
        ImpCodeInput = findViewById(R.id.ImpCodeInput);
        ImpInTable = findViewById(R.id.ImpInTable);
        table_row = findViewById(R.id.table_row);
    }
    @Override
    protected void onResume() {
        super.onResume();
        WH.WHNm = MantaData.chosenWH.WHNm;
        WH.WHCd = MantaData.chosenWH.WHCd;
        ImpWHInput.setText(WH.WHNm);
        cust.CustNm = MantaData.chosenCust.CustNm;
        cust.CustCd = MantaData.chosenCust.CustCd;
        CustomerInput.setText(cust.CustNm);
        pono.poNo = MantaData.ChosenPoNo != null ? MantaData.ChosenPoNo.poNo : null;
        ImpBLInput.setText(pono.poNo);
        // Scans send the B/L shown here, whatever order the fields were picked in.
        BLNo = ImpBLInput.getText().toString();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MantaData.chosenWH = new Warehouse();
        MantaData.chosenCust = new Customer();
        MantaData.ChosenPoNo = new PoNo();
        MantaData.saveCheck = false;
        MantaData.ScannedBarcode="";
        MantaData.ItemList.clear();
        MantaData.insertResult2 = new InsertResult2();
    }

    /**
     * Looks up one scanned barcode for the given B/L and appends the results to the table. OkHttp
     * runs the callbacks on a background thread, so every view and toast update is posted through
     * runOnUiThread. Only successful responses are parsed; other statuses end without a message.
     */
    public void searchItemInfo(String Barcode, String BLNo) {
        try {
            // Only the barcode is URL-encoded (the one-argument encode uses the platform default
            // charset, so "A B" becomes "A+B"). BLNo is appended as it is.
            String url = MantaData.ApiUrl + "MatBarcode?Barcode=" + URLEncoder.encode(Barcode) + "&PONo=" + BLNo;
            Log.d("ksystem", url);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("ksystem", "fail");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ImportInActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        Log.d("ksystem", "response");
                        String data_string = response.body().string();
                        try {
                            // Unwraps the body in the same way as in uploadItem: the first and
                            // last characters are dropped and the rest is unescaped before
                            // parsing.
                            data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));
                            ObjectMapper objectMapper = new ObjectMapper();
                            // JSON properties that SheetData does not declare are skipped instead
                            // of causing the parse to fail.
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            List<SheetData> ItemList;
                            ItemList = objectMapper.readValue(data_string, new TypeReference<List<SheetData>>() {
                            });
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Duplicates are checked against the shared
                                    // MantaData.ItemList, so the same barcode scanned again, or
                                    // repeated within one response, is shown as a toast and not
                                    // added. A label the server refused (non-empty Err) is shown
                                    // as a toast and not added either.
                                    for (int i = 0; i < ItemList.size(); i++) {
                                        if (isDuplicated(ItemList.get(i).Barcode)){
                                            Toast.makeText(ImportInActivity.this, getResources().getString(R.string.DuplicateItem), Toast.LENGTH_SHORT).show();
                                        }else if (!ItemList.get(i).Err.isEmpty()){
                                            Toast.makeText(ImportInActivity.this, ItemList.get(i).Err, Toast.LENGTH_SHORT).show();
                                        }else{
                                            MantaData.ItemList.add(ItemList.get(i));
                                            try {
                                                // inflate item data to table
                                                TableRow row = (TableRow) LayoutInflater.from(ImportInActivity.this).inflate(R.layout.mat_chart_row, null);

                                                TextView No = row.findViewById(R.id.No);
                                                // The row number is the item's position within this
                                                // one response, not within the whole table. For
                                                // example, a second scan that returns one item shows
                                                // 1 again.
                                                No.setText("" + (i + 1));

                                                TextView barcode = row.findViewById(R.id.barcode);
                                                barcode.setText(ItemList.get(i).Barcode);

                                                TextView itemNm = row.findViewById(R.id.itemNm);
                                                itemNm.setText(ItemList.get(i).ItemNm);

                                                TextView itemNo = row.findViewById(R.id.itemNo);
                                                itemNo.setText(ItemList.get(i).ItemNo);

                                                TextView unit = row.findViewById(R.id.unit);
                                                unit.setText(ItemList.get(i).UnitNm);

                                                EditText qty = row.findViewById(R.id.qty);
                                                qty.setShowSoftInputOnFocus(false);
                                                // Qty is set before the watcher below is added, so
                                                // this first value does not trigger a write back to
                                                // the list.
                                                qty.setText(ItemList.get(i).Qty);

                                                qty.addTextChangedListener(new TextWatcher() {
                                                    @Override
                                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable s) {
                                                        // Copies the edited text into every list entry whose
                                                        // barcode equals this row's barcode label, so Save
                                                        // sends the edited quantity.
                                                        for (int j = 0; j < MantaData.ItemList.size(); j++){
                                                            if (barcode.getText().toString().equals(MantaData.ItemList.get(j).Barcode)){
                                                                MantaData.ItemList.get(j).Qty = "" + qty.getText();
                                                            }
                                                        }
                                                    }
                                                });
                                                ImpInTable.addView(row);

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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Joins barcodes and quantities from MantaData.ItemList with "_/" and uploads them in batches.
     * After each item, the batch is sent if it is the last item. If it is not, and the combined
     * length is still at most 920, separators are added and the loop continues; otherwise the
     * batch is sent and a new one starts. For example, three items with 10-character barcodes and
     * 1-character quantities go in one call as "B1_/B2_/B3" and "1_/2_/3". A batch is sent without
     * a trailing separator and can exceed 920 by one item. An empty list sends nothing.
     */
    public void sendToDB(){
        String BarcodeSet = "" , Qtties = "";
        for (int i = 0; i < MantaData.ItemList.size(); i++) { //to group small number of items in 1 shot
            BarcodeSet = BarcodeSet + MantaData.ItemList.get(i).Barcode;
            Qtties = Qtties + MantaData.ItemList.get(i).Qty;
            if (i == MantaData.ItemList.size() - 1) {
                // Each batch uses BLNo and WH.WHCd as they are at this moment, which the Save
                // button has just set.
                uploadItem(BLNo, WH.WHCd, BarcodeSet, Qtties, MantaData.UserID);
            } else if (BarcodeSet.length() + Qtties.length() <= 920) {
                BarcodeSet = BarcodeSet + "_/";
                Qtties = Qtties + "_/";
            } else {
                uploadItem(BLNo, WH.WHCd, BarcodeSet, Qtties, MantaData.UserID);
                BarcodeSet = "";
                Qtties = "";
            }
        }
    }
    /**
     * Sends one batch to the server and reports the result. Only the barcode set is URL-encoded,
     * so its "_/" separators arrive as "_%2F"; the quantities, B/L, warehouse code and user ID are
     * appended as they are.
     */
    public void uploadItem(String BLNo, String WHCd, String MatBarcode, String MatQties, String UserID) {
        String url = MantaData.ApiUrl + "ImpInWH?BLNo=" + BLNo + "&WHCd=" + WHCd + "&Barcode=" + URLEncoder.encode(MatBarcode) + "&MatQty=" + MatQties + "&UserID=" + UserID;
        Log.d("ksystem",url);
        // This is set before the request is sent, so a second Save tap is refused while it is in
        // flight. A failed or refused upload clears it again.
        MantaData.saveCheck = true;
        // Whether an earlier save had come back OK when this batch was sent; a later batch of the
        // same save still shows its own result.
        final boolean savedBefore = MantaData.insertResult2.StatusID.equals("OK");
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MantaData.saveCheck = false;
                        Toast.makeText(ImportInActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // insertResult2 keeps the last parsed result. Once a save reported "OK", the
                // responses to batches sent after it only show the SaveTwice message and are not
                // parsed, until Clear or onDestroy resets this field.
                if (savedBefore){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ImportInActivity.this, getResources().getString(R.string.SaveTwice), Toast.LENGTH_SHORT).show();
                        }
                    });
                }else{
                    if (response.isSuccessful()) {
                        // Only successful responses are parsed; any other status takes the else
                        // branch below.
                        Log.d("ksystem", "using saved");
                        String data_string = response.body().string();
                        try {
                            // Drops the first and last character and unescapes the rest, so the body
                            // must be a quoted JSON text with escaped contents. A body shorter than
                            // two characters throws into the catch below.
                            data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));
                            ObjectMapper objectMapper = new ObjectMapper();
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            List<InsertResult2> ResultList;
                            ResultList = objectMapper.readValue(data_string, new TypeReference<List<InsertResult2>>() {
                            });
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Entries with a null StatusID are skipped, and the last entry
                                    // that has one becomes MantaData.insertResult2. On "OK", its
                                    // Results text is replaced with the local Saved string before
                                    // it is shown.
                                    for (int i = 0; i < ResultList.size(); i++) {
                                        if (ResultList.get(i).StatusID != null) {
                                            MantaData.insertResult2 = ResultList.get(i);
                                            if (ResultList.get(i).StatusID.equals("OK")){
                                                MantaData.insertResult2.Results = getResources().getString(R.string.Saved);
                                            }
                                        }
                                    }
                                    // A refused save stored nothing, so Save may be pressed again.
                                    if (!MantaData.insertResult2.StatusID.equals("OK")) {
                                        MantaData.saveCheck = false;
                                    }
                                    // If no entry had a StatusID, this shows the Results of
                                    // whatever insertResult2 held before.
                                    Toast.makeText(ImportInActivity.this, MantaData.insertResult2.Results, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                            // An unreadable reply is handled as a failed connection.
                            onFailure(call, new IOException(e));
                        }
                    }else{
                        // An error status is handled as a failed connection.
                        response.close();
                        // The response is closed first so its connection is released before this
                        // call is handled as a failure.
                        onFailure(call, new IOException("HTTP " + response.code()));
                    }
                }
            }
        });
    }
    /**
     * Reports whether any entry in the shared MantaData.ItemList has exactly this barcode, using a
     * linear scan. SerialNo must not be null, because equals is called on it.
     */
    public boolean isDuplicated(String SerialNo){
        for (int i = 0; i < MantaData.ItemList.size(); i++){
            if (SerialNo.equals(MantaData.ItemList.get(i).Barcode)){
                return true;
            }
        }
        return false;
    }
}
