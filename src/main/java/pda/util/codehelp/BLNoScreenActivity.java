/*
 * Shows a list of PoNo records for the customer already held in MantaData.chosenCust and stores
 * the tapped one in MantaData.ChosenPoNo. onCreate binds the views and calls getPoNoList, which
 * queues a GET whose query carries that customer's code. The OkHttp callback parses the reply into
 * MantaData.PoNoList and posts row building to the main thread. A tap publishes the entry, empties
 * the list and finishes. Leaving by the close button or back keeps ChosenPoNo unchanged.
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
import pda.util.model.PoNo;

public class BLNoScreenActivity extends AppCompatActivity {

    /**
     * Rows are only added to this table, one per record of the single reply requested in onCreate.
     */
    TableLayout dlg_table;

    TextView  dlg_closeBtn;

    TableRow tableRow;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blno_screen);

        dlg_table    = findViewById(R.id.tblPoNo);
        dlg_closeBtn = findViewById(R.id.closePoNoBtn);
        tableRow     = findViewById(R.id.PoNoRow);


        getPoNoList();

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
        // Clears the shared list on destruction, so PoNo records from this customer are not seen
        // by a later screen.
        MantaData.PoNoList.clear();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Queues the request and returns at once; parsing and rows happen in the callback.
     */
    public void getPoNoList() {
        try {
            // Requires a customer chosen beforehand: if chosenCust is null this line throws, the
            // outer catch prints it and no request is sent. With CustCd "C01" the URL is ApiUrl +
            // "PoNo?CustCd=C01&&param=02".
            String url = MantaData.ApiUrl + "PoNo?CustCd="+MantaData.chosenCust.CustCd+"&&param=02";
            Log.d("ksystem", "Cust: " + url);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Failures are only printed; the table stays empty.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only a 2xx reply is parsed; any other status closes the unread body in the
                    // else branch.
                    if (response.isSuccessful()) {
                        final String data_string = response.body().string();
                        try {
                            // The body is expected to be a JSON array sent as one quoted string: the
                            // quotes are dropped and the escapes undone. A body shorter than two
                            // characters throws, caught below.
                            String dataJson = StringEscapeUtils.unescapeJson(
                                    data_string.substring(1, data_string.length() - 1));
                            Log.d("ksystem", dataJson);

                            ObjectMapper objectMapper = new ObjectMapper();
                            // Unknown properties are ignored so extra server fields do not abort
                            // the parse into PoNo.
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            // An empty array leaves PoNoList empty and the screen shows no rows.
                            MantaData.PoNoList = objectMapper.readValue(dataJson, new TypeReference<List<PoNo>>(){});
                            // The callback runs on an OkHttp worker thread, and views may only be
                            // changed on the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        for (int i = 0; i < MantaData.PoNoList.size(); i++) {

                                            TableRow tableRow = (TableRow) LayoutInflater.from(BLNoScreenActivity.this).inflate(R.layout.codehelp_chart_row, null);

                                            TextView name = tableRow.findViewById(R.id.Name);
                                            // The view with id Name shows PoDate and the view with
                                            // id Code shows poNo.
                                            name.setText(MantaData.PoNoList.get(i).PoDate);

                                            TextView code = tableRow.findViewById(R.id.Code);
                                            code.setText(MantaData.PoNoList.get(i).poNo);

                                            dlg_table.addView(tableRow);


                                            tableRow.setClickable(true);
                                            // The listener captures a final copy of the index, so
                                            // each row picks the record at its own position.
                                            final int finalI = i;
                                            tableRow.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // A second quick tap comes after the clear below
                                                    // and keeps the first choice.
                                                    if (isFinishing()) {
                                                        return;
                                                    }
                                                    // Read by position from the shared list, which still
                                                    // holds the list these rows were built from unless
                                                    // something replaced it.
                                                    MantaData.ChosenPoNo = MantaData.PoNoList.get(finalI);
                                                    // Clearing before finish leaves only ChosenPoNo for
                                                    // the caller to read.
                                                    MantaData.PoNoList.clear();
                                                    finish();

                                                }
                                            });

                                        }

                                        Log.d("ksystem", "PoNoList");


                                    } catch (Exception ex) {
                                        // An exception part way through keeps the rows already
                                        // added.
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
