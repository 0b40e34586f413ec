/*
 * Parses colon-separated string-array resources into lookup structures: a currency list plus a map
 * keyed by its first field, a map of city triples, and a list of items made by joining zone lines
 * to city lines on their first field. Currencies are parsed once, in the constructor reached
 * through the synchronized getInstance, and then kept. City and zone data are read from resources
 * again on every call. Malformed lines are skipped one at a time, and any wider failure returns
 * whatever was collected up to that point.
 */
package unnamed;

import android.text.TextUtils;

import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;

import garbevio.rate.math.easy.calcd_hybrid.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdLinkRegistry {
    private ConcurrentHashMap<String , ArrayList<Object>> itemsByKey = new ConcurrentHashMap<>();
    private ArrayList<Object> itemList = new ArrayList<>();
    private ArrayList<ExchangeRateData> currencies = new ArrayList<>();
    /**
     * Filled alongside currencies and keyed by each line's first field. When codes repeat, the
     * list keeps both entries but this map keeps only the later one.
     */
    private ConcurrentHashMap<String, ExchangeRateData> currenciesByCode = new ConcurrentHashMap<>();
    private static AdLinkRegistry instance;

    public AdLinkRegistry() {
        loadCurrencies();
    }

    /**
     * The lock is taken on every call, so the first caller builds the instance and every later
     * caller gets that same one.
     */
    public static AdLinkRegistry getInstance(){
        synchronized(AdLinkRegistry.class) {
            if (instance == null) {
                instance = new AdLinkRegistry();
            }
        }
        return instance;
    }

    public ConcurrentHashMap<String, ExchangeRateData> getCurrenciesByCode() {
        return currenciesByCode;
    }

    /**
     * Each valid line of the form "a:b:c" becomes a triple keyed by its trimmed first field, and a
     * repeated first field overwrites the earlier triple. The result is a shallow clone of the map
     * just built.
     */
    public Map<String, StringTriple> loadCityMap() {
        Map<String, StringTriple> cities = new HashMap<>();
		
        try {
            String[] cityLines = ApplicationEx.getInstance().getResources().getStringArray(R.array.cities);
            if (cityLines != null){
                for (int i = 0; i < cityLines.length; i++) {
                    String cityLine = cityLines[i];
                    String[] cityParts = TextUtils.split(cityLine, ":");
                    // An empty line splits to an empty array and is skipped here. A line with
                    // fewer than three fields passes this check, throws on a missing index below
                    // and is skipped by the catch.
                    if (cityParts == null || cityParts.length < 1){
                        continue;
                    }
                    try {

                        StringTriple city = new StringTriple();
                        city.first = cityParts[0].trim();
                        city.second = cityParts[1].trim();
                        city.third = cityParts[2].trim();
                        cities.put(city.first, city);
                    } catch (Exception e) {
                        continue;
                    }
                } // for loop end.
            } // if end
        }
        catch (Exception e){
        }
		
        return (Map<String, StringTriple>) ((HashMap)cities).clone();
    }

    /**
     * Once the list has been filled, this returns that same list object, so all callers share it.
     * Parsing runs only while the list is empty, which is still the case if the resource had no
     * valid lines.
     */
    public ArrayList<ExchangeRateData> loadCurrencies() {
        if (!currencies.isEmpty()){
            return currencies;
        }

        try {
            currencies.clear();
            String[] currencyLines = ApplicationEx.getInstance().getResources().getStringArray(R.array.currencies);
            if (currencyLines != null){
                for (int i = 0; i < currencyLines.length; i++) {
                    String currencyLine = currencyLines[i];
                    String[] currencyParts = TextUtils.split(currencyLine, ":");
                    if (currencyParts == null || currencyParts.length < 1){
                        continue;
                    }
                    try {

                        ExchangeRateData currency = new ExchangeRateData();

                        // Fields are read in the order to-code, from-code, rate, and the rate is
                        // kept as the string that was read.
                        currency.toCode = currencyParts[0].trim();
                        currency.fromCode = currencyParts[1].trim();
                        currency.rate = currencyParts[2].trim();
                        currencies.add(currency);
                        currenciesByCode.put(currency.toCode, currency);
                    } catch (Exception e) {
                        continue;
                    }
                } // for loop end.
            } // if end
        }
        catch (Exception e){
        }
		
        return currencies;
    }

    /**
     * Builds one item for each zone line whose first field matches a city. Description and
     * category come from the city triple, and url and icon come from the zone line's second and
     * third fields. Zone lines with unknown codes are dropped, output follows the order of the
     * zones array, and a repeated zone line gives repeated items.
     */
    public ArrayList<AppItem> loadCityZones() {
        ArrayList<AppItem> items = new ArrayList<>();
		
        try {
            String[] cityLines = ApplicationEx.getInstance().getResources().getStringArray(R.array.cities);

            Map<String, StringTriple> cities = new HashMap<>();
            if (cityLines != null){
                for (int i = 0; i < cityLines.length; i++) {
                    String cityLine = cityLines[i];
                    String[] cityParts = TextUtils.split(cityLine, ":");
                    if (cityParts == null || cityParts.length < 1){
                        continue;
                    }
                    try {

                        StringTriple city = new StringTriple();
                        city.first = cityParts[0].trim();
                        city.second = cityParts[1].trim();
                        city.third = cityParts[2].trim();
                        cities.put(city.first, city);
                    } catch (Exception e) {
                        continue;
                    }
                } // for loop end.
            }
            String[] zoneLines = ApplicationEx.getInstance().getResources().getStringArray(R.array.zones);
            if (zoneLines != null){
                for (int i = 0; i < zoneLines.length; i++) {
                    String zoneLine = zoneLines[i];
                    String[] zoneParts = TextUtils.split(zoneLine, ":");
                    if (zoneParts == null || zoneParts.length < 1){
                        continue;
                    }
                    try {

                        String cityCode = zoneParts[0].trim();
                        // Example: city line "X:desc:cat" and zone line "X:u:i" give an item named
                        // X with description desc, category cat, url u and icon i.
                        if (cities.containsKey(cityCode)){
                            AppItem item = new AppItem();
                            StringTriple city = cities.get(cityCode);
                            item.name = cityCode;
                            item.description = city.second;
                            item.category = city.third;
                            item.url = zoneParts[1].trim();
                            item.iconUrl = zoneParts[2].trim();
                            items.add(item);
                        }
                    } catch (Exception e) {
                        continue;
                    }
                } // for loop end.
            } // if end
        }
        catch (Exception e){
        }
		
        return items;
    }
}
