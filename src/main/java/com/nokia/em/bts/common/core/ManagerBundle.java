package com.nokia.em.bts.common.core;

/**
 * The application's modes that limit what a dialog may send: snapshot mode and read-only access.
 * The start sets them.
 */
public final class ManagerBundle {
    private static final SnapshotManager SNAPSHOT_MANAGER = new SnapshotManager();
    private static volatile boolean ourReadOnlyAccess;

    private ManagerBundle() {
    }

    public static SnapshotManager getSnapshotManager() {
        return SNAPSHOT_MANAGER;
    }

    public static boolean getReadOnlyAccess() {
        return ourReadOnlyAccess;
    }

    public static void setReadOnlyAccess(boolean readOnly) {
        ourReadOnlyAccess = readOnly;
    }

    /**
     * Knows whether a snapshot (a saved copy of a BTS, nothing live) is open.
     */
    public static class SnapshotManager {
        private volatile boolean mySnapshotOpening;

        public boolean isSnapshotOpening() {
            return mySnapshotOpening;
        }

        public void setSnapshotOpening(boolean opening) {
            mySnapshotOpening = opening;
        }
    }
}
