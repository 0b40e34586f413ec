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
    private ArrayList<ExchangeRateData> linkList = new ArrayList<>();
    private ConcurrentHashMap<String, ExchangeRateData> linksByName = new ConcurrentHashMap<>();
    private static AdLinkRegistry instance;

    public AdLinkRegistry() {
        loadLinks();
    }

    public static AdLinkRegistry getInstance(){
        synchronized(AdLinkRegistry.class) {
            if (instance == null) {
                instance = new AdLinkRegistry();
            }
        }
        return instance;
    }

    public ConcurrentHashMap<String, ExchangeRateData> getLinksByName() {
        return linksByName;
    }

    public Map<String, StringTriple> loadAdMap() {
        Map<String, StringTriple> adConfig = new HashMap<>();
		
        try {
            String[] adText = ApplicationEx.getInstance().getResources().getStringArray(R.array.cities);
            if (adText != null){
                for (int i = 0; i < adText.length; i++) {
                    String adStr = adText[i];
                    String[] adArr = TextUtils.split(adStr, ":");
                    if (adArr == null || adArr.length < 1){
                        continue;
                    }
                    try {

                        StringTriple item = new StringTriple();
                        item.first = adArr[0].trim();
                        item.second = adArr[1].trim();
                        item.third = adArr[2].trim();
                        adConfig.put(item.first, item);
                    } catch (Exception e) {
                        continue;
                    }
                } // for loop end.
            } // if end
        }
        catch (Exception e){
        }
		
        return (Map<String, StringTriple>) ((HashMap)adConfig).clone();
    }

    public ArrayList<ExchangeRateData> loadLinks() {
        if (!linkList.isEmpty()){
            return linkList;
        }

        try {
            linkList.clear();
            String[] linkText = ApplicationEx.getInstance().getResources().getStringArray(R.array.currencies);
            if (linkText != null){
                for (int i = 0; i < linkText.length; i++) {
                    String linkStr = linkText[i];
                    String[] linkArr = TextUtils.split(linkStr, ":");
                    if (linkArr == null || linkArr.length < 1){
                        continue;
                    }
                    try {

                        ExchangeRateData link = new ExchangeRateData();

                        link.toCode = linkArr[0].trim();
                        link.fromCode = linkArr[1].trim();
                        link.rate = linkArr[2].trim();
                        linkList.add(link);
                        linksByName.put(link.toCode, link);
                    } catch (Exception e) {
                        continue;
                    }
                } // for loop end.
            } // if end
        }
        catch (Exception e){
        }
		
        return linkList;
    }

    public ArrayList<AppItem> loadMatches() {
        ArrayList<AppItem> items = new ArrayList<>();
		
        try {
            String[] linkText = ApplicationEx.getInstance().getResources().getStringArray(R.array.cities);

            Map<String, StringTriple> adConfig = new HashMap<>();
            if (linkText != null){
                for (int i = 0; i < linkText.length; i++) {
                    String adStr = linkText[i];
                    String[] adArr = TextUtils.split(adStr, ":");
                    if (adArr == null || adArr.length < 1){
                        continue;
                    }
                    try {

                        StringTriple item = new StringTriple();
                        item.first = adArr[0].trim();
                        item.second = adArr[1].trim();
                        item.third = adArr[2].trim();
                        adConfig.put(item.first, item);
                    } catch (Exception e) {
                        continue;
                    }
                } // for loop end.
            }
            String[] iconText = ApplicationEx.getInstance().getResources().getStringArray(R.array.zones);
            if (iconText != null){
                for (int i = 0; i < iconText.length; i++) {
                    String iconStr = iconText[i];
                    String[] iconArr = TextUtils.split(iconStr, ":");
                    if (iconArr == null || iconArr.length < 1){
                        continue;
                    }
                    try {

                        String ikey = iconArr[0].trim();
                        if (adConfig.containsKey(ikey)){
                            AppItem item = new AppItem();
                            StringTriple value = adConfig.get(ikey);
                            item.name = ikey;
                            item.description = value.second;
                            item.category = value.third;
                            item.url = iconArr[1].trim();
                            item.iconUrl = iconArr[2].trim();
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
