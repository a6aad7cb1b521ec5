/*
 * Names the two search kinds: with the card or with the coffee card.
 */
package uk.co.obmeria.search

enum class SearchType { USE_CARD, USE_COFFEE_CARD }
