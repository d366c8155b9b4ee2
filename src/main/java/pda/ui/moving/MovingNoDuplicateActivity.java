/*
 * Runs a warehouse-transfer screen: scanned box barcodes are looked up against a source warehouse,
 * listed in a table and then posted to the server as one or more transfer requests. Each Enter in
 * the barcode field calls searchItemInfo. Its GET reply is checked with isDuplicated, and each
 * accepted entry is added to the shared MantaData.ItemList and shown as a new top row; quantity
 * edits in a row are written back to the matching list entry. Save goes through a confirmation
 * dialog to sendToDB, which joins the list into "_/"-separated strings, in chunks when long, and
 * hands each chunk to uploadItem. State is shared through static MantaData fields: IndexWarehouse
 * and chosenWH carry a WHScreenActivity pick back into onResume, and saveCheck blocks scanning and
 * saving once an upload has started.
 */
package pda.ui.moving;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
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
 * While open, the activity fills MantaData.ItemList, ScannedBarcode, insertResult2 and saveCheck,
 * and both Clear and onDestroy put these back to empty or fresh values, so whatever reads them
 * next starts from a reset state.
 */
public class MovingNoDuplicateActivity extends AppCompatActivity {
    TextView btnMovSave, btnMovClear, btnMovExit, MoveTotal, MovFrWHInput, MovToWHInput, TransDate;
    TableLayout MovInTable;
    TableRow table_row;
    /**
     * no is written into each new row's No column and Total is shown in MoveTotal; both are
     * incremented together for every accepted item and zeroed together by Clear, so no equals the
     * item's 1-based position in MantaData.ItemList, which the quantity watcher depends on.
     */
    int no = 0, Total = 0;
    EditText MovCodeInput, MovingReqCode;
    /**
     * Starting source and destination warehouses; only the WHCd codes are sent to the server,
     * while the names label the two fields. Clear rebuilds both with these same values.
     */
    Warehouse WHFr = new Warehouse("Packing", "14"), WHTo = new Warehouse("Thành phẩm", "01");
    /**
     * RegCode keeps the request code read on Enter; date keeps the transaction date in
     * MantaData.logSDF form, and an empty date means currentTime is used, both for display in
     * onResume and for the upload in sendToDB.
     */
    String RegCode = "", date = "";
    /**
     * Taken when the activity object is built; onCreate may move it back a day, and it then serves
     * as the default transaction date.
     */
    Date currentTime = Calendar.getInstance().getTime();
    private Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moving);
        init();
        // Focusing the barcode field does not open the soft keyboard; entries arrive as key events
        // and are handled by the Enter listener below.
        MovCodeInput.setShowSoftInputOnFocus(false);
        // A newly opened screen counts as unsaved, so scanning and Save are allowed.
        MantaData.saveCheck = false;
        MoveTotal.setText(""+Total);
        // Publishes the defaults to the shared fields that onResume reads back; at this point
        // chosenWH2 is the very same object as WHFr.
        MantaData.chosenWH2 = WHFr;
        MantaData.chosenWH = WHTo;
        MovFrWHInput.setText(WHFr.WHNm);
        MovToWHInput.setText(WHTo.WHNm);

        // Before 8 AM the transaction still belongs to the previous day
        calendar = Calendar.getInstance();
        // A start at 07:30 sets currentTime to yesterday at 07:30; from 08:00 on, the value from
        // construction is kept.
        if(calendar.get(Calendar.HOUR_OF_DAY)<8) {
            calendar.add(Calendar.DATE,-1);
            currentTime = calendar.getTime();
        }

        btnMovExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        MovFrWHInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // IndexWarehouse tells onResume which field to fill once WHScreenActivity returns:
                // 1 means "from", 2 means "to". The picker starts from the field's warehouse, so
                // closing it without a choice keeps it.
                MantaData.IndexWarehouse=1;
                MantaData.chosenWH = new Warehouse(WHFr.WHNm, WHFr.WHCd);
                Intent intent = new Intent(MovingNoDuplicateActivity.this, WHScreenActivity.class);
                startActivity(intent);
            }
        });
        MovToWHInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same hand-off as for the source field, but flag 2 makes onResume fill the
                // destination warehouse instead.
                MantaData.IndexWarehouse=2;
                MantaData.chosenWH = new Warehouse(WHTo.WHNm, WHTo.WHCd);
                Intent intent = new Intent(MovingNoDuplicateActivity.this, WHScreenActivity.class);
                startActivity(intent);
            }
        });

        MovingReqCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is consumed; other keys and the matching key-up
                // return false so the EditText handles them as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    RegCode = MovingReqCode.getText().toString();
                    // Moving focus to the view below lets entry continue there straight after the
                    // request code.
                    View nextView = MovingReqCode.focusSearch(View.FOCUS_DOWN);
                    if (nextView != null) {
                        nextView.requestFocus();
                    }
                    return true;
                }else {
                    return false;
                }
            }
        });

        MovCodeInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // saveCheck true means an upload has begun, so a new scan is refused with a
                    // dialog instead of being added to a list already sent.
                    if(!MantaData.saveCheck){
                        MantaData.ScannedBarcode = MovCodeInput.getText().toString();
                        RegCode = MovingReqCode.getText().toString();
                        // The lookup is asynchronous; the field is emptied at once so the next
                        // barcode can be entered before the reply arrives.
                        searchItemInfo(MantaData.ScannedBarcode,WHFr.WHCd,RegCode);
                        MovCodeInput.setText("");
                        return true;
                    }else{
                        new AlertDialog.Builder(MovingNoDuplicateActivity.this)
                                .setTitle(getResources().getString(R.string.CodeScan))
                                .setMessage(getResources().getString(R.string.SavedVoucher))
                                .setPositiveButton(getResources().getString(R.string.OK), (dialog, which) -> {})
                                .show();
                    }
                }
                // Reached for non-Enter keys and also after the saved-voucher dialog, so in that
                // case the Enter event is left unconsumed.
                return false;
            }
        });

        btnMovClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear brings the screen and shared state back to the same starting point as
                // onCreate and also re-enables scanning and saving after an upload.
                MantaData.saveCheck = false;
                MovCodeInput.setText("");
                MovToWHInput.setText("");
                WHFr = new Warehouse("Packing","14");
                WHTo = new Warehouse("Thành phẩm","01");
                MantaData.chosenWH2 = WHFr;
                MantaData.chosenWH = WHTo;
                MovFrWHInput.setText(WHFr.WHNm);
                MovToWHInput.setText(WHTo.WHNm);

                no = 0;
                Total = 0;
                MoveTotal.setText(""+Total);
                MantaData.ScannedBarcode = "";
                MantaData.ItemList.clear();
                MantaData.insertResult = new InsertResult();
                // Child 0 is the header row and is kept; Math.max keeps the count from going
                // negative when the table has no children at all.
                MovInTable.removeViews(1, Math.max(0, MovInTable.getChildCount() - 1));
                MantaData.insertResult2 = new InsertResult2();
            }
        });

        btnMovSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both warehouse labels must be non-empty before the confirmation dialog is shown.
                if (!MovFrWHInput.getText().toString().equals("") && !MovToWHInput.getText().toString().equals("")) {
                    if(!MantaData.saveCheck) {
                        new AlertDialog.Builder(MovingNoDuplicateActivity.this)
                                .setTitle(getResources().getString(R.string.Save))
                                .setMessage(getResources().getString(R.string.SaveYN))
                                .setPositiveButton(getResources().getString(R.string.Yes), (dialog, which) -> {
                                    try {
                                        sendToDB();
                                    } catch (JSONException e) {
                                        // The dialog lambda cannot throw a checked exception, so a
                                        // JSONException from building the request body is rethrown
                                        // unchecked.
                                        throw new RuntimeException(e);
                                    }
                                }).setNegativeButton(getResources().getString(R.string.No), (dialog, which) -> {
                                })
                                .show();
                    }else{
                        // Once an upload has started, a second Save only shows this toast and
                        // sends nothing.
                        Toast.makeText(MovingNoDuplicateActivity.this,getResources().getString(R.string.SaveTwice),Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(MovingNoDuplicateActivity.this,getResources().getString(R.string.requiredFields),Toast.LENGTH_SHORT).show();
                }
            }
        });

        TransDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date whatever TransDate currently shows.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(MovingNoDuplicateActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The Date constructor used here takes years counted from 1900 and
                                // a zero-based month, matching DatePicker's monthOfYear; picking
                                // the 5th of March in year Y yields Date(Y-1900, 2, 5).
                                Date tempDate = new Date(year-1900,monthOfYear,dayOfMonth);
                                // The label uses MantaData.sdf, while date stores the
                                // MantaData.logSDF form that sendToDB later posts.
                                TransDate.setText(MantaData.sdf.format(tempDate));
                                date = MantaData.logSDF.format(tempDate);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
    }

    /**
     * Binds the view fields by id; it has to run after setContentView and before any listener is
     * attached, since the fields stay null until then.
     */
    public void init(){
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
        // IndexWarehouse is set only by the two warehouse field clicks; resetting it to 0
        // afterwards keeps later resumes from overwriting the fields again.
        if(MantaData.IndexWarehouse == 1) {
            // The pick is copied field by field into the existing WHFr object, so chosenWH2 ends
            // up pointing at the picker's object while WHFr keeps its own identity.
            MantaData.chosenWH2 = MantaData.chosenWH;
            WHFr.WHNm = MantaData.chosenWH2.WHNm;
            WHFr.WHCd = MantaData.chosenWH2.WHCd;
            MovFrWHInput.setText(WHFr.WHNm);
            MantaData.IndexWarehouse=0;
        }else if(MantaData.IndexWarehouse == 2){
            WHTo.WHNm = MantaData.chosenWH.WHNm;
            WHTo.WHCd = MantaData.chosenWH.WHCd;
            MovToWHInput.setText(WHTo.WHNm);
            MantaData.IndexWarehouse=0;
        }
        // Dates of ten or more characters are shown as stored, shorter ones are converted with
        // MantaData.convertDateToString, and an empty date shows currentTime formatted with
        // MantaData.sdf.
        if(date.length()>=10){
            TransDate.setText(date.isEmpty() ? MantaData.sdf.format(currentTime) : date);
        }else{
            TransDate.setText(date.isEmpty() ? MantaData.sdf.format(currentTime) : MantaData.convertDateToString(date));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clearing the shared list, results and saved flag here keeps them from carrying over
        // after this screen closes; chosenWH2 is left untouched.
        MantaData.saveCheck = false;
        MantaData.chosenWH = new Warehouse();
        MantaData.ScannedBarcode = "";
        MantaData.ItemList.clear();
        MantaData.insertResult = new InsertResult();
        MantaData.insertResult2 = new InsertResult2();
        super.onDestroy();
    }

    public void searchItemInfo(String Barcode, String WHCd, String ReqCode) {
        try{
            // Barcode and warehouse code are URL-encoded so characters such as spaces or & in a
            // scan cannot break the query string.
            String url = MantaData.ApiUrl + "TransferWHNoDup?Barcode="+Uri.encode(Barcode)+"&WHCd="+Uri.encode(WHCd);
            Log.d("ksystem", url);
            // A new client is built for each lookup and the call is enqueued, so the network work
            // runs off the UI thread; every view change in the callbacks is posted back with
            // runOnUiThread.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("ksystem", "fail");
                    // On a network failure only a connection toast is shown and nothing is added
                    // to the list.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Cập nhật giao diện người dùng ở đây
                            Toast.makeText(MovingNoDuplicateActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    if (response.isSuccessful()) {
                        Log.d("ksystem", "response");
                        // The body is a JSON string whose text is itself JSON: dropping the
                        // enclosing quotes and undoing the escapes turns "[{\"BoxNo\":...}]" into
                        // [{"BoxNo":...}] for Jackson.
                        String data_string = response.body().string();
                        data_string = data_string.substring(1, data_string.length() - 1);
                        data_string = StringEscapeUtils.unescapeJson(data_string);
                        try {
                            ObjectMapper objectMapper = new ObjectMapper();
                            // Unknown properties in the reply are ignored rather than failing the
                            // parse, so SheetData only needs the fields it declares.
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            // A parse failure is caught below and only printed, so that scan adds
                            // nothing and shows no message.
                            List<SheetData> ItemList = objectMapper.readValue(data_string, new TypeReference<List<SheetData>>() {});

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each reply entry is handled on its own; a repeated BoxNo
                                    // inside the same reply is caught too, because accepted
                                    // entries join MantaData.ItemList before the next entry is
                                    // checked.
                                    for (int i = 0; i < ItemList.size(); i++) {
                                        int checkDup = isDuplicated(ItemList.get(i).BoxNo) + 1;
                                        if(checkDup > 0){
                                            new AlertDialog.Builder(MovingNoDuplicateActivity.this)
                                                    .setTitle(getResources().getString(R.string.CodeScan))
                                                    .setMessage(getResources().getString(R.string.DuplicateItem).concat(" tại dòng "+checkDup))
                                                    .setPositiveButton(getResources().getString(R.string.OK), (dialog, which) -> {})
                                                    .show();
                                        }else{
                                            // An entry whose Err is anything but "OK" is shown as
                                            // a toast with that text and is not added.
                                            if (!ItemList.get(i).Err.toString().equals("OK")) {
                                                Toast.makeText(MovingNoDuplicateActivity.this, ItemList.get(i).Err, Toast.LENGTH_SHORT).show();
                                            } else {
                                                MantaData.ItemList.add(ItemList.get(i));
                                                // Total counts only entries that reached the shared
                                                // list, one per accepted entry.
                                                MoveTotal.setText(++Total + "");
                                                try {
                                                    no += 1;
                                                    // Each row is inflated with no parent and later
                                                    // inserted at index 1, so the newest item sits just
                                                    // under the header while its No label still records
                                                    // its list position.
                                                    final TableRow row = (TableRow) LayoutInflater.from(MovingNoDuplicateActivity.this).inflate(R.layout.moving_chart_row, null);
                                                    ((TextView) row.findViewById(R.id.No)).setText(""+no);
                                                    ((TextView) row.findViewById(R.id.itemNm)).setText(ItemList.get(i).ItemNm);
                                                    TextView ItemNoText = row.findViewById(R.id.itemNo);
                                                    ItemNoText.setText(ItemList.get(i).ItemNo);
                                                    TextView BarcodeText = row.findViewById(R.id.barcode);
                                                    BarcodeText.setText(ItemList.get(i).BoxNo);
                                                    ((TextView) row.findViewById(R.id.unit)).setText(ItemList.get(i).UnitNm);
                                                    EditText editQty = row.findViewById(R.id.qty);
                                                    // The server's Qty is the starting value; the soft
                                                    // keyboard is suppressed here as well.
                                                    editQty.setText(ItemList.get(i).Qty);
                                                    editQty.setShowSoftInputOnFocus(false);
                                                    editQty.addTextChangedListener(new TextWatcher() {
                                                        @Override
                                                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) { }

                                                        @Override
                                                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) { }

                                                        @Override
                                                        public void afterTextChanged(Editable editable) {
                                                            // The row's own No label picks the list entry to
                                                            // update, so an edit on the row labelled 3 writes
                                                            // into MantaData.ItemList index 2; a label that
                                                            // cannot be parsed leaves line at 0, which matches
                                                            // nothing because positions start at 1.
                                                            int line = 0;
                                                            TextView rowTextView = row.findViewById(R.id.No);
                                                            if (rowTextView != null) {
                                                                String rowIdString = rowTextView.getText().toString().trim();
                                                                if (rowIdString != null){
                                                                    try {
                                                                        if (!rowIdString.trim().isEmpty()) {
                                                                            line = Integer.parseInt(rowIdString.trim());
                                                                        } else {
                                                                            line = 0;
                                                                        }
                                                                    } catch (NumberFormatException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }else{
                                                                    line = 0;
                                                                }
                                                            }
                                                            for(int i=0; i<MantaData.ItemList.size();i++){
                                                                // ItemNo and BoxNo must match as well as the
                                                                // position, so an entry that has moved away from its
                                                                // label's position is not overwritten.
                                                                if(MantaData.ItemList.get(i).ItemNo.equals(ItemNoText.getText().toString()) && MantaData.ItemList.get(i).BoxNo.equals(BarcodeText.getText().toString())&& line == i+1){
                                                                    MantaData.ItemList.get(i).Qty = editQty.getText().toString();
                                                                }
                                                            }
                                                        }
                                                    });
                                                    // Index 1 places the row directly below the header
                                                    // row.
                                                    MovInTable.addView(row, 1);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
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
                        // A non-success reply is closed and dropped without a message, unlike
                        // uploadItem, which routes it to onFailure.
                        response.close();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendToDB() throws JSONException {
        // Without a picked date, the possibly shifted currentTime is used, and date keeps that
        // value for any later save.
        if(date.isEmpty()){
            date = MantaData.logSDF.format(currentTime);
        }
        // The three strings are built in parallel with "_/" between entries, so the n-th piece of
        // each belongs to the same item.
        StringBuilder mergedBarcode = new StringBuilder();
        StringBuilder mergedQty = new StringBuilder();
        String mergedItemCd = "";

        // Each entry is appended before the size check. While the three strings together stay
        // within 4000 characters, a separator is added; otherwise the chunk so far, including the
        // entry just added, is sent and the builders start over. Three short entries A, B, C give
        // A_/B_/ and then C, sent as A_/B_/C. With an empty list nothing is sent at all and
        // saveCheck stays false.
        for (int i = 0; i < MantaData.ItemList.size(); i++) {
            mergedBarcode.append(MantaData.ItemList.get(i).BoxNo);
            mergedQty.append(MantaData.ItemList.get(i).Qty);
            mergedItemCd += MantaData.ItemList.get(i).ItemCd;

            // The last entry is sent before the separator step, so the final chunk does not end in
            // "_/".
            if (i == MantaData.ItemList.size() - 1) {
                uploadItem(WHFr.WHCd, WHTo.WHCd, mergedBarcode.toString(), mergedItemCd, mergedQty.toString(), date, MantaData.UserID);
            }
            if ((mergedBarcode.length() + mergedQty.length() + mergedItemCd.length()) <= 4000) {
                mergedBarcode.append("_/");
                mergedQty.append("_/");
                mergedItemCd += "_/";
            } else if (i < MantaData.ItemList.size() - 1) {
                uploadItem(WHFr.WHCd, WHTo.WHCd, mergedBarcode.toString(), mergedItemCd, mergedQty.toString(), date, MantaData.UserID);
                // Reset biến gộp sau khi gọi API
                mergedBarcode = new StringBuilder();
                mergedQty = new StringBuilder();
                mergedItemCd = "";
            }
        }
    }

    /**
     * Posts one chunk as a JSON body; a single Save may call this several times, and each call
     * sends its own request and shows its own toast.
     */
    public void uploadItem(String FrmWHCd,String ToWHCd,String Barcode,String ItemCd,String MatQty,String Date,String UserID) throws JSONException{
        // saveCheck is set before the request is sent, so both Save and further scans are refused
        // from now on. A network failure, a non-successful HTTP response or Clear sets it back to
        // false.
        MantaData.saveCheck = true;
        String url = MantaData.ApiUrl + "TransferWHNoDup";
        OkHttpClient client = new OkHttpClient();
        JSONObject json;
        json = new JSONObject();
        json.put("FrmWHCd", FrmWHCd);
        json.put("ToWHCd", ToWHCd);
        json.put("Barcode", Barcode);
        json.put("ItemCd",ItemCd);
        json.put("MatQty", MatQty);
        json.put("Date", Date);
        json.put("UserID", UserID);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(json.toString(), JSON);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .header("Accept", "application/json")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp runs this callback off the UI thread, so resetting the flag and showing
                // the toast are posted back to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MantaData.saveCheck = false;
                        Toast.makeText(MovingNoDuplicateActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    Log.d("ksystem", "Transfer saved");
                    String data_string = response.body().string();
                    // The reply is unwrapped the same way as in searchItemInfo, then read as a
                    // list of InsertResult2.
                    data_string = data_string.substring(1, data_string.length() - 1);
                    data_string = StringEscapeUtils.unescapeJson(data_string);
                    try {
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        List<InsertResult2> ResultList = objectMapper.readValue(data_string, new TypeReference<List<InsertResult2>>(){});
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Among result entries with a StatusID the last one wins; status
                                // "OK" replaces its Results with the localized Saved text, other
                                // statuses keep the server's Results. If no entry has a StatusID,
                                // the toast shows whatever insertResult2 held before.
                                for(int i=0; i<ResultList.size();i++){
                                    if(ResultList.get(i).StatusID != null){
                                        MantaData.insertResult2 = ResultList.get(i);
                                        if(ResultList.get(i).StatusID.equals("OK")){
                                            MantaData.insertResult2.Results = getResources().getString(R.string.Saved);
                                        }
                                    }
                                }
                                Toast.makeText(MovingNoDuplicateActivity.this, MantaData.insertResult2.Results,Toast.LENGTH_SHORT).show();
                            }
                        });
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                } else {
                    response.close();
                    // Passing a non-success status to onFailure gives it the same handling as a
                    // network error, including the connection toast.
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    /**
     * Linear search by BoxNo over the shared list, returning the first matching index or -1;
     * SerialNo must not be null, since equals is called on it.
     */
    public int isDuplicated(String SerialNo){
        for(int i = 0; i< MantaData.ItemList.size();i++) {
            if (SerialNo.equals(MantaData.ItemList.get(i).BoxNo)) {
                return i;
            }
        }
        return -1;
    }
}
