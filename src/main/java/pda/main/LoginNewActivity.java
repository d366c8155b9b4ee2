/*
 * Shows the login screen. It fills the user name and any stored password from the "AppScanSetting"
 * preferences, and it applies a saved API base URL to MantaData.ApiUrl before any request is
 * built. On tap, Login sends the credentials as a GET query to the User endpoint with OkHttp. The
 * reply is a JSON string: its outer quotes are stripped and its escapes undone before Jackson
 * reads a list of Account. When the first account carries no error, the user is stored in
 * MantaData and in the preferences, loadCommonData refills MantaData.lstDefectType in the
 * background, and the home page opens; loadCommonData also runs on every resume.
 */
package pda.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.belvoto.R;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;

import pda.menu.HomePageActivity;
import pda.util.common.BaseAppcompatActivity;
import pda.util.common.MantaData;
import pda.util.model.Account;
import pda.util.model.Combo;

public class LoginNewActivity extends BaseAppcompatActivity {
    ProgressDialog progressDialog;
    /**
     * Set in onCreate and reused by the login callback to save the user name, so Login must not
     * run before onCreate.
     */
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // region [Khai báo + Khởi tạo control]
        TextView username = findViewById(R.id.userID);
        TextView password = findViewById(R.id.password);
        TextView login = findViewById(R.id.btnLogin);

        ImageView setting = findViewById(R.id.btnSetting);

        // SettingActivity writes the same preferences file under the key "api", which is read
        // below.
        sharedPreferences = getSharedPreferences("AppScanSetting", MODE_PRIVATE);
        username.setText(sharedPreferences.getString("PDAUserName", ""));
        password.setText(sharedPreferences.getString("PDAPassword", ""));


        String apiUrlFromPrefs = sharedPreferences.getString("api", "");
        // An empty stored value keeps MantaData.ApiUrl at whatever value it already holds, so a
        // URL is only overridden once one has been saved in settings.
        if (!apiUrlFromPrefs.isEmpty()) {
            MantaData.ApiUrl = apiUrlFromPrefs;
        }

        // endregion

