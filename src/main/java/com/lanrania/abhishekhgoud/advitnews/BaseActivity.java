package com.lanrania.abhishekhgoud.advitnews;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The screens' common base: a network check and a message dialog.
 */
public class BaseActivity extends AppCompatActivity {

    public boolean checkInternetConnection() {
        return Utility.checkInternetConnection(this);
    }

    public void ShowMessage(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
