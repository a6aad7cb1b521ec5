/*
 * A product's name and navigation target, both optional.
 */
package uk.co.obmeria.discover.model

data class Product(val name: String?, val productNavigation: ProductNavigation?)

data class ProductNavigation(val target: String?)
