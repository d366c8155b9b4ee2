/*
 * Loads the machine list from the server into the shared MantaData.Machinelist, lists each machine
 * as a row, and on a tap stores that machine in MantaData.chosenMachine and closes. The request
 * starts in onCreate and is answered on an OkHttp worker thread, where the reply is unwrapped and
 * parsed. The rows are then added on the main thread. Clearing the shared list on a pick and in
 * onDestroy keeps it from outliving the screen, while the chosen machine object itself is kept.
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
import pda.util.model.Machine;

public class MachineScreenActivity  extends AppCompatActivity {
    TableLayout dlg_table;
    TextView dlg_closeBtn;
    TableRow tableRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machine_screen);

        dlg_table      = findViewById(R.id.tblMachine);
        dlg_closeBtn   = findViewById(R.id.closeMachineBtn);
        tableRow       = findViewById(R.id.MachineRow);

        // Returns as soon as the request is queued; the table fills in later, when the answer has
        // been parsed.
        getMachineList();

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

        // Runs however the screen ends, so the shared list is emptied even when no row was picked.
        MantaData.Machinelist.clear();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void getMachineList(){
        try{
            String url = MantaData.ApiUrl + "Machine";
            Log.d("ksystem","Machine: "+ url);
            // A fresh client is built for each call, and the builder sets only the URL, so this is
            // a GET with default headers.
            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder().url(url).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Only status codes 200 to 299 are parsed; any other status closes the
                    // response unread and leaves the table empty.
                    if (response.isSuccessful()) {

                        // string() reads the whole body and closes it, so the success path needs
                        // no explicit close.
                        String data_string = response.body().string();
                        try {
                            // The server sends the array JSON-encoded inside a string. Removing the
                            // surrounding quote characters and then unescaping produces parseable
                            // JSON. For example, "[{\"MachineCd\":\"M1\"}]" gives
                            // [{"MachineCd":"M1"}]. An empty body makes substring throw, caught
                            // below.
                            data_string = data_string.substring(1, data_string.length() - 1);
                            data_string = StringEscapeUtils.unescapeJson(data_string);

                            Log.d("ksystem",data_string);

                            ObjectMapper objectMapper = new ObjectMapper();
                            // JSON fields that Machine lacks are ignored, so extra fields from the
                            // server do not break the parse.
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

                            // The TypeReference subclass carries the full type List<Machine> to
                            // Jackson, so each element becomes a Machine; an empty JSON array
                            // gives an empty list and no rows.
                            MantaData.Machinelist = objectMapper.readValue( data_string, new TypeReference<List<Machine>>() {});

                            // Views may only be touched from the main thread, and this callback
                            // runs on OkHttp's thread, so the row building is posted there.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    try{
                                        for (int i=0; i < MantaData.Machinelist.size(); i++) {
                                            TableRow item = (TableRow) LayoutInflater.from(MachineScreenActivity.this).inflate(R.layout.codehelp_chart_row, null);

                                            TextView Name = item.findViewById(R.id.Name);
                                            Name.setText( MantaData.Machinelist.get(i).MachineCd);

                                            TextView Code = item.findViewById(R.id.Code);
                                            Code.setText(MantaData.Machinelist.get(i).MachineNm);

                                            dlg_table.addView(item);
                                            item.setClickable(true);

                                            // The anonymous listener can capture only an
                                            // effectively final value, so the index is copied.
                                            // Each listener then keeps its own row's position,
                                            // which matches its list position because rows are
                                            // added in list order.
                                            final int finalI = i;
                                            item.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    // A second quick tap comes after the clear below
                                                    // and keeps the first choice.
                                                    if (isFinishing()) {
                                                        return;
                                                    }
                                                    // The machine is read from the shared list at tap
                                                    // time, before the clear, and chosenMachine keeps
                                                    // that element after the list is emptied.
                                                    MantaData.chosenMachine = MantaData.Machinelist.get(finalI);
                                                    MantaData.Machinelist.clear();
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
