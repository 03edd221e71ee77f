/*
 * Holds one pending transaction whose fields Gson maps by the SerializedName keys and which
 * Android can pass between components as a Parcelable. The timing helpers turn the creation and
 * expiration dates into whole seconds, clamped at zero, and isExpired and isLongLived are built on
 * them. The nullable integer type is kept raw and only mapped to the nested TransactionType enum
 * on request, with NORMAL as the fallback. writeToParcel and PendingTransactionCreator must agree
 * exactly on field order and on the presence flag written before the type.
 */
package com.sydaren.mobile.api.model.pendingtransaction;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.sydaren.mobile.impl.DataModelMarker;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.sydaren.mobile.impl.KeepMembers;
import com.sydaren.mobile.impl.Metadata;
import com.sydaren.mobile.impl.NonNull;
import com.sydaren.mobile.impl.Nullable;

import java.util.Date;

import strings.StringDecoder;

@Metadata
@KeepMembers
@DataModelMarker
@SuppressLint("ParcelCreator")
public final class PendingTransaction implements Parcelable {
    /**
     * Android finds this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<PendingTransaction> CREATOR = new PendingTransactionCreator();

    @SerializedName("transactionId")
    @NonNull
    private String transactionId;

    @SerializedName("creationDate")
    @NonNull
    private Date creationDate;

    @SerializedName("expirationDate")
    @NonNull
    private Date expirationDate;

    @SerializedName("transactionPayload")
    @NonNull
    private String transactionPayload;

    /**
     * The raw value is stored, so a type number no enum constant knows is still kept, compared in
     * equals and written to the parcel, even though getTransactionType reports it as NORMAL.
     */
    @SerializedName("type")
    @Nullable
    private Integer type;

    public PendingTransaction(@NonNull String transactionId, @NonNull Date creationDate, @NonNull Date expirationDate, @NonNull String transactionPayload, @Nullable Integer type) {
        // Each check throws at once if a required argument is null, so the four non-null fields
        // hold real objects after construction; only type may be null.
        Intrinsics.checkNotNullParameter(transactionId, StringDecoder.decode(17510));
        Intrinsics.checkNotNullParameter(creationDate, StringDecoder.decode(17511));
        Intrinsics.checkNotNullParameter(expirationDate, StringDecoder.decode(17512));
        Intrinsics.checkNotNullParameter(transactionPayload, StringDecoder.decode(17513));
        this.transactionId = transactionId;
        this.creationDate = creationDate;
        this.expirationDate = expirationDate;
        this.transactionPayload = transactionPayload;
        this.type = type;
    }

    @NonNull
    public final Date getExpirationDate() {
        return this.expirationDate;
    }

    public final boolean isExpired() {
        // Because getRemainingSeconds truncates to whole seconds, 999 ms left already yields 0 and
        // counts as expired.
        return getRemainingSeconds() <= 0;
    }

    @NonNull
    public final String getTransactionPayload() {
        return this.transactionPayload;
    }

    @NonNull
    public final String getTransactionId() {
        return this.transactionId;
    }

    public final int getLifetimeSeconds() {
        // Integer division truncates, so creation at 0 ms and expiry at 90,500 ms gives 90; an
        // expiry at or before creation gives 0.
        long diff = this.expirationDate.getTime() - this.creationDate.getTime();
        return diff > 0 ? (int) (diff / 1000) : 0;
    }

    public final int getRemainingSeconds() {
        // Measured against the device clock at the moment of the call, so repeated calls return
        // falling values and depend on the system time.
        long diff = this.expirationDate.getTime() - new Date().getTime();
        return diff > 0 ? (int) (diff / 1000) : 0;
    }

    @NonNull
    public final TransactionType getTransactionType() {
        return TransactionType.Companion.fromValue(this.type);
    }

