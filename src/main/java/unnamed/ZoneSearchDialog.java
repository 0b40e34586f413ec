package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import garbevio.rate.math.easy.calcd_hybrid.R;

/**
 * A search field over a list: the typed text filters the list through the adapter's filter.
 */
public class ZoneSearchDialog extends AppCompatDialog implements TextWatcher {

    public interface Listener {
        void onDismissed();

        /** True keeps the dialog open when its close button is pressed. */
        boolean interceptClose();
    }

    private final FilterableAdapter adapter;
    private Listener listener;
    private String searchHint;
    private ListView listView;

    public ZoneSearchDialog(Context context, FilterableAdapter adapter) {
        super(context, R.style.dz);
        this.adapter = adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_dialog);
        EditText search = findViewById(R.id.search_text);
        if (searchHint != null) {
            search.setHint(searchHint);
        }
        search.addTextChangedListener(this);
        listView = findViewById(R.id.search_list);
        listView.setAdapter(adapter);
        findViewById(R.id.search_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null || !listener.interceptClose()) {
                    dismiss();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismissed();
                }
            }
        });
    }

    public void setSearchHint(String hint) {
        searchHint = hint;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** An item was chosen: the list lets go of the adapter before the dialog closes. */
    public void onItemPicked() {
        listView.setAdapter(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        adapter.getFilter().filter(s);
    }
}
