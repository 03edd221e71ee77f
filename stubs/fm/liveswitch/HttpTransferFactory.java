package fm.liveswitch;

// Stand-in for fm.liveswitch.HttpTransferFactory from the LiveSwitch SDK, which no registry serves: gives the HTTP transfer to use.
public class HttpTransferFactory {
    private static final HttpTransfer transfer = new HttpTransfer();

    public static HttpTransfer getHttpTransfer() {
        return transfer;
    }
}
