/*
 * Checks that PostcodeLookupAdapter takes items of mixed types and shows each as a TextView of its
 * string form: the Int 42 at position 1 reads "42".
 */
package app.postcode

import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PostcodeLookupAdapterTest {
    @Test
    fun showsEachItemsText() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = PostcodeLookupAdapter(context).apply { addAll("SW1A 1AA", 42) }
        assertEquals("42", (adapter.getView(1, null, FrameLayout(context)) as TextView).text)
    }
}
