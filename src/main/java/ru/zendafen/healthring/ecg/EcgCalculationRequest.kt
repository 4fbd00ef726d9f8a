/*
 * Holds the RR intervals, an optional age, spline settings and a filtration flag (default true) as
 * a Gson-serializable body, with the intervals sent under the key "rr_intervals".
 */
package ru.zendafen.healthring.ecg

import com.google.gson.annotations.SerializedName

data class EcgCalculationRequest (
    val spline: SplineRequest = SplineRequest(),
    val age: Int?,
    val filtration: Boolean = true,
    @SerializedName("rr_intervals")
    val rrIntervals: List<Int>,
)
