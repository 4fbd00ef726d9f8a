package ru.renretro.cai.trails.presentation.screens.sensors.healthring.ecg

import ru.zendafen.template.presentation.screens.base.mvvm.IBaseMvvmViewModel

/**
 * The ECG screen drives the measurement through HealthRingManager; its view model carries only the base state.
 */
interface IEcgHrvVm : IBaseMvvmViewModel
