package com.sydaren.mobile.impl

import com.sydaren.mobile.ui.extendedTransactions.ExtendedTransactionFragment
import com.sydaren.mobile.ui.fragments.SupportFragment
import com.sydaren.mobile.ui.fragments.main.transaction.TransactionHomeActionFragment
import com.sydaren.mobile.ui.start.MainActivity

/**
 * Each method injects exactly the screen type of its parameter; rely on that type, not the method
 * name.
 */
@ScopeMarker
@ComponentMarker
interface FragmentInjector {

    /** Injects the [MainActivity]. */
    fun injectMainActivity(mainActivity: MainActivity)

    /** Injects the [ExtendedTransactionsFragment]. */
    fun injectListFragment(fragment: ExtendedTransactionsFragment)

    /** Injects the [AttributeDetailFragment]. */
    fun injectDetailFragment(fragment: AttributeDetailFragment)

    /** Injects the [DeviceInfoFragment]. */
    fun injectSettingsFragment(fragment: DeviceInfoFragment)

    /** Injects the [SecurityFragment]. */
    fun injectDialogFragment(fragment: SecurityFragment)

    /** Injects the [BLETransactionFragment]. */
    fun injectWizardFragment(fragment: BLETransactionFragment)

    /** Injects the [TransactionHistoryListFragment]. */
    fun injectSecurityFragment(fragment: TransactionHistoryListFragment)

    /** Injects the [WalletFragment]. */
    fun injectDeviceFragment(fragment: WalletFragment)

    /** Injects the [ExtendedTransactionFragment]. */
    fun injectExtendedFragment(fragment: ExtendedTransactionFragment)

    /** Injects the [TransactionHomeActionFragment]. */
    fun injectTransactionHomeFragment(fragment: TransactionHomeActionFragment)

    /** Injects the [SupportFragment]. */
    fun register(fragment: SupportFragment)
}
