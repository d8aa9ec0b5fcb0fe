package com.app.lgtlogin;

// Stand-in: replaces the sign-in service's login form. OK stores pref_lgt_login and
// pref_lgt_passwd in the default SharedPreferences, asks the billing server (Commons.getAccount)
// for the account and stores it as JSON under "last_req_" + login, then finishes with result
// code 10004 (also when the account cannot be had).
// The extra "login_caption" (put by the settings screen) becomes the title.

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.app.rtt.viewer.Commons;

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
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            String user = login.getText().toString();
            settings.edit()
                    .putString("pref_lgt_login", user)
                    .putString("pref_lgt_passwd", password.getText().toString())
                    .commit();
            new Thread(() -> {
                String answer = Commons.getAccount(this, Commons.getCurrentLocale(this));
                try {
                    JSONArray array = new JSONArray(answer);
                    if (array.getJSONObject(0).optInt("result") == 1000 && array.length() > 1)
                        settings.edit().putString("last_req_" + user, array.getJSONObject(1).toString()).commit();
                } catch (Exception e) {
                    Log.w("LoginActivity", "No account: " + e.getMessage());
                }
                runOnUiThread(() -> {
                    setResult(10004);
                    finish();
                });
            }).start();
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(login);
        layout.addView(password);
        layout.addView(ok);
        setContentView(layout);
    }
}
