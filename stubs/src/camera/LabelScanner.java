// Stand-in for the phone's camera reading the code on a device's label (a device that is not here): it hands over the text it is given.
package camera;

import android.os.Handler;
import android.os.Looper;

/**
 * The screen that scans starts listening while it shows and stops when it goes; a text handed
 * over reaches it on the main thread, as a decoder's result would.
 */
public class LabelScanner {
    public interface Listener {
        void onScanned(String text);
    }

    private static Listener current;

    public static synchronized void start(Listener listener) {
        current = listener;
    }

    public static synchronized void stop(Listener listener) {
        if (current == listener) {
            current = null;
        }
    }

    /**
     * The text read off a label; false when no screen is scanning.
     */
    public static synchronized boolean scan(final String text) {
        final Listener listener = current;
        if (listener == null) {
            return false;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onScanned(text);
            }
        });
        return true;
    }
}
