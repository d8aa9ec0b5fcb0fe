package com.app.rtt.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.lib.constants.Connection;

/**
 * Tariff data of the signed-in account: balance, currency and the hide and deny switches from the
 * account stored as JSON under "last_req_" + login. With no stored account the texts are empty and
 * the switches are off.
 */
public class TarifParams {
    private String balance = "";
    private String currency = "";
    private Connection.Account accountObject = new Connection.Account();

    public TarifParams(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String account = preferences.getString("last_req_" + preferences.getString("pref_lgt_login", ""), "");
        if (!account.isEmpty()) {
            accountObject = new Gson().fromJson(account, Connection.Account.class);
            balance = accountObject.getBalance();
            currency = accountObject.getCurrency();
        }
    }

    public String getBalance() {
        return balance;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean isHideAccount() {
        return accountObject.isHideAccount();
    }

    public boolean isHideLanguage() {
        return accountObject.isHideLanguage();
    }

    public boolean isDenyEnglishLanguage() {
        return accountObject.isDenyEnglishLanguage();
    }

    public boolean isDenyRussianLanguage() {
        return accountObject.isDenyRussianLanguage();
    }
}
