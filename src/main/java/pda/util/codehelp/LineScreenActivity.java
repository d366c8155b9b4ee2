/*
 * Fetches the department list from the server, shows one tappable row per entry, and leaves the
 * tapped entry in MantaData.chosenDept before closing. onCreate starts the request, and OkHttp
 * answers on a worker thread. There the body is unwrapped and parsed into MantaData.Deptlist, and
 * the rows are then built on the main thread. The list lives in a shared static field, so it is
 * emptied on a pick and again in onDestroy. The chosen element survives because chosenDept holds
 * the element itself, not the list.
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
import pda.util.model.Dept;

public class LineScreenActivity extends AppCompatActivity {

    TableLayout dlg_table;
    TextView dlg_closeBtn;

    TableRow tableRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_screen);

        dlg_table      = findViewById(R.id.tblDept);
        dlg_closeBtn   = findViewById(R.id.closeDeptBtn);

        tableRow      = findViewById(R.id.DeptRow);

        // Only starts the request and returns at once; the rows appear later, once the callback
        // posts them to the main thread, so the screen first shows an empty table.
        getDeptlist();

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

        // Empties the shared list whether the screen ends by the close button, by back or by a
        // pick; the picked element stays reachable through MantaData.chosenDept.
        MantaData.Deptlist.clear();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void getDeptlist(){
        try{
            String url = MantaData.ApiUrl + "Dept";
            Log.d("ksystem","Dept: "+ url);
            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder().url(url).build();
            // enqueue returns at once and runs the call on OkHttp's own thread, which is why the
            // parsing below runs off the main thread and the view work is posted back with
            // runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // On a network failure only a stack trace is printed; the table stays empty
                    // and the screen stays open until it is closed by hand.
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {

                        String data_string = response.body().string();
                        try {
                            // The body is a JSON string literal that wraps the array. Dropping the
                            // first and last characters removes the quotes, and unescaping restores
                            // the inner JSON. For example, "[{\"DeptCd\":\"A\"}]" becomes
                            // [{"DeptCd":"A"}]. A body shorter than two characters makes substring
                            // throw here, caught below.
                            data_string = data_string.substring(1, data_string.length() - 1);
                            data_string = StringEscapeUtils.unescapeJson(data_string);

                            Log.d("ksystem",data_string);

                            ObjectMapper objectMapper = new ObjectMapper();
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

                            // The anonymous TypeReference keeps the element type List<Dept> at run
                            // time, so Jackson builds Dept objects rather than maps. The result
                            // replaces the shared list outright, and a JSON array with no entries
                            // gives an empty list and no rows.
                            MantaData.Deptlist = objectMapper.readValue( data_string, new TypeReference<List<Dept>>() {});

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    try{
                                        for (int i=0; i < MantaData.Deptlist.size(); i++) {
                                            // Inflating with a null parent gives a free-standing
                                            // view, which is added to the table just below. The
                                            // cast requires the layout's root to be a TableRow,
                                            // and a failure here is caught by this Runnable's
                                            // catch.
                                            TableRow item = (TableRow) LayoutInflater.from(LineScreenActivity.this).inflate(R.layout.codehelp_chart_row, null);

                                            TextView Name = item.findViewById(R.id.Name);
                                            Name.setText( MantaData.Deptlist.get(i).DeptCd);

                                            TextView Code = item.findViewById(R.id.Code);
                                            Code.setText(MantaData.Deptlist.get(i).DeptNm);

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
                                                    // The element is read from the shared list at tap
                                                    // time and then the list is cleared; the reference
                                                    // already stored in chosenDept is unaffected by the
                                                    // clear.
                                                    MantaData.chosenDept = MantaData.Deptlist.get(finalI);
                                                    MantaData.Deptlist.clear();
                                                    finish();
                                                }
                                            });
                                        }

                                        Log.d("ksystem","Deptlist");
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
