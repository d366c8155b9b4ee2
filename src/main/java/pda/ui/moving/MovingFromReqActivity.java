/*
 * Moves stock between two warehouses by loading a movement request from the server and posting its
 * lines back as a move. The user picks the source and destination on WHScreenActivity, and the
 * choice comes back through shared MantaData fields that onResume reads. Entering a request code
 * calls searchItemInfo, which appends each accepted line to MantaData.ItemList and to the
 * on-screen table. Save asks for confirmation and then runs sendToDB, which splits the list into
 * batches for uploadItem. MantaData outlives this screen, so Clear and onDestroy reset the parts
 * this screen uses.
 */
package pda.ui.moving;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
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
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;

import pda.util.codehelp.WHScreenActivity;
import pda.util.common.MantaData;
import pda.util.model.InsertResult;
import pda.util.model.InsertResult2;
import pda.util.model.SheetData;
import pda.util.model.Warehouse;

public class MovingFromReqActivity extends AppCompatActivity {
    TextView btnMovSave;
    TextView btnMovClear;
    TextView btnMovExit;
    TextView MovFrWHInput;
    TextView MovToWHInput;
    EditText MovCodeInput;
    EditText MovingReqCode;
    TableLayout MovInTable;
    TableRow table_row;

    /**
     * Running row number shown in each table row; it keeps counting across several request loads
     * and goes back to 0 only on Clear.
     */
    int no = 0;

    /**
     * Source and destination warehouses; onResume writes the picked name and code into these
     * objects, and their codes go into both server requests.
     */
    Warehouse WHFr = new Warehouse();
    Warehouse WHTo = new Warehouse();

