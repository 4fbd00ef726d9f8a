/*
 * Lets a component hand out its Cicerone Router for navigation calls.
 */
package ru.zendafen.template.presentation.navigation

import com.github.terrakok.cicerone.Router

interface RouterProvider {
    fun getRouter(): Router
}
