package cc.zenvorix.owo;

import cc.zenvorix.owo.inist.inist;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;
import com.facebook.react.defaults.DefaultReactActivityDelegate;

public class MainActivity extends inist {
  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  @Override
  protected String getMainComponentName() {
    // Must exactly match the name registered on the JavaScript side, or nothing renders.
    return "zenvorixRN2";
  }

  /**
   * Returns the instance of the {@link ReactActivityDelegate}, using {@link
   * DefaultReactActivityDelegate} with the Fabric flag.
   */
  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    // Fabric on or off follows the global new-architecture entry point, not a per-activity
    // setting.
    return new DefaultReactActivityDelegate(
        this, getMainComponentName(), DefaultNewArchitectureEntryPoint.getFabricEnabled());
  }
}
