/*
 * Holds a user's name, phone and password as immutable strings.
 */
package ru.zendafen.template.domain.models

data class User(
    val name: String,
    val phone: String,
    val password: String
)
