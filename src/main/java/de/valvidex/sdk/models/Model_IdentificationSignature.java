/*
 * Holds one signature string, with a constructor, getter and setter; through the SerializedName
 * annotation, Gson reads and writes it under the JSON key "Identification-Signature" instead of
 * the field name.
 */
package de.valvidex.sdk.models;

import com.google.gson.annotations.SerializedName;

public class Model_IdentificationSignature {
    @SerializedName("Identification-Signature")
    String Identification_Signature;

    public Model_IdentificationSignature(String Identification_Signature) {
        this.Identification_Signature = Identification_Signature;
    }
    public String getIdentification_Signature() {
        return Identification_Signature;
    }

    public void setIdentification_Signature(String identification_Signature) {
        Identification_Signature = identification_Signature;
    }

}
