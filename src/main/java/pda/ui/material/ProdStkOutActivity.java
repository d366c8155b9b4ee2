/*
 * Runs a handheld screen that issues material from a warehouse to a production line against a work
 * order. The user picks a date, a warehouse and a line, enters the work order, then scans
 * barcodes. Each scan asks the server about the barcode through searchItemInfo, and accepted items
 * are added both to the shared MantaData.MatList and to the on-screen table. Save hands that list
 * to sendToDB, which joins it into batches that uploadItem sends. Picker screens return their
 * choices through MantaData.chosenWH and chosenDept, which onResume reads back, while saveCheck
 * and insertResult2 in MantaData hold back repeated saves until Clear or onDestroy resets them.
 */
package pda.ui.material;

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

import pda.util.codehelp.LineScreenActivity;
import pda.util.codehelp.WHScreenActivity;
import pda.util.common.MantaData;
import pda.util.model.Dept;
import pda.util.model.InsertResult2;
import pda.util.model.MatBarcodeInfo;
import pda.util.model.Warehouse;
import pda.util.model.Workoder;

public class ProdStkOutActivity extends AppCompatActivity {
    TextView btnProdSave,btnProdClear,btnProdExit,ProdDateInput,ProdWHInput,ProdLineInput;
    EditText ProdWorkOderInput,ProdCodeInput;
    /**
     * date holds the picked day in the logSDF format used by the save request and stays empty
     * until a day is picked. LotNo holds the work order last confirmed with Enter, and sendToDB
     * refreshes it from the field before saving.
     */
    String Barcode = "", date = "", LotNo = "";
    /**
     * Local copy of the warehouse chosen on the picker screen, refreshed in onResume; its code
     * goes into both the scan query and the save request.
     */
    Warehouse WH = new Warehouse();
    TableLayout ProdInTable;
    TableRow table_row;
    /**
     * Local copy of the chosen line, refreshed in onResume; its code is sent as DeptCd when
     * saving.
     */
    Dept dept = new Dept();
    /**
     * Row number shown in the table's first column; it grows by one per accepted item and only
     * Clear sets it back to zero.
     */
    int no=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prod_stk_out);

        init();

        // A new screen starts with saving allowed, even if an earlier screen left the flag set.
        MantaData.saveCheck = false;

        // Keeps the soft keyboard closed when the barcode field takes focus, while key events,
        // Enter included, still reach the listener below.
        ProdCodeInput.setShowSoftInputOnFocus(false);

        btnProdExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ProdDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(ProdStkOutActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                                // DatePicker reports the month zero-based, which is what this Date
                                // constructor expects, and the constructor takes the year minus
                                // 1900. The same day is then formatted twice, once for display and
                                // once for the request.
                                Date tempDate = new Date(year - 1900, month, dayOfMonth);
                                ProdDateInput.setText(MantaData.sdf.format(tempDate));
                                date = MantaData.logSDF.format(tempDate);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        ProdWHInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The warehouse picker leaves its choice in MantaData.chosenWH, and this screen
                // shows it when onResume runs on return.
                Intent intent = new Intent(ProdStkOutActivity.this, WHScreenActivity.class);
                startActivity(intent);

            }
        });

        ProdLineInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the warehouse: the line picker leaves its choice in
                // MantaData.chosenDept for onResume.
                Intent intent = new Intent(ProdStkOutActivity.this, LineScreenActivity.class);
                startActivity(intent);
            }
        });

        ProdWorkOderInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Reacts only to the key-down half of Enter, so one press is handled once, and
                // returning true consumes it so no newline enters the field. LotNo is stored here
                // because onResume rewrites the field from it, so text typed without Enter is
                // replaced by the last stored value after returning from a picker.
                if (((keyEvent.getAction()) == KeyEvent.ACTION_DOWN) &&
                        (i == KeyEvent.KEYCODE_ENTER)) {
                    LotNo = ProdWorkOderInput.getText().toString();
                    View nextview = ProdWorkOderInput.focusSearch(View.FOCUS_DOWN);
                    if (nextview != null) {
                        nextview.requestFocus();
                    }
                    return true;
                }

                return false;
            }
        });

        ProdCodeInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int i, KeyEvent keyEvent) {
                if (((keyEvent.getAction()) == KeyEvent.ACTION_DOWN) &&
                        (i == KeyEvent.KEYCODE_ENTER)){
                    // A scan is looked up only once a warehouse is shown, since its code is part
                    // of the query. The work order passed is LotNo, which is empty if Enter was
                    // never pressed in that field.
                    if (!ProdWHInput.getText().toString().isEmpty())
                    {
                        MantaData.ScannedBarcode = ProdCodeInput.getText().toString();
                        searchItemInfo(MantaData.ScannedBarcode, WH.WHCd,LotNo);
                        // The field is cleared as soon as the request is queued, so the next scan
                        // starts empty while the lookup runs in the background.
                        ProdCodeInput.setText("");

                        return true;
                    }
                    else
                    {
                        ProdCodeInput.setText("");
                        Toast.makeText(ProdStkOutActivity.this,getResources().getString(R.string.requiredFields),
                                Toast.LENGTH_SHORT).show();
                        // Returning false here leaves the Enter event unconsumed.
                        return false;
                    }
                }
                return false;
            }
        });

        btnProdClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the shared selections, the last save result and the scanned list, and
                // sets saveCheck back to false, so a new batch can be saved.
                MantaData.chosenWH = new Warehouse();
                MantaData.chosenDept = new Dept();
                MantaData.chosenWorkoder = new Workoder();
                MantaData.insertResult2 = new InsertResult2();
                MantaData.ScannedBarcode = "";
                MantaData.MatList.clear();
                no = 0;

                MantaData.saveCheck = false;
                ProdCodeInput.setText("");
                ProdLineInput.setText("");
                ProdWorkOderInput.setText("");
                ProdWHInput.setText("");
                ProdDateInput.setText("");

                // Keeps child 0, the header row, and removes the rest. For example, with four
                // children it removes three starting at index 1, and with only the header the
                // count is zero. Math.max keeps the count from going negative on an empty table.
                ProdInTable.removeViews(1, Math.max(0, ProdInTable.getChildCount() - 1));
            }
        });

        btnProdSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save needs a line, a work order and a warehouse. A set saveCheck means an
                // earlier save was sent and has not failed, so a second tap only shows a message.
                if (!ProdLineInput.getText().toString().isEmpty() &&
                        !ProdWorkOderInput.getText().toString().isEmpty() &&
                        !ProdWHInput.getText().toString().isEmpty()) {
                    if(!MantaData.saveCheck) {
                        sendToDB();
                    }
                    else {
                        Toast.makeText(ProdStkOutActivity.this, getResources().getString(R.string.SaveTwice),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(ProdStkOutActivity.this, getResources().getString(R.string.requiredFields),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and after returning from each picker, so the warehouse and line
        // fields are reloaded from whatever the shared objects hold, including the reset objects
        // left by Clear.
        WH.WHNm = MantaData.chosenWH.WHNm;
        WH.WHCd = MantaData.chosenWH.WHCd;
        ProdWHInput.setText(WH.WHNm);

        dept.DeptNm = MantaData.chosenDept.DeptNm;
        dept.DeptCd = MantaData.chosenDept.DeptCd;
        ProdLineInput.setText(dept.DeptNm);

        // Puts back the work order last confirmed with Enter.
        ProdWorkOderInput.setText(LotNo);
    }

    public void init(){
        btnProdSave = findViewById(R.id.btnProdSave);
        btnProdClear = findViewById(R.id.btnProdClear);
        btnProdExit = findViewById(R.id.btnProdExit);
        ProdDateInput = findViewById(R.id.ProdDateInput);
        ProdWHInput = findViewById(R.id.ProdWHInput);
        ProdLineInput = findViewById(R.id.ProdLineInput);
        ProdWorkOderInput = findViewById(R.id.ProdWorkOderInput);
        ProdCodeInput = findViewById(R.id.ProdCodeInput);
        ProdInTable = findViewById(R.id.ProdInTable);
        table_row = findViewById(R.id.table_row);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the save guard when leaving by the back key.
        MantaData.saveCheck = false;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets every shared selection and empties MatList when the screen is destroyed, so
        // scanned but unsaved items do not carry over to the next screen that uses MantaData.
        MantaData.saveCheck = false;
        MantaData.chosenWH = new Warehouse();
        MantaData.chosenDept = new Dept();
        MantaData.chosenWorkoder = new Workoder();
        MantaData.insertResult2 = new InsertResult2();
        MantaData.ScannedBarcode = "";
        MantaData.MatList.clear();
    }

    public void searchItemInfo(String Barcode, String WHCd, String WO) {
        try {
            // Every value is URL-encoded, so characters such as & or spaces in a barcode or work
            // order stay inside their own parameter.
            final String url = MantaData.ApiUrl + "ProdMatBarcode?Barcode=" + URLEncoder.encode(Barcode) + "&WHCd=" + URLEncoder.encode(WHCd) + "&WorkOrder=" + URLEncoder.encode(WO);
            Log.d("ksystem", url);

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            // enqueue runs the request on a background thread, so both callbacks switch to the UI
            // thread with runOnUiThread before touching views, showing a toast or changing
            // MantaData.MatList.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Log.d("ksystem", "fail");
                    ProdStkOutActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ProdStkOutActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only a successful status is parsed; any other status ends here without a
                    // message.
                    if (response.isSuccessful()) {
                        Log.d("ksystem", "response");

                        String data_string = response.body().string();
                        // the server wraps the JSON array in an escaped string literal
                        final String json = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));

                        try {
                            ObjectMapper objectMapper = new ObjectMapper();
                            // Ignoring unknown properties lets the reply carry fields that
                            // MatBarcodeInfo does not declare.
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            final List<MatBarcodeInfo> MatList = objectMapper.readValue(json, new TypeReference<List<MatBarcodeInfo>>() {});

                            ProdStkOutActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Items are checked in order. The first duplicate, or the
                                    // first item whose Err is not OK, stops the loop with a
                                    // message, and items accepted before that point stay in the
                                    // list and the table.
                                    for (int i=0; i<MatList.size(); i++)
                                    {
                                        // A barcode already in MantaData.MatList is refused, which
                                        // also covers the same barcode appearing twice in one
                                        // reply, because accepted items join the list inside this
                                        // loop.
                                        if(isDuplicated(MatList.get(i).Barcode)) {
                                            Toast.makeText(ProdStkOutActivity.this, getResources().getString(R.string.DuplicateItem),
                                                    Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        else
                                        {
                                            if(!MatList.get(i).Err.equals("OK")) {
                                                Toast.makeText(ProdStkOutActivity.this,MatList.get(i).Err,
                                                        Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            else {
                                                // The item joins the shared list before its row is
                                                // built; sendToDB saves from the list, not from the
                                                // table.
                                                MantaData.MatList.add(MatList.get(i));

                                                try {
                                                    no++;
                                                    TableRow row = (TableRow) LayoutInflater.from(ProdStkOutActivity.this).inflate(R.layout.mat_chart_row_prodstkout, null);

                                                    TextView No = row.findViewById(R.id.No);
                                                    // Example: with two rows already shown, no becomes 3
                                                    // and this row shows "3".
                                                    No.setText(no + "");

                                                    TextView WorkOder = row.findViewById(R.id.WorkOder);
                                                    // The work order column shows the value sent with
                                                    // the query, not the field's current text.
                                                    WorkOder.setText(WO);

                                                    final TextView BarCode = row.findViewById(R.id.barcode);
                                                    BarCode.setText(MatList.get(i).Barcode);

                                                    TextView itemNm = row.findViewById(R.id.itemNm);
                                                    itemNm.setText(MatList.get(i).ItemNm);

                                                    TextView itemNo = row.findViewById(R.id.itemNo);
                                                    itemNo.setText(MatList.get(i).ItemNo);

                                                    TextView unit = row.findViewById(R.id.unit);
                                                    unit.setText(MatList.get(i).UnitNm);

                                                    final EditText editQty = row.findViewById(R.id.qty);
                                                    editQty.setText(MatList.get(i).Qty);
                                                    // Quantity edits write straight back into
                                                    // MantaData.MatList, so saving uses the edited value
                                                    // without reading the table.
                                                    editQty.addTextChangedListener(new TextWatcher() {

                                                        public void beforeTextChanged(CharSequence s, int start,
                                                                                      int count, int after) {
                                                        }

                                                        public void onTextChanged(CharSequence s, int start, int before,
                                                                                  int count) {
                                                        }

                                                        public void afterTextChanged(Editable s) {
                                                            // Matches list entries by the row's barcode text.
                                                            // Because scans refuse duplicates, at most one entry
                                                            // matches.
                                                            for (int i = 0; i < MantaData.MatList.size(); i++) {
                                                                if (BarCode.getText().toString().equals(MantaData.MatList.get(i).Barcode)) {
                                                                    MantaData.MatList.get(i).Qty = editQty.getText().toString();
                                                                }
                                                            }
                                                        }
                                                    });

                                                    ProdInTable.addView(row);

                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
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
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With an empty list the loop never runs and nothing is sent. Example with three short items
     * A, B and C: A_/ and B_/ are appended, then at C, the last index, the batch A_/B_/C is sent
     * before its trailing separator is added, and that separator is never used.
     */
    public void sendToDB() {
        StringBuilder mergedBarcode = new StringBuilder();
        StringBuilder mergedQty = new StringBuilder();
        StringBuilder mergedItemCd = new StringBuilder();

        LotNo = ProdWorkOderInput.getText().toString();
        // items are joined with "_/" and sent in batches of roughly 900 characters
        for (int i = 0; i < MantaData.MatList.size(); i++) {
            mergedBarcode.append(MantaData.MatList.get(i).Barcode);
            mergedQty.append(MantaData.MatList.get(i).Qty);
            mergedItemCd.append(MantaData.MatList.get(i).ItemCd);
            if(i == MantaData.MatList.size()-1) {
                uploadItem(date, WH.WHCd, dept.DeptCd, LotNo, mergedBarcode.toString(), mergedItemCd.toString(),
                        mergedQty.toString(), MantaData.UserID);
            }

            // Lengths are counted over all three builders together, separators included. Once the
            // total passes 900 after appending item i, and i is not the last, the batch ends with
            // item i and no separator, is sent, and fresh builders start the next batch. For the
            // last item, the upload above has already run.
            if((mergedBarcode.length()+mergedQty.length()+mergedItemCd.length())<=900) {
                mergedBarcode.append("_/");
                mergedQty.append("_/");
                mergedItemCd.append("_/");
            }
            else if (i != MantaData.MatList.size()-1) {
                uploadItem(date, WH.WHCd, dept.DeptCd, LotNo, mergedBarcode.toString(), mergedItemCd.toString(),
                        mergedQty.toString(), MantaData.UserID);
                mergedBarcode = new StringBuilder();
                mergedQty = new StringBuilder();
                mergedItemCd = new StringBuilder();
            }
        }
    }

    /**
     * Sends one batch as a single GET, with the three joined lists as parameters next to the date,
     * warehouse, line, work order and user.
     */
    public void uploadItem(String TransDate, String WHCd, String DeptCd, String WorkOrder,
                           String Barcode, String ItemCd, String MatQty,String UserID){
        // A stored OK result from an earlier save blocks any further upload until Clear or
        // onDestroy replaces insertResult2.
        if(MantaData.insertResult2.StatusID.equals("OK"))
        {
            Toast.makeText(this, getResources().getString(R.string.SaveTwice),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before the request goes out. Only a failed request (no connection, an error status or
        // an unreadable reply) or Clear sets it back to false, so Save refuses a second tap even
        // while the first request is still running.
        MantaData.saveCheck = true;

        final String url = MantaData.ApiUrl + "SaveStockOutMatWH?TransDate=" + URLEncoder.encode(TransDate)
                + "&WHCd=" + URLEncoder.encode(WHCd) + "&DeptCd=" + URLEncoder.encode(DeptCd) + "&WorkOrder=" + URLEncoder.encode(WorkOrder) + "&Barcode=" + URLEncoder.encode(Barcode)
                + "&ItemCd=" + URLEncoder.encode(ItemCd) + "&MatQty=" + URLEncoder.encode(MatQty) + "&UserID=" + URLEncoder.encode(UserID) ;
        Log.d("ksystem", url);

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();

        // onFailure is called both by OkHttp and by onResponse below, so each failure path runs
        // the same reset and message on the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {

                ProdStkOutActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Re-enables Save so the user can retry after a failure.
                        MantaData.saveCheck = false;
                        Toast.makeText(ProdStkOutActivity.this, getResources().getString(R.string.cannotConnectServer),
                                Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Log.d("ksystem", "using saved");
                    if(response.body() == null)
                        throw new AssertionError();

                    String data_string = response.body().string();
                    // the server wraps the JSON array in an escaped string literal
                    final String json = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));

                    try {
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        // The save reply is a list of InsertResult2 records, unwrapped and parsed
                        // the same way as the scan reply.
                        final List<InsertResult2> ResultList = objectMapper.readValue(json, new TypeReference<List<InsertResult2>>() {});

                        ProdStkOutActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // After this loop, insertResult2 holds the last result that has a
                                // StatusID. An OK status replaces its message text with the
                                // localized Saved string, and that message is shown. If no result
                                // has a StatusID, the toast shows whatever insertResult2 held
                                // before.
                                for (int i = 0; i < ResultList.size(); i++)
                                {
                                    if(ResultList.get(i).StatusID != null)
                                    {
                                        MantaData.insertResult2 = ResultList.get(i);
                                        if(ResultList.get(i).StatusID.equals("OK")) {
                                            MantaData.insertResult2.Results = getResources().getString(R.string.Saved);
                                        }
                                    }
                                }
                                Toast.makeText(ProdStkOutActivity.this, MantaData.insertResult2.Results, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A reply that cannot be parsed is reported like a lost connection, which
                        // also clears saveCheck.
                        onFailure(call, new IOException(e));
                    }
                } else {
                    // The body is closed here because this branch never reads it, which releases
                    // the connection. The status code travels in the exception message.
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    /**
     * Scans the shared list in order, returning true at the first stored Barcode equal to the
     * given code and false for an empty list or no match.
     */
    public boolean isDuplicated(String SerialNo){

        for(int i=0; i<MantaData.MatList.size(); i++)
        {
            if(SerialNo.equals(MantaData.MatList.get(i).Barcode))
                return true;
        }

        return false;
    }
}
