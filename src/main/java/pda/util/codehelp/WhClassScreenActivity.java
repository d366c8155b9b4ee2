/*
 * Lists warehouse classes for the current MantaData.codeParam and stores the tapped one in
 * MantaData.chosenWhClass. getCustList sends the request when the screen is created. Its callback
 * parses the quoted JSON reply into the shared MantaData.WhClassList on an OkHttp thread and posts
 * the building of the rows to the UI thread. A row tap records the entry at that row's index,
 * clears the list and finishes. Closing by button or back key leaves the choice unset, and
 * onDestroy empties the shared list whenever the activity is destroyed.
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
import pda.util.model.WhClass;

public class WhClassScreenActivity extends AppCompatActivity {
    TextView dlg_closeBtn;
    TableLayout dlg_table;
    /**
     * The loop below declares a local tableRow of the same name, so the rows it inflates never
     * replace this field.
     */
    TableRow tableRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whclass_screen);
        this.dlg_table = findViewById(R.id.tblWhClass);
        this.dlg_closeBtn = findViewById(R.id.closePoNoBtn);
        this.tableRow = findViewById(R.id.WhClssRow);
        // The request is asynchronous, so rows appear only after onCreate returns; the close
        // button works before any reply arrives.
        getCustList();
        this.dlg_closeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                WhClassScreenActivity.this.finish();
            }
        });
    }

    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including closes by button or back key where no tap cleared the
        // list. chosenWhClass keeps its own reference, so the picked entry survives this clear.
        MantaData.WhClassList.clear();
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * codeParam is appended as the param value unchanged, not URL-encoded, so it must already be
     * URL-safe. For example, codeParam "W1" gives ApiUrl followed by "WarehouseClass?param=W1".
     */
    public void getCustList() {
        try {
            String WH_CLASS_API_URL = MantaData.ApiUrl + "WarehouseClass?param=" + MantaData.codeParam;
            Log.d("ksystem", "WarehouseClass: " + WH_CLASS_API_URL);
            OkHttpClient WH_CLASS_client = new OkHttpClient();
            WH_CLASS_client.newCall(new Request.Builder().url(WH_CLASS_API_URL).build()).enqueue(new Callback() {
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                // Called on an OkHttp worker thread, which is why the table is only changed inside
                // runOnUiThread.
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // Strips the outer quote pair, then unescapes. For example,
                        // "[{\"MinorCd\":\"01\"}]" becomes [{"MinorCd":"01"}]. A body of fewer
                        // than two characters throws inside the try below.
                        String data_string = response.body().string();
                        try {
                            // The body arrives as a quoted, escaped JSON string
                            data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));
                            Log.d("ksystem", data_string);
                            ObjectMapper objectMapper = new ObjectMapper();
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            // The shared list is replaced here, off the UI thread, before the
                            // runnable is posted, so the runnable and the row taps both read this
                            // new list. Unknown JSON fields are skipped because of the disabled
                            // feature above.
                            MantaData.WhClassList = objectMapper.readValue(data_string, new TypeReference<List<WhClass>>() {
                            });
                            WhClassScreenActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    int i = 0;
                                    try {
                                        for (; i < MantaData.WhClassList.size(); i++) {
                                            // Each entry gets its own inflated row: MinorCd goes
                                            // to the Name view and MinorNm to the Code view.
                                            // finalI freezes the loop index, so the third row
                                            // always picks WhClassList.get(2).
                                            TableRow tableRow = (TableRow) LayoutInflater.from(WhClassScreenActivity.this).inflate(R.layout.codehelp_chart_row, null);
                                            ((TextView) tableRow.findViewById(R.id.Name)).setText(MantaData.WhClassList.get(i).MinorCd);
                                            ((TextView) tableRow.findViewById(R.id.Code)).setText(MantaData.WhClassList.get(i).MinorNm);
                                            WhClassScreenActivity.this.dlg_table.addView(tableRow);
                                            tableRow.setClickable(true);
                                            final int finalI = i;
                                            tableRow.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View view) {
                                                    // A second quick tap comes after the clear below
                                                    // and keeps the first choice.
                                                    if (WhClassScreenActivity.this.isFinishing()) {
                                                        // This return also keeps get(finalI) from running on
                                                        // the list that the first tap already emptied, which
                                                        // would throw IndexOutOfBoundsException.
                                                        return;
                                                    }
                                                    MantaData.chosenWhClass = MantaData.WhClassList.get(finalI);
                                                    MantaData.WhClassList.clear();
                                                    WhClassScreenActivity.this.finish();
                                                }
                                            });
                                        }
                                        Log.d("ksystem", "CustList");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // string() on the success path closes the body itself, so only this branch
                        // needs an explicit close.
                        response.close();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
