package unnamed;

/**
 * The loading dialog builder, kept in ProgressDialogHelper.
 */
public class DialogHelper extends ProgressDialogHelper {
}
