/*
 * Runs a PDA screen that books scanned items out of a chosen warehouse. The user picks a source
 * warehouse and a warehouse class in separate picker activities, which hand their choice back
 * through static MantaData fields that onResume copies into local fields and labels. Each barcode
 * entered with Enter is looked up on the server, and every new item is added both to
 * MantaData.ItemList and as a row in the table, where its quantity can be edited. Save joins
 * barcodes and quantities into "_/"-separated strings, sends them in chunks to the server, and
 * keeps the result in MantaData.insertResult. The flags MantaData.saveCheck and insertResult.ErrId
 * together block a second save until Clear or onDestroy resets them.
 */
package pda.ui.etc;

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
import java.net.URLEncoder;
import java.util.List;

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
import pda.util.model.SheetData;
import pda.util.model.Warehouse;
import pda.util.model.WhClass;

public class EtcOutActivity extends AppCompatActivity {
    EditText MovCodeInput;
    TextView btnMovSave, btnMovClear, btnMovExit, WhClassInput;
    TextView MovFrWHInput;
    /**
     * Source warehouse for this screen; its WHCd is sent with both the barcode lookup and the
     * upload, and a non-empty name label is required before scanning or saving.
     */
    Warehouse WHFr = new Warehouse();
    /**
     * Selected warehouse class; MinorNm is shown in WhClassInput and MinorCd is sent as the
     * WhClass parameter of the upload.
     */
    WhClass whclass = new WhClass();
    /**
     * Item table whose child at index 0 is kept by Clear; rows for scanned items are appended
     * after it.
     */
    TableLayout MovInTable;
    TableRow table_row;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etc_out);
        init();
        // Keeps the soft keyboard from opening on focus, so entry arrives as key events that the
        // Enter listener below reads.
        MovCodeInput.setShowSoftInputOnFocus(false);

        MantaData.saveCheck = false;    //초기 세팅 저장 버튼 다시 클릭 가능 하게

        btnMovExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        MovFrWHInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells onResume that the picker's result must be copied into WHFr when this
                // screen returns; onResume sets it back to 0 afterwards.
                MantaData.IndexWarehouse = 1;
                WHFr.WHNm = MantaData.chosenWH.WHNm;
                WHFr.WHCd = MantaData.chosenWH.WHCd;

                Intent intent = new Intent(EtcOutActivity.this, WHScreenActivity.class);
                startActivity(intent);
            }
        });

        WhClassInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shared parameter read by the class picker before it opens; it is set here
                // because the Intent carries no extras.
                MantaData.codeParam = "01";
                Intent intent = new Intent(EtcOutActivity.this, WhClassScreenActivity.class);
                startActivity(intent);
            }
        });

        MovCodeInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter starts a lookup; every other key, and the key-up of
                // Enter, returns false and is handled normally.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (!MovFrWHInput.getText().toString().equals("")) {
                        // The barcode string is passed by value, so clearing the field right after
                        // the asynchronous request starts does not change the lookup.
                        MantaData.ScannedBarcode = MovCodeInput.getText().toString();
                        searchItemInfo(MantaData.ScannedBarcode, WHFr.WHCd);
                        MovCodeInput.setText("");
                        return true;
                    } else {
                        // Without a source warehouse the scan is thrown away and false lets the
                        // key event go on to default handling.
                        MovCodeInput.setText("");
                        Toast.makeText(EtcOutActivity.this, getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                } else {
                    return false;
                }
            }
        });

        btnMovClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing saveCheck and replacing insertResult below is what allows a new save
                // after a successful one.
                MantaData.saveCheck = false;

                MovCodeInput.setText("");
                MovFrWHInput.setText("");
                WHFr = new Warehouse();
                MantaData.chosenWH = new Warehouse();
                WhClassInput.setText("");
                whclass = new WhClass();
                // Resetting the shared class matters because onResume copies chosenWhClass into
                // whclass every time it runs.
                MantaData.chosenWhClass = new WhClass();

                MantaData.ScannedBarcode = "";
                MantaData.ItemList.clear();
                MantaData.insertResult = new InsertResult();
                // Removes every row after the header at index 0; for example 4 children remove 3
                // starting at index 1, and Math.max keeps the count at 0 when the table is empty.
                MovInTable.removeViews(1, Math.max(0, MovInTable.getChildCount() - 1));
            }
        });

        btnMovSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving needs a source warehouse, and saveCheck stays true from the start of an
                // upload until a failure, Clear or onDestroy.
                if (!MovFrWHInput.getText().toString().isEmpty()) {
                    if (!MantaData.saveCheck) {
                        sendToDB();
                    } else {
                        Toast.makeText(EtcOutActivity.this, getResources().getString(R.string.SaveTwice), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(EtcOutActivity.this, getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    /**
     * Must run after setContentView and before the listeners in onCreate are attached, since they
     * use these views.
     */
    public void init() {
        btnMovSave = findViewById(R.id.btnMovSave);
        btnMovClear = findViewById(R.id.btnMovClear);
        btnMovExit = findViewById(R.id.btnMovExit);
        MovFrWHInput = findViewById(R.id.MovFrWHInput);
        WhClassInput = findViewById(R.id.WhClassInput);
        MovCodeInput = findViewById(R.id.MovCodeInput);
        MovInTable = findViewById(R.id.MovInTable);
        table_row = findViewById(R.id.table_row);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return from a picker; the class is copied null-safely on every resume, so a
        // null shared value blanks the label.
        whclass.MinorCd = MantaData.chosenWhClass != null ? MantaData.chosenWhClass.MinorCd : null;
        whclass.MinorNm = MantaData.chosenWhClass != null ? MantaData.chosenWhClass.MinorNm : null;

        WhClassInput.setText(whclass.MinorNm);

        // The warehouse is copied only after the warehouse picker was opened from here, and the
        // flag is reset so later resumes leave WHFr alone.
        if (MantaData.IndexWarehouse == 1) {
            WHFr.WHNm = MantaData.chosenWH.WHNm;
            WHFr.WHCd = MantaData.chosenWH.WHCd;
            MovFrWHInput.setText(WHFr.WHNm);

            MantaData.IndexWarehouse=0;
        }
    }

    @Override
    public void onBackPressed() {        //디바이스 백버튼
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {        //리소스 제거
        // Resets the shared MantaData state before the activity goes away, so the next screen that
        // uses it starts without this screen's items, selections or save result.
        MantaData.saveCheck = false;

        MantaData.chosenWH = new Warehouse();
        MantaData.chosenWhClass = new WhClass();
        MantaData.ScannedBarcode = "";
        MantaData.ItemList.clear();
        MantaData.insertResult = new InsertResult();

        super.onDestroy();
    }

    /*    입력한 바코드로 서버에서 검색 및 리턴 => ItemList에 추가 */
    public void searchItemInfo(String Barcode, String WHCd) {
        try {
            String item_barcode = URLEncoder.encode(Barcode);
            // The barcode is URL-encoded, so "A B" is sent as "A+B"; WHCd is appended as it
            // stands.
            String url = MantaData.ApiUrl + "BoxBarcode?Barcode=" + item_barcode + "&WHCd=" + WHCd;
            Log.d("ksystem", url);

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            // OkHttp calls these callbacks on a background thread, so every toast and view change
            // below goes through runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("ksystem", "fail");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(EtcOutActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        Log.d("ksystem", "response");
                        String data_string = response.body().string();
                        // The body is a JSON string that wraps an array: the first and last
                        // characters are dropped and the escapes undone, so "[{\"Qty\":\"1\"}]" in
                        // quotes becomes [{"Qty":"1"}].
                        data_string = data_string.substring(1, data_string.length() - 1);
                        data_string = StringEscapeUtils.unescapeJson(data_string);
                        try {
                            ObjectMapper objectMapper = new ObjectMapper();
                            // Extra fields in the server reply are ignored instead of failing the
                            // whole parse.
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            List<SheetData> ItemList = objectMapper.readValue(data_string, new TypeReference<List<SheetData>>() {
                            });
                            EtcOutActivity.this.runOnUiThread(new Runnable() {  //setText 함수 UI스레드와 동기화 필요 -> runonuithread 꼭 사용해야함
                                @Override
                                public void run() {
                                    // Each returned item is checked against the shared list, so a
                                    // barcode already scanned, or repeated in the same reply, only
                                    // shows a toast and gets no second row.
                                    for (int i = 0; i < ItemList.size(); i++) {
                                        if (isDuplicated(ItemList.get(i).Barcode)) {
                                            Toast.makeText(EtcOutActivity.this, getResources().getString(R.string.DuplicateItem), Toast.LENGTH_SHORT).show();
                                        } else {
                                            MantaData.ItemList.add(ItemList.get(i));
                                            try {
                                                final TableRow row = (TableRow) LayoutInflater.from(EtcOutActivity.this).inflate(R.layout.mat_chart_row, null);
                                                ((TextView) row.findViewById(R.id.No)).setText((MantaData.ItemList.size() + ""));
                                                TextView rowBarcode = row.findViewById(R.id.barcode);
                                                rowBarcode.setText(ItemList.get(i).Barcode);
                                                ((TextView) row.findViewById(R.id.itemNm)).setText(ItemList.get(i).ItemNm);
                                                ((TextView) row.findViewById(R.id.itemNo)).setText(ItemList.get(i).ItemNo);
                                                ((TextView) row.findViewById(R.id.unit)).setText(ItemList.get(i).UnitNm);
                                                final EditText editQty = row.findViewById(R.id.qty);
                                                editQty.setShowSoftInputOnFocus(false);
                                                editQty.setText(ItemList.get(i).Qty);

                                                //입력받은 수량대로 ItemList 업데이트
                                                editQty.addTextChangedListener(new TextWatcher() {
                                                    @Override
                                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                    }

                                                    @Override
                                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                                    }

                                                    @Override
                                                    public void afterTextChanged(Editable editable) {
                                                        // Searches by barcode text instead of index, and
                                                        // writes the new text to every entry whose barcode
                                                        // matches.
                                                        for (int i = 0; i < MantaData.ItemList.size(); i++) {
                                                            if (rowBarcode.getText().toString().equals(MantaData.ItemList.get(i).Barcode)) {
                                                                MantaData.ItemList.get(i).Qty = editQty.getText() + "";
                                                            }
                                                        }
                                                    }
                                                });

                                                MovInTable.addView(row);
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
                        // An unsuccessful lookup response is closed and shows no message.
                        response.close();
                    }
                }
            });
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    //데이터베이스에 보내주기
    public void sendToDB() {
        // Splits the list into chunks: after each item is appended, if the combined length of the
        // three builders is at most 900 a "_/" separator is added and the chunk grows; otherwise
        // the chunk, which ends with that item, is uploaded and the builders start empty. The last
        // item always uploads whatever is left, so three short items go up as one call with
        // "b1_/b2_/b3", and an empty list sends nothing.
        StringBuilder mergedBarcode = new StringBuilder();
        StringBuilder mergedQty = new StringBuilder();
        StringBuilder mergedItemCd = new StringBuilder();

        for (int i = 0; i < MantaData.ItemList.size(); i++) {
            //URI 길이 제한 때문에 merge한 값들의 길이가 900자를 넘으면 나눠서 업로드한다.
            mergedBarcode.append(MantaData.ItemList.get(i).Barcode);
            mergedQty.append(MantaData.ItemList.get(i).Qty);
            mergedItemCd.append(MantaData.ItemList.get(i).ItemCd);

            if (i == MantaData.ItemList.size() - 1) {
                uploadItem(WHFr.WHCd, mergedBarcode.toString(), whclass.MinorCd, mergedQty.toString(), MantaData.UserID);
            } else if (mergedBarcode.length() + mergedQty.length() + mergedItemCd.length() <= 900) {
                mergedBarcode.append("_/");
                mergedQty.append("_/");
                mergedItemCd.append("_/");
            } else { //버퍼가 가득 찼을 때
                uploadItem(WHFr.WHCd, mergedBarcode.toString(), whclass.MinorCd, mergedQty.toString(), MantaData.UserID);
                mergedBarcode = new StringBuilder();
                mergedQty = new StringBuilder();
                mergedItemCd = new StringBuilder();
            }
        }
    }


    /**
     * Sends one chunk of barcodes and quantities as a GET; after a response has stored ErrId "OK"
     * in MantaData.insertResult, every later call is refused with the SaveTwice toast until Clear
     * or onDestroy replaces insertResult.
     */
    public void uploadItem(String FrmWHCd, String Barcode, String WhClass, String MatQty, String UserID) {
        if ("OK".equals(MantaData.insertResult.ErrId)) {
            Toast.makeText(EtcOutActivity.this, getResources().getString(R.string.SaveTwice), Toast.LENGTH_SHORT).show();
            return;
        }
        String item_barcode = URLEncoder.encode(Barcode);
        // While the flag is set, the save button shows SaveTwice instead of saving. A failed
        // request or an unreadable answer clears the flag so the user can retry.
        MantaData.saveCheck = true;

        // Only the barcode string is URL-encoded; the warehouse, class, quantities and user ID are
        // appended as they stand.
        String url = MantaData.ApiUrl + "EtcOutMatWH?FrmWHCd=" + FrmWHCd
                + "&WhClass=" + WhClass + "&Barcode=" + item_barcode
                + "&MatQty=" + MatQty + "&UserID=" + UserID;
        Log.d("ksystem", url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                EtcOutActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MantaData.saveCheck = false;
                        Toast.makeText(EtcOutActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Log.d("ksystem", "Moving saved");
                    String data_string = response.body().string();
                    // Same unwrapping as the lookup: the quoted JSON string is stripped of its
                    // outer quotes and unescaped into the array text.
                    data_string = data_string.substring(1, data_string.length() - 1);
                    data_string = StringEscapeUtils.unescapeJson(data_string);
                    try {
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        List<InsertResult> ResultList = objectMapper.readValue(data_string, new TypeReference<List<InsertResult>>() {
                        });
                        EtcOutActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The last result with a non-null ErrId becomes
                                // MantaData.insertResult, and an "OK" result has its message
                                // replaced by "Saved"; if none has an ErrId, the toast shows the
                                // previous result's message.
                                for (int i = 0; i < ResultList.size(); i++) {
                                    if (ResultList.get(i).ErrId != null) {
                                        MantaData.insertResult = ResultList.get(i);
                                        if (ResultList.get(i).ErrId.equals("OK")) {
                                            MantaData.insertResult.ErrMsg = "Saved";
                                        }
                                    }
                                }
                                Toast.makeText(EtcOutActivity.this, MantaData.insertResult.ErrMsg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A reply that cannot be parsed takes the same path as a network failure,
                        // so the toast is the connection error.
                        onFailure(call, new IOException(e));
                    }
                } else {
                    response.close();
                    // A non-success HTTP status is also handed to onFailure after the body is
                    // closed.
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });
    }

    /**
     * Linear search of the shared list for an entry with the same barcode, so each check costs one
     * pass over every scanned item.
     */
    public boolean isDuplicated(String SerialNo) {      //중복 시리얼넘버 검사
        for (int i = 0; i < MantaData.ItemList.size(); i++) {
            if (SerialNo.equals(MantaData.ItemList.get(i).Barcode)) {
                return true;
            }
        }
        return false;
    }
}
