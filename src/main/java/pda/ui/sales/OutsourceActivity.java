/*
 * Records an outsourced stock-out. The user picks a date, a warehouse and a vendor, then scans
 * barcodes; each barcode is looked up on the server and listed in a table, and Save uploads the
 * accepted items. Warehouse and vendor choices come from separate picker screens through the
 * shared MantaData fields chosenWH and chosenCust, which onResume copies into WH and cust.
 * Accepted items build up in the shared MantaData.MatList, which sendToDB reads.
 * MantaData.saveCheck and insertResult2 stop the same list being saved twice, and Clear and
 * onDestroy reset that shared state so later scans start from an empty list.
 */
package pda.ui.sales;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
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

import pda.util.codehelp.CustomerScreenActivity;
import pda.util.codehelp.WHScreenActivity;
import pda.util.common.MantaData;
import pda.util.model.Customer;
import pda.util.model.Dept;
import pda.util.model.InsertResult2;
import pda.util.model.Machine;
import pda.util.model.MatBarcodeInfo;
import pda.util.model.Warehouse;

/**
 * Network replies arrive on OkHttp's background thread, so every view or toast change in the
 * callbacks is posted with runOnUiThread.
 */
public class OutsourceActivity extends AppCompatActivity {


    TextView
            btnOutSrcSave ,
            btnOutSrcClear,
            btnOutSrcExit,
            OutSrcDateInput,
            OutSrcWHInput,
            OutSrcVenderInput;

    EditText
            OutSrcCodeInput
            ;

    String Barcode = "";
    /**
     * Transaction date in MantaData.logSDF form, sent as TransDate. It stays empty until a date is
     * picked, while the date field shows the same day in MantaData.sdf form.
     */
    String date = "";


    /**
     * Local copies of the chosen warehouse and vendor, refreshed from MantaData in every onResume;
     * their codes go into the lookup and upload URLs.
     */
    Warehouse WH = new Warehouse();
    Customer cust = new Customer();




    TableRow table_row;

    TableLayout OutSrcInTable;
    /**
     * Running row number for the table. It is raised once per accepted item and set back to zero
     * only by Clear.
     */
    int no = 0;


    /**
     * Binds the view fields. onCreate calls it right after setContentView and before any listener
     * is attached, since the lookups need the inflated layout.
     */
    public void init() {
        btnOutSrcSave = findViewById(R.id.btnOutSrcSave);
        btnOutSrcClear = findViewById(R.id.btnOutSrcClear);
        btnOutSrcExit = findViewById(R.id.btnOutSrcExit);
        OutSrcDateInput = findViewById(R.id.OutSrcDateInput);
        OutSrcWHInput = findViewById(R.id.OutSrcWHInput);
        OutSrcVenderInput = findViewById(R.id.OutSrcVenderInput);
        OutSrcCodeInput = findViewById(R.id.OutSrcCodeInput);
        OutSrcInTable = findViewById(R.id.OutSrcInTable);

        table_row = findViewById(R.id.table_row);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outsource);

        init();


        // Starts with saves allowed, because the flag is static in MantaData and is not tied to
        // this screen.
        MantaData.saveCheck = false;
        //hide keyboard
        OutSrcCodeInput.setShowSoftInputOnFocus(false);



        btnOutSrcExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });



        //Date input
        OutSrcDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker on today's date.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(OutsourceActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // show the chosen date and keep it in log format
                        Date tempDate = new Date(year - 1900, monthOfYear, dayOfMonth);
                        // The Date built above counts years from 1900 and months from 0, which
                        // matches the picker's 0-based monthOfYear, so the chosen day is kept
                        // unchanged.
                        OutSrcDateInput.setText(MantaData.sdf.format(tempDate));

                        date = MantaData.logSDF.format(tempDate);
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });





        OutSrcWHInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onResume then shows whatever MantaData.chosenWH holds when this screen comes
                // back to the front.
                Intent intent = new Intent(OutsourceActivity.this, WHScreenActivity.class);
                startActivity(intent);

            }
        });




        OutSrcVenderInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OutsourceActivity.this, CustomerScreenActivity.class);
                startActivity(intent);

            }
        });




        //when push enter key
        OutSrcCodeInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down half of Enter starts a lookup, so one press sends one request;
                // key-up and all other keys fall through with false.
                if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    // A lookup needs a warehouse, since its code is part of the request. Without
                    // one, the input is cleared and the user is told that fields are missing.
                    if(!OutSrcWHInput.getText().toString().equals("")){


                        //look up the scanned barcode
                        MantaData.ScannedBarcode = OutSrcCodeInput.getText().toString();
                        // The vendor's code is passed in the MachineCd slot. The input is cleared
                        // right after the call because the lookup runs asynchronously and its
                        // results arrive later.
                        searchItemInfo(MantaData.ScannedBarcode, WH.WHCd, cust.CustCd);
                        OutSrcCodeInput.setText("");

                        return true;
                    } else {
                        OutSrcCodeInput.setText("");
                        Toast.makeText(OutsourceActivity.this, getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
                return false;
            }
        });




        btnOutSrcClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Resets shared selections, the last save result and the item list, and also
                // clears saveCheck so a new list can be saved.
                MantaData.chosenWH = new Warehouse();
                MantaData.chosenDept = new Dept();
                MantaData.chosenMachine = new Machine();
                MantaData.insertResult2 = new InsertResult2();
                MantaData.ScannedBarcode = "";
                MantaData.MatList.clear();
                no=0;

                MantaData.saveCheck = false;

                OutSrcCodeInput.setText("");
                OutSrcVenderInput.setText("");
                OutSrcWHInput.setText("");
                OutSrcDateInput.setText("");
                // Keeps the first child row and removes the rest; Math.max guards an empty table,
                // where getChildCount() - 1 would be -1.
                OutSrcInTable.removeViews(1, Math.max(0, OutSrcInTable.getChildCount() - 1));
            }
        });



        btnOutSrcSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save needs the vendor, warehouse and date fields all filled.
                if(!OutSrcVenderInput.getText().toString().equals("") && !OutSrcWHInput.getText().toString().equals("") && !OutSrcDateInput.getText().toString().equals("")) {

                    // saveCheck blocks a second save while one is in flight or has already gone
                    // through. It is set in uploadItem and cleared on failure or refusal, on clear
                    // and on destroy.
                    if (!MantaData.saveCheck) {
                        sendToDB();
                    } else {
                        Toast.makeText(OutsourceActivity.this, getResources().getString(R.string.SaveTwice), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(OutsourceActivity.this, getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();
                }
            }
        });





    }

    @Override
    protected void onResume() {
        // Runs on first start and each time this screen returns to the front, so the fields show
        // whatever MantaData currently holds as chosen.
        super.onResume();


        //Warehouse
        WH.WHNm = MantaData.chosenWH.WHNm;
        WH.WHCd = MantaData.chosenWH.WHCd;
        OutSrcWHInput.setText(WH.WHNm);

        cust.CustNm = MantaData.chosenCust.CustNm;
        cust.CustCd = MantaData.chosenCust.CustCd;

        OutSrcVenderInput.setText(cust.CustNm);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops shared state so the next screen opened starts without this screen's selections,
        // save result or scanned items.
        MantaData.saveCheck = false;

        MantaData.chosenWH = new Warehouse();
        MantaData.chosenCust = new Customer();
        MantaData.insertResult2 = new InsertResult2();
        MantaData.ScannedBarcode = "";
        MantaData.MatList.clear();

    }




    public void searchItemInfo(String Barcode, String WHCd, String MachineCd){

        try {
            // Only the barcode is URL-encoded; WHCd and MachineCd are inserted unchanged.
            String url = MantaData.ApiUrl + "ProdMatBarcode?Barcode=" + URLEncoder.encode(Barcode) + "&WHCd=" + WHCd + "&MachineCd=" + MachineCd;
            Log.d("ksystem", url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();

            // enqueue runs the call off the main thread, so searchItemInfo returns at once and
            // results are handled in the callbacks.
            client.newCall(request).enqueue(new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {

                    Log.d("ksystem", "fail");

                    // Only a toast is shown on failure; nothing else changes, so the user can scan
                    // again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(OutsourceActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    List<MatBarcodeInfo> MatList;

                    // A non-successful status is ignored, with no message to the user.
                    if (response.isSuccessful()) {
                        Log.d("ksystem","response");
                        String data_string = response.body().string();

                        try {
                            // The body is a JSON string holding the array. Dropping the first and
                            // last characters removes the outer quotes, and unescapeJson turns \"
                            // back into ", so "[{\"Err\":\"OK\"}]" becomes [{"Err":"OK"}].
                            data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));

                            ObjectMapper objectMapper = new ObjectMapper();
                            // to prevent exception when encountering unknown property in json:
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

                            MatList = objectMapper.readValue(data_string, new TypeReference<List<MatBarcodeInfo>>() {});

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {


                                    // Each returned item is checked in order. A barcode already in
                                    // MantaData.MatList is refused first, then any Err other than
                                    // "OK" is shown as it is, and only the remaining items are
                                    // stored and listed. Items added earlier in this same loop
                                    // also count as duplicates, since they are already in the
                                    // shared list.
                                    for(int i=0; i<MatList.size(); i++){

                                        if(isDuplicated(MatList.get(i).Barcode)){
                                            Toast.makeText(OutsourceActivity.this, getResources().getString(R.string.DuplicateItem), Toast.LENGTH_SHORT).show();
                                        } else if(!MatList.get(i).Err.equals("OK")) {
                                            Toast.makeText(OutsourceActivity.this, MatList.get(i).Err, Toast.LENGTH_SHORT).show();
                                        } else {
                                            MantaData.MatList.add(MatList.get(i));

                                            try {

                                                no++;
                                                // no is raised before the row is built, so the first
                                                // accepted item shows 1.
                                                TableRow row = (TableRow)LayoutInflater.from(OutsourceActivity.this).inflate(R.layout.mat_chart_row, null);
                                                ((TextView)row.findViewById(R.id.No)).setText(""+no);
                                                ((TextView)row.findViewById(R.id.machineNm)).setText(MatList.get(i).MachineNm);
                                                ((TextView)row.findViewById(R.id.barcode)).setText(MatList.get(i).Barcode);
                                                ((TextView)row.findViewById(R.id.itemNm)).setText(MatList.get(i).ItemNm);
                                                ((TextView)row.findViewById(R.id.itemNo)).setText(MatList.get(i).ItemNo);
                                                ((TextView)row.findViewById(R.id.unit)).setText(MatList.get(i).UnitNm);
                                                ((TextView)row.findViewById(R.id.qty)).setText(MatList.get(i).Qty);

                                                OutSrcInTable.addView(row);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    Log.d("ksystem","run2");


                                }
                            });




                        } catch (Exception e) {
                            // A body that cannot be parsed is only logged; nothing is added and no
                            // message appears.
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
     * Joins barcode, quantity and item code of every accepted item with "_/" and uploads them, the
     * vendor's code as DeptCd. For items (A1, 3, X) and (B2, 5, Y), this sends "A1_/B2", "3_/5" and "X_/Y".
     */
    public void sendToDB() {

        String mergedBarcode = "";
        String mergedQty = "";
        String mergedItemCd = "";

        // An empty list sends nothing. The upload for the last item happens before the separator
        // step, so no request ends with "_/".
        for (int i = 0; i < MantaData.MatList.size(); i++){

            mergedBarcode += MantaData.MatList.get(i).Barcode;
            mergedQty += MantaData.MatList.get(i).Qty;
            mergedItemCd += MantaData.MatList.get(i).ItemCd;
            if (i == MantaData.MatList.size() - 1) {
                uploadItem(date, WH.WHCd, cust.CustCd, mergedBarcode, mergedItemCd, mergedQty, MantaData.UserID);
            }


            // send and start over once the merged strings exceed 900 characters
            if((mergedBarcode.length() + mergedQty.length() + mergedItemCd.length()) > 900 && i < MantaData.MatList.size() - 1){
                uploadItem(date, WH.WHCd, cust.CustCd, mergedBarcode, mergedItemCd, mergedQty, MantaData.UserID);

                mergedBarcode = "";
                mergedQty = "";
                mergedItemCd = "";
            } else {
                mergedBarcode += "_/";
                mergedQty += "_/";
                mergedItemCd += "_/";
            }

        }


    }



    /**
     * Sends one chunk to StkOutMatDate and records the outcome in MantaData.insertResult2 and
     * saveCheck. It returns early when an earlier reply has already stored StatusID "OK", so a
     * list that was saved once is not sent again.
     */
    public void uploadItem(String TransDate, String WHCd, String DeptCd, String Barcode, String ItemCd, String MatQty, String UserID){


        if(MantaData.insertResult2.StatusID.equals("OK")){
            Toast.makeText(OutsourceActivity.this, getResources().getString(R.string.SaveTwice), Toast.LENGTH_SHORT).show();
            return;
        }

        // Set before the request so Save is refused while it is in flight; the failure and refusal
        // paths below clear it again.
        MantaData.saveCheck = true;

        // Only Barcode is URL-encoded; the other values go in unchanged. Barcode, ItemCd and
        // MatQty carry the "_/"-joined lists built by sendToDB.
        String url = MantaData.ApiUrl + "StkOutMatDate?TransDate=" + TransDate + "&WHCd=" + WHCd
                + "&DeptCd=" + DeptCd + "&Barcode=" + URLEncoder.encode(Barcode) + "&ItemCd=" + ItemCd + "&MatQty=" + MatQty + "&UserID=" + UserID ;
        Log.d("ksystem", url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();

        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Cleared on the UI thread, where the Save listener reads it.
                        MantaData.saveCheck = false;
                        Toast.makeText(OutsourceActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                List<InsertResult2> ResultList;

                if (response.isSuccessful()) {
                    Log.d("ksystem", "using saved");
                    String data_string = response.body().string();

                    try {
                        // Same unwrapping as in searchItemInfo: the outer quotes are dropped and
                        // the escapes undone before Jackson reads the list.
                        data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));

                        ObjectMapper objectMapper = new ObjectMapper();
                        // to prevent exception when encountering unknown property in json:
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

                        ResultList = objectMapper.readValue(data_string, new TypeReference<List<InsertResult2>>() {});


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Each entry with a StatusID replaces MantaData.insertResult2, so
                                // the last such entry decides the outcome. An "OK" entry has its
                                // Results replaced by the Saved text, and entries with a null
                                // StatusID are skipped.
                                for (int i = 0; i<ResultList.size(); i++){

                                    if (ResultList.get(i).StatusID != null) {

                                        MantaData.insertResult2 = ResultList.get(i);
                                        if (ResultList.get(i).StatusID.equals("OK")) {
                                            MantaData.insertResult2.Results = getResources().getString(R.string.Saved);
                                        }


                                    }
                                }

                                // A refused save stored nothing, so Save may be pressed again.
                                if (!MantaData.insertResult2.StatusID.equals("OK")) {
                                    MantaData.saveCheck = false;
                                }

                                // Shows the server's Results text, or the Saved text after a
                                // success.
                                Toast.makeText(OutsourceActivity.this, MantaData.insertResult2.Results, Toast.LENGTH_SHORT).show();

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
     * Scans the shared list in order, comparing barcodes with equals. SerialNo must not be null,
     * and an empty list gives false.
     */
    public boolean isDuplicated(String SerialNo) {
        int SerialNosize = MantaData.MatList.size();

        for (int i = 0; i < SerialNosize; i++) {

            if (SerialNo.equals(MantaData.MatList.get(i).Barcode))
                return true;
        }

        return false;
    }
}
