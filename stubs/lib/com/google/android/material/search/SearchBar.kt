// Stand-in for Material's SearchBar (Material is not in the build).
package com.google.android.material.search

import android.content.Context
import android.view.View

/**
 * A plain View here, unlike Material's SearchBar, which extends Toolbar.
 */
class SearchBar(context: Context) : View(context)
