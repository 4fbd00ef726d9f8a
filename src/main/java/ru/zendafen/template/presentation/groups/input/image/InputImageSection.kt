/*
 * Builds a form section for picking an image: a title header, one image item as its body, and an
 * error footer shown while validation fails. setNewImage stores the new value and rebuilds the
 * image item through replaceAll, and tapping the image passes the current value to onImageClick.
 * Validation reports an error only when value is FMedia.Image.None; validate shows or clears the
 * footer, while silentValidate only checks. validatedNullableValue runs validate unless allowEmpty
 * is set, and isValueChanged compares value with originalValue.
 */
package ru.zendafen.template.presentation.groups.input.image

import com.xwray.groupie.Section
import ru.renretro.cai.trails.R
import ru.zendafen.template.domain.models.FMedia
import ru.zendafen.template.presentation.groups.blocks.ImageShowInfo
import ru.zendafen.template.presentation.groups.input.BaseInputItem
import ru.zendafen.template.presentation.groups.standart.ImageItem
import ru.zendafen.template.presentation.groups.standart.TextH3Item
import ru.zendafen.template.presentation.groups.standart.TextParagraphItem

data class InputImageSection(
    val title: String,
    override var originalValue: FMedia.Image?,
    override var value: FMedia.Image?,
    override val allowEmpty: Boolean,
    val onImageClick: (FMedia.Image) -> Unit
) : Section(), BaseInputItem<FMedia.Image> {
    /**
     * The header and body are set once at construction, and setNewImage later swaps only the body.
     */
    init {
        setHeader(
            TextH3Item(
                text = title
            )
        )
        add(createImageItem())
    }

    fun setNewImage(newImage: FMedia.Image) {
        value = newImage
        replaceAll(
            listOf(createImageItem())
        )
    }

    // The click handler reads the current value, not the one shown when the item was built
    private fun createImageItem(): ImageItem =
        ImageItem(
            ImageShowInfo(image = value) {
                value?.let {
                    onImageClick?.invoke(it)
                }
            },
        )

    override val validationErrors: List<String> get() {
        val errors = mutableListOf<String>()
        // A null value passes this check, and only the None variant is reported.
        if(value is FMedia.Image.None) {
            errors += "Выберите изображение"
        }
        return errors
    }

    override fun validate(): Boolean =
        validationErrors.let {
            if(it.isEmpty()) {
                clearError()
                true
            } else {
                setError(it.first())
                false
            }
        }

    override fun silentValidate(): Boolean {
        return validationErrors.isEmpty()
    }

    override fun setError(error: String) {
        setFooter(
            TextParagraphItem(
                text = error,
                textColor = R.color.colorTextNegative
            )
        )
        // notifyChanged makes the adapter redraw the section after the footer changes.
        notifyChanged()
    }

    override fun clearError() {
        removeFooter()
        notifyChanged()
    }

    override val validatedNullableValue: FMedia.Image?
        get() {
            // When empty values are not allowed, reading this property also shows or clears the
            // error footer, because validate does.
            if(!allowEmpty) {
                return if(validate()) {
                    value
                } else {
                    null
                }
            } else {
                return value
            }
        }

    override val isValueChanged: Boolean
        get() = originalValue != value
}
