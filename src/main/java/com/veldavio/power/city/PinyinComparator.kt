package com.veldavio.power.city

/**
 * Orders by letter, "#" last; within a letter the order stays as it was.
 */
class PinyinComparator : Comparator<SortModel> {
    override fun compare(o1: SortModel, o2: SortModel): Int = when {
        o1.sortLetters == o2.sortLetters -> 0
        o1.sortLetters == "#" -> 1
        o2.sortLetters == "#" -> -1
        else -> o1.sortLetters.compareTo(o2.sortLetters)
    }
}
