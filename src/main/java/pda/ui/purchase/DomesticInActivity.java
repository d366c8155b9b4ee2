/*
 * Runs a handheld screen for receiving domestic goods: the user picks a warehouse, a customer and
 * a PO number on separate selection screens, scans barcodes, and saves the scanned list to a web
 * API. Selections arrive through static fields of MantaData, which onResume copies into this
 * activity's fields and labels each time the screen comes to the front. Each Enter in the code
 * field calls searchItemInfo, which queries the API, adds the returned items to the table and to
 * MantaData.ItemList, and binds each row's quantity field to that list. Save calls sendToDB, which
 * splits the list into chunks and passes each one to uploadItem. Clear and onDestroy reset the
 * shared state.
 */
package pda.ui.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import pda.util.codehelp.AllCustomerScreenActivity;
import pda.util.codehelp.PoNoScreenActivity;
import pda.util.codehelp.WHScreenActivity;
import pda.util.common.MantaData;
import pda.util.model.Customer;
import pda.util.model.InsertResult;
import pda.util.model.InsertResult2;
import pda.util.model.PoNo;
import pda.util.model.SheetData;
import pda.util.model.Warehouse;

//Domestic In
public class DomesticInActivity extends AppCompatActivity {
    TextView btnDomSave, btnDomClear, btnDomExit; //buttons
    TextView DomWHInput, CustomerInput, DomPOInput; //to choose from dialog
    EditText DomCodeInput; //code
    TableLayout DomInTable;
    TableRow table_row;
    String Barcode = "";
    String PONo  = "";
    /**
     * These are local copies of the selections, filled from MantaData in onResume. Uploads read
     * WH.WHCd and pono.poNo from here, not from the globals.
     */
    Warehouse WH = new Warehouse();
    Customer cust = new Customer();
    PoNo pono = new PoNo();
    /**
     * Running row number shown in the No column. It is incremented before it is shown, so the
     * first row reads 1. Clear and onDestroy reset it to 0.
     */
    int RowCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_domestic_in);
        MantaData.saveCheck = false; //prevent application from saving twice.
        init();

        DomCodeInput.setShowSoftInputOnFocus(false); //prevent keyboard from popping out
        //Exit button: go back to previous interface
        btnDomExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //WH
        DomWHInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainIntent = new Intent(DomesticInActivity.this, WHScreenActivity.class);
                DomesticInActivity.this.startActivity(mainIntent);  //open warehouse selection screen
            }
        });
        //Customer
        CustomerInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainIntent = new Intent(DomesticInActivity.this, AllCustomerScreenActivity.class);
                DomesticInActivity.this.startActivity(mainIntent);  //open customer selection screen
            }
        });
        //PONo
        DomPOInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The PO screen opens only once the customer label has text. onResume fills that
                // label from MantaData.chosenCust.
                if(CustomerInput.getText().toString().equals("")){
                    Toast.makeText(DomesticInActivity.this,  getResources().getString(R.string.CustomerReq), Toast.LENGTH_SHORT).show();
                }else{
                    Intent mainIntent = new Intent(DomesticInActivity.this, PoNoScreenActivity.class);
                    DomesticInActivity.this.startActivity(mainIntent);  //open PO number selection screen
                }
            }
        });

        //ENTER
        DomCodeInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Only key-down is handled. Enter's key-up event and every other key return false,
                // so the EditText still processes them.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (i) {
                        case KeyEvent.KEYCODE_ENTER:
                            // The scanned text is also kept in MantaData.ScannedBarcode, which
                            // Clear and onDestroy reset to empty.
                            MantaData.ScannedBarcode = DomCodeInput.getText().toString();
                            // The search uses the PO that onResume copied into pono, also before any
                            // PO was picked. A null poNo is sent as the text "null".
                            searchItemInfo(MantaData.ScannedBarcode, pono.poNo);
                            // The field is emptied at once, ready for the next scan. The lookup
                            // already holds the text as its argument, and the rows appear later,
                            // when the asynchronous reply arrives.
                            DomCodeInput.setText("");
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        //Clear button: clear inputs and table.
        btnDomClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear resets this activity's copies and also the shared MantaData selections, so
                // the next onResume does not bring back the old warehouse, customer or PO.
                PONo = "";
                RowCount=0;
                MantaData.saveCheck = false;
                DomWHInput.setText("");
                WH = new Warehouse();
                MantaData.chosenWH= new Warehouse();
                CustomerInput.setText("");
                cust = new Customer();
                MantaData.chosenCust = new Customer();
                DomPOInput.setText("");
                pono = new PoNo();
                MantaData.ChosenPoNo = new PoNo();
                MantaData.ScannedBarcode = "";
                MantaData.insertResult = new InsertResult();
                MantaData.insertResult2 = new InsertResult2();
                MantaData.ItemList.clear();
                // Child 0 of the table, the first row from the layout, is kept, and only the rows
                // after it are removed. Math.max keeps the count at zero for a table with no
                // children, where getChildCount() - 1 would be -1.
                DomInTable.removeViews(1, Math.max(0, DomInTable.getChildCount() - 1));
            }
        });

        //Save button.
        btnDomSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save needs both a PO and a warehouse label. A customer is required only
                // indirectly, because the PO screen cannot be opened without one.
                if(DomPOInput.getText().toString().equals("") || DomWHInput.getText().toString().equals("")){
                    Toast.makeText(DomesticInActivity.this, getResources().getString(R.string.requiredFields) , Toast.LENGTH_SHORT).show();
                }else if(MantaData.saveCheck==false){
                    sendToDB();
                }else{
                    Toast.makeText(DomesticInActivity.this, getResources().getString(R.string.SaveTwice), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Binds each view field to the layout set in onCreate. It must run after setContentView and
     * before any listener is attached, or findViewById returns null and the setters in onCreate
     * throw.
     */
    public void init(){
        btnDomSave = findViewById(R.id.btnDomSave);
        btnDomClear = findViewById(R.id.btnDomClear);
        btnDomExit = findViewById(R.id.btnDomExit);
        DomWHInput = findViewById(R.id.DomWHInput);
        CustomerInput = findViewById(R.id.CustomerInput);
        DomPOInput = findViewById(R.id.DomPOInput);
        DomCodeInput = findViewById(R.id.DomCodeInput);

        DomInTable = findViewById(R.id.DomInTable);
        table_row = findViewById(R.id.table_row);
    }

    /**
     * Runs on first start and again each time a selection screen closes and this screen returns.
     * It copies the current MantaData choices into WH, cust and pono and shows their names.
     */
    @Override
    protected void onResume() {
        super.onResume();

        //WHInput
        WH.WHNm = MantaData.chosenWH.WHNm;
        WH.WHCd = MantaData.chosenWH.WHCd;
        DomWHInput.setText(WH.WHNm);

        //cust
        cust.CustNm = MantaData.chosenCust.CustNm;
        cust.CustCd = MantaData.chosenCust.CustCd;
        CustomerInput.setText(cust.CustNm);

        //pono
        pono.poNo = MantaData.ChosenPoNo != null ? MantaData.ChosenPoNo.poNo : null;
        // setText(null) leaves the label empty, so the Save check on DomPOInput still fails when
        // no PO is known.
        DomPOInput.setText(pono.poNo);
    }

    //Press back button to close this screen
    @Override
    public void onBackPressed() {
        // super.onBackPressed() by default finishes the activity already, so the finish() that
        // follows repeats it.
        super.onBackPressed();
        finish();
    }

    //Screen is closing => clear all chosen infos:
    @Override
    protected void onDestroy() {
        // Resetting the shared MantaData fields means the next visit to this screen, and any later
        // reader of those fields, starts with no warehouse, customer, PO, scanned items or save
        // result.
        super.onDestroy();
        RowCount = 0;
        //Reset saving Check
        MantaData.saveCheck = false;
        //reset chosen items
        MantaData.chosenWH = new Warehouse();
        MantaData.ChosenPoNo = new PoNo();
        MantaData.chosenCust = new Customer();
        MantaData.ScannedBarcode = "";
        MantaData.ItemList.clear();
        //reset save result
        MantaData.insertResult2 = new InsertResult2();
    }

    //URL-encode a query parameter value (null stays "null").
    private static String encodeParam(String value) {
        try {
            // For example, "A 1/2" encodes as A+1%2F2, and the "_/" chunk separator built by
            // sendToDB travels as _%2F.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java platforms must support UTF-8, so this branch, which returns the raw text, is
            // not reached in practice.
            return String.valueOf(value);
        }
    }

    //Find the correct item when user scans barcode.
    public void searchItemInfo (final String Barcode, String PONo){
        try {
            // Both values go through encodeParam, so spaces, & and / in a barcode cannot split the
            // query string.
            final   String urlPath = MantaData.ApiUrl + "MatBarcode?Barcode=" + encodeParam(Barcode) + "&PONo=" + encodeParam(PONo);

            Log.d("ksystem", urlPath);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(urlPath)
                    .build();
            // enqueue runs the request on an OkHttp background thread and returns at once. The
            // callbacks therefore run off the main thread, which is why each view change below
            // goes through runOnUiThread.
            client.newCall(request).enqueue(new Callback(){
                @Override
                public void onFailure(Call call, final IOException e) {
                    Log.d("ksystem", "fail");
                    //Connection error:
                    DomesticInActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A network failure only shows a toast. The scan is not retried, and
                            // the code field has already been emptied.
                            Toast.makeText(DomesticInActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A reply with a non-success status falls through with no message and adds no
                    // rows.
                    if (response.isSuccessful()){
                        Log.d("ksystem", "response");
                        // body().string() reads the whole body in one go, and the body cannot be
                        // read a second time.
                        String data_string = response.body().string();
                        try {
                            // The body is a JSON string literal that wraps the array. The first and
                            // last characters are dropped and the escapes are undone, so
                            // "[{\"Barcode\":\"A1\"}]" in quotes becomes [{"Barcode":"A1"}]. A body
                            // shorter than two characters throws into the catch below.
                            data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));

                            ObjectMapper mapper = new ObjectMapper();
                            // Fields in the reply that SheetData does not declare are skipped
                            // instead of failing the parse.
                            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

                            final List<SheetData> ItemList = mapper.readValue(data_string, new TypeReference<List<SheetData>>() {});
                            DomesticInActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Items are handled in reply order. Each accepted item goes
                                    // into MantaData.ItemList right away, so a barcode that
                                    // appears again later in the same reply is also caught as a
                                    // duplicate.
                                    for (int i = 0; i < ItemList.size(); i++){
                                        //check for duplicate
                                        if(isDuplicated(ItemList.get(i).Barcode)){
                                            Toast.makeText(DomesticInActivity.this, getResources().getString(R.string.DuplicateItem), Toast.LENGTH_SHORT).show();
                                        }else{
                                            try{
                                                // Inflating with a null parent gives a standalone
                                                // row. The row is attached with addView only when
                                                // Err is empty.
                                                TableRow row = (TableRow) LayoutInflater.from(DomesticInActivity.this).inflate(R.layout.mat_chart_row, null);
                                                TextView No =row.findViewById(R.id.No);
                                                TextView barcode = row.findViewById(R.id.barcode);
                                                TextView itemNm = row.findViewById(R.id.itemNm);
                                                TextView itemNo = row.findViewById(R.id.itemNo);
                                                TextView unitNm = row.findViewById(R.id.unit );
                                                EditText MatQty = row.findViewById(R.id.qty);
                                                //server reported an error (e.g. barcode not found)
                                                if(!ItemList.get(i).Err.isEmpty()){
                                                    Toast.makeText(DomesticInActivity.this, ItemList.get(i).Err,  Toast.LENGTH_SHORT).show();
                                                }else{
                                                    //Save items into global (pda>util.manta>MantaData) ItemList for saving items.
                                                    MantaData.ItemList.add(ItemList.get(i));//pass new item into global

                                                    //get infos
                                                    No.setText(++RowCount +"");
                                                    // The row's texts come straight from the parsed
                                                    // SheetData entry, which is the same object stored
                                                    // in MantaData.ItemList.
                                                    barcode.setText(ItemList.get(i).Barcode);
                                                    itemNm.setText(ItemList.get(i).ItemNm);
                                                    itemNo.setText(ItemList.get(i).ItemNo);
                                                    unitNm.setText(ItemList.get(i).UnitNm);
                                                    //qty
                                                    MatQty.setText(ItemList.get(i).Qty);
                                                    //Prevents Keyboard from opening
                                                    MatQty.setShowSoftInputOnFocus(false);
                                                    //keep the quantity in the global list in sync with the edited value
                                                    MatQty.addTextChangedListener(new TextWatcher() {
                                                        @Override
                                                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                                        }
                                                        @Override
                                                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                                        }
                                                        @Override
                                                        public void afterTextChanged(Editable editable) {
                                                            // Each global entry with this row's barcode gets the
                                                            // edited text as its Qty, and that value is what
                                                            // sendToDB later uploads. The listener is attached
                                                            // after the initial setText, so filling in the row
                                                            // does not trigger it.
                                                            for(int i = 0; i< MantaData.ItemList.size(); i++){
                                                                if(barcode.getText().toString().equals(MantaData.ItemList.get(i).Barcode)){
                                                                    //update Quantity
                                                                    MantaData.ItemList.get(i).Qty = MatQty.getText()+"";
                                                                }}}});
                                                    //Add item to table
                                                    DomInTable.addView(row);
                                                }
                                            }catch(Exception e){
                                                // A failure while building one row is printed, and
                                                // the loop moves on to the next item.
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    Log.d("ksystem", "run2");

                                }
                            });
                        } catch (Exception e) {
                            // A malformed body or a parse error is only printed: no toast appears
                            // and no row is added.
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //Send items in chunks, joined with "_/", keeping each request short.
    public void sendToDB(){
        String items = "";
        String qtys = "";
        // For barcodes A1, B2, C3 with quantities 5, 7, 9: after A1 the lengths total 3, which is
        // at most 920, so both strings get _/ appended. The same happens after B2. At C3, the last
        // index, one request sends A1_/B2_/C3 and 5_/7_/9.
        for(int i=0; i<MantaData.ItemList.size(); i++){
            items += MantaData.ItemList.get(i).Barcode;
            qtys += MantaData.ItemList.get(i).Qty;
            // The last index always uploads whatever has built up. An empty list sends nothing and
            // leaves saveCheck false.
            if(i==MantaData.ItemList.size()-1){
                //send the remaining items
                uploadItem(pono.poNo, WH.WHCd, items,qtys, MantaData.UserID);
            }else if(items.length()+qtys.length()<= 920){
                items += "_/";
                qtys += "_/";
            }else{
                // Once the combined length passes 920, the chunk is sent without a trailing
                // separator and both strings start over. The limit is checked after an item is
                // added, so a chunk can exceed 920 characters by up to one item. Each chunk is a
                // separate request with the same PO, warehouse and user.
                uploadItem(pono.poNo, WH.WHCd, items,qtys, MantaData.UserID);
                items ="";
                qtys = "";
            }
        }
    }

    /**
     * Sends one chunk to the DomInWH endpoint. The result is stored in MantaData.insertResult2,
     * which this method also reads first to decide whether to send at all.
     */
    public void uploadItem(String PONo, String WHCd, String Barcodes, String MatQtys, String UserID){
        // A stored StatusID of "OK" refuses any further upload, for every chunk sendToDB sends,
        // until Clear or onDestroy resets insertResult2.
        if(MantaData.insertResult2.StatusID.equals("OK")){
            Toast.makeText(DomesticInActivity.this, getResources().getString(R.string.SaveTwice), Toast.LENGTH_SHORT).show();
        }else{
            // Set before the request, so Save refuses a second press while this upload is pending.
            // A failed or refused upload clears it again.
            MantaData.saveCheck = true;
            // Barcodes and MatQtys are parallel _/-joined lists from sendToDB, so the nth barcode
            // pairs with the nth quantity. Encoding keeps the separators intact in the query
            // string.
            final String urlPath = MantaData.ApiUrl + "DomInWH?PONo="+ encodeParam(PONo)+"&WHCd="+ encodeParam(WHCd)+"&Barcode="+encodeParam(Barcodes)+"&MatQty="+ encodeParam(MatQtys) +"&UserID="+encodeParam(UserID) ;
            Log.d("ksystem", urlPath);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(urlPath)
                    .build();
            client.newCall(request).enqueue(new Callback(){
                @Override
                public void onFailure(Call call, final IOException e) {
                    DomesticInActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // saveCheck is cleared on the main thread, the same thread that sets
                            // it and that the Save button reads.
                            MantaData.saveCheck = false;
                            Toast.makeText(DomesticInActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()){
                        Log.d("ksystem", "using saved");
                        String data_string = response.body().string();
                        try{
                            // This is the same unwrapping as in searchItemInfo: the outer quote
                            // characters are dropped and the JSON escapes undone before parsing.
                            data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            final List<InsertResult2> ResultList= mapper.readValue(data_string, new TypeReference<List<InsertResult2>>() {});
                            DomesticInActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Each entry with a non-null StatusID overwrites
                                    // insertResult2, so the last such entry decides the outcome.
                                    // On OK, its Results text is replaced by the localized Saved
                                    // message shown below.
                                    for(int i=0; i<ResultList.size(); i++){
                                        if(ResultList.get(i).StatusID != null){
                                            MantaData.insertResult2 = ResultList.get(i);
                                            if(ResultList.get(i).StatusID.equals("OK")){
                                                MantaData.insertResult2.Results = DomesticInActivity.this.getResources().getString(R.string.Saved);
                                            }}}
                                    // A refused save stored nothing, so Save may be pressed again.
                                    if(!MantaData.insertResult2.StatusID.equals("OK")){
                                        MantaData.saveCheck = false;
                                    }
                                    //show the save result to the user
                                    Toast.makeText(DomesticInActivity.this, MantaData.insertResult2.Results, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }catch(Exception e){
                            e.printStackTrace();
                            // An unreadable reply is handled as a failed connection.
                            onFailure(call, new IOException(e));
                        }
                    }else{
                        // An error status is handled as a failed connection.
                        response.close();
                        onFailure(call, new IOException("HTTP " + response.code()));
                    }
                }
            });
        }
    }

    //Check duplicate: return true, when there's the same item in the table already.
    public boolean isDuplicated(String SerialNo){
        // Scans the whole list without stopping at the first match and returns true if any entry
        // has this barcode. An empty list gives false, and the comparison is exact and
        // case-sensitive.
        boolean isDup = false;
        for(int i=0; i<MantaData.ItemList.size(); i++){
            if(SerialNo.equals(MantaData.ItemList.get(i).Barcode)){
                isDup=true;
            }
        }       return isDup;
    }
}
