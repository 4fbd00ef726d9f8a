package ru.zendafen.template.presentation.screens.profile.sensors

internal class HrLogSwitchUpdater(
    private val fragment: SensorSettingsFragment
) : suspend (Boolean) -> Unit {

    override suspend operator fun invoke(enabled: Boolean) {
        // Detach the listener so the programmatic change does not trigger it
        fragment.binding.switchHrFileLog.setOnCheckedChangeListener(null)
        fragment.binding.switchHrFileLog.isChecked = enabled
        // Reattach only after setting isChecked, or the listener would react to this programmatic
        // change.
        fragment.binding.switchHrFileLog.setOnCheckedChangeListener(fragment.hrLogSwitchListener)
        fragment.renderSensorState()
    }
}
