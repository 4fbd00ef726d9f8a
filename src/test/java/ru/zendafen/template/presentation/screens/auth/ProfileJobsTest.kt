/*
 * Drives the app screen under Robolectric through AppScreen. The first test starts as a guest and
 * signs in to the demo account. The other three make their own account with newAccount, so their
 * edits, expired tokens and log-out fall on that account. Each test opens the Profile tab with the
 * profile helper, then works the edit form, the token store or the log-out dialog.
 */
package ru.zendafen.template.presentation.screens.auth

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.renretro.cai.trails.AppScreen
import ru.renretro.cai.trails.R
import ru.renretro.cai.trails.tapInDialog

/** Staying signed in, the profile, its editing and logging out: the Profile tab against stubs/server. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    /**
     * Taps the Profile menu entry and returns waitFor's result, which is true only once every
     * given text is on screen together, so callers wrap it in assertTrue.
     */
    private fun AppScreen.profile(vararg text: String) = tap(R.id.menu_profile).let { waitFor { texts().containsAll(text.toList()) } }

    /**
     * If the id is not in the current layout, findViewById gives null and reading its text throws.
     */
    private fun AppScreen.field(id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun aGuestIsOfferedSignInThatLeadsToTheLoginAndBackToTheirProfileWithItsItems() {
        val app = AppScreen()
        assertTrue(app.texts().toString(), app.profile("Войти"))
        app.click("Войти")
        app.onLogin()
        app.logIn("89000000001", "DEMO_PASSWORD_PLACEHOLDER")
        // No further menu tap is made here: after login the app itself shows the profile with the
        // name and level.
        assertTrue(app.texts().toString(), app.waitFor { app.texts().containsAll(listOf("Демо-пользователь", "Уровень 2: Знаток аллей")) })
        app.scrollProfileToEnd()
        assertTrue(app.texts().toString(), app.texts().containsAll(listOf("Логи шага (файлы)", "Логи HR (файлы)", "Очистить историю", "Выйти")))
    }

    @Test
    fun editedProfileIsSavedOnTheServerAndShownBackAndAnEmptyNameIsRefused() {
        val phone = newAccount("Ира", "pass-18")
        val app = AppScreen()
        app.signIn(phone, "pass-18")
        assertTrue(app.texts().toString(), app.profile("Ира"))
        app.click("Редактировать")
        assertTrue(app.texts().toString(), app.waitForText("Редактировать профиль"))
        app.type(R.id.etName, " ")
        app.tap(R.id.btnSave)
        assertTrue(app.texts().toString(), app.waitForText("Введите имя"))
        listOf(R.id.etName to "Ирина Волкова", R.id.etWeight to "58,5", R.id.etHeight to "168", R.id.etAge to "29", R.id.etRestingHr to "61")
            .forEach { (id, text) -> app.type(id, text) }
        app.tap(R.id.btnSave)
        assertTrue(app.texts().toString(), app.waitFor { app.texts().containsAll(listOf("Профиль обновлён", "Ирина Волкова")) })
        app.click("Редактировать")
        assertTrue(app.waitFor { app.field(R.id.etRestingHr) == "61" })
        // The weight typed as 58,5 comes back as 58.5, so the comma was read as a decimal
        // separator.
        assertEquals(listOf("58.5", "168", "29"), listOf(R.id.etWeight, R.id.etHeight, R.id.etAge).map { app.field(it) })
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedUnseenAndARefusedRefreshSignsOut() {
        val phone = newAccount("Олег", "pass-16")
        val app = AppScreen()
        app.signIn(phone, "pass-16")
        assertTrue(app.texts().toString(), app.profile("Олег"))
        val tokens = app.tokens()
        // Swaps in an access token the server refuses but keeps the stored refresh token, so the
        // next save must recover through a refresh.
        tokens.saveTokens("at_expired", tokens.getRefreshToken(), 3600)
        app.click("Редактировать")
        assertTrue(app.waitFor { app.field(R.id.etName) == "Олег" })
        app.tap(R.id.btnSave)
        assertTrue(app.texts().toString(), app.waitForText("Профиль обновлён"))
        // The save went through and the stored access token changed, with no sign-in prompt.
        assertNotEquals("at_expired", tokens.getToken())
        // Now the refresh token is refused too, so recovery must fail.
        tokens.saveTokens("at_expired", "rt_refused", 3600)
        app.click("Редактировать")
        assertTrue(app.waitFor { app.field(R.id.etName) == "Олег" })
        app.tap(R.id.btnSave)
        // A refused refresh clears the stored access token.
        assertTrue(app.waitFor { tokens.getToken() == null })
        app.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(app.texts().toString(), app.waitForText("Войти"))
    }

    @Test
    fun logOutIsConfirmedClearsTheTokensShowsSignInOnMainAndSigningInAgainWorks() {
        val phone = newAccount("Лена", "pass-19")
        val app = AppScreen()
        app.signIn(phone, "pass-19")
        assertTrue(app.texts().toString(), app.profile("Лена"))
        app.scrollProfileToEnd()
        app.click("Выйти")
        tapInDialog("Выйти")
        // The login form's phone field being shown marks that log-out went on to the login form.
        assertTrue(app.waitFor { app.activity.findViewById<View>(R.id.etPhone)?.isShown == true })
        assertNull(app.tokens().getToken())
        assertEquals(R.id.menu_main, app.activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigation).selectedItemId)
        app.onLogin()
        app.logIn(phone, "pass-19")
        // Waiting for a token first keeps the Profile check from running against the guest view.
        assertTrue(app.waitFor { app.tokens().getToken() != null })
        assertTrue(app.texts().toString(), app.profile("Лена"))
    }
}
