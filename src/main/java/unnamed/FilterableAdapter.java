package unnamed;

import android.widget.BaseAdapter;
import android.widget.Filterable;

/**
 * A list adapter that a search dialog narrows through its filter.
 */
public abstract class FilterableAdapter extends BaseAdapter implements Filterable {
}
