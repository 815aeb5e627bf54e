/*
 * Parsed from push extras by sendNotification; the hash of messageId becomes the notification id.
 */
package com.veldavio.power.ext

data class PushMessage(
    val messageId: String
)
