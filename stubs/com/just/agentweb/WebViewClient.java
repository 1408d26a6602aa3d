/* Stand-in for AgentWeb's page client (see com.just.agentweb.AgentWeb). */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
