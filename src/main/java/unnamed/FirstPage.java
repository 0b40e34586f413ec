package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import garbevio.rate.math.easy.calcd_hybrid.R;

import io.github.kexanie.library.MathView;

/**
 * Calculator page (page 0 of MainActivity): the keypad types into the input and "=" shows the
 * value as TeX. Numeric mode 0 gives decimals; SecondPage is this page in the exact mode.
 */
public class FirstPage extends ActivityPage implements View.OnClickListener {
    protected final CalcSettings settings = new CalcSettings();
    private Evaluator evaluator;
    private EditText input;
    private MathView result;

    public FirstPage(Activity activity, int layoutId, boolean lazy) {
        super(activity, layoutId, lazy);
    }

    @Override
    protected void doInit() {
        input = findViewById(EditText.class, R.id.calc_input);
        input.setShowSoftInputOnFocus(false);
        result = findViewById(MathView.class, R.id.calc_result);
        ViewGroup keypad = findViewById(ViewGroup.class, R.id.calc_keypad);
        for (int i = 0; i < keypad.getChildCount(); i++) {
            keypad.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int cursor = input.getSelectionStart();
        switch (v.getId()) {
            case R.id.calc_equals:
                evaluate(input.getText().toString());
                break;
            case R.id.calc_clear:
                input.setText("");
                break;
            case R.id.calc_delete:
                if (cursor > 0) {
                    input.getText().delete(cursor - 1, cursor);
                }
                break;
            default:
                input.getText().insert(cursor, ((Button) v).getText());
                break;
        }
    }

    /**
     * Symja runs off the main thread, one expression at a time; the keypad's signs and open
     * brackets are normalized first. A syntax error shows the failure text.
     */
    private void evaluate(final String expression) {
        ThreadUtils.executeSerial(new Runnable() {
            @Override
            public void run() {
                String shown;
                try {
                    if (evaluator == null) {
                        evaluator = Evaluator.newInstance();
                    }
                    shown = evaluator.evaluateForDisplay(ExpressionNormalizer.normalize(expression), settings, mContext);
                } catch (Exception e) {
                    shown = ResourceUtils.getString(R.string.fs);
                }
                final String text = shown;
                ThreadUtils.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        result.setText(text);
                    }
                });
            }
        });
    }
}
