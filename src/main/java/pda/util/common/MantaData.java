/*
 * Holds process-wide static state that the app's screens share: the server base URLs, cached
 * lookup lists, the user's current selections and latest results, and date formats. Screens read
 * and write these fields directly, so values persist across activities until code clears or
 * replaces them. loadComboboxData fetches a named code list from the Combobox endpoint and refills
 * a caller's pair of lists on the main thread. The two date helpers convert between compact
 * yyyyMMdd strings and dash-separated forms.
 */
package pda.util.common;

import android.app.Activity;
import android.content.Context;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.apache.commons.lang3.StringEscapeUtils;

import pda.util.model.BarcodeScanner;
import pda.util.model.BlockMatLotNG;
import pda.util.model.Combo;
import pda.util.model.Customer;
import pda.util.model.Dept;
import pda.util.model.InsertResult;
import pda.util.model.InsertResult2;
import pda.util.model.Machine;
import pda.util.model.MatBarcodeInfo;
import pda.util.model.PoNo;
import pda.util.model.Request;
import pda.util.model.ResultBarcode;
import pda.util.model.ResultDataCheckIn;
import pda.util.model.ResultDataCheckOut;
import pda.util.model.ResultError;
import pda.util.model.ResultMatReg;
import pda.util.model.SheetData;
import pda.util.model.SheetDataMatReturn;
import pda.util.model.SheetDataStockGoodInOut;
import pda.util.model.Warehouse;
import pda.util.model.WhClass;
import pda.util.model.Workoder;

public class MantaData {
    /**
     * Base for every API call; endpoint names and query strings are appended directly, so it must
     * end with '/'.
     */
    public static String ApiUrl = "http://10.10.12.12:4101/PDAApi/api/";
        public static String UrlUpdate = "http://10.10.12.12:4101/UpdatePDA/versionCAP.json";

    public static List<WhClass> WhClassList = new ArrayList<>();
    public static List<Warehouse> WHlist = new ArrayList<>();
    public static List<Dept> Deptlist = new ArrayList<>();
    public static List<Machine> Machinelist = new ArrayList<>();
    public static List<Customer> Custlist = new ArrayList<>();

    public static List<pda.util.model.Process> ProcessList = new ArrayList<>();
    public static List<pda.util.model.Process> DeviceList = new ArrayList<>();
    public static List<SheetData> ItemList = new ArrayList<>();
    public static List<Request> ShipReqlist = new ArrayList<>();
    /**
     * Filled by CodeScanActivity as the server confirms barcodes, and cleared in that activity's
     * onDestroy.
     */
    public static List<BarcodeScanner> BarcodeList = new ArrayList<>();
    public static List<MatBarcodeInfo> MatList = new ArrayList<>();
    public static List<Workoder> WorkoderList = new ArrayList<>();
    public static List<SheetDataStockGoodInOut> ItemListStockGoodInOUt = new ArrayList<>();
    public static List<SheetDataMatReturn> MatReturnItemList = new ArrayList<>();
    public static List<PoNo> PoNoList = new ArrayList<>();

    public static ResultError resultError1 = new ResultError();
    public static InsertResult insertResult = new InsertResult();
    public static InsertResult2 insertResult2 = new InsertResult2();
    public static List<ResultBarcode> listBarcode = new ArrayList<>();
    public static List<Combo> lstDefectType = new ArrayList<>();
    public static WhClass chosenWhClass = new WhClass();
    public static List<ResultDataCheckOut> resultDataQuality = new ArrayList<>();
    public static List<ResultDataCheckIn> resultDataCheckIn = new ArrayList<>();
    public static List<ResultError> resultError = new ArrayList<>();
    public static List<ResultMatReg> resultMatReg = new ArrayList<>();
    public static List<ResultError> resultError2 = new ArrayList<>();
    public static List<BlockMatLotNG> lstBlockMatLotNG = new ArrayList<>();

    public static Request chosenReq;
    public static Dept chosenDept;
    public static Machine chosenMachine;
    public static Customer chosenCust;
    public static pda.util.model.Process chosenProcess;
    public static pda.util.model.Process chosenDevice;
    public static Workoder chosenWorkoder;
    public static Warehouse chosenWH;
    public static Warehouse chosenWH2;
    public static PoNo ChosenPoNo;

    public static int IndexWarehouse = 0;

    /**
     * The last code entered on the scan screen; reset to an empty string when that screen is
     * destroyed.
     */
    public static String ScannedBarcode="";

