package g.channel.agegate;

/**
 * The captcha hook handed to the passport SDK; the app adds nothing to its default captcha.
 */
public class BdTruingImpl implements IBdTruing {
}
