/*
 * Keeps one timestamped text log in the app's external files directory. initialize must run before
 * any other call, because every function reads the lateinit logFile. Appends run on a single
 * background thread, so lines land in call order, and a file over 3 MB is emptied before the next
 * write.
 */
package com.example.tirepressurecar

import android.content.Context
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object StringLogger {
    private const val FILE_NAME = "combined_logs.txt"
    private const val MAX_FILE_SIZE = 3 * 1024 * 1024 // 3MB

    private val executor: ExecutorService = Executors.newSingleThreadExecutor()


    fun initialize(context: Context){
        logFile = getLogFile(context)
    }

    private fun buildFormattedContent(content: String): String {
        val timestamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(Date())
        return "[$timestamp] $content"
    }

    private fun getLogFile(context: Context): File {
        val file = File(context.getExternalFilesDir(null), FILE_NAME)
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }

    private fun checkFileSize() {
        // The size is checked before each append, so the file can pass 3 MB by one line before it
        // is reset.
        if (logFile.length() > MAX_FILE_SIZE) {
            logFile.delete()
            logFile.createNewFile()
        }
    }

    /**
     * Runs on the caller's thread rather than the executor, so it is not ordered with appends
     * still queued.
     */
    fun checkFile(){
        // 清空日志文件
        logFile.delete()
        logFile.createNewFile()
    }

    private lateinit var logFile: File

    fun appendString(content: String) {
        executor.execute {
            checkFileSize()
            logFile.appendText(buildFormattedContent(content) + "\n")
        }
    }

    /**
     * Reads the whole file on the caller's thread. On any read error it returns a message string
     * instead of throwing.
     */
    fun getFileContent(): String {
        return try {
            FileReader(logFile).use { reader ->
                BufferedReader(reader).readLines().joinToString("\n")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            "无法读取文件: ${e.message}"
        }
    }
}
