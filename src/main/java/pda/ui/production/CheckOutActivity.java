/*
 * Runs a production check-out screen: scanning a lot number and pressing Enter queries the
 * CheckOutQry endpoint, which fills in the lot's sequence, item name and OK quantity, and a
 * confirmed Save sends the record to CheckOutSave. Both requests go through one OkHttpClient
 * asynchronously, and their callbacks write back to the views on the UI thread. Shared state lives
 * in static MantaData fields: the chosen process, the scanned barcode, the NG error rows whose
 * NGQty values are summed into the NG total for the current Seq, and a saveCheck flag that blocks
 * a second save. A lookup must succeed before saving or registering errors, since both require a
 * non-empty Seq.
 */
package pda.ui.production;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.belvoto.R;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;

import pda.util.codehelp.ProcessScreenActivity;
import pda.util.common.BaseAppcompatActivity;
import pda.util.common.MantaData;
import pda.util.model.InsertResult;
import pda.util.model.ResultDataCheckOut;
import pda.util.model.ResultError;

public class CheckOutActivity extends BaseAppcompatActivity {
    /**
     * Screen state shared by the key listeners, the button handlers and the network callbacks; Seq
     * stays empty until a lookup succeeds, and the Save and error-registration buttons both test
     * it.
     */
    String Barcode = "", Line = "", date = "", OKQty = "", Seq = "", Mold = "", ManCount = "", ItemNm = "";
    TextView btnCOSave, btnCOClear, COProcess, COProdDate, CONGQty, COStartTime, COItemNm,btnCORegError;
    EditText COLotNo, COLine, COOKQty, COManCount, COSeq, COMold;
    /**
     * Taken when the activity object is built; onCreate may move it back one day, and it is the
     * fallback production date for the lookup and the date display.
     */
    Date currentTime  = Calendar.getInstance().getTime();
    /**
     * Local copy of the chosen process code and name, refreshed from MantaData.chosenProcess in
     * onCreate and again on every onResume.
     */
    pda.util.model.Process process = new pda.util.model.Process();
    /**
     * Created in init and shared by the start-time date and time pickers, so it holds the last
     * chosen start date and time.
     */
    private Calendar calendar;
    private String selectedDateTime = "";
    private OkHttpClient okHttpClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);
        init();
        // MantaData.chosenProcess may be null, in which case both code and name stay null and the
        // lookup refuses to run.
        process.comboxCd = MantaData.chosenProcess != null ? MantaData.chosenProcess.comboxCd : null;
        process.comboxNm = MantaData.chosenProcess != null ? MantaData.chosenProcess.comboxNm : null;
        COProcess.setText(process.comboxNm);
        // Before 08:00 the work day counts as the previous calendar day, so the calendar moves
        // back one day and currentTime follows it; for example at 02:30 the default production
        // date is yesterday, and the start-time picker also opens on yesterday.
        if(calendar.get(Calendar.HOUR_OF_DAY) < 8){calendar.add(Calendar.DAY_OF_MONTH, -1);currentTime = calendar.getTime();}
        // Enter on the lot field starts the lookup and then moves focus to the next field;
        // returning true consumes the key event so it is not handled again.
        COLotNo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // An empty lot shows the required-fields message and returns false, so the
                    // Enter event is not consumed and no lookup runs.
                    if (!COLotNo.getText().toString().isEmpty()) {
                        // The scanned value is stored globally; sendToDB later prefers it over the
                        // field text as the label sent to the server.
                        MantaData.ScannedBarcode = COLotNo.getText().toString();
                        searchItemInfo(MantaData.ScannedBarcode);
                        View nextFocusView = COLotNo.focusSearch(View.FOCUS_DOWN);
                        if (nextFocusView != null) {
                            nextFocusView.requestFocus();
                        }
                        return true;
                    } else {
                        COLotNo.setText("");
                        Toast.makeText(CheckOutActivity.this, getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
                return false;
            }
        });
        // Caches the device number on Enter; searchItemInfo puts this cached value in the lookup
        // URL, while sendToDB reads the field text again.
        COLine.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    Line = COLine.getText().toString();
                    View nextFocusView = COLine.focusSearch(View.FOCUS_DOWN);
                    if (nextFocusView != null) {
                        nextFocusView.requestFocus();
                    }
                    return true;
                }
                return false;
            }
        });

        // Caches the cavity value on Enter, but sendToDB overwrites Mold from the field text
        // before saving.
        COMold.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    Mold = COMold.getText().toString();
                    View nextFocusView = COMold.focusSearch(View.FOCUS_DOWN);
                    if (nextFocusView != null) {
                        nextFocusView.requestFocus();
                    }
                    return true;
                }
                return false;
            }
        });

        // Opens the process selection screen; the new choice is picked up in onResume when this
        // screen returns.
        COProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CheckOutActivity.this, ProcessScreenActivity.class);
                startActivity(intent);
            }
        });

        // Save is only offered when a lookup has set Seq, the lot field has text, a start time was
        // chosen and the process code is not the empty string; a null process code passes this
        // test and is later sent as an empty string.
        btnCOSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!Objects.equals(Seq, "") && !Objects.equals(COLotNo.getText().toString(), "") && !Objects.equals(selectedDateTime, "") &&
                        !Objects.equals(process.comboxCd, ""))
                {
                    // Confirming calls sendToDB with working tag "A"; declining only closes the
                    // dialog.
                    new AlertDialog.Builder(CheckOutActivity.this).setTitle(getResources().getString(R.string.Save))
                            .setMessage(getResources().getString(R.string.SaveYN))
                            .setPositiveButton(getResources().getString(R.string.Yes),(dialog, which) -> sendToDB("A"))
                            .setNegativeButton(getResources().getString(R.string.No), (dialog, which) -> {}).show();
                } else {
                    new AlertDialog.Builder(CheckOutActivity.this).setTitle(getResources().getString(R.string.Save)).setMessage(getResources().getString(R.string.requiredFields))
                            .setPositiveButton(getResources().getString(R.string.OK),(dialog, which) -> {}).show();
                }
            }
        });

        // Resets both the shared MantaData state and this screen's lot fields so the next scan
        // starts fresh, and clears saveCheck so a new save is allowed; the production date, start
        // time and man count are kept for the next lot.
        btnCOClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MantaData.resultDataQuality.clear();
                MantaData.resultDataQuality = new ArrayList<>();
                MantaData.insertResult = new InsertResult();
                MantaData.chosenDevice = new pda.util.model.Process();
                MantaData.checkFinshed = 1;
                MantaData.resultError2.clear();
                MantaData.resultError.clear();
                MantaData.ScannedBarcode="";
                MantaData.saveCheck = false;
                COLine.setText("");
                COLotNo.setText("");
                COMold.setText("");
                COSeq.setText("");
                COOKQty.setText("");
                CONGQty.setText("0");
                COItemNm.setText("");
                Barcode="";
                Line="";
                OKQty="";
                Seq="";
                Mold="";
            }
        });

        // Registering errors needs a Seq from a successful lookup; it is passed as "MSeq", the
        // same key used to match rows in MantaData.resultError when the NG total is summed.
        btnCORegError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( Objects.equals(Seq, "")) {
                    Toast.makeText(CheckOutActivity.this, "Quét Lot chưa thành công! Hãy quét lại LotNo",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(CheckOutActivity.this, RegErrorProd.class);
                intent.putExtra("MSeq", Seq);
                detailActivityLauncher.launch(intent);
            }
        });

        COStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });

        // Picks the production date: the text view shows it in MantaData.sdf form, while date
        // keeps the MantaData.logSDF form that the lookup and save send to the server.
        COProdDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(CheckOutActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The deprecated Date constructor counts years from 1900 and uses
                                // 0-based months, so for example year 2000 with monthOfYear 0 is
                                // passed as 100 and 0 for January.
                                Date tempDate = new Date(year - 1900, monthOfYear, dayOfMonth);
                                COProdDate.setText(MantaData.sdf.format(tempDate));
                                date = MantaData.logSDF.format(tempDate);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
    }

    /**
     * Binds the views, creates the shared calendar and builds the HTTP client; onCreate calls it
     * before any listener is attached, because every listener uses these references.
     */
    public void init() {
        btnCORegError = findViewById(R.id.btnCORegError);
        btnCOSave = findViewById(R.id.btnCOSave);
        btnCOClear = findViewById(R.id.btnCOClear);
        COProcess = findViewById(R.id.COProcess);
        COProdDate = findViewById(R.id.COProdDate);
        COLotNo = findViewById(R.id.COLotNo);
        COLine = findViewById(R.id.COLine);//Device No
        COMold = findViewById(R.id.COMold);//Cavity
        COOKQty = findViewById(R.id.COOKQty);
        CONGQty = findViewById(R.id.CONGQty);
        COStartTime = findViewById(R.id.COStartTime);
        COManCount = findViewById(R.id.COManCount);//PerWork
        COSeq = findViewById(R.id.COSeq);
        COItemNm = findViewById(R.id.COItemNm);
        calendar = Calendar.getInstance();

        // Focusing these input fields does not raise the on-screen keyboard; their values arrive
        // through key events such as the Enter handling above.
        COLotNo.setShowSoftInputOnFocus(false);
        COLine.setShowSoftInputOnFocus(false);
        COMold.setShowSoftInputOnFocus(false);
        COOKQty.setShowSoftInputOnFocus(false);
        COManCount.setShowSoftInputOnFocus(false);
        // A connect that takes over 10 s, or a read or write over 30 s, fails with
        // SocketTimeoutException, which both request callbacks report with the timeout message.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Opens on the calendar's current date; choosing a date changes the calendar and then opens
     * the time picker, so the start time is only updated once a time is also set.
     */
    private void showDatePickerDialog() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                showTimePickerDialog();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Opens in 24-hour mode; setting a time completes the calendar and writes the combined value
     * through updateDateTime.
     */
    private void showTimePickerDialog() {
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                updateDateTime();
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        timePickerDialog.show();
    }
    private void updateDateTime() {
        // Formats the start time to minute precision in 24-hour form; this string is the value
        // checked by Save and sent as StartTime.
        SimpleDateFormat sdf_datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        selectedDateTime = sdf_datetime.format(calendar.getTime());
        COStartTime.setText(selectedDateTime);
    }
    /**
     * Runs each time the screen returns to the foreground, such as after the process screen
     * closes, so the process, start time, NG total and production date are refreshed from state
     * other screens may have changed.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        process.comboxCd = MantaData.chosenProcess != null ? MantaData.chosenProcess.comboxCd : null;
        process.comboxNm = MantaData.chosenProcess != null ? MantaData.chosenProcess.comboxNm : null;
        COProcess.setText(process.comboxNm);
        COStartTime.setText(selectedDateTime);
        // Sums NGQty over the error rows whose MSeq equals the current Seq; rows for 3 and 4 give
        // 7. A non-numeric NGQty throws, which ends the loop and keeps the partial sum.
        Integer TotalNGQty = Integer.valueOf("0");
        try {
            for (int j = 0; j < MantaData.resultError.size(); j++) {
                if(MantaData.resultError.get(j).MSeq.equals(Seq))
                {
                    TotalNGQty +=Integer.parseInt(MantaData.resultError.get(j).NGQty);
                }
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        CONGQty.setText(TotalNGQty.toString());
        // A date of at least 10 characters is shown unchanged; a shorter non-empty date goes
        // through MantaData.convertDateToString, and an empty one falls back to currentTime
        // formatted with MantaData.sdf.
        if(date.length() >= 10){COProdDate.setText(!date.isEmpty()?date:MantaData.sdf.format(currentTime));}else {COProdDate.setText(!date.isEmpty()?MantaData.convertDateToString(date):MantaData.sdf.format(currentTime));}

    }
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; the error-registration button launches through it.
     */
    private final ActivityResultLauncher<Intent> detailActivityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        String passedData = data.getStringExtra("seq");
                        String ngValue = data.getStringExtra("ngValue");
                    }
                }
                // Whatever the result code, the NG total is summed again from
                // MantaData.resultError in the same way as in onResume.
                Integer TotalNGQty = Integer.valueOf("0");
                try {
                    for (int j = 0; j < MantaData.resultError.size(); j++) {
                        if(MantaData.resultError.get(j).MSeq.equals(Seq))
                        {
                            TotalNGQty +=Integer.parseInt(MantaData.resultError.get(j).NGQty);
                        }
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                CONGQty.setText(TotalNGQty.toString());
            });

    /**
     * Closes any progress indicator still showing before the screen is left.
     */
    @Override
    public void onBackPressed() {
        progressOFF();
        super.onBackPressed();
        finish();
    }

    /**
     * Clears the shared check-out state, including saveCheck and the error rows, so the next
     * screen that opens does not inherit this lot's data.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MantaData.saveCheck = false;
        MantaData.chosenDevice = new pda.util.model.Process();
        MantaData.ScannedBarcode="";
        MantaData.resultError.clear();
        MantaData.checkFinshed = 1;
        MantaData.resultDataQuality.clear();
    }

    public void searchItemInfo(String LabelID) {
        // A new scan drops the last lot's record, so a refused, failed or empty lookup leaves
        // nothing of it to save with the new lot.
        Seq = "";
        COSeq.setText("");
        COOKQty.setText("");
        COItemNm.setText("");
        CONGQty.setText("0");
        String ProcessCd = "";
        // An empty argument falls back to the current text of the lot field.
        LabelID = Objects.equals(LabelID, "") ? COLotNo.getText().toString() : LabelID;
        if (process.comboxCd != null) {
            ProcessCd = process.comboxCd;
        }
        // The first lookup without a chosen production date fixes date to currentTime in logSDF
        // form, and later lookups and saves reuse it.
        if(date.isEmpty()){date = MantaData.logSDF.format(currentTime);}
        // Both a process code and a label are required; otherwise a message asking for the process
        // is shown and no request is made.
        if (!ProcessCd.isEmpty() && !LabelID.isEmpty()) {
            progressON();
            try {
                // Only LabelID is URL-encoded here; ItemSeq is sent empty, and the device number
                // is the last value confirmed with Enter on COLine.
                String url = MantaData.ApiUrl + "CheckOutQry?WorkingTag=Q&LabelID=" + URLEncoder.encode(LabelID) + "&EmpSeq=" + MantaData.UserSeq + "&ProcCd=" + ProcessCd + "&WorkDate=" + date + "&ItemSeq=" + "&DeivceNo="+Line;
                Log.d("ksystem", url);
                Request request = new Request.Builder()
                        .url(url)
                        .build();
                Call call = okHttpClient.newCall(request);

                // enqueue runs the request on OkHttp's background thread, so both callbacks hand
                // any view work to runOnUiThread.
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("ksystem", "fail");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (e instanceof SocketTimeoutException) {
                                    Toast.makeText(CheckOutActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(CheckOutActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                                }
                                e.printStackTrace();
                                progressOFF();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // A response that is not successful is not read, and the fields stay blank
                        // from the reset at the top of this method.
                        if (response.isSuccessful()) {
                            Log.d("ksystem", "response");
                            String data_string = response.body().string();
                            // The body is cut to drop its first and last characters and its JSON
                            // escapes are undone, so a JSON array sent inside a quoted string
                            // becomes an array that Jackson can parse.
                            data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));

                            try {
                                ObjectMapper objectMapper = new ObjectMapper();
                                // Properties with no field in ResultDataCheckOut are ignored
                                // instead of failing the parse.
                                objectMapper.disable(com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                                List<ResultDataCheckOut> ItemList = new ArrayList<>();
                                ItemList = objectMapper
                                        .readValue(data_string, new TypeReference<List<ResultDataCheckOut>>() {
                                        });

                                // The whole parsed list is stored globally before its Result is
                                // checked, so a rejected lookup's rows are still kept there.
                                MantaData.resultDataQuality = ItemList;
                                Log.d("ksystem", String.valueOf(MantaData.resultDataQuality.size()));

                                List<ResultDataCheckOut> finalItemList = ItemList;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isFinishing() || isDestroyed()) {
                                            // Activity is finishing or destroyed; don't update UI
                                            return;
                                        }
                                        // Only the first row's Result decides success; anything
                                        // other than "OK" shows that row's ErrMsg and leaves Seq
                                        // empty.
                                        if (finalItemList != null && finalItemList.size() > 0) {
                                            if (!finalItemList.get(0).Result.toString().equals("OK")) {
                                                progressOFF();
                                                Toast.makeText(CheckOutActivity.this, finalItemList.get(0).ErrMsg, Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            // Each row overwrites the previous one, so the last
                                            // row's Seq, item name and OK quantity are what appear
                                            // on screen.
                                            for (int i = 0; i < finalItemList.size(); i++) {
                                                try {
                                                    Seq = finalItemList.get(i).Seq;
                                                    ItemNm = finalItemList.get(i).ItemNm;
                                                    // Parsing and reformatting normalises the count, for
                                                    // example "007" becomes "7"; a non-numeric value
                                                    // throws, leaving OKQty at its previous value while
                                                    // this row's Seq and ItemNm are kept.
                                                    OKQty = String.valueOf(Integer.parseInt(finalItemList.get(i).OKQty));

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            COOKQty.setText(OKQty);
                                            COSeq.setText(Seq);
                                            COItemNm.setText(ItemNm);
                                            progressOFF();
                                        } else {
                                            progressOFF();
                                            return;
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                progressOFF();
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                progressOFF();
            }
            progressOFF();
        } else {
            Toast.makeText(this, "Vui lòng nhập công đoạn", Toast.LENGTH_SHORT).show();
            return;
        }
    }


    /**
     * Builds the save parameters from the current field text rather than the cached values,
     * attaches the NG details for this Seq and hands everything to uploadItem.
     */
    public void sendToDB(String WorkingTag) {
        try {
            StringBuilder mergedQtyNGs = new StringBuilder();
            StringBuilder mergedInspNo = new StringBuilder();
            // Works on a copy in resultError2 so that rows with NGQty exactly "0" can be dropped
            // without changing resultError, which the NG total is summed from.
            MantaData.resultError2 = new ArrayList<>(MantaData.resultError);
            Iterator<ResultError> iterator =   MantaData.resultError2.iterator();
            while (iterator.hasNext()) {
                ResultError obj = iterator.next();
                if (obj.NGQty.equals("0")) {
                    iterator.remove();
                }
            }
            String ProcCd = URLEncoder.encode(process.comboxCd == null ? "" : process.comboxCd);
            ManCount = URLEncoder.encode(COManCount.getText().toString());
            Seq = URLEncoder.encode(COSeq.getText().toString());
            OKQty = URLEncoder.encode(COOKQty.getText().toString());
            String NGQty = URLEncoder.encode(CONGQty.getText().toString());
            // An empty NG field is sent as "0".
            NGQty = Objects.equals(NGQty, "") ? "0" : NGQty;
            Line = URLEncoder.encode(COLine.getText().toString());
            Mold = URLEncoder.encode(COMold.getText().toString());//Mold
            // The last scanned barcode takes priority over the lot field text, which is only used
            // when nothing was scanned.
            Barcode = Objects.equals(MantaData.ScannedBarcode, "") ? COLotNo.getText().toString() : MantaData.ScannedBarcode;

            // For each error row of this Seq, its NGQty and InspNo are appended followed by "_/";
            // two rows with quantities 3 and 5 give "3_/5_/", and their inspection numbers are
            // joined the same way.
            for (int j = 0; j < MantaData.resultError2.size(); j++) {
                if(MantaData.resultError2.get(j).MSeq.equals(Seq)){
                    mergedQtyNGs.append(MantaData.resultError2.get(j).NGQty);
                    mergedInspNo.append(MantaData.resultError2.get(j).InspNo);
                    if (j != MantaData.resultError2.size()) {
                        mergedQtyNGs.append("_/");
                        mergedInspNo.append("_/");
                    }
                }
            }
            // The production date is passed as stored, while the start time is URL-encoded, so the
            // space between its date and time parts is sent as "+".
            uploadItem(WorkingTag, URLEncoder.encode(String.valueOf(Barcode)), ProcCd, Seq, Line, Mold, ManCount, date, URLEncoder.encode(selectedDateTime), OKQty, NGQty, mergedInspNo.toString(), mergedQtyNGs.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the check-out record to CheckOutSave; the arguments are expected to be URL-encoded
     * already, since this method adds them to the query string as they are.
     */
    public void uploadItem(String WorkingTag, String Barcode, String ProcCd, String Seq, String Line, String Mold, String ManCount, String ProdDate, String StartTime, String OKQty, String NGQty, String NGDetail, String NGDetailQty) {
        // saveCheck is set after a save with an empty ErrMsg and is cleared only by Clear and
        // onDestroy, so the same lot cannot be saved twice.
        if (MantaData.saveCheck) {
            Toast.makeText(CheckOutActivity.this, getResources().getString(R.string.SaveTwice), Toast.LENGTH_SHORT).show();
            return;
        }
        // ProdLine and ProdShift are always sent empty; NGDetail carries the inspection numbers
        // and NGDetailQty their quantities, in matching "_/"-separated order.
        String url = MantaData.ApiUrl + "CheckOutSave?WorkingTag=" + WorkingTag + "&LabelID=" + Barcode + "&ProcCd=" + ProcCd + "&EmpSeq=" + MantaData.UserSeq +"&Seq="+Seq+
                "&OkQty=" + OKQty + "&NGQty=" + NGQty +"&InspNos="+NGDetail+ "&NGQtys=" + NGDetailQty + "&DeviceNo=" + Line + "&ProdDate=" + ProdDate
                +"&ProdLine="+"&ProdShift="+"&Cavity="+Mold+"&PerWork="+ManCount+"&StartTime="+StartTime;
        Log.d("ksystem", url);
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("ksystem", "fail");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (e instanceof SocketTimeoutException) {
                            Toast.makeText(CheckOutActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(CheckOutActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                        }
                        e.printStackTrace();
                        progressOFF();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Log.d("ksystem", "Check Out CAP saved");
                    String data_string = response.body().string();
                    // The response body is unwrapped in the same way as in the lookup, by dropping
                    // its first and last characters and undoing its JSON escapes.
                    data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));

                    try {
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.disable(com.fasterxml.jackson.databind.DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        List<InsertResult> ResultList = objectMapper
                                .readValue(data_string, new TypeReference<List<InsertResult>>() {
                                });

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The first row with a non-empty ErrMsg shows that message and
                                // stops before the "OK" toast; a row with an empty ErrMsg marks
                                // the lot as saved, and under working tag "D" it also clears the
                                // shared quality rows.
                                for (int i = 0; i < ResultList.size(); i++) {
                                    if (!Objects.equals(ResultList.get(i).ErrMsg, "")) {
                                        Toast.makeText(CheckOutActivity.this, ResultList.get(i).ErrMsg, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    if (Objects.equals(WorkingTag, "D") && ResultList.get(i).ErrMsg.isEmpty()) {
                                        MantaData.resultDataQuality.clear();
                                        MantaData.checkFinshed = 1;
                                    }
                                    if (ResultList.get(i).ErrMsg.isEmpty()){
                                        MantaData.saveCheck = true;
                                    }
                                }
                                Toast.makeText(CheckOutActivity.this, "OK", Toast.LENGTH_SHORT).show();
                            }
                        });
                        progressOFF();
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressOFF();
                    }
                }

            }
        });
    }
}
