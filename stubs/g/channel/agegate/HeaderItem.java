// Stand-in for the passport SDK's HTTP header.
package g.channel.agegate;

public class HeaderItem {
    private final String name;
    private final String value;

    public HeaderItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
