/*
 * Lets a user build a list of material-return items by entering barcodes against a chosen
 * warehouse and date, then save that list to a web API. The warehouse comes back from
 * WHScreenActivity through the shared static MantaData fields when this screen resumes, and each
 * Enter key on the code field sends a barcode lookup through searchItemInfo. Accepted items go
 * both into MantaData.MatReturnItemList and into a new table row whose quantity field writes edits
 * back to that list. Save then runs sendToDB, which splits the list into chunks for uploadItem,
 * with MantaData.saveCheck and MantaData.insertResult2 blocking a repeat save until Clear or
 * onDestroy resets them.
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

import pda.util.codehelp.WHScreenActivity;
import pda.util.common.MantaData;
import pda.util.model.Customer;
import pda.util.model.Dept;
import pda.util.model.InsertResult2;
import pda.util.model.Machine;
import pda.util.model.SheetDataMatReturn;
import pda.util.model.Warehouse;

public class MatReturnActivity extends AppCompatActivity {

    TextView btnMatReturnSave, btnMatReturnClear, btnMatReturnExit;
    TextView  MatReturnDateInput, MatReturnWHInput;
    EditText MatReturnCodeInput;
    TableLayout MatReturnInTable;
    TableRow table_row;
    /**
     * date keeps the picked day in MantaData.logSDF form for the API and stays empty until a date
     * is picked, while the date view shows MantaData.sdf form.
     */
    String Barcode = "",date ="";
    /**
     * Local copy of the warehouse name and code, refreshed from MantaData.chosenWH in every
     * onResume; WHCd is the code sent with each barcode lookup.
     */
    Warehouse WH = new Warehouse();
    Date currentTime = Calendar.getInstance().getTime();
    /**
     * Running row number for the table; it rises with each added row and only Clear sets it back
     * to 0.
     */
    int no = 0;
    public void init(){
        btnMatReturnSave = findViewById(R.id.btnMatReturnSave);
        btnMatReturnClear = findViewById(R.id.btnMatReturnClear);
        btnMatReturnExit = findViewById(R.id.btnMatReturnExit);
        MatReturnDateInput = findViewById(R.id.MatReturnDateInput);
        MatReturnWHInput = findViewById(R.id.MatReturnWHInput);
        MatReturnCodeInput      = findViewById(R.id.MatReturnCodeInput);
        MatReturnInTable        = findViewById(R.id.MatReturnInTable);
        table_row               = findViewById(R.id.table_row);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matreturn);
        init();
        // MantaData is static, so the save flag is reset here to keep a save from an earlier visit
        // from blocking this one.
        MantaData.saveCheck = false;
        // Keeps the soft keyboard from opening on focus, so codes arrive as hardware key events
        // handled by the key listener below.
        MatReturnCodeInput.setShowSoftInputOnFocus(false);
        btnMatReturnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        MatReturnDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(MatReturnActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // The deprecated Date constructor counts years from 1900 and months from
                        // 0, which matches the zero-based month DatePicker supplies; picking 5
                        // March gives new Date(year - 1900, 2, 5).
                        Date tempDate = new Date(year - 1900, monthOfYear, dayOfMonth);
                        MatReturnDateInput.setText(MantaData.sdf.format(tempDate));
                        date = MantaData.logSDF.format(tempDate);
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        MatReturnWHInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MatReturnActivity.this, WHScreenActivity.class);
                startActivity(intent);
            }
        });
        MatReturnCodeInput.setOnKeyListener(new View.OnKeyListener() { @Override public boolean onKey(View view, int i, KeyEvent keyEvent) {
            // Only the key-down of Enter acts, so the matching key-up does not send the same code
            // a second time.
            if ((keyEvent.getAction() == KeyEvent.ACTION_DOWN)&&(i == KeyEvent.KEYCODE_ENTER)) {
                // A lookup needs a warehouse, because its code goes into the request; without one
                // the field is emptied and the event is left unconsumed.
                if(!MatReturnWHInput.getText().toString().equals("")) {
                    MantaData.ScannedBarcode = MatReturnCodeInput.getText().toString();
                    searchItemInfo(MantaData.ScannedBarcode, WH.WHCd);
                    // The field is emptied at once, before the asynchronous lookup replies, so the
                    // next code can be entered straight away.
                    MatReturnCodeInput.setText("");
                }else{
                    MatReturnCodeInput.setText("");
                    Toast.makeText(MatReturnActivity.this, getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true; } return false; } });
        btnMatReturnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear resets the shared selections, the saved result and the save flag, so a new
                // list can be scanned and saved on the same screen.
                MantaData.chosenWH = new Warehouse();
                MantaData.chosenDept = new Dept();
                MantaData.chosenMachine = new Machine();
                MantaData.insertResult2 = new InsertResult2();
                MantaData.ScannedBarcode = "";
                MantaData.MatReturnItemList.clear();
                MantaData.saveCheck = false;
                MatReturnCodeInput.setText("");
                no = 0;
                MatReturnWHInput.setText("");
                // Removes every row except child 0, the table's first row; Math.max keeps the
                // count at 0 for an empty table, where getChildCount() - 1 would be -1.
                MatReturnInTable.removeViews(1, Math.max(0, MatReturnInTable.getChildCount() - 1 ));
            }
        });
        btnMatReturnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save needs both a warehouse and a date on screen, and it runs only while
                // saveCheck is false, that is, no save is running or done.
                if(MatReturnWHInput.getText().toString().equals("")||MatReturnDateInput.getText().toString().equals("")){
                    Toast.makeText(MatReturnActivity.this, getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();
                }else if(MantaData.saveCheck == false) {
                    sendToDB();
                }else{
                    Toast.makeText(MatReturnActivity.this, getResources().getString(R.string.SaveTwice), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Picks up the warehouse chosen in WHScreenActivity, which is started from the warehouse
        // field and writes MantaData.chosenWH before this screen resumes.
        WH.WHNm = MantaData.chosenWH.WHNm;
        WH.WHCd = MantaData.chosenWH.WHCd;
        MatReturnWHInput.setText(WH.WHNm);
        // A date of 10 or more characters is shown as stored; a shorter non-empty one goes through
        // MantaData.convertDateToString, and before any pick today's date is shown in sdf form.
        if(date.length()>=10){
            MatReturnDateInput.setText((date == "" ? MantaData.sdf.format(currentTime) : date));
        }else{
            MatReturnDateInput.setText((date != "" ? MantaData.convertDateToString(date) : MantaData.sdf.format(currentTime)));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the shared MantaData state empty so the next screen that uses it starts without
        // this screen's items, warehouse or save result.
        MantaData.saveCheck = false;
        MantaData.chosenWH = new Warehouse();
        MantaData.chosenCust = new Customer();
        MantaData.insertResult2 = new InsertResult2();
        MantaData.ScannedBarcode = "";
        MantaData.MatList.clear();
        MantaData.MatReturnItemList.clear();
    }

    public void searchItemInfo(String Barcode, String WHCd){
        try {
            // Only the barcode is URL-encoded; the warehouse code and the date go into the query
            // as they are, and the date is empty until one is picked.
            String url=MantaData.ApiUrl+"MatReturnBarcode?Barcode=" + URLEncoder.encode(Barcode, "UTF-8") + "&WHCd=" + WHCd  + "&Date=" + date;
            Log.d("ksystem",url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Log.d("ksystem","fail");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MatReturnActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }
                @Override
                public void onResponse(Call call, Response response)
                        throws IOException {
                    if (response.isSuccessful()) {
                        Log.d("ksystem","response");
                        String data_string = response.body().string();
                        // Drops the first and last character, the quotes around a JSON string, and
                        // unescapes the rest so the inner text parses as a JSON array; a body of
                        // "[{\"BarCode\":\"A1\"}]" with its outer quotes becomes
                        // [{"BarCode":"A1"}].
                        data_string = data_string.substring( 1, data_string.length()-1);
                        data_string = StringEscapeUtils.unescapeJson(data_string);
                        try {
                            ObjectMapper objectMapper = new ObjectMapper();
                            // Fields of the reply that SheetDataMatReturn does not declare are
                            // ignored rather than failing the parse.
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            final List<SheetDataMatReturn> MatList = objectMapper.readValue(data_string, new TypeReference<List<SheetDataMatReturn>>() {});
                            // Views may only be changed on the UI thread, and OkHttp runs this
                            // callback on a background thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i=0; i<MatList.size(); i++) {
                                        // The loop stops at the first barcode already in the list
                                        // or the first item whose Err is not "OK"; items before it
                                        // have already been added and stay in the table.
                                        if (isDuplicated(MatList.get(i).BarCode)) {
                                            Toast.makeText(MatReturnActivity.this, getResources().getString(R.string.DuplicateItem), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        if (!MatList.get(i).Err.toString().equals("OK")){
                                            Toast.makeText(MatReturnActivity.this, MatList.get(i).Err, Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // Added to the shared list before the row is built, so
                                        // sendToDB uploads the item even if building its row
                                        // throws.
                                        MantaData.MatReturnItemList.add(MatList.get(i));
                                        try {
                                            final TableRow row = (TableRow) LayoutInflater.from(MatReturnActivity.this).inflate(R.layout.matreturn_chart_row, null);
                                            no++;
                                            ((TextView) (row.findViewById(R.id.No))).setText("" + no);
                                            ((TextView) (row.findViewById(R.id.Date))).setText(MatList.get(i).DATE);
                                            final TextView BarCode = row.findViewById(R.id.barcode);
                                            BarCode.setText(MatList.get(i).BarCode);
                                            ((TextView) (row.findViewById(R.id.WHNm))).setText(MatList.get(i).WhNm);
                                            ((TextView) (row.findViewById(R.id.itemNo))).setText(MatList.get(i).ItemNo);
                                            ((TextView) (row.findViewById(R.id.itemNm))).setText(MatList.get(i).ItemNm);
                                            ((TextView) (row.findViewById(R.id.unit))).setText(MatList.get(i).UnitNm);
                                            final EditText editQty = row.findViewById(R.id.qty);
                                            editQty.setText(MatList.get(i).Qty);
                                            editQty.addTextChangedListener(new TextWatcher() {
                                                public void beforeTextChanged(CharSequence s, int start,
                                                                              int count, int after) {
                                                }
                                                public void onTextChanged(CharSequence s, int start,
                                                                          int before, int count) {
                                                }
                                                // Copies each quantity edit into the list entry with
                                                // the same barcode; isDuplicated keeps barcodes
                                                // unique, so exactly one entry is updated and the
                                                // upload uses the edited quantity.
                                                public void afterTextChanged(Editable s) {
                                                    for(int j=0; j<MantaData.MatReturnItemList.size(); j++){
                                                        if(BarCode.getText().toString().equals(MantaData.MatReturnItemList.get(j).BarCode)){
                                                            MantaData.MatReturnItemList.get(j).Qty = editQty.getText().toString();
                                                        }
                                                    }
                                                }
                                            });
                                            MatReturnInTable.addView(row);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    Log.d("ksystem","run2");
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
    // Joins the item fields with "_/" and uploads them in chunks of about 1500 characters.
    public void sendToDB(){
        // Each field builds its own "_/"-separated string, so the n-th part of every string
        // belongs to the same item.
        String mergedBarcode = "";
        String mergedQty = "";
        String mergedItemCd = "";
        String mergedWhCd = "";
        String mergedDate = "";
        for (int i = 0; i < MantaData.MatReturnItemList.size() ; i++) {
            mergedBarcode += MantaData.MatReturnItemList.get(i).BarCode.trim();
            mergedQty += MantaData.MatReturnItemList.get(i).Qty;
            mergedItemCd += MantaData.MatReturnItemList.get(i).ItemSeq.trim();
            mergedDate += MantaData.MatReturnItemList.get(i).DATE;
            mergedWhCd += MantaData.MatReturnItemList.get(i).WHCd.trim();
            // The last item always ends the current chunk and uploads it; an empty list uploads
            // nothing and shows no message.
            if (i == (MantaData.MatReturnItemList.size() - 1)) {
                uploadItem(mergedDate, mergedWhCd, mergedBarcode, mergedItemCd, mergedQty, MantaData.UserSeq);
                break;
            }
            // The limit counts only the barcode, quantity and item strings, not date or warehouse;
            // once they pass 1500 characters, the chunk that includes item i is uploaded and the
            // next item starts a new one, so with three items over the limit after item 1, item 2
            // goes up alone.
            if ( (mergedBarcode.length() + mergedQty.length() + mergedItemCd.length()) <= 1500 ) {
                mergedBarcode += "_/";
                mergedQty += "_/";
                mergedItemCd += "_/";
                mergedWhCd += "_/";
                mergedDate += "_/";
            } else {
                uploadItem(mergedDate, mergedWhCd, mergedBarcode, mergedItemCd, mergedQty, MantaData.UserSeq);
                mergedBarcode = "";
                mergedQty = "";
                mergedItemCd = "";
                mergedWhCd = "";
                mergedDate = "";
            }
        }

    }
    public void uploadItem(String MatReturnDate, String WHCd, String Barcode, String ItemCd, String MatQty, String  UserID) {
        // Once an upload has stored a StatusID of "OK", later uploads stop here until Clear or
        // onDestroy replaces insertResult2.
        if(MantaData.insertResult2.StatusID.equals("OK")){
            Toast.makeText(this, getResources().getString(R.string.SaveTwice), Toast.LENGTH_SHORT).show();
            return;
        }
        // This is set before the request so a second tap on Save shows SaveTwice. A network
        // failure, an error status or an unreadable reply sets it back to false so the user can
        // retry.
        MantaData.saveCheck = true;
        // Unlike the barcode lookup, every parameter here is URL-encoded, which matters for the
        // "_/" separators and any spaces in the values.
        String url = MantaData.ApiUrl + "MatReturnSave?Date=" + URLEncoder.encode(MatReturnDate) + "&WHCd=" + URLEncoder.encode(WHCd) + "&Barcode=" + URLEncoder.encode(Barcode) + "&ItemCd=" +
                URLEncoder.encode(ItemCd) + "&MatQty=" + URLEncoder.encode(MatQty)  + "&UserID=" + URLEncoder.encode(UserID);
        Log.d("ksystem",url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MantaData.saveCheck = false;
                        Toast.makeText(MatReturnActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                if (response.isSuccessful()) {
                    Log.d("ksystem","using saved");
                    String data_string = response.body().string();
                    data_string = data_string.substring(1, data_string.length()-1);
                    data_string = StringEscapeUtils.unescapeJson(data_string);
                    try {
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        final List<InsertResult2> ResultList = objectMapper.readValue(data_string, new TypeReference<List<InsertResult2>>(){});
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each result with a non-null StatusID replaces
                                // MantaData.insertResult2, so the last one in the reply decides
                                // the message, and an "OK" status shows the Saved text instead of
                                // the server's text.
                                for(int i=0;i<ResultList.size();i++){
                                    if(ResultList.get(i).StatusID != null){
                                        MantaData.insertResult2 = ResultList.get(i);
                                        if(ResultList.get(i).StatusID.equals("OK"))
                                            MantaData.insertResult2.Results = getResources().getString(R.string.Saved);
                                    }
                                }
                                Toast.makeText(MatReturnActivity.this, MantaData.insertResult2.Results, Toast.LENGTH_SHORT).show();
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A reply that cannot be parsed is handled like a network failure, so
                        // saveCheck is cleared on the UI thread and the user sees the connection
                        // message.
                        onFailure(call, new IOException(e));
                    }
                } else {
                    // The body of an error reply is not read, so the response is closed here
                    // before the same failure path is taken.
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    /**
     * Linear scan by barcode over the shared list; it is called before each item is added, so no
     * two list entries have the same barcode.
     */
    public boolean isDuplicated(String SerialNo){
        for(int i=0;i<MantaData.MatReturnItemList.size();i++){
            if(SerialNo.equals(MantaData.MatReturnItemList.get(i).BarCode)){
                return true;
            }
        }
        return false;
    }
}
