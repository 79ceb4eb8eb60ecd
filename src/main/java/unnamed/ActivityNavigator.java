package unnamed;

/**
 * Opens the screen an ad or a push names, as AdvNavigator does.
 */
public class ActivityNavigator extends AdvNavigator {
}
