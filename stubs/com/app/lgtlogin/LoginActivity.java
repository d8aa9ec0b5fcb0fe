package com.app.lgtlogin;

// Stand-in: replaces the sign-in service's login form. OK stores pref_lgt_login and
// pref_lgt_passwd in the default SharedPreferences, asks the billing server (Commons.getAccount)
// for the account and stores it as JSON under "last_req_" + login, then finishes with result
// code Constants.LOGIN_BACK_CODE. When the account cannot be had (a refused login, no answer),
// it shows Commons.parseFinanceError's text on the form, puts back the login and password stored
// before and stays open.
// The extra "login_caption" (put by the settings screen) becomes the title.

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.app.rtt.viewer.Commons;
import com.app.rtt.viewer.Constants;

import org.json.JSONArray;

public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String caption = getIntent().getStringExtra("login_caption");
        if (caption != null)
            setTitle(caption);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        EditText login = new EditText(this);
        login.setHint("Login");
        login.setText(settings.getString("pref_lgt_login", ""));
        EditText password = new EditText(this);
        password.setHint("Password");
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setText(settings.getString("pref_lgt_passwd", ""));
        TextView error = new TextView(this);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            String user = login.getText().toString();
            String oldLogin = settings.getString("pref_lgt_login", "");
            String oldPassword = settings.getString("pref_lgt_passwd", "");
            settings.edit()
                    .putString("pref_lgt_login", user)
                    .putString("pref_lgt_passwd", password.getText().toString())
                    .commit();
            new Thread(() -> {
                String answer = Commons.getAccount(this, Commons.getCurrentLocale(this));
                int result = 0;
                try {
                    JSONArray array = new JSONArray(answer);
                    int answered = array.getJSONObject(0).optInt("result");
                    if (answered == 1000)
                        settings.edit().putString("last_req_" + user, array.getJSONObject(1).toString()).commit();
                    result = answered;
                } catch (Exception e) {
                    Log.w("LoginActivity", "No account: " + e.getMessage());
                }
                int code = result;
                runOnUiThread(() -> {
                    if (code == 1000) {
                        setResult(Constants.LOGIN_BACK_CODE);
                        finish();
                    } else {
                        settings.edit()
                                .putString("pref_lgt_login", oldLogin)
                                .putString("pref_lgt_passwd", oldPassword)
                                .commit();
                        error.setText(Commons.parseFinanceError(this, code));
                    }
                });
            }).start();
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(login);
        layout.addView(password);
        layout.addView(ok);
        layout.addView(error);
        setContentView(layout);
    }
}
