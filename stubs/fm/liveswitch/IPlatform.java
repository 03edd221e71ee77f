package fm.liveswitch;

// Stand-in for fm.liveswitch.IPlatform from the LiveSwitch SDK, which no registry serves: only the members this tree calls.
public interface IPlatform {
    Architecture getArchitecture();

    OperatingSystem getOperatingSystem();

    SourceLanguage getSourceLanguage();
}
