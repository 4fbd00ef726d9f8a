/*
 * Two-value choice of monitoring data source, real or mock.
 */
package ru.renretro.cai.trails.domain.session

enum class MonitoringDataSource { REAL, MOCK }
