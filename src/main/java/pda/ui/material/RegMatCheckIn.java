/*
 * An Android screen for registering material lots against the record identified by the "MSeq"
 * intent extra. Scanned lot IDs are queried from the server, and each accepted result is added to
 * the shared MantaData.resultMatReg list and shown as a row in MatRegTable. Rows can be selected,
 * deleted, and have their quantity edited. Saving joins the list into separator-delimited query
 * parameters and sends them to the save endpoint. MantaData's static fields carry this list and
 * the flags between this screen and others, and leaving the screen clears or resets them.
 */
package pda.ui.material;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;

import pda.util.common.BaseAppcompatActivity;
import pda.util.common.MantaData;
import pda.util.model.InsertResult;
import pda.util.model.ResultMatReg;

/**
 * Keeps two views of the same data: MantaData.resultMatReg is the model, and MatRegTable's rows
 * are built from it. Every add or delete path must update both, or the table and the saved payload
 * will disagree.
 */
public class RegMatCheckIn extends BaseAppcompatActivity {
    EditText ErrorInput;
    TableLayout MatRegTable;
    TextView btnSave, btnDomBack, btnDelete;
    EditText DomLotNoInput;
    Date currentTime = Calendar.getInstance().getTime();
    TableRow table_row;
    /**
     * LotMatID and ItemCd hold the selected row's lot and item sequence, and stay empty until a
     * row is tapped.
     */
    String LotMatID = "", ItemCd = "";
    /**
     * Record key from the launching intent; it filters which list entries are restored, deleted
     * and saved. searchItemInfo reassigns it with its URL-encoded form.
     */
    String MSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_mat);
        // Resets the shared save flag and import code each time the screen is created, so earlier
        // state from another screen does not carry over.
        MantaData.saveCheck = false;
        MantaData.mInportCd = "";
        init();
        // Hides the on-screen keyboard but keeps the lot field focused, so key events from a
        // hardware source land in it and reach the Enter handler below.
        DomLotNoInput.setShowSoftInputOnFocus(false);
        DomLotNoInput.setFocusable(true);
        DomLotNoInput.setFocusableInTouchMode(true);
        DomLotNoInput.requestFocus();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The restore path runs only when the extra is present and at least one shared entry
        // carries the same MSeq. Otherwise the table starts with just its header.
        MSeq = getIntent().getStringExtra("MSeq");
        if (MSeq != null) {
            boolean found = false;
            for (ResultMatReg item : MantaData.resultMatReg) {
                if (item.MSeq.equals(MSeq)) {
                    found = true;
                    break;
                }
            }
            // searchItemInfoTmp rebuilds rows only for entries whose MSeq matches, so entries
            // belonging to other records stay in the list but are not shown.
            if (found) {
                searchItemInfoTmp(MSeq);
            }
        }

        // Saves only entries for the current MSeq; see sendToDB for how the payload is joined.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendToDB();
            }
        });
        // Clears the whole shared list, not just this MSeq's entries, and then leaves.
        // onBackPressed clears it again, which is harmless.
        btnDomBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MantaData.resultMatReg.clear();
                onBackPressed();
            }
        });
        // Deletes the currently selected row. The selection comes from LotMatID and ItemCd, which
        // a row click sets, together with the screen's MSeq. If nothing has been selected, both
        // are empty, and the delete matches only an entry whose lot and item sequence are also
        // empty.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes at most one entry: the first one whose lot, item sequence and MSeq all
                // match. Using the iterator's remove avoids a ConcurrentModificationException
                // while walking the list.
                Iterator<ResultMatReg> iterator = MantaData.resultMatReg.iterator();
                while (iterator.hasNext()) {
                    ResultMatReg item = iterator.next();
                    if (item.LotID.equals(LotMatID) && item.ItemSeq.equals(ItemCd) && item.MSeq.equals(MSeq)) {
                        iterator.remove();
                        break;
                    }
                }
                // With the list now empty, it is enough to drop the one view whose LotMat text
                // equals the selected lot. The header row has no LotMat child, so the null check
                // skips it.
                if (MantaData.resultMatReg == null || MantaData.resultMatReg.isEmpty()) {
                    // Only the first row with that lot text is removed, which matches the single
                    // entry removed above.
                    for (int i = 0; i < MatRegTable.getChildCount(); i++) {
                        View view = MatRegTable.getChildAt(i);
                        if (view instanceof TableRow) {
                            TableRow row = (TableRow) view;
                            TextView lotMat = row.findViewById(R.id.LotMat);
                            if (lotMat != null && lotMat.getText().toString().equals(LotMatID)) {
                                MatRegTable.removeView(row);
                                break;
                            }
                        }
                    }
                } else {
                    // Rebuild the table below the header row
                    if (MatRegTable.getChildCount() > 0) {
                        // Child 0 is the header row, so every child from index 1 on is removed.
                        // Math.max guards the count at zero when only the header exists.
                        MatRegTable.removeViews(1, Math.max(0, MatRegTable.getChildCount() - 1));
                    }
                    // Rebuilds a row for every remaining entry, whatever its MSeq, unlike
                    // searchItemInfoTmp, which filters by MSeq. These rebuilt rows fill only lot,
                    // item number, name and quantity; the ItemSeq and UnitNm views keep their
                    // layout defaults.
                    for (int i = 0; i < MantaData.resultMatReg.size(); i++) {
                        try {
                            TableRow row = (TableRow) LayoutInflater.from(RegMatCheckIn.this).inflate(R.layout.mat_chart_row_regmat, null);
                            final TextView LotMat = row.findViewById(R.id.LotMat);
                            LotMat.setText(MantaData.resultMatReg.get(i).LotID);
                            TextView ItemNo = row.findViewById(R.id.ItemNo);
                            ItemNo.setText(MantaData.resultMatReg.get(i).ItemNo);
                            TextView ItemNm = row.findViewById(R.id.ItemNm);
                            ItemNm.setText(MantaData.resultMatReg.get(i).ItemNm);
                            // Captured for the click handler, because this row's ItemSeq view is
                            // not filled in. Reading ItemCd from the view, as searchItemInfo does,
                            // would therefore not give the entry's sequence.
                            final String itemSeq = MantaData.resultMatReg.get(i).ItemSeq;
                            final EditText Qty = row.findViewById(R.id.Qty);
                            Qty.setText(MantaData.resultMatReg.get(i).Qty);
                            Qty.setShowSoftInputOnFocus(false);
                            // Meant to copy edits of the quantity field back into the matching
                            // shared entry, so that sendToDB sends the edited value.
                            Qty.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    for (int i = 0; i < MantaData.resultMatReg.size(); i++) {
                                        if (LotMat.getText() == MantaData.resultMatReg.get(i).LotID) {
                                            MantaData.resultMatReg.get(i).Qty = "" + Qty.getText();
                                        }
                                    }
                                }
                            });
                            // Single selection: the previously selected row gets its normal
                            // background back, this row is highlighted, and its lot and item
                            // sequence become the delete target.
                            row.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (table_row != null) {
                                        table_row.setBackgroundResource(R.color.background_color);
                                    }
                                    // Reads the lot from the row's second child by position, so
                                    // this depends on the column order in mat_chart_row_regmat.
                                    LotMatID = ((TextView) row.getChildAt(1)).getText().toString();
                                    ItemCd = itemSeq;
                                    v.setBackgroundResource(R.color.color_Blue_Light);
                                    table_row = (TableRow) v;
                                }
                            });
                            // Called on every pass of the loop, and again in catch and finally.
                            // Turning the progress indicator off more than once must therefore be
                            // harmless.
                            progressOFF();
                            MatRegTable.addView(row);
                            Log.d("Debug", "TableLayout: " + MatRegTable);
                        } catch (Exception e) {
                            progressOFF();
                            e.printStackTrace();
                        } finally {
                            progressOFF();
                        }
                    }
                }
            }
        });
        // Handles the Enter key from the lot field: the typed text becomes the shared scanned
        // barcode and is looked up on the server.
        DomLotNoInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on ACTION_DOWN, so one Enter press triggers one search rather than
                // two. Returning true consumes the key, so no newline is added to the field.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    MantaData.ScannedBarcode = DomLotNoInput.getText().toString();
                    searchItemInfo(MantaData.ScannedBarcode);
                    // Clears the field straight after starting the request, ready for the next
                    // entry. The lookup already holds its own copy of the text.
                    DomLotNoInput.setText("");
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Binds the view fields from activity_reg_mat. It must run before onCreate attaches listeners
     * or sets focus, because those calls use these fields.
     */
    public void init() {
        btnSave = findViewById(R.id.btnSave);
        btnDomBack = findViewById(R.id.btnDomBack);
        MatRegTable = findViewById(R.id.MatRegTable);
        ErrorInput = findViewById(R.id.ErrorInput);
        btnDelete = findViewById(R.id.btnDelete);
        DomLotNoInput = findViewById(R.id.DomLotNoInput);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Clears the shared list before the activity closes, so unsaved scans are discarded and do not
     * show up the next time the screen opens.
     */
    @Override
    public void onBackPressed() {
        MantaData.resultMatReg.clear();
        super.onBackPressed();
        finish();
    }

    /**
     * Resets the shared save flag, the barcode and the insert result when the activity is
     * destroyed. Other screens reading MantaData therefore see default values after this one
     * closes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MantaData.saveCheck = false;
        MantaData.ScannedBarcode = "";
        MantaData.insertResult = new InsertResult();
    }

    /**
     * Looks up one lot for the current MSeq on a background request. In the UI-thread callback,
     * each returned row is accepted, offered for replacement or rejected. Accepted rows are
     * appended to both the shared list and the table.
     */
    public void searchItemInfo(String LotID) {
        progressON();
        try {
            // Uses the one-argument URLEncoder.encode, which encodes with the platform default
            // charset. The encoded value is stored back into the MSeq field.
            MSeq = URLEncoder.encode(MSeq);
            // WorkingTag=Q selects the query operation, and the lot ID is placed into the URL
            // exactly as it was entered.
            String url = MantaData.ApiUrl + "MatRegQry?WorkingTag=Q&MSeq=" + MSeq + "&LotID=" + LotID;
            Log.d("ksystem", url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            // enqueue returns at once, and its callbacks run on an OkHttp worker thread. That is
            // why every view and Toast update below is posted through runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("ksystem", "fail");
                    // A network failure shows a connection error and hides the progress indicator;
                    // nothing is added to the list.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(RegMatCheckIn.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            progressOFF();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Responses that are not successful are ignored without any message, and the
                    // progress indicator is not touched on this path.
                    if (response.isSuccessful()) {
                        Log.d("ksystem", "response");
                        String data_string = response.body().string();
                        // The body is a JSON string that contains an escaped JSON array. Dropping
                        // the first and last characters removes the enclosing quotes; for example,
                        // "[{\"LotID\":\"L1\"}]" in quotes becomes [{\"LotID\":\"L1\"}]. This
                        // assumes the body is at least two characters long.
                        data_string = data_string.substring(1, data_string.length() - 1);
                        // Unescaping turns \" back into ", which leaves plain array text such as
                        // [{"LotID":"L1"}] ready for Jackson.
                        data_string = StringEscapeUtils.unescapeJson(data_string);

                        try {
                            ObjectMapper objectMapper = new ObjectMapper();
                            // Fields in the response that ResultMatReg does not declare are
                            // skipped instead of failing the parse.
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            List<ResultMatReg> finalItemList = objectMapper.readValue(data_string, new TypeReference<List<ResultMatReg>>() {
                            });
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty result array adds nothing and only hides the
                                    // progress indicator, with no message to the user.
                                    if (finalItemList.isEmpty()) {
                                        progressOFF();
                                    } else {
                                        for (int i = 0; i < finalItemList.size(); i++) {
                                            // A lot and item number pair already in the shared
                                            // list stops processing at the first duplicate. Rows
                                            // accepted earlier in the same response stay added,
                                            // and later rows are not looked at.
                                            if (isDuplicated(finalItemList.get(i).LotID, finalItemList.get(i).ItemNo)) {
                                                Toast.makeText(RegMatCheckIn.this, getResources().getString(R.string.DuplicateItem), Toast.LENGTH_SHORT).show();
                                                progressOFF();
                                                return;
                                            } else if (finalItemList.get(i).Err.toString().equals("OK")) {
                                                MantaData.resultMatReg.add(finalItemList.get(i));
                                                try {
                                                    // Unlike the restore and rebuild paths, this row
                                                    // fills ItemSeq and UnitNm too. The click handler
                                                    // can therefore read the item sequence from the row
                                                    // itself.
                                                    TableRow row = (TableRow) LayoutInflater.from(RegMatCheckIn.this).inflate(R.layout.mat_chart_row_regmat, null);
                                                    final TextView LotMat = row.findViewById(R.id.LotMat);
                                                    LotMat.setText(finalItemList.get(i).LotID);
                                                    TextView ItemNo = row.findViewById(R.id.ItemNo);
                                                    ItemNo.setText(finalItemList.get(i).ItemNo);
                                                    TextView ItemNm = row.findViewById(R.id.ItemNm);
                                                    ItemNm.setText(finalItemList.get(i).ItemNm);
                                                    TextView ItemSeq = row.findViewById(R.id.ItemSeq);
                                                    ItemSeq.setText(finalItemList.get(i).ItemSeq);
                                                    TextView UnitNm = row.findViewById(R.id.UnitNm);
                                                    UnitNm.setText(finalItemList.get(i).UnitNm);
                                                    final EditText Qty = row.findViewById(R.id.Qty);
                                                    Qty.setText(finalItemList.get(i).Qty);
                                                    Qty.setShowSoftInputOnFocus(false);
                                                    Qty.addTextChangedListener(new TextWatcher() {
                                                        @Override
                                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                        }

                                                        @Override
                                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                        }

                                                        @Override
                                                        public void afterTextChanged(Editable s) {
                                                            for (int i = 0; i < MantaData.resultMatReg.size(); i++) {
                                                                if (LotMat.getText() == MantaData.resultMatReg.get(i).LotID) {
                                                                    MantaData.resultMatReg.get(i).Qty = "" + Qty.getText();
                                                                }
                                                            }
                                                        }
                                                    });
                                                    // Same single-selection logic as the restore path,
                                                    // but ItemCd is read from the row's eighth child by
                                                    // position.
                                                    row.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            if (table_row != null) {
                                                                table_row.setBackgroundResource(R.color.background_color);
                                                            }
                                                            LotMatID = ((TextView) row.getChildAt(1)).getText().toString();
                                                            // Depends on the ItemSeq view being the eighth child
                                                            // in mat_chart_row_regmat. Moving that column
                                                            // changes which value a delete will match.
                                                            ItemCd = ((TextView) row.getChildAt(7)).getText().toString();
                                                            v.setBackgroundResource(R.color.color_Blue_Light);
                                                            table_row = (TableRow) v;
                                                        }
                                                    });
                                                    // Rows are appended below the existing ones, so the
                                                    // table shows lots in the order they were accepted.
                                                    MatRegTable.addView(row);
                                                    Log.d("Debug", "TableLayout: " + MatRegTable);
                                                    progressOFF();
                                                } catch (Exception e) {
                                                    progressOFF();
                                                    e.printStackTrace();
                                                } finally {
                                                    progressOFF();
                                                }
                                            } else if (finalItemList.get(i).Err.toString().equals("Replace")) {
                                                    // Err equal to "Replace" asks for confirmation
                                                    // first. finalI copies the loop index because the
                                                    // lambda can only capture effectively final
                                                    // variables.
                                                    int finalI = i;
                                                    // The dialog does not block, so the loop goes on at
                                                    // once. Several "Replace" rows in one response open
                                                    // several dialogs, and each Yes adds only its own
                                                    // row.
                                                    new AlertDialog.Builder(RegMatCheckIn.this)
                                                            .setTitle(getResources().getString(R.string.Save))
                                                            .setMessage(getResources().getString(R.string.ReplaceMat))
                                                            .setPositiveButton(getResources().getString(R.string.Yes), (dialog, which) -> {
                                                                MantaData.resultMatReg.add(finalItemList.get(finalI));
                                                                try {
                                                                    TableRow row = (TableRow) LayoutInflater.from(RegMatCheckIn.this).inflate(R.layout.mat_chart_row_regmat, null);
                                                                    final TextView LotMat = row.findViewById(R.id.LotMat);
                                                                    LotMat.setText(finalItemList.get(finalI).LotID);
                                                                    TextView ItemNo = row.findViewById(R.id.ItemNo);
                                                                    ItemNo.setText(finalItemList.get(finalI).ItemNo);
                                                                    TextView ItemNm = row.findViewById(R.id.ItemNm);
                                                                    ItemNm.setText(finalItemList.get(finalI).ItemNm);
                                                                    TextView ItemSeq = row.findViewById(R.id.ItemSeq);
                                                                    ItemSeq.setText(finalItemList.get(finalI).ItemSeq);
                                                                    TextView UnitNm = row.findViewById(R.id.UnitNm);
                                                                    UnitNm.setText(finalItemList.get(finalI).UnitNm);
                                                                    final EditText Qty = row.findViewById(R.id.Qty);
                                                                    Qty.setText(finalItemList.get(finalI).Qty);
                                                                    Qty.setShowSoftInputOnFocus(false);
                                                                    Qty.addTextChangedListener(new TextWatcher() {
                                                                        @Override
                                                                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                                        }

                                                                        @Override
                                                                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                                        }

                                                                        @Override
                                                                        public void afterTextChanged(Editable s) {
                                                                            for (int i = 0; i < MantaData.resultMatReg.size(); i++) {
                                                                                if (LotMat.getText() == MantaData.resultMatReg.get(i).LotID) {
                                                                                    MantaData.resultMatReg.get(i).Qty = "" + Qty.getText();
                                                                                }
                                                                            }
                                                                        }
                                                                    });
                                                                    row.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            if (table_row != null) {
                                                                                table_row.setBackgroundResource(R.color.background_color);
                                                                            }
                                                                            LotMatID = ((TextView) row.getChildAt(1)).getText().toString();
                                                                            ItemCd = ((TextView) row.getChildAt(7)).getText().toString();
                                                                            v.setBackgroundResource(R.color.color_Blue_Light);
                                                                            table_row = (TableRow) v;
                                                                        }
                                                                    });

                                                                    MatRegTable.addView(row);
                                                                    Log.d("Debug", "TableLayout: " + MatRegTable);
                                                                    progressOFF();
                                                                } catch (Exception e) {
                                                                    progressOFF();
                                                                    e.printStackTrace();
                                                                } finally {
                                                                    progressOFF();
                                                                }
                                                            })
                                                            .setNegativeButton(getResources().getString(R.string.No), (dialog, which) -> progressOFF())
                                                            .show();
                                            } else {
                                                // Any other Err value is shown as the message and
                                                // stops processing the rest of the response. Rows
                                                // accepted before it stay.
                                                Toast.makeText(RegMatCheckIn.this, finalItemList.get(i).Err, Toast.LENGTH_SHORT).show();
                                                progressOFF();
                                                return;
                                            }

                                            Log.d("ksystem", "run2");
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            // A parse failure is only logged and the progress indicator is hidden;
                            // the list and the table are left unchanged.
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
        // Runs right after the request is queued, before any response has arrived.
        progressOFF();
    }

    /**
     * Rebuilds table rows from the shared list for one MSeq without any network call. It is used
     * when the screen reopens with entries already collected.
     */
    public void searchItemInfoTmp(String MSeq) {
        progressON();
        try {
            // With an empty list it only hides the progress indicator.
            if (MantaData.resultMatReg.isEmpty()) {
                progressOFF();
            } else {
                for (int i = 0; i < MantaData.resultMatReg.size(); i++) {
                    // Entries for other MSeq values are skipped but kept in the list.
                    if (MantaData.resultMatReg.get(i).MSeq.equals(MSeq)) {
                        try {
                            TableRow row = (TableRow) LayoutInflater.from(RegMatCheckIn.this).inflate(R.layout.mat_chart_row_regmat, null);
                            final TextView LotMat = row.findViewById(R.id.LotMat);
                            LotMat.setText(MantaData.resultMatReg.get(i).LotID);
                            TextView ItemNo = row.findViewById(R.id.ItemNo);
                            ItemNo.setText(MantaData.resultMatReg.get(i).ItemNo);
                            TextView ItemNm = row.findViewById(R.id.ItemNm);
                            ItemNm.setText(MantaData.resultMatReg.get(i).ItemNm);
                            // Captured for the click handler, because these rows, like the rebuilt
                            // ones, do not fill the ItemSeq view.
                            final String itemSeq = MantaData.resultMatReg.get(i).ItemSeq;
                            final EditText Qty = row.findViewById(R.id.Qty);
                            Qty.setText(MantaData.resultMatReg.get(i).Qty);
                            Qty.setShowSoftInputOnFocus(false);
                            Qty.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    for (int i = 0; i < MantaData.resultMatReg.size(); i++) {
                                        if (LotMat.getText() == MantaData.resultMatReg.get(i).LotID) {
                                            MantaData.resultMatReg.get(i).Qty = "" + Qty.getText();
                                        }
                                    }
                                }
                            });
                            row.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (table_row != null) {
                                        table_row.setBackgroundResource(R.color.background_color);
                                    }
                                    LotMatID = ((TextView) row.getChildAt(1)).getText().toString();
                                    ItemCd = itemSeq;
                                    v.setBackgroundResource(R.color.color_Blue_Light);
                                    table_row = (TableRow) v;
                                }
                            });

                            // Rows are added in list order, so the restored table keeps the order
                            // in which lots were first accepted.
                            MatRegTable.addView(row);
                            Log.d("Debug", "TableLayout: " + MatRegTable);
                        } catch (Exception e) {
                            progressOFF();
                            e.printStackTrace();
                        } finally {
                            progressOFF();
                        }
                    }
                }

                Log.d("ksystem", "run2");
                progressOFF();
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressOFF();
        }
    }


    /**
     * Linear scan over the whole shared list, including other MSeq values. It returns true on the
     * first entry whose lot and item number both match; for example, lot "L1" with item "I1" is a
     * duplicate only if some entry has both. Both arguments must be non-null, since equals is
     * called on them.
     */
    public boolean isDuplicated(String LotNo, String ItemNo) {
        for (int i = 0; i < MantaData.resultMatReg.size(); i++) {
            if (LotNo.equals(MantaData.resultMatReg.get(i).LotID) && ItemNo.equals(MantaData.resultMatReg.get(i).ItemNo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flattens this MSeq's entries into three parallel strings, position by position, and passes
     * them to uploadItem.
     */
    public void sendToDB() {
        StringBuilder mergedQty = new StringBuilder();
        StringBuilder mergedLotID = new StringBuilder();
        StringBuilder mergedItemSeq = new StringBuilder();
        // Values are joined with "_/" as separator
        for (int j = 0; j < MantaData.resultMatReg.size(); j++) {
            // Only entries with the current MSeq contribute values. The three builders are
            // appended together, so the Nth segment of each belongs to the same entry.
            if (MantaData.resultMatReg.get(j).MSeq.equals(MSeq)) {
                mergedLotID.append(MantaData.resultMatReg.get(j).LotID);
                mergedItemSeq.append(MantaData.resultMatReg.get(j).ItemSeq);
                mergedQty.append(MantaData.resultMatReg.get(j).Qty);
            }
            // j is always below the size inside this loop, so a separator follows every entry,
            // matched or not. For entries [L1 (this MSeq), L2 (other MSeq)], the lot string is
            // "L1_/_/".
            if (j < MantaData.resultMatReg.size()) {
                mergedLotID.append("_/");
                mergedItemSeq.append("_/");
                mergedQty.append("_/");
            }
        }
        // Sends the joined strings with the screen's MSeq, even when no entry matched and all
        // three strings contain only separators.
        uploadItem(MSeq, mergedLotID.toString(), mergedItemSeq.toString(), mergedQty.toString());
    }

    /**
     * Posts the joined lot, item sequence and quantity strings to the save endpoint and reports
     * the server's outcome as a Toast.
     */
    public void uploadItem(String MSeq, String mergedLotID, String mergedItemSeq, String mergedQty) {

        // Set before the request so other code reading MantaData can tell a save was attempted.
        // Only the failure callback and onDestroy set it back to false.
        MantaData.saveCheck = true;
        // WorkingTag=A selects the save operation, and the values are placed into the URL as they
        // are, without encoding.
        String url = MantaData.ApiUrl + "MatRegSave?WorkingTag=A&MSeq=" + MSeq + "&MatLotId=" + mergedLotID + "&MatItemSeq=" + mergedItemSeq + "&MatItemQty=" + mergedQty;
        Log.d("ksystem", url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        // Same pattern as the lookup: the callbacks run off the UI thread, so Toasts are posted
        // through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure resets the save flag and shows the connection error.
                        // The shared list is kept, so the user can try the save again.
                        MantaData.saveCheck = false;
                        Toast.makeText(RegMatCheckIn.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Responses that are not successful get no message, and saveCheck stays true.
                if (response.isSuccessful()) {
                    Log.d("ksystem", "Reg Mat saved");
                    String data_string = response.body().string();
                    // Same unwrapping as in the lookup: drop the enclosing quotes, then unescape
                    // the inner JSON array.
                    data_string = data_string.substring(1, data_string.length() - 1);
                    data_string = StringEscapeUtils.unescapeJson(data_string);
                    try {
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        // The server answers with a list of InsertResult; fields it does not
                        // declare are skipped because FAIL_ON_UNKNOWN_PROPERTIES is disabled.
                        List<InsertResult> ResultList = objectMapper.readValue(data_string, new TypeReference<List<InsertResult>>() {
                        });
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Stops at the first result whose ErrMsg is not exactly "" and
                                // shows that message. "OK" is shown only when every result has an
                                // empty ErrMsg.
                                for (int i = 0; i < ResultList.size(); i++) {
                                    if (!Objects.equals(ResultList.get(i).ErrMsg, "")) {
                                        Toast.makeText(RegMatCheckIn.this, ResultList.get(i).ErrMsg, Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                                // Success leaves the shared list and the table as they are, so the
                                // rows stay on screen after saving.
                                Toast.makeText(RegMatCheckIn.this, "OK", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        // A parse failure is only logged, with no Toast.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
