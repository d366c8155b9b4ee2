/*
 * Gives subclasses a non-cancelable "Loading..." dialog to show and hide. The dialog is held in
 * one static field shared by every instance of every subclass, so progressOFF dismisses whichever
 * dialog was shown last.
 */
package pda.util.common;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

public class BaseAppcompatActivity extends AppCompatActivity {
    public static ProgressDialog progressDialog;

    public void progressON() {
        if(progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(BaseAppcompatActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public void progressOFF() {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
