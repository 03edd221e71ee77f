/*
 * Adapts a signalling client to the send-queue transport interface. send wraps each item's request
 * as JSON in a service call on the client, and the client's callbacks later settle a promise with
 * the updated item. Batch start/end and the connected and disconnected checks pass straight
 * through to the client and its state.
 */
package fm.liveswitch;

import strings.StringDecoder;

class SignallingSendQueueTransport implements ISendQueueTransport {
	private SignallingClient __client;
	public SignallingSendQueueTransport(SignallingClient client) {
		__client = client;
	}
	private void doSend(final SendItem item, final Promise<SendItem> promise) {
		// The service call is made only when the client, the item and the item's request are all
		// non-null.
		if (__client != null && item != null && item.getRequest() != null) {
			SignallingServiceArgs args = new SignallingServiceArgs();
			args.setChannel(StringDecoder.decode(39935));
			args.setDataJson(item.getRequest().toJson());
			args.setOnSuccess(new IAction1<SignallingServiceSuccessArgs>() {
				public void invoke(SignallingServiceSuccessArgs args) {
					item.setRetry(false);
					item.setException(null);
					// Success clears the retry flag and any earlier exception. A null response
					// body leaves the response null instead of being parsed.
					item.setResponse(args.getDataJson() != null ? Message.fromJson(args.getDataJson()) : null);
					promise.resolve(item);
				}
			});
			args.setOnFailure(new IAction1<SignallingServiceFailureArgs>() {
				public void invoke(SignallingServiceFailureArgs args) {
					item.setException(args.getException());
					// A network failure resolves the promise, not rejects it, with the exception
					// recorded and the item flagged for retry. Any other failure source rejects
					// the promise with the exception.
					if (Global.equals(args.getSource(), SignallingFailureSource.Network)) {
						item.setRetry(true);
						promise.resolve(item);
					} else {
						promise.reject(args.getException());
					}
				}
			});
			__client.service(args);
		}
	}
	public void endBatch() {
		__client.endBatch();
	}
	public boolean getIsConnected() {
		return Global.equals(__client.getState(), SignallingClientState.Connected);
	}
	public boolean getIsDisconnected() {
		return Global.equals(__client.getState(), SignallingClientState.Disconnected);
	}
	/**
	 * The promise is returned before the client answers and is settled later through the callbacks
	 * set in doSend.
	 */
	public Future<SendItem> send(SendItem item) {
		Promise<SendItem> promise = new Promise<SendItem>();
		doSend(item, promise);
		return promise;
	}
	public void startBatch() {
		__client.startBatch();
	}
}
