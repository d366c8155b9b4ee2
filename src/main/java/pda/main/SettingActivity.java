/*
 * Lets the user edit the API base URL, which the screen fills from MantaData.ApiUrl. Saving a
 * changed value updates MantaData.ApiUrl at once, stores it under "api" in the "AppScanSetting"
 * preferences, which LoginNewActivity reads when it is created, and closes the screen. Saving an
 * unchanged value only shows a toast, and the screen stays open.
 */
package pda.main;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belvoto.R;

import pda.util.common.MantaData;

public class SettingActivity extends AppCompatActivity {
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getSharedPreferences works before super.onCreate because the activity's context is
        // attached before onCreate is called.
        sharedPreferences = getSharedPreferences("AppScanSetting", MODE_PRIVATE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        TextView btnSetSave = findViewById(R.id.btnSetSave);
        TextView btnSetCancel = findViewById(R.id.btnSetCancel);


        EditText api= findViewById(R.id.api);
        api.setText(MantaData.ApiUrl);


        btnSetCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnSetSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String apiURl=api.getText().toString();
                // The comparison is exact, and the value is saved as typed with no check of its
                // form. An added space or a missing trailing slash counts as a change, and
                // requests will then be built from it.
                if(!MantaData.ApiUrl.equals(apiURl) ) {
                    MantaData.ApiUrl=apiURl;
                    SharedPreferences.Editor saveData = sharedPreferences.edit();
                    saveData.putString("api",apiURl);
                    saveData.apply();
                    finish();
                }
                else
                {
                    Toast.makeText(SettingActivity.this,getResources().getString(R.string.differentApi),Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
}
