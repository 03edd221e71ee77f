/*
 * Declares Contract as a ContractBase extension that holds an empty nested Marker class.
 */
package com.sydaren.mobile.impl

interface Contract : ContractBase {
    class Marker
}
