package com.app.rtt.permissions;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Asks for the runtime permissions given in its intent and finishes with RESULT_OK when all of
 * them are granted, else RESULT_CANCELED.
 */
public class PermissionActivity extends AppCompatActivity {
    private static final String PERMISSIONS = "permissions";

    private final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            result -> {
                // An empty result means the request was dismissed.
                setResult(!result.isEmpty() && !result.containsValue(false) ? RESULT_OK : RESULT_CANCELED);
                finish();
            });

    public static Intent getIntent(Context context, String[] perms) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(PERMISSIONS, perms);
        return intent;
    }

    /**
     * The result comes back to the fragment's onActivityResult with code.
     */
    public static void startForResult(Fragment fragment, String[] perms, int code) {
        fragment.startActivityForResult(getIntent(fragment.requireContext(), perms), code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the request is still pending, so it is not sent again.
        if (savedInstanceState == null)
            permissionLauncher.launch(getIntent().getStringArrayExtra(PERMISSIONS));
    }
}
