/*
 * Runs a production check-out screen. The operator scans a lot number, enters a line and a mold,
 * picks a process and a start time, looks up the lot's record through the CheckOutCAPQry endpoint
 * and saves it through CheckOutCAPSave. Pressing Enter in the line field runs the lookup, which
 * clears the previous record and then fills Seq and the OK quantity from the reply; a filled Seq
 * lets the error registration screen open, and that screen adds NG entries to the shared
 * MantaData.resultError list, whose quantities are summed into the NG field. Save joins those
 * entries into separator-delimited strings and sends them with the field values. Both HTTP calls
 * run on OkHttp threads and return to the UI thread for toasts and view updates, while the static
 * MantaData holds state shared with other screens and is reset by Clear and by onDestroy.
 */
package pda.ui.production;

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
import com.fasterxml.jackson.databind.DeserializationFeature;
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

public class CheckOutCAPActivity extends BaseAppcompatActivity {
    TextView btnCORegError, btnCOSave, btnCOClear,  COStartTime, CONGQty, COProcess;
    EditText COLotNo, COLine,COMold, COOKQty,COManCount, COSeq;

    /**
     * Working copies of the form values, shared between the key listeners, the lookup and the
     * save. Seq stays empty until a lookup succeeds, and that is what keeps error registration
     * closed. After sendToDB runs, Line, Seq, OKQty, Mold and ManCount hold their URL-encoded
     * forms, not the raw text.
     */
    String Barcode = "", Line = "", date = "", OKQty = "", Seq="", Mold="", ManCount="";

    private Calendar calendar;
    private String selectedDateTime;
    private OkHttpClient okHttpClient;
    /**
     * Captured once, when the activity instance is created. Any later fallback to "now" therefore
     * uses this moment and not the moment of the lookup or save.
     */
    Date currentTime=Calendar.getInstance().getTime();

