/*
 * Runs the production check-in screen: the user picks a process and a device on other screens,
 * scans a lot label, and saves or deletes that lot's check-in on the server. Pressing Enter in the
 * label field calls searchItemInfo, which sends a CheckInQry request, stores the parsed rows in
 * MantaData.resultDataCheckIn and adds them to the table. Tapping a row selects its Seq for the
 * material registration screen. Save and Delete call sendToDB, which joins each row's registered
 * materials from MantaData.resultMatReg and sends one CheckInSave request per row through
 * uploadItem, so a search must come before a save. The shared MantaData.saveCheck flag refuses
 * repeated saves.
 */
package pda.ui.production;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.belvoto.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;

import pda.ui.material.RegMatCheckIn;
import pda.util.codehelp.DeviceScreenActivity;
import pda.util.codehelp.ProcessScreenActivity;
import pda.util.common.BaseAppcompatActivity;
import pda.util.common.MantaData;
import pda.util.model.InsertResult;
import pda.util.model.Process;
import pda.util.model.ResultDataCheckIn;

public class CheckInActivity extends BaseAppcompatActivity {
    TextView
            ProdCongdoan, DomDateInput, btnRegMat,
            btnDomClear, btnDomSave, btnDomDel, ProdDevice;
    EditText DomLotNoInput;
    TableRow table_row;
    TableLayout DomInTable;
    /**
     * WorkingTag is "A" for a save and "D" for a delete; uploadItem reads this field when it
     * builds the save URL. date holds the work date in MantaData.logSDF form, and stays empty
     * until the picker sets it or the first search fills in the default.
     */
    String Barcode = "", PONo = "",date = "", OkQty = "",Seq= "", WorkingTag = "A";
    Process process = new Process();
    Process device = new Process();
    /**
     * Both values are taken when the activity object is built; onCreate may move them back one
     * day, and they give the default work date.
     */
    Calendar calendar = Calendar.getInstance();
    java.util.Date currentTime = calendar.getTime();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_check_in);
        init();

        // With no process chosen, the code is null, and searchItemInfo refuses to search until a
        // process is picked.
        process.comboxCd = MantaData.chosenProcess != null ? MantaData.chosenProcess.comboxCd : null;
        process.comboxNm = MantaData.chosenProcess != null ? MantaData.chosenProcess.comboxNm : null;
        ProdCongdoan.setText(process.comboxNm);

        // For example, opening the screen at 07:30 makes the default work date the previous day,
        // while opening it at 08:00 keeps today.
        int hour =  calendar.get(Calendar.HOUR_OF_DAY);
        //Nếu vào app trước 8h sáng thì lùi lại 1 ngày
        if (hour < 8){
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            currentTime = calendar.getTime();
        }
        // The soft keyboard stays hidden, so the label arrives as key events, and an Enter key
        // ends one scan.
        DomLotNoInput.setShowSoftInputOnFocus(false);
        DomLotNoInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_ENTER) {
                    // The table is emptied as soon as the query is queued, before its reply comes
                    // back, so the reply fills a table holding only the header row at index 0.
                    // Math.max keeps the removal count at zero when only the header is left.
                    if (!DomLotNoInput.getText().toString().equals("")) {
                        MantaData.ScannedBarcode = DomLotNoInput.getText().toString();
                        searchItemInfo(MantaData.ScannedBarcode);
                        DomLotNoInput.setText("");
                        DomInTable.removeViews(1, Math.max(0, DomInTable.getChildCount() - 1));
                        return true;
                    } else {
                        DomLotNoInput.setText("");
                        Toast.makeText(CheckInActivity.this, getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();
                        // Returning false leaves the Enter key unconsumed after the empty-field
                        // warning.
                        return false;
                    }
                }
                return false;
            }
        });
        //Date Picker
        DomDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // get the current date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

                final DatePickerDialog datePickerDialog = new DatePickerDialog(CheckInActivity.this, new DatePickerDialog.OnDateSetListener(){
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months start at zero, which this Date constructor also
                        // expects, and the constructor takes the year minus 1900. The field shows
                        // the date in sdf form, but the request sends it in logSDF form.
                        Date tempDate = new Date(year - 1900, month, dayOfMonth);
                        DomDateInput.setText(MantaData.sdf.format(tempDate));
                        date = MantaData.logSDF.format(tempDate);
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        //====Congdoan
        ProdCongdoan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen process is read back from MantaData.chosenProcess in onResume when
                // this screen returns.
                Intent intent = new Intent(CheckInActivity.this, ProcessScreenActivity.class);
                startActivity(intent);
            }
        });
        // Nút
        btnDomSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WorkingTag = "A";
                // Blocks a second save of the same data until Clear, a failed request or
                // leaving the screen resets the flag.
                if(MantaData.saveCheck){
                    Toast.makeText(CheckInActivity.this, "Không thể lưu 2 lần", Toast.LENGTH_SHORT).show();
                }else{
                    // Lưu phiếu
                    sendToDB(WorkingTag);
                }
            }
        });
        btnDomClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear resets the save block, the shared query and material lists, the selected
                // Seq, the device choice and the scanned label. It also removes every table row
                // except the header.
                MantaData.saveCheck = false;
                // Calling clear before replacing the list also empties that list object for any
                // other holder of a reference to it.
                MantaData.resultDataCheckIn.clear();
                MantaData.resultDataCheckIn = new ArrayList<>();
                ProdCongdoan.setText("");
                process = new Process();
                Seq = "";
                MantaData.chosenDevice = new Process();
                MantaData.resultMatReg.clear();
                MantaData.ScannedBarcode = "";

                MantaData.ItemList.clear();
                DomLotNoInput.setText("");
                MantaData.insertResult = new InsertResult();
                DomInTable.removeViews(1, Math.max(0, DomInTable.getChildCount() - 1));
            }
        });
        btnDomDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delete has no saveCheck check, but uploadItem still sets the flag, which then
                // blocks a later Save.
                WorkingTag = "D";
                sendToDB(WorkingTag);
            }
        });
        btnRegMat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seq stays empty until a search builds rows. After a successful search it holds
                // the last row's Seq until another row is tapped.
                if(Objects.equals(Seq, "")){
                    Toast.makeText(CheckInActivity.this, "Chọn Lot cần đăng ký NVL", Toast.LENGTH_SHORT).show();
                } else {
                    // The material screen gets the selected Seq as "MSeq". sendToDB later matches
                    // resultMatReg entries by that MSeq against each queried row's Seq.
                    Intent intent = new Intent(CheckInActivity.this, RegMatCheckIn.class);
                    intent.putExtra("MSeq",Seq);
                    startActivity(intent);
                }
            }
        });
        ProdDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CheckInActivity.this, DeviceScreenActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Must run after setContentView and before any listener is attached, because the view fields
     * stay null until it runs.
     */
    public void init() {
        ProdCongdoan = findViewById(R.id.ProdCongdoan);
        DomDateInput = findViewById(R.id.DomDateInput);
        btnRegMat = findViewById(R.id.btnRegMat);
        DomLotNoInput = findViewById(R.id.DomLotNoInput);
        btnDomSave = findViewById(R.id.btnDomSave);
        btnDomClear = findViewById(R.id.btnDomClear);
        DomInTable = findViewById(R.id.DomInTable);
        btnDomDel = findViewById(R.id.btnDomDel);
        ProdDevice = findViewById(R.id.ProdDevice);
    }
    /**
     * onResume runs after onCreate and again when the process or device screen closes, so choices
     * made there reach the labels and the later requests.
     */
    @Override
    protected void onResume() {
        super.onResume();
        process.comboxCd = MantaData.chosenProcess != null ? MantaData.chosenProcess.comboxCd : null;
        process.comboxNm = MantaData.chosenProcess != null ? MantaData.chosenProcess.comboxNm : null;
        ProdCongdoan.setText(process.comboxNm);
        //======Device
        device.comboxCd = MantaData.chosenDevice != null ? MantaData.chosenDevice.comboxCd : null;
        device.comboxNm = MantaData.chosenDevice != null ? MantaData.chosenDevice.comboxNm : null;
        ProdDevice.setText(device.comboxNm);
        // A stored date of 10 or more characters is shown as it is. A shorter, non-empty one goes
        // through MantaData.convertDateToString. An empty one shows the default work date in sdf
        // form.
        if(date.length() >= 10) {
            DomDateInput.setText(!date.isEmpty() ? date : MantaData.sdf.format(currentTime)); // nếu có dữ liệu ngày thì kiểm tra date.isEmpty
        }else{
            DomDateInput.setText(!date.isEmpty() ? MantaData.convertDateToString(date) : MantaData.sdf.format(currentTime));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MantaData.saveCheck = false;
        MantaData.chosenDevice = new Process();
        MantaData.ScannedBarcode = "";
        MantaData.resultMatReg.clear();
    }
    /**
     * Checks that a process is chosen, then queues a GET request, parses the reply on OkHttp's
     * background thread and builds the table rows on the UI thread.
     */
    public void searchItemInfo(String LabelID) {
        // The first search with no picked date fixes date to the default work date, and later
        // searches reuse that value.
        if(Objects.equals(date, "")){
            date = MantaData.logSDF.format(currentTime);
        }
        String ProcessCd = process.comboxCd == null ? "" : process.comboxCd;
        // The device is optional and is sent as an empty value when none is chosen. A missing
        // process stops the search with a toast.
        String DeviceNo = device.comboxCd == null ? "" : device.comboxCd;
        if(ProcessCd.equals("")){
            Toast.makeText(this, "Vui lòng nhập công đoạn", Toast.LENGTH_SHORT).show();
            return;
        }else {

            progressON();
            try {
                // Tạo khung kết nói đến Server
                String url = MantaData.ApiUrl + "CheckInQry?WorkingTag=Q&LabelID=" +  LabelID + "&EmpSeq="
                        + MantaData.UserSeq + "&ProcCd=" + ProcessCd + "&WorkDate=" + date + "&ItemSeq=&DeivceNo=" + DeviceNo;
                Log.d("ksystem", url);
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(url).build();

                // Gọi Server
                client.newCall(request).enqueue(new Callback() {
                    // nhận lỗi nếu ko kết nói được đến Server
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.d("ksystem", "fail");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CheckInActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                                progressOFF();
                            }
                        });
                    }
                    // Nhận response kết công từ Server
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            Log.d("ksystem", "response");
                            String data_string = response.body().string();
                            // The body is a quoted JSON string. Removing the first and last
                            // characters drops the outer quotes, and unescapeJson turns escaped
                            // quotes back into plain ones. For example, "[{\"Result\":\"OK\"}]"
                            // becomes [{"Result":"OK"}].
                            data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));
                            try {
                                ObjectMapper objectMapper = new ObjectMapper();
                                // Fields in the reply that ResultDataCheckIn does not declare are
                                // ignored instead of failing the parse.
                                objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                                List<ResultDataCheckIn> ItemList = new ArrayList<>();
                                ItemList = objectMapper.readValue(data_string, new TypeReference<List<ResultDataCheckIn>>() {});
                                // The parsed list is stored before the UI checks run, so sendToDB
                                // works on the last parsed reply even if no rows were drawn.
                                MantaData.resultDataCheckIn = ItemList;
                                List<ResultDataCheckIn> finalItemList = ItemList;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Once the activity is finishing or destroyed, only the
                                        // progress indicator is turned off, and no views are
                                        // touched.
                                        if (isFinishing() || isDestroyed()) {
                                            progressOFF();
                                        } else {
                                            if(finalItemList == null || finalItemList.size() <= 0){
                                                progressOFF();
                                            }else if(!finalItemList.get(0).Result.toString().equals("OK")){
                                                progressOFF();
                                                Toast.makeText(CheckInActivity.this, finalItemList.get(0).ErrMsg, Toast.LENGTH_SHORT).show();
                                            } else{
                                                // Each item becomes one table row, and Seq is
                                                // overwritten on every pass, so it ends as the last
                                                // row's Seq.
                                                for(int i=0; i< finalItemList.size(); i++){
                                                    try {
                                                        TableRow row = (TableRow) LayoutInflater.from(CheckInActivity.this).inflate(R.layout.mat_chart_row_checkin,null);
                                                        TextView LOTNo = row.findViewById(R.id.lotNo);
                                                        LOTNo.setText(finalItemList.get(i).LabelID);

                                                        TextView date = row.findViewById(R.id.date);
                                                        date.setText(finalItemList.get(i).ProdDate);

                                                        TextView itemNm = row.findViewById(R.id.itemNm);
                                                        itemNm.setText(finalItemList.get(i).ItemNm);

                                                        TextView itemNo = row.findViewById(R.id.itemNo);
                                                        itemNo.setText(finalItemList.get(i).ItemNo);

                                                        itemNo = row.findViewById(R.id.itemNo);
                                                        itemNo.setText(finalItemList.get(i).ItemNo);

                                                        TextView qtyTotal = row.findViewById(R.id.qtyTotal);
                                                        qtyTotal.setText(finalItemList.get(i).InputQty);

                                                        TextView seq = row.findViewById(R.id.seq);
                                                        seq.setText(finalItemList.get(i).Seq);
                                                        Seq = finalItemList.get(i).Seq;

                                                        // A tap restores the background of the previously
                                                        // selected row, highlights the tapped one and
                                                        // remembers it in table_row. It reads Seq from child
                                                        // index 5 of the row, so the seq view must stay the
                                                        // sixth child in mat_chart_row_checkin.
                                                        row.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                if(table_row != null){
                                                                    table_row.setBackgroundResource(R.color.background_color);
                                                                }
                                                                Seq =  ((TextView)row.getChildAt(5)).getText().toString();
                                                                v.setBackgroundResource(R.color.color_Blue_Light);
                                                                table_row = (TableRow) v;
                                                            }
                                                        });
                                                        DomInTable.addView(row);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        progressOFF();
                                                    }
                                                }
                                                progressOFF();
                                            }
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                progressOFF();
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                progressOFF();
            }
            progressOFF();
        }
    }


    // Lưu Thành Phẩm
    public void sendToDB(String WorkingTag){
        // For each row from the last query, sendToDB collects the material registrations that
        // belong to it and sends one uploadItem request. The requests are independent, so their
        // replies and toasts can arrive in any order.
        String mergedMatItemQty = "";
        String mergedMatLotId = "";
        String mergedMatItemSeq = "";
        for (int i = 0; i < MantaData.resultDataCheckIn.size(); i++){
            String Barcode = MantaData.resultDataCheckIn.get(i).LabelID;
            String ProcessCd = MantaData.resultDataCheckIn.get(i).ProcCd;
            String MSeq = MantaData.resultDataCheckIn.get(i).Seq;
            String InputQty = MantaData.resultDataCheckIn.get(i).InputQty;
            // The same trimmed device code, taken from the current selection, goes with every row.
            String DeviceNo = device.comboxCd == null ? "" : device.comboxCd.trim();
            String ProdDate = MantaData.resultDataCheckIn.get(i).ProdDate;
            String MItemSeq = MantaData.resultDataCheckIn.get(i).ItemSeq;
            // Only registrations whose MSeq equals this row's Seq are used. Their values are
            // appended in resultMatReg order with the _/ separator, so the i-th lot, item and
            // quantity pieces line up across the three strings.
            for(int j = 0; j < MantaData.resultMatReg.size(); j++){
                if(MantaData.resultMatReg.get(j).MSeq.equals(MSeq)){
                    mergedMatLotId += MantaData.resultMatReg.get(j).LotID;
                    mergedMatItemSeq += MantaData.resultMatReg.get(j).ItemSeq;
                    mergedMatItemQty += MantaData.resultMatReg.get(j).Qty;

                    if (j != MantaData.resultMatReg.size()) {
                        mergedMatLotId += "_/";
                        mergedMatItemSeq += "_/";
                        mergedMatItemQty += "_/";
                    }
                }
            }
            uploadItem(Barcode,ProcessCd,MSeq,InputQty,mergedMatLotId,mergedMatItemSeq,mergedMatItemQty,DeviceNo,ProdDate,MItemSeq);
            // Resetting the strings means each row's request carries only its own materials.
            mergedMatLotId = "";
            mergedMatItemSeq = "";
            mergedMatItemQty = "";
        }
    }
    /**
     * Sends one CheckInSave request and reports the reply with toasts. The action comes from the
     * WorkingTag field set by the Save or Delete button, not from a parameter.
     */
    public void uploadItem(String BarcodeLot,String ProcessCd,String MSeq,String InputQty, String mergedMatLotId,String mergedMatItemSeq,String mergedMatItemQty,String DeviceNo,String ProdDate,String ItemSeq) {
        // Set before the request so a second Save is refused. Only a failed request, Clear or
        // leaving the screen resets it; a reply that reports an error leaves it set.
        MantaData.saveCheck = true;
        // All values are concatenated into the query string as given, including the joined
        // material strings.
        String url = MantaData.ApiUrl + "CheckInSave?WorkingTag=" + WorkingTag + "&LabelID=" + BarcodeLot + "&EmpSeq="
                + MantaData.UserSeq + "&ProcCd=" + ProcessCd + "&Seq=" + MSeq + "&InputQty=" + InputQty + "&MatLotId="
                + mergedMatLotId + "&MatItemSeq=" + mergedMatItemSeq + "&MatItemQty=" + mergedMatItemQty + "&DeviceNo=" + DeviceNo + "&ProdDate=" + ProdDate + "&ItemSeq=" + ItemSeq;
        Log.d("ksystem", url);
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();

        // Gọi Server
        client.newCall(request).enqueue(new Callback() {
            // nhận lỗi nếu ko kết nói được đến Server
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting the flag on a connection failure lets the user press Save
                        // again.
                        MantaData.saveCheck = false;
                        Toast.makeText(CheckInActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Log.d("ksystem", "Moving saved");
                    String data_string = response.body().string();
                    // The reply has the same quoted and escaped JSON form as the query reply, and
                    // it is unwrapped the same way.
                    data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));
                    try {
                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        List<InsertResult> ResultList = objectMapper.readValue(data_string, new TypeReference<List<InsertResult>>() {
                        });

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The first result with a non-empty ErrMsg shows that message and
                                // returns from run, so no "OK" toast appears. An empty result list
                                // goes straight to "OK".
                                for (int i = 0; i < ResultList.size(); i++) {
                                    if (!Objects.equals(ResultList.get(i).ErrMsg, "")) {
                                        Toast.makeText(CheckInActivity.this, ResultList.get(i).ErrMsg, Toast.LENGTH_SHORT).show();
                                        return;
                                    } else if (Objects.equals(WorkingTag, "D")) {
                                        if (ResultList.get(i).ErrMsg.equals("")) {
                                            MantaData.resultDataCheckIn.clear();
                                            MantaData.resultMatReg.clear();
                                            DomInTable.removeViews(1, Math.max(0, DomInTable.getChildCount() - 1));

                                        }
                                    }
                                }
                                Toast.makeText(CheckInActivity.this, "OK", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } catch (Exception e) {
                        // A reply that cannot be parsed is only logged. No toast appears and
                        // saveCheck stays set.
                        e.printStackTrace();
                    }
                } else {
                    // A refused request is a failed save, handled as a connection failure.
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });


    }
}
