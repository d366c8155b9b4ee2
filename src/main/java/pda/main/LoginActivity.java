/*
 * Runs the sign-in screen. On create it shows the installed version and copies the update URL and
 * API URL from the AppScanSetting preferences into MantaData. It then starts an update check and
 * fills the user name from preferences. A newer server versionCode leads to a dialog, a
 * DownloadManager download of the APK, and the installer opened by a completion receiver. Sign-in
 * sends the credentials to the API and parses a list of Account records. It then stores the user
 * in MantaData and preferences, loads defect types and opens the home page.
 */
package pda.main;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.belvoto.R;

import java.io.File;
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

public class LoginActivity extends BaseAppcompatActivity {
    /**
     * Assigned in onCreate before the login button gets its listener, so the sign-in reply handler
     * can write the user name through it.
     */
    SharedPreferences sharedPreferences;
    ProgressDialog progressDialog;

    private String lastScannedUserName = "";

    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it listens for as long
     * as the activity lives.
     */
    private BroadcastReceiver onDownloadComplete;
    /**
     * Holds the id DownloadManager returned for the update, so onDownloadComplete can ignore
     * completions of other downloads.
     */
    private long downloadID = -1; // To keep track of the download

    /**
     * Shape of the version JSON read by checkForUpdate; Jackson fills these public fields by name
     * and ignores any other properties.
     */
    static class AppVersionInfo {
        public String versionName;
        public int versionCode;
        public String apkUrl;
    }

    /**
     * Reads versionName of the app's own package; if the package manager cannot find it, the label
     * reads unknown instead.
     */
    private void showCurrentVersion(TextView versionText) {
        try {
            android.content.pm.PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pInfo.versionName;

            versionText.setText("Version: " + versionName);

        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            versionText.setText("Version: unknown");
        }
    }

