/*
 * Result of checkPermissions: every outcome other than a full grant returns the restart value.
 */
package com.bratano.gallery.permissions;

public enum PermissionResult {
    PERMISSIONS_GRANTED,
    ACTIVITY_RESTART_AFTER_GRANT_PERMISSIONS
}
