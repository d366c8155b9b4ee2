/*
 * Runs a material inventory count screen: the user picks a year-month and a warehouse, scans a
 * barcode, and the item found on the server is shown and can then be saved as a count line.
 * Scanning calls searchItemInfo, which fills the item fields and MantaData.MatList. Saving calls
 * sendToDB, which passes the shown fields to uploadItem; on an OK reply a row is added to the
 * table. State is shared through static MantaData fields, with saveCheck blocking a second save of
 * the same shown item. Clear and onDestroy reset that shared state.
 */
package pda.ui.material;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.apache.commons.lang3.StringEscapeUtils;

import pda.util.codehelp.WHScreenActivity;
import pda.util.common.MantaData;
import pda.util.model.Dept;
import pda.util.model.InsertResult2;
import pda.util.model.MatBarcodeInfo;
import pda.util.model.Warehouse;

/**
 * Each lookup and save is a GET to MantaData.ApiUrl + "InventoryCount", told apart by the
 * WorkingTag and Qty parameters, and each reply is a quoted, escaped JSON array.
 */
public class InventoryCountActivity extends AppCompatActivity {

    TextView btnInventSave;
    TextView btnInventClear;
    TextView btnInventExit;

    TextView InventDateInput, InventWHInput, InventItemNm, InventItemNo, InventBarcode, txtCount;
    EditText InventCodeInput, InventBoxQty;

    String Barcode = "";
    /**
     * Holds the picked month as six digits, year then zero-padded month, and is sent as StkDate;
     * it stays empty until the date picker is used.
     */
    String date = "";
    String LotNo = "";
    TableLayout InventInTable;
    TableRow table_row;
    /**
     * Local copy of the shared warehouse selection, refreshed in onResume; WHCd goes into both
     * requests.
     */
    Warehouse WH = new Warehouse();
    Dept dept = new Dept();

