/*
 * Runs a stock-transfer screen between two warehouses. The user picks source and target warehouses
 * in WHScreenActivity, enters a request code and scans barcodes. Each scan is looked up on the
 * server against the source warehouse and request code. Accepted items are appended to the shared
 * MantaData.ItemList and shown as table rows, and each row's quantity field writes back into that
 * list. Saving joins the list into "_/"-separated strings and posts them in chunks to the transfer
 * endpoint. Static MantaData fields carry the warehouse choice across the picker screen, and
 * saveCheck blocks further scans and saves once an upload starts; Clear and onDestroy reset that
 * shared state.
 */
package pda.ui.moving;

import android.app.AlertDialog;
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
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

import pda.util.codehelp.WHScreenActivity;
import pda.util.common.MantaData;
import pda.util.model.InsertResult;
import pda.util.model.InsertResult2;
import pda.util.model.SheetData;
import pda.util.model.Warehouse;

/**
 * State lives partly in these fields and partly in static MantaData members, which outlive this
 * screen. Network callbacks run off the UI thread and hand every view and list change back through
 * runOnUiThread.
 */
public class MovingActivity extends AppCompatActivity {
    TextView btnMovSave, btnMovClear, btnMovExit;
    EditText MovCodeInput;
    EditText MovingReqCode;
    TextView MovFrWHInput, MovToWHInput, MoveTotal, TransDate;
    TableRow table_row;
    TableLayout MovInTable;
    /**
     * Row number given to the next accepted item. It rises with each entry added to
     * MantaData.ItemList, so row N matches list index N-1 until Clear resets both.
     */
    int no = 0;
    /**
     * Count of accepted scans shown in MoveTotal; it rises together with no.
     */
    int Total = 0;
    /**
     * Source warehouse. Its code is sent with every barcode lookup and as FrmWHCd on save.
     */
    Warehouse WHFr = new Warehouse();
    Warehouse WHTo = new Warehouse();
    /**
     * Request code sent with each lookup. It is read again from the field at every scan, so
     * pressing Enter in the request field is not required.
     */
    String RegCode = "";
    /**
     * Chosen transaction date in MantaData.logSDF format. It stays empty until the date picker is
     * used or a save fills it from currentTime.
     */
    String date = "";
    /**
     * Default transaction date; onCreate moves it back one day when the screen opens before 8
     * o'clock.
     */
    java.util.Date currentTime = Calendar.getInstance().getTime();
    private Calendar calendar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moving);
        init();
        btnMovExit.setOnClickListener(view -> finish());

        // The scan field shows no soft keyboard on focus, so its text arrives through key events
        // that end with Enter.
        MovCodeInput.setShowSoftInputOnFocus(false);

        //para sa screen, para na rin sure na false pag onCreate para gagana ang scanning
        MantaData.saveCheck = false;

        MoveTotal.setText(Total + "");

        // getting current date
        calendar = Calendar.getInstance();
        // Hours before 8 still count as the previous day: if the screen opens at 06:30,
        // currentTime becomes the same time one day earlier.
        if (calendar.get(Calendar.HOUR_OF_DAY) < 8) {
            calendar.add(Calendar.DATE, -1);
            currentTime = calendar.getTime();
        }

        //from warehouse
        MovFrWHInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tells onResume which field the picker result belongs to: 1 is the source and 2
                // is the target.
                MantaData.IndexWarehouse = 1;
                // The picker starts from this field's warehouse, so closing it without a choice
                // keeps that warehouse.
                MantaData.chosenWH = new Warehouse(WHFr.WHNm, WHFr.WHCd);

                Intent intent = new Intent(MovingActivity.this, WHScreenActivity.class);
                // The picker's choice comes back through MantaData.chosenWH and is applied in
                // onResume when this screen is shown again.
                startActivity(intent);
            }
        });


        //to warehouse
        MovToWHInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MantaData.IndexWarehouse = 2;
                // Seeded the same way as the source picker, so closing the picker without a choice
                // keeps the current target.
                MantaData.chosenWH = new Warehouse(WHTo.WHNm, WHTo.WHCd);

                Intent intent = new Intent(MovingActivity.this, WHScreenActivity.class);
                startActivity(intent);
            }
        });

        // request code field
        MovingReqCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Only the Enter key-down is handled; returning true consumes it so it goes no
                // further.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {

                    RegCode = MovingReqCode.getText().toString();

                    // focusSearch returns null when no focusable view lies below, and focus then
                    // stays where it is.
                    View nextView = MovingReqCode.focusSearch(View.FOCUS_DOWN);
                    if (nextView != null) {
                        nextView.requestFocus();
                    }
                    return true;
                }
                return false;
            }
        });


        //scan code field
        MovCodeInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Once an upload has started, saveCheck is true and scans are refused until
                    // Clear resets it.
                    if(!MantaData.saveCheck) {
                        MantaData.ScannedBarcode = MovCodeInput.getText().toString();
                        RegCode = MovingReqCode.getText().toString();
                        // The lookup runs asynchronously, so the field is cleared on the next line
                        // before any result arrives.
                        searchItemInfo(MantaData.ScannedBarcode, WHFr.WHCd, RegCode);
                        MovCodeInput.setText("");
                        return true;
                    } else {
                        // In this branch the Enter event is not consumed; the method falls through
                        // and returns false.
                        new AlertDialog.Builder(MovingActivity.this)
                                .setTitle(getResources().getString(R.string.CodeScan))
                                .setMessage(getResources().getString(R.string.SavedVoucher))
                                .setPositiveButton(getResources().getString(R.string.OK), (dialog, which) -> {
                                })
                                .show();
                    }
                }
                return false;
            }
        });


        btnMovClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-enables scanning and saving after an upload.
                MantaData.saveCheck = false;

                MovCodeInput.setText("");
                // Only the target label is cleared; the source label keeps its text, matching the
                // restored WHFr.
                MovToWHInput.setText("");

                // This restores the from-warehouse chosen last (none before the first pick), so
                // only the to-warehouse and the scanned items are cleared.
                WHFr = (MantaData.chosenWH2 != null) ? MantaData.chosenWH2 : new Warehouse();
                WHTo = new Warehouse();

                // Resetting no while emptying ItemList keeps row numbers aligned with list indexes
                // for the quantity watchers.
                no = 0;
                Total = 0;
                MoveTotal.setText(Total + "");

                MantaData.chosenWH = new Warehouse();
                MantaData.ScannedBarcode = "";
                // The shared list backs both the table rows and the upload, so it is emptied
                // together with them.
                MantaData.ItemList.clear();
                MantaData.insertResult = new InsertResult();

                // Row 0 is the table header and stays. Math.max keeps the count from going
                // negative when the table has no child views.
                MovInTable.removeViews(1, Math.max(0, MovInTable.getChildCount() - 1));
                MantaData.insertResult2 = new InsertResult2();
            }
        });

        //save
        btnMovSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MovCodeInput.performClick();

                // This checks the labels shown on screen, not the warehouse codes; both must be
                // non-empty.
                if (MovFrWHInput.getText().toString().equals("") || MovToWHInput.getText().toString().equals("")) {
                    Toast.makeText(MovingActivity.this, getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();
                } else if (!MantaData.saveCheck) {
                    new AlertDialog.Builder(MovingActivity.this)
                            .setTitle(getResources().getString(R.string.Save))
                            .setMessage(getResources().getString(R.string.SaveYN))
                            .setPositiveButton(getResources().getString(R.string.Yes), (dialog, which) -> {
                                // sendToDB throws JSONException only while building a request
                                // body. It is rethrown unchecked because the dialog listener
                                // cannot declare it.
                                try {
                                    sendToDB();
                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.No), (dialog, which) -> {
                            })
                            .show();
                } else {
                    // An upload has already started for this list, so a second one is refused
                    // until Clear.
                    Toast.makeText(MovingActivity.this, getResources().getString(R.string.SaveTwice), Toast.LENGTH_SHORT).show();
                }
            }
        });


        //date itong nasa baba
        TransDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // The picker opens at today's calendar date, not at currentTime or at a date
                // picked earlier.
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(MovingActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view,
                                                  int year, int monthOfYear,
                                                  int dayOfMonth) {

                                // The legacy Date constructor counts years from 1900 and months
                                // from 0, matching DatePicker's zero-based monthOfYear.
                                java.util.Date tempDate = new Date(year - 1900,
                                        monthOfYear,
                                        dayOfMonth);

                                // The label uses sdf, while the value sent to the server uses
                                // logSDF.
                                TransDate.setText(MantaData.sdf.format(tempDate));
                                date = MantaData.logSDF.format(tempDate);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

    }

    /**
     * Binds the view fields. onCreate calls it before attaching any listener, since every listener
     * uses these references.
     */
    public void init() {
        btnMovSave = findViewById(R.id.btnMovSave);
        btnMovClear = findViewById(R.id.btnMovClear);
        btnMovExit = findViewById(R.id.btnMovExit);
        MovFrWHInput = findViewById(R.id.MovFrWHInput);
        MovToWHInput = findViewById(R.id.MovToWHInput);
        MovCodeInput = findViewById(R.id.MovCodeInput);
        TransDate = findViewById(R.id.TransDate);
        MovingReqCode = findViewById(R.id.MovingReqCode);

        MoveTotal = findViewById(R.id.MoveTotal);
        MovInTable = findViewById(R.id.MovInTable);
        table_row = findViewById(R.id.table_row);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs when the screen returns from WHScreenActivity. IndexWarehouse says which side was
        // picked and is reset to 0, so a later resume does not apply the same choice again.
        if (MantaData.IndexWarehouse == 1) {
            // The source pick is also kept in chosenWH2, which Clear uses to restore the source
            // warehouse.
            MantaData.chosenWH2 = MantaData.chosenWH;
            WHFr.WHNm = MantaData.chosenWH2.WHNm;
            WHFr.WHCd = MantaData.chosenWH2.WHCd;

            MovFrWHInput.setText(WHFr.WHNm);
            MantaData.IndexWarehouse = 0;
        } else if (MantaData.IndexWarehouse == 2) {
            WHTo.WHNm = MantaData.chosenWH.WHNm;
            WHTo.WHCd = MantaData.chosenWH.WHCd;

            MovToWHInput.setText(WHTo.WHNm);
            MantaData.IndexWarehouse = 0;
        }

        //date
        String todaydate = MantaData.sdf.format(currentTime);

        // With no date chosen, the label shows currentTime in sdf format. A stored date of 10 or
        // more characters is shown as it is, and a shorter non-empty one goes through
        // MantaData.convertDateToString first.
        if (date.length() >= 10) {
            if (!date.isEmpty()) {
                todaydate = date;
            }
            TransDate.setText(todaydate);
        } else {
            if (!date.isEmpty()) {
                todaydate = MantaData.convertDateToString(date);
            }
            TransDate.setText(todaydate);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Clears the shared scan state so the next transfer screen starts empty. chosenWH2 and
     * IndexWarehouse are left as they are.
     */
    @Override
    protected void onDestroy() {
        //clearing
        MantaData.saveCheck = false;
        MantaData.chosenWH = new Warehouse();
        MantaData.ScannedBarcode = "";
        MantaData.ItemList.clear();
        MantaData.insertResult = new InsertResult();

        MantaData.insertResult2 = new InsertResult2();
        super.onDestroy();
    }

    /**
     * Looks up one scanned barcode for the given source warehouse and request code. Each returned
     * entry with Err "OK" is added to MantaData.ItemList, raises the count and gets a table row.
     * Any other entry is shown as a toast with its Err text.
     */
    public void searchItemInfo(String Barcode, String WHCd, String ReqCode) {
        try {
            // Each value passes through String.valueOf before encoding, so a null argument is sent
            // as the text "null" rather than throwing.
            String url = MantaData.ApiUrl + "BoxBarcode?Barcode=" + URLEncoder.encode(String.valueOf(Barcode), "UTF-8")
                    + "&WHCd=" + URLEncoder.encode(String.valueOf(WHCd), "UTF-8")
                    + "&ReqCode=" + URLEncoder.encode(String.valueOf(ReqCode), "UTF-8"); //find if barcode exist in sheet table
            Log.d("ksystem", url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            // enqueue returns at once. Both callbacks run on an OkHttp background thread, so every
            // toast and view change is posted with runOnUiThread.
            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("ksystem", "fail");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(MovingActivity.this,
                                    getResources().getString(R.string.cannotConnectServer),
                                    Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        Log.d("ksystem", "response");
                        String data_string = response.body().string();
                        // The body is a JSON string literal that wraps the real JSON. Dropping the
                        // first and last characters removes its quotes, and unescapeJson restores
                        // the inner text, so "[{\"Err\":\"OK\"}]" becomes [{"Err":"OK"}].
                        data_string = data_string.substring(1, data_string.length() - 1);
                        data_string = StringEscapeUtils.unescapeJson(data_string);  //convert json esc wrap para maging readable json sya

                        try {
                            ObjectMapper objectMapper = new ObjectMapper();
                            // Response fields that SheetData lacks are ignored instead of failing
                            // the parse.
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

                            List<SheetData> ItemList = objectMapper.readValue(data_string, new TypeReference<List<SheetData>>() {
                            });

                            MovingActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // One lookup can return several entries; each is accepted or
                                    // rejected on its own.
                                    for (int i = 0; i < ItemList.size(); i++) {

                                        // Only entries whose Err text is exactly "OK" are
                                        // accepted.
                                        if (!ItemList.get(i).Err.toString().equals("OK")) {
                                            Toast.makeText(MovingActivity.this, ItemList.get(i).Err, Toast.LENGTH_SHORT).show();

                                        } else {
                                            MantaData.ItemList.add(ItemList.get(i));
                                            MoveTotal.setText(++Total + "");

                                            try {
                                                // no is raised before the row is built, so the first
                                                // accepted row shows 1.
                                                no++;
                                                TableRow row = (TableRow) LayoutInflater.from(MovingActivity.this).inflate(R.layout.moving_chart_row, null);
                                                TextView No = row.findViewById(R.id.No);
                                                No.setText(no + "");
                                                TextView itemNm = row.findViewById(R.id.itemNm);
                                                itemNm.setText(ItemList.get(i).ItemNm);

                                                TextView ItemNoText = row.findViewById(R.id.itemNo);
                                                ItemNoText.setText(ItemList.get(i).ItemNo);
                                                TextView BarcodeText = row.findViewById(R.id.barcode);
                                                BarcodeText.setText(ItemList.get(i).Barcode);

                                                TextView unit = row.findViewById(R.id.unit);
                                                unit.setText(ItemList.get(i).UnitNm);

                                                EditText editQty = row.findViewById(R.id.qty);
                                                // Qty arrives from the server as text and is shown
                                                // editable; the watcher below copies edits back into
                                                // MantaData.ItemList.
                                                editQty.setText(ItemList.get(i).Qty);
                                                editQty.setShowSoftInputOnFocus(false);

                                                editQty.addTextChangedListener(new TextWatcher() {
                                                    @Override
                                                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable editable) {
                                                        // Finds this row's list entry from its displayed
                                                        // number: row 3 maps to MantaData.ItemList index 2.
                                                        // The entry is updated only if its ItemNo and
                                                        // Barcode also equal the row's. If the number cannot
                                                        // be parsed, line stays 0 and no entry matches.
                                                        int line = 0;

                                                        TextView NoTv = row.findViewById(R.id.No);
                                                        if (NoTv != null) {
                                                            String rowIdString = NoTv.getText().toString().trim();
                                                            if (rowIdString != null) {
                                                                try {
                                                                    if (!rowIdString.trim().isEmpty()) {
                                                                        line = Integer.parseInt(rowIdString.trim());
                                                                    } else {
                                                                        line = 0;
                                                                    }
                                                                } catch (NumberFormatException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            } else {
                                                                line = 0;
                                                            }
                                                        }
                                                        for (int i = 0; i < MantaData.ItemList.size(); i++) {
                                                            if (MantaData.ItemList.get(i).ItemNo.equals(ItemNoText.getText().toString())
                                                                    && MantaData.ItemList.get(i).Barcode.equals(BarcodeText.getText().toString())
                                                                    && line == i + 1) {

                                                                MantaData.ItemList.get(i).Qty = editQty.getText().toString();
                                                            }
                                                        }
                                                    }
                                                });
                                                // Index 1 places each new row directly under the
                                                // header, so the newest scan appears first while the
                                                // numbers keep counting up.
                                                MovInTable.addView(row, 1);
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
                    } else {
                        // A non-success status is closed with no message shown.
                        response.close();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits MantaData.ItemList into one or more uploads. Barcodes, quantities and item codes are
     * each joined with "_/", and all three strings keep the same item order. For items A, B, C
     * with short values, one call sends "A_/B_/C". When the combined length of the three strings
     * passes 4000 after an item, the collected chunk is sent without a trailing separator and a
     * new chunk begins. An empty list sends nothing.
     */
    public void sendToDB() throws JSONException {
        // Every chunk shares one date: the picked one, or else currentTime in logSDF format.
        if (date.isEmpty()) {
            date = MantaData.logSDF.format(currentTime);
        }
        StringBuilder mergedBarcode = new StringBuilder();
        StringBuilder mergedQty = new StringBuilder();
        String mergedItemCd = "";
        for (int i = 0; i < MantaData.ItemList.size(); i++) {
            mergedBarcode.append(MantaData.ItemList.get(i).Barcode);
            mergedQty.append(MantaData.ItemList.get(i).Qty);
            mergedItemCd = mergedItemCd + MantaData.ItemList.get(i).ItemCd;
            // The last item always closes the final chunk, even if that chunk is over the limit.
            if (i == MantaData.ItemList.size() - 1) {
                uploadItem(WHFr.WHCd, WHTo.WHCd, mergedBarcode.toString(), mergedItemCd, mergedQty.toString(), date, MantaData.UserID);
                return;
            }

            // send the collected chunk once it grows past the size limit
            if (mergedBarcode.length() + mergedQty.length() + mergedItemCd.length() > 4000) {
                uploadItem(WHFr.WHCd, WHTo.WHCd, mergedBarcode.toString(), mergedItemCd, mergedQty.toString(), date, MantaData.UserID);
                mergedBarcode = new StringBuilder();
                mergedQty = new StringBuilder();
                mergedItemCd = "";
            } else {
                // Separators go only between items of one chunk, never at its end.
                mergedBarcode.append("_/");
                mergedQty.append("_/");
                mergedItemCd = mergedItemCd + "_/";
            }
        }
    }

    /**
     * Posts one chunk as a JSON object to the TransferWH endpoint. A successful chunk reports its
     * result in a toast, and a failed chunk clears saveCheck.
     */
    public void uploadItem(String FrmWHCd, String ToWHCd, String Barcode, String ItemCd, String MatQty, String Date, String UserID) throws JSONException {
        // Set before the request is sent, so scanning and saving are blocked at once. A failed
        // connection or an unsuccessful HTTP status resets it.
        MantaData.saveCheck = true;
        String url = MantaData.ApiUrl + "TransferWH";

        OkHttpClient client = new OkHttpClient();
        JSONObject json = new JSONObject();

        json.put("FrmWHCd", FrmWHCd);
        json.put("ToWHCd", ToWHCd);
        json.put("Barcode", Barcode);
        json.put("ItemCd", ItemCd);
        json.put("MatQty", MatQty);
        json.put("Date", Date);
        json.put("UserID", UserID);

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The body is the JSON object's text, sent with a UTF-8 JSON content type.
        RequestBody body = RequestBody.create(json.toString(), JSON);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .header("Accept", "application/json")
                .build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                MovingActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        MantaData.saveCheck = false;
                        Toast.makeText(MovingActivity.this,
                                getResources().getString(R.string.cannotConnectServer),
                                Toast.LENGTH_SHORT).show();

                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Log.d("ksystem", "Transfer saved");

                    String data_string = response.body().string();
                    // Same unwrapping as in searchItemInfo: strip the outer quotes, then unescape
                    // the inner JSON.
                    data_string = data_string.substring(1, data_string.length() - 1);
                    data_string = StringEscapeUtils.unescapeJson(data_string);  //convert json esc wrap para maging readable json sya

                    try {
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

                        List<InsertResult2> ResultList = objectMapper.readValue(data_string, new TypeReference<List<InsertResult2>>() {
                        });

                        MovingActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The toast shows the last entry that carries a StatusID, and an
                                // "OK" status replaces its Results text with the localized Saved
                                // message. If no entry has a StatusID, the previously stored
                                // insertResult2 is shown.
                                for (int i = 0; i < ResultList.size(); i++) {
                                    if (ResultList.get(i).StatusID != null) {
                                        MantaData.insertResult2 = ResultList.get(i);

                                        if (ResultList.get(i).StatusID.equals("OK")) {
                                            MantaData.insertResult2.Results = getResources().getString(R.string.Saved);
                                        }
                                    }
                                }

                                Toast.makeText(MovingActivity.this, MantaData.insertResult2.Results, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    response.close();
                    // Reusing onFailure lets an HTTP error status reset saveCheck and show the
                    // same connection message as a network failure.
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    /**
     * Returns true if any item in MantaData.ItemList has this barcode; an empty list gives false.
     * SerialNo must not be null, since equals is called on it.
     */
    public boolean isDuplicated(String SerialNo) {
        for (int i = 0; i < MantaData.ItemList.size(); i++) {
            if (SerialNo.equals(MantaData.ItemList.get(i).Barcode)) {
                return true;
            }
        }
        return false;
    }



}
