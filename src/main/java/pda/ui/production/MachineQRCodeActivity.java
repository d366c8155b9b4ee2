/*
 * Collects a line code, a mold code and a start date-time, then sends them as query parameters in
 * a GET request to the server's MachineQRCode endpoint and reports the outcome as toasts. Pressing
 * Enter in either field caches its text and moves focus down, while the start time comes from a
 * date picker followed by a time picker that both write into one shared Calendar before it is
 * formatted into selectedDateTime. Save re-reads both fields, URL-encodes them and passes
 * everything to uploadItem, whose response is unwrapped, unescaped and parsed into InsertResult
 * rows. Leaving the screen resets shared MantaData state.
 */
package pda.ui.production;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.belvoto.R;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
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

import pda.util.common.BaseAppcompatActivity;
import pda.util.common.MantaData;
import pda.util.model.InsertResult;

public class MachineQRCodeActivity extends BaseAppcompatActivity {
    TextView btnCOSave, btnCOClear, COStartTime;
    EditText COLine, COMold;
    String Line = "";
    String date = "";
    String Mold = "";
    private Calendar calendar;
    /**
     * Stays empty until both pickers have been confirmed; if Save is pressed before that,
     * StartTime is sent as an empty value.
     */
    private String selectedDateTime = "";
    Date currentTime = Calendar.getInstance().getTime();
    private OkHttpClient okHttpClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machine_qrcode);

        init();
        COLine.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handle key events here
                if (event.getAction() == (KeyEvent.ACTION_DOWN) && keyCode == KeyEvent.KEYCODE_ENTER) {
                    Line = COLine.getText().toString();
                    // focusSearch returns null when no focusable view lies below, in which case
                    // focus stays on this field.
                    View nextView = COLine.focusSearch(View.FOCUS_DOWN); // move to below view
                    if (nextView != null) {
                        nextView.requestFocus();
                    }
                    return true; // consume the event
                }
                return false; // let other handlers handle it
            }

        });

        COMold.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Handle key events here
                if (event.getAction() == (KeyEvent.ACTION_DOWN) && keyCode == KeyEvent.KEYCODE_ENTER) {
                    Mold = COMold.getText().toString();
                    View nextView = COMold.focusSearch(View.FOCUS_DOWN); // move to below view
                    if (nextView != null) {
                        nextView.requestFocus();
                    }
                    return true; // consume the event
                }
                return false; // let other handlers handle it
            }
        });
        btnCOSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String WorkingTag = "A";
                // Encoding keeps spaces and reserved characters from breaking the concatenated
                // query string, e.g. "L 1&2" becomes "L+1%262".
                Line = URLEncoder.encode(COLine.getText().toString());
                Mold = URLEncoder.encode(COMold.getText().toString());
                // The formatted time contains a space and colons, so "2020-01-01 09:05:00" is sent
                // as "2020-01-01+09%3A05%3A00".
                uploadItem(WorkingTag, Line, Mold, URLEncoder.encode(selectedDateTime));
            }
        });
        btnCOClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only the two fields and their cached values; the chosen start time is
                // kept for the next save.
                COLine.setText("");
                COMold.setText("");
                Line = "";
                Mold = "";
            }
        });

        COStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });
    }

    public void init() {
        btnCOSave = findViewById(R.id.btnCOSave);
        btnCOClear = findViewById(R.id.btnCOClear);
        COLine = findViewById(R.id.COLine);
        COMold = findViewById(R.id.COMold);
        COStartTime = findViewById(R.id.COStartTime);

        calendar = Calendar.getInstance();

        // The soft keyboard is suppressed, so input is expected through hardware key events, which
        // the Enter listeners react to.
        COLine.setShowSoftInputOnFocus(false);
        COMold.setShowSoftInputOnFocus(false);

        // A connect or read that exceeds these limits surfaces in onFailure as a
        // SocketTimeoutException and gets the timeout message.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS) // Set the connection timeout
                .readTimeout(60, TimeUnit.SECONDS) // Set the read timeout
                .writeTimeout(60, TimeUnit.SECONDS) // Set the write timeout
                .build();
    }

    private void showDatePickerDialog() {
        // Opens on the calendar's current values, so a second use starts at the previous choice;
        // both Calendar and the picker count months from zero, so the month passes through
        // unchanged.
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        // Show time picker after date is selected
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
        // Shown only after a date is set; cancelling here leaves the calendar's date changed but
        // selectedDateTime as it was. The final true selects 24-hour mode.
        TimePickerDialog timePickerDialog = new TimePickerDialog(
                this,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);

                        // Update the TextView with the selected date and time
                        updateDateTime();
                    }
                },
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                true
        );

        timePickerDialog.show();
    }

    private void updateDateTime() {
        // Format the selected date and time
        SimpleDateFormat sdf_datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:00", Locale.getDefault());
        selectedDateTime = sdf_datetime.format(calendar.getTime());

        // Update the TextView
        COStartTime.setText(selectedDateTime);
    }
    @Override
    protected void onResume(){
        super.onResume();
        // Re-applies the stored text after the activity comes back to the foreground; it is empty
        // before any selection.
        COStartTime.setText(selectedDateTime);
    }
    @Override
    public void onBackPressed() {
        progressOFF();
        super.onBackPressed();
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the shared static state to its defaults, undoing the saveCheck flag that
        // uploadItem sets.
        MantaData.saveCheck = false;
        MantaData.chosenProcess = new pda.util.model.Process();
        MantaData.chosenDevice = new pda.util.model.Process();
        MantaData.ScannedBarcode = "";
        MantaData.resultError.clear();
        MantaData.checkFinshed = 1;
        MantaData.resultDataQuality.clear();
    }

    public void uploadItem(String WorkingTag, String Line, String Mold, String StartTime) {
        MantaData.saveCheck = true;

        // Line, Mold and StartTime must already be URL-encoded by the caller, because they are
        // concatenated into the query as is.
        String url = MantaData.ApiUrl+"MachineQRCode?WorkingTag="+WorkingTag+"&EmpSeq="+MantaData.UserSeq+"&Line="+Line+"&Mold="+Mold+"&StartTime="+StartTime;
        Log.d("ksystem", url);
        Request request = new Request.Builder()
                .url(url)
                .build();
        // The request runs asynchronously and OkHttp calls back on a background thread, which is
        // why every toast is posted through runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.d("ksystem", "fail");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (e instanceof SocketTimeoutException) {
                            // Show message for connection timeout
                            Toast.makeText(MachineQRCodeActivity.this, getResources().getString(R.string.timeOut), Toast.LENGTH_SHORT).show();

                        } else {
                            // Show message for other types of errors

                            Toast.makeText(MachineQRCodeActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                        }
                        e.printStackTrace();
                        progressOFF();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only 2xx responses are handled; other statuses end the callback without any
                // message.
                if (response.isSuccessful()) {
                    Log.d("ksystem", "Machine QR saved");
                    String data_string = response.body().string();
                    // The body is a JSON string literal wrapping escaped JSON: dropping the first
                    // and last characters removes the outer quotes, and unescaping turns
                    // [{\"ErrMsg\":\"\"}] into [{"ErrMsg":""}].
                    data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));
                    try {

                        ObjectMapper objectMapper = new ObjectMapper();
                        // Extra properties in the rows are ignored, so only the fields
                        // InsertResult declares are filled.
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        List<InsertResult> ResultList = objectMapper.readValue(data_string, new TypeReference<List<InsertResult>>() {
                        });
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The first row with a non-empty ErrMsg is shown and ends the loop
                                // without the "OK" toast; if every row's message is empty, or the
                                // list is empty, "OK" is shown.
                                for (int i = 0; i < ResultList.size(); i++) {
                                    if (!Objects.equals(ResultList.get(i).ErrMsg, "")) {
                                        Toast.makeText(MachineQRCodeActivity.this, ResultList.get(i).ErrMsg, Toast.LENGTH_SHORT).show();
                                        return;
                                    } else if (WorkingTag == "D" && ResultList.get(i).ErrMsg.equals("")) {
                                        MantaData.resultDataQuality.clear();
                                        MantaData.checkFinshed = 1;
                                    }
                                }

                                Toast.makeText(MachineQRCodeActivity.this, "OK", Toast.LENGTH_SHORT).show();
                            }
                        });


                        progressOFF();


                    } catch (Exception e) {

                        // A parse failure is only printed, so the user sees no toast in that case.
                        e.printStackTrace();
                        progressOFF();
                    }
                }
            }
        });
    }

}
