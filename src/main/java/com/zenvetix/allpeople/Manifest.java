/*
 * Holds the app's custom maps-receive permission name as a constant.
 */
package com.zenvetix.allpeople;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.zenvetix.allpeople.permission.MAPS_RECEIVE";
    }
}
