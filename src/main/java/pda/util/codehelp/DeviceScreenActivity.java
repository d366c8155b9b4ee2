/*
 * Offers a searchable list of entries from the server's Combobox endpoint and stores the tapped
 * one in MantaData.chosenDevice. getProcessList runs once from onCreate and again on each search
 * button tap. Each run clears the table and MantaData.DeviceList and sends a GET filtered by the
 * text in ProcessSearch. The callback parses the reply into a local list, which the main thread
 * publishes to DeviceList before building one row per entry. A tap stores the entry, clears the
 * list and finishes. Leaving otherwise keeps chosenDevice as it was.
 */
package pda.util.codehelp;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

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

import pda.util.common.MantaData;

public class DeviceScreenActivity extends AppCompatActivity {

    TableLayout dlg_table;

    TextView  dlg_closeBtn;

    TableRow tableRow;

    /**
     * Its text is read afresh on every getProcessList call, so what the box holds at the moment of
     * the search decides the query.
     */
    EditText ProcessSearch;

    TextView btnDomSearch;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pprocess_screen);

        dlg_table    = findViewById(R.id.tblMachine);
        dlg_closeBtn = findViewById(R.id.closeMachineBtn);
        tableRow     = findViewById(R.id.MachineRow);

        ProcessSearch     = findViewById(R.id.ProcessSearch);
        btnDomSearch = findViewById(R.id.btnDomSearch);

        // The first search runs with whatever text the field starts with; an empty box sends an
        // empty txtValue.
        getProcessList();

        dlg_closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnDomSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a new request without cancelling earlier ones; replies may
                // arrive in any order, and the last to arrive decides the rows shown.
                getProcessList();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared list when the screen is destroyed so these entries do not linger in
        // MantaData.
        MantaData.DeviceList.clear();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void getProcessList() {

        // The old results are dropped first, and again when an answer's rows are added, so that a
        // new search replaces the rows instead of appending to them, even one sent before the last
        // one's answer came in.
        MantaData.DeviceList.clear();
        dlg_table.removeAllViews();

        try {
            String txtSearch = ProcessSearch.getText().toString();
            // The search text is form-encoded as UTF-8 so spaces and symbols survive in the query;
            // "A B&C" becomes "A+B%26C".
            String url = MantaData.ApiUrl + "Combobox?MajorCd=103&txtValue="+URLEncoder.encode(txtSearch, "UTF-8");
            Log.d("ksystem", "Machine: " + url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A failed request is only printed, so the table stays as cleared at the start
                    // of getProcessList.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only 2xx replies are parsed; other statuses close the unread body in the
                    // else branch.
                    if (response.isSuccessful()) {
                        final String data_string = response.body().string();
                        try {
                            // The body is expected to be a JSON array sent as one quoted string; the
                            // quotes are stripped and the escapes undone. A body shorter than two
                            // characters throws here, caught below.
                            String dataJson = StringEscapeUtils.unescapeJson(
                                    data_string.substring(1, data_string.length() - 1));
                            Log.d("ksystem", dataJson);

                            ObjectMapper objectMapper = new ObjectMapper();
                            // Unknown fields in the reply are ignored rather than failing the
                            // parse into Process.
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            // Parse errors, including a body too short to strip, are caught below
                            // and leave the table empty.
                            final List<pda.util.model.Process> list = objectMapper.readValue(dataJson, new TypeReference<List<pda.util.model.Process>>(){});
                            // Views may only be changed on the main thread; this callback runs on
                            // an OkHttp worker. The shared list is handed over there too, so each
                            // row indexes the list it was built from.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MantaData.DeviceList = list;
                                    dlg_table.removeAllViews();
                                    try {

                                        for (int i = 0; i < MantaData.DeviceList.size(); i++) {

                                            TableRow tableRow = (TableRow) LayoutInflater.from(DeviceScreenActivity.this).inflate(R.layout.codehelp_chart_row, null);

                                            TextView name = tableRow.findViewById(R.id.Name);
                                            // comboxCd goes into the view with id Name and
                                            // comboxNm into the view with id Code.
                                            name.setText(MantaData.DeviceList.get(i).comboxCd);

                                            TextView code = tableRow.findViewById(R.id.Code);
                                            code.setText(MantaData.DeviceList.get(i).comboxNm);

                                            dlg_table.addView(tableRow);


                                            tableRow.setClickable(true);
                                            // The listener captures a final copy of the index, so
                                            // each row selects the entry at its own position in
                                            // DeviceList.
                                            final int finalI = i;
                                            tableRow.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // A second quick tap comes after the clear below
                                                    // and keeps the first choice.
                                                    if (isFinishing()) {
                                                        return;
                                                    }
                                                    // Looked up by position; DeviceList is the list
                                                    // these rows were built from unless a later reply
                                                    // has replaced it.
                                                    MantaData.chosenDevice = MantaData.DeviceList.get(finalI);
                                                    // Cleared before finish so the caller finds only
                                                    // chosenDevice; onDestroy clears it again.
                                                    MantaData.DeviceList.clear();
                                                    finish();

                                                }
                                            });

                                        }

                                        Log.d("ksystem", "MachineList");


                                    } catch (Exception ex) {
                                        // An exception while building rows is printed, and rows
                                        // already added stay visible.
                                        ex.printStackTrace();
                                    }
                                }
                            });

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        response.close();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



}
