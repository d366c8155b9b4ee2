/*
 * Lets a user block a material lot: a barcode typed into BlockMatLotNGCode and confirmed with
 * Enter is looked up on the BlockMatLotNGQry endpoint. An OK reply fills the lot and item fields,
 * is stored in MantaData.lstBlockMatLotNG and is published to the activity's SharedViewModel. Date
 * pickers and a defect-type spinner collect the rest, and the block button sends the stored lots
 * back to the same endpoint in chunks through uploadItem. Shared state lives in MantaData statics:
 * saveCheck marks an upload in flight, insertResult2 holds the last save result, and onDestroy
 * resets both along with the lot list. Network replies arrive on OkHttp threads and touch views
 * only inside runOnUiThread.
 */
package pda.ui.material;

import android.app.DatePickerDialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.belvoto.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;

import pda.util.common.MantaData;
import pda.util.common.SharedViewModel;
import pda.util.model.BlockMatLotNG;
import pda.util.model.Combo;
import pda.util.model.InsertResult2;

public class TabMatLot extends Fragment {
    /**
     * Defect and incurred dates in MantaData.logSDF form, as sent to the server; both stay empty
     * until a date is picked or sendToDB fills them in.
     */
    String DateDefect = "";
    String IncuredDate = "";
    TextView MatLotNoInput;
    EditText BlockMatLotNGCode;
    Spinner spinnerDefectType;
    Button btnBlock;
    TextView DefectDateInput,IncurredDateInput,ItemNoInput;
    SharedViewModel viewModel;
    EditText remarkInput;
    Combo cboDefectType = new Combo();
    /**
     * Captured once, when the fragment is constructed; it is the date shown and sent for any date
     * the user never picks.
     */
    Date currentTime;


    public TabMatLot() {
        super();
        currentTime = Calendar.getInstance().getTime();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_mat_lot, container, false);

        spinnerDefectType = view.findViewById(R.id.spinnerDefectType);
        BlockMatLotNGCode = view.findViewById(R.id.BlockMatLotNGCode);
        remarkInput = view.findViewById(R.id.remarkInput);
        IncurredDateInput = view.findViewById(R.id.IncurredDateInput);
        DefectDateInput = view.findViewById(R.id.DefectDateInput);
        ItemNoInput = view.findViewById(R.id.ItemNoInput);
        MatLotNoInput = view.findViewById(R.id.MatLotNoInput);
        btnBlock = view.findViewById(R.id.btnBlock);
        // Keeps the soft keyboard from opening on focus, so this field is fed by key events rather
        // than on-screen typing.
        BlockMatLotNGCode.setShowSoftInputOnFocus(false);

