package unnamed;

import android.widget.EditText;

public class DialogCallbacks {

    /** Reports how an input dialog was left: cancelled (outside / back, or its cancel button) or submitted. */
    public interface DialogListener {
        void onCancel();

        void onCancel(EditText editText);

        void onSubmit(EditText editText);
    }
}
