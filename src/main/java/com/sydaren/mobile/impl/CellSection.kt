package com.sydaren.mobile.impl

import com.sydaren.mobile.identity.models.cells.IDKCellType
import com.sydaren.mobile.identity.models.cells.AttributeUIObject
import java.util.UUID

/** A section of a cell list: its header cell (none for a plain list) and its rows. */
class CellSection(var cellType: IDKCellType?, var rows: List<IDKCellType>) {
    /** The header cell, if any, then the rows. */
    fun toCellList(): List<IDKCellType> = listOfNotNull(cellType) + rows
}

/** The placeholders a list shows while its content loads. */
object SectionPlaceholders {
    /** Three loading attribute rows. */
    fun loadingRows(): List<IDKCellType> =
        List(3) { IDKCellType.Attribute(UUID.randomUUID().toString(), AttributeUIObject.Loading(null, emptyList())) }

    /** An empty section, drawn as the space between the history and the properties. */
    fun dividerSection(): CellSection = CellSection(null, emptyList())
}
