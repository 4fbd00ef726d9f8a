/*
 * Describes a company, its owner by id and name, and a personal-company flag.
 */
package ru.renretro.cai.trails.data.models

data class Company(
    val id: Long,
    val ownerId: Long,
    val ownerName: String,
    val isPersonalCompany: Boolean,
    val name: String,
    val createdDate: String
)
