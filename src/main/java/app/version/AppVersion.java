/*
 * Version name held as a compile-time constant, which javac inlines into callers.
 */
package app.version;

public final class AppVersion {
    public static final String VERSION_NAME = "8.0.0";
}
