/*
 * Drives a press check-out screen: the user picks a device, the activity fetches that device's
 * mold rows from the server and fills a table with one row per mold. Each row's quantity is
 * recomputed as Cavity × (shot − NA shot) whenever either shot field changes. NG quantities typed
 * into the table are written back into the matching list entry, and Save sends one GET request per
 * entry. checkoutList and the table are kept in step by index: table child i (from 1, after the
 * header row) matches list entry i−1. Network calls run on OkHttp's background threads, and every
 * view change in their callbacks is posted back with runOnUiThread.
 */
package pda.ui.production;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.belvoto.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;

import pda.util.common.BaseAppcompatActivity;
import pda.util.common.MantaData;
import pda.util.model.CheckOutPress;
import pda.util.model.Combo;

/**
 * Holds the chosen device code, the current mold list and the two shot counts as fields shared by
 * the listeners, the network callbacks and calQty.
 */
public class CheckOutPressActivity extends BaseAppcompatActivity {
    /**
     * Code of the chosen device, copied from the matching Combo's comboxCd; empty means no device
     * is chosen, and Save then sends nothing.
     */
    String DeviceSeq="";
    /**
     * Rows for the current device; getMoldList replaces the whole reference, so an async callback
     * that must update one entry keeps its own reference to it, as Save does.
     */
    List<CheckOutPress> checkoutList = new ArrayList<>();
    Integer ShotQty;
    /**
     * The chained assignment sets ShotQty to 0 and then NAShotQty to the same value, so both start
     * at zero rather than null; a null here would throw when unboxed for calQty.
     */
    Integer NAShotQty=ShotQty=0;
    TextView btnSave,btnClear,btnExit;
    AutoCompleteTextView cboDevice;
    TableLayout tblTable;
    EditText txtShotInput,txtNAShotInput;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_checkout_press);
        // Views must be bound before loadCommonData sets the adapter on cboDevice, so init runs
        // first.
        init();
        loadCommonData();
        cboDevice.requestFocus();
    }

    /**
     * Binds the views and wires the listeners; the device picker leads to getValueDevice, the shot
     * fields lead to calQty, and the buttons lead to Save, the reset, or finish.
     */
    public void init(){


        btnSave = findViewById(R.id.btnSave);
        btnClear = findViewById(R.id.btnClear);
        btnExit = findViewById(R.id.btnExit);


        cboDevice =  findViewById(R.id.cboDevice);
        tblTable = findViewById(R.id.tblTable);
        txtShotInput = findViewById(R.id.txtShotInput);
        txtNAShotInput = findViewById(R.id.txtNAShotInput);

        btnSave.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Save();
            }
        });

        btnClear.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Setting this text fires the shot watchers, so calQty runs over the old rows and
                // list before they are cleared below.
                txtShotInput.setText("0");
                txtNAShotInput.setText("0");
                ShotQty=NAShotQty=0;
                cboDevice.setText("");
                DeviceSeq="";
                checkoutList.clear();
                int childCount = tblTable.getChildCount();
                // Child 0 is the header row and is kept; only the rows after it are removed.
                if (childCount > 1) {
                    (tblTable).removeViews(1, childCount - 1);
                }
            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });

        cboDevice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked item's text is the display name, which getValueDevice matches back to
                // a device code.
                String inputText = (String) parent.getItemAtPosition(position);
                getValueDevice(inputText);
                txtShotInput.requestFocus();
            }
        });

        cboDevice.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter resolves a typed name the same way a click does; only the key-down event
                // is handled, so one press does not look the device up twice.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String inputText = cboDevice.getText().toString().trim();
                    getValueDevice(inputText);
                    // Posting the focus change makes it happen after the current key event has
                    // finished being handled.
                    txtShotInput.post(new Runnable() {
                        @Override
                        public void run() {
                            txtShotInput.requestFocus();
                        }
                    });
                    // Returning true consumes Enter so the field does not act on it as well.
                    return true;
                }
                return false;
            }
        });

         txtShotInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try{
                    // An empty or non-numeric field counts as 0 shots; for example, clearing the
                    // field gives ShotQty 0.
                    ShotQty = Integer.parseInt(s.toString());
                }catch (Exception ex){
                    ShotQty=0;
                    ex.printStackTrace();
                }
                finally {
                    // Runs even after a parse failure, so the table always reflects the current
                    // pair of counts.
                    calQty(ShotQty,NAShotQty);
                }
            }
        });

        txtShotInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the shot field moves focus to the NA shot field.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    txtNAShotInput.requestFocus();
                    return true;
                }
                return false;
            }
        });

        txtNAShotInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                try{
                    // Same rule as the shot field: empty or non-numeric input counts as 0.
                    NAShotQty = Integer.parseInt(s.toString());
                }catch (Exception ex){
                    NAShotQty=0;
                    ex.printStackTrace();
                }
                finally {
                    calQty(ShotQty,NAShotQty);
                }
            }
        });
    }

    /**
     * Writes Cavity × (shot − NA shot) into the second cell of each table row and into the
     * matching entry's Qty. For example, Cavity 4, shot 100 and NA shot 10 give 4 × 90 = 360.
     * Table row i maps to list entry i−1 because row 0 is the header.
     */
    private void calQty(int _qty, int _naqty) {
        try{
            TableLayout table = findViewById(R.id.tblTable);

            // Starts at 1 to skip the header row.
            for (int i = 1; i < table.getChildCount(); i++) {

                TableRow row = (TableRow) table.getChildAt(i);
                EditText txtQty = (EditText) row.getChildAt(1);

                //Lấy cavity
                int _rsQty = (checkoutList.get(i-1).Cavity) * (_qty - _naqty);
                // The quantity cell is disabled, so this is the only way its value changes on
                // screen.
                txtQty.setText(String.valueOf(_rsQty));

                checkoutList.get(i-1).Qty=_rsQty;

            }

        }catch (Exception ex){
            // Any mismatch between rows and list, such as a missing entry or a null Cavity, ends
            // the loop here and is only logged, so the later rows keep their old values.
            Log.d("PdaApp","Lỗi: "+ex.getMessage());
        }
    }

    /**
     * Matches the typed or picked name against MantaData.lstDevice without regard to case; the
     * first match sets DeviceSeq and fetches its molds.
     */
    private void getValueDevice(String inputText) {
        for (Combo item : MantaData.lstDevice) {
            if (item.comboxNm.equalsIgnoreCase(inputText)) {
                DeviceSeq = item.comboxCd;
                getMoldList();
                return;
            }
        }
        // With no match, DeviceSeq is cleared, but the table and the list are left as they were.
        DeviceSeq = "";
    }

    // lấy danh sách khuôn
    private void getMoldList(){
        progressON();
        try {
            // Resetting the shot fields fires the watchers, so the old rows show 0 (Cavity × 0)
            // until the new list arrives.
            txtShotInput.setText("0");
            txtNAShotInput.setText("0");
            ShotQty=NAShotQty=0;
            // The query carries WorkingTag Q, the device code and the user's code, with the
            // parameter names exactly as written.
            String url = MantaData.ApiUrl+"CheckOutPress?WorkingTag=Q&DeivceNo="+DeviceSeq+"&ProcCd=&EmpSeq="+MantaData.UserSeq;
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            // enqueue returns at once and the callbacks run later on a background thread, which is
            // why every view change inside them goes through runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CheckOutPressActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }
                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String data_string = response.body().string();
                        // The first and last characters of the body are dropped and JSON escapes
                        // are undone. For example, "[{\"MoldNo\":\"A\"}]" becomes
                        // [{"MoldNo":"A"}], which Jackson can read as a list.
                        data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));
                        try {
                            ObjectMapper objectMapper = new ObjectMapper();
                            // Unknown JSON fields are ignored, so extra server columns do not fail
                            // the parse.
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            List<CheckOutPress> ItemList = new ArrayList<>();
                            ItemList = objectMapper.readValue(data_string, new TypeReference<List<CheckOutPress>>() {
                            });
                            // The field is replaced on the worker thread, before the UI runnable
                            // below runs.
                            checkoutList = ItemList;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Old rows are removed before the finishing check, so a
                                    // closing activity is left with only the header.
                                    int childCount = tblTable.getChildCount();
                                    if (childCount > 1) {
                                        (tblTable).removeViews(1, childCount - 1);
                                    }
                                    if (isFinishing() || isDestroyed()) {
                                        return;
                                    }
                                    if(checkoutList != null && checkoutList.size()>0){
                                        // A non-empty ErrMsg on the first element marks the whole
                                        // reply as an error: the message is shown and no rows are
                                        // built.
                                        if(checkoutList.get(0).ErrMsg.isEmpty()==false ){
                                            progressOFF();
                                            Toast.makeText(CheckOutPressActivity.this, checkoutList.get(0).ErrMsg, Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // This code is already on the UI thread, so runOnUiThread
                                        // runs this body immediately.
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                for (int i = 0; i <checkoutList.size(); i++) {
                                                    // Each row gets three cells in a fixed order: mold
                                                    // number, quantity, then NG quantity; calQty relies
                                                    // on the quantity being child 1.
                                                    TableRow tableRow = new TableRow(CheckOutPressActivity.this);
                                                    // Create the appropriate EditViews for your row
                                                    EditText colMold = new EditText(CheckOutPressActivity.this);
                                                    colMold.setText(checkoutList.get(i).MoldNo);
                                                    colMold.setBackgroundResource(R.drawable.border);
                                                    colMold.setEnabled(false);
                                                    tableRow.addView(colMold);
                                                    EditText colQty = new EditText(CheckOutPressActivity.this);
                                                    colQty.setText(checkoutList.get(i).Qty.toString());
                                                    colQty.setBackgroundResource(R.drawable.border);
                                                    colQty.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                                    colQty.setEnabled(false);
                                                    tableRow.addView(colQty);
                                                    final EditText colQtyNG = new EditText(CheckOutPressActivity.this);
                                                    colQtyNG.setText(checkoutList.get(i).NGQty.toString());
                                                    colQtyNG.setBackgroundResource(R.drawable.border);
                                                    colQtyNG.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                                    colQtyNG.setInputType(InputType.TYPE_CLASS_NUMBER);
                                                    // The row's list index is stored as the tag so the
                                                    // watcher can find its entry.
                                                    colQtyNG.setTag(i);

                                                    colQtyNG.addTextChangedListener(new TextWatcher() {
                                                        @Override
                                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                        }

                                                        @Override
                                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                        }

                                                        @Override
                                                        public void afterTextChanged(Editable s) {

                                                                // The tag gives this row's index in checkoutList at
                                                                // the moment the text changes.
                                                                int position = (Integer) colQtyNG.getTag();
                                                                String inputText = s.toString();
                                                                int value = 0;
                                                                try {
                                                                    // Empty or non-numeric input is stored as an NG
                                                                    // quantity of 0.
                                                                    value = Integer.parseInt(inputText);
                                                                } catch (NumberFormatException ignored) {
                                                                }
                                                                // Writes into whichever checkoutList is loaded when
                                                                // the text changes, at the index the row was built
                                                                // with.
                                                                checkoutList.get(position).NGQty = value;

                                                        }
                                                    });
                                                    tableRow.addView(colQtyNG);
                                                    //Add row
                                                    tblTable.addView(tableRow);
                                                }
                                            }
                                        });
                                    }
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
        finally {
            progressOFF();
        }
    }

    private void loadCommonData(){
        // Fills MantaData.arrayDevice and lstDevice through loadComboboxData with the fixed code
        // "103". arrayDevice becomes the suggestion list, and getValueDevice later matches against
        // lstDevice.
        MantaData.loadComboboxData(this,"103", "", MantaData.arrayDevice, MantaData.lstDevice);
        final ArrayAdapter<String> adapterDevice = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, MantaData.arrayDevice);
        adapterDevice.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cboDevice.setAdapter(adapterDevice);
    }

    /**
     * Sends one request per row. All requests are enqueued at once and finish in any order; "OK" is
     * shown once every row's save is accepted, else each refused row's ErrMsg.
     */
    private void Save()
    {
        // With no device chosen, a toast is shown and no request is sent.
        if(DeviceSeq ==""){
            Toast.makeText(this,"Vui lòng chọn thiết bị",Toast.LENGTH_SHORT).show();
            return;
        }
        try{
            final int rows = checkoutList.size();
            // A one-element array lets the callbacks increment a counter shared across all rows;
            // rows is the count it must reach.
            final int[] accepted = {0};
            for (int i = 0; i < checkoutList.size(); i++) {
                // Kept in a final local so the callback updates the entry it was sent for, even
                // when Clear or another device has replaced the list meanwhile.
                final CheckOutPress entry = checkoutList.get(i);

                // Null fields are sent as 0 or as an empty string, so each query parameter always
                // has a value.
                final int _Seq = (checkoutList.get(i).Seq != null) ? checkoutList.get(i).Seq : 0;
                final int _InSeq = (checkoutList.get(i).InSeq != null) ? checkoutList.get(i).InSeq : 0;
                final int _WRSeq = (checkoutList.get(i).WRSeq != null) ? checkoutList.get(i).WRSeq : 0;
                final String _MoldNo = (checkoutList.get(i).MoldNo != null) ? checkoutList.get(i).MoldNo : "";
                final int _InputQty = (checkoutList.get(i).Qty != null) ? checkoutList.get(i).Qty : 0;
                final int _NGQty = (checkoutList.get(i).NGQty != null) ? checkoutList.get(i).NGQty: 0;

                // Shot and NA shot are read from the fields at send time and are the same for
                // every row; with shot 100 and NA 10, each request carries Shot=100&NaShot=10.
                String url = MantaData.ApiUrl+"CheckOutPress?Tag=&Seq="+_Seq
                        +"&InSeq="+_InSeq+"&WRSeq="+_WRSeq+"&MoldNo="+_MoldNo
                        +"&Shot="+ShotQty+"&NaShot="+NAShotQty
                        +"&InputQty="+_InputQty+"&NGQty="+_NGQty
                        +"&EmpSeq="+MantaData.UserSeq;
                OkHttpClient client = new OkHttpClient();
                Log.d("Save",url);
                Request request = new Request.Builder().url(url).build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CheckOutPressActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        });
                    }
                    @Override
                    public void onResponse(Call call, final Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String data_string = response.body().string();
                            data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));

                            try {
                                ObjectMapper objectMapper = new ObjectMapper();
                                objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                                List<CheckOutPress> ItemList = new ArrayList<>();
                                ItemList = objectMapper.readValue(data_string, new TypeReference<List<CheckOutPress>>() {
                                });

                                // Only the first element of the reply is read.
                                final CheckOutPress rsSave = ItemList.get(0);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!rsSave.ErrMsg.isEmpty()) {
                                            Toast.makeText(CheckOutPressActivity.this, rsSave.ErrMsg, Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // The Seq returned by the server is stored on the entry
                                        // this request was sent for.
                                        entry.Seq = rsSave.Seq;
                                        // The counter is touched only on the UI thread, so
                                        // increments from different responses do not interleave;
                                        // with three rows, OK appears on the third accepted reply.
                                        if (++accepted[0] == rows) {
                                            Toast.makeText(CheckOutPressActivity.this, "OK", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            // A refused request is handled as a connection failure.
                            response.close();
                            // The response is closed because its body is not read on this path,
                            // and then the failure toast is shown through onFailure.
                            onFailure(call, new IOException("HTTP " + response.code()));
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            progressOFF();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
