/*
 * Converts between ISO country codes and country names in the device's default display language.
 * getCountryCode scans the map built by getCountries. It matches only a name spelled exactly as
 * the default locale displays it.
 */
package com.ralvevex.app397.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CountryCodeHelper {

    public static String getCountryName(String countryCode) {
        if (Utils.isEmpty(countryCode)) {
            // An empty or missing code falls back to a fixed English name, not a localized one.
            return "Israel";
        }
        Locale loc = new Locale("", countryCode);
        return loc.getDisplayCountry();
    }

    public static HashMap<String, String> getCountries() {
        String[] isoCountryCodes = Locale.getISOCountries();
        HashMap<String, String> countryMap = new HashMap<>();
        for (String code : isoCountryCodes) {
            Locale locale = new Locale("", code);
            String name = locale.getDisplayCountry();
            countryMap.put(code, name);
            // Logs every ISO code, and getCountryCode rebuilds and logs the whole map on each
            // call.
            Logger.v("countries", code + " " + name);
        }
        return MapUtil.sortByValues(countryMap);
    }

    public static String getCountryCode(String countryName) {
        for (Map.Entry<String, String> e : getCountries().entrySet()) {
            if (e.getValue().equals(countryName)) {
                return e.getKey();
            }
        }
        // Returns an empty string when no name matches.
        return "";
    }
}
