/*
 * Holds one zone for the explore screen, with its route and place counts and map center, each null
 * when unknown.
 */
package ru.renretro.cai.trails.presentation.screens.zones

import org.osmdroid.util.GeoPoint

import ru.renretro.cai.trails.data.api.v2.dto.ZoneDto

data class ZoneExploreUi(
    val zone: ZoneDto,
    val routesCount: Int? = null,
    val placesCount: Int? = null,
    val center: GeoPoint? = null,
)
