package com.app.lgtlogin;

// Stand-in: replaces the sign-in service's login form. OK stores pref_lgt_login and
// pref_lgt_passwd in the default SharedPreferences and finishes with result code 10004.
// The extra "login_caption" (put by the settings screen) becomes the title.

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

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
            settings.edit()
                    .putString("pref_lgt_login", login.getText().toString())
                    .putString("pref_lgt_passwd", password.getText().toString())
                    .commit();
            setResult(10004);
            finish();
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(login);
        layout.addView(password);
        layout.addView(ok);
        setContentView(layout);
    }
}
