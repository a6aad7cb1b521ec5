/*
 * Checks both SavedCodeAdapter view types in a real RecyclerView laid out at 1000×1000. It reads
 * the first row's texts and its width, and checks that a click passes on its code unless the list
 * has been emptied since.
 */
package app.cardhome

import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ello.coffeeclub.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import savedcodes.SavedCode

@RunWith(RobolectricTestRunner::class)
class SavedCodeAdapterTest {
    @Test
    fun gridAndRowHoldersBindNamesAndHandOnTheClickedCode_andIgnoreRemovedRows() {
        val codes = listOf(SavedCode("Free dessert", "Bakery Lane"), SavedCode("2 for 1 mains", "Pizza Place"))
        // GRID items should be 600 px wide and ROW items MATCH_PARENT.
        for ((type, width) in listOf(SavedCodeViewType.GRID to 600, SavedCodeViewType.ROW to RecyclerView.LayoutParams.MATCH_PARENT)) {
            val clicked = mutableListOf<SavedCode>()
            val list = RecyclerView(RuntimeEnvironment.getApplication())
            list.layoutManager = LinearLayoutManager(list.context)
            list.adapter = SavedCodeAdapter(type) { clicked += it }.apply { submitList(codes) }
            // The measure and layout pass creates and binds the child views; without it
            // getChildAt(0) would return null.
            list.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY))
            list.layout(0, 0, 1000, 1000)

            val first = list.getChildAt(0)
            assertEquals("Free dessert", first.findViewById<TextView>(R.id.offer_name).text)
            assertEquals("Bakery Lane", first.findViewById<TextView>(R.id.venue_name).text)
            assertEquals("Cuisine", first.findViewById<TextView>(R.id.cuisine_label).text)
            assertEquals(width, first.layoutParams.width)
            first.performClick()
            assertEquals(listOf(codes[0]), clicked)
            // A row tapped after its item is removed, before the next layout, has no position.
            (list.adapter as SavedCodeAdapter).submitList(null)
            first.performClick()
            // Still one code: the stale row's click passes nothing on.
            assertEquals(listOf(codes[0]), clicked)
        }
    }
}
