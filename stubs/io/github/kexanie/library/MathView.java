// Stand-in for io.github.kexanie.library.MathView (a WebView that typesets TeX text; no registry
// serves it): shows the given text as a plain HTML page and keeps it for getText().
package io.github.kexanie.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MathView extends WebView {

    private String text;

    public MathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The library's choice of TeX engine; this stand-in has one plain renderer. */
    public void setEngine(int engine) {
    }

    public void setText(String text) {
        this.text = text;
        loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
    }

    public String getText() {
        return text;
    }
}
