/*
 * Holds static string a, produced once by y_2.f at class initialisation.
 */
package p5

import f5.y_2

abstract class n_2 {
    companion object {
        @JvmField
        val a: String = y_2.f("WorkForegroundRunnable")
    }
}
