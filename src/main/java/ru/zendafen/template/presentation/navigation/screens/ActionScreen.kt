/*
 * Marks Cicerone screens that stand for actions rather than destinations.
 */
package ru.zendafen.template.presentation.navigation.screens

import com.github.terrakok.cicerone.Screen

interface ActionScreen: Screen
