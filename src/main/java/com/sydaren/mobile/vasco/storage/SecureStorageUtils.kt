/*
 * Exposes typed extension properties on SecureStorage, each backed by a stored entry under a fixed
 * key. Dates are kept as epoch-millisecond strings, flags as a string or a single byte, and ID
 * lists as one joined string. Most getters catch exceptions and return null, false, an empty array
 * or a default instead. Every setter swallows its failures, and those that call commit persist the
 * change straight away. The passcode getter moves a legacy string entry into the byte entry on
 * first read.
 */
@file:JvmName("SecureStorageUtils")

package com.sydaren.mobile.vasco.storage

import com.sydaren.mobile.impl.Logger
import com.sydaren.mobile.impl.SafeRunner
import java.util.Date
import l.B
import strings.StringTable

/**
 * Clear and apply changes to preference storage in background
 */
internal suspend fun SecureStorage.clearAndPersist() = persistAfterBlock { it.clear() }

/**
 * ApiJWTKey, null when it can't be read
 */
internal var SecureStorage.apiJWTKey: ByteArray?
    get() = try {
        // Any exception from the read becomes null, so callers cannot tell a failed read from an
        // absent entry.
        getBytes(B.a(42423))
    } catch (e: Exception) {
        null
    }
    set(value) {
        val key = B.a(42423)
        try {
            if (value != null) {
                putBytes(key, value)
            } else {
                // Remove runs only when the entry exists, while the other nullable setters call
                // remove without checking.
                if (containsKey(key)) {
                    remove(key)
                }
            }
            // Commit runs after either branch, so clearing the key is persisted the same way as
            // writing it.
            commit()
        } catch (e: Exception) {
        }
    }

/**
 * ApiJWTKey expiration date, null when missing or not positive
 */
internal var SecureStorage.apiJWTKeyExpirationDate: Date?
    get() = try {
        // Example: stored "1700" parses to 1700 and becomes Date(1700). "0" or "-5" fails takeIf
        // and gives null, and non-numeric text throws NumberFormatException, which is caught
        // below.
        getString(B.a(42425))
            .toLong()
            .takeIf { it > 0 }
            ?.let { Date(it) }
    } catch (e: Exception) {
        null
    }
    set(value) {
        val key = B.a(42425)
        try {
            if (value != null) {
                // Written as epoch milliseconds in decimal, so Date(1000) is stored as "1000" and
                // the getter parses it back.
                putString(key, value.time.toString())
            } else {
                remove(key)
            }
            commit()
        } catch (e: Exception) {
        }
    }

/**
 * BackupId
 */
internal var SecureStorage.backupId: String?
    get() = try {
        getString(B.a(42427))
    } catch (e: Exception) {
        // A failed read returns this fallback value rather than null, even though the property
        // type allows null.
        B.a(42374)
    }
    set(value) {
        val key = B.a(42427)
        try {
            if (value != null) {
                // Trimming on write means " abc " is stored and read back as "abc".
                putString(key, value.trim())
            } else {
                remove(key)
            }
            commit()
        } catch (e: Exception) {
        }
    }

/**
 * BackupRestoredInstanceId
 */
internal var SecureStorage.backupRestoredInstanceId: String?
    get() = try {
        getString(B.a(42429))
    } catch (e: Exception) {
        B.a(42377)
    }
    set(value) {
        val key = B.a(42429)
        try {
            if (value != null) {
                putString(key, value.trim())
            } else {
                remove(key)
            }
            commit()
        } catch (e: Exception) {
        }
    }

/**
 * DeviceInstanceID
 */
internal var SecureStorage.deviceInstanceID: String
    get() = try {
        getString(B.a(42340))
    } catch (e: Exception) {
        B.a(42381)
    }
    set(value) {
        try {
            putString(B.a(42340), value.trim())
            commit()
        } catch (e: Exception) {
        }
    }

/**
 * ReplacementDeviceIds, an empty array removes the entry
 */
internal var SecureStorage.replacementDeviceIds: Array<String>
    get() = try {
        // Example: ids "a" and "b" are joined with the same separator this split uses and come
        // back as ["a", "b"]. An id that contains the separator comes back as extra elements.
        getString(B.a(42343))
            .split(B.a(42344))
            .toTypedArray()
    } catch (e: Exception) {
        emptyArray()
    }
    set(value) {
        val key = B.a(42343)
        try {
            // An empty array deletes the entry instead of storing an empty string, which would
            // read back as a one-element array holding "".
            if (value.isNotEmpty()) {
                putString(key, value.joinToString(B.a(42344)))
            } else {
                remove(key)
            }
            commit()
        } catch (e: Exception) {
        }
    }

