package fm.icelink;

// Stand-in for fm.icelink.BundlePolicy from the IceLink SDK, which no registry serves: only the members this tree calls.
public enum BundlePolicy {
    Balanced, Disabled, MaxBundle, MaxCompatibility
}
