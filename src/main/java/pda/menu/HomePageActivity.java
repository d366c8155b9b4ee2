/*
 * Main menu reached after login. It resets the shared selections in MantaData and then routes taps
 * to feature screens. Three buttons first ask UserRole.checkRoleUser whether MantaData.UserSeq may
 * open a given form id; they start the screen only when the answer is "1" and otherwise show a
 * message on the main thread. The scan and material-registration buttons open their screens with
 * no check. CheckRoleUser makes a similar check itself against the CheckRole endpoint and records
 * a granted role in Role.
 */
package pda.menu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.belvoto.R;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.apache.commons.lang3.StringEscapeUtils;

import pda.ui.material.UsingMatRegActivity;
import pda.util.common.BaseAppcompatActivity;
import pda.util.common.CodeScanActivity;
import pda.util.common.MantaData;
import pda.util.common.UserRole;
import pda.util.model.CheckRole;
import pda.util.model.Customer;
import pda.util.model.Dept;
import pda.util.model.InsertResult;
import pda.util.model.Machine;
import pda.util.model.Request;
import pda.util.model.Warehouse;

public class HomePageActivity extends BaseAppcompatActivity {

    TextView btnMatWH;
    TextView btnShipWH;
    TextView btnMainExit;
    TextView btnProd;
    TextView btnInspect;
    TextView btnCodeScan;
    TextView btnUseMatReg;

    ProgressDialog progressDialog;
    /**
     * Starts as "0" and is set to "1" by CheckRoleUser when the server grants the form.
     */
    String Role = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepage);
        init();

        // Fresh objects replace any warehouse, machine, department, customer, request and insert
        // result chosen on an earlier visit, so feature screens start without a selection. This
        // runs only on creation, not when a sub-menu returns here.
        MantaData.chosenWH = new Warehouse();
        MantaData.chosenMachine = new Machine();
        MantaData.chosenDept = new Dept();
        MantaData.chosenCust = new Customer();
        MantaData.chosenReq = new Request();
        MantaData.insertResult = new InsertResult();

        btnMatWH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each gated button passes the user sequence set at login plus a form id; the
                // answer arrives later through the callback, not as a return value.
                UserRole.checkRoleUser(MantaData.UserSeq, "MenuMatWH", new UserRole.CheckRoleCallback() {
                    @Override
                    public void onResult(String role) {
                        // Only the exact string "1" grants access; null or any other value shows
                        // the denial message.
                        if ("1".equals(role)) {
                            Intent intent = new Intent(HomePageActivity.this, MenuMatWHActivity.class);
                            startActivity(intent);
                        } else {

                            // The toast is posted through a main-looper Handler so that it shows
                            // whichever thread delivers onResult; startActivity is called
                            // directly.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                Toast.makeText(HomePageActivity.this,
                                       "Bạn không có quyền truy cập",
                                        Toast.LENGTH_SHORT).show();
                            });
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // On error only a log line is written: the user sees no message, and the
                        // screen does not open.
                        Log.d("ksystem", "Error occurred: " + e.getMessage());
                    }
                });
            }
        });
        btnShipWH.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the material-warehouse button, with form id "MenuShipWH".
                UserRole.checkRoleUser(MantaData.UserSeq, "MenuShipWH", new UserRole.CheckRoleCallback() {
                    @Override
                    public void onResult(String role) {

                        if ("1".equals(role)) {
                            Intent intent = new Intent(HomePageActivity.this, MenuShipWHActivity.class);
                            startActivity(intent);
                        } else {
                            Log.d("ksystem", "no user role");
                            new Handler(Looper.getMainLooper()).post(() -> {
                                Toast.makeText(HomePageActivity.this,
                                        "Bạn không có quyền truy cập",
                                        Toast.LENGTH_SHORT).show();
                            });
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.d("ksystem", "Error occurred: " + e.getMessage());
                    }
                });
            }
        });
        btnProd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The production menu is gated by the form id "CheckOut", not by a menu-named id
                // like the two buttons above.
                UserRole.checkRoleUser(MantaData.UserSeq, "CheckOut", new UserRole.CheckRoleCallback() {
                    @Override
                    public void onResult(String role) {

                        if ("1".equals(role)) {
                            Intent intent = new Intent(HomePageActivity.this, MenuProdActivity.class);
                            startActivity(intent);
                        } else {
                            Log.d("ksystem", "no user role");
                            new Handler(Looper.getMainLooper()).post(() -> {
                                Toast.makeText(HomePageActivity.this,
                                        "Bạn không có quyền truy cập",
                                        Toast.LENGTH_SHORT).show();
                            });
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.d("ksystem", "Error occurred: " + e.getMessage());
                    }
                });
            }
        });

        btnMainExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnInspect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btnCodeScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan screen and the material-registration screen below open with no role
                // check.
                startActivity(new Intent(HomePageActivity.this, CodeScanActivity.class));
            }
        });
        btnUseMatReg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomePageActivity.this, UsingMatRegActivity.class));
            }
        });


    }

    /**
     * Must run after setContentView and before the listeners are attached, because onCreate uses
     * these fields right away.
     */
    public void init() {
        btnMatWH = findViewById(R.id.btnMatWH);
        btnShipWH = findViewById(R.id.btnShipWH);
        btnMainExit = findViewById(R.id.btnMainExit);
        btnProd = findViewById(R.id.btnProd);
        btnInspect = findViewById(R.id.btnInspect);
        btnCodeScan = findViewById(R.id.btnCodeScan);
        btnUseMatReg = findViewById(R.id.btnUseMatReg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Asks the CheckRole endpoint whether MantaData.UserSeq may use form IdForm, and sets Role to
     * "1" when the first result's Role is "1". The method returns before the reply arrives, so
     * Role changes only later, inside the callback.
     */
    public void CheckRoleUser(String IdForm) {
        try {
            progressON();
            // For example, UserSeq "12" and IdForm "MenuMatWH" produce
            // ...CheckRole?UserSeq=12&IdForm=MenuMatWH appended to ApiUrl with no separator.
            String url = MantaData.ApiUrl+ "CheckRole?UserSeq=" + MantaData.UserSeq + "&IdForm=" + IdForm;
            Log.d("ksystem", url);


            OkHttpClient client = new OkHttpClient();

            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(url)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("ksystem", "fail");
                    HomePageActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressOFF();
                            Toast.makeText(HomePageActivity.this, getResources().getString(R.string.cannotConnectServer), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        Log.d("ksystem", "response");
                        final String data_string = response.body().string();
                        // The reply is unwrapped as in login: the outer quotes are stripped and
                        // the escapes undone before Jackson reads a list of CheckRole.
                        String data_string1 = data_string.substring(1, data_string.length() - 1);
                        data_string1 = StringEscapeUtils.unescapeJson(data_string1);
                        try {
                            ObjectMapper objectMapper = new ObjectMapper();
                            objectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                            List<CheckRole> finalItemList = objectMapper.readValue(data_string1, new TypeReference<List<CheckRole>>() {});

                            HomePageActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // When Role is not "1", only a log line is written and the
                                    // Role field keeps its earlier value.
                                    if (finalItemList.get(0).Role.equals("1")) {
                                        Role = "1";
                                        progressOFF();
                                    } else {
                                        Log.d("ksystem", "run2");
                                    }
                                }
                            });

                        } catch (Exception e) {
                            // Parse failures print a stack trace and close the dialog; no message
                            // is shown to the user.
                            progressOFF();
                            e.printStackTrace();
                        }

                    }
                }
            });
        } catch (Exception ex) {
            progressOFF();
            ex.printStackTrace();
        }


    }
}
