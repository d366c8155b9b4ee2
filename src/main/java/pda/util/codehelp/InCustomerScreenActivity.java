/*
 * Fetches the customer list from the server and lets a tap choose one, which is kept in
 * MantaData.chosenCust. onCreate loads activity_all_customer_screen, binds its table and close
 * button, then calls getCustList. The request runs in the background; its callback parses the
 * reply into MantaData.Custlist and posts row building to the main thread. Tapping a row records
 * that customer, empties the list and finishes. The close button and back finish without touching
 * chosenCust, and onDestroy empties the shared list when the activity is destroyed.
 */
package pda.util.codehelp;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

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

import pda.util.common.MantaData;
import pda.util.model.Customer;

public class InCustomerScreenActivity extends AppCompatActivity {

    /**
     * Filled with one row per customer from the reply to the single request made in onCreate;
     * nothing here removes rows.
     */
    TableLayout dlg_table;

    TextView  dlg_closeBtn;

    TableRow tableRow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_customer_screen);

        dlg_table    = findViewById(R.id.tblCust);
        dlg_closeBtn = findViewById(R.id.closeCustBtn);
        tableRow     = findViewById(R.id.CustRow);


        getCustList();

        dlg_closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared customer list whenever this screen is destroyed, so no stale entries
        // stay in MantaData.
        MantaData.Custlist.clear();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Queues the call and returns immediately; the callback does all parsing and display. Errors
     * while building the request are printed and leave the screen empty.
     */
    public void getCustList() {
        try {
            String url = MantaData.ApiUrl + "Customer";
            Log.d("ksystem", "Cust: " + url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network errors are only printed, leaving no rows and the previous
                    // chosenCust.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-2xx reply is not parsed; the else branch closes its body, while
                    // string() here reads and closes it.
                    if (response.isSuccessful()) {
                        final String data_string = response.body().string();
                        try {
                            // The body is expected to be a JSON array sent as one quoted string, so
                            // the outer two characters are dropped and the escapes undone, turning
                            // "[{\"CustCd\":\"A\"}]" into [{"CustCd":"A"}]. A body shorter than two
                            // characters throws here, caught below.
                            String dataJson = StringEscapeUtils.unescapeJson(
                                    data_string.substring(1, data_string.length() - 1));
                            Log.d("ksystem", dataJson);

                            ObjectMapper objectMapper = new ObjectMapper();
                            // Extra fields in the reply that Customer does not declare are ignored
                            // instead of failing the parse.
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            // Replaces the shared list from the worker thread; an empty array
                            // yields no rows below.
                            MantaData.Custlist = objectMapper.readValue(dataJson, new TypeReference<List<Customer>>(){});
                            // onResponse runs on an OkHttp worker, and views may only be changed
                            // on the main thread, so the rows are built there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        for (int i = 0; i < MantaData.Custlist.size(); i++) {

                                            TableRow tableRow = (TableRow) LayoutInflater.from(InCustomerScreenActivity.this).inflate(R.layout.codehelp_chart_row, null);

                                            TextView name = tableRow.findViewById(R.id.Name);
                                            // The Name view shows CustCd and the Code view shows
                                            // CustNm.
                                            name.setText(MantaData.Custlist.get(i).CustCd);

                                            TextView code = tableRow.findViewById(R.id.Code);
                                            code.setText(MantaData.Custlist.get(i).CustNm);

                                            dlg_table.addView(tableRow);


                                            tableRow.setClickable(true);
                                            // A final copy of the loop index is needed for the
                                            // anonymous listener; the second row, for example,
                                            // always selects Custlist.get(1).
                                            final int finalI = i;
                                            tableRow.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // A second quick tap comes after the clear below
                                                    // and keeps the first choice.
                                                    if (isFinishing()) {
                                                        return;
                                                    }
                                                    // Picks by position from the shared list, so this
                                                    // relies on Custlist still holding the list the rows
                                                    // were built from.
                                                    MantaData.chosenCust = MantaData.Custlist.get(finalI);
                                                    // Cleared before finish so the caller sees only
                                                    // chosenCust; onDestroy clears it again.
                                                    MantaData.Custlist.clear();
                                                    finish();

                                                }
                                            });

                                        }

                                        Log.d("ksystem", "CustList");


                                    } catch (Exception ex) {
                                        // Rows added before an exception stay on screen; the error
                                        // is only printed.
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
