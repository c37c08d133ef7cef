/*
 * Stand-in for EasyPermissions' AppSettingsDialog: only what this app calls.
 * Written from this project's callers; not the library's code.
 */
package pub.devrel.easypermissions;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

/**
 * Sends the user to this app's system settings page; the fragment gets the return in
 * onActivityResult with {@link #DEFAULT_SETTINGS_REQ_CODE}.
 */
public class AppSettingsDialog {

    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Fragment mFragment;

    private AppSettingsDialog(Fragment fragment) {
        mFragment = fragment;
    }

    /**
     * Opens the app's details page in system settings for a result.
     */
    public void show() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", mFragment.requireContext().getPackageName(), null));
        mFragment.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
    }

    public static class Builder {
        private final Fragment mFragment;

        public Builder(Fragment fragment) {
            mFragment = fragment;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(mFragment);
        }
    }
}
