/*
 * Both methods work on the internal and external cache folders; listOfNotNull drops the external
 * folder when the system reports none.
 */
package com.example.gzj.util

import android.content.Context
import java.io.File

/** The size of the app's cache folders, and their clearing. */
object DataCleanManager {

    private fun cacheDirs(context: Context) = listOfNotNull(context.cacheDir, context.externalCacheDir)

    fun getTotalCacheSize(context: Context): String {
        // Adds up the bytes of every file under both folders and converts them to KB. For example,
        // 3,145,728 bytes is 3072 KB and prints as 3.00MB.
        val kb = cacheDirs(context).sumOf { dir -> dir.walk().filter(File::isFile).sumOf { it.length() } } / 1024.0
        return when {
            kb < 1 -> "0K"
            kb < 1024 -> String.format("%.2fKB", kb)
            else -> String.format("%.2fMB", kb / 1024)
        }
    }

    /**
     * Deletes what each folder contains but keeps the folders themselves.
     */
    fun clearAllCache(context: Context) = cacheDirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
}
