/*
 * Shows the production menu and sends each button to one production or material screen. onCreate
 * inflates activity_menu_prod, init binds the button views, and only then are click listeners
 * attached, so init must run first. Stock-out, material return and inventory count open at once.
 * Moving and the check-out and check-in buttons first ask UserRole.checkRoleUser whether the
 * current MantaData.UserSeq holds a named permission. Only a result of "1" opens the target
 * screen; any other result shows an access-denied toast, and an error is only logged.
 */
package pda.menu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belvoto.R;

import pda.ui.material.InventoryCountActivity;
import pda.ui.material.MatReturnActivity;
import pda.ui.material.ProdStkOutActivity;
import pda.ui.moving.MovingActivity;
import pda.ui.production.CheckInActivity;
import pda.ui.production.CheckOutActivity;
import pda.ui.production.CheckOutCAPActivity;
import pda.ui.production.CheckOutPressActivity;
import pda.ui.production.MachineQRCodeActivity;
import pda.util.common.MantaData;
import pda.util.common.UserRole;

public class MenuProdActivity extends AppCompatActivity {

    /**
     * Button views used as clickable TextViews; each stays null until init looks it up in the
     * inflated layout.
     */
    TextView btnProdExit;
    TextView btnMoving,btnProdStkOut;
    TextView btnBarcodeRealCntStk,btnMatReturn;
    TextView btnCheckOutOld,btnCheckOut,btnCheckIn;
    TextView btnCheckoutPress,btnUseMatReg,btnCodeScan;
    TextView btnCheckOutCAP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_prod);
        // Must come after setContentView, which supplies the views, and before the
        // setOnClickListener calls below, which would throw on a still-null field.
        init();
        // Exit only closes this menu and starts no other screen.
        btnProdExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Opens without any permission check, like material return and inventory count below.
        btnProdStkOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuProdActivity.this, ProdStkOutActivity.class);
                startActivity(intent);
            }
        });

        btnMatReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuProdActivity.this, MatReturnActivity.class);
                startActivity(intent);
            }
        });

        btnMoving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the permission key MenuMatWH, not the CheckOut key shared by the check-out
                // buttons. The open-or-deny decision is made inside the callback, not in onClick
                // itself.
                UserRole.checkRoleUser(MantaData.UserSeq, "MenuMatWH", new UserRole.CheckRoleCallback() {
                    @Override
                    public void onResult(String roleValue) {
                        // The constant comes first so a null roleValue compares false and denies
                        // access instead of throwing; "0" or null both end in the toast branch.
                        if ("1".equals(roleValue)) {
                            Intent intent = new Intent(MenuProdActivity.this, MovingActivity.class);
                            startActivity(intent);
                        } else {
                            // Posting to the main looper lets the toast be shown even if the
                            // callback runs on a thread other than the UI thread.
                            new Handler(Looper.getMainLooper()).post(() ->
                                    Toast.makeText(MenuProdActivity.this, "Bạn không có quyền truy cập", Toast.LENGTH_SHORT).show()
                            );
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed check is only logged under the tag ksystem, so the user sees no
                        // toast and no screen opens.
                        Log.d("ksystem","Error occurred: " + e.getMessage());
                    }
                });

            }
        });

        btnBarcodeRealCntStk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuProdActivity.this, InventoryCountActivity.class);
                startActivity(intent);
            }
        });
        // Shares the CheckOut key with the other three check-out buttons, so one grant of that
        // permission opens all four screens.
        btnCheckoutPress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserRole.checkRoleUser(MantaData.UserSeq, "CheckOut", new UserRole.CheckRoleCallback() {
                    @Override
                    public void onResult(String roleValue) {
                        if ("1".equals(roleValue)) {
                            Intent intent = new Intent(MenuProdActivity.this, CheckOutPressActivity.class);
                            startActivity(intent);
                        } else {
                            new Handler(Looper.getMainLooper()).post(() ->
                                    Toast.makeText(MenuProdActivity.this, "Bạn không có quyền truy cập", Toast.LENGTH_SHORT).show()
                            );
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.d("ksystem","Error occurred: " + e.getMessage());
                    }
                });

            }
        });

        // Same role flow as above, with the CheckOut key, opening CheckOutActivity.
        btnCheckOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserRole.checkRoleUser(MantaData.UserSeq, "CheckOut", new UserRole.CheckRoleCallback() {
                    @Override
                    public void onResult(String roleValue) {
                        if ("1".equals(roleValue)) {
                            Intent intent = new Intent(MenuProdActivity.this, CheckOutActivity.class);
                            startActivity(intent);
                        } else {
                            // Logs the denial before showing the toast; errors from the check go
                            // to onError instead and never reach this branch.
                            Log.d("ksystem","no user role");
                            new Handler(Looper.getMainLooper()).post(() ->
                                    Toast.makeText(MenuProdActivity.this, "Bạn không có quyền truy cập", Toast.LENGTH_SHORT).show()
                            );
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.d("ksystem","Error occurred: " + e.getMessage());
                    }
                });

            }
        });

        // Despite its name, this button opens MachineQRCodeActivity, under the CheckOut
        // permission.
        btnCheckOutOld.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserRole.checkRoleUser(MantaData.UserSeq, "CheckOut", new UserRole.CheckRoleCallback() {
                    @Override
                    public void onResult(String roleValue) {
                        if ("1".equals(roleValue)) {
                            Intent intent = new Intent(MenuProdActivity.this, MachineQRCodeActivity.class);
                            startActivity(intent);
                        } else {
                            Log.d("ksystem","no user role");
                            new Handler(Looper.getMainLooper()).post(() ->
                                    Toast.makeText(MenuProdActivity.this, "Bạn không có quyền truy cập", Toast.LENGTH_SHORT).show()
                            );
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.d("ksystem","Error occurred: " + e.getMessage());
                    }
                });

            }
        });

        // Opens CheckOutCAPActivity under the same CheckOut permission.
        btnCheckOutCAP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserRole.checkRoleUser(MantaData.UserSeq, "CheckOut", new UserRole.CheckRoleCallback() {
                    @Override
                    public void onResult(String roleValue) {
                        if ("1".equals(roleValue)) {
                            Intent intent = new Intent(MenuProdActivity.this, CheckOutCAPActivity.class);
                            startActivity(intent);
                        } else {
                            Log.d("ksystem","no user role");
                            new Handler(Looper.getMainLooper()).post(() ->
                                    Toast.makeText(MenuProdActivity.this, "Bạn không có quyền truy cập", Toast.LENGTH_SHORT).show()
                            );
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.d("ksystem","Error occurred: " + e.getMessage());
                    }
                });

            }
        });

        // The only button gated by the CheckIn key, so a user can hold check-in rights without
        // check-out rights, or the reverse.
        btnCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserRole.checkRoleUser(MantaData.UserSeq, "CheckIn", new UserRole.CheckRoleCallback() {
                    @Override
                    public void onResult(String roleValue) {
                        if ("1".equals(roleValue)) {
                            Intent intent = new Intent(MenuProdActivity.this, CheckInActivity.class);
                            startActivity(intent);
                        } else {
                            Log.d("ksystem","no user role");
                            new Handler(Looper.getMainLooper()).post(() ->
                                    Toast.makeText(MenuProdActivity.this, "Bạn không có quyền truy cập", Toast.LENGTH_SHORT).show()
                            );
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.d("ksystem","Error occurred: " + e.getMessage());
                    }
                });

            }
        });
    }

    /**
     * Binds each button field by id from the activity_menu_prod layout. findViewById returns null
     * for an id absent from that layout, which would make the matching setOnClickListener in
     * onCreate throw.
     */
    public void init() {

        btnMoving = findViewById(R.id.btnMoving);

        btnProdStkOut = findViewById(R.id.btnProdStkOut);
        btnProdExit = findViewById(R.id.btnProdExit);

        btnMatReturn = findViewById(R.id.btnMatReturn);
        btnCheckOut = findViewById(R.id.btnCheckOut);
        btnCheckOutOld = findViewById(R.id.btnCheckOutOld);
        btnCheckOutCAP = findViewById(R.id.btnCheckOutCAP);
        btnCheckIn = findViewById(R.id.btnCheckIn);

        btnMoving = findViewById(R.id.btnMoving);
        btnCheckoutPress = findViewById(R.id.btnCheckoutPress);
        btnBarcodeRealCntStk = findViewById(R.id.btnBarcodeRealCntStk);
    }

    /**
     * Back closes this menu and returns to the screen beneath it in the task.
     */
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

}
