/*
 * Builds a minimal BaseGroupieWithActionVm over three input items, checks each item's own
 * validationErrors, and then checks the form's action button state after silentValidate. The items
 * start empty or zero, so each one reports its error at once. The button moves from FAKE_DISABLED
 * to ACTIVE only after the last missing field, the image, gets a value.
 */
package ru.renretro.cai.trails.presentation.screens.zones

import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.xwray.groupie.Group
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import ru.zendafen.template.domain.models.FMedia
import ru.zendafen.template.presentation.groups.input.InputIntegerItem
import ru.zendafen.template.presentation.groups.input.InputStringItem
import ru.zendafen.template.presentation.groups.input.image.InputImageSection
import ru.zendafen.template.presentation.screens.base.action.ActionButtonState
import ru.zendafen.template.presentation.screens.base.action.BaseGroupieWithActionVm

/**
 * The admin edit forms (zone, point, route, segment) save only when every required field holds a
 * value: a name ("Введите <поле>"), an image ("Выберите изображение") and non-zero numbers
 * ("Не может быть 0").
 */
@RunWith(AndroidJUnit4::class)
class EditFormValidationTest {

    /**
     * Supplies only inputItems, so the validation and actionStateFlow the test reads come from the
     * base class.
     */
    private class Form(override val inputItems: List<Group>) : BaseGroupieWithActionVm()

    @Test
    fun saveStaysOffUntilNameImageAndNonZeroNumbersAreFilled() {
        val name = InputStringItem(originalValue = null, value = "", allowEmpty = false, title = "Название")
        val length = InputIntegerItem(originalValue = null, value = 0, allowEmpty = false, title = "Длина")
        val image = InputImageSection("Изображение", FMedia.Image.None, FMedia.Image.None, false) {}
        val form = Form(listOf(name, length, image))

        assertEquals(listOf("Введите название"), name.validationErrors)
        assertEquals(listOf("Не может быть 0"), length.validationErrors)
        assertEquals(listOf("Выберите изображение"), image.validationErrors)
        /**
         * A name made only of a dot and spaces still counts as missing.
         */
        name.value = " . "
        assertEquals(listOf("Введите название"), name.validationErrors)

        name.value = "Парк"
        length.value = 1200
        /**
         * silentValidate recomputes actionStateFlow from the current values; the second element of
         * its pair is the button state.
         */
        form.silentValidate()
        assertEquals(ActionButtonState.FAKE_DISABLED, form.actionStateFlow.value.second)

        /**
         * A local image with a content URI is enough to satisfy the image section.
         */
        image.value = FMedia.Image.Local(Uri.parse("content://media/1"), "1.jpg", 10, 10)
        form.silentValidate()
        assertEquals(ActionButtonState.ACTIVE, form.actionStateFlow.value.second)
    }
}
