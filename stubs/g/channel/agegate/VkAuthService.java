// Stand-in for the sign-in SDK's Vk service.
package g.channel.agegate;

public class VkAuthService extends AuthService {
}
