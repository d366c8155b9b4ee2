/*
 * Runs a shipping screen where the user picks a warehouse, a customer and a shipping request,
 * scans box barcodes, and saves the scanned boxes to a server. The picks are made on separate
 * screens and passed through static fields of MantaData, which onResume copies into the local WH,
 * cust and request objects and their text views. Each Enter in the code field sends the barcode to
 * a lookup endpoint; accepted boxes go to the front of the shared MantaData.ItemList and into a
 * row just under the table header, and the quantity total is shown. Save joins the list into
 * "_/"-separated batches and posts each one through uploadItem, with saveCheck blocking a second
 * save. Clear and onDestroy reset the shared scan state so a new shipment starts empty.
 */
package pda.ui.sales;

import static pda.util.common.MantaData.ApiUrl;
import static pda.util.common.MantaData.ScannedBarcode;
import static pda.util.common.MantaData.chosenCust;
import static pda.util.common.MantaData.chosenDept;
import static pda.util.common.MantaData.chosenMachine;
import static pda.util.common.MantaData.chosenReq;
import static pda.util.common.MantaData.chosenWH;
import static pda.util.common.MantaData.insertResult;
import static pda.util.common.MantaData.insertResult2;
import static pda.util.common.MantaData.saveCheck;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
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
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

import pda.util.codehelp.CustomerScreenActivity;
import pda.util.codehelp.ShippingReqScreenActivity;
import pda.util.codehelp.WHScreenActivity;
import pda.util.common.MantaData;
import pda.util.model.Customer;
import pda.util.model.Dept;
import pda.util.model.InsertResult;
import pda.util.model.InsertResult2;
import pda.util.model.Machine;
import pda.util.model.Request;
import pda.util.model.SheetData;
import pda.util.model.Warehouse;

@SuppressWarnings("ALL")

public class ShippingActivity extends AppCompatActivity {

