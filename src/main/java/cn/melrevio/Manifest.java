/*
 * Declares the app's custom push-message permission name as a constant.
 */
package cn.melrevio;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="cn.melrevio.permission.JPUSH_MESSAGE";
    }
}
