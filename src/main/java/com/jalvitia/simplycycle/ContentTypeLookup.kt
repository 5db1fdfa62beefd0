/*
 * Maps an index to its item's content type by applying contentType to items[i].
 */
package com.jalvitia.simplycycle

internal class ContentTypeLookup(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType(items[i])
}
