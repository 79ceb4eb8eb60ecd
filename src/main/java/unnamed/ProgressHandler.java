package unnamed;

import com.up.proto.ActivityProgress;

import org.json.JSONObject;

public class ProgressHandler extends BH<ActivityProgress.ActivityProgressMsg>{

    private ChunkUploader uploader;

    public ProgressHandler( ChunkUploader uploader ){
        this.uploader = uploader;
    }
    /**
     * A connection error is handled like a lost chunk, through the uploader's retry path.
     */
    @Override
    public void a(AX ctx, final Throwable cause)
            throws Exception {
        uploader.sendNextChunk();
        ctx.l();
    }

    @Override
    public void a(AX ctx) {
        ctx.n();
    }

    @Override
    protected void a(AX arg0, ActivityProgress.ActivityProgressMsg msg) throws Exception {
        cp b = msg.getContent();
        String s = b.f();
        // The payload is JSON text. A parse failure throws out of this method instead of reaching
        // handleResponse.
        JSONObject json = new JSONObject(s);
        uploader.handleResponse(json);
    }

}
