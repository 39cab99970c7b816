// Stand-in for the passport SDK's security-module hook.
package g.channel.agegate;

import android.content.Context;

public interface ISec {
    boolean init(Context context);
}
