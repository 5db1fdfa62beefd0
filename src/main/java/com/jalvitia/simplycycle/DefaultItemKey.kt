/*
 * Key function that returns null for any item it is given.
 */
package com.jalvitia.simplycycle

internal object DefaultItemKey : (Any?) -> Any? { override fun invoke(item: Any?): Any? = null }
