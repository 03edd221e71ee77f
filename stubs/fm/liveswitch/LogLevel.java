package fm.liveswitch;

// Stand-in for the LiveSwitch SDK (no registry serves it): log levels, lowest first.
public enum LogLevel {
    Verbose, Debug, Info, Warn, Error, Fatal
}
