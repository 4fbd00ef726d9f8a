/*
 * Lists the input kinds a string input item can take, from plain text to numbers.
 */
package ru.zendafen.template.presentation.groups.input

enum class InputStringItemInputType {
    TEXT,
    TEXT_PASSWORD,
    TEXT_PERSONAL_NAME,
    TEXT_EMAIL,
    TEXT_LINK,
    INT,
    DOUBLE
}
