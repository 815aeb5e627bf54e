/*
 * Bundles optional list data or an error message with end and refresh flags; by default, refresh
 * counts as finished.
 */
package com.veldavio.power.mode.net

data class ListModel<T>(
    val showData: List<T>? = null,
    val showError: String? = null,
    val showEnd: Boolean = false,
    val isRefresh: Boolean = false,
    val isFinishRefresh: Boolean = true
)
