/*
 * Receives each decoded ActivityProgressMsg, reads its content as UTF-8 JSON text and passes the
 * object to ChunkUploader.handleResponse. Any exception, including a JSONException from content
 * that is not a JSON object, calls sendNextChunk and then closes this channel.
 */
package unnamed;

import com.up.proto.ActivityProgress;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import org.json.JSONObject;

public class ProgressHandler extends SimpleChannelInboundHandler<ActivityProgress.ActivityProgressMsg>{

    private ChunkUploader uploader;

    public ProgressHandler( ChunkUploader uploader ){
        this.uploader = uploader;
    }
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, final Throwable cause)
            throws Exception {
        uploader.sendNextChunk();
        ctx.close();
    }

    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) {
        // Flushes any pending writes once a batch of reads has been handled.
        ctx.flush();
    }

    @Override
    protected void channelRead0(ChannelHandlerContext arg0, ActivityProgress.ActivityProgressMsg msg) throws Exception {
        com.google.protobuf.ByteString b = msg.getContent();
        String s = b.toStringUtf8();
        JSONObject json = new JSONObject(s);
        uploader.handleResponse(json);
    }

}
