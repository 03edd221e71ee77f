package fm.icelink;

// Stand-in for fm.icelink.IceGatherOptions from the IceLink SDK, which no registry serves: only the members this tree calls.
public class IceGatherOptions {
    public IceGatherOptions(Object value, Object value2, IcePortRange icePortRange, AddressType[] addressTypes, int value3, int value4, int value5, int value6) {
    }

    public IceGatherPolicy getPolicy() {
        return null;
    }

    public IceServer[] getServers() {
        return null;
    }

    public void setCreateDatagramSocket(IFunction1<DatagramSocketCreateArgs,DatagramSocket> value) {
    }

    public void setCreateStreamSocket(IFunction1<StreamSocketCreateArgs,StreamSocket> value) {
    }

    public void setPrivateIPAddresses(String[] value) {
    }

    public void setPublicIPAddresses(String[] value) {
    }

    public void setStreamIndex(int value) {
    }
}
