// Stand-in for Fabric, a crash-reporting service that is not served: it starts no kit and reports
// nothing, so that HigherLowerApplication can start.
package io.fabric.sdk.android

import android.content.Context

object Fabric {
    /**
     * Ignores its arguments and returns itself, while the real with() starts the given kits and
     * returns a Fabric instance.
     */
    @JvmStatic
    fun with(context: Context, vararg kits: Any) = this
}
