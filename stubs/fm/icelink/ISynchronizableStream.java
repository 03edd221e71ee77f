package fm.icelink;

// Stand-in for fm.icelink.ISynchronizableStream from the IceLink SDK, which no registry serves: only the members this tree calls.
public interface ISynchronizableStream {
    void addOnMasterSynchronizeContextReady(IAction1<SynchronizeContext> iAction1);

    String getId();

    boolean getOutputSynchronizationDisabled();

    String getRemoteDescriptionMediaId();

    ISynchronizer[] getSynchronizers();

    Object getType();

    void setOutputSynchronizationDisabled(boolean value);

    void setSynchronizeContext(SynchronizeContext value);

    void synchronize(boolean value);
}
