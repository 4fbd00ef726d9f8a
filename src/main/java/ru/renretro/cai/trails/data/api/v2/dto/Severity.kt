/*
 * Names three severity levels, with ordinals rising from INFO to CRITICAL.
 */
package ru.renretro.cai.trails.data.api.v2.dto

enum class Severity {
    INFO, WARNING, CRITICAL
}
