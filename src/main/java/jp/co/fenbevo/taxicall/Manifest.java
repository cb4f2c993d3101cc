/*
 * Declares the app's custom C2D_MESSAGE permission name as a constant, so code can refer to it
 * without repeating the string.
 */
package jp.co.fenbevo.taxicall;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "jp.co.fenbevo.taxicall.permission.C2D_MESSAGE";
    }
}
