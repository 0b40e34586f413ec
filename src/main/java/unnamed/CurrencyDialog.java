package unnamed;

import android.content.Context;

/**
 * The currency picker: a search dialog over the currency list.
 */
public class CurrencyDialog extends ZoneSearchDialog {

    public CurrencyDialog(Context context, FilterableAdapter adapter) {
        super(context, adapter);
    }

    /** A currency was picked. */
    public void detach() {
        onItemPicked();
    }
}
