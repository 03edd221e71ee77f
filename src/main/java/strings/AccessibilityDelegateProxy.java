/*
 * Wraps a View.AccessibilityDelegate and sends each overridden accessibility callback to a native
 * method, passing the callback's own arguments plus the wrapped delegate. The static initializer
 * runs once, on first use of the class, loading the library and then registering the native
 * methods that every override relies on.
 */
package strings;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

public class AccessibilityDelegateProxy extends View.AccessibilityDelegate
{

    /**
     * Set once in the constructor and never replaced, so every callback on this instance passes
     * the same wrapped delegate; a null given to the constructor is passed along unchecked.
     */
    private final View.AccessibilityDelegate delegate;

    public AccessibilityDelegateProxy(final View.AccessibilityDelegate delegate)
    {
        this.delegate = delegate;
    }

    // Native implementations bound by the registrar; each receives the wrapped delegate as its last argument.
    public native AccessibilityNodeProvider a(final View host, final View.AccessibilityDelegate target);

    public native void a(final View host, final int eventType, final View.AccessibilityDelegate target);

    public native void a(final View host, final AccessibilityEvent event, final View.AccessibilityDelegate target);

    public native void a(final View host, final AccessibilityNodeInfo info, final View.AccessibilityDelegate target);

    public native void a(final View host, final AccessibilityNodeInfo info, final String extraDataKey, final Bundle arguments, final View.AccessibilityDelegate target);

    public native boolean a(final View host, final int action, final Bundle args, final View.AccessibilityDelegate target);

    public native boolean a(final ViewGroup host, final View child, final AccessibilityEvent event, final View.AccessibilityDelegate target);

    public native void b(final View host, final AccessibilityEvent event, final View.AccessibilityDelegate target);

    public native void c(final View host, final AccessibilityEvent event, final View.AccessibilityDelegate target);

    public native boolean d(final View host, final AccessibilityEvent event, final View.AccessibilityDelegate target);

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider(final View host)
    {
        // The native result is returned as is; the superclass provider is never consulted here.
        return a(host, delegate);
    }

    @Override
    public void sendAccessibilityEvent(final View host, final int eventType)
    {
        a(host, eventType, delegate);
    }

    @Override
    public void sendAccessibilityEventUnchecked(final View host, final AccessibilityEvent event)
    {
        a(host, event, delegate);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(final View host, final AccessibilityEvent event)
    {
        // The native boolean goes straight back to the framework, which reads it as whether
        // populating the event is complete.
        return d(host, event, delegate);
    }

    @Override
    public void onPopulateAccessibilityEvent(final View host, final AccessibilityEvent event)
    {
        b(host, event, delegate);
    }

    @Override
    public void onInitializeAccessibilityEvent(final View host, final AccessibilityEvent event)
    {
        c(host, event, delegate);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(final View host, final AccessibilityNodeInfo info)
    {
        a(host, info, delegate);
    }

    @Override
    public void addExtraDataToAccessibilityNodeInfo(final View host, final AccessibilityNodeInfo info, final String extraDataKey, final Bundle arguments)
    {
        a(host, info, extraDataKey, arguments, delegate);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(final ViewGroup host, final View child, final AccessibilityEvent event)
    {
        // The native boolean is returned unchanged and decides whether the child's event may go on
        // up the hierarchy.
        return a(host, child, event, delegate);
    }

    @Override
    public boolean performAccessibilityAction(final View host, final int action, final Bundle args)
    {
        // Overloads of a differ only by parameter types, so this int-and-Bundle signature reaches
        // a different native entry than the int-only call in sendAccessibilityEvent.
        return a(host, action, args, delegate);
    }

    static
    {
        // The library is loaded before the registrar runs, so the native methods have something to
        // bind to.
        NativeLibraryLoader.load();
        NativeMethodRegistrar.register(AccessibilityDelegateProxy.class, 27176);
    }

}
