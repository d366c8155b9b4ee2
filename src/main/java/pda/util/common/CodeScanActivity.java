/*
 * Screen that takes barcodes typed into a text field, sends each one to the server when Enter is
 * pressed, and lists what comes back. The key listener copies the input into
 * MantaData.ScannedBarcode and calls uploadBarcode, which sends an asynchronous OkHttp GET. Its
 * callback parses the reply into BarcodeScanner rows and, on the UI thread, adds each valid row to
 * the shared MantaData.BarcodeList and to the table with a running number. onDestroy clears the
 * shared list and the scanned value, so they hold results only while this screen exists.
 */
package pda.util.common;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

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

import pda.util.model.BarcodeScanner;

public class CodeScanActivity extends AppCompatActivity {

    TextView btnScanExit, ScanCount;
    EditText ScanInput;
    TableLayout ScanTable;
    TableRow table_row;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_scan);

        btnScanExit = findViewById(R.id.btnScanExit);
        ScanCount = findViewById(R.id.ScanCount);
        ScanInput = findViewById(R.id.ScanInput);
        ScanTable = findViewById(R.id.ScanTable);
        table_row = findViewById(R.id.table_row);

        // The on-screen keyboard stays hidden when the field has focus, so input arrives through
        // key events, which the key listener below reads.
        ScanInput.setShowSoftInputOnFocus(false);

        btnScanExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ScanInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the ACTION_DOWN of Enter acts, so the matching ACTION_UP does not send the
                // same code a second time.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && keyCode == KeyEvent.KEYCODE_ENTER) {

                    if(ScanInput.getText().toString().equals("")) {
                        ScanInput.setText("");
                        Toast.makeText(CodeScanActivity.this, getResources().getString(R.string.requiredFields),
                                Toast.LENGTH_SHORT).show();
                        // Returning false lets the empty Enter press go on to the field's default
                        // handling.
                        return false;
                    }
                    else {
                        MantaData.ScannedBarcode = ScanInput.getText().toString();
                        // The request runs asynchronously, so the field is cleared and ready for
                        // the next code before the server answers. Several requests can be pending
                        // at once, and rows are added in the order the answers arrive.
                        uploadBarcode(MantaData.ScannedBarcode);

                        ScanInput.setText("");
                        // Returning true consumes the Enter press, so the field's default Enter
                        // handling does not run.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared list is emptied here, so the next instance of this screen starts its count
        // and table from zero.
        MantaData.BarcodeList.clear();
        MantaData.ScannedBarcode = "";
    }

    /**
     * Returns at once. The result is handled in OkHttp callbacks on a background thread, and all
     * view changes are posted through runOnUiThread. An exception while building the request is
     * caught and only printed.
     */
    public void uploadBarcode(String Barcode) {
        try {
        // '#' is sent as '/', the form the server answers with, and the answer is turned back: a
        // returned "A/1" is stored as "A#1". The code is URL-encoded so that '&', '+' and the like
        // stay inside the Barcode parameter.
        String barcodeChain = Barcode.replace("#","/");

        String url = MantaData.ApiUrl + "ScanBarcodeCNS?Barcode="+URLEncoder.encode(barcodeChain, "UTF-8");
        Log.d("ksystem",url);
        // A new client is created for each scanned code.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
Log.d("ksystem","fail");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(CodeScanActivity.this, getResources().getString(R.string.cannotConnectServer),
                                Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });


            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {
                    Log.d("ksystem","response");
                    // string() reads the whole body and closes it, so the body cannot be read a
                    // second time.
                    String body = response.body().string();
                    try {
                        // The body is a JSON string literal that wraps the array. The outer quotes
                        // are cut off and the escapes removed, so "[{\"Barcode\":...}]" in quotes
                        // becomes [{"Barcode":...}]. A body shorter than two characters, or one
                        // that fails to parse, is caught below and only printed, and the user sees
                        // nothing.
                        final String data_string = body.substring(1, body.length() - 1);
                        String myResult = StringEscapeUtils.unescapeJson(data_string);
                        ObjectMapper objectMapper = new ObjectMapper();
                        // Fields in the reply that BarcodeScanner lacks are ignored instead of
                        // failing the parse.
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        final List<BarcodeScanner> BarcodeList = objectMapper.readValue(myResult, new TypeReference<List<BarcodeScanner>>() {});
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                 for (int i=0; i<BarcodeList.size(); i++) {

                                    // An entry with an empty Barcode is treated as an error reply.
                                    // It shows a toast and is not stored.
                                    if ("".equals(BarcodeList.get(i).Barcode)) {
                                        Toast.makeText(CodeScanActivity.this, getResources().getString(R.string.error),
                                                Toast.LENGTH_SHORT).show();
                                    } else {
                                        BarcodeList.get(i).Barcode = BarcodeList.get(i).Barcode.replace("/", "#");
                                        MantaData.BarcodeList.add(BarcodeList.get(i));
                                        try {
                                            TableRow itemRow = (TableRow) LayoutInflater.from(CodeScanActivity.this).inflate(R.layout.codehelp_chart_row, null);
                                            ((TextView) itemRow.findViewById(R.id.Name)).setText(MantaData.BarcodeList.size() + "");
                                            ((TextView) itemRow.findViewById(R.id.Code)).setText(BarcodeList.get(i).Barcode);
                                            ScanTable.addView(itemRow);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                    // Runs for every entry, error entries included, and always
                                    // shows the shared list's current size.
                                    ScanCount.setText(MantaData.BarcodeList.size() + "");
                                }
                                Log.d("ksystem", "barcode scanner ok");
                            }
                        });

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    // A non-success status closes the response without any message to the user.
                    response.close();
                }
            }
        });
        }   catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Checks for an exact, case-sensitive match against the stored codes. Stored codes already
     * have '/' turned back into '#', so pass the '#' form. The scan is linear over the shared
     * list.
     */
    public boolean isDuplicated(String SerialNo) {

        for(int i = 0; i < MantaData.BarcodeList.size(); i++) {
            if(SerialNo.equals(MantaData.BarcodeList.get(i).Barcode)) {
                return true;
            }
        }
        return false;
    }
}
