package com.lib.locales;

import java.util.Arrays;
import java.util.List;

/**
 * Server regions. Russia and the nearby CIS countries use the RUSSIA region, the rest EUROPE.
 */
public class RegionUtils {
    public static final String RUSSIA = "russia";
    public static final String EUROPE = "europe";

    private static final List<String> RUSSIA_CODES = Arrays.asList("ru", "by", "kz", "kg", "am", "az", "md", "tj", "uz");

    public static String getRegionByCountryCode(String code) {
        if (RUSSIA_CODES.contains(code.toLowerCase()))
            return RUSSIA;
        return EUROPE;
    }
}
