/*
 * Runs a two-field currency converter driven by an on-screen keypad, with rates fetched from a
 * server or read from the local database. onCreate wires the views and then calls loadRates, which
 * either starts fetchRates or reads stored rates, and both paths end in setRates followed by
 * updateConversion. Keypad clicks append to whichever edit field has focus, and the two text
 * watchers convert between the fields in the direction set by fromFocused. The currency picker
 * dialog uses CurrencyListAdapter, whose item clicks write fromCurrency or toCurrency back to the
 * activity and recompute the result.
 */
package garbevio.rate.math.easy.calcd_hybrid.calculator;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import garbevio.rate.math.easy.calcd_hybrid.R;
import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;
import garbevio.rate.math.easy.calcd_hybrid.internal.view.CustomEditText;
import garbevio.rate.math.easy.calcd_hybrid.model.gen.ExchangeRateDataDao;

import com.google.androidx.api.listener.BaseAdEventListenerImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.hipparchus.analysis.differentiation.BaseDataBack;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityUtils;
import unnamed.AdLinkRegistry;
import unnamed.BaseActivity;
import unnamed.ConfigManager;
import unnamed.CurrencyDialog;
import unnamed.DisplayUtils;
import unnamed.ExchangeRateData;
import unnamed.FilterableAdapter;
import unnamed.MathpixApi;
import unnamed.NetworkUtils;
import unnamed.NumberFormatUtils;
import unnamed.ResourceUtils;
import unnamed.SecondaryStrings;
import unnamed.StringUtils;
import unnamed.ThreadUtils;
import unnamed.ViewHolder;