    /**
     * Local copy of the process chosen on ProcessScreenActivity, refreshed from
     * MantaData.chosenProcess in every onResume.
     */
    pda.util.model.Process process = new pda.util.model.Process();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out_cap);
        init();

        // Enter on the lot field (a scan or typed value ending in Enter) stores the text in
        // MantaData.ScannedBarcode and moves focus down. Returning true consumes the key so the
        // field does not also act on it.
        COLotNo.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    MantaData.ScannedBarcode = COLotNo.getText().toString();
                    View nextView = COLotNo.focusSearch(View.FOCUS_DOWN);
                    if (nextView != null) {
                        nextView.requestFocus();
                    }
                    return true;
                }
                return false;
            }
        });
        // Enter on the line field starts the lookup, but only when the lot field is filled. If it
        // is empty, the line text is cleared and a required-fields toast is shown. If
        // ScannedBarcode is still empty because the lot was typed without Enter, searchItemInfo
        // falls back to the lot field text.
        COLine.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (!COLotNo.getText().toString().isEmpty()) {
                        Line = COLine.getText().toString();
                        // Perform any additional actions based on the scanned barcode to find the item.
                        searchItemInfo(MantaData.ScannedBarcode);

                        // Move focus to the next view if needed.
                        View nextView = COLine.focusSearch(View.FOCUS_DOWN);
                        if (nextView != null) {
                            nextView.requestFocus();
                        }

                        return true;
                    } else{
                        COLine.setText("");
                        Toast.makeText(CheckOutCAPActivity.this, getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();

                    }

                    // Returning false here lets the Enter key go on to default handling after the
                    // refusal.
                    return false;
                }
                return false;
            }
        });

        COMold.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    // The mold value is only recorded here; sendToDB reads the field text again
                    // anyway.
                    Mold = COMold.getText().toString();
                    View nextView = COMold.focusSearch(View.FOCUS_DOWN);
                    if (nextView != null) {
                        nextView.requestFocus();
                    }
                    return true;
                }
                return false;
            }
        });



        // Click process to got Process Screen Activity
        COProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the process picker. The pick comes back through MantaData.chosenProcess,
                // which onResume copies into process and shows.
                Intent intent = new Intent(CheckOutCAPActivity.this, ProcessScreenActivity.class);
                startActivity(intent);
            }
        });

        // Save button
        btnCOSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save always sends WorkingTag "A"; the "D" branch in uploadItem is reached only
                // if another caller passes "D".
                sendToDB("A");
            }
        });
        //Clear button
        btnCOClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the shared MantaData state as well as the form, so the next lookup and
                // save start with no record, no chosen process or device and no registered errors.
                // The NG field shows "0" rather than empty.
                MantaData.resultDataQuality.clear();
                MantaData.resultDataQuality = new ArrayList<>();
                MantaData.insertResult=new InsertResult();
                MantaData.chosenProcess = new pda.util.model.Process();
                MantaData.chosenDevice = new pda.util.model.Process();
                process=new pda.util.model.Process();
                MantaData.checkFinshed = 1;
                MantaData.resultError.clear();
                MantaData.resultError2.clear();
                MantaData.ScannedBarcode = "";
                MantaData.saveCheck = false;

                COLine.setText("");
                COLotNo.setText("");
                COMold.setText("");
                COSeq.setText("");
                COManCount.setText("");
                COOKQty.setText("");
                CONGQty.setText("0");

                Barcode="";Line=""; date=""; OKQty=""; Seq=""; Mold=""; ManCount="";
            }
        });
        //Register Error Button
        btnCORegError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seq is set only by a successful lookup, so error registration needs a lookup
                // first.
                if ("".equals(Seq)){
                    Toast.makeText(CheckOutCAPActivity.this, getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();

                } else{
                    Intent intent = new Intent(CheckOutCAPActivity.this, RegErrorProd.class);
                    // Passes the record's Seq as MSeq so the error screen can tag its entries. On
                    // return, detailActivityLauncher recomputes the NG total.
                    intent.putExtra("MSeq", Seq);
                    detailActivityLauncher.launch(intent);
                }


            }
        });

        //Start Time
        COStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the date picker; its callback opens the time picker, and only after both
                // are confirmed does updateDateTime write the start time.
                showDatePickerDialog();

            }
        });
    }


    /**
     * Binds the views, sets up the shared calendar and builds the one HTTP client used by both the
     * lookup and the save. It must run before the listeners in onCreate touch any field.
     */
    public void init(){
        btnCORegError = findViewById(R.id.btnCORegError);
        btnCOSave = findViewById(R.id.btnCOSave);
        btnCOClear = findViewById(R.id.btnCOClear);
        COProcess=findViewById(R.id.COProcess);
        COLotNo = findViewById(R.id.COLotNo);
        COLine = findViewById(R.id.COLine);
        COMold = findViewById(R.id.COMold);
        COOKQty = findViewById(R.id.COOKQty);
        CONGQty = findViewById(R.id.CONGQty);
        COStartTime = findViewById(R.id.COStartTime);
        COManCount = findViewById(R.id.COManCount);
        COSeq = findViewById(R.id.COSeq);


        // One calendar is shared by both pickers. It starts at the current moment and keeps the
        // last pick, so reopening the dialogs shows the previous choice.
        calendar = Calendar.getInstance();

        //Soft Keyboard Hide When Focused
        COLotNo.setShowSoftInputOnFocus(false);
        COLine.setShowSoftInputOnFocus(false);
        COMold.setShowSoftInputOnFocus(false);
        COOKQty.setShowSoftInputOnFocus(false);
        COManCount.setShowSoftInputOnFocus(false);

        // A connect timeout of 10 seconds and read and write timeouts of 30 seconds. A timeout
        // reaches onFailure as SocketTimeoutException and shows the timeOut toast instead of the
        // generic connection error.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

    }

    private void showDatePickerDialog() {
        // Month is zero-based in both DatePicker and Calendar, so it is stored without adjustment.
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Set the selected date to the calendar
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        // After selecting the date, show the time picker
                        showTimePickerDialog();
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        datePickerDialog.show();
    }

    private void showTimePickerDialog() {
        // The final true argument makes the time picker use 24-hour format, which matches the HH
        // pattern in updateDateTime.
        TimePickerDialog timePickerDialog = new TimePickerDialog(
                this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Set the selected time to the calendar
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);

                        // Update the selected date and time and display it
                        updateDateTime();

                    }
                },
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true
        );
        timePickerDialog.show();
    }

    // Selected Startdate and Time
    private void updateDateTime() {
        // The pattern yyyy-MM-dd HH:mm fixes character positions. searchItemInfo depends on them
        // when it slices out the year (0 to 3), month (5 to 6) and day (8 to 9) to build a
        // dashless work date.
        SimpleDateFormat sdf_datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        selectedDateTime = sdf_datetime.format(calendar.getTime());
        COStartTime.setText(selectedDateTime);
    }

    //Resume Activity
    @Override
    protected void onResume() {
        super.onResume();

        //Get Process
        process.comboxCd = MantaData.chosenProcess !=null? MantaData.chosenProcess.comboxCd: null;
        process.comboxNm = MantaData.chosenProcess !=null? MantaData.chosenProcess.comboxNm: null;
        COProcess.setText(process.comboxNm);

        //Starttime Resume
        COStartTime.setText(selectedDateTime);

        //Showing NG qty
        Integer TotalNGQty = Integer.valueOf("0");
        // Sums only the entries whose MSeq equals the current Seq, for example entries of 2 and 3
        // give 5. An NGQty that is not a number throws and ends the loop, and the sum reached so
        // far is still shown.
        try {
            for (int i = 0; i < MantaData.resultError.size(); i++) {
                if(MantaData.resultError.get(i).MSeq.equals(Seq)){
                    TotalNGQty += Integer.parseInt(MantaData.resultError.get(i).NGQty);                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        CONGQty.setText(TotalNGQty.toString());


    }

    /**
     * Sums the NG quantities when returning from the error registration screen
     */
    private final ActivityResultLauncher<Intent> detailActivityLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // Only a RESULT_OK return reads the extras, and the values read are not used
                // afterwards. The total below is recomputed for every result code.
                if (result.getResultCode() == RESULT_OK) {
                    Intent data = result.getData();
                    // Check if data is not null before accessing its values
                    if (data != null) {
                        String Seq = data.getStringExtra("seq");
                        String ngValue = data.getStringExtra("ngValue");
                    }
                }

                //Get Total Qty Errors
                Integer TotalNGQty = Integer.valueOf("0");
                try {
                    for (int i = 0; i < MantaData.resultError.size(); i++) {
                        TotalNGQty += Integer.parseInt(MantaData.resultError.get(i).NGQty);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                CONGQty.setText(TotalNGQty.toString());
            });

    /**
     * Activity processes when OnBackPressed & OnDestroy
     */
    @Override
    public void onBackPressed() {
        // Hides the progress indicator first so that a pending request cannot leave it showing
        // after the screen is left.
        progressOFF();
        super.onBackPressed();

        finish();
    }
    @Override
    protected void onDestroy() {
        // Resets the shared MantaData state so the next opening of this or a related screen does
        // not inherit this screen's process, scanned lot, errors or looked-up records.
        super.onDestroy();
        MantaData.saveCheck = false;
        MantaData.chosenProcess = new pda.util.model.Process();
        MantaData.chosenDevice = new pda.util.model.Process();
        MantaData.ScannedBarcode = "";
        MantaData.resultError.clear();
        MantaData.checkFinshed = 1;
        MantaData.resultDataQuality.clear();

    }

/*******************************************************************************************************************************************************
 *                                                                                                                                                     *
 *                                                                   SYSTEM API ACTION                                                                 *
 *                                                                                                                                                     *
 *******************************************************************************************************************************************************
 *
 *
 * ******************************************************************************************************************************************************
 *                                                   lookup item by scan barcode using system API                                                      *
 * ******************************************************************************************************************************************************
 */
    public void searchItemInfo(String LabelID) {
        String labelId;
        // An empty argument means no Enter scan was recorded, so the lot field's current text is
        // used instead.
        if (Objects.equals(LabelID, "")) {
            labelId = COLotNo.getText().toString();
        } else {
            labelId = LabelID;
        }
        // A new lookup drops the last lot's record, so a refused, failed or empty one leaves
        // nothing of it to save with the new lot.
        Seq = "";
        COSeq.setText("");
        COOKQty.setText("");
        CONGQty.setText("0");
        String ProcessCd = "";
        // With no process chosen, ProcCd is sent as an empty value.
        if (process.comboxCd != null) {
            ProcessCd = process.comboxCd;
        }

        // The progress indicator is turned off on every outcome: failure, refusal, error reply,
        // success, empty list or parse exception.
        progressON();
        try {
            // Without a picked start time, the work date is currentTime formatted by
            // MantaData.logSDF. Otherwise the dashes are cut out of the yyyy-MM-dd prefix, giving
            // eight digits in year, month, day order. The value is kept in the date field and
            // reused by sendToDB as ProdDate.
            date = selectedDateTime == null ? MantaData.logSDF.format(currentTime):selectedDateTime.substring(0,4)+selectedDateTime.substring(5,7)+selectedDateTime.substring(8,10);

            // The lot id and line are URL-encoded; the other parameters are appended as they are.
            String url = MantaData.ApiUrl + "CheckOutCAPQry?" +
                    "WorkingTag=Q" + "&LabelID="+(labelId == null ? null : URLEncoder.encode(labelId)) +
                    "&EmpSeq=" + MantaData.UserSeq +
                    "&ProcCd="+ ProcessCd +
                    "&WorkDate=" + date+
                    "&Line="+ URLEncoder.encode(Line);
            Log.d("ksystem", url);

            Request request = new Request.Builder().url(url).build();
            okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    Log.d("ksystem", "fail");

                    CheckOutCAPActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (e instanceof SocketTimeoutException) {
                                Toast.makeText(CheckOutCAPActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(CheckOutCAPActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();

                            }
                            e.printStackTrace();
                            progressOFF();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        Log.d("ksystem", "response");

                        String data_string = response.body().string();
                        // Drops the first and last characters and unescapes the rest. A body that
                        // is the list sent as one quoted JSON string therefore becomes the list's
                        // own JSON text.
                        data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));

                        try {

                            ObjectMapper objectMapper = new ObjectMapper();
                            // Reply fields that ResultDataCheckOut does not declare are ignored
                            // instead of failing the parse.
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

                            List<ResultDataCheckOut> itemList = new ArrayList<>();
                            itemList = objectMapper.readValue(data_string, new TypeReference<List<ResultDataCheckOut>>() {
                            });
                            // The parsed rows are stored in the shared list before the UI thread
                            // checks them, so even an error reply replaces
                            // MantaData.resultDataQuality.
                            MantaData.resultDataQuality = itemList;
                            Log.d("ksystem", String.valueOf(MantaData.resultDataQuality.size()));

                            final List<ResultDataCheckOut> finalItemList = itemList;
                            CheckOutCAPActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A reply that arrives after the screen is closing is dropped
                                    // so that no views of a finished activity are touched.
                                    if (!isFinishing() && !isDestroyed()) {
                                        if (finalItemList != null && finalItemList.size() > 0) {
                                            // Only the first row's Result decides the outcome.
                                            // Anything other than "OK" shows that row's ErrMsg and
                                            // leaves Seq and the fields cleared.
                                            if (!finalItemList.get(0).Result.toString().equals("OK")) {
                                                progressOFF();

                                                Toast.makeText(CheckOutCAPActivity.this, finalItemList.get(0).ErrMsg, Toast.LENGTH_SHORT).show();
                                            } else {
                                                // Every row overwrites Seq and OKQty, so the last
                                                // row's values are shown. Parsing normalises the
                                                // quantity, for example "007" becomes "7". A
                                                // non-numeric OKQty keeps the earlier value, while
                                                // that row's Seq is still taken.
                                                for (int i = 0; i < finalItemList.size(); i++) {
                                                    try {
                                                        Seq = finalItemList.get(i).Seq;
                                                        OKQty = String.valueOf(Integer.parseInt(finalItemList.get(i).OKQty));
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                COOKQty.setText(OKQty);
                                                COSeq.setText(Seq);


                                                progressOFF();
                                            }
                                        } else {
                                            // An empty reply list only hides the progress
                                            // indicator, and the fields stay cleared by the
                                            // lookup.
                                            progressOFF();
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            progressOFF();
                            e.printStackTrace();
                        }
                    } else {
                        // A refused request is handled as a connection failure.
                        response.close();
                        // The body is closed before handing over, and onFailure then shows the
                        // connection error toast and hides progress on the UI thread.
                        onFailure(call, new IOException("HTTP " + response.code()));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progressOFF();
        }


    }

    /**
     * ******************************************************************************************************************************************************
     *                                                    Save data using system API                                                                 *
     * ******************************************************************************************************************************************************
     */
    public void sendToDB(String WorkingTag) {
        // Builds the save request from the form fields and the registered errors of the current
        // Seq, then passes everything to uploadItem already URL-encoded except WorkingTag and the
        // two joined NG strings.
        try {
            StringBuilder mergedQtyNGs = new StringBuilder();
            StringBuilder mergedInspNo = new StringBuilder();

            // Copy the error list
            MantaData.resultError2 = new ArrayList<>(MantaData.resultError);
            // Removing elements with "0" from the ArrayList
            Iterator<ResultError> iterator = MantaData.resultError2.iterator();
            // Entries with NGQty "0" are removed from the copy, so they are neither joined nor
            // sent, while resultError itself keeps them.
            while (iterator.hasNext()) {
                ResultError obj = iterator.next();
                if (obj.NGQty.equals("0")) {
                    iterator.remove();
                }
            }

            SimpleDateFormat sdf_datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            // If no start time was picked, the activity's creation time is used and also stored,
            // so later lookups see it as a picked time.
            selectedDateTime = selectedDateTime == null ? sdf_datetime.format(currentTime) : selectedDateTime;

            // Encoded all textview for http string
            String ProcessCd = URLEncoder.encode(process.comboxCd == null ? "" : process.comboxCd);
            ManCount = URLEncoder.encode(COManCount.getText().toString());
            Seq = URLEncoder.encode(COSeq.getText().toString());
            OKQty = URLEncoder.encode(COOKQty.getText().toString());
            String NGQtyTV = URLEncoder.encode(CONGQty.getText().toString());
            // An empty NG field is sent as "0".
            String NGQty = !Objects.equals(NGQtyTV, "") ? NGQtyTV :  "0"; //Change NGQty to 0, if empty
            Line = URLEncoder.encode(COLine.getText().toString());
            Mold = URLEncoder.encode(COMold.getText().toString());
            // The scanned barcode has priority over the lot field text. It is encoded only when
            // passed to uploadItem.
            Barcode = Objects.equals(MantaData.ScannedBarcode, "") ? COLotNo.getText().toString() : MantaData.ScannedBarcode;
            // date holds whatever the last lookup set, so saving without a prior lookup sends the
            // initial empty value.
            date = URLEncoder.encode(date);

            // Merge NG quantities and inspection numbers of this Seq, each entry followed by a separator
            for (int i = 0; i < MantaData.resultError2.size(); i++) {
                if(MantaData.resultError2.get(i).MSeq.equals(Seq)){
                    mergedQtyNGs.append(MantaData.resultError2.get(i).NGQty);
                    mergedInspNo.append(MantaData.resultError2.get(i).InspNo);

                    if (i != MantaData.resultError2.size()) {
                        mergedQtyNGs.append("_/");
                        mergedInspNo.append("_/");
                    }
                }

            }

            Log.d("ksystem",
                    WorkingTag + " // " + Barcode + " // " + ProcessCd + " // " + Seq + " // " + Line + " // " + Mold + " // " + ManCount  + " // " + date + " // " + URLEncoder.encode(selectedDateTime) + " // " + OKQty + " // " + NGQty + " // " + mergedInspNo.toString() + " // " + mergedQtyNGs.toString());
            // The arguments must follow uploadItem's parameter order, because the values are
            // placed into the query by position. Barcode and the start time are encoded here
            // because they were not encoded above.
            uploadItem(WorkingTag, Barcode == null ? null : URLEncoder.encode(Barcode), ProcessCd, Seq, Line, Mold, ManCount, date, URLEncoder.encode(selectedDateTime), OKQty, NGQty, mergedInspNo.toString(), mergedQtyNGs.toString());

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the save as a GET with the query built from already-prepared values.
     * MantaData.saveCheck is set before the request goes out, whatever its outcome.
     */
    public void uploadItem(String WorkingTag, String Barcode, String ProcCd, String Seq, String Line, String Mold, String ManCount, String ProdDate, String StartTime, String OKQty, String NGQty, String NGDetail, String NGDetailQty) {
        MantaData.saveCheck = true;
        String url = MantaData.ApiUrl + "CheckOutCAPSave?" +
                "WorkingTag=" + WorkingTag +
                "&LabelID=" + Barcode +

                "&ProcCd=" + ProcCd +
                "&EmpSeq=" + MantaData.UserSeq +
                "&Seq=" + Seq +

                "&Line="+Line+
                "&Mold="+Mold +
                "&ManCount="+ManCount +
                "&ProdDate=" +ProdDate+

                "&StartTime=" +StartTime+
                "&OKQty="+OKQty+
                "&NGQty="+NGQty+
                "&NGDetail="+NGDetail+
                "&NGDetailQty="+ NGDetailQty ;

        Log.d("ksystem", url);

        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.d("ksystem", "fail");
                // Shows the timeout or connection toast and hides progress on the UI thread, in
                // the same way as the lookup's failure path.
                CheckOutCAPActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(e instanceof SocketTimeoutException) {
                            Toast.makeText(CheckOutCAPActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(CheckOutCAPActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                        }
                        e.printStackTrace();
                        progressOFF();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Log.d("ksystem","Check Out CAP saved");
                    String data_string = response.body().string();
                    // Unwraps the reply the same way as the lookup: the outer characters are cut
                    // and the JSON is unescaped before parsing.
                    data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));
                    try {
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        List<InsertResult> ResultList  = objectMapper.readValue(data_string, new TypeReference<List<InsertResult>>() {});

                                        CheckOutCAPActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The first row with a non-empty ErrMsg shows that
                                                // message and ends the loop, and the "OK" toast is
                                                // not shown. A "D" save with an empty ErrMsg also
                                                // clears the shared looked-up records and sets
                                                // checkFinshed to 1.
                                                for(int i=0; i<ResultList.size(); i++){
                                                    if(!"".equals(ResultList.get(i).ErrMsg)){
                                                        Toast.makeText(CheckOutCAPActivity.this, ResultList.get(i).ErrMsg, Toast.LENGTH_SHORT).show();
                                                        return;
                                                    }
                                                    if ("D".equals(WorkingTag) && ResultList.get(i).ErrMsg.equals("")){
                                                        MantaData.resultDataQuality.clear();
                                                        MantaData.checkFinshed = 1;
                                                    }
                                                }

                                                // Reached only when no row carried an error message,
                                                // including when the reply list is empty.
                                                Toast.makeText(CheckOutCAPActivity.this, "OK", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                        // Hides progress as soon as the reply is parsed, before the posted UI work
                        // runs.
                        progressOFF();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        progressOFF();
                    }
                }
            }
        });
    }

}
