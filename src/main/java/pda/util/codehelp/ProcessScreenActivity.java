/*
 * Searches the server's Combobox endpoint with the text of a search field and lets the user pick
 * one result, which is stored in MantaData.chosenProcess before the screen closes. A search runs
 * once on opening, again on the search button, and on Enter in the field, which also records the
 * typed text in MantaData.ScannedBarcode. Each search empties the shared MantaData.ProcessList and
 * the table, then sends the field's text as a query. The reply is parsed on an OkHttp worker
 * thread, and the new list is swapped in and the rows rebuilt on the main thread.
 */
package pda.util.codehelp;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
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

public class ProcessScreenActivity extends AppCompatActivity {

    TableLayout dlg_table;
    TextView dlg_closeBtn;
    TableRow tableRow;

    EditText ProcessSearch; // Search Barcode
    TextView btnDomSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pprocess_screen);

        dlg_table      = findViewById(R.id.tblMachine);
        dlg_closeBtn   = findViewById(R.id.closeMachineBtn);
        tableRow       = findViewById(R.id.MachineRow);

        ProcessSearch      = findViewById(R.id.ProcessSearch);
        btnDomSearch       = findViewById(R.id.btnDomSearch);

        // The first search uses the field's starting text, so the list is filled before anything
        // is typed.
        getProcessList();

        dlg_closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnDomSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button and the Enter key run the same search; only Enter also updates
                // MantaData.ScannedBarcode.
                getProcessList();
            }
        });

        ProcessSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter starts a search, so one press does not search on both
                // down and up. Returning true consumes that event, and all other keys return false
                // so the field handles them as usual.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    // The text is saved to the shared field before the search reads it from the
                    // view again, so both see the same value.
                    MantaData.ScannedBarcode = ProcessSearch.getText().toString();
                    getProcessList();
                    ProcessSearch.setText(MantaData.ScannedBarcode);

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Empties the shared list however the screen ends; a pick has already cleared it and kept
        // its element in chosenProcess.
        MantaData.ProcessList.clear();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void getProcessList(){

        // Both the shared list and the table are emptied before every search, and again when an
        // answer's rows are added, so a search sent before the last one's answer came in replaces
        // the rows instead of adding to them.
        MantaData.ProcessList.clear();
        dlg_table.removeAllViews();

        try{
            String txtSearch  = ProcessSearch.getText().toString();
            // URLEncoder turns the text into a form-encoded query value, so a space becomes + and
            // & becomes %26; for example, AB 1&2 is sent as AB+1%262. An empty field sends
            // txtValue= with no text.
            String url = MantaData.ApiUrl + "Combobox?MajorCd=33&txtValue=" + URLEncoder.encode(txtSearch, "UTF-8");

            Log.d("ksystem","Machine: "+ url);
            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder().url(url).build();
            // enqueue returns at once, so several searches can be in flight, and their answers are
            // applied in the order they arrive.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only statuses 200 to 299 are parsed; others close the response and add no
                    // rows.
                    if (response.isSuccessful()) {

                        String data_string = response.body().string();
                        try {
                            // The body is a JSON string literal around the array. Removing its first
                            // and last characters and unescaping produces the raw array text. A body
                            // shorter than two characters makes substring throw, caught below.
                            data_string = data_string.substring(1, data_string.length() - 1);
                            data_string = StringEscapeUtils.unescapeJson(data_string);

                            Log.d("ksystem",data_string);

                            ObjectMapper objectMapper = new ObjectMapper();
                            // Fields in the reply that Process does not declare are ignored.
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

                            // Parsing into a local list rather than the shared field keeps the
                            // worker thread from changing MantaData.ProcessList while the main
                            // thread may be reading it. The TypeReference makes each element a
                            // Process.
                            final List<pda.util.model.Process> list = objectMapper.readValue( data_string, new TypeReference<List<pda.util.model.Process>>() {});

                            // The rows are built on the main thread because this callback runs on
                            // an OkHttp worker thread. The shared list is handed over there too, so
                            // each row indexes the list it was built from.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    MantaData.ProcessList = list;
                                    dlg_table.removeAllViews();
                                    try{
                                        for (int i=0; i < MantaData.ProcessList.size(); i++) {
                                            TableRow item = (TableRow) LayoutInflater.from(ProcessScreenActivity.this).inflate(R.layout.codehelp_chart_row, null);

                                            TextView Name = item.findViewById(R.id.Name);
                                            Name.setText( MantaData.ProcessList.get(i).comboxCd);

                                            TextView Code = item.findViewById(R.id.Code);
                                            Code.setText(MantaData.ProcessList.get(i).comboxNm);

                                            dlg_table.addView(item);
                                            item.setClickable(true);

                                            // The index is copied to a final local for the
                                            // anonymous listener. The listener reads
                                            // MantaData.ProcessList at tap time, which is the list
                                            // these rows were built from until the next answer
                                            // replaces both.
                                            final int finalI = i;
                                            item.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    // A second quick tap comes after the clear below
                                                    // and keeps the first choice.
                                                    if (isFinishing()) {
                                                        return;
                                                    }
                                                    // The element is taken before the clear, so
                                                    // chosenProcess keeps it after the list is emptied.
                                                    MantaData.chosenProcess = MantaData.ProcessList.get(finalI);
                                                    MantaData.ProcessList.clear();
                                                    finish();

                                                }
                                            });
                                        }
                                        Log.d("ksystem","MachineList");
                                    }
                                    catch(Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    } else {
                        response.close();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
