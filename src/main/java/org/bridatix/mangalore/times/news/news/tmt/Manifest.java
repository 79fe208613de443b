/*
 * Holds the app's C2D_MESSAGE permission name as a string constant inside a nested permission
 * class.
 */
package org.bridatix.mangalore.times.news.news.tmt;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String C2D_MESSAGE="org.bridatix.mangalore.times.news.news.tmt.permission.C2D_MESSAGE";

        public permission() {
        }
    }
}
