package com.example.newwebtool.utils.systembar;

import android.app.Activity;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class WKStatusBarUtils {

    /** Whether the window shows a navigation bar (false while the window has no insets yet). */
    public static boolean isNavigationBarExist(Activity activity) {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.navigationBars());
    }
}
