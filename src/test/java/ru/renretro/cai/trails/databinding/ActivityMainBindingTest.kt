package ru.renretro.cai.trails.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.renretro.cai.trails.R

/**
 * The screens are built from the app's layouts through their view bindings (MainActivity's tabs first).
 * The manifest names .App, which needs the whole Hilt graph; these tests only need resources, so
 * Robolectric gets a plain Application.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ActivityMainBindingTest {

    private val inflater: LayoutInflater
        get() = LayoutInflater.from(
            ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_App)
        )

    @Test
    fun mainScreenHasTheFourTabs() {
        val binding = ActivityMainBinding.inflate(inflater)
        val menu = binding.bottomNavigation.menu
        assertEquals(
            listOf(R.id.menu_main, R.id.menu_other, R.id.menu_profile, R.id.menu_session),
            (0 until menu.size()).map { menu.getItem(it).itemId }
        )
        assertEquals(
            listOf("Главная", "История", "Профиль", "Прогулка"),
            (0 until menu.size()).map { menu.getItem(it).title.toString() }
        )
        assertEquals(R.id.menu_main, binding.bottomNavigation.selectedItemId)
    }

    @Test
    fun everyBuiltBindingInflatesItsLayout() {
        // Each *Binding class in the build inflates its layout and finds every view it binds;
        // bind() throws on a missing id and the root cast on a wrong root type.
        val names = R.layout::class.java.fields.map { it.name }
        var inflated = 0
        for (layout in names) {
            val cls = layout.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "Binding"
            val binding = listOf("ru.renretro.cai.trails.databinding", "ru.zendafen.healthring.databinding")
                .firstNotNullOfOrNull { runCatching { Class.forName("$it.$cls") }.getOrNull() } ?: continue
            binding.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
            inflated++
        }
        assertTrue("inflated $inflated", inflated >= 120)
    }
}
