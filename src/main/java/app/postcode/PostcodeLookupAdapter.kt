/*
 * Adapter rendering any items through the postcode lookup layout, writing each item's toString
 * into its text view.
 */
package app.postcode

import android.content.Context
import android.widget.ArrayAdapter

import com.ello.coffeeclub.android.R

class PostcodeLookupAdapter(context: Context) :
    ArrayAdapter<Any>(context, R.layout.item_postcode_lookup, R.id.item_postcode_lookup)
