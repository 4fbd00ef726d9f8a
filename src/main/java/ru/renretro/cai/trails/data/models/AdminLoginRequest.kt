/*
 * Carries a phone number and password together as one admin login payload.
 */
package ru.renretro.cai.trails.data.models

data class AdminLoginRequest(val phone: String, val password: String)
