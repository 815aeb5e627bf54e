/*
 * Groups several PackagesRequest entries into one list-shaped request object.
 */
package com.veldavio.power.mode.net

data class PackagesListRequest (
    val packages:MutableList<PackagesRequest>

)
