package strings;

import android.app.Application;

// Stand-in for the application base class of the native protection layer, which is not part of
// this tree: a plain Application.
public class BaseApplication extends Application {
}
