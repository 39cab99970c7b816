// Stand-in for the sign-in SDK's platform config base: names the service it registers.
package g.channel.agegate;

public abstract class AuthConfig {
    abstract AuthService newService();
}
