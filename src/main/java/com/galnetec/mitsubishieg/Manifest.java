/*
 * Holds a permission name as a string constant that code can refer to.
 */
package com.galnetec.mitsubishieg;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.galnetec.mitsubishieg.permission.MAPS_RECEIVE";
    }
}
