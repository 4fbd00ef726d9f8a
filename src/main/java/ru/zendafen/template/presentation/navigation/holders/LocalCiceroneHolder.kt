/*
 * Keeps one Cicerone per container tag, creating each on first lookup and reusing it after that.
 * setCurrentRouter records a tag, and currentRouter and route resolve whichever tag was recorded
 * last, so the tag has to be set before routing. Until a tag is set, lookups use the initial value
 * of lastChicheronKey.
 */
package ru.zendafen.template.presentation.navigation.holders

import android.util.Log

import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Router

class LocalCiceroneHolder {
    /**
     * Entries are only added, never removed, so a tag keeps the same Cicerone for the holder's
     * lifetime.
     */
    private val containers = HashMap<String, Cicerone<Router>>()

    var lastChicheronKey: String = ""


    fun getCicerone(containerTag: String): Cicerone<Router> {
        Log.d(
            "APP_TAG",
            "CICERONE LocalCiceroneHolder getCicerone: containerTag $containerTag"
        )
        return containers.getOrPut(containerTag) { Cicerone.create() }
    }

    val currentRouter: Cicerone<Router>
        get() {
            val containerTag = lastChicheronKey
            // This uses the same getOrPut as getCicerone, so reading the current router for an
            // unseen tag also creates and stores a Cicerone for it.
            return containers.getOrPut(containerTag) { Cicerone.create() }
        }

    fun setCurrentRouter(containerTag: String) {
        Log.d(
            "APP_TAG",
            "CICERONE LocalCiceroneHolder setCurrentRouter: containerTag $containerTag"
        )
        lastChicheronKey = containerTag
    }

    fun route() = currentRouter.router
}
