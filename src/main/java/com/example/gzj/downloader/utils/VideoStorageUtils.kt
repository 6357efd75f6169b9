/*
 * Formats byte counts with two decimals in B, KB, MB or GB.
 */
package com.example.gzj.downloader.utils

object VideoStorageUtils {
    private val UNITS = arrayOf("B", "KB", "MB", "GB")

    /** The size in the largest unit it reaches, with that unit's index. */
    fun getSizeStrReturnPair(size: Long): Pair<String, Int> {
        var index = 0
        // The thresholds are 1024, 1024 shl 10 and 1024 shl 20. For example, 5,000,000 stops at
        // index 2 and prints 4.77MB.
        while (index < UNITS.size - 1 && size >= 1024L shl (10 * index)) index++
        return Pair(getSizeStrByIndex(size, index), index)
    }

    fun getSizeStrByIndex(size: Long, index: Int): String =
        String.format("%.2f%s", size / Math.pow(1024.0, index.toDouble()), UNITS[index])
}
