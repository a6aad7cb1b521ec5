// Stand-in for an obfuscated transport-runtime internal (no registry serves it): a scheduler recording what it schedules.
package ye

import com.google.android.datatransport.runtime.TransportContext

class d_2 {
    val scheduled = mutableListOf<Pair<TransportContext, Int>>()

    fun schedule(context: TransportContext, attempt: Int) {
        scheduled += context to attempt
    }
}