public class CurrencyConverterActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Currency labels above the two fields; updateConversion fills them with each chosen entry's
     * fromCode.
     */
    private TextView fromLabel, toLabel;
    /**
     * Rates chosen for each side; getExchangeRate divides their rate strings, so both must be set
     * before any conversion succeeds.
     */
    private ExchangeRateData fromCurrency, toCurrency;
    private CustomEditText fromEdit, toEdit;
    /**
     * Field that keypad presses in onClick edit; it starts as fromEdit and follows focus through
     * onFocusChange.
     */
    private EditText focusedEdit;
    /**
     * Shared list of loaded rates; setRates refills this same object, and showCurrencyDialog hands
     * it to the adapter.
     */
    private ArrayList<ExchangeRateData> rates = new ArrayList<>();
    /**
     * Conversion direction: true means typing in fromEdit drives toEdit, false the reverse; each
     * watcher checks it so the field it writes does not convert back.
     */
    private boolean fromFocused = true;
    private CurrencyDialog currencyDialog;
    /**
     * Set when a fetch ends with no rates, so the next loadRates call reads the database instead
     * of fetching again.
     */
    private boolean fetchFailed;

    /**
     * Order matters: initViews must assign fromEdit and toEdit before addTextWatchers uses them,
     * and loadRates runs last because it can call updateConversion, which writes to those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c4);
        DisplayUtils.setSystemBarColors(this, ResourceUtils.getColor(R.color.dm),
                ResourceUtils.getColor(R.color.e2));

        bindButtons();
        initViews();
        setupAds();
        addTextWatchers();
        loadRates();
    }

    /**
     * The base-class finish hook ignores the animation flag and closes the activity.
     */
    @Override
    protected void onFinish(boolean animated) {
        finish();
    }

    /**
     * Chooses the data source, falling back to the database when fetchFailed is set or the device
     * has no connection; an empty database reveals the R.id.r_ view instead.
     */
    private void loadRates() {
        // Offline, or when the server gave no rates, the stored rates are shown.
        if (fetchFailed || !NetworkUtils.isNetworkConnected(ApplicationEx.getInstance())) {
            // Stored rows come back sorted by toCode ascending, so list order matches the currency
            // codes.
            ArrayList<ExchangeRateData> storedRates = (ArrayList<ExchangeRateData>) ApplicationEx.getInstance().getDaoSession().getExchangeRateDataDao().queryBuilder().orderAsc(ExchangeRateDataDao.Properties.ToCode).build().list();
            if (storedRates == null || storedRates.isEmpty()) {
                findViewById(R.id.r_).setVisibility(View.VISIBLE);
            } else {
                setRates(storedRates);
                updateConversion();
            }
        } else {
            fetchRates();
        }
    }

    /**
     * Replaces the list contents in place, then picks defaults: USD as the source and GBP as the
     * target when present, stopping the scan once two matches have been counted.
     */
    private void setRates(ArrayList<ExchangeRateData> newRates) {
        rates.clear();
        rates.addAll(newRates);
        // With one entry or none, no default is chosen and previous selections stay as they were.
        if (rates.size() > 1) {
            int foundCount = 0;
            for (int i = 0; i < rates.size(); i++) {
                if (rates.get(i).toCode.equals("USD")) {
                    fromCurrency = rates.get(i);
                    foundCount++;
                }
                if (rates.get(i).toCode.equals("GBP")) {
                    toCurrency = rates.get(i);
                    foundCount++;
                }
                if (foundCount == 2) {
                    break;
                }
            }
            // Fallbacks apply only to a side still null, so a currency chosen by an earlier call
            // survives a refresh that lacks USD or GBP.
            if (fromCurrency == null) {
                fromCurrency = rates.get(1);
            }
            if (toCurrency == null) {
                toCurrency = rates.get(2);
            }
        }


    }

    /**
     * List adapter for the currency dialog; selectingFrom decides which side a tapped row sets,
     * and filtering swaps the rates field for a filtered copy.
     */
    public class CurrencyListAdapter extends FilterableAdapter {

        /**
         * Starts as the list passed in, then is replaced by each publishResults call.
         */
        private ArrayList<ExchangeRateData> rates = new ArrayList<>();
        /**
         * Guards the copies taken from unfilteredRates, since performFiltering runs off the main
         * thread.
         */
        private final Object lock = new Object();
        private boolean selectingFrom;
        /**
         * Snapshot of the full list taken on the first filter pass; later queries always filter
         * from it rather than from the current filtered rates.
         */
        private ArrayList<ExchangeRateData> unfilteredRates;
        private CurrencyFilter filter;

        public CurrencyListAdapter(boolean from, ArrayList<ExchangeRateData> rates) {
            selectingFrom = from;
            this.rates = rates;
        }

        @Override
        public int getCount() {
            return (rates != null ? rates.size() : 0);
        }

        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new CurrencyFilter();
            }
            return filter;
        }

        @Override
        public Object getItem(int position) {
            return rates.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row only when no recycled view is given, and attaches its click listener once
         * at that point.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(CurrencyConverterActivity.this).inflate(R.layout.bh, null);
                LinearLayout listItem = (LinearLayout) ViewHolder.get(convertView, R.id.i6);

                // Because a recycled row keeps this listener, the clicked position is read from
                // the view tag that each bind updates, not captured here.
                listItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Sets the chosen side, closes the dialog unless the activity is
                            // finishing, then recomputes the labels and amounts; any exception
                            // leaves the selection as it was.
                            ExchangeRateData exchangeRateData = (ExchangeRateData) getItem((Integer) view.getTag());
                            if (selectingFrom) {
                                fromCurrency = exchangeRateData;
                            } else {
                                toCurrency = exchangeRateData;
                            }
                            if (currencyDialog != null) {
                                if (!isFinishing()) {
                                    currencyDialog.detach();
                                    currencyDialog.dismiss();
                                    currencyDialog = null;
                                }
                            }
                            updateConversion();
                        } catch (Exception e) {

                        }
                    }
                });
            }

            // Each bind shows fromCode on the left and toCode on the right, and stores the
            // position in the tag read by the click listener.
            ExchangeRateData exchangeRateData = (ExchangeRateData) getItem(position);
            ((TextView) ViewHolder.get(convertView, R.id.m2)).setText(exchangeRateData.fromCode);
            ((TextView) ViewHolder.get(convertView, R.id.r9)).setText(exchangeRateData.toCode);
            ViewHolder.get(convertView, R.id.i6).setTag(position);


            return convertView;
        }

        /**
         * Matches the query against each entry's fromCode first and its toCode second, so entries
         * found by fromCode come ahead of those found only by toCode.
         */
        class CurrencyFilter extends Filter {

            private CurrencyFilter() {
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                // The first filter call copies the full list, so the list present at that moment
                // becomes the base for every later query.
                if (unfilteredRates == null) {
                    synchronized (lock) {
                        unfilteredRates = new ArrayList<ExchangeRateData>(rates);
                    }
                }
                // A null or empty query returns a copy of the full snapshot, which restores the
                // unfiltered list.
                if (charSequence == null || charSequence.length() == 0) {
                    ArrayList list = null;
                    synchronized (lock) {
                        list = new ArrayList<>(unfilteredRates);
                    }
                    filterResults.values = list;
                    filterResults.count = list.size();
                } else {
                    ArrayList unfiltered = null;
                    synchronized (lock) {
                        unfiltered = new ArrayList<>(unfilteredRates);
                    }
                    int count = unfiltered.size();
                    ArrayList newItems = new ArrayList();
                    // Matching ignores case: for example, query "eu" matches toCode "EUR" because
                    // "eur" starts with "eu".
                    String query = charSequence.toString().toLowerCase();
                    for (int i = 0; i < count; i++) {
                        ExchangeRateData exchangeRateData = (ExchangeRateData) unfiltered.get(i);
                        String fromName = exchangeRateData.getFromCode().toLowerCase();
                        if (fromName.startsWith(query) || fromName.indexOf(query) != -1) {
                            newItems.add(exchangeRateData);
                        } else {
                            for (String word : fromName.split(" ")) {
                                if (word.startsWith(query)) {
                                    newItems.add(exchangeRateData);
                                    break;
                                }
                            }
                        }
                    }

                    // The second pass adds entries whose toCode contains the query, skipping
                    // entries the first pass already took.
                    for (int i = 0; i < count; i++) {
                        ExchangeRateData exchangeRateData = (ExchangeRateData) unfiltered.get(i);
                        if (newItems.contains(exchangeRateData)) {
                            continue; // already matched by its name
                        }
                        String toName = exchangeRateData.getToCode().toLowerCase();
                        if (toName.startsWith(query) || toName.indexOf(query) != -1) {
                            newItems.add(exchangeRateData);
                        } else {
                            for (String word : toName.split(" ")) {
                                if (word.startsWith(query)) {
                                    newItems.add(exchangeRateData);
                                    break;
                                }
                            }
                        }
                    }
                    filterResults.values = newItems;
                    filterResults.count = newItems.size();
                }
                return filterResults;
            }

            /**
             * Runs on the main thread after filtering; an empty result invalidates the list
             * instead of only refreshing it.
             */
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                rates = (ArrayList) filterResults.values;
                if (filterResults.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }
    }


    /**
     * Hides the R.id.r_ view, shows the R.id.in view, and runs the request on a background thread;
     * every outcome posts back to the main thread before touching views.
     */
    private void fetchRates() {
        findViewById(R.id.r_).setVisibility(View.GONE);
        findViewById(R.id.in).setVisibility(View.VISIBLE);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The request body is the JSON from buildConfigParams plus an action field, sent
                // as "data" together with "sig", the MD5 of that same JSON string.
                JSONObject requestData = MathpixApi.buildConfigParams();
                try {
                    requestData.put("action", "exchange_rate");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Map<String, String> params = new HashMap<>();
                params.put("data", requestData.toString());
                params.put("sig", StringUtils.md5("" + requestData.toString()));

                MathpixApi.sendRequest("https://api.example/app_api.php", params, new Callback() {

                    // On a network failure fetchFailed is set first, so the posted loadRates call
                    // takes the database branch rather than fetching again.
                    @Override
                    public void onFailure(Call call, IOException e) {
                        fetchFailed = true;
                        ThreadUtils.postToMain(new Runnable() {
                            @Override
                            public void run() {
                                findViewById(R.id.in).setVisibility(View.GONE);
                                loadRates();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read before the status check, so a non-200 reply yields an
                        // empty fetchedRates list and takes the same fallback as a failure.
                        String responseString = response.body().string();
                        ArrayList<ExchangeRateData> fetchedRates = new ArrayList<>();
                        if (200 == response.code()) {
                            try {
                                JSONObject jsonMain = new JSONObject(responseString);

                                JSONObject jsonStatus = jsonMain.getJSONObject("status");

                                JSONObject jsonData = jsonMain.getJSONObject("data");

                                // Expects a reply of the form
                                // {"status":{...},"data":{"date":...,"rates":{code:number,...}}};
                                // a missing key ends parsing, and any rates already added are
                                // kept.
                                String date = jsonData.getString("date");

                                JSONObject jsonRates = jsonData.getJSONObject("rates");
                                Iterator<?> keys = jsonRates.keys();

                                // Each code becomes one entry: toCode is the key, rate is the
                                // number turned back into a string, and fromCode comes from the
                                // registry entry for that code.
                                while (keys.hasNext()) {
                                    try {
                                        String currencyCode = (String) keys.next();
                                        String currencyRateStr = String.valueOf(jsonRates.getDouble(currencyCode));
                                        ExchangeRateData exchangeRateData = new ExchangeRateData();

                                        exchangeRateData.toCode = currencyCode;
                                        exchangeRateData.rate = currencyRateStr;
                                        exchangeRateData.fromCode = AdLinkRegistry.getInstance().getCurrenciesByCode().get(currencyCode).fromCode;
                                        exchangeRateData.date = date;

                                        // Each entry is written to the database as parsed,
                                        // replacing any stored row it matches, which is what later
                                        // offline loads read.
                                        ApplicationEx.getInstance().getDaoSession().getExchangeRateDataDao().insertOrReplaceInTx(exchangeRateData);
                                        fetchedRates.add(exchangeRateData);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        ThreadUtils.postToMain(new Runnable() {
                            @Override
                            public void run() {
                                findViewById(R.id.r_).setVisibility(View.GONE);
                                findViewById(R.id.in).setVisibility(View.GONE);
                                // An empty result marks the fetch as failed and falls back to
                                // stored rates; otherwise the fetched list becomes current and the
                                // display is refreshed.
                                fetchFailed = fetchedRates.isEmpty();
                                if (fetchFailed) {
                                    loadRates();
                                } else {
                                    setRates(fetchedRates);
                                    updateConversion();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Soft input is disabled on both fields, so digits come from the keypad buttons that onClick
     * handles; focusedEdit starts on fromEdit, matching fromFocused.
     */
    private void initViews() {
        findViewById(R.id.hw).setBackgroundColor(ResourceUtils.getColor(R.color.dm));
        findViewById(TextView.class, R.id.m2).setText(ResourceUtils.getString(R.string.hy));

        fromEdit = findViewById(R.id.e9);
        toEdit = findViewById(R.id.e8);
        focusedEdit = fromEdit;
        ActivityUtils.disableSoftInput(this, toEdit);
        ActivityUtils.disableSoftInput(this, fromEdit);
        fromLabel = findViewById(R.id.r4);
        toLabel = findViewById(R.id.r3);
    }

    private void addTextWatchers() {
        fromEdit.setOnFocusChangeListener(this);
        fromEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the focused side converts: when fromEdit is edited, toEdit gets amount
                // times rate with three decimals, and text that does not parse, or a missing
                // currency, clears toEdit.
                if (fromFocused) {
                    try {
                        toEdit.setText(NumberFormatUtils.formatThreeDecimals(Double.valueOf(fromEdit.getText()
                                .toString()) * getExchangeRate()));


                    } catch (Exception e) {
                        toEdit.setText("");
                    }
                }
            }
        });

        // Reverse direction: typing in toEdit divides by the rate, so with a rate of 0.8 an entry
        // of 8 gives 10.000 in fromEdit.
        toEdit.setOnFocusChangeListener(this);
        toEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!fromFocused) {
                    try {
                        fromEdit.setText(NumberFormatUtils.formatThreeDecimals(Double.valueOf(toEdit.getText()
                                .toString()) / getExchangeRate()));

                    } catch (Exception e) {
                        fromEdit.setText("");
                    }
                }
            }
        });
    }

    /**
     * Sets up the banner view; its container is shown and the banner refreshed only when the
     * configuration value read here is true.
     */
    private void setupAds() {
        mAdvertisement = findViewById(R.id.fy);
        mAdvertisement.setup(this, new BaseDataBack(SecondaryStrings.bannerAdId, "", "", "").setAsBanner(), new BaseAdEventListenerImpl());
        if (ConfigManager.getValue("", Boolean.class)) {
            findViewById(R.id.b0).setVisibility(View.VISIBLE);
            mAdvertisement.refresh(true);

        }
    }


    /**
     * Three independent try blocks, so a failure in the rate line, such as a missing currency,
     * still lets the amount and date lines update.
     */
    private void updateConversion() {
        try {
            // Labels show fromCode, while the rate line is built from the string resources around
            // the rate and each side's toCode.
            if (fromCurrency != null) {
                fromLabel.setText(fromCurrency.fromCode);
            }
            if (toCurrency != null) {
                toLabel.setText(toCurrency.fromCode);
            }
            String rate = NumberFormatUtils.formatThreeDecimals(getExchangeRate());
            ((TextView) findViewById(R.id.r1)).setText(ResourceUtils.getString(R.string.ey) + fromCurrency.toCode + ResourceUtils
                    .getString(R.string.gy) + rate + toCurrency.toCode);
        } catch (Exception e) {

        }

        // Recomputes toEdit from fromEdit whatever the focus, so a new currency pair updates the
        // result; an empty fromEdit leaves toEdit unchanged.
        try {
            if (!StringUtils.isNullOrEmpty(fromEdit.getText().toString()))
                toEdit.setText(NumberFormatUtils.formatThreeDecimals(Double.valueOf(fromEdit.getText()
                        .toString()) * getExchangeRate()));

        } catch (Exception e) {
            toEdit.setText("");
        }

        try {
            // The date line formats the target entry's date into a string resource.
            if (toCurrency != null)
                ((TextView) findViewById(R.id.r2)).setText(String.format(ResourceUtils.getString(R.string.d4), toCurrency.date));
        } catch (Exception e) {

        }

    }

    /**
     * Target rate divided by source rate, with thousands commas removed first: source "1.0" and
     * target "0.8" give 0.8, and "1,250.5" parses as 1250.5; a null currency or unparsable rate
     * throws, and callers catch it.
     */
    private double getExchangeRate() {
        return Double.valueOf(toCurrency.rate.replace(",", "")) / Double.valueOf(fromCurrency.rate.replace(",", ""));
    }

    /**
     * Sixteen keypad and picker button ids, passed with this activity as the listener to
     * bindClicks, so all of them arrive in onClick.
     */
    private void bindButtons() {
        int[] buttonIds = {R.id.rj, R.id.rd, R.id.rh, R.id.re, R.id.rg, R.id.rf, R.id.rk, R.id.ri, R.id.rm, R.id.rl,
                R.id.rn, R.id.ra, R.id.rc, R.id.rb, R.id.od, R.id.oc};

        bindClicks(buttonIds, this);
    }

    /**
     * The first switch handles typing keys and the two picker buttons, while the second handles
     * clear and backspace; both end with the cursor at the end of the text.
     */
    @Override
    public void onClick(View view) {
        String text = focusedEdit.getText().toString();
        // Text longer than 12 characters blocks further appends, but the picker buttons still
        // work, and clear and backspace sit in the second switch so they work at any length.
        if (text.length() <= 12 || view.getId() == R.id.oc || view.getId() == R.id.od) {
            switch (view.getId()) {
                case R.id.oc:
                    showCurrencyDialog(false);
                    break;
                case R.id.od:
                    showCurrencyDialog(true);
                    break;
                case R.id.ra:
                    focusedEdit.setText(text + ResourceUtils.getString(R.string.e5));
                    break;
                case R.id.rc:
                    // The decimal key appends only when the text has no "." yet, so an amount
                    // holds at most one decimal point.
                    if (text.indexOf(".") == -1) {
                        focusedEdit.setText(text + ResourceUtils.getString(R.string.gu));
                    }
                    break;
                case R.id.rd:
                    focusedEdit.setText(text + ResourceUtils.getString(R.string.gx));
                    break;
                case R.id.rf:
                    focusedEdit.setText(text + ResourceUtils.getString(R.string.h1));
                    break;
                case R.id.rg:
                    focusedEdit.setText(text + ResourceUtils.getString(R.string.h2));
                    break;
                case R.id.rh:
                    focusedEdit.setText(text + ResourceUtils.getString(R.string.h6));
                    break;
                case R.id.ri:
                    focusedEdit.setText(text + ResourceUtils.getString(R.string.h7));
                    break;
                case R.id.rj:
                    focusedEdit.setText(text + ResourceUtils.getString(R.string.hb));
                    break;
                case R.id.rk:
                    focusedEdit.setText(text + ResourceUtils.getString(R.string.hd));
                    break;
                case R.id.rl:
                    focusedEdit.setText(text + ResourceUtils.getString(R.string.hf));
                    break;
                case R.id.rm:
                    focusedEdit.setText(text + ResourceUtils.getString(R.string.hg));
                    break;
                case R.id.rn:
                    focusedEdit.setText(text + ResourceUtils.getString(R.string.hi));
                    break;

                default:
                    break;
            }
        }
        // Clear empties both fields at once, while backspace drops the last character of the
        // focused field only, and only when it has text.
        switch (view.getId()) {
            case R.id.rb:
                fromEdit.setText("");
                toEdit.setText("");
                break;
            case R.id.re:
                if (!text.isEmpty() && text != null) {
                    focusedEdit.setText(text.substring(0, text.length() - 1));
                    break;
                }
                break;
        }
        // Keeps the cursor at the end of the text after every key press.
        focusedEdit.setSelection(focusedEdit.getText().length());
    }


    /**
     * Only gaining focus updates state, so the last focused field remains the conversion source
     * until the other field takes focus.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            focusedEdit = (EditText) view;
            if (focusedEdit.getId() == fromEdit.getId())
                fromFocused = true;
            else fromFocused = false;
        }
    }


    /**
     * Each call builds a new adapter over the shared rates list and a new dialog; outside touches
     * do not close it, so it closes through a row tap or the dialog's own controls.
     */
    private void showCurrencyDialog(boolean selectingFrom) {
        try {
            if (!isFinishing()) {
                CurrencyListAdapter currencyListAdapter = new CurrencyListAdapter(selectingFrom, rates);
                currencyDialog = new CurrencyDialog(this, currencyListAdapter);
                currencyDialog.setCanceledOnTouchOutside(false);
                currencyDialog.show();
            }
        } catch (Exception e) {


        }
    }


}
