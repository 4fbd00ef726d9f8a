package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Each collector runs as its own child of the receiver scope, so one that never completes cannot
 * stall the others; this returns after launching them, without waiting.
 */
internal suspend fun CoroutineScope.observeSessionFlows(fragment: SessionFragment) {
    launch {
        fragment.onViewCreatedJob1()
    }
    launch {
        fragment.onViewCreatedJob2()
    }
    launch {
        fragment.onViewCreatedJob3()
    }
    launch {
        fragment.onViewCreatedJob4()
    }
    launch {
        fragment.onViewCreatedJob5()
    }
    launch {
        // collectLatest cancels an unfinished update when a newer value arrives.
        fragment.vm.zonePoisFlow.collectLatest {
            fragment.scheduleMapUpdate()
        }
    }
    // Connection, name and health changes each redraw the same summary.
    launch {
        fragment.vm.sensorConnectedFlow.collectLatest {
            fragment.renderSensorSummary()
        }
    }
    launch {
        fragment.vm.sensorConnectedNameFlow.collectLatest {
            fragment.renderSensorSummary()
        }
    }
    launch {
        fragment.vm.sensorHealthStatusFlow.collectLatest {
            fragment.renderSensorSummary()
        }
    }
    launch {
        fragment.onViewCreatedJob10()
    }
    launch {
        fragment.onViewCreatedJob11()
    }
    launch {
        fragment.onViewCreatedJob12()
    }
    launch {
        fragment.onViewCreatedJob13()
    }
    launch {
        fragment.onViewCreatedJob14()
    }
}
