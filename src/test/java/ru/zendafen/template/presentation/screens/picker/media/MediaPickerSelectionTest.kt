/*
 * Works SelectedImagesHolder directly. The first test walks a holder allowing two to three picks
 * up to its maximum and back down; picking an already picked image removes it. The second test
 * builds the holder from the default picker arguments and finds it takes exactly one image.
 */
package ru.zendafen.template.presentation.screens.picker.media

import android.net.Uri
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The media picker's selection limits: minItems enables the action, maxItems stops more picks. */
@RunWith(AndroidJUnit4::class)
class MediaPickerSelectionTest {

    /**
     * The asserts compare fresh image(n) objects with the picked ones, so they rely on ImageDto
     * comparing by value.
     */
    private fun image(n: Int) = ImageDto(Uri.parse("content://media/external/images/media/$n"), "img$n.jpg", 10, 20)

    @Test
    fun picksCountBetweenMinAndMaxAndPickingAgainUnselects() {
        val holder = SelectedImagesHolder(minCount = 2, maxCount = 3)
        holder.selectImage(image(1))
        assertFalse(holder.isImagesPicked())
        assertTrue(holder.canPickMore())
        holder.selectImage(image(2))
        assertTrue(holder.isImagesPicked())
        holder.selectImage(image(3))
        assertFalse(holder.canPickMore())
        assertEquals(listOf(image(1), image(2), image(3)), holder.getAllImagesPicked())

        // Picking image 2 again unselects it, frees a slot and keeps 1 before 3.
        holder.selectImage(image(2))
        assertTrue(holder.canPickMore())
        assertEquals(listOf(image(1), image(3)), holder.getAllImagesPicked())
        holder.selectImage(image(1))
        // With one pick left, the minimum of two is no longer met.
        assertFalse(holder.isImagesPicked())
    }

    @Test
    fun theDefaultPickerTakesExactlyOneImage() {
        val args = MediaPickerActivityArgs.default()
        assertEquals(PickerMediaType.IMAGE, args.mediaType)
        assertEquals("SINGLE_IMAGE", args.singleImageResultCode)
        val holder = SelectedImagesHolder(args.minItems, args.maxItems)
        assertFalse(holder.isImagesPicked())
        val picked = image(7)
        holder.selectImage(picked)
        assertTrue(holder.isImagesPicked())
        assertFalse(holder.canPickMore())
        assertSame(picked, holder.getSingleImagePicked())
    }
}
