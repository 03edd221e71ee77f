// Stand-in for the Digipass white-box table serializer (vendor code, not served): reads a table from a
// class-path resource holding its 16-byte key.
package com.cyvevex.digipass.sdk.utils.utilities.wbc;

import com.cyvevex.digipass.sdk.utils.utilities.UtilitiesSDKException;

import java.io.IOException;
import java.io.InputStream;

public class Serializer {

    /** Throws a [UtilitiesSDKException] (-4299) when the resource is missing or is not 16 bytes. */
    public WBCTable deserializeResource(String name) throws UtilitiesSDKException {
        try (InputStream in = Serializer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new UtilitiesSDKException(-4299);
            }
            byte[] key = in.readAllBytes();
            if (key.length != 16) {
                throw new UtilitiesSDKException(-4299);
            }
            return new WBCTable(key);
        } catch (IOException e) {
            throw new UtilitiesSDKException(-4299, e);
        }
    }
}
