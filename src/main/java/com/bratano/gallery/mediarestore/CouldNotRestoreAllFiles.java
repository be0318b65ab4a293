/*
 * Raised by the restore flow when items failed. It carries whether the failure is recoverable and
 * the errors keyed by media id; the no-argument form sets not recoverable and no failures.
 */
package com.bratano.gallery.mediarestore;

import android.util.LongSparseArray;

public class CouldNotRestoreAllFiles extends Exception {
    private boolean recoverable;
    private LongSparseArray failures;

    public CouldNotRestoreAllFiles() {
        this(false, null);
    }

    public CouldNotRestoreAllFiles(boolean recoverable, LongSparseArray failures) {
        this.recoverable = recoverable;
        this.failures = failures;
    }

    public boolean isRecoverable() {
        return recoverable;
    }

    public LongSparseArray getFailures() {
        return failures;
    }
}
