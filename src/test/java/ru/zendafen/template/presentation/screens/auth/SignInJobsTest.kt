/*
 * Drives sign-in, registration and password reset through AppScreen. Each test checks that a
 * server refusal is shown and that a correct second attempt on the same form then succeeds.
 * Success is judged twice: first the login form closes or home shows its route, then the Profile
 * tab shows the account's name. The last test stays on the client and reads each field's error.
 */
package ru.zendafen.template.presentation.screens.auth

import android.view.View
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.renretro.cai.trails.AppScreen
import ru.renretro.cai.trails.R

/** Sign in, registration and a forgotten password: from the History tab's sign-in card, against stubs/server. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {
    /**
     * The server's wrong-credentials text, expected after a wrong password and after the old
     * password once it has been reset.
     */
    private val refusal = "Неверный телефон или пароль"

    /**
     * True once the phone field is gone or hidden; the safe call lets a removed view count as
     * closed.
     */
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
    fun aTakenPhoneShowsTheServersRefusalAndANewOneIsRegisteredAndSignedIn() {
        val app = AppScreen()
        app.openLogin()
        app.click("Нет аккаунта? Зарегистрироваться")
        // The phone is 89 followed by 100000000 plus a whole number below 899999999, that is 9
        // digits from 100000000 to 999999998. So it has 11 digits and never equals the taken
        // 89000000001.
        val phone = "89" + (100000000 + (Math.random() * 899999999).toLong())
        app.type(R.id.etFio, "Анна Новикова")
        app.type(R.id.etPhone, "89000000001")
        app.type(R.id.etPassword, "pass-14")
        app.tap(R.id.btnRegister)
        assertTrue(app.texts().toString(), app.waitForText("Пользователь с таким телефоном уже зарегистрирован"))
        // After the refusal the registration form stays open, so only the phone is typed again.
        assertTrue(app.activity.findViewById<View>(R.id.etFio).isShown)
        app.type(R.id.etPhone, phone)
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

    /**
     * Typing shows no message and keeps the button off; the button's own check (its listener validates again) shows
     * each field's message and sends nothing.
     */
    @Test
    fun wrongInputKeepsTheButtonsOffAndTheirOwnCheckShowsEachFieldsMessage() {
        val app = AppScreen()
        // Types the given fields and asserts the button is still disabled. Then it calls
        // performClick, which runs the click listener even on a disabled view. Fields not named
        // keep their earlier text.
        fun press(button: Int, vararg fields: Pair<Int, String>): List<String?> {
            fields.forEach { (id, text) -> app.type(id, text) }
            assertFalse(app.activity.findViewById<View>(button).isEnabled)
            app.activity.findViewById<View>(button).performClick()
            // mapNotNull drops layouts the current form lacks, so login gives two errors and
            // registration three.
            return listOf(R.id.tilFio, R.id.tilPhone, R.id.tilPassword)
                .mapNotNull { app.activity.findViewById<TextInputLayout>(it) }.map { it.error?.toString() }
        }
        app.openLogin()
        assertEquals(listOf("Введите номер телефона", "Введите пароль"), press(R.id.btnLogin, R.id.etPhone to "", R.id.etPassword to ""))
        // A four-digit phone fails on format, while any non-empty password passes.
        assertEquals(listOf("Формат телефона 8 978 000 00 00", null), press(R.id.btnLogin, R.id.etPhone to "8900", R.id.etPassword to "x"))
        // The refusal must not appear within this wait; if it did, a request would have been sent.
        assertFalse(app.waitForText(refusal, 1_000))

        app.click("Забыли пароль?")
        // The reset form's button has the login button's id; its result is read from the screen's
        // texts, not from the returned errors.
        press(R.id.btnLogin, R.id.etPhone to "8900")
        assertTrue(app.texts().toString(), app.waitForText("Неверный формат телефона"))
        app.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(app.texts().toString(), app.waitForText("Нет аккаунта? Зарегистрироваться"))

        app.click("Нет аккаунта? Зарегистрироваться")
        // the fields are checked in order and the first wrong one gets its message
        assertEquals(listOf("Введите ФИО", null, null), press(R.id.btnRegister, R.id.etFio to " "))
        assertEquals(listOf(null, "Введите телефон", null), press(R.id.btnRegister, R.id.etFio to "Анна", R.id.etPhone to ""))
        // Registration judges a short phone by its digit count, where login reports the format.
        assertEquals(listOf(null, "Номер должен содержать 11 цифр", null), press(R.id.btnRegister, R.id.etPhone to "8900"))
        assertEquals(listOf(null, null, "Введите пароль"), press(R.id.btnRegister, R.id.etPhone to "89000000001", R.id.etPassword to ""))
    }
}
