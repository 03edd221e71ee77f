package fm.icelink;

// Stand-in for fm.icelink.DtlsCipherSuite from the IceLink SDK, which no registry serves: only the members this tree calls.
public enum DtlsCipherSuite {
    EcdheEcdsaAes128CbcSha256, EcdheEcdsaAes128GcmSha256, EcdheEcdsaAes128Sha, EcdheRsaAes128CbcSha256, EcdheRsaAes128GcmSha256, EcdheRsaAes128Sha, RsaAes128CbcSha256, RsaAes128GcmSha256, RsaAes128Sha
}
