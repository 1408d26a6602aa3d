/* Stand-in for AgentWeb's chrome client (see com.just.agentweb.AgentWeb). */
package com.just.agentweb;

import android.net.Uri;
import android.webkit.ValueCallback;

public class WebChromeClient extends android.webkit.WebChromeClient {
    /** The file chooser of WebViews older than Android 5, which call it by this name. */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    }
}
