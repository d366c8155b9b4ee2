/*
 * Shows the shipping-warehouse menu and maps buttons straight to shipping, outsourcing, goods,
 * moving, inventory-count and miscellaneous in/out screens, with no permission check. onCreate
 * inflates activity_menu_ship_wh, init binds the views, then one listener per button starts the
 * matching activity. The exit button only finishes this activity. Its moving button opens
 * MovingNoDuplicateActivity, while the production menu opens MovingActivity behind a role check.
 */
package pda.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belvoto.R;

import pda.ui.etc.EtcInActivity;
import pda.ui.etc.EtcOutActivity;
import pda.ui.goods.GoodStockInActivity;
import pda.ui.goods.GoodStockOutActivity;
import pda.ui.material.InventoryCountActivity;
import pda.ui.moving.MovingNoDuplicateActivity;
import pda.ui.sales.OutsourceActivity;
import pda.ui.sales.ShippingActivity;

public class MenuShipWHActivity extends AppCompatActivity {

    /**
     * Button views, null until init binds them; init must run before any listener is attached.
     */
    TextView btnShipExit;
    TextView btnMoving;
    TextView btnBarcodeRealCntStk;
    TextView btnShipping,btnReturnFG,btnOutSourceStkOut;
    TextView btnGoodInStock,btnGoodOuStock;
    TextView btnEtcIn,btnEtcOut;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_ship_wh);
        // Has to precede every setOnClickListener below, which would throw on an unbound field.
        init();

        btnShipExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Like every button here except exit, this starts one activity with a plain Intent and
        // passes no extras.
        btnShipping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuShipWHActivity.this, ShippingActivity.class);
                startActivity(intent);
            }
        });

        btnOutSourceStkOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuShipWHActivity.this, OutsourceActivity.class);
                startActivity(intent);
            }
        });

        btnBarcodeRealCntStk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuShipWHActivity.this, InventoryCountActivity.class);
                startActivity(intent);
            }
        });

        btnGoodInStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuShipWHActivity.this, GoodStockInActivity.class);
                startActivity(intent);
            }
        });

        btnGoodOuStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuShipWHActivity.this, GoodStockOutActivity.class);
                startActivity(intent);
            }
        });

        // The moving entry here targets MovingNoDuplicateActivity and needs no role, unlike the
        // production menu's moving button.
        btnMoving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuShipWHActivity.this, MovingNoDuplicateActivity.class);
                startActivity(intent);
            }
        });

        btnEtcIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuShipWHActivity.this, EtcInActivity.class);
                startActivity(intent);
            }
        });

        btnEtcOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MenuShipWHActivity.this, EtcOutActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Looks up each button by its id in the inflated layout. The field btnGoodOuStock is bound to
     * the id btnGoodOutStock, so the two spellings must stay as they are. A missing id yields null
     * and breaks onCreate.
     */
    public void init() {
        btnShipping = findViewById(R.id.btnShipping);
        btnReturnFG = findViewById(R.id.btnReturnFG);
        btnOutSourceStkOut = findViewById(R.id.btnOutSourceStkOut);
        btnShipExit = findViewById(R.id.btnShipExit);
        btnGoodInStock = findViewById(R.id.btnGoodInStock);
        btnGoodOuStock = findViewById(R.id.btnGoodOutStock);
        btnMoving = findViewById(R.id.btnMoving);
        btnEtcIn = findViewById(R.id.btnEtcIn);
        btnEtcOut = findViewById(R.id.btnEtcOut);

        btnBarcodeRealCntStk = findViewById(R.id.btnBarcodeRealCntStk);
    }
    /**
     * Back closes this menu and returns to the screen beneath it.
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
