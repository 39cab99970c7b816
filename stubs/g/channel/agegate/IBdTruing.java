// Stand-in for the passport SDK's captcha hook (no member is called by the project).
package g.channel.agegate;

public interface IBdTruing {
}
