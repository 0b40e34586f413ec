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
import com.google.androidx.api.loader.AdIntegrationView;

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

    private TextView fromLabel, toLabel;
    private ExchangeRateData fromCurrency, toCurrency;
    private CustomEditText fromEdit, toEdit;
    private EditText focusedEdit;
    private ArrayList<ExchangeRateData> rates = new ArrayList<>();
    private boolean fromFocused = true;
    private CurrencyDialog currencyDialog;
    private boolean fetchFailed;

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

    @Override
    protected void onFinish(boolean animated) {
        finish();
    }

    private void loadRates() {
        // Offline, or when the server gave no rates, the stored rates are shown.
        if (fetchFailed || !NetworkUtils.isNetworkConnected(ApplicationEx.getInstance())) {
            ArrayList<ExchangeRateData> d1 = (ArrayList<ExchangeRateData>) ApplicationEx.getInstance().getDaoSession().getExchangeRateDataDao().queryBuilder().orderAsc(ExchangeRateDataDao.Properties.ToCode).build().list();
            if (d1 == null || d1.isEmpty()) {
                findViewById(R.id.r_).setVisibility(View.VISIBLE);
            } else {
                setRates(d1);
                updateConversion();
            }
        } else {
            fetchRates();
        }
    }

    private void setRates(ArrayList<ExchangeRateData> rates1) {
        rates.clear();
        rates.addAll(rates1);
        if (rates.size() > 1) {
            int found_counter = 0;
            for (int i = 0; i < rates.size(); i++) {
                if (rates.get(i).toCode.equals("USD")) {
                    fromCurrency = rates.get(i);
                    found_counter++;
                }
                if (rates.get(i).toCode.equals("GBP")) {
                    toCurrency = rates.get(i);
                    found_counter++;
                }
                if (found_counter == 2) {
                    break;
                }
            }
            if (fromCurrency == null) {
                fromCurrency = rates.get(1);
            }
            if (toCurrency == null) {
                toCurrency = rates.get(2);
            }
        }


    }

    public class CurrencyListAdapter extends FilterableAdapter {

        private ArrayList<ExchangeRateData> rates = new ArrayList<>();
        private final Object lock = new Object();
        private boolean selectingFrom;
        private ArrayList<ExchangeRateData> filteredRates;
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

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            if (view == null) {
                view = LayoutInflater.from(CurrencyConverterActivity.this).inflate(R.layout.bh, null);
                LinearLayout linerItem = (LinearLayout) ViewHolder.get(view, garbevio.rate.math.easy.calcd_hybrid.R.id.i6);

                linerItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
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

            ExchangeRateData exchangeRateData = (ExchangeRateData) getItem(i);
            ((TextView) ViewHolder.get(view, R.id.m2)).setText(exchangeRateData.fromCode);
            ((TextView) ViewHolder.get(view, R.id.r9)).setText(exchangeRateData.toCode);
            ((LinearLayout) ViewHolder.get(view, garbevio.rate.math.easy.calcd_hybrid.R.id.i6)).setTag(Integer.valueOf(i));


            return view;
        }

        class CurrencyFilter extends Filter {

            private CurrencyFilter() {
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                if (filteredRates == null) {
                    synchronized (lock) {
                        filteredRates = new ArrayList<ExchangeRateData>(rates);
                    }
                }
                if (charSequence == null || charSequence.length() == 0) {
                    ArrayList arrayList = null;
                    synchronized (lock) {
                        arrayList = new ArrayList<>(filteredRates);
                    }
                    filterResults.values = arrayList;
                    filterResults.count = arrayList.size();
                } else {
                    ArrayList arrayList2 = null;
                    synchronized (lock) {
                        arrayList2 = new ArrayList<>(filteredRates);
                    }
                    int size = arrayList2.size();
                    ArrayList arrayList3 = new ArrayList();
                    String charSequence2 = charSequence.toString().toLowerCase();
                    for (int i = 0; i < size; i++) {
                        ExchangeRateData exchangeRateData = (ExchangeRateData) arrayList2.get(i);
                        String fromName = exchangeRateData.getFromCode().toLowerCase();
                        if (fromName.startsWith(charSequence2) || fromName.indexOf(charSequence2.toString()) != -1) {
                            arrayList3.add(exchangeRateData);
                        } else {
                            for (String str2 : fromName.split(" ")) {
                                if (str2.startsWith(charSequence2)) {
                                    arrayList3.add(exchangeRateData);
                                    break;
                                }
                            }
                        }
                    }

                    for (int i2 = 0; i2 < size; i2++) {
                        ExchangeRateData exchangeRateData = (ExchangeRateData) arrayList2.get(i2);
                        if (arrayList3.contains(exchangeRateData)) {
                            continue; // already matched by its name
                        }
                        String toName = exchangeRateData.getToCode().toLowerCase();
                        if (toName.startsWith(charSequence2) || toName.indexOf(charSequence2.toString()) != -1) {
                            arrayList3.add(exchangeRateData);
                        } else {
                            for (String str2 : toName.split(" ")) {
                                if (str2.startsWith(charSequence2)) {
                                    arrayList3.add(exchangeRateData);
                                    break;
                                }
                            }
                        }
                    }
                    filterResults.values = arrayList3;
                    filterResults.count = arrayList3.size();
                }
                return filterResults;
            }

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


    private void fetchRates() {
        findViewById(R.id.r_).setVisibility(View.GONE);
        findViewById(R.id.in).setVisibility(View.VISIBLE);
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject buildConfigParams = MathpixApi.buildConfigParams();
                try {
                    buildConfigParams.put("action", "exchange_rate");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Map<String, String> params = new HashMap<>();
                params.put("data", buildConfigParams.toString());
                params.put("sig", StringUtils.md5("" + buildConfigParams.toString()));

                MathpixApi.sendRequest("https://api.example/app_api.php", params, new Callback() {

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
                        String response_string = response.body().string();
                        ArrayList<ExchangeRateData> rates_fetched = new ArrayList<>();
                        int resp_code = response.code();
                        if (200 == resp_code) {
                            try {
                                JSONObject jsonMain = new JSONObject(response_string);

                                JSONObject jsonStatus = jsonMain.getJSONObject("status");

                                JSONObject jsonData = jsonMain.getJSONObject("data");

                                String date = jsonData.getString("date");

                                JSONObject jsonRates = jsonData.getJSONObject("rates");
                                Iterator<?> keys = jsonRates.keys();

                                while (keys.hasNext()) {
                                    try {
                                        String currencyCode = (String) keys.next();
                                        String currencyRateStr = String.valueOf(jsonRates.getDouble(currencyCode));
                                        ExchangeRateData exchangeRateData = new ExchangeRateData();

                                        exchangeRateData.toCode = currencyCode;
                                        exchangeRateData.rate = currencyRateStr;
                                        exchangeRateData.fromCode = ((ExchangeRateData) AdLinkRegistry.getInstance().getCurrenciesByCode().get(currencyCode)).fromCode;
                                        exchangeRateData.date = date;

                                        ApplicationEx.getInstance().getDaoSession().getExchangeRateDataDao().insertOrReplaceInTx(exchangeRateData);
                                        rates_fetched.add(exchangeRateData);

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
                                fetchFailed = rates_fetched.isEmpty();
                                if (fetchFailed) {
                                    loadRates();
                                } else {
                                    setRates(rates_fetched);
                                    updateConversion();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    private void initViews() {
        findViewById(R.id.hw).setBackgroundColor(ResourceUtils.getColor(R.color.dm));
        findViewById(TextView.class, R.id.m2).setText(ResourceUtils.getString(R.string.hy));

        fromEdit = (CustomEditText) findViewById(R.id.e9);
        toEdit = (CustomEditText) findViewById(R.id.e8);
        focusedEdit = fromEdit;
        ActivityUtils.disableSoftInput(this, toEdit);
        ActivityUtils.disableSoftInput(this, fromEdit);
        fromLabel = (TextView) findViewById(R.id.r4);
        toLabel = (TextView) findViewById(R.id.r3);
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

    private void setupAds() {
        mAdvertisement = (AdIntegrationView) findViewById(R.id.fy);
        mAdvertisement.setup(this, new BaseDataBack(SecondaryStrings.bannerAdId, "", "", "").setAsBanner(), new BaseAdEventListenerImpl());
        if (ConfigManager.getValue("", Boolean.class)) {
            findViewById(R.id.b0).setVisibility(View.VISIBLE);
            mAdvertisement.refresh(true);

        }
    }


    private void updateConversion() {
        try {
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

        try {
            if (!StringUtils.isNullOrEmpty(fromEdit.getText().toString()))
                toEdit.setText(NumberFormatUtils.formatThreeDecimals(Double.valueOf(fromEdit.getText()
                        .toString()) * getExchangeRate()));

        } catch (Exception e) {
            toEdit.setText("");
        }

        try {
            if (toCurrency != null)
                ((TextView) findViewById(R.id.r2)).setText(String.format(ResourceUtils.getString(R.string.d4), toCurrency.date));
        } catch (Exception e) {

        }

    }

    private double getExchangeRate() {
        return Double.valueOf(toCurrency.rate.replace(",", "")) / Double.valueOf(fromCurrency.rate.replace(",", ""));
    }

    private void bindButtons() {
        int[] res = {R.id.rj, R.id.rd, R.id.rh, R.id.re, R.id.rg, R.id.rf, R.id.rk, R.id.ri, R.id.rm, R.id.rl,
                R.id.rn, R.id.ra, R.id.rc, R.id.rb, R.id.od, R.id.oc};

        bindClicks(res, this);
    }

    @Override
    public void onClick(View view) {
        String text = focusedEdit.getText().toString();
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
        switch (view.getId()) {
            case R.id.rb:
                fromEdit.setText("");
                toEdit.setText("");
                break;
            case R.id.re:
                if (!text.isEmpty() && text != null) {
                    String substring = text.substring(0, text.length() - 1);
                    focusedEdit.setText(substring);
                    break;
                }
                break;
        }
        focusedEdit.setSelection(focusedEdit.getText().length());
    }


    @Override
    public void onFocusChange(View view, boolean b) {
        if (b) {
            focusedEdit = (EditText) view;
            if (focusedEdit.getId() == fromEdit.getId())
                fromFocused = true;
            else fromFocused = false;
        }
    }


    private void showCurrencyDialog(boolean fromCurrency) {
        try {
            if (!isFinishing()) {
                CurrencyListAdapter currencyListAdapter = new CurrencyListAdapter(fromCurrency, rates);
                currencyDialog = new CurrencyDialog(this, currencyListAdapter);
                currencyDialog.setCanceledOnTouchOutside(false);
                currencyDialog.show();
            }
        } catch (Exception e) {


        }
    }


}