    /**
     * The request runs on OkHttp's thread, so the dialog is posted back with runOnUiThread.
     * Network failures, non-2xx replies and parse errors are only logged, leaving the login screen
     * usable.
     */
    private void checkForUpdate() {
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder().url(MantaData.UrlUpdate).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("AppUpdate", "Unable to check for new version: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) return;
                // string() reads the whole body and closes it, so it can be read only once.
                String json = response.body().string();

                try {
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                    AppVersionInfo serverVer = mapper.readValue(json, AppVersionInfo.class);

                    android.content.pm.PackageInfo pInfo = getPackageManager()
                            .getPackageInfo(getPackageName(), 0);
                    int currentVerCode = pInfo.versionCode;

                    // Example: a server versionCode of 12 against an installed 11 shows the
                    // dialog; a server value of 11 or less does nothing.
                    if (serverVer.versionCode > currentVerCode) {
                        runOnUiThread(() -> showUpdateDialog(serverVer));
                    }
                } catch (Exception ex) {
                    Log.e("AppUpdate", "Error version.json: " + ex.getMessage());
                }
            }
        });
    }

    /**
     * The dialog cannot be dismissed by back or outside touch, so the user must pick Update or
     * Skip; Skip just closes it.
     */
    private void showUpdateDialog(AppVersionInfo info) {
        new android.app.AlertDialog.Builder(this)
                .setTitle("Update to new version")
                .setMessage("New version is available " + info.versionName + ". Would you like to update?")
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadAndInstallApk(info.apkUrl);
                    }
                })
                .setNegativeButton("Skip", null)
                .show();
    }

    /**
     * Enqueues the APK download into the public Downloads folder as app.apk and registers a
     * receiver for that download id. Any exception is shown in a long toast, such as a URL whose
     * scheme DownloadManager rejects.
     */
    private void downloadAndInstallApk(String apkUrl) {
        try {
            String fileName = "app.apk";
            Uri uri = Uri.parse(apkUrl);

            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(fileName);
            request.setDescription("Please wait...");
            request.setMimeType("application/vnd.android.package-archive");
            request.setAllowedOverMetered(true);
            request.setAllowedOverRoaming(true);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            // The download would be saved under another name beside an earlier app.apk, which the installer then opens.
            new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName).delete();

            DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            final long downloadId = manager.enqueue(request);
            // Copied into the field so the receiver created in onCreate also recognizes this
            // download.
            this.downloadID = downloadId;

            Toast.makeText(this, "Downloading update...", Toast.LENGTH_SHORT).show();

            // Register for download completion
            BroadcastReceiver onComplete = new BroadcastReceiver() {
                @Override
                public void onReceive(Context ctxt, Intent intent) {
                    long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                    // The extra defaults to -1 when absent; only a completion carrying the id
                    // returned by enqueue starts the installer.
                    if(downloadId == id) {
                        // Launch installer
                        Intent installIntent = new Intent(Intent.ACTION_VIEW);
                        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // Asks DownloadManager for a URI to the finished file; the read-permission
                        // flag below lets the installer open it.
                        Uri apkUri = manager.getUriForDownloadedFile(downloadId);
                        installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(installIntent);
                    }
                }
            };
            // This receiver and onDownloadComplete listen for the same broadcast and compare
            // against the same id, so both react to this download finishing.
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error downloading update: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // On completion of the update download, builds a FileProvider URI for Downloads/app.apk
        // and opens the installer. On Android 8.0 and later, if the app may not install packages,
        // it instead opens the unknown-sources setting and returns without installing.
        onDownloadComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (id == downloadID) {
                    Toast.makeText(context, "Downloaded! Installing update...", Toast.LENGTH_SHORT).show();

                    // Construct the file URI
                    File apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "app.apk");
                    // If the file is gone, for example removed by the user before the broadcast
                    // arrived, the install is abandoned with a toast.
                    if (!apkFile.exists()) {
                        Toast.makeText(context, "APK file not found!", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The authority is the package name plus .provider, which must match a
                    // FileProvider the app declares with a path covering Downloads. Otherwise
                    // getUriForFile throws IllegalArgumentException.
                    Uri apkUri = FileProvider.getUriForFile(
                            context,
                            context.getPackageName() + ".provider",
                            apkFile);

                    // Create installation intent
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    // NEW_TASK is needed because the activity is started from the receiver's
                    // context rather than from an activity stack.
                    installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // Ensure the user can install from unknown sources
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        if (!context.getPackageManager().canRequestPackageInstalls()) {
                            Intent settingsIntent = new Intent(
                                    android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                    Uri.parse("package:" + context.getPackageName()));
                            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(settingsIntent);
                            return; // Let the user enable the permission first
                        }
                    }

                    context.startActivity(installIntent);
                }
            }
        };

        // Registered before the update check starts, so a download started from the dialog is
        // always heard.
        registerReceiver(onDownloadComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        TextView versionText = findViewById(R.id.txtVersion);
        showCurrentVersion(versionText);

        // Falls back to the value MantaData.UrlUpdate already holds when no update setting has
        // been saved.
        MantaData.UrlUpdate = getSharedPreferences("AppScanSetting", MODE_PRIVATE).getString("update", MantaData.UrlUpdate);
        checkForUpdate();

        TextView userName = findViewById(R.id.userID);
        TextView pass = findViewById(R.id.password);
        TextView btnLogin = findViewById(R.id.btnLogin);
        ImageView btnSetting = findViewById(R.id.btnSetting);

        //set default userName (a password is only there if an earlier version saved it; sign-in removes it)
        sharedPreferences = getSharedPreferences("AppScanSetting", MODE_PRIVATE);
        String oldUserName = sharedPreferences.getString("PDAUserName", "");
        userName.setText(oldUserName);

        String oldPass = sharedPreferences.getString("PDAPassword", "");
        pass.setText(oldPass);

        String apiUrlFromPrefs = sharedPreferences.getString("api", "");
        // An empty or absent api setting keeps whatever MantaData.ApiUrl already holds.
        if (!apiUrlFromPrefs.isEmpty()) {
            MantaData.ApiUrl = apiUrlFromPrefs;
        }

        // setup event for button
        btnLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Appending an empty string turns the field's CharSequence into a String. Both
                // values must be non-empty before any request is sent.
                String getUserName = userName.getText() + "";
                String getPassword = pass.getText() + "";
                if (getUserName.isEmpty() || getPassword.isEmpty()) {
                    Toast.makeText(LoginActivity.this,getResources().getString(R.string.requiredFields), Toast.LENGTH_SHORT).show();
                } else{
                    Login(getUserName,getPassword);
                }
            }
        });
        btnSetting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent mainIntent = new Intent(LoginActivity.this, SettingActivity.class);
                LoginActivity.this.startActivity(mainIntent);
            }
        });
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
    };

    //----------------------------------------------------------------------------------------------------------
    //Description : to login PDA account in server
    //Param1 : userID(string)
    //Param2 : password(string)
    //----------------------------------------------------------------------------------------------------------
    public void Login(final String UserID, String Pass) {
        // Both values go through URLEncoder's default-charset form so characters such as & or =
        // cannot break the query string.
        String encodedPass = URLEncoder.encode(Pass);
        try {
            // The progress indicator is turned off on every exit below: connection failure,
            // non-2xx reply, parse error or empty list, and both branches of the account handling.
            progressON();
            String url = MantaData.ApiUrl + "User?UserID=" + URLEncoder.encode(UserID) + "&Pass=" + encodedPass;

            Log.d("ksystem", "Log: " + MantaData.ApiUrl + "User?UserID=" + UserID);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("ksystem", "Login failed ");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(LoginActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                            progressOFF();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        String data_string = response.body().string();
                        // The reply is a JSON string whose content is itself JSON. The first and
                        // last characters (the quotes) are cut off and the escapes undone, so a
                        // body of "[{\"UserID\":\"a\"}]" becomes [{"UserID":"a"}].
                        data_string = data_string.substring(1, data_string.length() - 1);
                        data_string = StringEscapeUtils.unescapeJson(data_string);

                        try {
                            ObjectMapper objectMapper = new ObjectMapper();
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            // Unknown fields are ignored. An empty list is turned into an
                            // IOException so it takes the same error path as a parse failure.
                            final List<Account> LoginList = objectMapper.readValue(data_string, new TypeReference<List<Account>>() {
                            });
                            if (LoginList.isEmpty()) {
                                throw new IOException("no account in the reply");
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (LoginList.get(0).Err != "") {
                                        progressOFF();
                                        Log.d("ksystem", LoginList.get(0).Err);
                                        Toast.makeText(LoginActivity.this, LoginList.get(0).Err, Toast.LENGTH_SHORT).show();
                                    } else {
                                        Log.d("ksystem", "Login ok");
                                        // Only the first account in the list is read. A null
                                        // UserSeq still opens the home page, but MantaData.UserSeq
                                        // becomes empty and neither MantaData.UserID nor the saved
                                        // user name is updated.
                                        if (LoginList.get(0).UserSeq == null) {
                                            MantaData.UserSeq = "";
                                        } else {
                                            MantaData.UserSeq = LoginList.get(0).UserSeq;
                                            MantaData.UserID = LoginList.get(0).UserID;
                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                            editor.putString("PDAUserName", LoginList.get(0).UserID);//save user name
                                            editor.remove("PDAPassword");//keep no password
                                            editor.apply();
                                        }
                                        //load defect types
                                        loadCommonData();
                                        progressOFF();
                                        // loadCommonData only starts a background request, so the
                                        // home page can open before the defect-type list is
                                        // filled.
                                        Intent mainIntent = new Intent(LoginActivity.this, HomePageActivity.class);
                                        LoginActivity.this.startActivity(mainIntent);
                                    }
                                }
                            });
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            runOnUiThread(() -> {
                                progressOFF();
                                Toast.makeText(LoginActivity.this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                            });
                        }
                    } else {
                        // The body is never read on a non-2xx reply, so it is closed here to
                        // release the connection.
                        response.close();
                        runOnUiThread(() -> {
                            progressOFF();
                            Toast.makeText(LoginActivity.this, getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                        });
                    }
                }
            });
        } catch (Exception ex) {
            // Catches failures raised while building the request, for example an ApiUrl that
            // OkHttp cannot parse as an HTTP URL; errors inside the callbacks are handled there.
            progressOFF();
            ex.printStackTrace();
            Toast.makeText(this,getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces MantaData.lstDefectType with a new empty list at once, then fills it asynchronously
     * from the Combobox endpoint with MajorCd=135. Readers see an empty or partly filled list
     * until the reply is parsed. The list stays empty if the request fails or the reply cannot be
     * parsed.
     */
    public void loadCommonData(){
        MantaData.lstDefectType = new ArrayList<>();
        // The thread only enqueues an asynchronous call, so the reply itself is handled on
        // OkHttp's callback thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = MantaData.ApiUrl + "Combobox?MajorCd=135&txtValue=";
                Log.w("FadeMove",url);
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder().url(url).build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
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
                                Log.w("FadeMove",data_string);
                                // Same unwrapping as in Login: drop the outer quotes and undo JSON
                                // escapes before Jackson reads the list.
                                data_string = data_string.substring(1, data_string.length() - 1);
                                data_string= StringEscapeUtils.unescapeJson(data_string);

                                ObjectMapper objectMapper = new ObjectMapper();
                                objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                                final List<Combo> lstKsCombo = objectMapper.readValue(data_string, new TypeReference<List<Combo>>(){});
                                // Each Combo is appended in reply order; an empty reply list
                                // leaves lstDefectType empty.
                                if (lstKsCombo.size() >0){
                                    for (int i=0; i<lstKsCombo.size();i++){
                                        MantaData.lstDefectType.add(lstKsCombo.get(i));
                                    }
                                }
                            } catch(Exception e){
                                e.printStackTrace();
                            }
                        }
                        else{
                            progressOFF();
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after onCreate, so the defect-type list is rebuilt
        // each time the screen comes back.
        loadCommonData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before onCreate assigned the receiver.
        if (onDownloadComplete != null) {
            unregisterReceiver(onDownloadComplete);
        }
    }
}
