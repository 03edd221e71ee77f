package com.sydaren.mobile.impl

// 16 is the node-kind mask that selects the coordinator
val PointerInputModifierNode.layoutCoordinates: LayoutCoordinates
    get() = requireCoordinator(NodeKind(16))
