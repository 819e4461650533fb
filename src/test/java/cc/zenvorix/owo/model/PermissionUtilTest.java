/*
 * Checks PermissionUtil.authority. Only permissions not yet granted go into a single request with
 * code 100, and when every permission is already granted, no request is made.
 */
package cc.zenvorix.owo.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;

    @Test
    public void requestsMissingPermissionsTogether() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Because CAMERA is granted, the expected request holds only PHONE and LOCATION, in the
        // order they were passed.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);

        PermissionUtil.authority(activity, activity, new String[]{CAMERA, PHONE, LOCATION});
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // This is code 100, unlike the 1000 that SplashActivity's own request uses.
        assertEquals(100, request.requestCode);
        assertArrayEquals(new String[]{PHONE, LOCATION}, request.requestedPermissions);
    }

    @Test
    public void requestsNothingWhenAllGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(CAMERA, PHONE);
        PermissionUtil.authority(activity, activity, new String[]{CAMERA, PHONE});
        // Null means no request was made at all.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
