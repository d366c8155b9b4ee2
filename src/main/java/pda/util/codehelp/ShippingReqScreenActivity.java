/*
 * Fetches the ShippingReqInfo list for the customer code passed in the Intent extra CustCd, shows
 * each entry as a row of ReqDate and ReqNo, and on a tap stores that entry in MantaData.chosenReq
 * and closes. onCreate reads the extra and starts the request, and the reply is unwrapped and
 * parsed on an OkHttp worker thread. On the main thread the list is handed to
 * MantaData.ShipReqlist and turned into rows, unless the screen has already been destroyed. The
 * shared list is cleared on a pick, on back and in onDestroy.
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

public class ShippingReqScreenActivity extends AppCompatActivity {

    TableLayout dlg_table;
    TextView dlg_closeBtn;

    TableRow tableRow;

    /**
     * Customer code from the launching Intent; null when the extra is missing.
     */
    String CustCd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_req_screen);

        dlg_table      = findViewById(R.id.tblShipReq);
        dlg_closeBtn   = findViewById(R.id.closeShipReqBtn);

        tableRow       = findViewById(R.id.ShipReqRow);


        // getStringExtra returns null if no CustCd extra was put in the Intent, and the URL below
        // then carries the text null.
        CustCd=  getIntent().getStringExtra("CustCd");

        getShipReqlist(CustCd);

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
        // Runs however the screen ends; any chosen entry stays in chosenReq, since only the list
        // is emptied.
        MantaData.ShipReqlist.clear();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The list is cleared here too, after finish; onDestroy clears it again later, which
        // leaves an already empty list unchanged.
        MantaData.ShipReqlist.clear();
    }

    public void getShipReqlist(String CustCd){
        try{
            // The customer code is joined into the query as given, so a code of C01 gives
            // ShippingReqInfo?CustCd=C01 after the base URL.
            String url = MantaData.ApiUrl + "ShippingReqInfo?CustCd="+CustCd;
            Log.d("ksystem","ShipReq: "+ url);
            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder().url(url).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A network failure only prints a stack trace, leaving the table empty.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Statuses outside 200 to 299 skip parsing and close the response.
                    if (response.isSuccessful()) {

                        // string() reads the full body and closes it, so this path needs no
                        // separate close.
                        String data_string = response.body().string();
                        try {
                            // The server wraps the array in a JSON string. Dropping the outer quotes
                            // and unescaping turns "[{\"ReqNo\":\"7\"}]" into [{"ReqNo":"7"}]. A body
                            // shorter than two characters makes substring throw, caught below.
                            data_string = data_string.substring(1, data_string.length() - 1);
                            data_string = StringEscapeUtils.unescapeJson(data_string);

                            Log.d("ksystem",data_string);

                            ObjectMapper objectMapper = new ObjectMapper();
                            // JSON fields missing from the Request model are ignored.
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

                            // pda.util.model.Request is written out in full because
                            // okhttp3.Request is imported under the same simple name. The
                            // TypeReference keeps the element type, so each entry becomes that
                            // model.
                            final List<pda.util.model.Request> list = objectMapper.readValue( data_string, new TypeReference<List<pda.util.model.Request>>() {});

                            // Views may only be changed on the main thread, and this callback runs
                            // on an OkHttp worker. The shared list is handed over there too, and not
                            // once the screen is gone, so onDestroy's clear stays.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (isDestroyed()) {
                                        return;
                                    }
                                    MantaData.ShipReqlist = list;
                                    try{
                                        // Rows are added in list order, so row i stands for entry
                                        // i of the list the listener reads.
                                        for (int i=0; i < MantaData.ShipReqlist.size(); i++) {
                                            TableRow item = (TableRow) LayoutInflater.from(ShippingReqScreenActivity.this).inflate(R.layout.codehelp_chart_row, null);

                                            TextView Name = item.findViewById(R.id.Name);
                                            Name.setText( MantaData.ShipReqlist.get(i).ReqDate);

                                            TextView Code = item.findViewById(R.id.Code);
                                            Code.setText(MantaData.ShipReqlist.get(i).ReqNo);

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
                                                    // The entry is read before the clear below, so
                                                    // chosenReq keeps it once the list is emptied.
                                                    MantaData.chosenReq = MantaData.ShipReqlist.get(finalI);
                                                    MantaData.ShipReqlist.clear();
                                                    finish();
                                                }
                                            });
                                        }

                                        Log.d("ksystem","ShipReqlist");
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
