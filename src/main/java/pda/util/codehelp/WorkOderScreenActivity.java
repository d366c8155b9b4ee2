/*
 * Shows a searchable list of work orders and records the tapped one in MantaData.chosenWorkoder.
 * The screen first requests all orders with an empty filter. The search button then reads the
 * lot-number input and requests again with that text. Each callback parses the reply off the UI
 * thread; then, on the UI thread, it swaps in MantaData.WorkoderList and rebuilds the rows below
 * the header, so the list and the rows change together. A row tap stores the entry, clears the
 * list and finishes, and onDestroy empties the list whenever the activity is destroyed.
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
import pda.util.model.Workoder;

public class WorkOderScreenActivity extends AppCompatActivity {
    EditText DomLotNoInput;
    TextView btnDomSearch;
    TextView dlg_closeBtn;
    TableLayout dlg_table;
    TableRow tableRow;
    /**
     * Holds the text of the last search; it starts empty, matching the unfiltered request made in
     * onCreate.
     */
    String WorkOrder = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workorder_screen);
        this.dlg_table = findViewById(R.id.tblWorkOder);
        this.dlg_closeBtn = findViewById(R.id.closeMachineBtn);
        this.tableRow = findViewById(R.id.WorkOderRow);
        this.btnDomSearch = findViewById(R.id.btnDomSearch);
        this.DomLotNoInput = findViewById(R.id.DomLotNoInput);
        // With an empty filter the request URL ends in "WorkOder?workorder=" with no value.
        getWorkOrderList("");
        this.dlg_closeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                WorkOderScreenActivity.this.finish();
            }
        });
        // Each tap starts a new request without cancelling earlier ones. Whichever response
        // reaches the UI thread last decides which rows are shown.
        this.btnDomSearch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                WorkOderScreenActivity activity = WorkOderScreenActivity.this;
                activity.WorkOrder = activity.DomLotNoInput.getText().toString();
                WorkOderScreenActivity listActivity = WorkOderScreenActivity.this;
                listActivity.getWorkOrderList(listActivity.WorkOrder);
            }
        });
    }

    protected void onDestroy() {
        super.onDestroy();
        // Also runs after a close by button or back key, where no row tap cleared the list.
        // chosenWorkoder keeps its own reference to the picked entry.
        MantaData.WorkoderList.clear();
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * For example, the text "A&B 1" is sent as "A%26B+1". The UTF-8 overload of encode declares
     * UnsupportedEncodingException, which the outer catch handles.
     */
    public void getWorkOrderList(String WorkOrder) {
        try {
            // The filter text is URL-encoded so that '&', '#' and '+' stay inside the workorder
            // parameter.
            String WO_API_URL = MantaData.ApiUrl + "WorkOder?workorder=" + URLEncoder.encode(WorkOrder, "UTF-8");
            Log.d("ksystem", "Machine: " + WO_API_URL);
            OkHttpClient WO_client = new OkHttpClient();
            WO_client.newCall(new Request.Builder().url(WO_API_URL).build()).enqueue(new Callback() {
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                // Runs on an OkHttp worker thread; the parse happens here and only the list swap
                // and the view changes go to the UI thread.
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // Drops the surrounding quote characters, then unescapes. For example,
                        // "[{\"LotNo\":\"L1\"}]" becomes [{"LotNo":"L1"}]. A body shorter than two
                        // characters throws inside the try.
                        String data_string = response.body().string();
                        try {
                            // The body arrives as a quoted, escaped JSON string
                            data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));
                            Log.d("ksystem", data_string);
                            ObjectMapper objectMapper = new ObjectMapper();
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            // Each response replaces the shared list object on the UI thread, and
                            // the rows are rebuilt from it there.
                            final List<Workoder> list = objectMapper.readValue(data_string, new TypeReference<List<Workoder>>() {
                            });
                            WorkOderScreenActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    MantaData.WorkoderList = list;
                                    int i = 0;
                                    try {
                                        // Drops the rows of an earlier search, keeping the header row.
                                        int first = WorkOderScreenActivity.this.dlg_table.indexOfChild(WorkOderScreenActivity.this.tableRow) + 1;
                                        WorkOderScreenActivity.this.dlg_table.removeViews(first, WorkOderScreenActivity.this.dlg_table.getChildCount() - first);
                                        for (; i < MantaData.WorkoderList.size(); i++) {
                                            // Seq goes to the Name view and LotNo to the Code
                                            // view. Because the rows are rebuilt right after the
                                            // list is swapped, finalI always indexes the same list
                                            // that the rows were built from.
                                            TableRow tableRow = (TableRow) LayoutInflater.from(WorkOderScreenActivity.this).inflate(R.layout.codehelp_chart_row, null);
                                            ((TextView) tableRow.findViewById(R.id.Name)).setText(MantaData.WorkoderList.get(i).Seq);
                                            ((TextView) tableRow.findViewById(R.id.Code)).setText(MantaData.WorkoderList.get(i).LotNo);
                                            WorkOderScreenActivity.this.dlg_table.addView(tableRow);
                                            tableRow.setClickable(true);
                                            final int finalI = i;
                                            tableRow.setOnClickListener(new View.OnClickListener() {
                                                public void onClick(View view) {
                                                    // A second quick tap comes after the clear below
                                                    // and keeps the first choice.
                                                    if (WorkOderScreenActivity.this.isFinishing()) {
                                                        // This return also keeps get(finalI) from running on
                                                        // the list that the first tap already cleared, which
                                                        // would throw IndexOutOfBoundsException.
                                                        return;
                                                    }
                                                    MantaData.chosenWorkoder = MantaData.WorkoderList.get(finalI);
                                                    MantaData.WorkoderList.clear();
                                                    WorkOderScreenActivity.this.finish();
                                                }
                                            });
                                        }
                                        Log.d("ksystem", "MachineList");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Reading the body with string() closes it on the success path, so only a
                        // failed reply is closed here.
                        response.close();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
