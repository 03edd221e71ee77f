/*
 * Models the rows of an identity attribute list as a closed family of parcelable UI values, so
 * they can be saved and restored through Android Parcels. Each row has an optional tree node, a
 * path of property names and an action. Seven kinds (Text, Certificate, Address, Identity, Phone,
 * Email, Company) add a typed payload, NoPreview adds none, Loading drops the action, and Empty is
 * one shared instance. Each writeToParcel puts its fields in a fixed order, and the matching
 * CREATOR reads them back in exactly that order, handing the payload to the payload type's own
 * CREATOR. isPlaceholder separates the Empty and Loading placeholders from rows that hold data.
 */
package com.sydaren.mobile.identity.models.cells

import android.os.Parcel
import android.os.Parcelable
import com.sydaren.mobile.identity.models.mapper.AddressUIObject
import com.sydaren.mobile.identity.models.mapper.CertificateUIObject
import com.sydaren.mobile.identity.models.mapper.CompanyUIObject
import com.sydaren.mobile.identity.models.mapper.EmailUIObject
import com.sydaren.mobile.identity.models.mapper.IdentityUIObject
import com.sydaren.mobile.identity.models.mapper.PhoneUIObject
import com.sydaren.mobile.identity.models.mapper.TextAttributeUIObject
import com.sydaren.mobile.impl.ApiModel
import com.sydaren.mobile.impl.CollectionUtils
import com.sydaren.mobile.impl.NotNull
import com.sydaren.mobile.shared.model.identity.WalletAttributeTreeNode

/**
 * Sealed set of attribute rows. Every subclass but Empty parcels node, propertyPath and its action
 * in that order, then its own payload. The action written is the current value of the shared
 * var action, so later assignments to it survive a parcel round trip.
 */
