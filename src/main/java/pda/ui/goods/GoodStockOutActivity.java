/*
 * Scans finished-goods boxes for stock-out and posts them to the server. A scan on BoxInput calls
 * searchItemInfo, which queries GoodStockBarcode with the chosen warehouse and date. Each returned
 * box that is new and marked OK is appended to the shared list MantaData.ItemListStockGoodInOUt
 * and gets an editable row in GoodOutTable. Save hands that list to sendToDB, which joins the
 * fields into batches for uploadItem. The warehouse arrives through MantaData.chosenWH from
 * WHScreenActivity and is read in onResume, while MantaData.saveCheck and insertResult2 guard
 * against saving twice and are reset by Clear and onDestroy.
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

/**
 * Finished-goods stock-out by box barcode: the counterpart of GoodStockInActivity, sending Type 2 to
 * GoodStockBarcode and GoodStockInOutSave.
 */
public class GoodStockOutActivity extends AppCompatActivity {
    TextView btnGoodOutSave, btnGoodOutClear, btnGooOutdExit, GoodOutWHInput, GoodStockOutDateInput;
    EditText BoxInput;
    TableLayout GoodOutTable;
    /**
     * Holds the chosen date in MantaData.logSDF format for the API queries; empty means none was
     * picked, and searchItemInfo then fills it from currentTime.
     */
    String date = "";
    /**
     * Local copy of the warehouse, refreshed from MantaData.chosenWH in onResume; its WHCd goes
     * into both the lookup and the save request.
     */
    Warehouse WH = new Warehouse();
    /**
     * Captured once when the activity is created and used as the default date.
     */
    Date currentTime = Calendar.getInstance().getTime();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_stock_out);
        // Each screen starts with saving allowed; uploadItem sets the flag, and only a failed
        // upload, Clear or onDestroy clears it.
        MantaData.saveCheck = false;
        init();
        // Both fields are filled by the picker or the scanner, so the soft keyboard is kept from
        // opening when they take focus.
        GoodOutWHInput.setShowSoftInputOnFocus(false);
        BoxInput.setShowSoftInputOnFocus(false);
        btnGooOutdExit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        GoodOutWHInput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The picker writes its choice to MantaData.chosenWH, and onResume reads it when
                // this screen comes back to the front.
                startActivity(new Intent(GoodStockOutActivity.this, WHScreenActivity.class));
            }
        });
        BoxInput.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter, which the scanner sends after the code, starts a
                // lookup and is consumed; every other event, the Enter key-up included, returns
                // false and goes to the field's default handling.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    MantaData.ScannedBarcode = BoxInput.getText().toString();
                    searchItemInfo(MantaData.ScannedBarcode);
                    // The field is emptied at once while the lookup runs in the background, so the
                    // next scan starts with an empty field.
                    BoxInput.setText("");
                    return true;
                }
                return false;
            }
        });
        btnGoodOutClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Clear resets this screen's fields and all the shared MantaData state it uses,
                // including a stored OK result, so a fresh stock-out and a new save can start.
                MantaData.saveCheck = false;
                GoodOutWHInput.setText("");
                BoxInput.setText("");
                GoodStockOutDateInput.setText("");
                date = "";
                WH = new Warehouse();
                MantaData.chosenWH = new Warehouse();
                MantaData.ScannedBarcode = "";
                MantaData.insertResult2 = new InsertResult2();
                MantaData.ItemListStockGoodInOUt.clear();
                // Index 0 is the header row.
                GoodOutTable.removeViews(1, Math.max(0, GoodOutTable.getChildCount() - 1));
            }
        });
        btnGoodOutSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Saving needs a warehouse, and it is refused while saveCheck is set, that is
                // after an upload has started and has not failed.
                if (!GoodOutWHInput.getText().toString().equals("")) {
                    if (!MantaData.saveCheck) {
                        sendToDB();
                    } else
                        Toast.makeText(GoodStockOutActivity.this, getResources().getString(R.string.SaveTwice), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(GoodStockOutActivity.this, getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();
                }
            }
        });
        GoodStockOutDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(GoodStockOutActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker gives a zero-based month, which matches this constructor, and
                        // the year is passed as an offset from 1900.
                        @SuppressWarnings("deprecation") Date tempDate = new Date(year - 1900, monthOfYear, dayOfMonth);
                        // The field shows sdf format while date keeps logSDF format for the API,
                        // so both are written from the same picked day.
                        GoodStockOutDateInput.setText(MantaData.sdf.format(tempDate));
                        date = MantaData.logSDF.format(tempDate);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });
    }

    /**
     * Binds the views from activity_good_stock_out; it has to run after setContentView and before
     * any listener is attached, as onCreate does.
     */
    public void init() {
        btnGoodOutSave = findViewById(R.id.btnGoodOutSave);
        btnGoodOutClear = findViewById(R.id.btnGoodOutClear);
        btnGooOutdExit = findViewById(R.id.btnGooOutdExit);
        GoodOutWHInput = findViewById(R.id.GoodOutWHInput);
        GoodStockOutDateInput = findViewById(R.id.GoodStockOutDateInput);
        BoxInput = findViewById(R.id.BoxInput);
        GoodOutTable = findViewById(R.id.GoodOutTable);
    }

    /**
     * Picks up the warehouse chosen in WHScreenActivity each time the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A null chosenWH leaves both fields null, which shows an empty warehouse field and keeps
        // Save refused.
        WH.WHNm = (MantaData.chosenWH != null) ? MantaData.chosenWH.WHNm : null;
        WH.WHCd = (MantaData.chosenWH != null) ? MantaData.chosenWH.WHCd : null;
        GoodOutWHInput.setText(WH.WHNm);
        // With no picked date the field shows today; otherwise date is converted back from logSDF
        // to the display format.
        GoodStockOutDateInput.setText(date.isEmpty() ? MantaData.sdf.format(currentTime) : MantaData.convertDateToString(date));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shared MantaData state outlives this activity, so it is reset here to keep the next
        // screen from seeing these scans or the saved result.
        MantaData.saveCheck = false;
        MantaData.chosenWH = new Warehouse();
        MantaData.ScannedBarcode = "";
        MantaData.ItemListStockGoodInOUt.clear();
        MantaData.insertResult2 = new InsertResult2();
    }

    /**
     * get box information; stops at the first duplicate or non-OK box
     */
    public void searchItemInfo(String Barcode) {
        try {
            // Without a picked date the lookup uses today, and that value stays in date for later
            // scans and for the next onResume.
            if (date.isEmpty())
                date = MantaData.logSDF.format(currentTime);
            // Only the barcode is URL-encoded; date and WhCd are inserted as they are, and Type 2
            // marks a stock-out.
            String url = MantaData.ApiUrl + "GoodStockBarcode?Barcode=" + URLEncoder.encode(String.valueOf(Barcode), "UTF-8") + "&Date=" + date + "&WhCd=" + WH.WHCd + "&Type=2";
            Log.d("ksystem", url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(GoodStockOutActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // The body is a JSON string that wraps the array, so the outer quotes are
                        // cut off and the escapes undone before Jackson reads the list.
                        String data_string = response.body().string();
                        data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));
                        try {
                            ObjectMapper objectMapper = new ObjectMapper();
                            // Unknown properties in the answer are ignored, so only the fields of
                            // SheetDataStockGoodInOut are mapped.
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            List<SheetDataStockGoodInOut> ItemList = objectMapper.readValue(
                                    data_string, new TypeReference<List<SheetDataStockGoodInOut>>() {
                            });
                            // The OkHttp callback runs on a background thread, so views and the
                            // shared list are touched only inside this main-thread runnable.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Rows are added in answer order; a duplicate or non-OK box
                                    // shows a toast and ends the loop, so boxes before it stay
                                    // added and boxes after it are dropped.
                                    for (int i = 0; i < ItemList.size(); i++) {
                                        if (isDuplicated(ItemList.get(i).Box)) {
                                            Toast.makeText(GoodStockOutActivity.this, getResources().getString(R.string.DuplicateItem), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        if (!"OK".equals(ItemList.get(i).Result)) {
                                            Toast.makeText(GoodStockOutActivity.this, ItemList.get(i).Err, Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        SheetDataStockGoodInOut item = ItemList.get(i);
                                        // The same object sits in the list and behind the row, so
                                        // an edit in InOutQty reaches sendToDB through
                                        // item.QtyInOut.
                                        MantaData.ItemListStockGoodInOUt.add(item);
                                        TableRow row = (TableRow) LayoutInflater.from(GoodStockOutActivity.this).inflate(R.layout.good_out_stock_row, null);
                                        ((TextView) row.findViewById(R.id.Date)).setText(item.Date);
                                        ((TextView) row.findViewById(R.id.BoxQty)).setText(item.Box);
                                        ((TextView) row.findViewById(R.id.WhNm)).setText(item.WhNm);
                                        ((TextView) row.findViewById(R.id.itemNo)).setText(item.ItemNo);
                                        ((TextView) row.findViewById(R.id.itemNm)).setText(item.ItemNm);
                                        ((TextView) row.findViewById(R.id.unit)).setText(item.UnitNm);
                                        ((TextView) row.findViewById(R.id.qty)).setText(item.Qty);
                                        EditText InOutQty = row.findViewById(R.id.InOutQty);
                                        // The field starts with the quantity that goes out unless edited.
                                        InOutQty.setText(item.QtyInOut);
                                        InOutQty.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                                            }

                                            @Override
                                            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                                                // Each keystroke copies the whole field text into
                                                // the item, so an emptied field stores an empty
                                                // string.
                                                item.QtyInOut = InOutQty.getText() + "";
                                            }

                                            @Override
                                            public void afterTextChanged(Editable editable) {
                                            }
                                        });
                                        GoodOutTable.addView(row);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // A parse failure is only logged; the user sees no toast and no row.
                            e.printStackTrace();
                        }
                    } else {
                        // A non-success status closes the response and shows the user nothing.
                        response.close();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * save data: Box, Qty, InOutQty, Date and ItemCd joined by "_/", in batches of at most about
     * 2450 characters of Box and Qty; each item goes out in exactly one batch
     */
    public void sendToDB() {
        String mergedBox = "";
        String mergedQty = "";
        String mergeInOutQty = "";
        String mergeDate = "";
        String mergedItemCd = "";
        for (int i = 0; i < MantaData.ItemListStockGoodInOUt.size(); i++) {
            SheetDataStockGoodInOut item = MantaData.ItemListStockGoodInOUt.get(i);
            mergedBox = mergedBox + item.Box;
            mergedQty = mergedQty + item.Qty;
            mergeInOutQty = mergeInOutQty + item.QtyInOut;
            mergeDate = mergeDate + item.Date;
            mergedItemCd = mergedItemCd + item.ItemCd;
            // The last item always uploads whatever has collected, so the final batch is sent. For
            // example, two items with Box B1, B2 and Qty 5, 3 give one upload with Box B1_/B2 and
            // Qty 5_/3.
            if (i == MantaData.ItemListStockGoodInOUt.size() - 1) {
                uploadItem(mergeDate, mergedBox, WH.WHCd, mergedQty, mergeInOutQty, mergedItemCd, MantaData.UserID);
            } else if ((mergedBox.length() + mergedQty.length()) <= 2450) {
                mergedBox += "_/";
                mergedQty += "_/";
                mergeInOutQty += "_/";
                mergeDate += "_/";
                mergedItemCd += "_/";
            } else {
                // Past the limit the batch, current item included, is sent and all five strings
                // restart empty, so the next item opens a new batch without a leading separator.
                // Each call only enqueues its request, so the batches are sent without waiting for
                // one another.
                uploadItem(mergeDate, mergedBox, WH.WHCd, mergedQty, mergeInOutQty, mergedItemCd, MantaData.UserID);
                mergedBox = "";
                mergedQty = "";
                mergeInOutQty = "";
                mergeDate = "";
                mergedItemCd = "";
            }
        }
    }

    /**
     * save data on server; a stored OK result blocks further uploads until Clear or leaving
     */
    public void uploadItem(String Date, String Box, String WHCd, String Qty, String InOutQty, String ItemCd, String UserID) {
        // A stored OK from an earlier upload refuses this one; insertResult2 is replaced by a new
        // InsertResult2 only in Clear and onDestroy.
        if (MantaData.insertResult2.StatusID.equals("OK")) {
            Toast.makeText(GoodStockOutActivity.this, getResources().getString(R.string.SaveTwice), Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the request, so the Save handler refuses a second tap while this one runs;
        // onFailure clears it again.
        MantaData.saveCheck = true;
        // Every parameter goes through the single-argument URLEncoder.encode, which uses the
        // platform default charset, and Type 2 marks a stock-out as in searchItemInfo.
        String url = MantaData.ApiUrl + "GoodStockInOutSave?Date=" + URLEncoder.encode(Date) + "&WHCd=" + URLEncoder.encode(WHCd) + "&Box=" + URLEncoder.encode(Box) +
                "&ItemCd=" + URLEncoder.encode(ItemCd) + "&Qty=" + URLEncoder.encode(Qty) + "&InOutQty=" + URLEncoder.encode(InOutQty) + "&UserID=" + URLEncoder.encode(UserID) + "&Type=2";
        Log.d("ksystem", url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing saveCheck lets the user press Save again after a network or
                        // HTTP error.
                        MantaData.saveCheck = false;
                        Toast.makeText(GoodStockOutActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    String data_string = response.body().string();
                    data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));
                    try {
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        List<InsertResult2> ResultList = objectMapper.readValue(
                                data_string, new TypeReference<List<InsertResult2>>() {
                        });
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The last result that has a StatusID becomes insertResult2, and
                                // an OK status also sets its Results to OK, so the toast shows OK
                                // and later uploads are refused.
                                for (int i = 0; i < ResultList.size(); i++) {
                                    if (ResultList.get(i).StatusID != null) {
                                        MantaData.insertResult2 = ResultList.get(i);
                                        if (ResultList.get(i).StatusID.equals("OK")) {
                                            MantaData.insertResult2.Results = "OK";
                                        }
                                    }
                                }
                                // When no result carries a StatusID, insertResult2 keeps its
                                // earlier value and the toast shows that value's Results.
                                Toast.makeText(GoodStockOutActivity.this, MantaData.insertResult2.Results, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    response.close();
                    // A non-success status takes the same path as a network error, which runs on
                    // the main thread and lets Save be pressed again.
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    /**
     * check duplicate box
     */
    public boolean isDuplicated(String Box) {
        // Compares the box with each box already accepted on this screen, by exact string
        // equality.
        for (int y = 0; y < MantaData.ItemListStockGoodInOUt.size(); y++) {
            if (Box.equals(MantaData.ItemListStockGoodInOUt.get(y).Box)) {
                return true;
            }
        }
        return false;
    }
}
