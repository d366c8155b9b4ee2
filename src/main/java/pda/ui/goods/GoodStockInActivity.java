/*
 * Records goods received into a warehouse. The user picks a warehouse on another screen,
 * optionally picks a date, then scans box barcodes. Each scan asks the server about the box, and
 * accepted boxes go into the shared MantaData.ItemListStockGoodInOUt list and appear as table rows
 * with an editable in/out quantity. Save joins that list's fields into "_/"-separated strings and
 * sends them in one or more batches. Shared state lives in static MantaData fields: chosen
 * warehouse, scanned barcode, item lists, save flag and last insert result. onResume reads the
 * warehouse back, and Clear and onDestroy reset the state. Server replies arrive on OkHttp threads
 * and touch views only through runOnUiThread.
 */
package pda.ui.goods;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;

import pda.util.codehelp.WHScreenActivity;
import pda.util.common.MantaData;
import pda.util.model.InsertResult2;
import pda.util.model.SheetDataStockGoodInOut;
import pda.util.model.Warehouse;

public class GoodStockInActivity extends AppCompatActivity {
    /**
     * button
     **/
    TextView btnGoodInSave, btnGoodInClear, btnGoodExit, GoodInWHInput, GoodStockInDateInput;
    EditText BoxInput;
    TableLayout GoodInTable;
    TableRow table_row;
    String Wh = "";
    /**
     * Date sent to the server, in MantaData.logSDF format; the empty string means none is set yet,
     * and the first scan fills it from currentTime.
     */
    String date = "";
    /**
     * Local copy of the chosen warehouse, refreshed in onResume; its WHCd goes into both the
     * lookup URL and the save URL.
     */
    Warehouse WH = new Warehouse();
    /**
     * Taken once when the activity object is created, so every fallback to today's date uses this
     * same moment.
     */
    Date currentTime = Calendar.getInstance().getTime();

