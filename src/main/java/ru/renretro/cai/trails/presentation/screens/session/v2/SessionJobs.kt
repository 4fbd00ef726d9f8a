/*
 * Starts fourteen coroutines in the receiver scope, one per session job, so they run concurrently
 * and are cancelled with that scope.
 */
package ru.renretro.cai.trails.presentation.screens.session.v2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.launchSessionJobs(fragment: SessionFragment) {
    this.launch { fragment.sessionJob1() }
    this.launch { fragment.sessionJob2() }
    this.launch { fragment.sessionJob3() }
    this.launch { fragment.sessionJob4() }
    this.launch { fragment.sessionJob5() }
    // Collectors suspend while their flow keeps emitting, so each needs its own launch rather than
    // sequential calls.
    this.launch { fragment.collectZonePois() }
    this.launch { fragment.collectSensorConnected() }
    this.launch { fragment.collectSensorConnectedName() }
    this.launch { fragment.collectSensorHealth() }
    this.launch { fragment.sessionJob10() }
    this.launch { fragment.sessionJob11() }
    this.launch { fragment.sessionJob12() }
    this.launch { fragment.sessionJob13() }
    this.launch { fragment.sessionJob14() }
}
