package ru.renretro.cai.trails.data.models

/** Routes grade their difficulty on the same scale as segments. */
typealias RouteDifficulty = SegmentDifficulty
