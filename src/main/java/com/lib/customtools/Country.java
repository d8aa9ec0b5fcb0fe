package com.lib.customtools;

/**
 * A country of the country list: ISO code, display name, its server region and whether it is the
 * current country (null counts as not current).
 */
public class Country {
    private String code;
    private String country;
    private String region;
    private Boolean current;

    public Country(String code, String country, String region, Boolean current) {
        this.code = code;
        this.country = country;
        this.region = region;
        this.current = current;
    }

    public String getCode() {
        return code;
    }

    public String getCountry() {
        return country;
    }

    public boolean isCurrent() {
        return current != null && current;
    }
}
