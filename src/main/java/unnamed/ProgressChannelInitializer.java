package unnamed;

import com.up.proto.ActivityProgress;

import io.netty.handler.timeout.IdleState;

import java.util.concurrent.TimeUnit;

public class ProgressChannelInitializer extends Ba<BX>
{

    private ChunkUploader uploader;

    public ProgressChannelInitializer( ChunkUploader uploader ){
        this.uploader = uploader;
    }

    /**
     * Initialisation errors also go through the retry path and count against its three attempts.
     */
    @Override
    public void a(AX ctx, Throwable cause) throws Exception {
        uploader.sendNextChunk();
    }

    @Override
    public void b(AX ctx) throws Exception {

    }
    @Override
    public void c(AX arg0) throws Exception {

    }

    @Override
    protected void a(BX ch) throws Exception
    {
        Bk pipeline = ch.a();
        ch.a(new Exception(""));
        pipeline.a("frameDecoder", new Ck());
        // Incoming frames are parsed as ActivityProgressMsg, the only type ProgressHandler
        // accepts.
        pipeline.a("protobufDecoder", new Ci(ActivityProgress.ActivityProgressMsg.getDefaultInstance()));
        pipeline.a("frameEncoder", new Cl());
        pipeline.a("protobufEncoder", new Cj());
        pipeline.a("idleStateHandler", new Cn(15,15,15));
        pipeline.a("socketTimeoutHandler", new IdleTimeoutHandler());
        // The read and write limits are both 15 seconds.
        pipeline.a("readSocketTimeoutHandler", new Cp(15L, TimeUnit.SECONDS));
        pipeline.a("writeSocketTimeoutHandler", new Cq(15L, TimeUnit.SECONDS));
        pipeline.a("handler", new ProgressHandler( uploader ));

    }

    public class IdleTimeoutHandler extends AP{

        /**
         * Reader, writer and all-idle events all trigger the same retry, and each one uses up one
         * of ChunkUploader's three attempts.
         */
        @Override
        public void a_(AX ctx, Object evt) throws Exception{
            if(evt instanceof Cm){
                Cm s = (Cm) evt;

                if (s.a() == IdleState.READER_IDLE) {
                    uploader.sendNextChunk();
                }
                else if (s.a() == IdleState.WRITER_IDLE) {

                    uploader.sendNextChunk();
                } else if (s.a() == IdleState.ALL_IDLE) {
                    uploader.sendNextChunk();
                }
            }
        }
    }

}
