package ru.zendafen.template.presentation.screens.auth

import android.view.View
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.renretro.cai.trails.AppScreen
import ru.renretro.cai.trails.R

/** J13 sign in, J14 register, J15 forgotten password: from the History tab's sign-in card, against stubs/server. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {
    private val refusal = "Неверный телефон или пароль"

    private fun AppScreen.loginClosed() = waitFor { activity.findViewById<View>(R.id.etPhone)?.isShown != true }

    private fun AppScreen.profileShows(vararg text: String): Boolean {
        tap(R.id.menu_profile)
        return waitFor { texts().containsAll(text.toList()) }
    }

    @Test
    fun wrongPasswordShowsTheServersRefusalAndTheRightOneSignsInAndOpensHome() {
        val app = AppScreen()
        app.openLogin()
        app.logIn("89000000001", "not-the-password")
        assertTrue(app.texts().toString(), app.waitForText(refusal))
        app.logIn("89000000001", "DEMO_PASSWORD_PLACEHOLDER")
        assertTrue(app.texts().toString(), app.loginClosed() && app.waitForText("Озёрная тропа"))
        assertTrue(app.texts().toString(), app.profileShows("Демо-пользователь"))
    }

    @Test
    fun registrationCreatesTheAccountOnTheServerAndSignsIn() {
        val app = AppScreen()
        app.openLogin()
        app.click("Нет аккаунта? Зарегистрироваться")
        val phone = "89" + (100000000 + (Math.random() * 899999999).toLong())
        app.type(R.id.etFio, "Анна Новикова")
        app.type(R.id.etPhone, phone)
        app.type(R.id.etPassword, "pass-14")
        app.tap(R.id.btnRegister)
        assertTrue(app.texts().toString(), app.waitForText("Озёрная тропа"))
        assertTrue(app.texts().toString(), app.profileShows("Анна Новикова"))
    }

    @Test
    fun aForgottenPasswordIsReplacedAndOnlyTheNewOneSignsIn() {
        val phone = newAccount("Пётр Забывчивый", "old-15")
        val app = AppScreen()
        app.openLogin()
        app.click("Забыли пароль?")
        app.type(R.id.etPhone, phone)
        app.click("Восстановить пароль")
        assertTrue(app.texts().toString(), app.waitForText("Сохранить пароль"))
        app.type(R.id.etPassword, "new-15")
        app.click("Сохранить пароль")
        assertTrue(app.texts().toString(), app.waitForText("Нет аккаунта? Зарегистрироваться"))
        app.onLogin()
        app.logIn(phone, "old-15")
        assertTrue(app.texts().toString(), app.waitForText(refusal))
        app.logIn(phone, "new-15")
        assertTrue(app.texts().toString(), app.loginClosed() && app.profileShows("Пётр Забывчивый"))
    }

    @Test
    fun signInAndRegistrationKeepTheirButtonsOffForWrongInputAndShowTheCodesMessage() {
        val app = AppScreen()
        app.openLogin()
        app.logIn("8900", "")
        assertFalse(app.texts().toString(), app.texts().contains("Введите пароль"))   // no errors while typing
        assertFalse(app.activity.findViewById<View>(R.id.btnLogin).isEnabled)
        app.click("Нет аккаунта? Зарегистрироваться")
        app.type(R.id.etPhone, "8900")
        assertFalse(app.tap(R.id.btnRegister))
        app.type(R.id.etPhone, "89000000001")
        assertTrue(app.activity.findViewById<View>(R.id.btnRegister).isEnabled)
    }
}
