package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * A dialog with a title, one input field, a cancel and a positive button; the positive button
 * submits the field (an empty one only when allowed) to the DialogListener.
 */
public class TextInputDialog extends AlertDialog {
    private final EditText editText;
    private boolean allowEmpty = false;
    private DialogCallbacks.DialogListener listener;

    public TextInputDialog(Context context) {
        super(context);
        editText = new EditText(context);
        setView(editText);
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onCancel(editText);
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
    }

    public void setInputType(int type) {
        editText.setInputType(type);
    }

    public void setMaxLines(int lines) {
        editText.setMaxLines(lines);
    }

    public void setAllowEmpty(boolean allowEmpty) {
        this.allowEmpty = allowEmpty;
    }

    public void setPositiveText(String text) {
        setButton(BUTTON_POSITIVE, text, (OnClickListener) null);
    }

    public void setDialogListener(DialogCallbacks.DialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Replaces the button's own dismissing click, so that a refused empty field keeps the dialog open.
        getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allowEmpty || editText.length() > 0) {
                    listener.onSubmit(editText);
                }
            }
        });
    }
}
