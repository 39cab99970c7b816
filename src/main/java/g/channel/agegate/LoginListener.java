/*
 * Callback with a single onLogin method that receives a Context and an AccountResponse.
 */
package g.channel.agegate;

import android.content.Context;

public interface LoginListener {

  void onLogin(Context context, AccountResponse accountResponse);

}
