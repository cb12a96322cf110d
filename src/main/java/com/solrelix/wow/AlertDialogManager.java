package com.solrelix.wow;

/**
 * Kept by the screens for their alerts; they build their AlertDialogs themselves.
 */
public class AlertDialogManager {
}
