/*
 * Offers a static initializeFlipper hook whose body is empty, so calls do nothing.
 */
package cc.zenvorix.owo;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {

  public static void initializeFlipper(
    Context context, ReactInstanceManager reactInstanceManager) {
  }
}
