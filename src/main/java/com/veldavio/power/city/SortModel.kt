package com.veldavio.power.city

/**
 * A city of the list with the letter ("A".."Z" or "#") it is filed under.
 */
class SortModel(var name: String = "", var sortLetters: String = "")
