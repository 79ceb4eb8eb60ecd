/*
 * Sets up each upload connection's Netty pipeline and routes connection trouble back to the
 * ChunkUploader that owns it. Inbound bytes are split by their varint32 length prefix and decoded
 * as ActivityProgressMsg before reaching ProgressHandler. Outbound messages are protobuf-encoded
 * and given a varint32 length prefix. A 15-second reader-idle event, caught by IdleTimeoutHandler,
 * and the exceptionCaught handlers both call sendNextChunk, which reconnects and resends.
 */
package unnamed;

import com.up.proto.ActivityProgress;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.handler.timeout.ReadTimeoutHandler;
import io.netty.handler.timeout.WriteTimeoutHandler;

import java.util.concurrent.TimeUnit;

public class ProgressChannelInitializer extends ChannelInitializer<SocketChannel>
{

    private ChunkUploader uploader;

    public ProgressChannelInitializer( ChunkUploader uploader ){
        this.uploader = uploader;
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        uploader.sendNextChunk();
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {

    }
    @Override
    public void channelInactive(ChannelHandlerContext arg0) throws Exception {

    }

    /**
     * Handler order matters. Inbound data runs top to bottom, so the frame decoder hands whole
     * frames to the protobuf decoder. Outbound writes pass the handlers in reverse, so
     * ProtobufEncoder serialises before the prepender adds the length.
     */
    @Override
    protected void initChannel(SocketChannel ch) throws Exception
    {
        ChannelPipeline pipeline = ch.pipeline();
        ch.newFailedFuture(new Exception(""));
        pipeline.addLast("frameDecoder", new ProtobufVarint32FrameDecoder());
        pipeline.addLast("protobufDecoder", new ProtobufDecoder(ActivityProgress.ActivityProgressMsg.getDefaultInstance()));
        pipeline.addLast("frameEncoder", new ProtobufVarint32LengthFieldPrepender());
        pipeline.addLast("protobufEncoder", new ProtobufEncoder());
        // Only the reader timeout is enabled (15 s, with writer and all-idle set to 0), so
        // IdleTimeoutHandler sees READER_IDLE events. The read and write timeout handlers below
        // raise exceptions after 15 s instead, and these travel on to
        // ProgressHandler.exceptionCaught.
        pipeline.addLast("idleStateHandler", new IdleStateHandler(15,0,0));
        pipeline.addLast("socketTimeoutHandler", new IdleTimeoutHandler());
        pipeline.addLast("readSocketTimeoutHandler", new ReadTimeoutHandler(15L, TimeUnit.SECONDS));
        pipeline.addLast("writeSocketTimeoutHandler", new WriteTimeoutHandler(15L, TimeUnit.SECONDS));
        pipeline.addLast("handler", new ProgressHandler( uploader ));

    }

    /**
     * Turns every idle event into a retry through the uploader. Events of other types are dropped
     * here and not passed further down the pipeline.
     */
    public class IdleTimeoutHandler extends ChannelInboundHandlerAdapter{

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception{
            if(evt instanceof IdleStateEvent){
                IdleStateEvent s = (IdleStateEvent) evt;

                if (s.state() == IdleState.READER_IDLE) {
                    uploader.sendNextChunk();
                }
                else if (s.state() == IdleState.WRITER_IDLE) {

                    uploader.sendNextChunk();
                } else if (s.state() == IdleState.ALL_IDLE) {
                    uploader.sendNextChunk();
                }
            }
        }
    }

}
