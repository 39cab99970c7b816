// Stand-in for the sign-in SDK's Vk config.
package g.channel.agegate;

public class VkAuthConfig extends AuthConfig {
    @Override
    AuthService newService() {
        return new VkAuthService();
    }
}
