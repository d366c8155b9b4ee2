/*
 * Material-warehouse submenu, opened from the home page after the "MenuMatWH" role check. Each of
 * nine buttons starts one feature screen on top of this menu, and the exit button closes it. No
 * state is kept here: every screen starts from a plain Intent with no extras, so this menu passes
 * nothing to it.
 */
package pda.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belvoto.R;

import pda.ui.material.BlockMatLot;
import pda.ui.material.InventoryCountActivity;
import pda.ui.material.MatReturnActivity;
import pda.ui.material.ProdStkOutActivity;
import pda.ui.moving.MovingActivity;
import pda.ui.moving.MovingFromReqActivity;
import pda.ui.purchase.DeliveryInActivity;
import pda.ui.purchase.DomesticInActivity;
import pda.ui.purchase.ImportInActivity;

public class MenuMatWHActivity extends AppCompatActivity {

    TextView btnDeliveryIn;
    TextView btnDomesticIn;
    TextView btnImportIn;
    TextView btnMoving;
    TextView btnMovingReq;
    TextView btnProdStkOut;
    TextView btnMatExit;
    TextView btnMatReturn;
    TextView btnBlockMatLotNg;
    TextView btnBarcodeRealCntStk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must define all ten button ids that init looks up.
        setContentView(R.layout.activity_menu_mat_wh);
        init();

        btnMatExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnMatExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each handler builds a new Intent, so tapping twice stacks two copies of the target
        // screen.
        btnDomesticIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuMatWHActivity.this, DomesticInActivity.class);
                startActivity(intent);
            }
        });
        btnDeliveryIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuMatWHActivity.this, DeliveryInActivity.class);
                startActivity(intent);
            }
        });
        btnImportIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuMatWHActivity.this, ImportInActivity.class);
                startActivity(intent);
            }
        });

        // Two moving entries exist: this one opens MovingActivity, and the next one opens
        // MovingFromReqActivity.
        btnMoving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuMatWHActivity.this, MovingActivity.class);
                startActivity(intent);
            }
        });

        btnMovingReq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuMatWHActivity.this, MovingFromReqActivity.class);
                startActivity(intent);
            }
        });

        btnProdStkOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuMatWHActivity.this, ProdStkOutActivity.class);
                startActivity(intent);
            }
        });

        // Button id and target differ here: btnBarcodeRealCntStk opens InventoryCountActivity.
        btnBarcodeRealCntStk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuMatWHActivity.this, InventoryCountActivity.class);
                startActivity(intent);
            }
        });



        btnMatReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuMatWHActivity.this, MatReturnActivity.class);
                startActivity(intent);
            }
        });
        // BlockMatLot has no Activity suffix, but startActivity needs it to be an Activity
        // declared in the manifest.
        btnBlockMatLotNg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenuMatWHActivity.this, BlockMatLot.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Binds all ten buttons. It must run after setContentView, since findViewById searches the
     * inflated layout, and before any listener is set, or the fields would still be null.
     */
    public void init() {
        btnDeliveryIn = findViewById(R.id.btnDeliveryIn);
        btnDomesticIn = findViewById(R.id.btnDomesticIn);
        btnImportIn = findViewById(R.id.btnImportIn);
        btnMoving = findViewById(R.id.btnMoving);
        btnMovingReq = findViewById(R.id.btnMovingReq);
        btnProdStkOut = findViewById(R.id.btnProdStkOut);
        btnMatExit = findViewById(R.id.btnMatExit);
        btnMatReturn = findViewById(R.id.btnMatReturn);
        btnBlockMatLotNg = findViewById(R.id.btnBlockMatLotNg);
        btnBarcodeRealCntStk = findViewById(R.id.btnBarcodeRealCntStk);

    }

    /**
     * Back closes this menu and returns to the home page beneath it. The home page's onCreate does
     * not run again, so the MantaData selections it created are not reset.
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
