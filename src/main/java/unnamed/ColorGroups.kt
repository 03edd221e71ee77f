/*
 * Groups role slots into four families of three variants each. Every variant reads its colors from
 * ColorRoles, which in turn reads ColorPalettes, so each color is defined once as a literal and
 * reached here through two layers of aliases. Each nested object is initialized on its first
 * access and pulls in only the role and palette objects it reads.
 */
package unnamed

object ColorGroups {
    object GroupA {
        /**
         * In variants A and C, slot2 and slot3 read the same role; here both are RolesA.getSlot2.
         */
        object GroupAVariantA {
            val slot1 = ColorRoles.RolesA.getSlot1
            val slot2 = ColorRoles.RolesA.getSlot2
            val slot3 = ColorRoles.RolesA.getSlot2
        }

        /**
         * The variant B objects name their first two properties getSlot1 and getSlot2 rather than
         * slot1 and slot2, so code that switches between variants must use these names here. Here
         * slot3 repeats the second role, RolesA.getSlot4.
         */
        object GroupAVariantB {
            val getSlot1 = ColorRoles.RolesA.getSlot1
            val getSlot2 = ColorRoles.RolesA.getSlot4
            val slot3 = ColorRoles.RolesA.getSlot4
        }

        object GroupAVariantC {
            val slot1 = ColorRoles.RolesA.getSlot2
            val slot2 = ColorRoles.RolesA.getSlot5
            val slot3 = ColorRoles.RolesA.getSlot5
        }
    }

    object GroupB {
        /**
         * Only this variant of GroupB reads RolesD; variants B and C read RolesE.
         */
        object GroupBVariantA {
            val slot1 = ColorRoles.RolesD.getSlot1
            val slot2 = ColorRoles.RolesD.getSlot2
            val slot3 = ColorRoles.RolesD.getSlot2
        }

        object GroupBVariantB {
            val getSlot1 = ColorRoles.RolesE.getSlot1
            val getSlot2 = ColorRoles.RolesE.getSlot4
            val slot3 = ColorRoles.RolesE.getSlot4
        }

        object GroupBVariantC {
            val slot1 = ColorRoles.RolesE.getSlot2
            val slot2 = ColorRoles.RolesE.getSlot5
            val slot3 = ColorRoles.RolesE.getSlot5
        }
    }

    object GroupC {
        object GroupCVariantA {
            val slot1 = ColorRoles.RolesG.getSlot1
            val slot2 = ColorRoles.RolesG.getSlot2
            val slot3 = ColorRoles.RolesG.getSlot2
        }

        object GroupCVariantB {
            val getSlot1 = ColorRoles.RolesG.getSlot1
            /**
             * GroupAVariantB and GroupBVariantB fill their second and third slots from getSlot4,
             * but this variant B reads getSlot5.
             */
            val getSlot2 = ColorRoles.RolesG.getSlot5
            val slot3 = ColorRoles.RolesG.getSlot5
        }

        object GroupCVariantC {
            val slot1 = ColorRoles.RolesG.getSlot2
            val slot2 = ColorRoles.RolesG.getSlot5
            val slot3 = ColorRoles.RolesG.getSlot5
        }
    }

    object GroupD {
        object GroupDVariantA {
            val slot1 = ColorRoles.RolesI.getSlot2
            val slot2 = ColorRoles.RolesI.getSlot3
            val slot3 = ColorRoles.RolesI.getSlot3
        }

        object GroupDVariantB {
            val getSlot1 = ColorRoles.RolesI.getSlot2
            val getSlot2 = ColorRoles.RolesI.getSlot5
            val slot3 = ColorRoles.RolesI.getSlot5
        }

        object GroupDVariantC {
            val slot1 = ColorRoles.RolesI.getSlot3
            val slot2 = ColorRoles.RolesI.getSlot6
            val slot3 = ColorRoles.RolesI.getSlot6
        }
    }
}
