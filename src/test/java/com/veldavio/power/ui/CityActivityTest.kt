/*
 * Opens the city picker and checks its list order, its letter side bar and what a pick saves and
 * returns.
 */
package com.veldavio.power.ui

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.ListView
import com.daltatia.robot.data.DataSettings
import com.veldavio.power.AppTest
import com.veldavio.power.R
import com.veldavio.power.city.SideBar
import com.veldavio.power.city.SortModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class CityActivityTest : AppTest() {
    @Test
    fun citiesAreListedAToZTheSideBarJumpsAndThePickIsSaved() {
        val activity = Robolectric.buildActivity(CityActivity::class.java).setup().get()
        val list = activity.findViewById<ListView>(R.id.sortListView)
        val cities = (0 until list.adapter.count).map { list.adapter.getItem(it) as SortModel }
        // The list must hold 59 cities sorted by index letter; the two checked names pin the
        // letters given to two particular cities.
        assertEquals(59, cities.size)
        assertEquals(cities.map { it.sortLetters }.sorted(), cities.map { it.sortLetters })
        assertEquals("C", cities.single { it.name == "重庆市" }.sortLetters)
        assertEquals("T", cities.single { it.name == "太原市" }.sortLetters)

        val sideBar = activity.findViewById<SideBar>(R.id.sideBar)
        // Aims at the middle of the D band: the bar's height is split evenly over LETTERS, so
        // letter i covers i/n to (i+1)/n of it, and i + 0.5 falls inside that band.
        val y = sideBar.height * (SideBar.LETTERS.indexOf("D") + 0.5f) / SideBar.LETTERS.size
        sideBar.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10f, y, 0))
        runFor(100)
        val first = cities.indexOfFirst { it.sortLetters == "D" }
        // The touch must scroll the list so that the first D city is the top row.
        assertEquals(first, list.firstVisiblePosition)

        // Clicking that city saves its name as the current city, sets RESULT_OK and finishes the
        // screen.
        list.performItemClick(list.getChildAt(0), first, 0)
        assertEquals(cities[first].name, DataSettings.current_city)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
