/*
 * Builds the lazy-list item lambda that renders the incident at a given index as a card, wired to
 * the view model's acknowledge, block-domain and allow-domain actions.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.brabevio.adblockvip.app.domain.SecurityIncident
import com.brabevio.adblockvip.app.viewmodel.SecurityIncidentsUiState
import com.brabevio.adblockvip.app.viewmodel.SecurityIncidentsViewModel

fun IncidentItemContent(
    items: List<SecurityIncident>,
    viewModel: SecurityIncidentsViewModel,
    state: State<SecurityIncidentsUiState>,
) = @Composable { _: LazyItemScope, index: Int ->
    val incident = items[index]
    // Reading state.value inside the composable lets each card recompose when the acking or
    // rule-mutation flags change.
    val uiState = state.value
    IncidentCard(
        incident,
        uiState.isAcking,
        uiState.isMutatingRule,
        { viewModel.acknowledge(incident.id) },
        { viewModel.blockDomainInRules(it) },
        { viewModel.allowDomainInRules(it) },
    )
}
