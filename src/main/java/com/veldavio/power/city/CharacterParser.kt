package com.veldavio.power.city

import java.nio.charset.Charset

/**
 * Gives the pinyin initials of Chinese text. The first-level characters of GB2312 are ordered by
 * pinyin, so a character's place in that table tells its initial.
 */
class CharacterParser private constructor() {
    /**
     * The initial of each character, lower case ("太原市" -> "tys"); letters stay as they are,
     * anything else is left out.
     */
    fun getSelling(chs: String): String = chs.mapNotNull { c ->
        if (c.code < 128) c.takeIf { it.isLetter() }?.lowercaseChar() else initial(c)
    }.joinToString("")

    private fun initial(c: Char): Char? {
        val bytes = c.toString().toByteArray(GB2312)
        if (bytes.size != 2) return null
        val code = ((bytes[0].toInt() and 0xff) - 160) * 100 + (bytes[1].toInt() and 0xff) - 160
        val i = BOUNDS.indexOfLast { code >= it }
        return if (i in 0 until LETTERS.length && code < LEVEL_ONE_END) LETTERS[i] else null
    }

    companion object {
        private val GB2312 = Charset.forName("GB2312")
        private const val LETTERS = "abcdefghjklmnopqrstwxyz"
        private val BOUNDS = intArrayOf(1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249)
        private const val LEVEL_ONE_END = 5590
        private val instance = CharacterParser()

        @JvmStatic
        fun getInstance() = instance
    }
}
