/*
 * Lists saved time zones with each one's current date and time, lets the user pin a reference date
 * in one zone so every row shows that instant in its own zone, and adds zones by searching a city
 * list. loadZones reads saved rows from TimeZoneDataDao into selectedItems, which ZoneListAdapter
 * draws. The add button fills displayedItems and opens a ZoneSearchDialog backed by
 * SearchableZoneAdapter, whose ZoneFilter narrows the candidates. Picking a result saves it and
 * appends it to selectedItems. selectedZone and selectedDate are shared by all rows, and
 * editDialog and searchDialog each allow one open dialog at a time.
 */
package garbevio.rate.math.easy.calcd_hybrid.calculator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import garbevio.rate.math.easy.calcd_hybrid.R;
import garbevio.rate.math.easy.calcd_hybrid.app.ApplicationEx;
import garbevio.rate.math.easy.calcd_hybrid.model.gen.TimeZoneDataDao;

import com.google.androidx.api.listener.BaseAdEventListenerImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.hipparchus.analysis.differentiation.BaseDataBack;

import unnamed.AdLinkRegistry;
import unnamed.AppItem;
import unnamed.BaseActivity;
import unnamed.ConfigManager;
import unnamed.DateTimeDialog;
import unnamed.DateTimeUtils;
import unnamed.DisplayUtils;
import unnamed.FilterableAdapter;
import unnamed.ResourceUtils;
import unnamed.SecondaryStrings;
import unnamed.StringTriple;
import unnamed.ToastUtils;
import unnamed.ViewHolder;
import unnamed.ZoneSearchDialog;

public class WorldClockActivity extends BaseActivity {
    private ListView listView;
    private ZoneListAdapter zoneAdapter;
    private ZoneSearchDialog searchDialog;
    /**
     * Saved zones on the main list; loadZones fills it, a search pick appends to it and a reset
     * removes from it, each paired with the matching database save or delete, and it is never
     * reassigned.
     */
    private ArrayList<AppItem> selectedItems = new ArrayList<AppItem>();
    /**
     * Search candidates; updateDisplayNames refills its contents on each add tap, while
     * publishResults replaces the reference with each filtered list.
     */
    private ArrayList<AppItem> displayedItems = new ArrayList<AppItem>();
    /**
     * Built once with the activity and passed to every new search dialog, so its filter and
     * unfiltered snapshot outlive any single dialog.
     */
    private SearchableZoneAdapter searchAdapter = new SearchableZoneAdapter();
    /**
     * Draws each saved zone with its current date and time, or with the shared reference instant
     * when one is set; positions map directly onto selectedItems.
     */
    public class ZoneListAdapter extends BaseAdapter {
        @Override
        public int getCount () {
            // selectedItems is assigned at declaration and never reassigned here, so this normally
            // returns its size.
            return selectedItems != null ? selectedItems.size() : 0;
        }

        @Override
        public Object getItem (int position) {
            return selectedItems.get(position);
        }

        @Override
        public long getItemId (int position) {
            return position;
        }

        @Override
        public View getView (final int position, View convertView, ViewGroup parent) {
            // The click listener is bound only when a row is first inflated; recycled rows keep it
            // and find their current row through the tag set at the end of getView.
            if (convertView == null) {
                convertView = LayoutInflater.from(WorldClockActivity.this).inflate(R.layout.cc, null);
                ViewHolder.get(convertView, R.id.i6).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (final View v) {
                        // The i6 button toggles: while a reference time is set, a click clears
                        // zone and date and redraws; otherwise it opens the edit dialog.
                        if (selectedZone != null) {
                            zoneAdapter.notifyDataSetChanged();
                            selectedZone = null;
                            selectedDate = null;
                        } else {
                            // Show edit dialog;
                            if (isFinishing() || editDialog != null)
                                return;
                            // editDialog acts as a guard against a second dialog, so each listener
                            // callback below sets it back to null to allow the next one.
                            editDialog = new DateTimeDialog(WorldClockActivity.this);
                            // The item is found via the view's tag rather than a captured
                            // position, because this listener outlives the row it was first bound
                            // to.
                            editDialog.setModel((AppItem) getItem((Integer) v.getTag()));
                            editDialog.setListener(new DateTimeDialog.DateTimeDialogListener() {
                                @Override
                                public void onDismissed () {
                                    editDialog = null;
                                }

                                @Override
                                public void onConfirmed (TimeZone zone, Date date) {
                                    // The confirmed zone and date become the reference for every
                                    // row, and the redraw shows that instant converted into each
                                    // row's zone.
                                    selectedZone = zone;
                                    selectedDate = date;
                                    zoneAdapter.notifyDataSetChanged();
                                    editDialog = null;
                                }

                                @Override
                                public void onCancelled () {
                                    editDialog = null;
                                }

                                @Override
                                public void onReset () {
                                    // Reset deletes the row from the database and removes it from
                                    // selectedItems, then redraws the list.
                                    AppItem item = (AppItem) getItem((Integer) v.getTag());
                                    ApplicationEx.getInstance().getDaoSession().getTimeZoneDataDao().delete(item);
                                    selectedItems.remove(item);
                                    zoneAdapter.notifyDataSetChanged();
                                    editDialog = null;
                                }
                            });
                            editDialog.setCanceledOnTouchOutside(true);
                            editDialog.show();
                        }
                    }
                });
            }

