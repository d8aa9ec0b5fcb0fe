package com.app.rtt.settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.lib.constants.Connection;

/**
 * Tariff data of the signed-in account: balance and currency from the account stored as JSON under
 * "last_req_" + login. With no stored account both are empty. The hide and deny switches are off.
 */
public class TarifParams {
    private String balance = "";
    private String currency = "";

    public TarifParams(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String account = preferences.getString("last_req_" + preferences.getString("pref_lgt_login", ""), "");
        if (!account.isEmpty()) {
            Connection.Account accountObject = new Gson().fromJson(account, Connection.Account.class);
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
        return false;
    }

    public boolean isHideLanguage() {
        return false;
    }

    public boolean isDenyEnglishLanguage() {
        return false;
    }

    public boolean isDenyRussianLanguage() {
        return false;
    }
}
