package com.jalvitia.simplycycle

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp")
class MainScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun tearDown() = resetAppDatabase()

    private fun day(daysAgo: Int, pattern: String) =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -daysAgo) }.time)

    private fun waitForText(text: String) =
        rule.waitUntil(5000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Clicks the day on the strip, then the given controls, then Save. */
    private fun log(daysAgo: Int, vararg controls: String) {
        rule.onNodeWithText(day(daysAgo, "d")).performClick()
        controls.forEach { rule.onNodeWithText(it).performClick() }
        rule.onNodeWithText("Save").performClick()
    }

    @Test
    fun startShowsTheMainScreenAwaitingData() {
        listOf("Awaiting Data", "Rose", "Teal", "Charcoal", day(0, "d"), "Log " + day(0, "EEEE, MMMM d"), "Flow", "Save",
            "History: nothing logged yet").forEach { rule.onNodeWithText(it).assertIsDisplayed() }
    }

    @Test
    fun clickOnADaySelectsIt() {
        rule.onNodeWithText(day(2, "d")).performClick()
        rule.onNodeWithText("Log " + day(2, "EEEE, MMMM d")).assertIsDisplayed()
    }

    @Test
    fun loggedStartDaysFillThePredictionAndTheHistoryNewestFirstAcrossARestart() {
        log(1, "Flow", "Period start day")
        waitForText(day(1, "MMMM d, yyyy"))
        rule.onNodeWithText("Flow: Light · Period start day").assertIsDisplayed()
        rule.onNodeWithText("Average cycle: 28 days · Average period: 1 days").assertIsDisplayed()
        log(0, "Flow", "Medium", "Period start day")
        waitForText(day(0, "MMMM d, yyyy"))
        rule.activityRule.scenario.recreate()
        waitForText(day(1, "MMMM d, yyyy"))
        val tops = listOf(0, 1).map { rule.onNodeWithText(day(it, "MMMM d, yyyy")).fetchSemanticsNode().boundsInRoot.top }
        assertTrue(tops[0] < tops[1])
    }

    @Test
    fun savingADayWithNothingSetClearsIt() {
        log(0, "Intimacy")
        waitForText("Intimacy: Protected")
        log(0, "Intimacy")
        waitForText("History: nothing logged yet")
    }

    @Test
    fun intensityAndStartDayCountOnlyWithFlow() {
        log(0, "Flow", "Heavy", "Period start day", "Flow", "Spotting")
        val dao = AppDatabase.getDatabase(rule.activity).cycleDao()
        rule.waitUntil(5000) { runBlocking { dao.getAllEntries().first() }.isNotEmpty() }
        val midnight = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        assertEquals(listOf(CycleEntry(midnight.timeInMillis, false, 0, "", isSpotting = true)), runBlocking { dao.getAllEntries().first() })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pickingASchemeSwitchesTheTheme() {
        assertEquals(0xFFC25975.toInt(), saveButtonColor())
        rule.onNodeWithText("Teal").performClick()
        rule.waitForIdle()
        assertEquals(0xFF2D7D8E.toInt(), saveButtonColor())
    }

    /** The colour drawn inside the left end of the Save button, which is filled with primary. */
    private fun saveButtonColor(): Int {
        val bounds = rule.onNodeWithText("Save").fetchSemanticsNode().boundsInWindow
        val view = rule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(bounds.left.toInt() + 6, bounds.center.y.toInt())
    }
}
