package com.veldavio.power.mode.util;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

/** Asks for the permissions, then runs the call when all are granted. */
public final class XxPermissionsTool {

    private XxPermissionsTool() {
    }

    public static void req(FragmentActivity activity, PermissionsCall call, String... permissions) {
        new RxPermissions(activity).request(permissions).subscribe(granted -> {
            if (granted) call.call();
        });
    }

    public interface PermissionsCall {
        void call();
    }
}
