package ru.zendafen.template.presentation.screens.profile.sensors

class HrLogSessionActiveHandler(private val fragment: SensorSettingsFragment) {
    suspend operator fun invoke(active: Boolean) {
        // Detach the listener so setting the state here doesn't trigger it
        fragment.binding.switchHrFileLog.setOnCheckedChangeListener(null)
        fragment.binding.switchHrFileLog.isChecked = active
        // Restore the fragment's listener before rendering so later user toggles reach
        // hrLogSwitchListener again.
        fragment.binding.switchHrFileLog.setOnCheckedChangeListener(fragment.hrLogSwitchListener)
        fragment.renderSensorState()
    }
}
