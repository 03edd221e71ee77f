package de.valvidex.sdk.Activities.agentlanguage

import androidx.lifecycle.ViewModel

/**
 * State of the agent-language choice.
 */
class AgentLanguageViewModel : ViewModel() {

    /** A language an agent can speak: its display name and code. */
    data class Language(val name: String, val code: String)
}