    /**
     * init components
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_stock_in);
        // Starts each visit with Save allowed, whatever flag an earlier screen left behind.
        MantaData.saveCheck = false;
        init();
        // The on-screen keyboard stays hidden: the warehouse field is filled by tapping it, and
        // the box field takes key input ending in Enter.
        GoodInWHInput.setShowSoftInputOnFocus(false);
        BoxInput.setShowSoftInputOnFocus(false);
        /**
         * close screen
         * */
        btnGoodExit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        /**
         * click more warehouse to choose
         * */
        GoodInWHInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The chosen warehouse is read back from MantaData.chosenWH in onResume when this
                // screen returns to the front.
                Intent intent = new Intent(GoodStockInActivity.this, WHScreenActivity.class);
                startActivity(intent);
            }
        });
        /**
         * get barcode and search item
         * */
        BoxInput.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter starts a lookup, so one press looks up once;
                // returning true consumes it, and any other key returns false to be handled
                // normally.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    MantaData.ScannedBarcode = BoxInput.getText().toString();
                    searchItemInfo(MantaData.ScannedBarcode);
                    // The field is emptied at once so the next code starts clean; the lookup
                    // already holds its own copy of the text.
                    BoxInput.setText("");
                    return true;
                }
                return false;
            }
        });
        /**
         * clear ALL
         * */
        btnGoodInClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MantaData.saveCheck = false;
                GoodInWHInput.setText("");
                BoxInput.setText("");
                GoodStockInDateInput.setText("");
                date = "";
                WH = new Warehouse();
                MantaData.chosenWH = new Warehouse();
                MantaData.ScannedBarcode = "";
                MantaData.insertResult2 = new InsertResult2();
                MantaData.ItemList.clear();
                MantaData.ItemListStockGoodInOUt.clear();
                // Keeps the first child of the table and removes every row after it; with only
                // that child left, Math.max makes the count 0 rather than negative.
                GoodInTable.removeViews(1, Math.max(0, GoodInTable.getChildCount() - 1));
            }
        });
        /**
         * save button
         * */
        btnGoodInSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A warehouse must be shown before saving. saveCheck stays true from the start of
                // a send until a failure clears it, so after success a second press only shows the
                // SaveTwice message.
                if (!GoodInWHInput.getText().toString().equals("")) {
                    if (!MantaData.saveCheck) {
                        sendToDB();
                    } else
                        Toast.makeText(GoodStockInActivity.this, getResources().getString(R.string.SaveTwice), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(GoodStockInActivity.this, getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();
                }
            }
        });
        /**
         * date picker
         * */
        GoodStockInDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // The dialog opens on today's date; the Calendar month is 0-based, as
                // DatePickerDialog expects.
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(GoodStockInActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Display Selected date in textbox
                        @SuppressWarnings("deprecation") Date tempDate = new Date(year - 1900, monthOfYear, dayOfMonth);
                        // The field shows the date in sdf format, while the value kept for the
                        // server uses logSDF; the two formats can differ.
                        GoodStockInDateInput.setText(MantaData.sdf.format(tempDate));
                        date = MantaData.logSDF.format(tempDate);
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
    }

    /**
     * bind views
     **/
    public void init() {
        btnGoodInSave = findViewById(R.id.btnGoodInSave);
        btnGoodInClear = findViewById(R.id.btnGoodInClear);
        btnGoodExit = findViewById(R.id.btnGoodExit);
        GoodInWHInput = findViewById(R.id.GoodInWHInput);
        GoodStockInDateInput = findViewById(R.id.GoodStockInDateInput);
        BoxInput = findViewById(R.id.BoxInput);
        GoodInTable = findViewById(R.id.GoodInTable);
        table_row = findViewById(R.id.table_row);
    }

    /**
     * get status in onResume
     */
    @Override
    protected void onResume() {
        super.onResume();
        // With no chosen warehouse both name and code become null; Clear and onDestroy put a fresh
        // Warehouse there instead of null.
        WH.WHNm = (MantaData.chosenWH != null) ? MantaData.chosenWH.WHNm : null;
        WH.WHCd = (MantaData.chosenWH != null) ? MantaData.chosenWH.WHCd : null;
        GoodInWHInput.setText(WH.WHNm);
        // A date of ten or more characters is shown unchanged. A shorter non-empty one goes
        // through MantaData.convertDateToString. An empty one shows today in sdf format.
        if (date.length() >= 10)
            GoodStockInDateInput.setText((date == "") ? (MantaData.sdf.format(currentTime)) : date);
        else
            GoodStockInDateInput.setText((date != "") ? (MantaData.convertDateToString(date)) : (MantaData.sdf.format(currentTime)));
    }

    /**
     * backpress
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * clear variable after close
     */
    @Override
    protected void onDestroy() {
        // Resets the shared MantaData state so the next screen that uses it starts with no
        // warehouse, items or save result.
        super.onDestroy();
        MantaData.saveCheck = false;
        MantaData.chosenWH = new Warehouse();
        MantaData.ScannedBarcode = "";
        MantaData.ItemList.clear();
        MantaData.ItemListStockGoodInOUt.clear();
        MantaData.insertResult2 = new InsertResult2();
    }

    /**
     * get warehouse and item information
     */
    public void searchItemInfo(String Barcode) {
        try {
            // The first scan with no date chosen fixes the date to the activity's creation time,
            // and later scans reuse it.
            if (date == "")
                date = MantaData.logSDF.format(currentTime);
            // scanned text is encoded so it cannot inject extra query parameters
            String url = MantaData.ApiUrl + "GoodStockBarcode?Barcode=" + URLEncoder.encode(String.valueOf(Barcode), "UTF-8") + "&Date=" + date + "&WhCd=" + WH.WHCd + "&Type=1";
            Log.d("ksystem", url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();

            // enqueue runs the request off the UI thread; both callbacks run on an OkHttp thread,
            // so UI work is posted back with runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Log.d("ksystem", "fail");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(GoodStockInActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    if (response.isSuccessful()) {
                        Log.d("ksystem", "response");
                        String data_string = response.body().string();
                        // The body is a JSON string that wraps the array. Dropping the first and
                        // last characters removes the outer quotes, and unescapeJson then turns,
                        // for example, "[{\"Box\":\"A1\"}]" into [{"Box":"A1"}].
                        data_string = data_string.substring(1, data_string.length() - 1);
                        data_string = StringEscapeUtils.unescapeJson(data_string);
                        try {
                            ObjectMapper objectMapper = new ObjectMapper();
                            // Fields in the reply that SheetDataStockGoodInOut does not declare
                            // are ignored rather than failing the parse.
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            List<SheetDataStockGoodInOut> ItemList = objectMapper.readValue(
                                    data_string, new TypeReference<List<SheetDataStockGoodInOut>>() {
                            }
                            );
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Items are handled in reply order. The first duplicate or
                                    // non-OK item shows a toast and stops the loop, while items
                                    // already added before it stay in the list and the table.
                                    for (int i = 0; i < ItemList.size(); i++) {
                                        // Duplicates are checked by Box against every accepted
                                        // item, including ones added earlier from this same reply.
                                        if (!isDuplicated(ItemList.get(i).Box)) {
                                            if (ItemList.get(i).Result.toString().equals("OK")) {
                                                // The item joins the shared list before its row is
                                                // built, and that list is what Save sends.
                                                MantaData.ItemListStockGoodInOUt.add(ItemList.get(i));
                                                try {
                                                    TableRow row = (TableRow) LayoutInflater.from(GoodStockInActivity.this).inflate(R.layout.good_in_stock_row, null);
                                                    ((TextView) row.findViewById(R.id.Date)).setText(ItemList.get(i).Date);
                                                    ((TextView) row.findViewById(R.id.BoxQty)).setText(ItemList.get(i).Box);
                                                    // Kept as a local so the watcher below can find this
                                                    // row's box number when the quantity changes.
                                                    TextView BoxQty = row.findViewById(R.id.BoxQty);
                                                    BoxQty.setText(ItemList.get(i).Box);
                                                    ((TextView) row.findViewById(R.id.WhNm)).setText(ItemList.get(i).WhNm);
                                                    ((TextView) row.findViewById(R.id.itemNo)).setText(ItemList.get(i).ItemNo);
                                                    ((TextView) row.findViewById(R.id.itemNm)).setText(ItemList.get(i).ItemNm);
                                                    ((TextView) row.findViewById(R.id.unit)).setText(ItemList.get(i).UnitNm);
                                                    ((TextView) row.findViewById(R.id.qty)).setText(ItemList.get(i).Qty);
                                                    EditText InOutQty = row.findViewById(R.id.InOutQty);
                                                    // On each edit, the typed quantity is copied into
                                                    // QtyInOut of every list entry whose Box matches
                                                    // this row. Duplicates are rejected on entry, so
                                                    // normally that is one entry.
                                                    InOutQty.addTextChangedListener(new TextWatcher() {
                                                        @Override
                                                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                                        }

                                                        @Override
                                                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                                            for (int y = 0; y < MantaData.ItemListStockGoodInOUt.size(); y++) {
                                                                if (BoxQty.getText().toString().equals(MantaData.ItemListStockGoodInOUt.get(y).Box)) {
                                                                    MantaData.ItemListStockGoodInOUt.get(y).QtyInOut = InOutQty.getText() + "";
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void afterTextChanged(Editable editable) {
                                                        }
                                                    });
                                                    // The new row goes after the rows already in the
                                                    // table.
                                                    GoodInTable.addView(row);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                Toast.makeText(GoodStockInActivity.this, ItemList.get(i).Err, Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                        } else {
                                            Toast.makeText(GoodStockInActivity.this, getResources().getString(R.string.DuplicateItem), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                    Log.d("ksystem", "run2");
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A non-successful lookup reply is closed without any message to the user.
                        response.close();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * save data
     **/
    public void sendToDB() {
        String mergedBox = "";
        String mergedQty = "";
        String mergeInOutQty = "";
        String mergeWhCd = "";
        String mergeDate = "";
        String mergedItemCd = "";
        // An empty list sends nothing and shows no message.
        for (int i = 0; i < MantaData.ItemListStockGoodInOUt.size(); i++) {
            // Each field is appended in step, so batch position k in every string belongs to the
            // same item.
            mergedBox = mergedBox + MantaData.ItemListStockGoodInOUt.get(i).Box;
            mergedQty = mergedQty + MantaData.ItemListStockGoodInOUt.get(i).Qty;
            mergeInOutQty = mergeInOutQty + MantaData.ItemListStockGoodInOUt.get(i).QtyInOut;
            mergeDate = mergeDate + MantaData.ItemListStockGoodInOUt.get(i).Date;
            mergedItemCd = mergedItemCd + MantaData.ItemListStockGoodInOUt.get(i).ItemCd;
            // The last item sends whatever is buffered. For boxes "B1","B2" with quantities
            // "5","3", the first pass leaves "B1_/" and "5_/", and the second sends "B1_/B2" and
            // "5_/3".
            if (i == MantaData.ItemListStockGoodInOUt.size() - 1) {
                uploadItem(mergeDate, mergedBox, WH.WHCd, mergedQty, mergeInOutQty, mergedItemCd, MantaData.UserID);
            }
            // Only Box and Qty lengths count toward the batch limit. While their combined length
            // is at most 2450, a "_/" separator is added to every field. Past that, the batch is
            // sent (unless the last item just sent it) and all buffers start empty.
            if ((mergedBox.length() + mergedQty.length()) <= 2450) {
                mergedBox += "_/";
                mergedQty += "_/";
                mergeInOutQty += "_/";
                mergeDate += "_/";
                mergeWhCd += "_/";
                mergedItemCd += "_/";
            } else if (i < MantaData.ItemListStockGoodInOUt.size() - 1) {
                // The batch sent here includes item i, with no trailing separator; the next item
                // starts empty buffers.
                uploadItem(mergeDate, mergedBox, WH.WHCd, mergedQty, mergeInOutQty, mergedItemCd, MantaData.UserID);
                mergedBox = "";
                mergedQty = "";
                mergeInOutQty = "";
                mergeDate = "";
                mergeWhCd = "";
                mergedItemCd = "";
            }
        }
    }

    /**
     * save data on server
     */
    public void uploadItem(String Date, String Box, String WHCd, String Qty, String InOutQty, String ItemCd, String UserID) {
        // A previous successful save, stored in MantaData.insertResult2, blocks any further
        // upload. Clear and onDestroy replace insertResult2, which allows saving again.
        if (MantaData.insertResult2.StatusID.equals("OK")) {
            Toast.makeText(GoodStockInActivity.this, getResources().getString(R.string.SaveTwice), Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the request so Save cannot fire again while it is in flight. A connection
        // failure or a non-successful HTTP response clears it.
        MantaData.saveCheck = true;
        // Every value is URL-encoded, so the "_/" separators reach the server as "_%2F". The
        // single-argument URLEncoder.encode uses the platform default charset.
        String url = MantaData.ApiUrl + "GoodStockInOutSave?Date=" + URLEncoder.encode(Date) + "&WHCd=" + URLEncoder.encode(WHCd) + "&Box=" + URLEncoder.encode(Box) +
                "&ItemCd=" + URLEncoder.encode(ItemCd) + "&Qty=" + URLEncoder.encode(Qty) + "&InOutQty=" + URLEncoder.encode(InOutQty) + "&UserID=" + URLEncoder.encode(UserID) + "&Type=1";

        Log.d("ksystem", url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the flag on the UI thread lets the user press Save again after
                        // a failed send.
                        MantaData.saveCheck = false;
                        Toast.makeText(GoodStockInActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    Log.d("ksystem", "using saved");
                    String data_string = response.body().string();
                    // Same unwrapping as the lookup reply: strip the outer quotes, then unescape
                    // the inner JSON.
                    data_string = data_string.substring(1, data_string.length() - 1);
                    data_string = StringEscapeUtils.unescapeJson(data_string);
                    try {
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        List<InsertResult2> ResultList = objectMapper.readValue(
                                data_string, new TypeReference<List<InsertResult2>>() {
                        }
                        );
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The last result with a non-null StatusID becomes
                                // MantaData.insertResult2. An "OK" status also sets Results to
                                // "OK", so the toast reads OK; otherwise it shows the server's
                                // Results text.
                                for (int i = 0; i < ResultList.size(); i++) {
                                    if (ResultList.get(i).StatusID != null) {
                                        MantaData.insertResult2 = ResultList.get(i);
                                        if (ResultList.get(i).StatusID.toString().equals("OK")) {
                                            MantaData.insertResult2.Results = "OK";
                                        }
                                    }
                                }
                                // If no result had a StatusID, the toast shows the Results of
                                // whatever insertResult2 held before.
                                Toast.makeText(GoodStockInActivity.this, MantaData.insertResult2.Results, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    response.close();
                    // A non-successful reply is routed through onFailure, which clears saveCheck
                    // and shows the connection message on the UI thread.
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    /**
     * check duplicate input item information
     */
    public boolean isDuplicated(String SerialNo) {
        // Linear scan comparing Box strings. SerialNo must be non-null, since equals is called on
        // it.
        boolean check = false;
        for (int y = 0; y < MantaData.ItemListStockGoodInOUt.size(); y++) {
            if (SerialNo.equals(MantaData.ItemListStockGoodInOUt.get(y).Box)) {
                check = true;
                break;
            }
        }
        return check;
    }
}
