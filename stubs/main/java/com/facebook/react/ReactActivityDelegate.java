/* Stand-in for React Native (an engine whose native core cannot load on the JVM): no bridge and no JS. */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ReactActivityDelegate {

    private final Activity activity;
    private final String mainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    /** Sets a plain root view that stands for the JS component and shows its name. */
    protected void onCreate(Bundle savedInstanceState) {
        TextView root = new TextView(activity);
        root.setText(mainComponentName);
        root.setTextSize(24);
        root.setGravity(Gravity.CENTER);
        activity.setContentView(root);
    }
}
