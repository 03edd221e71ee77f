package fm.icelink;

// Stand-in for fm.icelink.RtpHeaderExtensionElement from the IceLink SDK, which no registry serves: only the members this tree calls.
public class RtpHeaderExtensionElement {
    private RtpHeaderExtensionForm _form;
    private int _id;

    public RtpHeaderExtensionForm getForm() {
        return _form;
    }

    public int getId() {
        return _id;
    }

    public void setForm(RtpHeaderExtensionForm value) {
        _form = value;
    }

    public void setId(int value) {
        _id = value;
    }

    public void setType(RtpHeaderExtensionType value) {
    }

    public void fillBytes(DataBuffer dataBuffer, int value, IntegerHolder integerHolder) {
    }

    public int getLength() {
        return 0;
    }
}
