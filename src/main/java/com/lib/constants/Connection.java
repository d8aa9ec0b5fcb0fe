/*
 * Holds Account, a getter-only data holder whose private fields Gson fills by name from the
 * sign-in service's JSON.
 */
package com.lib.constants;

/**
 * Server connection data classes, read and written with Gson.
 */
public class Connection {

    /**
     * The account the sign-in service answers with.
     */
    public static class Account {
        /**
         * Gson sets these fields by name through reflection. A field absent from the JSON keeps
         * its default, null for the strings and false for the flags, so TarifParams reads a
         * missing switch as off.
         */
        private String country;
        private String balance;
        private String currency;
        private boolean hideAccount;
        private boolean hideLanguage;
        private boolean denyEnglishLanguage;
        private boolean denyRussianLanguage;

        public String getCountry() {
            return country;
        }

        public String getBalance() {
            return balance;
        }

        public String getCurrency() {
            return currency;
        }

        public boolean isHideAccount() {
            return hideAccount;
        }

        public boolean isHideLanguage() {
            return hideLanguage;
        }

        public boolean isDenyEnglishLanguage() {
            return denyEnglishLanguage;
        }

        public boolean isDenyRussianLanguage() {
            return denyRussianLanguage;
        }
    }
}
