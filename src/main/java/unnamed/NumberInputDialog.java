package unnamed;

import android.content.Context;

/** The input dialog used for numbers. */
public class NumberInputDialog extends TextInputDialog {

    public NumberInputDialog(Context context) {
        super(context);
    }
}
