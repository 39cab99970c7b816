/*
 * Implements ISec with an init that does nothing and always returns true.
 */
package g.channel.agegate;

import android.content.Context;

public class SecurityInit implements ISec {
    @Override
    public boolean init(Context context) {
        return true;
    }
}
