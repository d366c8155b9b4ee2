/*
 * Shows and edits the defect entries (ResultError) of the one MSeq passed in the intent, and keeps
 * them in the shared list MantaData.resultError, which this screen never clears. onCreate fills
 * the table from that list, or from the ErrorQry endpoint when no entry for the MSeq is cached,
 * and appends the server's reply to the list. Each row's quantity field writes its text back into
 * the matching cached entries. Search and Enter rebuild the rows from the cache, filtered by
 * inspection name. On leaving, the NG quantities are summed into result extras, and when
 * MantaData.checkFinshed is 1 the server first checks that total.
 */
package pda.ui.production;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.belvoto.R;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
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
import pda.util.model.ResultError;

public class RegErrorProd extends BaseAppcompatActivity {
    TableLayout ErrorTable;
    EditText ErrorInput;
    TextView btnDomBack, btnDomSearch;
    /**
     * Key read from the "MSeq" intent extra; every lookup in the shared list compares against it.
     * Without that extra it stays null, nothing is loaded, and every later sum matches no entry
     * and reports 0.0.
     */
    public String MSeq;
    Date currentTime = Calendar.getInstance().getTime();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_prod);
        // Both shared fields are reset on every creation, before any loading starts.
        MantaData.saveCheck = false;
        MantaData.mInportCd = "";
        init();
        Intent intent = getIntent();
        // The extra is assigned and null-checked in one step; the table keeps only its layout rows
        // when it is absent.
        if ((MSeq = intent.getStringExtra("MSeq")) !=null) {
            boolean existsMSeq = false;

            // One cached entry with this MSeq is enough to treat the whole MSeq as already
            // fetched.
            for (ResultError item : MantaData.resultError) {
                if (item.MSeq.equals(MSeq)) {
                    existsMSeq = true;
                    break;
                }
            }
            // Reuse errors already loaded for this MSeq, otherwise fetch them from the server
            if (existsMSeq) {
                searchItemInfoTmp(MSeq);
            } else {
                searchItemInfo(MSeq);
            }
        }

        // handle event
        btnDomBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shoDialog sets checkFinshed to 2, so after one rejected check a second press of
                // this button goes straight back without calling the server.
                if (MantaData.checkFinshed == 1) {
                    Float totalNGQty = 0F;
                    for (int i = 0; i < MantaData.resultError.size(); i++) {
                        if (MantaData.resultError.get(i).MSeq.equals(MSeq)) {
                            // A blank NGQty counts as 0; for entries "2", "" and "1.5" the total
                            // is 3.5.
                            totalNGQty = totalNGQty + Float.parseFloat(MantaData.resultError.get(i).NGQty.equals("") ? "0" : MantaData.resultError.get(i).NGQty);
                        }
                    }
                    // Float.toString sends the total as text, for example "3.5", or "0.0" when
                    // nothing is entered. CheckErrorQty waits for the server, so it runs on a
                    // thread of its own and the answer is shown on the UI thread.
                    final String total = totalNGQty.toString();
                    progressON();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The list and the one-slot array carry the worker's outcome into the
                            // UI runnable, because anonymous classes can only capture effectively
                            // final locals.
                            final List<InsertResult> Result = new ArrayList<>();
                            final Exception[] failure = new Exception[1];
                            try {
                                Result.addAll(RegErrorProd.this.CheckErrorQty(total));
                            } catch (Exception e) {
                                failure[0] = e;
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressOFF();
                                    try {
                                        if (failure[0] != null) {
                                            // Rethrowing sends a worker failure to the same catch
                                            // that shows the toast; an empty Result also lands
                                            // there, because get(0) throws.
                                            throw failure[0];
                                        }
                                        // Only an ErrId of "OK" returns at once; any other answer
                                        // shows ErrMsg in a dialog that returns by itself after
                                        // five seconds.
                                        if (!Result.get(0).ErrId.equals("OK")) {
                                            shoDialog(Result.get(0).ErrMsg);
                                        } else {
                                            onBackPressed();
                                        }
                                    } catch (Exception e) {
                                        Toast.makeText(RegErrorProd.this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }).start();
                } else {
                    // When checkFinshed is anything but 1, the screen returns without asking the
                    // server.
                    onBackPressed();
                }
            }
        });
        btnDomSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field lists every cached entry of this MSeq; any other text keeps
                // entries whose InspNm starts with it.
                if (ErrorInput.getText().toString().equals("")) {
                    searchErrorInfoTmp(MSeq, "");
                } else {
                    searchErrorInfoTmp(MSeq, ErrorInput.getText().toString());
                }
            }
        });

        ErrorInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is handled; the key-up and other keys return false
                // and reach the field as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_ENTER) {
                    // store scanned value and search
                    MantaData.ScannedBarcode = ErrorInput.getText().toString();
                    searchErrorInfoTmp(MSeq, MantaData.ScannedBarcode);
                    // Clearing the field lets the next scan start from empty text, and returning
                    // true keeps Enter from being inserted into it.
                    ErrorInput.setText("");
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Must run after setContentView and before onCreate attaches the listeners, since these views
     * are looked up in the inflated layout.
     */
    public void init() {
        btnDomBack = findViewById(R.id.btnDomBack);
        ErrorTable = findViewById(R.id.ErrorTable);
        ErrorInput = findViewById(R.id.ErrorInput);
        btnDomSearch = findViewById(R.id.btnDomSearch);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Sums NGQty of this MSeq the same way as the back button, with a blank value counting as
        // 0.
        Float totalNGQty = 0F;
        for (int i = 0; i < MantaData.resultError.size(); i++) {
            if (MantaData.resultError.get(i).MSeq.equals(MSeq)) {
                totalNGQty = totalNGQty + Float.parseFloat(MantaData.resultError.get(i).NGQty.equals("") ? "0" : MantaData.resultError.get(i).NGQty);
            }
        }

        Intent resultIntent = new Intent();
        resultIntent.putExtra("seq", MSeq);
        // The total travels as text, for example "3.5", or "0.0" when nothing was entered; the
        // result is always RESULT_OK.
        resultIntent.putExtra("ngValue", Float.toString(totalNGQty));

        setResult(Activity.RESULT_OK, resultIntent);

        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shared state of this screen is reset, but MantaData.resultError is kept, so reopening
        // with the same MSeq rebuilds the rows from the cache.
        MantaData.saveCheck = false;
        MantaData.ScannedBarcode = "";
        MantaData.ItemList.clear();
        MantaData.insertResult = new InsertResult();
    }

    /**
     * Fetches the defect entries of the given MSeq with an asynchronous GET; the callbacks run on
     * an OkHttp thread, and every UI change is posted to the UI thread. The method returns before
     * any answer arrives.
     */
    public void searchItemInfo(String MSeq) {
        progressON();
        try {
            // URL-encoding keeps characters such as & or spaces in MSeq from breaking the query
            // string.
            String urll = MantaData.ApiUrl + "ErrorQry" + "?WorkingTag=Q" + "&MSeq=" + URLEncoder.encode(MSeq);

            Log.d("ksystem", urll);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(urll).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("ksystem", "fail");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(RegErrorProd.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            progressOFF();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        Log.d("ksystem", "response");
                        // The body can be read only once; the whole reply is taken as one string.
                        String data_string = response.body().string();

                        // The reply is a JSON string holding the list, so the outer quotes are cut
                        // and the escapes undone; a body of "[{\"Seq\":\"1\"}]" becomes
                        // [{"Seq":"1"}].
                        data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));

                        try {
                            ObjectMapper objectMapper = new ObjectMapper();
                            // Fields that ResultError does not declare are ignored instead of
                            // failing the parse.
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

                                List<ResultError> finalItemList = objectMapper.readValue(data_string, new TypeReference<List<ResultError>>() {
                                });

                                // Cache and table are both changed here on the UI thread, so this
                                // path never touches the shared list from the network thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // An empty reply adds nothing to the cache, so the next
                                        // opening with this MSeq asks the server again.
                                        if (finalItemList.size() > 0) {
                                            for (int i = 0; i < finalItemList.size(); i++) {
                                                // Each entry enters the cache before its row is
                                                // built, so edits in that row find it in the shared
                                                // list.
                                                MantaData.resultError.add(finalItemList.get(i));

                                                try {
                                                    TableRow row = (TableRow) LayoutInflater.from(RegErrorProd.this).inflate(R.layout.checkout_error_chart_row, null);


                                                    TextView No = row.findViewById(R.id.No);
                                                    // No is the 1-based position in the fetched list: i
                                                    // = 0 shows "1".
                                                    No.setText(i + 1 + "");
                                                    TextView Mseq = row.findViewById(R.id.Mseq);
                                                    Mseq.setText(finalItemList.get(i).MSeq);
                                                    TextView Seq = row.findViewById(R.id.Seq);
                                                    Seq.setText(finalItemList.get(i).Seq);
                                                    TextView ErrorCd = row.findViewById(R.id.ErrorCd);
                                                    ErrorCd.setText(finalItemList.get(i).InspNo);
                                                    TextView ErrorNm = row.findViewById(R.id.ErrorNm);
                                                    ErrorNm.setText(finalItemList.get(i).InspNm);
                                                    EditText QtyError = row.findViewById(R.id.QtyError);
                                                    // Focusing the quantity field does not open the
                                                    // on-screen keyboard.
                                                    QtyError.setShowSoftInputOnFocus(false);
                                                    // The text is set before the watcher is attached, so
                                                    // loading the value does not trigger a write-back.
                                                    QtyError.setText(finalItemList.get(i).NGQty);
                                                    QtyError.addTextChangedListener(new TextWatcher() {
                                                        @Override
                                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                        }

                                                        @Override
                                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                        }

                                                        @Override
                                                        public void afterTextChanged(Editable s) {
                                                            // Matches by MSeq and the InspNo shown in this row
                                                            // rather than by index; all cached entries sharing
                                                            // both get the new text, an empty field stores ""
                                                            // and sums count it as 0.
                                                            for (int j = 0; j < MantaData.resultError.size(); j++) {
                                                                if (MantaData.resultError.get(j).MSeq.equals(MSeq) && ErrorCd.getText().toString().equals(MantaData.resultError.get(j).InspNo)) {
                                                                    MantaData.resultError.get(j).NGQty = QtyError.getText() + "";
                                                                }
                                                            }
                                                        }
                                                    });
                                                    // Rows are appended below whatever the layout
                                                    // already holds, such as the header row.
                                                    ErrorTable.addView(row);

                                                    Log.d("Debug", "TableLayout: " + ErrorTable);

                                                } catch (Exception e) {
                                                    progressOFF();
                                                    e.printStackTrace();
                                                } finally {
                                                    progressOFF();
                                                }
                                            }
                                            Log.d("log", String.valueOf(MantaData.resultError));
                                            Log.d("ksystem", "run2");

                                        } else {
                                            progressOFF();
                                        }
                                    }
                                });
                            }
                        catch (Exception e) {
                            // A parse failure is only logged: nothing is cached and no row is
                            // shown.
                            progressOFF();
                            e.printStackTrace();
                        }
                    } else {
                        // A refused request is handled as a connection failure.
                        response.close();
                        // The status code travels in the exception, for example "HTTP 500", but
                        // the user sees the same message as for a connection failure.
                        onFailure(call, new IOException("HTTP " + response.code()));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds rows from the cache on the calling thread, without a network call and without
     * removing existing rows; in the code shown it runs only from onCreate, when the table holds
     * just its layout rows.
     */
    public void searchItemInfoTmp(String MSeq) {
        progressON();
        try {
            if (MantaData.resultError.size() > 0) {
                for (int i = 0; i < MantaData.resultError.size(); i++) {
                    if (MantaData.resultError.get(i).MSeq.equals(MSeq)) {
                        try {
                            TableRow row = (TableRow) LayoutInflater.from(RegErrorProd.this).inflate(R.layout.checkout_error_chart_row, null);

                            TextView No = row.findViewById(R.id.No);
                            // No is the index in the whole shared list plus one, so numbers can
                            // skip: if entries 0 and 1 belong to another MSeq, the first row here
                            // shows "3".
                            No.setText(i + 1 + "");
                            TextView Mseq = row.findViewById(R.id.Mseq);
                            Mseq.setText(MantaData.resultError.get(i).MSeq);
                            TextView Seq = row.findViewById(R.id.Seq);
                            Seq.setText(MantaData.resultError.get(i).Seq);
                            TextView ErrorCd = row.findViewById(R.id.ErrorCd);
                            ErrorCd.setText(MantaData.resultError.get(i).InspNo);
                            TextView ErrorNm = row.findViewById(R.id.ErrorNm);
                            ErrorNm.setText(MantaData.resultError.get(i).InspNm);
                            EditText QtyError = row.findViewById(R.id.QtyError);
                            // setText comes before addTextChangedListener, so showing the cached
                            // value does not write it back.
                            QtyError.setText(MantaData.resultError.get(i).NGQty);
                            QtyError.setShowSoftInputOnFocus(false);
                            QtyError.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    // Same write-back rule as for fetched rows: every entry with
                                    // this MSeq and the row's InspNo gets the field's text.
                                    for (int j = 0; j < MantaData.resultError.size(); j++) {
                                        if (MantaData.resultError.get(j).MSeq.equals(MSeq) && ErrorCd.getText().toString().equals(MantaData.resultError.get(j).InspNo)) {
                                            MantaData.resultError.get(j).NGQty = QtyError.getText() + "";
                                        }
                                    }
                                }
                            });
                            ErrorTable.addView(row);

                            Log.d("Debug", "TableLayout: " + ErrorTable);

                        } catch (Exception e) {
                            progressOFF();
                            e.printStackTrace();
                        } finally {
                            progressOFF();
                        }
                    }
                }
                Log.d("log", String.valueOf(MantaData.resultError));
                Log.d("ksystem", "run2");
            }
            progressOFF();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the data rows from the cache only, so it shows nothing for entries not yet fetched.
     */
    public void searchErrorInfoTmp(String MSeq, String InputSearch) {
        progressON();
        // Keep the header row, drop all data rows
        int childCount = ErrorTable.getChildCount();
        // Child 0 is the header; with three children, two views are removed starting at index 1.
        ErrorTable.removeViews(1, Math.max(0, childCount - 1));
        try {
            if (MantaData.resultError.size() > 0) {
                // A blank or whitespace-only filter lists every cached entry of this MSeq, then
                // returns before the logging below.
                if (InputSearch.trim().equals("")) {
                    for (int i = 0; i < MantaData.resultError.size(); i++) {
                        if (MantaData.resultError.get(i).MSeq.equals(MSeq)) {
                            try {
                                TableRow row = (TableRow) LayoutInflater.from(RegErrorProd.this).inflate(R.layout.checkout_error_chart_row, null);

                                TextView No = row.findViewById(R.id.No);
                                // Row numbers come from positions in the whole shared list, so a
                                // filtered view can show, say, 2 and 5.
                                No.setText(i + 1 + "");
                                TextView Mseq = row.findViewById(R.id.Mseq);
                                Mseq.setText(MantaData.resultError.get(i).MSeq);
                                TextView Seq = row.findViewById(R.id.Seq);
                                Seq.setText(MantaData.resultError.get(i).Seq);
                                TextView ErrorCd = row.findViewById(R.id.ErrorCd);
                                ErrorCd.setText(MantaData.resultError.get(i).InspNo);
                                TextView ErrorNm = row.findViewById(R.id.ErrorNm);
                                ErrorNm.setText(MantaData.resultError.get(i).InspNm);
                                EditText QtyError = row.findViewById(R.id.QtyError);
                                QtyError.setText(MantaData.resultError.get(i).NGQty);
                                QtyError.setShowSoftInputOnFocus(false);
                                QtyError.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                        for (int j = 0; j < MantaData.resultError.size(); j++) {
                                            if (MantaData.resultError.get(j).MSeq.equals(MSeq) && ErrorCd.getText().toString().equals(MantaData.resultError.get(j).InspNo)) {
                                                // Editing a filtered row updates the cache, so the
                                                // change survives clearing the filter.
                                                MantaData.resultError.get(j).NGQty = QtyError.getText() + "";
                                            }
                                        }
                                    }
                                });
                                ErrorTable.addView(row);
                                Log.d("Ksystem", "TableLayout: " + ErrorTable);
                            } catch (Exception e) {
                                progressOFF();
                                e.printStackTrace();
                            } finally {
                                progressOFF();
                            }
                        }
                    }
                    return;
                } else {
                    for (int i = 0; i < MantaData.resultError.size(); i++) {
                        // The filter is lowercased but not trimmed, while InspNm is trimmed and
                        // lowercased: "scr" matches "  Scratch", " scr" does not.
                        if (MantaData.resultError.get(i).MSeq.equals(MSeq) &&
                                MantaData.resultError.get(i).InspNm.trim().toLowerCase().startsWith(InputSearch.toLowerCase())) {
                            {
                                try {
                                    TableRow row = (TableRow) LayoutInflater.from(RegErrorProd.this).inflate(R.layout.checkout_error_chart_row, null);
                                    TextView No = row.findViewById(R.id.No);
                                    No.setText(i + 1 + "");
                                    TextView Mseq = row.findViewById(R.id.Mseq);
                                    Mseq.setText(MantaData.resultError.get(i).MSeq);
                                    TextView Seq = row.findViewById(R.id.Seq);
                                    Seq.setText(MantaData.resultError.get(i).Seq);
                                    TextView ErrorCd = row.findViewById(R.id.ErrorCd);
                                    ErrorCd.setText(MantaData.resultError.get(i).InspNo);
                                    TextView ErrorNm = row.findViewById(R.id.ErrorNm);
                                    ErrorNm.setText(MantaData.resultError.get(i).InspNm);
                                    EditText QtyError = row.findViewById(R.id.QtyError);
                                    QtyError.setText(MantaData.resultError.get(i).NGQty);
                                    QtyError.setShowSoftInputOnFocus(false);
                                    QtyError.addTextChangedListener(new TextWatcher() {
                                        @Override
                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                        }

                                        @Override
                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        }

                                        @Override
                                        public void afterTextChanged(Editable s) {
                                            for (int j = 0; j < MantaData.resultError.size(); j++) {
                                                if (MantaData.resultError.get(j).MSeq.equals(MSeq) && ErrorCd.getText().toString().equals(MantaData.resultError.get(j).InspNo)) {
                                                    MantaData.resultError.get(j).NGQty = QtyError.getText() + "";
                                                }
                                            }
                                        }
                                    });
                                    ErrorTable.addView(row);
                                    Log.d("Debug", "TableLayout: " + ErrorTable);
                                } catch (Exception e) {
                                    progressOFF();
                                    e.printStackTrace();
                                } finally {
                                    progressOFF();
                                }
                            }
                        }
                    }
                }
                Log.d("log", String.valueOf(MantaData.resultError));
                Log.d("ksystem", "run2");
            }
            progressOFF();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the server's message, blocks further server checks for this screen, and returns to the
     * caller after five seconds even if the dialog was never shown.
     */
    private void shoDialog(String MsgErr) {

        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_auto_close);
        // Các phần tử View trong Dialog
        TextView txtMessage = dialog.findViewById(R.id.txtMessage);

        Float totalNGQty = 0F;
        for (int i = 0; i < MantaData.resultError.size(); i++) {
            if (MantaData.resultError.get(i).MSeq.equals(MSeq)) {
                totalNGQty = totalNGQty + Float.parseFloat(MantaData.resultError.get(i).NGQty.equals("") ? "0" : MantaData.resultError.get(i).NGQty);
            }
        }

        try {
            txtMessage.setText(MsgErr);
            // The dialog is only shown while the activity is not finishing, which avoids showing a
            // window for a closing screen.
            if (!isFinishing()) {
                dialog.show();
            }
            // With checkFinshed at 2 the back button skips CheckErrorQty from now on.
            MantaData.checkFinshed = 2;
            // Posted to the main looper, so dismissing and onBackPressed run on the UI thread 5000
            // ms later.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                onBackPressed();
            }, 5000);
        } catch (Exception e) {
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }

    //Check Err
    public List<InsertResult> CheckErrorQty(String totalQty) throws Exception {

        // The latch turns the asynchronous call into a blocking one: the calling thread waits
        // here, so this method must not run on the UI thread, and the back button calls it from a
        // worker thread.
        CountDownLatch latch = new CountDownLatch(1);
        List<InsertResult> result = new ArrayList<>();
        // One-slot holder that passes an error from the callback thread to the waiting thread.
        final Exception[] apiException = new Exception[1];

        try {
            // Sends MSeq as Mseq with the total, for example totalError=3.5.
            String urll = MantaData.ApiUrl + "ErrorQry?Mseq=" + MSeq + "&totalError=" + totalQty;
            Log.d("ksystem", urll);

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(urll).build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    apiException[0] = e;
                    latch.countDown();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        if (response.isSuccessful()) {
                            String data_string = response.body().string();
                            // Same unwrapping as in searchItemInfo: cut the outer quotes, then
                            // undo the JSON escapes.
                            data_string = data_string.substring(1, data_string.length() - 1);
                            data_string = StringEscapeUtils.unescapeJson(data_string);

                            ObjectMapper objectMapper = new ObjectMapper();
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

                            List<InsertResult> ItemList = objectMapper.readValue(data_string,
                                    new TypeReference<List<InsertResult>>() {
                                    });
                            // A null list leaves result empty; the caller's get(0) then fails and
                            // a toast is shown.
                            if (ItemList != null) {
                                result.addAll(ItemList);
                            }
                        } else {
                            response.close();
                            // The status code is kept in the message, such as "Server returned
                            // code: 404".
                            apiException[0] = new IOException("Server returned code: " + response.code());
                        }
                    } catch (Exception e) {
                        apiException[0] = e;
                    } finally {
                        // Counting down in finally releases the waiter on every onResponse path,
                        // including parse errors.
                        latch.countDown();
                    }
                }
            });

            // Block until the callback finishes or the timeout elapses
            if (!latch.await(30, TimeUnit.SECONDS)) {
                // After 30 seconds the wait gives up; a late answer still lands in result, but
                // nothing reads it.
                throw new Exception("API call timed out");
            }

            if (apiException[0] != null) {
                // A callback error is rethrown on the waiting thread, where the catch below wraps
                // it.
                throw apiException[0];
            }

            return result;

        } catch (Exception e) {
            // Every failure becomes a plain Exception with a prefix; a timeout reads "Error
            // processing API request: API call timed out", and the toast adds "Error: " in front.
            throw new Exception("Error processing API request: " + e.getMessage());
        }
    }
}
