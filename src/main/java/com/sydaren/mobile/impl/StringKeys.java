/*
 * Interface of twelve shared ASN.1 identifier constants, each built once from a StringTable entry
 * when the interface is initialized.
 */
package com.sydaren.mobile.impl;

public interface StringKeys {
    /**
     * The twelve constants read consecutive StringTable indices in key order. Changing an index
     * changes the identifier that constant encodes everywhere it is used.
     */
    ASN1Ident key1 = new ASN1Ident(
            StringTable.StringLookup.get(43194));


    ASN1Ident key2 = new ASN1Ident(
            StringTable.StringLookup.get(43195));


    ASN1Ident key3 = new ASN1Ident(
            StringTable.StringLookup.get(43196));

    ASN1Ident key4 = new ASN1Ident(
            StringTable.StringLookup.get(43197));

    ASN1Ident key5 = new ASN1Ident(
            StringTable.StringLookup.get(43198));


    ASN1Ident key6 = new ASN1Ident(
            StringTable.StringLookup.get(43199));


    ASN1Ident key7 = new ASN1Ident(
            StringTable.StringLookup.get(43200));


    ASN1Ident key8 = new ASN1Ident(
            StringTable.StringLookup.get(43201));


    ASN1Ident key9 = new ASN1Ident(
            StringTable.StringLookup.get(43202));


    ASN1Ident key10 = new ASN1Ident(
            StringTable.StringLookup.get(43203));


    ASN1Ident key11 = new ASN1Ident(
            StringTable.StringLookup.get(43204));


    ASN1Ident key12 = new ASN1Ident(
            StringTable.StringLookup.get(43205));
}
