package privinix.support.compats;

import android.content.Context;

/**
 * A device-specific service the app looks up through KCompatManager; set up once when registered.
 */
public interface CompatModule {
    void setup(Context context);
}
