/*
 * Forwards upload results to UserRegistrar's current handler. what 1 carries the failure text in
 * obj, and what 2 signals success with no payload.
 */
package unnamed;

import android.os.Message;

class UserRegistrarListener implements SpotNewsPublisher.PublishCallback
{
    final UserRegistrar owner;

    public void onFailed(String msg)
    {
        Message message = new Message();
        message.obj = msg;
        message.what = 1;
        // owner.handler is read at this moment, so registerUser must have run before any result
        // arrives.
        owner.handler.sendMessage(message);
    }

    public void onPublished()
    {
        Message message = new Message();
        message.what = 2;
        owner.handler.sendMessage(message);
    }

    UserRegistrarListener(UserRegistrar registrar)
    {
        super();
        owner = registrar;
    }
}
