/*
 * Shows a tappable table of warehouses fetched from the server and records the tapped one in
 * shared state. onCreate inflates the layout and starts getWHList. Its OkHttp callback parses the
 * reply on a background thread into the shared MantaData.WHlist, then posts the building of the
 * rows to the UI thread. Tapping a row stores that entry in MantaData.chosenWH, clears the list
 * and closes the screen. The close button and the back key close it without a choice, and
 * onDestroy clears the shared list whenever the activity is destroyed.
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
import pda.util.model.Warehouse;

public class WHScreenActivity extends AppCompatActivity {
    TableLayout dlg_table;
    TextView dlg_closeBtn;
    /**
     * This field is looked up in onCreate, but the loop below declares its own local tableRow, so
     * the rows it builds never touch this field.
     */
    TableRow tableRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whscreen);
        this.dlg_table = findViewById(R.id.tblWH);
        this.dlg_closeBtn = findViewById(R.id.closeWHBtn);
        this.tableRow = findViewById(R.id.WhRow);
        // enqueue returns at once and the callback posts its work to the UI thread, so rows are
        // only ever added after onCreate has returned.
        getWHList();
        this.dlg_closeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                WHScreenActivity.this.finish();
            }
        });
    }

    protected void onDestroy() {
        // Empties the shared list even when the screen was closed by button or back key, where no
        // row tap cleared it. chosenWH holds its own reference to the picked entry, so clearing
        // here does not undo a choice.
        super.onDestroy();
        MantaData.WHlist.clear();
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Returns immediately, and the result arrives only through the callback below. A network
     * failure, a non-2xx reply or a body that fails to parse only prints a trace and leaves the
     * table empty, with no retry.
     */
    public void getWHList() {
        try {
            String WH_API_URL = MantaData.ApiUrl + "WareHouse";
            Log.d("ksystem", "WH: " + WH_API_URL);
            OkHttpClient WH_client = new OkHttpClient();
            WH_client.newCall(new Request.Builder().url(WH_API_URL).build()).enqueue(new Callback() {
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                // Runs on an OkHttp worker thread, so views are only touched inside runOnUiThread.
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // The first and last characters (the outer quotes) are cut off before
                        // unescaping. For example, "[{\"WHCd\":\"A1\"}]" becomes [{"WHCd":"A1"}].
                        // A body shorter than two characters throws here, caught below.
                        String data_string = response.body().string();
                        try {
                            // The body arrives as a quoted, escaped JSON string
                            data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));
                            Log.d("ksystem", data_string);
                            ObjectMapper objectMapper = new ObjectMapper();
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            // The shared list is replaced off the UI thread, and the runnable
                            // reads MantaData.WHlist when it runs rather than this value.
                            // Disabling FAIL_ON_UNKNOWN_PROPERTIES lets extra server fields pass
                            // without failing the parse.
                            MantaData.WHlist = objectMapper.readValue(data_string, new TypeReference<List<Warehouse>>() {
                            });
                            WHScreenActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    int i = 0;
                                    try {
                                        for (; i < MantaData.WHlist.size(); i++) {
                                            // Each row is a fresh inflate of the shared row layout
                                            // with no parent. The Name view gets WHCd and the Code
                                            // view gets WHNm. For the entry at index 1, finalI is
                                            // 1 and a tap picks WHlist.get(1).
                                            TableRow tableRow = (TableRow) LayoutInflater.from(WHScreenActivity.this).inflate(R.layout.codehelp_chart_row, null);
                                            ((TextView) tableRow.findViewById(R.id.Name)).setText(MantaData.WHlist.get(i).WHCd);
                                            ((TextView) tableRow.findViewById(R.id.Code)).setText(MantaData.WHlist.get(i).WHNm);
                                            WHScreenActivity.this.dlg_table.addView(tableRow);
                                            tableRow.setClickable(true);
                                            final int finalI = i;
                                            tableRow.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View view) {
                                                    // A second quick tap comes after the clear below
                                                    // and keeps the first choice.
                                                    if (WHScreenActivity.this.isFinishing()) {
                                                        // Without this return, a tap after the clear would
                                                        // call get on an empty list and throw
                                                        // IndexOutOfBoundsException.
                                                        return;
                                                    }
                                                    MantaData.chosenWH = MantaData.WHlist.get(finalI);
                                                    MantaData.WHlist.clear();
                                                    WHScreenActivity.this.finish();
                                                }
                                            });
                                        }
                                        Log.d("ksystem", "WHList");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Only this branch closes the response explicitly; on success, reading the
                        // body with string() closes it.
                        response.close();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