        spinnerDefectType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes MantaData.lstDefectType directly, which works because the
                // adapter below lists the names in that list's order.
                cboDefectType = MantaData.lstDefectType.get(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Builds the spinner labels from each entry's comboxNm, one per entry and in list order,
        // so a spinner position maps back to the same Combo; a failure only prints the stack trace
        // and leaves the spinner empty.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<String> lstDefectType = new ArrayList<String>();
                    for (int i = 0; i < MantaData.lstDefectType.size(); i++) {
                        lstDefectType.add(MantaData.lstDefectType.get(i).comboxNm);
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, lstDefectType);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerDefectType.setAdapter(adapter);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });

        DefectDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Process to get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                // Uses the Date constructor's conventions: the year is the picker
                                // year minus 1900, and the month is zero-based like monthOfYear,
                                // giving local midnight of the chosen day.
                                Date tempDate = new Date(year-1900,monthOfYear,dayOfMonth);
                                // The field shows the MantaData.sdf form, while the stored value
                                // uses logSDF for the request.
                                DefectDateInput.setText(MantaData.sdf.format(tempDate));
                                DateDefect = MantaData.logSDF.format(tempDate);
                            }
                        }, mYear, mMonth, mDay);
                dpd.show();

            }
        });

        IncurredDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Process to get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(getContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                Date tempDate = new Date(year-1900,monthOfYear,dayOfMonth);
                                IncurredDateInput.setText(MantaData.sdf.format(tempDate));
                                IncuredDate = MantaData.logSDF.format(tempDate);
                            }
                        }, mYear, mMonth, mDay);
                dpd.show();

            }
        });

        btnBlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While an upload is in flight, a second press only shows a toast instead of
                // sending again.
                if(!MantaData.saveCheck) {
                    sendToDB();
                }else{
                    Toast.makeText(getContext(), getResources().getString(R.string.SaveTwice), Toast.LENGTH_SHORT).show();
                }
            }
        });

        BlockMatLotNGCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter starts a lookup; other keys fall through so the field
                // still receives them.
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    final String Barcode = BlockMatLotNGCode.getText().toString();
                    // The scanned text is also kept in MantaData.ScannedBarcode, where other code
                    // can read it.
                    MantaData.ScannedBarcode = BlockMatLotNGCode.getText().toString();
                    searchItemInfo(MantaData.ScannedBarcode);
                    BlockMatLotNGCode.setText(Barcode);
                    return true;
                }
                return false;
            }
        });



        return view;
    }

    @Override
    public void onResume() {

        super.onResume();


        // A stored value of 10 or more characters is shown unchanged. A shorter, non-empty one is
        // passed through MantaData.convertDateToString. While the field still holds its initial
        // empty value, the fragment's creation date is shown.
        if (IncuredDate.length() >= 10){
            IncurredDateInput.setText(IncuredDate == "" ? MantaData.sdf.format(currentTime) : IncuredDate );
        }else{
            IncurredDateInput.setText(IncuredDate != "" ? MantaData.convertDateToString(IncuredDate) : MantaData.sdf.format(currentTime) );
        }
        if (DateDefect.length() >= 10){
            DefectDateInput.setText(DateDefect == "" ? MantaData.sdf.format(currentTime) : DateDefect );
        }else{
            DefectDateInput.setText(DateDefect != "" ? MantaData.convertDateToString(DateDefect) : MantaData.sdf.format(currentTime) );
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared statics so the next instance starts with no upload in flight, no
        // looked-up lots and none of this save's result, which uploadItem's already-saved check
        // reads.
        MantaData.saveCheck=false;
        MantaData.lstBlockMatLotNG.clear();
        MantaData.insertResult2 = new InsertResult2();


    }

    public void searchItemInfo(final String LabelID) {

        try {


            // The barcode is URL-encoded so that characters such as spaces or ampersands cannot
            // break the query string.
            String Barcode = java.net.URLEncoder.encode(LabelID);

            String url =  MantaData.ApiUrl + "BlockMatLotNGQry?Barcode=" + Barcode;
            Log.d("ksystem",url );

            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();


            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure( Call call,  IOException e) {
                    Log.d("ksystem","fail" );
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            // A connection failure only shows a toast; the fields and the stored
                            // lot list keep their earlier values.
                            Toast.makeText(getActivity(), getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();

                        }
                    });
                }
                @Override

                public void onResponse( Call call,  final Response response) throws IOException {
                    if(response.isSuccessful()) {

                        Log.d("ksystem","response" );
                        String  data_string = response.body().string();
                        // The body is read as a quoted JSON string that wraps the array: its first
                        // and last characters are dropped, and the escapes inside are undone
                        // before parsing.
                        data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));
                        try {

                            ObjectMapper objectMapper = new ObjectMapper();
                            // Reply fields that BlockMatLotNG does not declare are ignored instead
                            // of making the parse fail.
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            List<BlockMatLotNG> ItemList = new ArrayList();
                            ItemList = objectMapper.readValue(data_string, new TypeReference<List<BlockMatLotNG>>(){});
                            // Kept only when the lookup is OK, so sendToDB sends the lot the fields
                            // show; a rejected or empty lookup leaves the previous one.
                            if (!ItemList.isEmpty() && "OK".equals(ItemList.get(0).StatusID)) {
                                MantaData.lstBlockMatLotNG = ItemList;
                            }
                            Log.d("ksystem",String.valueOf(MantaData.lstBlockMatLotNG.size()) );
                            List<BlockMatLotNG> finalItemList = ItemList;

                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // The reply can arrive after the user has left the screen, so
                                    // the views are not touched then.
                                    if (getActivity().isFinishing() || getActivity().isDestroyed()) {

                                        // The activity is finishing or has been destroyed
                                        return;
                                    }

                                    if (finalItemList != null && finalItemList.size()>0) {
                                        if(finalItemList.get(0).StatusID.equals("OK")){
                                            try {
                                                MatLotNoInput.setText(finalItemList.get(0).MatLotNo);
                                                ItemNoInput.setText(finalItemList.get(0).MatItemNo);
                                                // Fetched from the activity's ViewModelProvider, so
                                                // other fragments of the same activity get the same
                                                // SharedViewModel and see these lots.
                                                SharedViewModel viewModel = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
                                                viewModel.setResultData(finalItemList);




                                            }catch (Exception ex){
                                                ex.printStackTrace();
                                            }
                                        }else{
                                            // A non-OK status shows the server's Results text and
                                            // changes nothing on screen.
                                            Toast.makeText(getActivity(),finalItemList.get(0).Results,Toast.LENGTH_SHORT).show();
                                            return;
                                        }

                                    }
                                }
                            });

                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                }

            });

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void sendToDB(){
        // Nothing to block before a lookup has come back OK.
        if (MantaData.lstBlockMatLotNG.isEmpty()) {
            // A toast asks for the required fields, and nothing is sent.
            Toast.makeText(getContext(), getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();
            return;
        }
        if (IncuredDate == "" ){
            // Unpicked dates default to the fragment's creation time. They are written back to the
            // fields, so later presses and onResume see them too.
            IncuredDate = MantaData.logSDF.format(currentTime);
        }
        if(DateDefect == "" ){
            DateDefect = MantaData.logSDF.format(currentTime);
        }
        String mergedProdLot = "";
        String mergedProdSeq = "";
        String MatLot = MatLotNoInput.getText().toString().trim();
        // Every chunk carries the first entry's MatItemSeq.
        String MatItemSeq = MantaData.lstBlockMatLotNG.get(0).MatItemSeq.trim();
        String Remark = remarkInput.getText().toString().trim();

        // Lots are sent in chunks of about 900 characters, separated by "_/"
        for (int i = 0; i < MantaData.lstBlockMatLotNG.size(); i++) {



            mergedProdLot += MantaData.lstBlockMatLotNG.get(i).ProdLot;
            mergedProdSeq += MantaData.lstBlockMatLotNG.get(i).GoodSeq;

            // Worked trace with two entries whose ProdLot are L1 and L2 and whose GoodSeq are S1
            // and S2: after i=0 the combined length is 4, so each string gets _/ appended; at i=1
            // the strings become L1_/L2 and S1_/S2, and as the last entry they are uploaded as one
            // chunk.
            if (i == MantaData.lstBlockMatLotNG.size() - 1) {
                uploadItem(MatLot,MatItemSeq,IncuredDate,DateDefect,cboDefectType.comboxCd,Remark,mergedProdLot,mergedProdSeq);
            }
            else if(mergedProdLot.length() + mergedProdSeq.length() <= 900)
            {
                mergedProdLot += "_/";
                mergedProdSeq += "_/";
            }
            else
            {
                // The closed chunk has no trailing separator; both strings then restart empty for
                // the next entry.
                uploadItem(MatLot,MatItemSeq,IncuredDate,DateDefect,cboDefectType.comboxCd,Remark,mergedProdLot,mergedProdSeq);
                mergedProdLot = "";
                mergedProdSeq = "";

            }


        }
    }

    public void uploadItem(String MatLot,String MatItemSeq,String IncuredDate,String DateDefect,String cboDefectType,String Remark,String ProdLot,String ProdSeq){

        // Once a save has returned OK, every further call only shows the SaveTwice toast and sends
        // nothing.
        if (MantaData.insertResult2.StatusID.equals("OK")){

            Toast.makeText(getActivity(), getResources().getString(R.string.SaveTwice), Toast.LENGTH_SHORT).show();
            return;

        }
        // The barcode is read from the input field as it is now, not from the text the lookup
        // used.
        String Barcode = java.net.URLEncoder.encode(BlockMatLotNGCode.getText().toString().trim());
        String MatLotNo = java.net.URLEncoder.encode(MatLot);
        // Set before the request is queued. onFailure (also called for an error status or an
        // unreadable reply) and the handled response clear it again.
        MantaData.saveCheck = true;
        // Only Barcode, MatLotNo and remark are URL-encoded. MatItemSeq, the two dates, the defect
        // code and the merged ProdSeq and ProdLot are added to the query as given.
        String url =  MantaData.ApiUrl + "BlockMatLotNGQry?Barcode=" + Barcode + "&MatLotNo=" + MatLotNo + "&MatItemSeq="+ MatItemSeq + "&IncurredDate=" + IncuredDate + "&DefectDate=" +DateDefect + "&DefectType=" + cboDefectType + "&remark=" + java.net.URLEncoder.encode(Remark) + "&ProdSeq=" +ProdSeq + "&ProdLot=" +ProdLot ;
        Log.d("ksystem",url );

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure( Call call,  final IOException e) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MantaData.saveCheck=false;
                        Toast.makeText(getActivity(), getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                });
            }
            @Override
            public void onResponse( Call call,  final Response response) throws IOException {
                if(response.isSuccessful()) {
                    Log.d("ksystem","using saved" );
                    String data_string = response.body().string();
                    data_string = StringEscapeUtils.unescapeJson(data_string.substring(1, data_string.length() - 1));
                    try {

                        ObjectMapper objectMapper = new ObjectMapper();
                        objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                        List<InsertResult2> ResultList = objectMapper.readValue(data_string, new TypeReference<List<InsertResult2>>(){});
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // When several entries carry a StatusID, the last one becomes
                                // MantaData.insertResult2. An OK entry gets the local Saved text
                                // and greys the button.
                                for (int i = 0; i < ResultList.size(); i++ ){
                                    if (ResultList.get(i).StatusID != null){
                                        MantaData.insertResult2 = ResultList.get(i);
                                        if (ResultList.get(i).StatusID.equals("OK")){
                                            MantaData.insertResult2.Results = getResources().getString(R.string.Saved);
                                            btnBlock.setBackgroundTintList(ColorStateList.valueOf(Color.GRAY));
                                        }
                                    }
                                }

                                // The in-flight mark is cleared whatever the status, so a non-OK
                                // result lets the user press Block again.
                                MantaData.saveCheck=false;

                                // The toast shows Saved on success, or otherwise the Results text
                                // of the last result kept.
                                Toast.makeText(getActivity(), MantaData.insertResult2.Results, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }catch (Exception ex){
                        ex.printStackTrace();
                        // An unreadable reply goes through onFailure, which clears saveCheck and
                        // shows the connection toast.
                        onFailure(call, new IOException(ex));
                    }
                } else {
                    // The body of an error reply is closed here because it is never read.
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                }
            }
        });

    }


}
