package ru.renretro.cai.trails

import org.junit.runner.Description
import org.junit.runner.notification.RunListener
import stubs.androidhost.AndroidKeyStoreProvider
import stubs.server.TrailsServer

/**
 * Readies the Robolectric host before any App is created (surefire's listener, for the tests and the start alike):
 * installs the AndroidKeyStore stand-in and, unless -Dtrails.baseUrl names a backend, starts stubs/server on a free
 * port with its seed data and points the app at it.
 */
class AppHost : RunListener() {
    override fun testRunStarted(description: Description?) = ready()

    companion object {
        @JvmStatic
        @Synchronized
        fun ready() {
            AndroidKeyStoreProvider.install()
            if (System.getProperty("trails.baseUrl") != null) return
            val server = TrailsServer()
            server.start(0)
            System.setProperty("trails.baseUrl", server.baseUrl())
        }
    }
}
