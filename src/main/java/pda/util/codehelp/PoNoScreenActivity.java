/*
 * Fetches the PoNo entries for the customer held in MantaData.chosenCust, shows each as a row, and
 * on a tap stores that entry in MantaData.ChosenPoNo and closes. onCreate starts the request. The
 * reply is unwrapped and parsed into MantaData.PoNoList on an OkHttp worker thread, and the rows
 * are added on the main thread. A customer must be chosen before this screen opens, since the URL
 * reads its code. The shared list is cleared on a pick and in onDestroy.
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

public class PoNoScreenActivity extends AppCompatActivity {

    TableLayout dlg_table;
    TextView dlg_closeBtn;

    TableRow tableRow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pono_screen);


        dlg_table      = findViewById(R.id.tblPoNo);
        dlg_closeBtn   = findViewById(R.id.closePoNoBtn);
        tableRow      = findViewById(R.id.PoNoRow);

        // Only queues the request; the table starts empty and fills once the answer is parsed.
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

        // Runs however the screen ends, so the shared list does not outlive it; a picked entry
        // stays in ChosenPoNo.
        MantaData.PoNoList.clear();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    public void getPoNoList(){
        try{
            // If MantaData.chosenCust is null, reading CustCd throws here. The catch at the end of
            // this method prints it, and no request is sent.
            String url = MantaData.ApiUrl + "PoNo?CustCd="+MantaData.chosenCust.CustCd+"&&param=01";
            Log.d("ksystem","Cust: "+ url);
            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder().url(url).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure only prints a stack trace; the screen keeps its empty
                    // table.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Status codes outside 200 to 299 skip parsing and close the response, leaving
                    // no rows.
                    if (response.isSuccessful()) {

                        String data_string = response.body().string();
                        try {
                            // The body is a quoted, escaped JSON string. Stripping the outer quotes
                            // and unescaping turns "[{\"poNo\":\"1\"}]" into [{"poNo":"1"}]. A body
                            // under two characters makes substring throw, caught below.
                            data_string = data_string.substring(1, data_string.length() - 1);
                            data_string = StringEscapeUtils.unescapeJson(data_string);

                            Log.d("ksystem",data_string);

                            ObjectMapper objectMapper = new ObjectMapper();
                            // Unknown JSON fields are ignored rather than failing the parse of the
                            // whole list.
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

                            // The TypeReference keeps List<PoNo> at run time, so elements come out
                            // as PoNo objects. The parsed list replaces the shared field, and an
                            // empty array yields no rows.
                            MantaData.PoNoList = objectMapper.readValue( data_string, new TypeReference<List<PoNo>>() {});

                            // The callback runs on OkHttp's thread and views may only change on
                            // the main thread, so the rows are built in a posted Runnable.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    try{
                                        for (int i=0; i < MantaData.PoNoList.size(); i++) {
                                            TableRow item = (TableRow) LayoutInflater.from(PoNoScreenActivity.this).inflate(R.layout.codehelp_chart_row, null);

                                            TextView Name = item.findViewById(R.id.Name);
                                            Name.setText( MantaData.PoNoList.get(i).PoDate);

                                            TextView Code = item.findViewById(R.id.Code);
                                            Code.setText(MantaData.PoNoList.get(i).poNo);

                                            // Rows are added in list order, so the row at position
                                            // i stands for PoNoList entry i, which its listener
                                            // reads back.
                                            dlg_table.addView(item);
                                            item.setClickable(true);

                                            final int finalI = i;
                                            item.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    // A second quick tap comes after the clear below
                                                    // and keeps the first choice.
                                                    if (isFinishing()) {
                                                        return;
                                                    }
                                                    // The entry is taken from the shared list before the
                                                    // clear below; ChosenPoNo keeps it after the list is
                                                    // emptied.
                                                    MantaData.ChosenPoNo = MantaData.PoNoList.get(finalI);
                                                    MantaData.PoNoList.clear();
                                                    finish();
                                                }
                                            });
                                        }

                                        Log.d("ksystem","PoNoList");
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