/**
 * UserBiometryBlockListEnteringDate, null when missing or not positive
 */
internal var SecureStorage.userBiometryBlockListEnteringDate: Date?
    get() = try {
        getString(B.a(42346))
            .toLong()
            .takeIf { it > 0 }
            ?.let { Date(it) }
    } catch (e: Exception) {
        null
    }
    set(value) {
        val key = B.a(42346)
        try {
            if (value != null) {
                putString(key, value.time.toString())
            } else {
                remove(key)
            }
        } catch (e: Exception) {
        }
    }

/**
 * User device name
 */
internal var SecureStorage.userDeviceName: String
    get() = try {
        getString(B.a(42349))
    } catch (e: Exception) {
        B.a(42393)
    }
    set(value) {
        try {
            putString(B.a(42349), value.trim())
            commit()
        } catch (e: Exception) {
        }
    }

/**
 * Is User biometry enabled, stored as a single byte
 */
internal var SecureStorage.userEnabledBiometry: Boolean
    get() = try {
        // Only the exact one-byte content [1] reads as true. [0], any other length, or a thrown
        // exception gives false.
        getBytes(B.a(42351))?.contentEquals(byteArrayOf(1)) == true
    } catch (e: Exception) {
        false
    }
    set(value) {
        val byteValue = if (value) 1 else 0
        try {
            putBytes(B.a(42351), byteArrayOf(byteValue.toByte()))
        } catch (e: Exception) {
        }
    }

/**
 * User internal id, the default is used when it is blank or can't be read
 */
internal var SecureStorage.userInternalId: String
    get() = (try {
        // Blank values such as "   " become null here, so the elvis below substitutes the default.
        getString(B.a(42354)).takeIf(String::isNotBlank)
    } catch (e: Exception) {
        null
    }) ?: B.a(42396)
    set(value) {
        try {
            putString(B.a(42354), value.trim())
            commit()
        } catch (e: Exception) {
        }
    }

/**
 * User passcode, a passcode stored under the deprecated string entry is migrated to bytes
 */
internal var SecureStorage.userPasscode: ByteArray
    get() {
        val deprecatedKey = B.a(42401)
        // The legacy string entry wins whenever it exists, and its content is what gets returned.
        if (containsKey(deprecatedKey)) {
            val bytes = getString(deprecatedKey).toByteArray()
            // The byte entry is written, and committed by the setter, before the legacy entry is
            // removed. This way the passcode is already stored under the new key when the old one
            // goes.
            userPasscode = bytes
            remove(deprecatedKey)
            // Applying edits persists the removal. A failure is only logged, and the migrated
            // bytes are still returned.
            SafeRunner.execute({ applyEdits() }, { e -> Logger.e(e) })
            return bytes
        }

        // This read is not wrapped in try, so its exceptions reach the caller.
        return getBytes(B.a(42357))
    }
    set(value) {
        try {
            putBytes(B.a(42357), value)
            commit()
        } catch (e: Exception) {
        }
    }

/**
 * User PinCode
 */
internal var SecureStorage.userPinCode: ByteArray
    get() = getBytes(B.a(42360))
    set(value) {
        try {
            putBytes(B.a(42360), value)
        } catch (e: Exception) {
        }
    }

/**
 * Is User subscribed to notification
 */
internal var SecureStorage.userSubscribedToNotification: Boolean
    get() = try {
        // True only when the stored string equals the value the setter writes for true. Any other
        // content or a read error gives false.
        getString(B.a(42362)) == B.a(42363)
    } catch (e: Exception) {
        false
    }
    set(value) {
        try {
            putString(B.a(42362), if (value) B.a(42363) else B.a(42364))
            commit()
        } catch (e: Exception) {
        }
    }

/**
 * Is association in complete mode: the activation state the login flow writes
 */
internal val SecureStorage.isAssociationInCompleteMode: Boolean
    get() = with(StringTable.get(10407)) { containsKey(this) && getString(this) == StringTable.get(10405) }

/**
 * Is association in partial mode
 */
internal val SecureStorage.isAssociationInPartialMode: Boolean
    get() = with(StringTable.get(10407)) { containsKey(this) && getString(this) == StringTable.get(10406) }

/**
 * Is User passcode defined
 */
internal val SecureStorage.isUserPasscodeDefined: Boolean
    get() = try {
        // Checks only the byte entry, so a passcode still under the legacy string entry counts as
        // undefined until the userPasscode getter migrates it.
        containsKey(B.a(42357))
    } catch (e: Exception) {
        false
    }

/**
 * Is User PinCode defined
 */
internal val SecureStorage.isUserPinCodeDefined: Boolean
    get() = try {
        containsKey(B.a(42360))
    } catch (e: Exception) {
        false
    }
