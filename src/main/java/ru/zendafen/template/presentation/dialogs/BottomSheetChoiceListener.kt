package ru.zendafen.template.presentation.dialogs

// 선택 목록에서 선택된 항목을 처리하는 콜백 인터페이스입니다.
interface BottomSheetChoiceListener {

    // 사용자가 한 개의 항목을 선택했을 때
    fun onChoice(choice: BottomSheetChoiceItem) { }

    /**
     * Called from the MULTIPLE-mode button with the checked items, possibly an empty list.
     */
    fun onMultipleChoice(choices: List<BottomSheetChoiceItem>) { }
}
