package com.sydaren.mobile.impl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Utility holder for a list of Certificate objects.
 */
public class EncodedItemList {
    /**
     * Shared zero-length list, returned by readFrom when the total length is 0.
     */
    public static final EncodedItemList EMPTY = new EncodedItemList(new Asn1Certificate[0]);

    public Asn1Certificate[] items;

    /**
     * Create a Certificate list from an array of certificate objects.
     *
     * @param items an {@code Asn1Certificate[]} to create the EncodedItemList.
     */
    public EncodedItemList(Asn1Certificate[] items) {
        // Null is rejected here, but an empty array is allowed.
        if (items == null) {
            throw new IllegalArgumentException(StringTable.StringLookup.lookup(6265));
        }

        // Stores the caller's array itself, so later changes to that array show here.
        this.items = items;
    }

    /**
     * Create a Certificate list from the passed in input stream.
     *
     * @param input input stream containing the Certificate list.
     * @return a Certificate list, or {@link #EMPTY} if the list has no content.
     * @throws IOException if the list cannot be read
     */
    public static EncodedItemList readFrom(InputStream input) throws IOException {
        // The list starts with a 24-bit total length, which allows at most 16,777,215 bytes.
        int totalLength = TlsUtils.readUint24(input);
        if (totalLength == 0) {
            return EMPTY;
        }

        // Reads exactly the announced length and parses items only from that buffer, so no item
        // reads past it.
        byte[] certListData = TlsUtils.readFully(totalLength, input);

        ByteArrayInputStream buf = new ByteArrayInputStream(certListData);

        Vector certCollection = new Vector();
        // Each item is a 24-bit length followed by that many bytes of DER.
        while (buf.available() > 0) {
            byte[] itemData = TlsUtils.readOpaque24(buf);

            Asn1Certificate certificate = Asn1Certificate.getInstance(TlsUtils.readDERObject(itemData));
            certCollection.addElement(certificate);
        }

        Asn1Certificate[] items = new Asn1Certificate[certCollection.size()];
        for (int i = 0; i < certCollection.size(); i++) {
            items[i] = (Asn1Certificate) certCollection.elementAt(i);
        }
        return new EncodedItemList(items);
    }

    public void writeTo(OutputStream output) throws IOException {
        Vector encodedList = new Vector(this.items.length);
        int totalLength = 0;
        for (int i = 0; i < items.length; ++i) {
            byte[] item = items[i].getEncoded("DER");
            encodedList.addElement(item);
            // Each item costs 3 length bytes plus its encoding. For example, items of 500 and 700
            // bytes give 1206.
            totalLength += item.length + 3;
        }

        // The total must fit in 24 bits, and the check comes before any byte is written.
        TlsUtils.checkUint24(totalLength);
        TlsUtils.writeUint24(totalLength, output);

        for (int i = 0; i < encodedList.size(); ++i) {
            byte[] item = (byte[]) encodedList.elementAt(i);
            TlsUtils.writeOpaque24(item, output);
        }
    }

    public Asn1Certificate getItem(int i) {
        // An index outside 0 to length minus 1 throws ArrayIndexOutOfBoundsException.
        return this.items[i];
    }

    public boolean isEmpty() {
        return items.length == 0;
    }
}