            AppItem item = (AppItem) getItem(position);
            TimeZone defaultZone = TimeZone.getDefault();
            ((TextView) ViewHolder.get(convertView, R.id.tv)).setText(item.description);
            ((TextView) ViewHolder.get(convertView, R.id.r9)).setText(String.valueOf(item.category));
            // Each row's zone id is taken from item.iconUrl; the current time is converted from
            // the device default zone into that zone.
            Date date = DateTimeUtils.convertNowTimeZone(defaultZone, TimeZone.getTimeZone(item.iconUrl));
            ((TextView) ViewHolder.get(convertView, R.id.r6)).setTextColor( ResourceUtils.getColor(R.color.c0));
            ((TextView) ViewHolder.get(convertView, R.id.td)).setTextColor(ResourceUtils.getColor(R.color.cj));
            // With a reference set, both time views switch to colour cw and show selectedDate
            // converted from selectedZone into this row's zone; otherwise they keep colours c0 and
            // cj and show the current time.
            if (selectedZone != null) {
                // Override date/time;
                ((TextView) ViewHolder.get(convertView, R.id.r6)).setTextColor(ResourceUtils.getColor(R.color.cw));
                ((TextView) ViewHolder.get(convertView, R.id.td)).setTextColor(ResourceUtils.getColor(R.color.cw));

                ((TextView) ViewHolder.get(convertView, R.id.r6)).setText(DateTimeUtils.weekdayDateFormat.format(DateTimeUtils.convertTimeZone(selectedDate,
                        selectedZone, TimeZone.getTimeZone(item.iconUrl))));
                ((TextView) ViewHolder.get(convertView, R.id.td)).setText(DateTimeUtils.timeFormat.format(DateTimeUtils.convertTimeZone(selectedDate,
                        selectedZone, TimeZone.getTimeZone(item.iconUrl))));
            } else {
                ((TextView) ViewHolder.get(convertView, R.id.r6)).setText(DateTimeUtils.weekdayDateFormat.format(date));
                ((TextView) ViewHolder.get(convertView, R.id.td)).setText(DateTimeUtils.timeFormat.format(date));
            }

