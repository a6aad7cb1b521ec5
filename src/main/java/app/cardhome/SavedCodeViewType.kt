/*
 * Names the saved code layouts: rows, a grid, or the empty state.
 */
package app.cardhome

enum class SavedCodeViewType { ROW, GRID, EMPTY }