    TextView btnShipReqSave, btnShipReqClear, btnShipReqExit;
    TextView ShipReqNoInput, ShipReqWHInput, ShipReqCustInput, txtCount;
    String Barcode = "", date = "";
    EditText ShipReqCodeInput;
    TableLayout ShipReqInTable;
    /**
     * Default warehouse shown when the screen opens; onCreate publishes this same object as
     * chosenWH, and onResume copies whatever chosenWH holds back into it.
     */
    Warehouse WH = new Warehouse("Thành phẩm", "01");
    /**
     * Default customer, published as chosenCust in onCreate and refreshed field by field in
     * onResume.
     */
    Customer cust = new Customer("SAMPLE TRADING CO", "000118");
    /**
     * Local copy of the chosen request's number and date, refreshed in onResume; sendToDB reads
     * it, while the barcode lookup reads chosenReq directly.
     */
    Request request = new Request();
    TableRow table_row;
    /**
     * Row number for the next accepted box; it is pre-incremented, so the first row shows 1, and
     * Clear resets it to 0.
     */
    int no = 0;
    /**
     * Running sum of the Qty of accepted boxes, shown in txtCount after each scan; Clear sets it
     * back to 0.
     */
    Float total =(float) 0;
    /**
     * Must run after setContentView, because each findViewById searches the activity_shipping
     * layout; every handler below uses these views.
     */
    public void init() {
        btnShipReqSave = findViewById(R.id.btnShipReqSave);
        btnShipReqClear = findViewById(R.id.btnShipReqClear);
        btnShipReqExit = findViewById(R.id.btnShipReqExit);
        ShipReqNoInput = findViewById(R.id.ShipReqNoInput);
        ShipReqWHInput = findViewById(R.id.ShipReqWHInput);
        ShipReqCustInput = findViewById(R.id.ShipReqCustInput);
        ShipReqCodeInput = findViewById(R.id.ShipReqCodeInput);
        ShipReqInTable = findViewById(R.id.ShipReqInTable);
        txtCount = findViewById(R.id.txtCount);
        table_row = findViewById(R.id.table_row);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before init so the view lookups find their views.
        setContentView(R.layout.activity_shipping);
        init();
        // saveCheck is a shared static, so it may still be true from an earlier screen; a new
        // screen must allow one save.
        saveCheck = false;
        // The on-screen keyboard stays hidden, so codes arrive as key events that end with Enter,
        // handled by the key listener below.
        ShipReqCodeInput.setShowSoftInputOnFocus(false);
        txtCount.setText(getResources().getString(R.string.Count).toString() + "" + no);
        // onResume runs right after onCreate, so publishing the defaults here fills the warehouse
        // and customer fields with them on first display.
        chosenCust = cust;
        chosenWH = WH;

        btnShipReqExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ShipReqNoInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request picker receives the customer code as the CustCd extra, so a customer
                // must already be shown; cust holds the values copied in the last onResume.
                if (!ShipReqCustInput.getText().toString().equals("")) {
                    Intent intent = new Intent(ShippingActivity.this, ShippingReqScreenActivity.class);
                    intent.putExtra("CustCd", cust.CustCd);
                    startActivity(intent);
                } else {
                    Toast.makeText(ShippingActivity.this, "Please choose a Customer", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ShipReqWHInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShippingActivity.this, WHScreenActivity.class);
                startActivity(intent);
            }
        });

        ShipReqCustInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShippingActivity.this, CustomerScreenActivity.class);
                startActivity(intent);
            }
        });

        ShipReqCodeInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter starts a lookup, so one press does not search
                // twice.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (ShipReqWHInput.getText().toString().isEmpty() || ShipReqCustInput.getText().toString().isEmpty() || ShipReqNoInput.getText().toString().isEmpty()) {
                        ShipReqCodeInput.setText("");
                        Toast.makeText(ShippingActivity.this, getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();
                        // Returning false leaves the Enter event to default handling, and no
                        // lookup is made.
                        return false;
                    }
                    ScannedBarcode = ShipReqCodeInput.getText().toString();
                    // The warehouse code comes from the local WH copy but the request number from
                    // the shared chosenReq; both were matched by the last onResume.
                    searchItemInfo(ScannedBarcode, WH.WHCd, chosenReq.ReqNo);
                    // The lookup has already received the barcode and runs asynchronously, so the
                    // field can be cleared at once for the next scan.
                    ShipReqCodeInput.setText("");
                    return true;
                }
                return false;
            }
        });

        btnShipReqClear.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Resets the scan state but keeps the chosen warehouse and customer; chosenReq is
                // replaced, so the next onResume copies the fresh request into request.
                chosenDept = new Dept();
                chosenMachine = new Machine();
                chosenReq = new Request();
                insertResult = new InsertResult();
                ScannedBarcode = "";
                insertResult2 = new InsertResult2();
                MantaData.ItemList.clear();
                no = 0;
                total = 0f;
                txtCount.setText(getResources().getString(R.string.Count).toString()+ no);
                saveCheck = false;
                ShipReqCodeInput.setText("");
                ShipReqNoInput.setText("");
                int rows = ShipReqInTable.getChildCount();
                // Index 0 is the header row and is kept; Math.max stops the count from going
                // negative when the table has no children.
                ShipReqInTable.removeViews(1, Math.max(0, rows - 1));
            }
        });

        btnShipReqSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save requires all three choices; an empty scan list is not checked here, so
                // sendToDB receives it and posts nothing.
                if(ShipReqCustInput.getText().toString().isEmpty() || ShipReqWHInput.getText().toString().isEmpty() || ShipReqNoInput.getText().toString().isEmpty()){
                    new AlertDialog.Builder(ShippingActivity.this).setTitle(getResources().getString(R.string.Save)).setMessage(getResources().getString(R.string.requiredFields))
                            .setPositiveButton(getResources().getString(R.string.OK), (dialog, which) -> {
                            }).show();
                } else {
                    new AlertDialog.Builder(ShippingActivity.this).setTitle(getResources().getString(R.string.Save)).setMessage(getResources().getString(R.string.SaveYN))
                            .setPositiveButton(getResources().getString(R.string.Yes), (dialog, which) -> {
                                try {
                                    // sendToDB throws JSONException only while building a request
                                    // body; it is rethrown unchecked because the dialog callback
                                    // cannot throw checked exceptions.
                                    sendToDB();
                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }
                            }).setNegativeButton(getResources().getString(R.string.No), (dialog, which) -> {
                            }).show();
                }
            }
        });

    }

    /**
     * Runs after onCreate and again on return from each picker screen, so the values left in
     * chosenWH, chosenCust and chosenReq are copied into the local objects and shown. Fields are
     * copied rather than references swapped; right after onCreate, chosenWH and WH are the same
     * object, so the first copy changes nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        WH.WHNm = chosenWH.WHNm;
        WH.WHCd = chosenWH.WHCd;
        ShipReqWHInput.setText(WH.WHNm);
        cust.CustNm = chosenCust.CustNm;
        cust.CustCd = chosenCust.CustCd;
        ShipReqCustInput.setText(cust.CustNm);
        request.ReqNo = chosenReq.ReqNo;
        request.ReqDate = chosenReq.ReqDate;
        ShipReqNoInput.setText(request.ReqNo);
    }
    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The selections and the scanned list live in static MantaData fields that outlive this
        // activity, so they are replaced with fresh objects before another screen uses them.
        chosenWH = new Warehouse();
        chosenDept = new Dept();
        chosenMachine = new Machine();
        chosenReq = new Request();
        insertResult = new InsertResult();
        insertResult2 = new InsertResult2();
        chosenCust = new Customer();
        ScannedBarcode = "";
        MantaData.ItemList.clear();
        super.onDestroy();
    }

    /**
     * Looks up one barcode asynchronously, with RegNo sent as ShipReqCode. The reply arrives on an
     * OkHttp background thread, so every change to views and to the shared list is posted to the
     * UI thread.
     */
    public void searchItemInfo(final String Barcode, String WHCd ,String RegNo) {
        try {
            // The scanned text is encoded, so its characters cannot change the query.
            String url = ApiUrl + "BoxBarcode?Barcode=" + URLEncoder.encode(Barcode) + "&WHCd=" + WHCd + "&ShipReqCode=" + RegNo;
            Log.d("ksystem",url);
            OkHttpClient client = new OkHttpClient();
            okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
            // enqueue returns at once; the scan is added to the table only when the reply arrives.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {

                    Log.d("ksystem", "fail");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Toasts must be shown from the UI thread, which is why the failure
                            // callback posts this Runnable.
                            Toast.makeText(ShippingActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A reply without a success status has no else branch, so it is dropped
                    // without any message.
                    if (response.isSuccessful()) {
                        Log.d("ksystem", "response");
                        // A body shorter than two characters makes the substring below throw; the
                        // catch only logs it, so the scan is lost silently.
                        String data_string = response.body().string();
                        try {
                            /* The body is a quoted JSON string: strip the outer quotes and unescape it */
                            data_string = (data_string.substring(1,data_string.length()-1));
                            data_string = StringEscapeUtils.unescapeJson(data_string);
                            ObjectMapper objectMapper = new ObjectMapper();
                            // Reply properties that SheetData lacks are skipped instead of failing
                            // the whole parse.
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            List<SheetData> ItemList =
                                    objectMapper.readValue(data_string, new TypeReference<List<SheetData>>() {
                                    });
                            ShippingActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each item is checked against MantaData.ItemList, which grows
                                    // inside this loop, so a barcode repeated within one reply is
                                    // rejected after its first copy.
                                    for (int i = 0; i < ItemList.size(); i++) {
                                        if(isDuplicated(ItemList.get(i).Barcode)){
                                            Toast.makeText(ShippingActivity.this, getResources().getString(R.string.DuplicateItem), Toast.LENGTH_SHORT).show();
                                        } else if (!ItemList.get(i).Err.equals("OK")) {
                                            Toast.makeText(ShippingActivity.this, ItemList.get(i).Err, Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Inserting at index 0 keeps the list newest first,
                                            // the same order as the table rows.
                                            MantaData.ItemList.add(0, ItemList.get(i));
                                            try {
                                                TableRow row = (TableRow) LayoutInflater.from(ShippingActivity.this).inflate(R.layout.chart_row, null);
                                                ((TextView) row.findViewById(R.id.No)).setText(""+ ++no);
                                                ((TextView) row.findViewById(R.id.barcode)).setText(ItemList.get(i).Barcode);
                                                ((TextView) row.findViewById(R.id.itemNm)).setText(ItemList.get(i).ItemNm);
                                                ((TextView) row.findViewById(R.id.itemNo)).setText(ItemList.get(i).ItemNo);
                                                ((TextView) row.findViewById(R.id.unit)).setText(ItemList.get(i).UnitNm);
                                                ((TextView) row.findViewById(R.id.qty)).setText(ItemList.get(i).Qty);
                                                // Index 1 puts the row directly under the header at
                                                // index 0, so the latest scan is on top.
                                                ShipReqInTable.addView(row, 1);
                                                // Qty arrives as text; for example, quantities 12
                                                // and 3.5 bring total to 15.5. A Qty that is not a
                                                // number throws here after the row and the list
                                                // entry were added, so that box is listed but not
                                                // counted.
                                                Float line = Float.valueOf(ItemList.get(i).Qty);
                                                total += line;
                                                // From the first accepted box on, txtCount shows the
                                                // quantity total rather than the row counter no that
                                                // onCreate and Clear display.
                                                txtCount.setText(getResources().getString(R.string.Count).toString() + total.toString());
                                            } catch(Exception e){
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
     * Splits MantaData.ItemList into batches and passes each to uploadItem. The Barcode, Qty and
     * ItemCd strings stay aligned because each item adds one entry to all three, with _/ between
     * entries.
     */
    public void sendToDB() throws JSONException {
        // saveCheck is set by uploadItem as soon as any batch is sent, so a second press only
        // shows the SaveTwice message.
        if (saveCheck) {
            new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.Save)).setMessage(getResources().getString(R.string.SaveTwice))
                    .setPositiveButton(getResources().getString(R.string.OK), (dialog, which) -> {
                    }).show();
        } else {
            StringBuilder mergedBarcode = new StringBuilder();
            StringBuilder mergedQty = new StringBuilder();
            StringBuilder mergedItemCd = new StringBuilder();
            // An empty list skips the loop, so nothing is posted, saveCheck stays false and no
            // message appears.
            for (int i = 0; i < MantaData.ItemList.size(); i++) {
                mergedBarcode.append(MantaData.ItemList.get(i).Barcode);
                mergedQty.append(MantaData.ItemList.get(i).Qty);
                mergedItemCd.append(MantaData.ItemList.get(i).ItemCd);
                // The last item always ends the final batch, which has no trailing separator.
                if (i == MantaData.ItemList.size() - 1) {
                    // OutDate is sent empty; the request date and number come from the local
                    // request copy.
                    uploadItem("", request.ReqDate, request.ReqNo, WH.WHCd ,
                            mergedBarcode.toString(), mergedItemCd.toString(), mergedQty.toString(), MantaData.UserID);
                    break;
                }
                // The size check runs after the item is appended, so a batch can exceed 10000 by
                // one item's length. For example, if the three strings total 10020 characters
                // after item 4, items up to 4 are posted and item 5 starts a new batch.
                if ((mergedBarcode.length() + mergedQty.length() + mergedItemCd.length()) <= 10000) {
                    mergedBarcode.append("_/");
                    mergedQty.append("_/");
                    mergedItemCd.append("_/");
                } else {
                    uploadItem("", request.ReqDate, request.ReqNo, WH.WHCd ,
                            mergedBarcode.toString(), mergedItemCd.toString(), mergedQty.toString(), MantaData.UserID);
                    // Fresh builders start the next batch; the batch just posted ended without a
                    // separator.
                    mergedBarcode = new StringBuilder();
                    mergedQty = new StringBuilder();
                    mergedItemCd = new StringBuilder();
                }
            }
        }
    }

    /**
     * Posts one batch as a JSON object to invoice-date/save and reports the result in a toast;
     * each batch from sendToDB gets its own request and callback.
     */
    public void uploadItem(String OutDate, String ReqDate, String DelvReq, String WHCd , String Barcode, String ItemCd
    , String Qty , String UserID) throws JSONException {
       // This is set before the request is sent, so sendToDB refuses a second save. A failed or
       // refused save or Clear resets it; a successful response leaves it set.
       saveCheck = true;
        String base;
        // The slash is added only when ApiUrl lacks one, so both forms of ApiUrl produce a single
        // slash before the path.
        if (ApiUrl.endsWith("/")){
            base = ApiUrl;
        } else {
            base = ApiUrl + "/";
        }
        String url = base + "invoice-date/save" ;
        Log.d("ksystem",url);
        OkHttpClient client = new OkHttpClient();
        // The charset parameter makes OkHttp encode the JSON text as UTF-8.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject bodyJson = new JSONObject();
        bodyJson.put("OutDate",OutDate);
        bodyJson.put("ReqDate",ReqDate);
        bodyJson.put("DelvReq",DelvReq);
        bodyJson.put("WHCd",WHCd);
        bodyJson.put("Barcode",Barcode);
        bodyJson.put("ItemCd",ItemCd);
        bodyJson.put("Qty",Qty);
        bodyJson.put("UserID",UserID);
        RequestBody body = RequestBody.create(JSON, bodyJson.toString());
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reset on the UI thread, the same thread on which sendToDB reads the
                        // flag, so the next Save press is allowed.
                        saveCheck = false;
                        Toast.makeText(ShippingActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                    if(response.isSuccessful()){
                    Log.d("ksystem", "using saved");
                    String data_string = response.body().string();
                    try {
                        data_string = (data_string.substring(1,data_string.length()-1));
                        data_string = StringEscapeUtils.unescapeJson(data_string);
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        // Same reply format as the lookup: outer quotes stripped, JSON unescaped,
                        // then parsed as a list, ignoring unknown properties.
                        List<InsertResult2> ResultList = objectMapper.readValue(data_string, new TypeReference<List<InsertResult2>>() {
                        });
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < ResultList.size(); i++) {
                                    // Results without a StatusID are skipped; of the rest, the
                                    // last is kept in MantaData.insertResult2, the same field the
                                    // check below reads through its static import.
                                    if (ResultList.get(i).StatusID != null) {
                                        MantaData.insertResult2 = ResultList.get(i);
                                        if(ResultList.get(i).StatusID.equals("OK")){
                                            // An OK result shows the Saved text as its message;
                                            // other results keep the Results value they were
                                            // parsed with.
                                            insertResult2.Results = getResources().getString(R.string.Saved);
                                        }
                                    }
                                }
                                // A refused save stored nothing, so Save may be pressed again.
                                if (!insertResult2.StatusID.equals("OK")) {
                                    saveCheck = false;
                                }
                                // The toast shows the message of the last result that had a
                                // StatusID.
                                Toast.makeText(ShippingActivity.this, insertResult2.Results, Toast.LENGTH_SHORT).show();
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

    /**
     * Linear scan of the shared list by Barcode; an empty list returns false. It runs once for
     * each item in every lookup reply.
     */
    public boolean isDuplicated(String SerialNo) {
        for (int i = 0 ; i < MantaData.ItemList.size();i++){
            if (SerialNo.equals(MantaData.ItemList.get(i).Barcode)){
                return true;
            }
        }
        return false;
    }
}
