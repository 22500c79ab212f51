/*
 * Robolectric tests of StringLogger's log file, which lives in the app's external files folder.
 * The first test checks that appendString adds timestamped lines in call order and that checkFile
 * leaves the content empty. The second checks that an oversized file holds only the next line.
 * Each test reads the result through linesUpTo.
 */
package com.example.tirepressurecar

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StringLoggerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val file get() = File(app.getExternalFilesDir(null), "combined_logs.txt")

    /** appendString writes on its own thread: the log's lines once the last one is in. */
    private fun linesUpTo(last: String): List<String> {
        repeat(100) {
            // Polls up to 100 times at 20 ms, about two seconds. It then returns whatever content
            // there is, so a failed assertion shows the actual text.
            if (StringLogger.getFileContent().endsWith(last)) return StringLogger.getFileContent().lines()
            Thread.sleep(20)
        }
        return StringLogger.getFileContent().lines()
    }

    @Test
    fun linesAreAppendedInOrderWithTimestampsAndClearedByCheckFile() {
        // Empties whatever earlier runs left, so exactly two lines are expected.
        StringLogger.checkFile()
        StringLogger.appendString("first")
        StringLogger.appendString("second")
        val lines = linesUpTo("second")
        assertEquals(2, lines.size)
        // Timestamp as [yyyy-MM-dd HH:mm:ss:SSS], with a colon before the milliseconds and one
        // space before the message.
        val stamp = Regex("""\[\d{4}-\d\d-\d\d \d\d:\d\d:\d\d:\d{3}] """)
        assertTrue(lines[0], lines[0].matches(Regex(stamp.pattern + "first")))
        assertTrue(lines[1], lines[1].matches(Regex(stamp.pattern + "second")))
        StringLogger.checkFile()
        assertEquals("", StringLogger.getFileContent())
    }

    @Test
    fun aFilePastThreeMegabytesIsRecreatedBeforeTheNextLine() {
        // One byte over 3 × 1024 × 1024 = 3,145,728. A single resulting line shows the old content
        // was dropped.
        file.writeText("x".repeat(3 * 1024 * 1024 + 1))
        StringLogger.appendString("after")
        val lines = linesUpTo("after")
        assertEquals(1, lines.size)
        assertTrue(lines[0].endsWith("] after"))
    }
}