    /**
     * Number of rows saved since the last clear, shown in txtCount and used as the row number of
     * each new table row.
     */
    int no = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_count);

        init();
        // Starts with saving allowed, since a previous screen may have left the shared flag set.
        MantaData.saveCheck = false;

        // Keeps the soft keyboard from opening on focus, so this field takes its text and its
        // Enter from hardware key events.
        InventCodeInput.setShowSoftInputOnFocus(false);
        txtCount.setText(getResources().getString(R.string.Count) + no);

        btnInventExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        InventDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                // The picker opens on day 1 of the current month. In the callback, monthOfYear is
                // zero-based, so 8 becomes "09"; the field keeps the six-digit form and the label
                // shows it with a dash after the year.
                DatePickerDialog datePickerDialog = new DatePickerDialog(InventoryCountActivity.this, (datePicker, year, monthOfYear, dayOfMonth) -> {
                    String date = String.format(Locale.US, "%04d%02d", year, monthOfYear + 1);
                    String resultDate = date.substring(0, 4) + "-" + date.substring(4);
                    InventDateInput.setText(resultDate);
                    InventoryCountActivity.this.date = date;
                }, mYear, mMonth, 1);
                // Only year and month are picked, so hide the day column
                try {
                    // getIdentifier looks up the platform's own "day" view; if that id is absent
                    // the lookup yields no view, the exception is caught, and the full picker is
                    // shown.
                    datePickerDialog.getDatePicker().findViewById(getResources().getIdentifier("day", "id", "android"))
                            .setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                datePickerDialog.show();
            }
        });

        InventWHInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onResume reads the shared warehouse selection when this screen returns to the
                // front, so the label updates after this screen closes.
                Intent intent = new Intent(InventoryCountActivity.this, WHScreenActivity.class);
                startActivity(intent);
            }
        });

        InventCodeInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Reacts only to the key-down of Enter, so the matching key-up does not fire a
                // second search.
                if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (i) == KeyEvent.KEYCODE_ENTER) {
                    // Only the warehouse label is checked here; the date may still be empty, in
                    // which case StkDate is sent as an empty value.
                    if (InventWHInput.getText().toString().isEmpty() == false) {
                        MantaData.ScannedBarcode = InventCodeInput.getText().toString();
                        searchItemInfo(MantaData.ScannedBarcode, WH.WHCd, date);
                        return true;
                    } else {
                        Toast.makeText(InventoryCountActivity.this, getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();
                        InventCodeInput.setText("");
                        return false;
                    }
                }
                return false;
            }
        });

        btnInventClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the same shared state as onDestroy, then empties the input fields and the
                // table.
                MantaData.insertResult2 = new InsertResult2();
                MantaData.ScannedBarcode = "";
                MantaData.MatList.clear();
                no = 0;
                txtCount.setText(getResources().getString(R.string.Count) + no);
                MantaData.saveCheck = false;

                InventCodeInput.setText("");
                InventBoxQty.setText("");
                InventBarcode.setText("");
                InventItemNm.setText("");
                InventItemNo.setText("");
                // Keeps the first table child and removes the rest; Math.max keeps the count at
                // zero when the table has no children, where the count minus one would be -1.
                InventInTable.removeViews(1, Math.max(0, InventInTable.getChildCount() - 1));
            }
        });

        btnInventSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both date and warehouse labels must be filled before any save dialog; the item
                // fields are not checked.
                if (InventDateInput.getText().toString().isEmpty() == false && InventWHInput.getText().toString().isEmpty() == false) {
                    // saveCheck is true once a save has been sent for the shown item, so the
                    // second branch shows SaveTwice instead of sending again.
                    if (MantaData.saveCheck == false) {
                        new AlertDialog.Builder(InventoryCountActivity.this)
                                .setTitle(getResources().getString(R.string.Save))
                                .setMessage(getResources().getString(R.string.SaveYN))
                                .setPositiveButton(getResources().getString(R.string.Yes), (dialog, which) -> sendToDB())
                                .setNegativeButton(getResources().getString(R.string.No), (dialog, which) -> {
                                }).show();
                    } else {
                        new AlertDialog.Builder(InventoryCountActivity.this)
                                .setTitle(getResources().getString(R.string.Save))
                                .setMessage(getResources().getString(R.string.SaveTwice))
                                .setPositiveButton(getResources().getString(R.string.OK), (dialog, which) -> {
                                }).show();
                    }
                } else {
                    new AlertDialog.Builder(InventoryCountActivity.this)
                            .setTitle(getResources().getString(R.string.Save))
                            .setMessage(getResources().getString(R.string.requiredFields))
                            .setPositiveButton(getResources().getString(R.string.OK), (dialog, which) -> {
                            }).show();
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Copies field by field from the shared selection, so a later change to MantaData.chosenWH
        // does not alter WH until the next resume.
        WH.WHNm = MantaData.chosenWH.WHNm;
        WH.WHCd = MantaData.chosenWH.WHCd;
        InventWHInput.setText(WH.WHNm);

        dept.DeptNm = MantaData.chosenDept.DeptNm;
        dept.DeptCd = MantaData.chosenDept.DeptCd;
    }

    public void init() {
        btnInventSave = findViewById(R.id.btnInventSave);
        btnInventClear = findViewById(R.id.btnInventClear);
        btnInventExit = findViewById(R.id.btnInventExit);

        InventDateInput = findViewById(R.id.InventDateInput);
        InventWHInput = findViewById(R.id.InventWHInput);
        InventCodeInput = findViewById(R.id.InventCodeInput);
        InventItemNm = findViewById(R.id.InventItemNm);
        InventItemNo = findViewById(R.id.InventItemNo);
        InventBarcode = findViewById(R.id.InventBarcode);
        InventBoxQty = findViewById(R.id.InventBoxQty);
        txtCount = findViewById(R.id.txtCount);

        InventInTable = findViewById(R.id.InventInTable);
        table_row = findViewById(R.id.table_row);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the flag so a later opening of this screen starts with saving allowed.
        MantaData.saveCheck = false;
        finish();
    }

    @Override
    protected void onDestroy() {
        // Empties the shared scan list and results so the next session does not see this one's
        // scans.
        super.onDestroy();
        MantaData.saveCheck = false;
        MantaData.insertResult2 = new InsertResult2();
        MantaData.ScannedBarcode = "";
        MantaData.MatList.clear();
    }

    public void searchItemInfo(String Barcode, String WHCd, String StkDate) {
        try {
            // Qty=0 and no WorkingTag make this the lookup form of the endpoint; uploadItem calls
            // the same path with WorkingTag=A and the real quantity.
            String url = MantaData.ApiUrl + "InventoryCount?StkDate=" + URLEncoder.encode(StkDate) + "&WHCd=" + URLEncoder.encode(WHCd) + "&UserID="
                    + URLEncoder.encode(MantaData.UserID) + "&Qty=0&Barcode=" + URLEncoder.encode(Barcode);

            Log.d("ksystem", url);
            // A new search allows a new save, since the shown item is about to change.
            MantaData.saveCheck = false;
            OkHttpClient client = new OkHttpClient();
            okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();

            // enqueue returns at once and runs the callbacks on an OkHttp worker thread, so every
            // view change below goes through runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("ksystem", "fail");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(InventoryCountActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    // A non-success status is dropped without any message; only a connection
                    // failure reaches onFailure's toast.
                    if (response.isSuccessful()) {
                        Log.d("ksystem", "response");
                        String data_string = response.body().string();
                        // The JSON array arrives wrapped in quotes and escaped
                        data_string = data_string.substring(1, data_string.length() - 1);
                        data_string = StringEscapeUtils.unescapeJson(data_string);
                        try {
                            ObjectMapper objectMapper = new ObjectMapper();
                            // Lets the reply carry fields that MatBarcodeInfo does not declare
                            // without failing the parse.
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            List<MatBarcodeInfo> MatList = objectMapper.readValue(data_string, new TypeReference<List<MatBarcodeInfo>>() {
                            });

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // When several items come back, each OK one is added to
                                    // MantaData.MatList and overwrites the fields, so the last one
                                    // is shown.
                                    for (int i = 0; i < MatList.size(); i++) {
                                        String resItemNm = (MatList.get(i).ItemNm);
                                        String resItemNo = (MatList.get(i).ItemNo);
                                        String resQty = MatList.get(i).Qty;
                                        String resBarCode = MatList.get(i).Barcode;

                                        // The first entry whose Err is not "OK" shows that text
                                        // and stops the loop; OK entries before it stay in the
                                        // shared list and on screen.
                                        if (MatList.get(i).Err.equals("OK") == false) {
                                            Toast.makeText(InventoryCountActivity.this, MatList.get(i).Err, Toast.LENGTH_SHORT).show();
                                            return;
                                        } else {
                                            MantaData.MatList.add(MatList.get(i));

                                            InventBoxQty.setText(resQty);
                                            InventBarcode.setText(resBarCode);
                                            InventItemNm.setText(resItemNm);
                                            InventItemNo.setText(resItemNo);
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
     * Sends whatever the item fields hold now, together with the picked month and warehouse.
     */
    public void sendToDB() {
        // Save the currently shown item
        uploadItem(date, WH.WHCd, InventItemNo.getText().toString(), InventBarcode.getText().toString(), InventBoxQty.getText().toString(), MantaData.UserID);
    }

    public void uploadItem(String TransDate, String WHCd, String ItemNo, String Barcode, String Qty, String UserID) {

        // This is set before the request goes out. Only a failed request (no connection, an error
        // status or an unreadable reply) turns it back off. A server reply, even a rejection,
        // leaves it set, so the save button shows SaveTwice until a new search or a clear.
        MantaData.saveCheck = true;
        String url = MantaData.ApiUrl + "InventoryCount?WorkingTag=A&StkDate=" + URLEncoder.encode(TransDate) + "&WHCd=" + URLEncoder.encode(WHCd) + "&ItemNo=" + URLEncoder.encode(ItemNo) + "&UserID=" + URLEncoder.encode(UserID) + "&Qty="
                + URLEncoder.encode(Qty) + "&Barcode=" + URLEncoder.encode(Barcode);

        Log.d("ksystem", url);
        OkHttpClient client = new OkHttpClient();

        // Takes a copy of the shown values before the fields are emptied below, because the reply,
        // and the row built from it, arrives later.
        String resBarCode = InventBarcode.getText().toString();
        String resItemNm = InventItemNm.getText().toString();
        String resItemNo = InventItemNo.getText().toString();
        String resQty = InventBoxQty.getText().toString();

        Request request = new Request.Builder().url(url).build();

        // Both failure paths, including those called from onResponse, reset saveCheck and show the
        // connection message on the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MantaData.saveCheck = false;
                        Toast.makeText(InventoryCountActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                if (response.isSuccessful()) {
                    Log.d("ksystem", "using saved");

                    if (response.body() == null) {
                        throw new AssertionError();
                    }
                    String data_string = response.body().string();

                    // Same unwrapping as in searchItemInfo: outer quotes removed, then JSON
                    // escapes undone.
                    data_string = data_string.substring(1, data_string.length() - 1);
                    data_string = StringEscapeUtils.unescapeJson(data_string);

                    try {
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        List<InsertResult2> ResultList = objectMapper.readValue(data_string, new TypeReference<List<InsertResult2>>() {
                        });

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Every entry with a StatusID becomes the shared insertResult2, so
                                // the toast shows the last such entry's Results; with none, it
                                // shows whatever insertResult2 held before.
                                for (int i = 0; i < ResultList.size(); i++) {
                                    if (ResultList.get(i).StatusID != null) {
                                        MantaData.insertResult2 = ResultList.get(i);
                                        // Only an "OK" status replaces Results with the Saved text
                                        // and adds a row; any other status shows the server's own
                                        // Results text.
                                        if (ResultList.get(i).StatusID.equals("OK")) {
                                            MantaData.insertResult2.Results = getResources().getString(R.string.Saved);

                                            try {
                                                no = no + 1;
                                                // Make a row
                                                final LayoutInflater inflater = LayoutInflater.from(InventoryCountActivity.this);
                                                final TableRow row = (TableRow) inflater.inflate(R.layout.mat_chart_row_invent, null);
                                                ((TextView) row.findViewById(R.id.No)).setText(no + "");
                                                ((TextView) row.findViewById(R.id.barcode)).setText(resBarCode);
                                                ((TextView) row.findViewById(R.id.itemNm)).setText(resItemNm);
                                                ((TextView) row.findViewById(R.id.itemNo)).setText(resItemNo);
                                                ((TextView) row.findViewById(R.id.qty)).setText(resQty);
                                                // Inserting at index 1 places the newest row right
                                                // after the first table child, so rows run from
                                                // newest to oldest.
                                                InventInTable.addView(row, 1);
                                                txtCount.setText(getResources().getString(R.string.Count) + no);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                Toast.makeText(InventoryCountActivity.this, MantaData.insertResult2.Results, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse error is handled like a connection failure: saveCheck goes back
                        // to false and the user may save again.
                        onFailure(call, new IOException(e));
                    }
                } else {
                    response.close();
                    // The body is closed before reporting, since it will not be read on this path.
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });

        // These run right after enqueue, before any reply, so the screen is ready for the next
        // scan while the save is still in progress.
        InventBoxQty.setText("");
        InventBarcode.setText("");
        InventCodeInput.setText("");
        InventItemNm.setText("");
        InventItemNo.setText("");
    }

    // Checks whether the barcode is already in the scanned list
    public boolean isDuplicated(String SerialNo) {
        // Compares against the Barcode of each entry added by searchItemInfo; SerialNo must not be
        // null because equals is called on it, while a null Barcode in the list just fails to
        // match.
        for (int i = 0; i < MantaData.MatList.size(); i++) {
            if (SerialNo.equals(MantaData.MatList.get(i).Barcode)) {
                return true;
            }
        }
        return false;
    }
}
