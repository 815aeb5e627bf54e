/*
 * Immutable value holding three non-null strings: content, username and phone.
 */
package com.veldavio.power.mode.net

data class FeedbackBean (
    val content: String,
    val username: String,
    val phone: String
)
