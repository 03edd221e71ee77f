/*
 * Mutable holder for a security-question screen's data, loading flag, error and pending event. The
 * EventChannel setters change this instance in place, while copyWith builds a new one with any
 * field replaced. equals and hashCode cover all four fields, so changing a field changes the hash.
 */
package com.sydaren.mobile.impl

@Keep2
class UiState(
    private var uiData: SecurityQuestionListUIObj? = SecurityQuestionListUIObj(emptyList(), null),
    private var isLoading: Boolean = false,
    @set:JvmName("assignError") override var error: FlowError? = null,
    private var event: SessionItem? = null
) : EventChannel<SessionItem> {
    override fun setLoading(value: Boolean) {
        this.isLoading = value
    }

    override fun postEvent(event: SessionItem) {
        this.event = event
    }

    override fun consumeEvent(): SessionItem? {
        // Returns the stored event without clearing it, so repeated calls return the same event.
        return this.event
    }

    override fun setError(error: FlowError?) {
        this.error = error
    }

    fun getUiData(): SecurityQuestionListUIObj? {
        return this.uiData
    }

    fun copyWith(
        uiData: SecurityQuestionListUIObj? = this.uiData,
        isLoading: Boolean = this.isLoading,
        error: FlowError? = this.error,
        event: SessionItem? = this.event
    ): UiState {
        return UiState(uiData, isLoading, error, event)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UiState) return false

        if (this.uiData != other.uiData) return false
        if (this.isLoading != other.isLoading) return false
        if (this.error != other.error) return false
        if (this.event != other.event) return false

        return true
    }

    override fun hashCode(): Int {
        // Example: with every field null or false, the result is 0, then 1237, then 38347, then
        // 1188757.
        var result = this.uiData?.hashCode() ?: 0
        result = 31 * result + this.isLoading.hashCode()
        result = 31 * result + (error?.hashCode() ?: 0)
        result = 31 * result + (this.event?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return StringTable.strings.lookup(41932) + this.uiData + StringTable.strings.lookup(41933) + this.isLoading + StringTable.strings.lookup(
            41934
        ) + this.error + StringTable.strings.lookup(41935) + this.event + StringTable.strings.lookup(41936)
    }

    companion object {
        fun empty(): UiState {
            // Uses the default uiData, an empty list with null, rather than a null uiData.
            return UiState()
        }
    }
}
