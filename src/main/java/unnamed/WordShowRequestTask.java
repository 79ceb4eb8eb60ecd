package unnamed;

import android.content.Context;

/**
 * Loads the phone's albums for the topic screen, as AlbumLoader does.
 */
public class WordShowRequestTask extends AlbumLoader {

    public WordShowRequestTask(Context context) {
        super(context);
    }
}
