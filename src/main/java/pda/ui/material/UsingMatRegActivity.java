/*
 * Registers material used on a machine: the user picks a machine, scans barcodes, and saves the
 * accepted items to a web API. The machine choice comes back through MantaData.chosenMachine,
 * which onResume reads. Each Enter in the barcode field calls searchItemInfo, whose asynchronous
 * reply is filtered and then added both to the shared MantaData.MatList and to the on-screen
 * table. Saving walks MantaData.MatList in sendToDB, which joins the item fields into
 * "_/"-separated strings and sends them in one or more uploadItem requests. MantaData.saveCheck
 * and MantaData.insertResult2 guard against saving twice, and Clear and onDestroy reset that
 * shared state.
 */
package pda.ui.material;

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
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;

import pda.util.codehelp.MachineScreenActivity;
import pda.util.common.MantaData;
import pda.util.model.Dept;
import pda.util.model.InsertResult2;
import pda.util.model.Machine;
import pda.util.model.MatBarcodeInfo;
import pda.util.model.Warehouse;

/**
 * Keeps no item list of its own: scanned items are held in MantaData.MatList, which only Clear or
 * onDestroy empties.
 */
public class UsingMatRegActivity extends AppCompatActivity {

    TextView btnUseMatSave, btnUseMatClear, btnUseMatExit;
    TextView UseMatMachineInput;
    EditText UseMatCodeInput;
    TableLayout UseMatTable;
    TableRow table_row;
    String Barcode = "";
    /**
     * Local copy of the chosen machine, refreshed in each onResume; its MachineCd is what a
     * barcode search sends.
     */
    Machine machine = new Machine();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_using_mat_reg);
        init();
        // Cleared on every start so that a true value left by an earlier save does not block the
        // first save on this screen.
        MantaData.saveCheck = false;
        // Focus does not open the on-screen keyboard; the barcode arrives as key events ending in
        // Enter.
        UseMatCodeInput.setShowSoftInputOnFocus(false);
        //exit
        btnUseMatExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //select machine
        UseMatMachineInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is started without a result callback; its choice is read from
                // MantaData.chosenMachine when onResume runs on return.
                Intent intent = new Intent(UsingMatRegActivity.this, MachineScreenActivity.class);
                startActivity(intent);
            }
        });
        //get barcode
        UseMatCodeInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter triggers a search, so one press does not search
                // twice.
                if(event.getAction() == event.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER){
                    // Checks the displayed machine name, not machine.MachineCd; onResume sets both
                    // together.
                    if(UseMatMachineInput.getText().toString().equals("") ){
                        UseMatCodeInput.setText("");
                        Toast.makeText(UsingMatRegActivity.this,getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();
                        // Returning false leaves the Enter event unconsumed.
                        return false;
                    }else{
                        MantaData.ScannedBarcode = UseMatCodeInput.getText().toString();
                        // The warehouse code is sent as an empty value.
                        searchItemInfo(MantaData.ScannedBarcode,"",machine.MachineCd);
                        // The request is only queued at this point, so clearing the field now does
                        // not affect the search.
                        UseMatCodeInput.setText("");
                        return true;
                    }
                }
                return false;
            }
        });
        btnUseMatClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MantaData.chosenMachine = new Machine();
                MantaData.insertResult2 = new InsertResult2();
                MantaData.ScannedBarcode = "";
                MantaData.MatList.clear();
                MantaData.saveCheck = false;
                UseMatCodeInput.setText("");
                UseMatMachineInput.setText("");
                // Keeps child 0 of the table and removes everything after it; when only that child
                // exists the count is 0 and nothing is removed.
                UseMatTable.removeViews(1, Math.max(0, UseMatTable.getChildCount() -1));
            }
        });
        //save
        btnUseMatSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UseMatMachineInput.getText().toString().equals("")){
                    Toast.makeText(UsingMatRegActivity.this,getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();
                }else{
                    //check double saved
                    if(MantaData.saveCheck == false) {
                        // saveCheck becomes true once an upload request is sent. It returns to
                        // false only on a connection failure, on Clear, or on a new start.
                        sendToDB();
                    }else{
                        Toast.makeText(UsingMatRegActivity.this,getResources().getString(R.string.SaveTwice), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first start and again on return from the machine picker, copying whatever
        // MantaData.chosenMachine holds; after Clear it copies the fresh Machine that Clear
        // stored.
        machine.MachineNm = MantaData.chosenMachine.MachineNm;
        machine.MachineCd = MantaData.chosenMachine.MachineCd;
        UseMatMachineInput.setText(machine.MachineNm);

    }
    /**
     * Must run before onCreate attaches its listeners, because they are set on these fields.
     */
    public void init() {
        btnUseMatSave = findViewById(R.id.btnUseMatSave);
        btnUseMatClear = findViewById(R.id.btnUseMatClear);
        btnUseMatExit = findViewById(R.id.btnUseMatExit);
        UseMatMachineInput = findViewById(R.id.UseMatMachineInput);
        UseMatCodeInput = findViewById(R.id.UseMatCodeInput);
        UseMatTable = findViewById(R.id.UseMatTable);
        table_row = findViewById(R.id.table_row);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Resets every MantaData value this screen reads or writes, and also the chosen warehouse
        // and department.
        MantaData.saveCheck = false;
        MantaData.chosenWH = new Warehouse();
        MantaData.chosenDept = new Dept();
        MantaData.chosenMachine = new Machine();
        MantaData.insertResult2 = new InsertResult2();
        MantaData.ScannedBarcode ="";
        MantaData.MatList.clear();


    }

    // URL-encodes a query value; null is passed on as "null" like plain concatenation
    private static String encodeParam(String value) {
        if (value == null) {
            return "null";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback to the raw
            // value is not expected to run.
            return value;
        }
    }

    /**
     * Looks up one scanned barcode and adds the accepted items. The request is enqueued and runs
     * on an OkHttp thread, so this method returns at once.
     */
    public void searchItemInfo(String Barcode, String WHCd, String MachineCd){
        try {
            String url = MantaData.ApiUrl +"UsingMatBarcode?Barcode="+encodeParam(Barcode)+"&WHCd="+encodeParam(WHCd)+"&MachineCd="+encodeParam(MachineCd);
            Log.d("ksystem",url);

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    // onFailure covers connection errors only; an HTTP error status goes to
                    // onResponse, where the isSuccessful check drops it.
                    Log.d("ksystem","fail");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(UsingMatRegActivity.this,getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        Log.d("ksystem","response");
                        String data_string = response.body().string();
                        // The body is treated as a quoted JSON string: its first and last
                        // characters are cut and escape sequences undone, so the inner text can be
                        // parsed as a list.
                        data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));
                        try {
                            ObjectMapper objectMapper = new ObjectMapper();
                            // Reply fields that MatBarcodeInfo lacks are ignored instead of
                            // failing the parse.
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            final List<MatBarcodeInfo> MatList = objectMapper.readValue(data_string, new TypeReference<List<MatBarcodeInfo>>() {});
                            // List and view changes are posted to the UI thread from the OkHttp
                            // thread.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    for (int i = 0; i < MatList.size(); i++) {
                                        // The check runs against MantaData.MatList, which this
                                        // loop itself adds to, so a barcode repeated inside one
                                        // reply is rejected after its first copy.
                                        if(isDuplicated(MatList.get(i).Barcode)){
                                            Toast.makeText(UsingMatRegActivity.this,getResources().getString(R.string.DuplicateItem), Toast.LENGTH_SHORT).show();
                                            continue;
                                        }
                                        // Any Err other than exactly "OK" is shown as the message
                                        // text, and the item is skipped.
                                        if (!MatList.get(i).Err.equals("OK")) {
                                            Toast.makeText(UsingMatRegActivity.this, MatList.get(i).Err, Toast.LENGTH_SHORT).show();
                                            continue;
                                        }
                                        // The item is added before its row is built, so an item
                                        // whose row fails to inflate is still saved by sendToDB.
                                        MantaData.MatList.add(MatList.get(i));
                                        try{
                                            // The No column shows i+1, the position in this reply,
                                            // so numbering restarts at 1 on each scan; a second
                                            // scan that returns one item also shows 1.
                                            TableRow row = (TableRow) LayoutInflater.from(UsingMatRegActivity.this).inflate(R.layout.mat_chart_row, null);
                                            ((TextView) row.findViewById(R.id.No)).setText(i+1 +"");
                                            ((TextView) row.findViewById(R.id.machineNm)).setText(MatList.get(i).MachineNm);
                                            ((TextView) row.findViewById(R.id.barcode)).setText(MatList.get(i).Barcode);
                                            ((TextView) row.findViewById(R.id.itemNm)).setText(MatList.get(i).ItemNm);
                                            ((TextView) row.findViewById(R.id.itemNo)).setText(MatList.get(i).ItemNo);
                                            ((TextView) row.findViewById(R.id.unit)).setText(MatList.get(i).UnitNm);
                                            ((TextView) row.findViewById(R.id.qty)).setText(MatList.get(i).Qty);
                                            UseMatTable.addView(row);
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

    /**
     * Joins the fields of all items into parallel "_/"-separated strings, where position k in each
     * string belongs to the same item, and sends them in batches. For example, if the lengths sum
     * to 400 after item 1 and to 950 after item 2 of 3, items 1–2 are sent together and item 3 is
     * sent alone. An empty list sends nothing.
     */
    public void sendToDB(){
        String mergedBarcode = "";
        String mergedQty = "";
        String mergedItemCd = "";
        String mergedMachineCd ="";
        for(int i = 0; i< MantaData.MatList.size();i++){
            mergedBarcode = mergedBarcode + MantaData.MatList.get(i).Barcode;
            mergedMachineCd = mergedMachineCd + MantaData.MatList.get(i).MachineCd;
            mergedQty = mergedQty + MantaData.MatList.get(i).Qty;
            mergedItemCd = mergedItemCd + MantaData.MatList.get(i).ItemCd;
            // The last batch is sent before any separator is appended, so it has no trailing "_/".
            if(i==MantaData.MatList.size()-1){
                uploadItem(mergedMachineCd,mergedBarcode,mergedItemCd,mergedQty,MantaData.UserID);
            }
            // The 900 limit counts barcode, qty and item code lengths; MachineCd length is not
            // included.
            if(mergedBarcode.length()+mergedQty.length()+mergedItemCd.length()<=900){
                mergedBarcode=mergedBarcode+"_/";
                mergedMachineCd=mergedMachineCd+"_/";
                mergedQty = mergedQty+"_/";
                mergedItemCd = mergedItemCd+"_/";
            }else if(i < MantaData.MatList.size()-1){
                uploadItem(mergedMachineCd,mergedBarcode,mergedItemCd,mergedQty,MantaData.UserID);
                mergedBarcode = "";
                mergedMachineCd ="";
                mergedQty ="";
                mergedItemCd = "";
            }
        }
    }


    /**
     * Sends one batch. The StatusID check reads the result of an earlier completed save. Every
     * batch from one sendToDB call is queued before any reply runs on the UI thread, so all of
     * them see the same value.
     */
    public void uploadItem(String MachineCd, String Barcode, String ItemCd,String MatQty, String UserID){
        if(MantaData.insertResult2.StatusID.equals("OK")){
            Toast.makeText(this, getResources().getString(R.string.SaveTwice),Toast.LENGTH_SHORT).show();
        }else {
            // Set before the request goes out, so another tap on Save is refused while the request
            // is pending.
            MantaData.saveCheck = true;
            String url = MantaData.ApiUrl+"UsingMatReg?MachineCd="+encodeParam(MachineCd)+"&Barcode="+encodeParam(Barcode)+"&ItemCd="+encodeParam(ItemCd)+"&MatQty="+encodeParam(MatQty)+"&UserID="+encodeParam(UserID);
            Log.d("ksystem", url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // A connection failure clears the flag so Save can be tried again; an
                            // HTTP error or a reply that cannot be parsed leaves it true.
                            MantaData.saveCheck = false;
                            Toast.makeText(UsingMatRegActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        Log.d("ksystem","using saved");
                        String data_string = response.body().string();
                        // Same quoted-string unwrapping as in searchItemInfo.
                        data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));
                        try {
                            ObjectMapper objectMapper = new ObjectMapper();
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            final List<InsertResult2> ResultList = objectMapper.readValue(data_string, new TypeReference<List<InsertResult2>>() {});
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    for (int i = 0; i < ResultList.size(); i++) {
                                        // Results without a StatusID are skipped. Of the rest, the
                                        // last one in the list becomes MantaData.insertResult2,
                                        // and a StatusID of "OK" there blocks later uploads.
                                        if(ResultList.get(i).StatusID!=null) {
                                            MantaData.insertResult2 = ResultList.get(i);
                                            if(ResultList.get(i).StatusID.equals("OK")){
                                                // For a successful result, the server's text is
                                                // replaced with the local Saved string.
                                                MantaData.insertResult2.Results = getResources().getString(R.string.Saved);
                                            }
                                        }
                                    }
                                    // Shows Results from whatever insertResult2 holds, which may
                                    // come from an earlier reply if no entry in this list had a
                                    // StatusID.
                                    Toast.makeText(UsingMatRegActivity.this,MantaData.insertResult2.Results,Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
    /**
     * Linear scan of MantaData.MatList by Barcode; returns true on the first match.
     */
    public boolean isDuplicated(String SerialNo){
        for(int i = 0; i < MantaData.MatList.size(); i++){
            if(SerialNo.equals(MantaData.MatList.get(i).Barcode)){
                return true;
            }
        }
        return false;
    }
}
