/* Stand-in for the AnyLayer library (per.goweii.anylayer), which no registry serves: the entry
 * point of the toast layer. */
package per.goweii.anylayer;

public class AnyLayer {

    private AnyLayer() {
    }

    public static ToastLayer toast() {
        return new ToastLayer();
    }
}
