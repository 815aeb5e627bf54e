package com.veldavio.power.city

class PinYinUtils {
    /**
     * The pinyin (initials) of the text; empty when it has none.
     */
    fun getStringPinYin(str: String): String = CharacterParser.getInstance().getSelling(str)
}