        // region [btnLogin]
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Prefixing "" turns the CharSequence from the view into a String.
                String userName = "" + username.getText();
                String passWord = "" + password.getText();
                // Both fields must be non-empty; otherwise a toast is shown and no request is
                // sent.
                if(userName == null || userName.isEmpty() || passWord == null || passWord.isEmpty()){
                    Toast.makeText(LoginNewActivity.this,getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Login(userName, passWord);
                }
            }
        });
        // endregion
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened on top of this screen. MantaData.ApiUrl is read each time a URL is built,
                // so a URL saved there applies to the next login without restarting.
                Intent intent = new Intent(LoginNewActivity.this, SettingActivity.class);

                startActivity(intent);
            }
        });

    }

    /**
     * Back closes the login screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Shows the progress dialog and enqueues an asynchronous GET, then returns at once. The
     * outcome is handled in the callback, and each of its paths turns the dialog off again.
     */
    public void Login(String UserID, String Pass) {

        // The one-argument encode uses the platform default charset; for example "a&b c" becomes
        // "a%26b+c", so the password cannot split the query string.
        String encodedPass = URLEncoder.encode(Pass);
        try {
            progressON();
            // ApiUrl is joined with no separator, so it needs its own trailing slash for the path
            // to read ...User?UserID=...&Pass=....
            String url = MantaData.ApiUrl+ "User?UserID=" + UserID + "&Pass=" + encodedPass;
            // the password is left out of the log
            Log.d("ksystem", "Log: " + MantaData.ApiUrl + "User?UserID=" + UserID);
            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder()
                    .url(url)
                    .build();

            // enqueue runs the request on OkHttp's worker threads and calls back there, not on the
            // main thread; that is why every UI step below is wrapped in runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // onFailure covers transport problems such as timeouts or an unreachable host;
                    // HTTP error codes arrive in onResponse instead.
                    Log.d("ksystem", "Login failed ");
                    LoginNewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LoginNewActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            progressOFF();
                        }
                    });
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // string() reads the whole body and closes it, so it can only be called
                        // once per response.
                        final String data_string = response.body().string();
                        // The server returns the array wrapped as a JSON string literal, e.g.
                        // "[{\"Err\":\"\"}]". Dropping the first and last characters removes the
                        // outer quotes, and unescapeJson then restores the array text [{"Err":""}]
                        // for Jackson.
                        String data_string1 = data_string.substring(1, data_string.length() - 1);
                        data_string1 = StringEscapeUtils.unescapeJson(data_string1);
                        try {
                            ObjectMapper objectMapper = new ObjectMapper();
                            // Fields in the reply that Account does not declare are ignored rather
                            // than failing the parse.
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            List<Account> LoginList;
                            LoginList = objectMapper.readValue(data_string1, new TypeReference<List<Account>>() {});
                            // An empty list is turned into an exception so that the catch below
                            // shows the generic error toast instead of get(0) failing later on the
                            // UI thread.
                            if (LoginList.isEmpty()) {
                                throw new IOException("no account in the reply");
                            }

                            LoginNewActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Only the first account in the list is examined. The Err
                                    // branch keeps the user on this screen and shows the server's
                                    // text as a toast.
                                    if (LoginList.get(0).Err != "") {
                                        progressOFF();
                                        Log.d("ksystem", LoginList.get(0).Err);
                                        Toast.makeText(LoginNewActivity.this, LoginList.get(0).Err, Toast.LENGTH_SHORT).show();
                                    } else {
                                        //đăng nhập thành công
                                        Log.d("ksystem", "Login ok");
                                        // A null UserSeq leaves MantaData.UserSeq empty and skips
                                        // storing UserID and the user name, yet still continues to
                                        // the home page.
                                        if(LoginList.get(0).UserSeq == null)
                                        {
                                            MantaData.UserSeq = "";
                                        }
                                        else
                                        {
                                            MantaData.UserSeq = LoginList.get(0).UserSeq;
                                            MantaData.UserID = LoginList.get(0).UserID;

                                            SharedPreferences.Editor saveData = sharedPreferences.edit();
                                            // The saved user name is what onCreate puts into the
                                            // user field on the next launch.
                                            saveData.putString("PDAUserName", LoginList.get(0).UserID);
                                            saveData.remove("PDAPassword"); // keep no password, nor one an earlier version saved
                                            saveData.apply();

                                        }

                                        // The load finishes in the background, so
                                        // MantaData.lstDefectType may still be empty when
                                        // HomePageActivity starts.
                                        loadCommonData();
                                        progressOFF();
                                        Intent intent = new Intent(LoginNewActivity.this, HomePageActivity.class);
                                        startActivity(intent);

                                    }
                                }
                            });

                        } catch (Exception e) {
                            // Reached on JSON parse errors and on the empty-list exception above;
                            // both show the same generic error.
                            e.printStackTrace();
                            LoginNewActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressOFF();
                                    Toast.makeText(LoginNewActivity.this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    } else {
                        // The body was never read on this path, so the response is closed here to
                        // release its connection.
                        response.close();
                        LoginNewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressOFF();
                                Toast.makeText(LoginNewActivity.this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });

        } catch (Exception ex) {
            // Catches failures raised before enqueue, such as Request.Builder rejecting a
            // malformed URL built from the API setting.
            progressOFF();
            ex.printStackTrace();
            Toast.makeText(LoginNewActivity.this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
        }

    }

    //lấy thông tin common từ api
    public void loadCommonData() {
        // The shared list is replaced before the request is sent, so readers see an empty list
        // until the reply has been parsed.
        MantaData.lstDefectType = new ArrayList<>();

        // The thread only builds and enqueues the request; the reply is handled later on OkHttp's
        // callback thread, which appends to the list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //lstDefectType
                String url = MantaData.ApiUrl + "Combobox?MajorCd=135&txtValue=";
                Log.w("FadeMove", url);
                OkHttpClient client = new OkHttpClient();

                Request request = new Request.Builder()
                        .url(url)
                        .build();

                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failed request is only printed, so the defect-type list stays empty.
                        LoginNewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                e.printStackTrace();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {

                            try {
                                String data_string = response.body().string();
                                Log.w("FadeMove", data_string);
                                // Same unwrapping as in Login: the outer quotes are stripped and
                                // the JSON escapes undone before parsing.
                                data_string = data_string.substring(1, data_string.length() - 1);
                                data_string = StringEscapeUtils.unescapeJson(data_string);
                                ObjectMapper objectMapper = new ObjectMapper();
                                objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                                List<Combo> lstKsCombo;
                                lstKsCombo = objectMapper.readValue(data_string, new TypeReference<List<Combo>>() {});
                                // Entries are appended one at a time to the shared list from the
                                // callback thread.
                                if (lstKsCombo.size() > 0) {
                                    for (int i = 0; i < lstKsCombo.size(); i++) {
                                        MantaData.lstDefectType.add(lstKsCombo.get(i));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On an HTTP error status nothing is added, and progressOFF is called
                            // directly from the callback thread.
                            progressOFF();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * onResume also runs right after onCreate, so the first start loads the common data here, and
     * each return to this screen loads it again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // lấy thông tin common từ api
        loadCommonData();

    }
}