    public static boolean saveCheck;
    /**
     * These SimpleDateFormat instances are shared statics, and SimpleDateFormat is not
     * thread-safe, so use each from one thread at a time.
     */
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat logSDF = new SimpleDateFormat("yyyyMMdd");
    public static String UserSeq = "";
    public static String UserID = "";
    public static String mInportCd ="";
    public static String codeParam ="";
    public static int checkFinshed =1;

    /**
     * arrayDevice and lstDevice have the display-name list and Combo list shapes that
     * loadComboboxData takes as its arrayList and lst.
     */
    public static ArrayList<String> arrayDevice = new ArrayList<>();
    public static List<Combo> lstDevice = new ArrayList<>();

    /**
     * Fills arrayList with display names and lst with the Combo objects at matching indices, so
     * position i in a list view maps to lst.get(i). context must be an Activity because of the
     * cast. The method returns at once, and both lists change later on the main thread.
     */
    public static void loadComboboxData(Context context, String key, String strsearch, ArrayList<String> arrayList, List<Combo> lst) {
        // code runs inside thread
        new Thread(new Runnable(){
            // The thread only enqueues the call, and enqueue is itself asynchronous, so the thread
            // ends almost at once.
            public void run(){

                // key and strsearch are concatenated without URL encoding, so they must already be
                // safe in a query string. A '&' inside either value would start a new parameter.
                String url = MantaData.ApiUrl + "Combobox?MajorCd="+key+"&txtValue="+strsearch+"";
                OkHttpClient client = new OkHttpClient();
                okhttp3.Request request = new okhttp3.Request.Builder()
                        .url(url)
                        .build();
                client.newCall(request).enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {

                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed request is only printed. The caller's lists keep their
                                // previous contents, and the caller gets no signal.
                                e.printStackTrace();
                            }
                        });
                    }

                    @Override
                    public void onResponse(okhttp3.Call call, final okhttp3.Response response) throws IOException {

                        if(response.isSuccessful()){
                            try {
                                String data_string = response.body().string();
                                // the response is a quoted JSON string, so strip the surrounding quotes
                                data_string = data_string.substring(1, data_string.length()-1);

                                // Removes the JSON escapes left inside the literal, turning \"
                                // back into " so Jackson sees a plain array.
                                data_string = StringEscapeUtils.unescapeJson(data_string);

                                ObjectMapper objectMapper = new ObjectMapper();
                                objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                                // map the JSON to the entity list
                                List<Combo> lstKsCombo = objectMapper.readValue(data_string, new TypeReference<List<Combo>>(){});
                                // Cleared only after a successful parse, so a failed request or
                                // parse keeps the previous contents. The lists are refilled on the
                                // main thread, where the screens read them.
                                ((Activity)context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        arrayList.clear();
                                        lst.clear();
                                        for (Combo obj : lstKsCombo){
                                            lst.add(obj);
                                            // The name list gets comboxNm, the text the user sees,
                                            // while lst keeps the full object at the same index.
                                            arrayList.add(obj.comboxNm);
                                        }
                                    }
                                });
                            }
                            catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }
                        else {
                            // A non-success status closes the response and leaves both lists
                            // unchanged.
                            response.close();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Turns a compact year-month-day string into dashed form: the first four characters, then two,
     * then two, joined with '-'. Anything after the eighth character is ignored. Input shorter
     * than eight characters throws inside the try, and the method returns an empty string after
     * printing the trace. A null strDate throws NullPointerException at the length call, which is
     * outside the try.
     */
    public static String convertDateToString(String strDate){
        strDate.length();

        try{
            String y = strDate.substring(0,4);
            String m = strDate.substring(4,6);
            String d = strDate.substring(6,8);

            return y +"-"+m+"-"+d;
        }
        catch (Exception ex){
            ex.printStackTrace();
            return "";
        }
    }

    //สำหรับ แปลง วันที่ ที่แสดงใน ui เพื่อส่งไป Database
    public static String convertStringDate(String date) {
        String returnDate = "";

        // Expects day-month-year separated by dashes, with three parts. It joins the parts in
        // reverse order with no separator, so "dd-MM-yyyy" becomes "yyyyMMdd". Null input, or
        // input shorter than eight characters, returns an empty string. Input of eight or more
        // characters with fewer than two dashes throws ArrayIndexOutOfBoundsException.
        if(date != "" && date != null && date.length() >= 8) {
            String[] parts = date.split("-");
            returnDate = parts[2] + parts[1] + parts[0];
        }
        return returnDate;
    }
}
