/*
 * Maps numbered role slots onto palette tones, mostly from one ColorPalettes object per role set,
 * and ColorGroups reads these slots. Each slot is a val set on first access of its object by
 * reading a palette val, so no new color is computed here. Slot numbers differ from tone numbers;
 * for example, RolesA.getSlot4 is TonesG.getTone6.
 */
package unnamed

object ColorRoles {
    /**
     * Slots 1 to 5 take tones 1, 2, 4, 6 and 8. Slot6 takes tone11 and slot7 takes tone10, so the
     * last two run against tone order. RolesF and RolesH use the same positions.
     */
    object RolesA {
        val getSlot4 = ColorPalettes.TonesG.getTone6
        val getSlot5 = ColorPalettes.TonesG.getTone8
        val getSlot3 = ColorPalettes.TonesG.getTone4
        val getSlot2 = ColorPalettes.TonesG.getTone2
        val getSlot1 = ColorPalettes.TonesG.getTone1
        val getSlot6 = ColorPalettes.TonesG.getTone11
        val getSlot7 = ColorPalettes.TonesG.getTone10
    }

    /**
     * This is the only role set where every slot number equals its tone number, from getSlot1 =
     * getTone1 to getSlot9 = getTone9.
     */
    object RolesB {
        val getSlot6 = ColorPalettes.PaletteA.getTone6
        val getSlot1 = ColorPalettes.PaletteA.getTone1
        val getSlot2 = ColorPalettes.PaletteA.getTone2
        val getSlot3 = ColorPalettes.PaletteA.getTone3
        val getSlot4 = ColorPalettes.PaletteA.getTone4
        val getSlot5 = ColorPalettes.PaletteA.getTone5
        val getSlot7 = ColorPalettes.PaletteA.getTone7
        val getSlot8 = ColorPalettes.PaletteA.getTone8
        val getSlot9 = ColorPalettes.PaletteA.getTone9
    }

    /**
     * Slots 1 to 4 match RolesA's positions, but slots 5, 6 and 7 take tones 8, 9 and 11.
     */
    object RolesC {
        val getSlot4 = ColorPalettes.TonesI.getTone6
        val getSlot1 = ColorPalettes.TonesI.getTone1
        val getSlot2 = ColorPalettes.TonesI.getTone2
        val getSlot3 = ColorPalettes.TonesI.getTone4
        val getSlot5 = ColorPalettes.TonesI.getTone8
        val getSlot6 = ColorPalettes.TonesI.getTone9
        val getSlot7 = ColorPalettes.TonesI.getTone11
    }

    /**
     * Slots 1 to 7 take HuesD tones 2, 3, 4, 6, 7, 8 and 11. Slot8 comes from PaletteA instead of
     * HuesD.
     */
    object RolesD {
        val getSlot4 = ColorPalettes.HuesD.getTone6
        val getSlot3 = ColorPalettes.HuesD.getTone4
        val getSlot2 = ColorPalettes.HuesD.getTone3
        val getSlot1 = ColorPalettes.HuesD.getTone2
        val getSlot8 = ColorPalettes.PaletteA.getTone5
        val getSlot5 = ColorPalettes.HuesD.getTone7
        val getSlot6 = ColorPalettes.HuesD.getTone8
        val getSlot7 = ColorPalettes.HuesD.getTone11
    }

    /**
     * Slots 1 to 5 follow RolesA's tone positions, slots 6 and 7 take tones 9 and 11, and slot8
     * reads the same PaletteA tone as RolesD.getSlot8.
     */
    object RolesE {
        val getSlot4 = ColorPalettes.TonesJ.getTone6
        val getSlot5 = ColorPalettes.TonesJ.getTone8
        val getSlot3 = ColorPalettes.TonesJ.getTone4
        val getSlot2 = ColorPalettes.TonesJ.getTone2
        val getSlot1 = ColorPalettes.TonesJ.getTone1
        val getSlot8 = ColorPalettes.PaletteA.getTone5
        val getSlot6 = ColorPalettes.TonesJ.getTone9
        val getSlot7 = ColorPalettes.TonesJ.getTone11
    }

    object RolesF {
        val getSlot4 = ColorPalettes.BlueH.getTone6
        val getSlot5 = ColorPalettes.BlueH.getTone8
        val getSlot3 = ColorPalettes.BlueH.getTone4
        val getSlot2 = ColorPalettes.BlueH.getTone2
        val getSlot1 = ColorPalettes.BlueH.getTone1
        val getSlot6 = ColorPalettes.BlueH.getTone11
        val getSlot7 = ColorPalettes.BlueH.getTone10
    }

    /**
     * Here slot6 takes tone10 and slot7 takes tone11 in tone order, the reverse of RolesA, RolesF
     * and RolesH.
     */
    object RolesG {
        val getSlot5 = ColorPalettes.ShadesB.getTone8
        val getSlot2 = ColorPalettes.ShadesB.getTone2
        val getSlot1 = ColorPalettes.ShadesB.getTone1
        val getSlot3 = ColorPalettes.ShadesB.getTone4
        val getSlot4 = ColorPalettes.ShadesB.getTone6
        val getSlot6 = ColorPalettes.ShadesB.getTone10
        val getSlot7 = ColorPalettes.ShadesB.getTone11
    }

    object RolesH {
        val getSlot1 = ColorPalettes.ShadesC.getTone1
        val getSlot2 = ColorPalettes.ShadesC.getTone2
        val getSlot3 = ColorPalettes.ShadesC.getTone4
        val getSlot4 = ColorPalettes.ShadesC.getTone6
        val getSlot5 = ColorPalettes.ShadesC.getTone8
        val getSlot6 = ColorPalettes.ShadesC.getTone11
        val getSlot7 = ColorPalettes.ShadesC.getTone10
    }

    /**
     * Slots 1 and 2 both read tone1, and slots 3 to 8 take tones 2, 4, 6, 8, 11 and 10. GroupD
     * reads slots 2, 3, 5 and 6 from here.
     */
    object RolesI {
        val getSlot5 = ColorPalettes.AccentsE.getTone6
        val getSlot6 = ColorPalettes.AccentsE.getTone8
        val getSlot3 = ColorPalettes.AccentsE.getTone2
        val getSlot2 = ColorPalettes.AccentsE.getTone1
        val getSlot1 = ColorPalettes.AccentsE.getTone1
        val getSlot4 = ColorPalettes.AccentsE.getTone4
        val getSlot7 = ColorPalettes.AccentsE.getTone11
        val getSlot8 = ColorPalettes.AccentsE.getTone10
    }


}
