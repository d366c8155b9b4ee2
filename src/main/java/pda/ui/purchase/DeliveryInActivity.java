/*
 * Receives a shipment's goods into a warehouse. Entering a shipment number fetches its items from
 * the server and adds them as table rows. Each row's quantity can be edited, and a running total
 * follows those edits. Save uploads the item codes and quantities in batches. State shared with
 * other screens lives in MantaData statics: chosenWH and chosenCust are read back in onResume,
 * ItemList holds the fetched rows that sendToDB uploads, and saveCheck guards against saving
 * twice. Network replies arrive on OkHttp background threads, and all view and toast work is
 * handed to runOnUiThread.
 */
package pda.ui.purchase;

import android.app.AlertDialog;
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
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

import pda.util.codehelp.AllCustomerScreenActivity;
import pda.util.codehelp.WHScreenActivity;
import pda.util.common.MantaData;
import pda.util.model.Customer;
import pda.util.model.InsertResult;
import pda.util.model.InsertResult2;
import pda.util.model.PoNo;
import pda.util.model.SheetData;
import pda.util.model.Warehouse;

public class DeliveryInActivity extends AppCompatActivity {
    TextView btnDomSave, btnDomClear, btnDomExit;
    TextView ShipTotal;
    String Barcode ="";
    /**
     * Set when Enter is pressed in the shipment field. onResume writes it back into that field,
     * and sendToDB sends it with every batch.
     */
    String ShipNo ="";
    /**
     * Numbers the table rows from 1. It keeps counting across several lookups and goes back to 0
     * only on Clear or onDestroy.
     */
    int RowCount =0;
    /**
     * Sum of the Qty values of the rows shown, kept current by each row's text watcher. Clear and
     * every Enter in the label field reset it to 0.
     */
    int totalQty =0;
    /**
     * Default warehouse. onResume copies name and code into this object from MantaData.chosenWH,
     * and sendToDB reads its WHCd.
     */
    Warehouse WH = new Warehouse("Nguyên liệu chính", "15");
    Customer cust = new Customer();
    TextView DomWHInput,CustomerInput;
    EditText MatLabelQRInput,ShipNoInput;
    TableLayout DomInTable;
    TableRow table_row;
    private OkHttpClient okHttpClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_in);
        // Save refuses to run again while saveCheck is true. uploadItem sets it, and a failed
        // or refused upload clears it.
        MantaData.saveCheck = false;
        // Must run before the listeners below are attached, because it assigns the view fields
        // they use.
        init();
        // Stops the on-screen keyboard from opening when these fields get focus. Text still
        // arrives through key events, and Enter is handled by the key listeners below.
        MatLabelQRInput.setShowSoftInputOnFocus(false);
        ShipNoInput.setShowSoftInputOnFocus(false);
        // MantaData.chosenWH now points at this same object, so onResume copies the default back
        // onto itself until another object is assigned there.
        MantaData.chosenWH = this.WH;

        btnDomExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DomWHInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeliveryInActivity.this, WHScreenActivity.class);
                startActivity(intent);
            }
        });

        CustomerInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeliveryInActivity.this, AllCustomerScreenActivity.class);
                startActivity(intent);
            }
        });
        ShipNoInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one Enter press does not start a second lookup
                // on key-up. Returning true consumes the Enter.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    ShipNo = ShipNoInput.getText().toString();
                    ShipNoInput.focusSearch(View.FOCUS_DOWN);
                    // The lookup appends to the table and to MantaData.ItemList. Rows from earlier
                    // lookups stay until Clear is pressed.
                    searchItemInfo(ShipNo);
                    return true;
                }
                return false;
            }
        });

        MatLabelQRInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    // A label entry resets the running total and its display to 0 but leaves the
                    // rows in place.
                    totalQty = 0;
                    ShipTotal.setText("");
                    // The label text is kept only in MantaData.ScannedBarcode, and the field is
                    // emptied for the next entry.
                    MantaData.ScannedBarcode = MatLabelQRInput.getText().toString();
                    MatLabelQRInput.setText("");
                    return true;
                }
                return false;
            }
        });
        btnDomClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShipNo = "";
                RowCount = 0;
                MantaData.saveCheck = false;

                DomWHInput.setText("Nguyên liệu chính");
                // WH and MantaData.chosenWH get separate new objects here, so from now on onResume
                // copies from the shared object into WH.
                WH = new Warehouse("Nguyên liệu chính","15");
                MantaData.chosenWH = new Warehouse("Nguyên liệu chính","15");
                CustomerInput.setText("");
                cust = new Customer();
                MantaData.chosenCust = new Customer();
                ShipNoInput.setText("");
                totalQty = 0;
                ShipTotal.setText("");
                MantaData.ScannedBarcode = "";

                MantaData.insertResult = new InsertResult();
                MantaData.insertResult2 = new InsertResult2();

                // ItemList is what sendToDB uploads, so it is emptied together with the visible
                // rows.
                MantaData.ItemList.clear();
                // keep the header row, remove all data rows
                int rowCount = DomInTable.getChildCount();
                // Row 0 is the header. For example, 5 children give removeViews(1, 4). With only
                // the header, the count is Math.max(0, 0) = 0 and nothing is removed.
                int headerCount = 1;
                DomInTable.removeViews(headerCount, Math.max(0, rowCount - headerCount));
            }
        });
        btnDomSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once a batch is sent, saveCheck stays true unless a failure or a refused reply
                // clears it. Until then only the SaveTwice message appears.
                if (!MantaData.saveCheck) {
                    new AlertDialog.Builder(DeliveryInActivity.this)
                            .setTitle(getResources().getString(R.string.Save))
                            .setMessage(getResources().getString(R.string.SaveYN))
                            .setPositiveButton(getResources().getString(R.string.Yes), (dialog, which) -> {
                                //Yes
                                try {
                                    sendToDB();
                                } catch (JSONException e) {
                                    // The JSONException from building the request body is rethrown
                                    // as an unchecked exception, because the dialog callback
                                    // cannot throw checked ones.
                                    throw new RuntimeException(e);
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.No), (dialog, which) -> {
                                //No
                            })
                            .show();
                } else { // already saved
                    new AlertDialog.Builder(DeliveryInActivity.this)
                            .setTitle(getResources().getString(R.string.Save))
                            .setMessage(getResources().getString(R.string.SaveTwice))
                            .setPositiveButton(getResources().getString(R.string.OK), (dialog, which) -> {
                            })
                            .show();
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
        // The search code inflates its own rows from delv_chart_row. It does not use this field.
        table_row = findViewById(R.id.table_row);

        // Only uploadItem uses this client. searchItemInfo builds a default client for each call.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }
    /**
     * Runs after onCreate and again on returning from the picker screens, so the picked warehouse
     * and customer show in their fields.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only the name and code are copied, so WH stays the object that sendToDB reads its WHCd
        // from.
        this.WH.WHNm = MantaData.chosenWH.WHNm;
        this.WH.WHCd = MantaData.chosenWH.WHCd;
        DomWHInput.setText(this.WH.WHNm);
        this.cust.CustNm = MantaData.chosenCust.CustNm;
        this.cust.CustCd = MantaData.chosenCust.CustCd;
        CustomerInput.setText(this.cust.CustNm);

        // Restores the last shipment number entered with Enter. Text typed without pressing Enter
        // is replaced.
        ShipNoInput.setText(this.ShipNo);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    /**
     * Resets the shared MantaData state so the next screen that reads it starts without this
     * screen's selections or items.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        RowCount = 0;
        MantaData.saveCheck = false;
        // An empty Warehouse replaces the selection, unlike Clear, which restores the default
        // warehouse.
        MantaData.chosenWH = new Warehouse();
        MantaData.ChosenPoNo = new PoNo();
        MantaData.chosenCust = new Customer();
        MantaData.ScannedBarcode = "";

        MantaData.ItemList.clear();
        MantaData.insertResult2 = new InsertResult2();
    }


    /**
     * Sends a GET with an empty Barcode and the given shipment number. The reply is parsed off the
     * UI thread, and rows are added on it.
     */
    public void searchItemInfo(String ShipNo){
        try {
            // ShipNo is appended to the query string exactly as typed.
            String ApiSrc = MantaData.ApiUrl + "DelvStockIn?Barcode=&ShipNo=" + ShipNo;
            Log.d("ksystem", ApiSrc);

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(ApiSrc).build();
            //비동기 웹통신
            client.newCall(request).enqueue(new Callback() {
                //실패
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("ksystem", "fail");
                    //UI작업은 runOnUiThread로
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DeliveryInActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }

                //응답
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A reply that is not successful produces no message and no rows.
                    if (response.isSuccessful()) {
                        Log.d("ksystem", "response");

                        //response (json형태로 들어옴)
                        String data_string = response.body().string();

                        try {
                            //바깥 따옴표를 떼고 이스케이프 문자를 풀어줌
                            data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));
                            ObjectMapper om = new ObjectMapper();
                            // Fields in the reply that SheetData lacks are skipped instead of
                            // failing the whole list.
                            om.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            List<SheetData> ItemList = om.readValue(data_string, new TypeReference<List<SheetData>>() {
                            });

                            // Parsing ran on the OkHttp thread. The table, the total and the
                            // toasts may only be touched on the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < ItemList.size(); i++) {
                                        try {
                                            // An entry with a non-empty Err only shows that text
                                            // in a toast and gets no row. A null Err throws here,
                                            // and the catch below skips that entry.
                                            if (!ItemList.get(i).Err.isEmpty()) {
                                                Toast.makeText(DeliveryInActivity.this, ItemList.get(i).Err, Toast.LENGTH_SHORT).show();
                                            } else {
                                                final TableRow table_row = (TableRow) LayoutInflater.from(DeliveryInActivity.this).inflate(R.layout.delv_chart_row, null);
                                                final SheetData rowItem = ItemList.get(i);
                                                // The watcher later finds this exact object by
                                                // identity, so the object in the list and the row
                                                // stay paired.
                                                MantaData.ItemList.add(rowItem);


                                                TextView No = table_row.findViewById(R.id.No);
                                                // Pre-increment makes the first row 1. After an
                                                // earlier lookup of three rows, the next row shows
                                                // 4.
                                                No.setText(String.valueOf(++RowCount));

                                                TextView barcode = table_row.findViewById(R.id.barcode);
                                                barcode.setText(ItemList.get(i).Barcode);

                                                TextView itemName = table_row.findViewById(R.id.itemNm);
                                                itemName.setText(ItemList.get(i).ItemNm);

                                                TextView ItemNoText = table_row.findViewById(R.id.itemNo);
                                                ItemNoText.setText(ItemList.get(i).ItemNo);

                                                TextView unit = table_row.findViewById(R.id.unit);
                                                unit.setText(ItemList.get(i).UnitNm);

                                                EditText editQty = table_row.findViewById(R.id.qty);
                                                // The text is set before the watcher is attached, so
                                                // this first fill does not go through the total
                                                // adjustment.
                                                editQty.setText(ItemList.get(i).Qty);
                                                editQty.setShowSoftInputOnFocus(false);

                                                // Qty must be an integer string. Otherwise the
                                                // exception is caught below and the row is not added
                                                // to the table. Example: rows with Qty 5 and 3 give
                                                // a total of 8.
                                                int addQty = Integer.parseInt(ItemList.get(i).Qty);
                                                totalQty += addQty;
                                                ShipTotal.setText(String.valueOf(totalQty));

                                                // Keeps totalQty and the stored Qty in step with
                                                // edits to this row.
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
                                                            String currentQtyText = editQty.getText().toString().trim();
                                                            // An emptied field changes nothing. Deleting "5" and
                                                            // typing "7" therefore goes straight from the stored
                                                            // 5 to 7.
                                                            if (currentQtyText.isEmpty()) {
                                                                return;
                                                            }
                                                            for (int i = 0; i < MantaData.ItemList.size(); i++) {
                                                                // The row is matched to its own list entry, so
                                                                // rows that share an ItemNo keep their own Qty.
                                                                if (MantaData.ItemList.get(i) == rowItem) {
                                                                    // The stored Qty is the value last counted into the
                                                                    // total, so it is taken out before the new value is
                                                                    // added.
                                                                    String originalQtyText = MantaData.ItemList.get(i).Qty;
                                                                    int subtractQty = 0;
                                                                    if (originalQtyText != null && !originalQtyText.trim().isEmpty()) {
                                                                        try {
                                                                            subtractQty = Integer.parseInt(originalQtyText.trim());
                                                                        } catch (NumberFormatException e) {
                                                                            // A stored Qty that does not parse counts as 0 and
                                                                            // is not taken out.
                                                                            subtractQty = 0;
                                                                        }
                                                                    }
                                                                    int addQty = 0;
                                                                    try {
                                                                        addQty = Integer.parseInt(currentQtyText);
                                                                    } catch (NumberFormatException e) {
                                                                        // Typed text that does not parse adds 0 to the
                                                                        // total. The raw text is still stored below and is
                                                                        // what Save sends.
                                                                        addQty = 0;
                                                                    }
                                                                    // Example: total 8, stored "5", typed "7" gives 8 -
                                                                    // 5 + 7 = 10, and the stored Qty becomes "7".
                                                                    totalQty = totalQty -subtractQty+ addQty;
                                                                    ShipTotal.setText(String.valueOf(totalQty));
                                                                    MantaData.ItemList.get(i).Qty = currentQtyText;
                                                                    break;
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                            Log.d("ksystem", "Error in afterTextChanged: " + e.getMessage());
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });

                                                DomInTable.addView(table_row);
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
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
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Builds two parallel strings with "_/" between entries, so the nth code matches the nth
     * quantity. For items A (qty 5) and B (qty 3) they are "A_/B" and "5_/3". With an empty
     * ItemList nothing is sent and saveCheck stays false.
     */
    public void sendToDB() throws JSONException {

        //<문자열 길이가 1만을 넘어가면 끊을것>
        StringBuilder mergedQty = new StringBuilder();
        StringBuilder mergedItemCd = new StringBuilder();

        // onResume has copied the current warehouse code into WH.
        String MatWHCd= this.WH.WHCd;
        for(int i=0; i<MantaData.ItemList.size();i++){
            mergedItemCd.append(MantaData.ItemList.get(i).ItemCd);
            mergedQty.append(MantaData.ItemList.get(i).Qty);
            // The last entry always sends whatever is pending, without a trailing separator.
            if(i==MantaData.ItemList.size()-1){
                uploadItem(ShipNo, MatWHCd, mergedItemCd.toString(), mergedQty.toString(), MantaData.UserID);
                break;
            }
            // The limit is checked after item i is appended, on the combined length of both
            // strings. Once it is exceeded, the pending batch is sent without a trailing
            // separator, and the next item starts a new batch.
            if(mergedItemCd.length()+ mergedQty.length()<=10000){
                mergedItemCd.append("_/");
                mergedQty.append("_/");
            }
            else{
                //over 10000 string order
                uploadItem(ShipNo, MatWHCd, mergedItemCd.toString(), mergedQty.toString(), MantaData.UserID);
                // New builders make sure the next batch does not repeat entries already sent.
                mergedItemCd = new StringBuilder();
                mergedQty = new StringBuilder();
                //배열 0번으로 초기화
            }
        }
    }

    //Http POST
    public void uploadItem(String ShipNo,String WHCd,String ItemCd,String MatQty, String UserID) throws JSONException {
        // Set before the request goes out, once per batch; a failed or refused upload clears it.
        MantaData.saveCheck = true;
        String base = MantaData.ApiUrl.endsWith("/") ? MantaData.ApiUrl : MantaData.ApiUrl + "/";
        String ApiSrc = base + "delv-stockin/save";
        Log.d("ksystem", ApiSrc);

        // Declares the body as UTF-8 JSON, so codes and quantities in any script are sent intact.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        JSONObject bodyJson = new JSONObject();
        bodyJson.put("ShipNo", ShipNo);
        bodyJson.put("WHCd", WHCd);
        bodyJson.put("ItemCd", ItemCd);
        bodyJson.put("MatQty", MatQty);
        bodyJson.put("UserID", UserID);

        RequestBody body = RequestBody.create(JSON, bodyJson.toString());
        Request request = new Request.Builder().url(ApiSrc).post(body).build();

        //비동기 웹통신
        okHttpClient.newCall(request).enqueue(new Callback() {
            //실패
            @Override
            public void onFailure(Call call, IOException e) {
                // Also reached from onResponse for bad statuses and unreadable replies, so every
                // failed batch clears saveCheck on the UI thread and shows the connection message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MantaData.saveCheck = false;
                        Toast.makeText(DeliveryInActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });
            }

            //응답
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Each batch gets its own reply and toast. A refused batch clears saveCheck even
                // if another batch was stored.
                if (response.isSuccessful()) {
                    Log.d("ksystem", "using saved");
                    String data_string = response.body().string();
                    try {
                        // Same unwrapping of a quoted, escaped JSON string as in searchItemInfo.
                        data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));
                        ObjectMapper om = new ObjectMapper();
                        om.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        List<InsertResult2> ResultList = om.readValue(data_string, new TypeReference<List<InsertResult2>>() {});
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The last entry with a StatusID wins. If no entry has one, the
                                // check below reads whatever insertResult2 held before.
                                for (int i = 0; i < ResultList.size(); i++) {
                                    if (ResultList.get(i).StatusID != null) {
                                        MantaData.insertResult2 = ResultList.get(i);
                                        // The server's text is kept for other statuses. For "OK"
                                        // it is replaced with the localized Saved string.
                                        if (ResultList.get(i).StatusID.equals("OK")) {
                                            MantaData.insertResult2.Results = getResources().getString(R.string.Saved);
                                        }
                                    }
                                }
                                // A refused save stored nothing, so Save may be pressed again.
                                if (!MantaData.insertResult2.StatusID.equals("OK")) {
                                    MantaData.saveCheck = false;
                                }
                                // The toast shows the server's Results text, or the localized
                                // Saved text when the status was OK.
                                Toast.makeText(DeliveryInActivity.this, MantaData.insertResult2.Results, Toast.LENGTH_SHORT).show();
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
                    // The status code goes into the exception message, so the printed stack trace
                    // shows which HTTP code was returned.
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    /**
     * Returns true when any loaded entry has a Barcode equal to SerialNo. Entries whose Barcode is
     * null never match, and a null SerialNo throws.
     */
    public boolean isDuplicated(String SerialNo){
        boolean isDuplicated = false;
        //1. check duplicated Barcode
        for(int i=0;i<MantaData.ItemList.size();i++){
            if(SerialNo.equals(MantaData.ItemList.get(i).Barcode)){
                isDuplicated = true; break;
            }
        }
        if(isDuplicated){
            return true;
        }
        else{
            return false;
        }
    }
}