    public final boolean isLongLived() {
        // Long lived means either an explicit EXTENDED type or a creation-to-expiry span of at
        // least 600 seconds, so a NORMAL type with 599 seconds is not and one with 600 is; the
        // span is fixed and does not shrink as time passes.
        return getTransactionType() == TransactionType.EXTENDED || getLifetimeSeconds() >= 600;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // All five fields are compared, including the raw type, so instances with types null and 5
        // differ even though both resolve to NORMAL.
        if (this != other) {
            if (other instanceof PendingTransaction) {
                PendingTransaction pendingTransaction = (PendingTransaction) other;
                if (Intrinsics.areEqual(this.transactionId, pendingTransaction.transactionId) && Intrinsics.areEqual(this.creationDate, pendingTransaction.creationDate) && Intrinsics.areEqual(this.expirationDate, pendingTransaction.expirationDate) && Intrinsics.areEqual(this.transactionPayload, pendingTransaction.transactionPayload) && Intrinsics.areEqual(this.type, pendingTransaction.type)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String transactionId = this.transactionId;
        int typeHash = 0;
        // Each field is folded in with the usual 31 multiplier, in the same order and over the
        // same fields as equals, so equal instances hash alike; a null field contributes 0.
        int hashCode = (transactionId != null ? transactionId.hashCode() : 0) * 31;
        Date creationDate = this.creationDate;
        int hashCode2 = (hashCode + (creationDate != null ? creationDate.hashCode() : 0)) * 31;
        Date expirationDate = this.expirationDate;
        int hashCode3 = (hashCode2 + (expirationDate != null ? expirationDate.hashCode() : 0)) * 31;
        String transactionPayload = this.transactionPayload;
        int hashCode4 = (hashCode3 + (transactionPayload != null ? transactionPayload.hashCode() : 0)) * 31;
        Integer type = this.type;
        if (type != null) {
            typeHash = type.hashCode();
        }
        return hashCode4 + typeHash;
    }

    @Override
    @NonNull
    public String toString() {
        return StringDecoder.decode(17514) + this.transactionId + StringDecoder.decode(17515) + this.creationDate + StringDecoder.decode(17516) + this.expirationDate + StringDecoder.decode(17517) + this.transactionPayload + StringDecoder.decode(17518) + this.type + StringDecoder.decode(17519);
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, StringDecoder.decode(17520));
        parcel.writeString(this.transactionId);
        // The dates go in as Serializable objects, so the creator must read them back with
        // readSerializable and cast them to Date in this same order.
        parcel.writeSerializable(this.creationDate);
        parcel.writeSerializable(this.expirationDate);
        parcel.writeString(this.transactionPayload);
        Integer num = this.type;
        // A flag comes first so the reader can tell null from a value: type 1 writes 1 then 1,
        // while null writes only 0.
        if (num != null) {
            parcel.writeInt(1);
            parcel.writeInt(num.intValue());
            return;
        }
        parcel.writeInt(0);
    }

    @Metadata
    public static final class PendingTransactionCreator implements Creator<PendingTransaction> {
        @Override
        @NonNull
        public final PendingTransaction createFromParcel(@NonNull Parcel source) {
            Intrinsics.checkNotNullParameter(source, StringDecoder.decode(5690));
            // Arguments are evaluated left to right, which matches the write order: id, creation,
            // expiration, payload, then the flag and the type only when the flag is non-zero.
            return new PendingTransaction(source.readString(), (Date) source.readSerializable(), (Date) source.readSerializable(), source.readString(), source.readInt() != 0 ? Integer.valueOf(source.readInt()) : null);
        }

        @Override
        @NonNull
        public final PendingTransaction[] newArray(int size) {
            return new PendingTransaction[size];
        }
    }

    @Metadata
    public enum TransactionType {
        /**
         * These numbers are what the raw type field is matched against.
         */
        NORMAL(0),
        EXTENDED(1);

        @NonNull
        public static final TransactionTypeResolver Companion = new TransactionTypeResolver(null);
        private final int value;

        private TransactionType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        @Metadata
        public static final class TransactionTypeResolver {
            public TransactionTypeResolver() {
            }

            public TransactionTypeResolver(DefaultConstructorMarker $constructor_marker) {
                this();
            }

            // Falls back to NORMAL when the value is null or matches no type
            @NonNull
            public final TransactionType fromValue(@Nullable Integer value) {
                // A linear scan stops at the first constant whose number equals the value; with a
                // null value nothing matches and the loop runs to the end.
                TransactionType[] values = TransactionType.values();
                TransactionType transactionType = null;
                int i = 0;
                int length = values.length;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    TransactionType it = values[i];
                    int itValue = it.getValue();
                    if (value != null && itValue == value.intValue()) {
                        transactionType = it;
                        break;
                    }
                    i++;
                }
                return transactionType != null ? transactionType : NORMAL;
            }
        }
    }
}
