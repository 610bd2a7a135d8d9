package app.calc;

import android.webkit.WebView;

/**
 * This Runnable pushes prepared HTML into the series result view. It must be posted to the UI
 * thread.
 */
public class HtmlUpdater implements Runnable {


    public final SeriesFragment fragment;
    public final String html;

    public HtmlUpdater(SeriesFragment fragment, String html) {
        this.fragment = fragment;
        this.html = html;
    }

    @Override
    public void run() {
        this.fragment.wv.setVisibility(WebView.VISIBLE);
        this.fragment.wv.loadDataWithBaseURL("file:///android_asset/", this.html, "text/html", "utf-8", null);
    }
}
