/*
 * Turns decoded wallet attribute values into an address UI object. There are five key paths, all
 * starting with the same looked-up segment and each ending in a different one. getKeyGroups
 * exposes these paths, and buildAddress looks each one up in the decoded map. An address is built
 * only when all five paths have text.
 */
package com.sydaren.mobile.impl

import com.sydaren.mobile.api.generated.models.LTIdentityValidationMetaData
import com.sydaren.mobile.identity.models.cells.AttributeAction
import com.sydaren.mobile.identity.models.cells.AttributeUIObject
import com.sydaren.mobile.identity.models.mapper.AddressUIObject
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode

internal class AddressAttributeBuilder : AttributeBuilder() {
  private val primaryKeys = CollectionUtils.toList(
    StringLookup.get(48497),
    StringLookup.get(48496))
  private val cityKeys = CollectionUtils.toList(
    StringLookup.get(48497),
    StringLookup.get(48498))
  private val postalKeys = CollectionUtils.toList(
    StringLookup.get(48497),
    StringLookup.get(48499))
  private val countryKeys = CollectionUtils.toList(
    StringLookup.get(48497),
    StringLookup.get(48500))
  private val regionKeys = CollectionUtils.toList(
    StringLookup.get(48497),
    StringLookup.get(48501))
  /**
   * The groups are listed in this order: street, city, postal, country, region.
   */
  override fun getKeyGroups(): List<List<String>> {
    return CollectionUtils.toList(
      primaryKeys,
      cityKeys,
      postalKeys,
      countryKeys,
      regionKeys)
  }

  /**
   * Map keys are lists, so a lookup matches only an equal list, compared element by element. If
   * any of the five entries is missing or has null text, the chain stops and null is returned. The
   * region text is passed as the state argument, before city.
   */
  override suspend fun buildAddress(
    decryptedStructure: Map<List<String>, DecodedAttributeValue>,
    node: WalletAttributeTreeNode,
    propertyPath: List<String>,
    attributeAction: AttributeAction?,
    validationMetaData: LTIdentityValidationMetaData?): Any? {
    (decryptedStructure[primaryKeys]?.text)?.let { street ->
      (decryptedStructure[cityKeys]?.text)?.let { city ->
        (decryptedStructure[postalKeys]?.text)?.let { postal ->
          (decryptedStructure[regionKeys]?.text)?.let { state ->
            decryptedStructure[countryKeys]?.text?.let { country ->
              val address = AddressUIObject(street, state, city, postal, country)
              return AttributeUIObject.Address(node, propertyPath, attributeAction, address)
            }
          }
        }
      }
    }
    return null
  }

  companion object
}