            // Lets the shared click listener look up whichever item is bound to this recycled view
            // now.
            ViewHolder.get(convertView, R.id.i6).setTag(position);
            return convertView;
        }
    }

    /**
     * Backs the search dialog: it lists displayedItems and supplies a ZoneFilter matching the
     * typed query against each city's description and category.
     */
    public class SearchableZoneAdapter extends FilterableAdapter {
        class ZoneFilter extends Filter {
            private ZoneFilter () {
            }

            @Override
            protected FilterResults performFiltering (CharSequence filterString) {
                FilterResults results = new FilterResults();
                // The first run snapshots displayedItems as the base list; later runs reuse that
                // snapshot, since publishResults overwrites displayedItems with narrowed results.
                if (unfilteredItems == null) {
                    // performFiltering runs on the Filter's worker thread, so the snapshot is read
                    // and written only under lock.
                    synchronized (lock) {
                        unfilteredItems = new ArrayList<AppItem>(displayedItems);
                    }
                }
                // A null or empty query returns a copy of the whole unfiltered list.
                if (filterString == null || filterString.length() == 0) {
                    ArrayList<AppItem> list;
                    synchronized (lock) {
                        list = new ArrayList<AppItem>(unfilteredItems);
                    }
                    results.values = list;
                    results.count = list.size();
                } else {
                    // Both query and names are lowercased, so matching ignores case.
                    String query = filterString.toString().toLowerCase();
                    ArrayList<AppItem> unfiltered;
                    synchronized (lock) {
                        unfiltered = new ArrayList<AppItem>(unfilteredItems);
                    }
                    int count = unfiltered.size();
                    ArrayList<AppItem> newItems = new ArrayList<AppItem>();
                    for (int i = 0; i < count; i++) {
                        AppItem item = unfiltered.get(i);
                        String name = item.getDescription().toLowerCase();
                        // A description matches when it contains the query anywhere, not only at
                        // its start.
                        if (name.startsWith(query) || name.indexOf(query) != -1) {
                            newItems.add(item);
                        } else {
                            final String[] words = name.split(" ");
                            for (String word: words) {
                                if (word.startsWith(query)) {
                                    newItems.add(item);
                                    break;
                                }
                            }
                        }
                    }
                    // Second pass checks categories only for items not matched yet, so description
                    // matches come first: for query "ja", an item described "Jakarta" precedes one
                    // described "Tokyo" with category "Japan", whatever their order in the list.
                    for (int i = 0; i < count; i++) {
                        AppItem item = unfiltered.get(i);
                        if (newItems.contains(item))
                            continue; // already matched by its description
                        String name = item.getCategory().toLowerCase();
                        if (name.startsWith(query) || name.indexOf(query) != -1) {
                            newItems.add(item);
                        } else {
                            final String[] words = name.split(" ");
                            for (String word: words) {
                                if (word.startsWith(query)) {
                                    newItems.add(item);
                                    break;
                                }
                            }
                        }
                    }

                    results.values = newItems;
                    results.count = newItems.size();
                }
                return results;
            }

            @Override
            protected void publishResults (CharSequence constraint, FilterResults results) {
                //noinspection unchecked
                displayedItems = (ArrayList<AppItem>) results.values; // has the filtered values
                // publishResults runs on the main thread; a non-empty result refreshes the list,
                // an empty one invalidates it.
                if (results.count > 0) {
                    notifyDataSetChanged(); // notifies the data with new filtered values
                } else {
                    notifyDataSetInvalidated(); // invalidates the data as the filtered data size is 0
                }

            }
        }

        @Override
        public int getCount () {
            return displayedItems != null ? displayedItems.size() : 0;
        }

        @Override
        public Object getItem (int position) {
            return displayedItems.get(position);
        }

        @Override
        public long getItemId (int position) {
            return position;
        }

        /**
         * Snapshot of displayedItems taken on the first filter run, used as the base for every
         * later query from this adapter.
         */
        private ArrayList<AppItem> unfilteredItems;
        private ZoneFilter filter;
        private final Object lock = new Object();

        @Override
        public Filter getFilter () {
            // The filter is created lazily on first request and reused afterwards.
            if (filter == null)
                filter = new ZoneFilter();
            return filter;
        }

        @Override
        public View getView (final int position, View convertView, ViewGroup parent) {
            // As in the main list, the listener is attached once at inflation and reads the row
            // from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(WorldClockActivity.this).inflate(R.layout.bh, null);
                ViewHolder.get(convertView, R.id.i6).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick (View v) {
                        try {
                            // Picking a result whose name already appears among saved zones shows
                            // the iu toast and stops without saving.
                            AppItem item = (AppItem) getItem((Integer) v.getTag());
                            for (int i = 0; i < selectedItems.size(); i++) {
                                if (selectedItems.get(i).name.equals(item.name)) {
                                    ToastUtils.showToast(ResourceUtils.getString(R.string.iu), Toast.LENGTH_SHORT);
                                    return;
                                }
                            }

                            // The database save comes before the in-memory add, keeping
                            // selectedItems in step with stored rows.
                            ApplicationEx.getInstance().getDaoSession().getTimeZoneDataDao().save(item);
                            selectedItems.add(item);
                            zoneAdapter.notifyDataSetChanged();
                            if (isFinishing())
                                return;
                            if (searchDialog != null) {
                                // The dialog is told of the pick, dismissed and the field cleared,
                                // so the next add tap builds a new one.
                                searchDialog.onItemPicked();
                                searchDialog.dismiss();
                                searchDialog = null;
                            }
                        } catch (Exception ex) {}
                    }
                });
            }

            AppItem item = (AppItem) getItem(position);
            // The rw view shows packageName, which updateDisplayNames filled with the zone's short
            // display name.
            ViewHolder.get(convertView, R.id.rw).setVisibility(View.VISIBLE);
            ((TextView) ViewHolder.get(convertView, R.id.m2)).setText(item.description);
            ((TextView) ViewHolder.get(convertView, R.id.r9)).setText(String.valueOf(item.category));
            ((TextView) ViewHolder.get(convertView, R.id.rw)).setText(item.packageName);
            ViewHolder.get(convertView, R.id.i6).setTag(position);
            return convertView;
        }
    }
    /**
     * Non-null while an edit dialog is open; checked to block opening a second one.
     */
    private DateTimeDialog editDialog;

    /**
     * Reference instant and zone from the edit dialog; while selectedZone is non-null every row
     * shows selectedDate converted into its own zone, and the i6 button clears both.
     */
    private Date selectedDate;
    private TimeZone selectedZone;

    /**
     * Reads all saved zone rows sorted by name and keeps those whose name is a key of the city
     * map, copying its second and third values into description and category; rows without a map
     * entry stay in the database but are left off the list.
     */
    private void loadZones () {
        ArrayList<AppItem> allItems = (ArrayList) ApplicationEx.getInstance().getDaoSession().getTimeZoneDataDao().queryBuilder().orderAsc(TimeZoneDataDao.Properties.Name).build().list();

        HashMap<String, StringTriple> cityMap = (HashMap) AdLinkRegistry.getInstance().loadCityMap();
        ArrayList<AppItem> items = new ArrayList<AppItem>();

        for (int i = 0 ; i < allItems.size(); i++) {
            AppItem item = allItems.get(i);
            if (cityMap.containsKey(item.name)) {
                item.description = cityMap.get(item.name).second;
                item.category = cityMap.get(item.name).third;
                items.add(item);
            }
        }
        // Contents are replaced in place, so the adapter keeps reading the same list object.
        selectedItems.clear();
        selectedItems.addAll(items);
    }

    /**
     * Colours the system bars, sets the title and binds ZoneListAdapter; the adapter reads
     * selectedItems on demand, so it can be set before loadZones fills the list.
     */
    private void initViews () {
        DisplayUtils.setSystemBarColors(this, ResourceUtils.getColor(R.color.dm), ResourceUtils.getColor(R.color.e2));
        setPageTitle(R.string.i3);
        listView = findViewById(R.id.im);
        zoneAdapter = new ZoneListAdapter();
        listView.setAdapter(zoneAdapter);
    }

    /**
     * Loads the city zones, stores each one's short standard-time name in packageName, and
     * replaces displayedItems' contents with them.
     */
    private void updateDisplayNames () {
        ArrayList<AppItem> cities = AdLinkRegistry.getInstance().loadCityZones();
        for (int i = 0; i < cities.size(); i++) {
            AppItem item = cities.get(i);

            // TimeZone.getTimeZone returns GMT for an id it does not recognise, so such a city
            // shows GMT's short name.
            TimeZone timeZone = TimeZone.getTimeZone(item.iconUrl);
            item.packageName = timeZone.getDisplayName(false, TimeZone.SHORT);
        }
        displayedItems.clear();
        displayedItems.addAll(cities);
    }

    /**
     * Each tap on b5 refreshes the candidates first, then reuses the open search dialog or builds
     * one bound to searchAdapter.
     */
    private void setupAddButton () {
        findViewById(R.id.b5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                // Show add dialog;
                updateDisplayNames();
                try {
                    if (isFinishing())
                        return;
                    // A dialog is built only when none exists; its onDismissed clears the field so
                    // the next tap creates a fresh one.
                    if (searchDialog == null) {
                        searchDialog = new ZoneSearchDialog(WorldClockActivity.this, searchAdapter);
                        searchDialog.setSearchHint(ResourceUtils.getString(R.string.is));
                        searchDialog.setCanceledOnTouchOutside(false);
                        searchDialog.setListener(new ZoneSearchDialog.Listener() {
                            @Override
                            public void onDismissed () {
                                searchDialog = null;
                            }

                            @Override
                            public boolean interceptClose () {
                                return false;
                            }
                        });
                    }
                    searchDialog.show();
                } catch (Exception ex) {

                }
            }
        });
    }

    private void setupPlaceholder () {

    }

    /**
     * Sets up the fy banner with a BaseDataBack marked as a banner; the b0 view is shown and the
     * banner refreshed only when ConfigManager returns true for this lookup.
     */
    private void setupAdvertisement () {
        mAdvertisement = findViewById(R.id.fy);
        mAdvertisement.setup(this, new BaseDataBack(SecondaryStrings.stringConstant25, "", "", "").setAsBanner(), new BaseAdEventListenerImpl());

        if (ConfigManager.getValue("", Boolean.class)) {
            findViewById(R.id.b0).setVisibility(View.VISIBLE);
            mAdvertisement.refresh(true);
        }
    }
    @Override
    public void onBackPressed () {
        // Handle back key;
        super.onBackPressed();
    }

    /**
     * setContentView must come first, because initViews, setupAddButton and setupAdvertisement
     * look up views in that layout.
     */
    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ce);
        initViews();
        setupAddButton();
        loadZones();

        setupPlaceholder();

        setupAdvertisement();
    }
    @Override
    protected void onDestroy () {
        // The null check covers destruction before setupAdvertisement assigned the banner.
        super.onDestroy();
        if (mAdvertisement != null) {
            mAdvertisement.close();
        }
    }
    @Override
    protected void onFinish (boolean animated) {
        // The animated flag is ignored; the activity simply finishes.
        finish();
    }
}
