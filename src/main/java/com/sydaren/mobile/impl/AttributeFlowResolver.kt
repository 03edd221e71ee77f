package com.sydaren.mobile.impl

/** The flow an attribute's details were opened in (the technical-detail state keeps it): the wallet's or a transaction's. */
enum class AttributeFlowResolver {
    WALLET,
    TRANSACTION;

    companion object {
        fun resolve(flowType: FlowType): AttributeFlowResolver = when (flowType) {
            FlowType.WALLET -> WALLET
            FlowType.TRANSACTION -> TRANSACTION
        }
    }
}
