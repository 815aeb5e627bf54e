/*
 * Declares a four-constant enum whose values carry no fields or behaviour.
 */
package com.veldavio.power.model

enum class Sos {
    AL, ER
    , PH, TR
}