    /**
     * Request code last entered; it is only passed on to the lookup call.
     */
    String RegCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_moving_from_req);
        init();
        // Focusing the code field does not raise the on-screen keyboard.
        MovCodeInput.setShowSoftInputOnFocus(false);

        // A new screen starts with no save made, so the first Save tap shows the confirm dialog.
        MantaData.saveCheck = false;

        btnMovExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        MovFrWHInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // IndexWarehouse tells onResume which field the warehouse picked on
                // WHScreenActivity belongs to: 1 is source, 2 is destination. The picker starts
                // from the field's warehouse, so closing it without a choice keeps it.
                MantaData.IndexWarehouse = 1;
                MantaData.chosenWH = new Warehouse(WHFr.WHNm, WHFr.WHCd);

                Intent intent = new Intent(MovingFromReqActivity.this, WHScreenActivity.class);
                startActivity(intent);
            }
        });

        MovToWHInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2 tells onResume that the pick is the destination.
                MantaData.IndexWarehouse = 2;
                MantaData.chosenWH = new Warehouse(WHTo.WHNm, WHTo.WHCd);

                Intent intent = new Intent(MovingFromReqActivity.this, WHScreenActivity.class);
                startActivity(intent);
            }
        });

        MovingReqCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter starts a lookup; the key-up of the same press falls
                // through and returns false.
                if ((event.getAction()==KeyEvent.ACTION_DOWN)&&(keyCode==KeyEvent.KEYCODE_ENTER)) {
                    // Only the destination label is checked before the lookup is sent.
                    if (!MovToWHInput.getText().toString().isEmpty()) {
                        RegCode = MovingReqCode.getText().toString();
                        searchItemInfo(WHFr.WHCd,WHTo.WHCd,RegCode);
                        // The field is emptied as soon as the request is queued, so the next code
                        // can be typed while the reply is still pending.
                        MovingReqCode.setText("");
                        return true;
                    }
                    else {
                        MovingReqCode.setText("");
                        Toast.makeText(MovingFromReqActivity.this,getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();
                        // Returning false leaves the Enter key to the default handling.
                        return false;
                    }
                }
                return false;
            }
        });

        btnMovClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MantaData.saveCheck = false;
                MovCodeInput.setText("");
                MovToWHInput.setText("");
                // The source warehouse survives Clear because it is restored from chosenWH2, the
                // last source picked (none before the first pick), while the destination is emptied.
                WHFr = (MantaData.chosenWH2 != null) ? MantaData.chosenWH2 : new Warehouse();
                WHTo = new Warehouse();
                no = 0;
                MantaData.chosenWH = new Warehouse();
                MantaData.ScannedBarcode = "";
                MantaData.ItemList.clear();
                MantaData.insertResult = new InsertResult();
                // Removes every child after the first; Math.max keeps the count from going
                // negative, e.g. a table with only its first child gives removeViews(1, 0).
                MovInTable.removeViews(1, Math.max(0, MovInTable.getChildCount() - 1));
                // A fresh InsertResult2 no longer holds an OK status, so uploadItem will send
                // again after Clear.
                MantaData.insertResult2 = new InsertResult2();
            }
        });

        btnMovSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both warehouse labels must show a name before a save can start.
                if (!MovFrWHInput.getText().toString().equals("") && !MovToWHInput.getText().toString().equals("")) {
                    // uploadItem sets saveCheck before sending, so a second tap only warns. A
                    // connection failure or an error status clears it again.
                    if (!MantaData.saveCheck) {
                        // Nothing is sent until the user confirms; Yes runs sendToDB and No only
                        // closes the dialog.
                        new AlertDialog.Builder(MovingFromReqActivity.this)
                                .setTitle(getResources().getString(R.string.Save))
                                .setMessage(getResources().getString(R.string.SaveYN))
                                .setPositiveButton(getResources().getString(R.string.Yes), (dialog, which) -> sendToDB())
                                .setNegativeButton(getResources().getString(R.string.No), (dialog, which) -> {
                                })
                                .show();
                    }
                    else {
                        Toast.makeText(MovingFromReqActivity.this,getResources().getString(R.string.SaveTwice), Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(MovingFromReqActivity.this,getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Binds the view fields to the layout; it must run after setContentView and before any
     * listener reads the fields, which is the order onCreate uses.
     */
    public void init() {
        btnMovSave = findViewById(R.id.btnMovSave);
        btnMovClear = findViewById(R.id.btnMovClear);
        btnMovExit = findViewById(R.id.btnMovExit);
        MovFrWHInput = findViewById(R.id.MovFrWHInput);
        MovToWHInput = findViewById(R.id.MovToWHInput);
        MovCodeInput = findViewById(R.id.MovCodeInput);
        MovingReqCode = findViewById(R.id.MovingReqCode);
        MovInTable = findViewById(R.id.MovInTable);
        table_row = findViewById(R.id.table_row);
    }

    /**
     * Runs on return from WHScreenActivity and copies the pick in MantaData.chosenWH into the
     * field chosen by IndexWarehouse. It then sets IndexWarehouse to 0, so a later resume without
     * a pick changes nothing. A source pick is also kept in chosenWH2, which Clear restores from.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MantaData.IndexWarehouse==1) {
            MantaData.chosenWH2 = MantaData.chosenWH;
            WHFr.WHNm = MantaData.chosenWH2.WHNm;
            WHFr.WHCd = MantaData.chosenWH2.WHCd;
            MovFrWHInput.setText(WHFr.WHNm);
            MantaData.IndexWarehouse = 0;
        }
        else if (MantaData.IndexWarehouse == 2) {
            WHTo.WHNm = MantaData.chosenWH.WHNm;
            WHTo.WHCd = MantaData.chosenWH.WHCd;
            MovToWHInput.setText(WHTo.WHNm);
            MantaData.IndexWarehouse = 0;
        }
    }

    /**
     * The default back handling already finishes the activity, so the finish call that follows
     * repeats it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Resets the shared state so the next screen starts with no items, no pick and no save result;
     * chosenWH2 and IndexWarehouse are not reset here.
     */
    @Override
    protected void onDestroy() {
        MantaData.saveCheck = false;
        MantaData.chosenWH = new Warehouse();
        MantaData.ScannedBarcode = "";
        MantaData.ItemList.clear();
        MantaData.insertResult = new InsertResult();
        MantaData.insertResult2 = new InsertResult2();
        super.onDestroy();
    }

    /**
     * Asks the server for the lines of request ReqCode between the two warehouses. The call is
     * asynchronous: the method returns at once and the rows are added later on the UI thread. The
     * codes are joined into the URL without encoding, and the outer try only covers building and
     * queueing the request.
     */
    public void searchItemInfo (String FrWHCd, String ToWHCd, String ReqCode) {
        try {
            String url = MantaData.ApiUrl + "MoveFromReq?FrWHCd="+FrWHCd+"&ToWHCd="+ToWHCd+"&ReqCode="+ReqCode;
            Log.d("ksystem", url);

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Log.d("ksystem", "fail");
                    MovingFromReqActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MovingFromReqActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // A non-success status only closes the response, and the user sees no message.
                    if (response.isSuccessful()) {
                        Log.d("ksystem", "response");
                        // string() reads the whole body into memory and closes it.
                        String data_string = response.body().string();
                        // The server wraps the JSON array in a quoted, escaped string
                        data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));
                        try {
                            ObjectMapper objectMapper = new ObjectMapper();
                            // JSON properties that SheetData does not declare are skipped instead
                            // of failing the parse.
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            List<SheetData> ItemList = objectMapper.readValue(data_string, new TypeReference<List<SheetData>>() {});
                            // The table and MantaData.ItemList are changed only on the UI thread,
                            // the same thread the quantity watchers run on.
                            MovingFromReqActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < ItemList.size(); i++){
                                        // Each line carries its own status: an Err other than OK
                                        // is shown as a Toast and the line is not added, while an
                                        // OK line goes into both the shared list and the table.
                                        if (!ItemList.get(i).Err.toString().equals("OK")){
                                            Toast.makeText(MovingFromReqActivity.this, ItemList.get(i).Err, Toast.LENGTH_SHORT).show();
                                        }
                                        else {
                                            MantaData.ItemList.add(ItemList.get(i));
                                            try {
                                                // no grows before the row is built, so the first row
                                                // shows 1; if building a row fails, its number is
                                                // still used up.
                                                no += 1;
                                                TableRow row = (TableRow) LayoutInflater.from(MovingFromReqActivity.this).inflate(R.layout.moving_chart_row, null);
                                                TextView No = row.findViewById(R.id.No);
                                                No.setText("" + no);
                                                TextView barcode = row.findViewById(R.id.barcode);
                                                barcode.setText(ItemList.get(i).Barcode);
                                                TextView itemNm = row.findViewById(R.id.itemNm);
                                                itemNm.setText(ItemList.get(i).ItemNm);
                                                final TextView ItemNoText = row.findViewById(R.id.itemNo);
                                                ItemNoText.setText(ItemList.get(i).ItemNo);
                                                TextView unit = row.findViewById(R.id.unit);
                                                unit.setText(ItemList.get(i).UnitNm);
                                                final EditText editQty = row.findViewById(R.id.qty);
                                                // Qty is held as a String and shown as it is, and
                                                // the same field receives the edited text.
                                                editQty.setText(ItemList.get(i).Qty);
                                                editQty.addTextChangedListener(new TextWatcher() {
                                                    @Override
                                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable editable) {
                                                        for (int j = 0; j < MantaData.ItemList.size(); j++){
                                                            if (MantaData.ItemList.get(j).ItemNo.equals(ItemNoText.getText().toString())){
                                                                MantaData.ItemList.get(j).Qty = editQty.getText().toString();
                                                            }
                                                        }
                                                    }
                                                });
                                                MovInTable.addView(row);
                                            } catch (Exception ex) {
                                                Log.d("ksystem", ex.toString());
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
                        response.close();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the Barcode, Qty and ItemCd of each list entry into three '_/'-separated strings and
     * passes them to uploadItem in batches. Each batch is its own asynchronous request, so all
     * batches go out before any reply arrives. With an empty list the loop does not run and
     * nothing is sent.
     */
    public void sendToDB() {
        String itemCdList = "";
        StringBuilder barcodeList = new StringBuilder();
        StringBuilder qtyList = new StringBuilder();

        for (int i = 0; i < MantaData.ItemList.size(); i++) {
            barcodeList.append(MantaData.ItemList.get(i).Barcode);
            qtyList.append(MantaData.ItemList.get(i).Qty);
            itemCdList += MantaData.ItemList.get(i).ItemCd;
            // The last entry gets no trailing separator and ends the loop by sending what is left;
            // for short entries A, B and C the item codes go out as A_/B_/C in one call.
            if(i == MantaData.ItemList.size()-1) {
                uploadItem(WHFr.WHCd, WHTo.WHCd, barcodeList.toString(), itemCdList, qtyList.toString(), MantaData.UserID);
                return;
            }
            // The length check includes the entry just appended, so the entry that pushes the
            // total past 8000 is sent in the current batch without a trailing separator, and the
            // three builders start empty for the next entry.
            if (barcodeList.length() + qtyList.length() + itemCdList.length() <= 8000) {
                barcodeList.append("_/");
                qtyList.append("_/");
                itemCdList += "_/";
            } else {
                uploadItem(WHFr.WHCd, WHTo.WHCd, barcodeList.toString(), itemCdList, qtyList.toString(), MantaData.UserID);
                barcodeList = new StringBuilder();
                qtyList = new StringBuilder();
                itemCdList = "";
            }
        }
    }

    /**
     * Sends one batch as an asynchronous GET, with each value passed through Uri.encode so the
     * '_/' separators are escaped in the query. An OK status kept from an earlier save stops the
     * send and only shows a warning; Clear and onDestroy reset that status.
     */
    public void uploadItem(String FrmWHCd, String ToWHCd, String Barcode, String ItemCd, String MatQty, String UserID) {
        if (MantaData.insertResult2.StatusID.equals("OK")) {
            Toast.makeText(this, getResources().getString(R.string.SaveTwice), Toast.LENGTH_SHORT).show();
        }

        else {
            // saveCheck is set before the request leaves, so Save only warns while this request is
            // in flight or after it succeeds.
            MantaData.saveCheck = true;
            String url = MantaData.ApiUrl + "MvMatWH?FrmWHCd=" + Uri.encode(FrmWHCd) + "&ToWHCd=" + Uri.encode(ToWHCd) + "&Barcode=1&ItemCd=" + Uri.encode(ItemCd) + "&MatQty=" + Uri.encode(MatQty) + "&UserID=" + Uri.encode(UserID);
            Log.d("ksystem", url);

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    MovingFromReqActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MantaData.saveCheck = false;
                            Toast.makeText(MovingFromReqActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    if (response.isSuccessful()) {
                        Log.d("ksystem", "Moving saved");
                        String data_string = response.body().string();
                        data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));
                        try {
                            ObjectMapper objectMapper = new ObjectMapper();
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            List<InsertResult2> ResultList = objectMapper.readValue(data_string, new TypeReference<List<InsertResult2>>() {});
                            MovingFromReqActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < ResultList.size(); i++) {
                                        // Entries without a StatusID are skipped, and the last
                                        // entry that has one is kept as MantaData.insertResult2.
                                        // An OK status also replaces its Results text with the
                                        // localized saved message.
                                        if (ResultList.get(i).StatusID != null) {
                                            MantaData.insertResult2 = ResultList.get(i);
                                            if (ResultList.get(i).StatusID.equals("OK")) {
                                                MantaData.insertResult2.Results = getResources().getString(R.string.Saved);
                                            }
                                        }
                                    }
                                    // Shows the Results of whatever insertResult2 holds, which is
                                    // still the earlier value when no entry had a StatusID.
                                    Toast.makeText(MovingFromReqActivity.this, MantaData.insertResult2.Results, Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (Exception e) {
                            // A parse failure is only printed; saveCheck stays set, so Save keeps
                            // warning until Clear.
                            e.printStackTrace();
                        }
                    } else {
                        response.close();
                        // Passing an error status to onFailure shows the same connection message
                        // as a lost connection.
                        onFailure(call, new IOException("HTTP " + response.code()));
                    }
                }
            });
        }
    }

    /**
     * Scans MantaData.ItemList in order and compares SerialNo with each entry's Barcode. It
     * returns true at the first match and false for an empty list; SerialNo must not be null,
     * since equals is called on it.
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
