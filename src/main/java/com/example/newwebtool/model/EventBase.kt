/*
 * Base event payload carrying an integer type that subclasses set to their own value.
 */
package com.example.newwebtool.model

open class EventBase(
    var type: Int = 0
)
