/*
 * Holds the app's map-receive permission name as a string constant.
 */
package com.solrelix.wow;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.solrelix.wow.permission.MAPS_RECEIVE";
    }
}
