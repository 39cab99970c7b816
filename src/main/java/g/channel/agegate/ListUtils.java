package g.channel.agegate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListUtils {
    /**
     * A modifiable list holding the items in order.
     */
    public static List<String> withList(String[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
