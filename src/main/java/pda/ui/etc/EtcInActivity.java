/*
 * Receives miscellaneous stock into a warehouse on a scanner device: the user picks a warehouse,
 * an optional warehouse class and a work date, then scans barcodes that are looked up on the
 * server and added both to a table and to the shared list MantaData.ItemList. Save joins the
 * listed barcodes and quantities into "_/"-separated strings and sends them in one or more GET
 * requests. The picker screens hand their choices back through static MantaData fields, which
 * onResume copies into this screen's own fields, so those fields must be written before this
 * activity resumes. Clear and onDestroy reset the same shared state. Network work runs on OkHttp's
 * background threads, and UI changes from those callbacks are posted back with runOnUiThread.
 */
package pda.ui.etc;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;

import pda.util.codehelp.WHScreenActivity;
import pda.util.codehelp.WhClassScreenActivity;
import pda.util.common.MantaData;
import pda.util.model.InsertResult;
import pda.util.model.InsertResult2;
import pda.util.model.SheetData;
import pda.util.model.Warehouse;
import pda.util.model.WhClass;

public class EtcInActivity extends AppCompatActivity {

    /**
     * View references filled by init; they are null until init runs after setContentView.
     */
    TextView btnMovSave, btnMovClear,btnMovExit,MovFrWHInput,WhClassInput,DomDateInput;
    EditText MovCodeInput;
    TableLayout MovInTable;
    TableRow table_row;
    /**
     * Target warehouse for the lookup and the save; its code comes from MantaData.chosenWH, copied
     * in onResume.
     */
    Warehouse WHFr = new Warehouse();
    /**
     * Warehouse class picked in WhClassScreenActivity; its MinorCd is sent as WhClass on save and
     * may be null when none was picked.
     */
    WhClass whclass = new WhClass();
    /**
     * Work date in MantaData.logSDF format as sent to the server. It stays empty until the date
     * picker is used or the first scan, when searchItemInfo fills in the current date.
     */
    String date = "";
    /**
     * Captured once when the activity object is built and never refreshed, so "today" is the day
     * the screen opened.
     */
    Date currentTime = Calendar.getInstance().getTime();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etc_out);

        // Must follow setContentView, because findViewById only finds views once the layout is
        // inflated.
        init();
        // The keyboard stays hidden because scanner input arrives as key events; the code field
        // only needs focus to receive them.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        MovCodeInput.setShowSoftInputOnFocus(false);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        MovCodeInput.setShowSoftInputOnFocus(false);
        MovCodeInput.requestFocus();
        MovCodeInput.setShowSoftInputOnFocus(false);

        // A fresh screen starts with no save recorded.
        MantaData.saveCheck = false;
        btnMovExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EtcInActivity.this.finish();
            }
        });
        // The field shows today's date, but the date field stays empty until the picker or a scan
        // sets it.
        DomDateInput.setText(MantaData.sdf.format(currentTime));
        DomDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens on the current date, not on the last date chosen.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                final int mMonth = c.get(Calendar.MONTH);
                final int mDay = c.get(Calendar.DAY_OF_MONTH);

                final DatePickerDialog datePickerDialog = new DatePickerDialog(EtcInActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The Date constructor counts years from 1900 and months from 0, matching
                        // the 0-based month that DatePicker passes, so year - 1900 gives the
                        // chosen calendar year.
                        Date tempDate = new Date(year - 1900, month, dayOfMonth);
                        DomDateInput.setText(MantaData.sdf.format(tempDate));
                        // The display uses sdf while the value kept for requests uses logSDF.
                        date = MantaData.logSDF.format(tempDate);
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        MovFrWHInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flags onResume to copy MantaData.chosenWH into WHFr once the picker screen
                // closes.
                MantaData.IndexWarehouse = 1;
                WHFr.WHNm = MantaData.chosenWH.WHNm;
                WHFr.WHCd = MantaData.chosenWH.WHCd;
                Intent intent = new Intent(EtcInActivity.this, WHScreenActivity.class);
                startActivity(intent);
            }
        });
        WhClassInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the class picker starts so that screen can read it from MantaData.
                MantaData.codeParam = "02";
                Intent intent = new Intent(EtcInActivity.this, WhClassScreenActivity.class);
                startActivity(intent);
            }
        });
        // Scanned code arrives followed by Enter
        MovCodeInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only the key-down Enter is handled, so the key-up of the same press does not
                // start a second lookup.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_ENTER) {
                    // A warehouse must be chosen first because its code is part of the lookup
                    // request.
                    if (!MovFrWHInput.getText().toString().equals("")) {
                        MantaData.ScannedBarcode = MovCodeInput.getText().toString();
                        searchItemInfo(MantaData.ScannedBarcode,WHFr.WHCd,"1");
                        // Emptied right away so the next scan does not append to this barcode.
                        MovCodeInput.setText("");
                        return true;
                    }else {
                        MovCodeInput.setText("");
                        Toast.makeText(EtcInActivity.this, getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();
                        // Returning false leaves the Enter key to the default handling after the
                        // warning.
                        return false;
                    }
                }
                return false;
            }
        });
        // Clears all data but keeps the table header row
        btnMovClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MantaData.saveCheck = false;
                MovCodeInput.setText("");
                MovFrWHInput.setText("");
                WHFr = new Warehouse();
                MantaData.chosenWH = new Warehouse();
                WhClassInput.setText("");
                whclass = new WhClass();
                MantaData.chosenWhClass = new WhClass();
                MantaData.ScannedBarcode = "";
                MantaData.ItemList.clear();
                MantaData.insertResult = new InsertResult();
                // Child 0 is the header row; with only the header present, Math.max gives 0 and
                // nothing is removed.
                MovInTable.removeViews(1, (Math.max(0, MovInTable.getChildCount() - 1)));
                MantaData.resultDataQuality.clear();
                MantaData.resultDataQuality = new ArrayList<>();
                MantaData.resultDataCheckIn.clear();
                MantaData.resultDataCheckIn = new ArrayList<>();
            }
        });
        btnMovSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!MovFrWHInput.getText().toString().equals("")) {
                    sendToDB();
                } else {
                    Toast.makeText(EtcInActivity.this, getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void init(){
        btnMovSave = findViewById(R.id.btnMovSave);
        btnMovClear = findViewById(R.id.btnMovClear);
        btnMovExit = findViewById(R.id.btnMovExit);
        MovFrWHInput = findViewById(R.id.MovFrWHInput);
        WhClassInput = findViewById(R.id.WhClassInput);
        MovCodeInput = findViewById(R.id.MovCodeInput);
        MovInTable = findViewById(R.id.MovInTable);
        table_row = findViewById(R.id.table_row);
        DomDateInput = findViewById(R.id.DomDateInput);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If no class was ever picked, code and name both become null and the field shows empty
        // text.
        whclass.MinorCd = MantaData.chosenWhClass != null ? MantaData.chosenWhClass.MinorCd : null;
        whclass.MinorNm = MantaData.chosenWhClass != null ? MantaData.chosenWhClass.MinorNm : null;
        WhClassInput.setText(whclass.MinorNm);
        // Only a resume that follows the warehouse picker copies the choice; resetting the flag
        // keeps later resumes, such as after the class picker, from reapplying it.
        if(MantaData.IndexWarehouse == 1) {
            WHFr.WHNm = MantaData.chosenWH.WHNm;
            WHFr.WHCd = MantaData.chosenWH.WHCd;
            MovFrWHInput.setText(WHFr.WHNm);
            MantaData.IndexWarehouse = 0;
        }
        // A stored date of at least 10 characters is shown as is, a shorter non-empty one goes
        // through convertDateToString, and an empty one shows today in sdf format.
        if(date.length() >= 10){
            DomDateInput.setText(!date.isEmpty() ? date: MantaData.sdf.format(currentTime));
        }else {
            DomDateInput.setText(!date.isEmpty() ? MantaData.convertDateToString(date): MantaData.sdf.format(currentTime));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared MantaData state so scanned items and selections do not carry over to
        // the next screen that reads them.
        MantaData.saveCheck = false;
        MantaData.chosenWH = new Warehouse();
        MantaData.chosenWhClass = new WhClass();
        MantaData.ScannedBarcode = "";
        MantaData.ItemList.clear();
        MantaData.insertResult = new InsertResult();
        MantaData.resultDataQuality.clear();
        MantaData.resultDataQuality = new ArrayList<>();
        MantaData.resultDataCheckIn.clear();
        MantaData.resultDataCheckIn = new ArrayList<>();
        super.onDestroy();
    }

    /**
     * Looks up the scanned barcode for warehouse WH and adds each returned item that is not
     * already listed; the result arrives asynchronously, so the table grows after this method has
     * returned.
     */
    public void searchItemInfo(String Barcode, String WH, String WHType){
        if(Objects.equals(date, "")){
            // Without a picked date, the lookup and every later save use the date the screen was
            // opened.
            date = MantaData.logSDF.format(currentTime);
        }
        try {
            // The barcode is URL-encoded so characters such as spaces or & survive in the query;
            // the single-argument encode uses the platform default charset.
            String scanQR = URLEncoder.encode(Barcode);
            String url = MantaData.ApiUrl + "MatBarcode/ETC?Barcode=" + scanQR + "&WH=" + WH + "&WHType=" + WHType + "&WorkDate=" + date;
            Log.d("ksystem",url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            // enqueue returns at once; both callbacks run on an OkHttp worker thread, not the UI
            // thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("ksystem","fail");
                    EtcInActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(EtcInActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if(response.isSuccessful()) {
                        Log.d("ksystem","response");
                        String data = response.body().string();
                        // The body is a JSON string whose content is escaped JSON, so the outer
                        // quote characters are cut off and unescaped: a body
                        // "[{\"Barcode\":\"A1\"}]" becomes [{"Barcode":"A1"}].
                        data = StringEscapeUtils.unescapeJson(data.substring(1, data.length() - 1));
                        //parse JSON response
                        try {
                            ObjectMapper mapper = new ObjectMapper();
                            // Server fields that SheetData does not declare are ignored instead of
                            // failing the parse.
                            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            List<SheetData> ItemList = mapper.readValue(data, new TypeReference<List<SheetData>>() {});
                            EtcInActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each item is added to MantaData.ItemList as soon as it
                                    // passes, so a barcode repeated within one response is caught
                                    // as a duplicate too.
                                    for(int i = 0; i< ItemList.size(); i++){
                                        if (isDuplicated(ItemList.get(i).Barcode)) {
                                            Toast.makeText(EtcInActivity.this, getResources().getString(R.string.DuplicateItem), Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Added before the row is built so that the list size
                                            // already counts this item.
                                            MantaData.ItemList.add(ItemList.get(i));
                                            try {
                                                LayoutInflater inflater = LayoutInflater.from(EtcInActivity.this);
                                                TableRow row = (TableRow) inflater.inflate(R.layout.mat_chart_row, null);
                                                TextView noText = row.findViewById(R.id.No);
                                                // The row's number is its place in the whole list.
                                                noText.setText("" + MantaData.ItemList.size());
                                                TextView rowBarcode = row.findViewById(R.id.barcode);
                                                rowBarcode.setText(ItemList.get(i).Barcode);
                                                TextView itemNmText = row.findViewById(R.id.itemNm);
                                                itemNmText.setText(ItemList.get(i).ItemNm);
                                                TextView itemNoText = row.findViewById(R.id.itemNo);
                                                itemNoText.setText(ItemList.get(i).ItemNo);
                                                TextView unitText = row.findViewById(R.id.unit);
                                                unitText.setText(ItemList.get(i).UnitNm);
                                                EditText editQty = row.findViewById(R.id.qty);
                                                editQty.setShowSoftInputOnFocus(false);
                                                // Shows the quantity the server returned; the user
                                                // can change it in the row.
                                                editQty.setText(ItemList.get(i).Qty);
                                                // Edits to the quantity are written back into the
                                                // list entry with this row's barcode, which sendToDB
                                                // later reads; rejecting duplicates keeps that match
                                                // to a single entry.
                                                editQty.addTextChangedListener(new TextWatcher() {
                                                    @Override
                                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable editable) {
                                                        for(int i = 0; i < MantaData.ItemList.size(); i++){
                                                            if (rowBarcode.getText().toString().equals(MantaData.ItemList.get(i).Barcode)){
                                                                // Concatenation turns the Editable into a String, so
                                                                // a cleared field stores "".
                                                                MantaData.ItemList.get(i).Qty = ""+editQty.getText();
                                                            }
                                                        }
                                                    }
                                                });
                                                // New rows go after the header and after rows from
                                                // earlier scans.
                                                MovInTable.addView(row);
                                            }catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    Log.d("ksystem","run2");
                                }
                            });
                        } catch (Exception e) {
                            // A body that does not parse is only printed, so the user sees no
                            // message and no rows.
                            e.printStackTrace();
                        }
                    } else {
                        // A non-success HTTP status is closed without any message to the user.
                        response.close();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For two items with barcodes B1, B2 and quantities 5, 3, the first pass gives "B1_/" and
     * "5_/", the last pass uploads "B1_/B2" and "5_/3", so separators fall only between items. An
     * empty list sends nothing and shows nothing.
     */
    public void sendToDB() {
        String bList="";
        String qtyList="";
        String itemList="";
        for(int i = 0; i<MantaData.ItemList.size(); i++){
            bList= bList+ MantaData.ItemList.get(i).Barcode;
            qtyList += MantaData.ItemList.get(i).Qty;
            // Item codes are not sent; they only add to the length tested below.
            itemList += MantaData.ItemList.get(i).ItemCd;
            // Recreated empty on every pass, so LocSeq is always sent as an empty string.
            String lotList = "";
            if(i == MantaData.ItemList.size() - 1){
                uploadItem(WHFr.WHCd,lotList,bList,whclass.MinorCd,qtyList,MantaData.UserID, date);
            }
            // The limit applies to the combined length of the barcode, quantity and item-code
            // strings after the current item is added. Under 900 the separator "_/" is appended;
            // otherwise, unless the last item has just uploaded it, the batch is uploaded and
            // barcodes, quantities and item codes start over.
            if(bList.length()+qtyList.length()+itemList.length()<=900){
                bList += "_/";
                qtyList += "_/";
                itemList += "_/";
                lotList += "_/";
            }else if (i < MantaData.ItemList.size() - 1) {
                uploadItem(WHFr.WHCd,lotList,bList,whclass.MinorCd,qtyList,MantaData.UserID, date);
                bList = "";
                qtyList = "";
                itemList = "";
            }
        }
    }

    /**
     * Sends one batch and reports the server's result as a toast; a large list calls this several
     * times, each with its own toast.
     */
    public void uploadItem(String FrmWHCd,String LocSeq, String Barcode, String WhClass, String MatQty, String UserID, String Date){
        // The joined barcodes are encoded as one value, so "_/" travels as _%2F.
        String scanQR = URLEncoder.encode(Barcode);
        // saveCheck turns true as soon as the request is queued. It goes back to false only on a
        // failed save, on Clear, or when the screen closes.
        MantaData.saveCheck = true;
        String url = MantaData.ApiUrl + "EtcInMatWH?WHCd="+FrmWHCd+"&LocSeq="+LocSeq+"&WhClass="+WhClass+"&Barcode="+scanQR+"&MatQty="+MatQty+"&UserID="+UserID+"&WorkDate="+date;
        Log.d("ksystem",url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        // As in searchItemInfo, the callbacks run on an OkHttp worker thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EtcInActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MantaData.saveCheck = false;
                        Toast.makeText(EtcInActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(response.isSuccessful()) {
                    Log.d("ksystem","Moving saved");
                    String data = response.body().string();
                    // Same unwrapping of a quoted, escaped JSON string as in searchItemInfo.
                    data = StringEscapeUtils.unescapeJson(data.substring(1, data.length() - 1));
                    //parse JSON response
                    try {
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        List<InsertResult2> ResultList = mapper.readValue(data, new TypeReference<List<InsertResult2>>() {});
                        EtcInActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The last entry with a non-null StatusID wins; a StatusID of "OK"
                                // has its message replaced with "Saved".
                                for(int i = 0; i< ResultList.size(); i++) {
                                    if (ResultList.get(i).StatusID != null) {
                                        MantaData.insertResult2 = ResultList.get(i);
                                        if(ResultList.get(i).StatusID.equals("OK")){
                                            MantaData.insertResult2.Results = "Saved";
                                        }
                                    }
                                }
                                // If no entry had a StatusID, the toast repeats the result left in
                                // MantaData.insertResult2 by an earlier save.
                                Toast.makeText(EtcInActivity.this, MantaData.insertResult2.Results, Toast.LENGTH_SHORT).show();

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A body that cannot be parsed is handled like a connection failure, which
                        // resets saveCheck and shows the connection message.
                        onFailure(call, new IOException(e));
                    }
                } else {
                    response.close();
                    // A non-success status takes the same failure path, passing the status code as
                    // the exception message.
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    /**
     * Linear scan of the shared list; equals is called on the argument, so a null argument throws
     * a NullPointerException.
     */
    public boolean isDuplicated(String SerialNo) {
        for (int i = 0; i < MantaData.ItemList.size(); i++) {
            if (SerialNo.equals(MantaData.ItemList.get(i).Barcode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requests the Common endpoint for a warehouse code and location, logs the unwrapped response
     * text, and posts a UI task that only writes an empty log entry; failures are only printed.
     */
    public void getLocation(String WHCd,String Location){
        try {
            String url = MantaData.ApiUrl + "Common?WHCd="+WHCd+"&Location="+Location;
            Log.d("ksystem","Cust: "+url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }
                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    if(response.isSuccessful()){
                        String data = response.body().string();
                        // Same unwrapping of a quoted, escaped JSON string as the other responses.
                        data = StringEscapeUtils.unescapeJson(data.substring(1, data.length() - 1));
                        //parse JSON response
                        try {
                            Log.d("ksystem",data);
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            EtcInActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        Log.d("ksystem","");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
