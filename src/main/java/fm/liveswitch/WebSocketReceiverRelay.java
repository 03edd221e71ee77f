package fm.liveswitch;

import strings.StringDecoder;

import java.util.ArrayList;

public class WebSocketReceiverRelay 
{
    // A collection of events subscribed to by Port 1 
    private ArrayList<IAction1<WebSocketReceiveArgs>> __port1Listeners = new ArrayList<IAction1<WebSocketReceiveArgs>>();

    // A collection of events subscribed to by Port 2 
    private ArrayList<IAction1<WebSocketReceiveArgs>> __port2Listeners = new ArrayList<IAction1<WebSocketReceiveArgs>>();

    private RelayPort _port1;
    public RelayPort getPort1()
    {
		return _port1;
    }
    public void setPort1(RelayPort value)
    {
		_port1 = value;
    }

    private RelayPort _port2;
    public RelayPort getPort2()
    {
		return _port2;
    }
    public void setPort2(RelayPort value)
    {
		_port2 = value;
    }

    public WebSocketReceiverRelay()
    {
		setPort1(new RelayPort(this));
		setPort2(new RelayPort(this));
    }

    /// <summary>
    /// Gets the collection of listeners registered with a specific port.
    /// </summary>
    /// <param name="port">An instance of <see cref="RelayPort"/>. Determines the port to be interrogated for listeners.</param>
    /// <returns>A collection of delegates representing listeners (for <see cref="WebSocketReceiveArgs"/>) subscribed to the port specified.</returns>
    /// <exception cref="Exception">An instance of <see cref="RelayPort"/> MUST be supplied.</exception>
    private ArrayList<IAction1<WebSocketReceiveArgs>> getListeners(RelayPort port)
    {
		if (Global.equals(port, getPort1()))
		{
			return __port1Listeners;
		}
		else if (Global.equals(port, getPort2()))
		{
			return __port2Listeners;
		}
		else
		{
			throw new RuntimeException(new Exception(StringDecoder.decode(43947)));
		}
    }

    /// <summary>
    /// Gets the collection of listeners to be invoked by those registered with a specific port.
    /// </summary>
    /// <param name="port">An instance of <see cref="RelayPort"/>. Determines the port which which opposing listeners are to be returned.</param>
    /// <returns>A collection of delegates representing listeners (for <see cref="WebSocketReceiveArgs"/>) which should be invoked by the specified port.</returns>
    /// <exception cref="Exception">An instance of <see cref="RelayPort"/> MUST be supplied.</exception>
    private ArrayList<IAction1<WebSocketReceiveArgs>> getListenersToInvoke(RelayPort port)
    {
        // return the collection of listeners from the opposing port
		if (Global.equals(port, getPort1()))
		{
			return __port2Listeners;
		}
		else if (Global.equals(port, getPort2()))
		{
			return __port1Listeners;
		}
		else
		{
			throw new RuntimeException(new Exception("The port provided is neither Port1 or Port2"));
		}
    }

    /// <summary>
    /// Begin listening over a port.
    /// </summary>
    /// <param name="listener">A delegate representing an event handler to listen with.</param>
    /// <param name="port">An instance of <see cref="RelayPort"/>. Determines which port to listen on.</param>
    /// <exception cref="Exception">An instance of <see cref="RelayPort"/> MUST be supplied.</exception>
    public void addEventListener(IAction1<WebSocketReceiveArgs> listener, RelayPort port)
    {
		ArrayList<IAction1<WebSocketReceiveArgs>> listeners = getListeners(port);
		synchronized(listeners)
		{
			if (!listeners.contains(listener))
			{
				listeners.add(listener);
			}
		}
    }

    /// <summary>
    /// Stop listening over a port.
    /// </summary>
    /// <param name="listener">A delegate representing an event handler to stop listening with.</param>
    /// <param name="port">An instance of <see cref="RelayPort"/>. Determines which port to stop listening on.</param>
    /// <exception cref="Exception">An instance of <see cref="RelayPort"/> MUST be supplied.</exception>
    public void removeEventListener(IAction1<WebSocketReceiveArgs> listener, RelayPort port)
    {
		ArrayList<IAction1<WebSocketReceiveArgs>> listeners = getListeners(port);
		synchronized(listeners)
		{
	    	listeners.remove(listener);
		}
    }

    /// <summary>
    /// Post an event over a port.
    /// </summary>
    /// <param name="e">An instance of type <see cref="WebSocketReceiveArgs"/> which contains event data to pass through to all subscribed listeners.</param>
    /// <param name="port">An instance of <see cref="RelayPort"/>. Determines from which port to send the event.</param>
    /// <exception cref="Exception">An instance of <see cref="RelayPort"/> MUST be supplied.</exception>
    public void postMessage(WebSocketReceiveArgs e, RelayPort port)
    {
		ArrayList<IAction1<WebSocketReceiveArgs>> listeners = getListenersToInvoke(port);

		synchronized (listeners)
		{
			for (IAction1<WebSocketReceiveArgs> listener : new ArrayList<IAction1<WebSocketReceiveArgs>>(listeners))
			{
	    		try
	    		{
	    			listener.invoke(e);
	    		}
	    		catch (Exception ex)
	    		{
	    			Log.error(StringExtensions.format("Listener invocation failed: {0}", ex.getMessage()));
	    		}
	    	}
		}
    }
}
