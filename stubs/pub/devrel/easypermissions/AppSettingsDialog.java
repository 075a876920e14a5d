// Stand-in for EasyPermissions' AppSettingsDialog (pub.devrel.easypermissions; the served 3.0.0 is
// AndroidX-based, see EasyPermissions): asks the user to grant the permissions in the app's system
// settings and opens them.
package pub.devrel.easypermissions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

public class AppSettingsDialog {
    private final Fragment fragment;

    private AppSettingsDialog(Fragment fragment) {
        this.fragment = fragment;
    }

    public static class Builder {
        private final Fragment fragment;

        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(fragment);
        }
    }

    public void show() {
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle("需要权限")
                .setMessage("请在应用设置中打开所需的权限")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This only calls startActivity, so no result comes back when the user
                        // returns from the settings screen; EasyPermissions starts that screen for
                        // a result with DEFAULT_SETTINGS_REQ_CODE, which is delivered to
                        // onActivityResult.
                        fragment.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", fragment.getActivity().getPackageName(), null)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
