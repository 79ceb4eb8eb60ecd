/*
 * Looks up a string resource by its id through the given context's resources.
 */
package unnamed;

import android.content.Context;

public class ResourceUtils2 {
    public static String getString2(Context context,int id) {
        return context.getResources().getString(id);
    }
}