@ApiModel
sealed class AttributeUIObject(
        val node: WalletAttributeTreeNode?,
        val propertyPath: List<String>,
        var action: AttributeAction
) : Parcelable {

    /**
     * Returns true only for Empty and Loading. NoPreview and every payload-bearing row count as
     * real rows, so a caller filtering out placeholders keeps them.
     */
    fun isPlaceholder(): Boolean {
        return when (this) {
            is Empty -> true
            is Loading -> true
            else -> false
        }
    }

    /**
     * Text row: the base fields followed by a TextAttributeUIObject payload. attributeAction is
     * held privately but only seeds the base action, and writeToParcel reads the base action
     * instead.
     */
    class Text(rootNode: WalletAttributeTreeNode?,
               propertyPath: List<String>,
               private val attributeAction: AttributeAction,
               val text: TextAttributeUIObject) : AttributeUIObject(rootNode, propertyPath, attributeAction) {

        /**
         * 0 means the parcel carries no special objects such as file descriptors; every subclass
         * below returns the same.
         */
        override fun describeContents(): Int {
            return 0
        }

        // The current action is parceled
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The node is nullable. writeParcelable records a null marker and readParcelable
            // returns null for it, so a row without a node comes back without one.
            dest.writeParcelable(node, flags)
            // writeStringList writes a count and then each string. createStringArrayList on the
            // read side rebuilds them in the same order as a new list.
            dest.writeStringList(propertyPath)
            dest.writeParcelable(action, flags)
            // The payload writes itself straight into the same parcel with no length or type
            // marker. Its bytes must therefore be consumed by TextAttributeUIObject.CREATOR right
            // after the action, as createFromParcel does.
            text.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            @NotNull
            val CREATOR: Parcelable.Creator<Text> = object : Parcelable.Creator<Text> {
                override fun createFromParcel(parcel: Parcel): Text? {
                    // Arguments are read in write order: node, path, action, payload. Reordering
                    // either side shifts every later read. The subclass's class loader is passed
                    // so readParcelable can resolve the node and action classes. The action
                    // parameter is non-null, so a parcel holding a null action is rejected by the
                    // constructor.
                    return Text(
                            parcel.readParcelable(Text::class.java.classLoader),
                            parcel.createStringArrayList(),
                            parcel.readParcelable(Text::class.java.classLoader),
                            TextAttributeUIObject.CREATOR.createFromParcel(parcel))
                }

                // Creator contract: returns an array of the requested size with every slot null,
                // for the caller to fill.
                override fun newArray(size: Int): Array<Text?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Certificate row, laid out like Text but with a CertificateUIObject payload after the action.
     */
    class Certificate(rootNode: WalletAttributeTreeNode?,
                      propertyPath: List<String>,
                      private val attributeAction: AttributeAction,
                      val certificate: CertificateUIObject) : AttributeUIObject(rootNode, propertyPath, attributeAction) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(node, flags)
            dest.writeStringList(propertyPath)
            dest.writeParcelable(action, flags)
            // The payload comes last, so the reader can take the three base fields first and then
            // hand the rest of the bytes to CertificateUIObject.CREATOR.
            certificate.writeToParcel(dest, flags)        }

        companion object {
            @JvmField
            @NotNull
            val CREATOR: Parcelable.Creator<Certificate> = object : Parcelable.Creator<Certificate> {
                override fun createFromParcel(parcel: Parcel): Certificate? {
                    // Reads node, path, action, then the certificate payload, mirroring
                    // writeToParcel above.
                    return Certificate(
                            parcel.readParcelable(Certificate::class.java.classLoader),
                            parcel.createStringArrayList(),
                            parcel.readParcelable(Certificate::class.java.classLoader),
                            CertificateUIObject.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<Certificate?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Address row: the same three base fields, then an AddressUIObject payload.
     */
    class Address(rootNode: WalletAttributeTreeNode?,
                  propertyPath: List<String>,
                  private val attributeAction: AttributeAction,
                  val address: AddressUIObject) : AttributeUIObject(rootNode, propertyPath, attributeAction) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(node, flags)
            dest.writeStringList(propertyPath)
            dest.writeParcelable(action, flags)
            // Must stay the final write so that it lines up with AddressUIObject.CREATOR being the
            // final read in createFromParcel.
            address.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            @NotNull
            val CREATOR: Parcelable.Creator<Address> = object : Parcelable.Creator<Address> {
                override fun createFromParcel(parcel: Parcel): Address? {
                    // The same read order as the writer. A change to the field order in
                    // writeToParcel has to be made here too.
                    return Address(
                            parcel.readParcelable(Address::class.java.classLoader),
                            parcel.createStringArrayList(),
                            parcel.readParcelable(Address::class.java.classLoader),
                            AddressUIObject.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<Address?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Identity row: the base fields plus an IdentityUIObject payload.
     */
    class Identity(rootNode: WalletAttributeTreeNode?,
                   propertyPath: List<String>,
                   private val attributeAction: AttributeAction,
                   val identity: IdentityUIObject) : AttributeUIObject(rootNode, propertyPath, attributeAction) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(node, flags)
            dest.writeStringList(propertyPath)
            dest.writeParcelable(action, flags)
            // The payload's own writeToParcel decides its layout. Only IdentityUIObject.CREATOR
            // needs to agree with it.
            identity.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            @NotNull
            val CREATOR: Parcelable.Creator<Identity> = object : Parcelable.Creator<Identity> {
                override fun createFromParcel(parcel: Parcel): Identity? {
                    // Rebuilds the row from node, path, action and the identity payload, in that
                    // order.
                    return Identity(
                            parcel.readParcelable(Identity::class.java.classLoader),
                            parcel.createStringArrayList(),
                            parcel.readParcelable(Identity::class.java.classLoader),
                            IdentityUIObject.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<Identity?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Phone row: the base fields plus a PhoneUIObject payload.
     */
    class Phone(rootNode: WalletAttributeTreeNode?,
                propertyPath: List<String>,
                private val attributeAction: AttributeAction,
                val phone: PhoneUIObject) : AttributeUIObject(rootNode, propertyPath, attributeAction) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(node, flags)
            dest.writeStringList(propertyPath)
            dest.writeParcelable(action, flags)
            // The payload is appended after the current action, so a reassigned action is what the
            // reader sees.
            phone.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            @NotNull
            val CREATOR: Parcelable.Creator<Phone> = object : Parcelable.Creator<Phone> {
                override fun createFromParcel(parcel: Parcel): Phone? {
                    // Reads the three base fields, then lets PhoneUIObject.CREATOR consume the
                    // remaining payload bytes.
                    return Phone(
                            parcel.readParcelable(Phone::class.java.classLoader),
                            parcel.createStringArrayList(),
                            parcel.readParcelable(Phone::class.java.classLoader),
                            PhoneUIObject.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<Phone?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Email row: the base fields plus an EmailUIObject payload.
     */
    class Email(rootNode: WalletAttributeTreeNode?,
                propertyPath: List<String>,
                private val attributeAction: AttributeAction,
                val email: EmailUIObject) : AttributeUIObject(rootNode, propertyPath, attributeAction) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(node, flags)
            dest.writeStringList(propertyPath)
            dest.writeParcelable(action, flags)
            // The payload is written last and read last by EmailUIObject.CREATOR below.
            email.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            @NotNull
            val CREATOR: Parcelable.Creator<Email> = object : Parcelable.Creator<Email> {
                override fun createFromParcel(parcel: Parcel): Email? {
                    // Reads node, path, action, then the email payload, in the writer's order.
                    return Email(
                            parcel.readParcelable(Email::class.java.classLoader),
                            parcel.createStringArrayList(),
                            parcel.readParcelable(Email::class.java.classLoader),
                            EmailUIObject.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<Email?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Company row: the base fields plus a CompanyUIObject payload.
     */
    class Company(rootNode: WalletAttributeTreeNode?,
                  propertyPath: List<String>,
                  private val attributeAction: AttributeAction,
                  val company: CompanyUIObject) : AttributeUIObject(rootNode, propertyPath, attributeAction) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(node, flags)
            dest.writeStringList(propertyPath)
            dest.writeParcelable(action, flags)
            // This is the last value in the stream for this row, matching the final read in
            // createFromParcel.
            company.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            @NotNull
            val CREATOR: Parcelable.Creator<Company> = object : Parcelable.Creator<Company> {
                override fun createFromParcel(parcel: Parcel): Company? {
                    // Reads node, path, action, then the company payload.
                    return Company(
                            parcel.readParcelable(Company::class.java.classLoader),
                            parcel.createStringArrayList(),
                            parcel.readParcelable(Company::class.java.classLoader),
                            CompanyUIObject.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<Company?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * NoPreview holds the base fields only, with no payload. Unlike Loading, its action is still
     * parceled.
     */
    class NoPreview(rootNode: WalletAttributeTreeNode?,
                    propertyPath: List<String>,
                    private val attributeAction: AttributeAction) : AttributeUIObject(rootNode, propertyPath, attributeAction) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(node, flags)
            dest.writeStringList(propertyPath)
            // The stream ends after the action, so the CREATOR below reads exactly three values.
            dest.writeParcelable(action, flags)
        }

        companion object {
            @JvmField
            @NotNull
            val CREATOR: Parcelable.Creator<NoPreview> = object : Parcelable.Creator<NoPreview> {
                override fun createFromParcel(parcel: Parcel): NoPreview? {
                    // Reads three values, with no payload step.
                    return NoPreview(
                            parcel.readParcelable(NoPreview::class.java.classLoader),
                            parcel.createStringArrayList(),
                            parcel.readParcelable(NoPreview::class.java.classLoader))
                }

                override fun newArray(size: Int): Array<NoPreview?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Loading always starts with action Unknown and accepts no action argument.
     */
    class Loading(rootNode: WalletAttributeTreeNode?,
                  propertyPath: List<String>) : AttributeUIObject(rootNode, propertyPath, AttributeAction.Unknown) {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Only node and path are written; the action is not. For example, if action is set to
         * another value before writing, the rebuilt Loading still has Unknown.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(node, flags)
            dest.writeStringList(propertyPath)
        }

        companion object {
            @JvmField
            @NotNull
            val CREATOR: Parcelable.Creator<Loading> = object : Parcelable.Creator<Loading> {
                override fun createFromParcel(parcel: Parcel): Loading? {
                    // Reads the two written values. The constructor sets action back to Unknown.
                    return Loading(
                            parcel.readParcelable(Loading::class.java.classLoader),
                            parcel.createStringArrayList())
                }

                override fun newArray(size: Int): Array<Loading?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * One shared instance with a null node, an empty path and action Unknown. Reading it back
     * returns this same instance, so identity checks against Empty still hold after a round trip.
     */
    object Empty : AttributeUIObject(null, CollectionUtils.emptyList(), AttributeAction.Unknown) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes a single int so that Empty takes up a value in the parcel. The reader
            // discards its value.
            dest.writeInt(1)
        }

        @JvmField
        @NotNull
        val CREATOR: Parcelable.Creator<Empty> = object : Parcelable.Creator<Empty> {
            override fun createFromParcel(parcel: Parcel): Empty? {
                // The int is read only to move the parcel position past what writeToParcel wrote,
                // so that values written after Empty still line up.
                parcel.readInt()
                // Returns the singleton instead of building a new object; its fields are fixed, so
                // there is nothing to restore.
                return Empty
            }

            override fun newArray(size: Int): Array<Empty?> {
                // Follows the same creator contract: the array has the requested size with all
                // slots null.
                return arrayOfNulls(size)
            }
        }
    }
}
