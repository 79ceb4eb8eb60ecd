/*
 * Uploads a set of files to a socket server as protobuf chunk messages over a Netty connection,
 * all tagged with one task id. upload builds a JSON form from the params plus each file's name and
 * chunk count, and sends it first. Every server reply comes back through ProgressHandler into
 * handleResponse. That method reports progress and then does one of three things: sends the next
 * chunk via advanceChunk and readChunk, reports success, or hands off to sendNextChunk to
 * reconnect and resend. The position fields fileIndex, chunkIndex and finished, the open file
 * stream and the retry counter are shared by all these steps, and reset clears them once the
 * upload ends either way.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.trinea.android.common.util.JSONUtils;

import com.up.proto.ActivityChunk;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ShareHelper.ShareCallback;

public class ChunkUploader {

    private Context context;
    private ShareCallback callback;
    /**
     * Bytes per chunk: 256 * 256 = 65536. It both counts a file's chunks in putFileInfo and sizes
     * the read buffer in readChunk, so the two always agree.
     */
    private int chunkSize = 256 * 256;
    private String taskId;
    private ArrayList<String> filePaths;
    private HashMap<String,String> params;
    /**
     * Position in filePaths counted from 1. Here 0 means the JSON form is the current message,
     * which is why readChunk opens filePaths.get(fileIndex - 1).
     */
    private int fileIndex = 0;
    /**
     * Zero-based chunk within the current file: chunk n covers bytes n * 65536 up to (n + 1) *
     * 65536.
     */
    private int chunkIndex = 0;
    /**
     * Sent as each message's content type. handleResponse sets it to 1 once a reply entry reports
     * progress "1".
     */
    private int finished = 0;
    /**
     * Reconnect attempts made by sendNextChunk since upload or reset. With three already made, the
     * next call reports failure.
     */
    private int retryCount = 0;
    private FileInputStream fileStream = null;
    /**
     * Read buffer, allocated once in readChunk and reused for every chunk until reset drops it.
     */
    private byte[] buffer = null;
    private JSONObject requestJson;

    private Channel session;
    private EventLoopGroup channel;

    public ChunkUploader( Context c,ShareCallback callback,String taskId ){
        this.context = c;
        this.callback = callback;
        this.taskId = taskId;
    }


    /**
     * Copies every key and value of params into a flat JSON object. A null params throws
     * NullPointerException, which upload turns into notifyFailure.
     */
    private JSONObject toJson( HashMap<String,String> params ) throws Exception {
        JSONObject json = new JSONObject();
        Iterator ir = params.entrySet().iterator();
        while( ir.hasNext() ){
            Map.Entry<String,String> entry = (Map.Entry<String,String>)ir.next();
            String key = entry.getKey();
            String value = entry.getValue();
            json.put( key,value );
        }
        return json;
    }

    /**
     * Adds two parallel arrays, "files" with each path's last segment and "filesChunkSizes" with
     * its chunk count. A null or empty list still adds both arrays, empty.
     */
    private void putFileInfo( JSONObject json,ArrayList<String> filePaths ) throws Exception {
        JSONArray files = new JSONArray();
        JSONArray filesChunkSizes = new JSONArray();
        if( filePaths!=null && filePaths.size()>0 ){
            Iterator its = filePaths.iterator();
            while(its.hasNext()){
                String path = (String)its.next();
                Uri uri = Uri.parse(path);
                String fileName = uri.getLastPathSegment();
                files.put(fileName);
                File f = new File(path);
                // The count rounds up. A 150000-byte file gives ceil(150000 / 65536) = ceil(2.29)
                // = 3 chunks, the last holding 18928 bytes. A missing file has length 0 and so
                // gets 0 chunks.
                int chunks = (int)Math.ceil( f.length() * 1d / chunkSize);
                filesChunkSizes.put(chunks);
            }
        }
        json.put( "files",files );
        json.put( "filesChunkSizes",filesChunkSizes );
    }

    public void upload( ArrayList<String> filePaths, HashMap<String,String> params ){
        this.filePaths = filePaths;
        this.params = params;
        // Each new upload starts with a fresh retry budget.
        retryCount = 0;
        try {
            // connect blocks until the socket is open, so startUpload can write at once. Any
            // exception from either step ends the upload through notifyFailure.
            connect();
            startUpload( filePaths,params );
        } catch (Exception e) {
            notifyFailure();
        }

    }

    /**
     * Opens a new event loop and connects the session to the upload host.
     */
    private void connect() throws Exception {
        channel = new NioEventLoopGroup();
        Bootstrap bootstrap = new Bootstrap();
        // The initializer is given this uploader so its handlers can call back into handleResponse
        // and sendNextChunk.
        bootstrap.group( channel )
                .channel( NioSocketChannel.class )
                .handler( new ProgressChannelInitializer(ChunkUploader.this));

        // The host comes from the "up.upload.host" system property and the port from
        // "up.upload.port", falling back to the ApiUrls values. The name is resolved to an address
        // first, and sync() waits for the connection, throwing if it fails.
        session = bootstrap.connect(InetAddress.getByName(
                System.getProperty("up.upload.host", ApiUrls.serverHost)).getHostAddress(),
                Integer.getInteger("up.upload.port", ApiUrls.altPort))
                .sync().channel();
    }

    /**
     * Retries the current step on a fresh connection. It drops the old event loop and channel,
     * reconnects, then resends either the JSON form (when no file chunk has been sent yet) or the
     * current chunk of the current file. Once retryCount is above 2, or when any step throws,
     * failed stays true and the upload ends through notifyFailure.
     */
    public void sendNextChunk(){
        boolean failed = true;
        if( retryCount > 2 ){
            ;
        }else{
            retryCount++;
            try {
                if( channel != null ){
                    channel.shutdownGracefully();
                    channel = null;
                }
                if( session != null ){
                    session.close();
                    session = null;
                }
                connect();

                // All three positions at zero means only the form was in flight, so the form is
                // resent from requestJson.
                if( fileIndex == 0 && finished==0 && chunkIndex == 0 ) {
                    sendChunk(requestJson);
                }else{
                    if( fileStream != null ){
                        closeStream();
                    }
                    // A new stream is opened and skipped forward, so its read position again
                    // matches chunkIndex whatever was read before.
                    fileStream = new FileInputStream(filePaths.get(fileIndex - 1));
                    // The skip goes up to the last sent chunk. With chunkIndex 2 it skips 2
                    // * 65536 = 131072 bytes, and readChunk then resends chunk 2.
                    long offset = (long) chunkIndex * chunkSize;
                    fileStream.skip(offset);

                    // readChunk reads from the skipped position and leaves fileIndex and
                    // chunkIndex unchanged.
                    session.writeAndFlush(readChunk());
                }
                failed = false;
            }catch(Exception e){
                failed = true;
            }
        }
        if( failed ){
            notifyFailure();
        }

    }



    /**
     * Clears all upload state, ignoring any error while doing so. It then reports failure with a
     * SEND_FAIL_ACTION broadcast carrying resCode 500 and the callback's onFailure.
     */
    private void notifyFailure() {
        try {
            reset();
        } catch (Exception e) {
        }
        filePaths = null;
        params = null;
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction(AppConstants.SEND_FAIL_ACTION);
            intent.putExtra("resCode", 500);
            context.sendBroadcast(intent);
        }
        if (callback != null) {
            callback.onFailure();
        }
    }

    /**
     * Works on local copies of the position fields and writes them back only on the path that goes
     * on to send or finish. A reply that triggers a retry or a failure therefore leaves the stored
     * position as it was.
     */
    public void handleResponse(JSONObject json) {

        int finished = this.finished;
        int fileIndex= this.fileIndex;
        int chunkIndex= this.chunkIndex;
        // A reply with no "code" counts as 500. Only AppConstants.SUCCESS_CODE lets the upload go
        // on.
        int resCode = JSONUtils.getInt(json, "code", 500);
        if (resCode == AppConstants.SUCCESS_CODE) {
            JSONArray filesChunkSizes = JSONUtils.getJSONArray(requestJson, "filesChunkSizes", null);
            JSONArray chunksInfo = JSONUtils.getJSONArray(json, "chunksInfo", null);
            int currentSize = 0;
            // Any entry that has "progress" with a value other than "1" stops processing at once
            // and retries through sendNextChunk.
            if (chunksInfo != null) {
                for (int i = 0; i < chunksInfo.length(); i++) {
                    JSONObject chunkinfo = JSONUtils.getJsonObjectFromJsonArray(chunksInfo, i);
                    if (chunkinfo.has("progress")) {
                        String progress = JSONUtils.getString(chunkinfo, "progress", null);
                        if (!"1".equals(progress)) {
                            sendNextChunk();
                            return;
                        }else{
                            finished = 1;
                        }
                    }
                    // chunkIndex becomes the highest number in the entry's "chunks" array, and
                    // currentSize grows by the array's length. For chunks [0, 2, 1] that gives
                    // chunkIndex 2 and 3 more counted.
                    JSONArray chunks = JSONUtils.getJSONArray(chunkinfo, "chunks", null);
                    int lastChunkIndex = 0;
                    if (chunks != null) {
                        for( int j=0;j<chunks.length();j++ ){
                            int ch = (Integer)JSONUtils.getObjectFromJsonArray(chunks,j);
                            if( ch > lastChunkIndex){
                                lastChunkIndex = ch;
                            }
                        }
                        currentSize += chunks.length();
                        chunkIndex = lastChunkIndex;
                    }
                    // fileIndex takes the entry's position i in chunksInfo, not the value stored
                    // under "fileIndex".
                    if (chunkinfo.has("fileIndex")) {
                        fileIndex = i;
                    }
                }
            }
            // allSize sums the planned chunk counts from the form; for example, filesChunkSizes
            // [3, 2] gives 5.
            int allSize = 0;
            if (filesChunkSizes != null) {
                for (int i = 0; i < filesChunkSizes.length(); i++) {
                    allSize =allSize + (Integer) JSONUtils.getObjectFromJsonArray(filesChunkSizes, i);
                }
            }
            // Every successful reply broadcasts the acknowledged and total chunk counts.
            if (context != null) {
                Intent intent = new Intent();
                intent.setAction(AppConstants.MAIN_ACTIVITY_ACTION);
                intent.putExtra("currentSize", currentSize);
                intent.putExtra("allSize", allSize);
                context.sendBroadcast(intent);
            }
            try {
                this.fileIndex = fileIndex;
                this.finished = finished;
                this.chunkIndex = chunkIndex;
                // The upload is done when the counted chunks reach a non-zero total, such as 5 of
                // 5, or when the reply has a non-null "data". Otherwise the next chunk is sent,
                // and an exception while sending falls back to the reconnect path.
                if (currentSize == allSize && allSize != 0 || !json.isNull("data")) {
                    notifySuccess(json.toString());
                }else{
                    sendCurrentChunk();
                }
            } catch (Exception e) {
                sendNextChunk();
            }

        } else {
            notifyFailure();
        }
    }

    /**
     * Broadcasts MAIN_ACTIVITY_OK_ACTION with resCode 200 and passes the raw reply JSON to the
     * callback. Only then is state cleared, and errors from reset are ignored.
     */
    public void notifySuccess( String rspJson ){
        if (context != null) {
            Intent nintent = new Intent();
            nintent.setAction(AppConstants.MAIN_ACTIVITY_OK_ACTION);
            nintent.putExtra("resCode", 200);
            context.sendBroadcast(nintent);
        }
        if (callback != null) {
            callback.onResult( rspJson );
        }
        try {
            reset();
        } catch (Exception e1) {
        }
        filePaths = null;
        params = null;
    }

    /**
     * requestJson is kept after sending because sendNextChunk resends it, and handleResponse and
     * advanceChunk read its "filesChunkSizes".
     */
    private void startUpload( ArrayList<String> filePaths, HashMap<String,String> params ) throws Exception {
        requestJson = toJson(params);
        putFileInfo(requestJson, filePaths);

        sendChunk(requestJson);//提交表单;

    }

    /**
     * Zeroes the position fields before building the message, so the form always goes out as file
     * 0, chunk 0, type 0, carrying the JSON text as UTF-8 bytes.
     */
    private void sendChunk(JSONObject json) throws Exception{
        finished = 0;
        fileIndex = 0;
        chunkIndex = 0;
        ActivityChunk.ActivityChunkMesg chunk = ActivityChunk.ActivityChunkMesg.newBuilder()
                .setUuid(taskId)
                .setContent(com.google.protobuf.ByteString.copyFrom(json.toString().getBytes("utf-8")))
                .setFileIndex(fileIndex)
                .setContentType(finished)
                .setContentIndex(chunkIndex)
                .build();
        session.writeAndFlush(chunk);
    }

    private void sendCurrentChunk() throws Exception {
        ActivityChunk.ActivityChunkMesg chunk = this.advanceChunk();
        session.writeAndFlush(chunk);
    }

    /**
     * Moves the position one step and reads that chunk. From the form (fileIndex 0) it goes to
     * file 1, chunk 0. Inside a file it moves to the next chunk until the file's count from
     * filesChunkSizes is reached, then closes the stream and moves to the next file at chunk 0.
     * With counts [3, 2] the steps are (1,0), (1,1), (1,2), (2,0), (2,1).
     */
    private ActivityChunk.ActivityChunkMesg advanceChunk() throws Exception {

        int fileIndex = this.fileIndex;
        int chunkIndex = this.chunkIndex;
        boolean nextFile = false;

        if (fileIndex == 0 ) {
            fileIndex++;
            chunkIndex = 0;
        }
        else{

            JSONArray filesChunkSizes = JSONUtils.getJSONArray(requestJson, "filesChunkSizes", null);

            // chunkIndex + 1 below the file's count means more chunks remain in this file.
            if( chunkIndex + 1 < filesChunkSizes.getInt(fileIndex - 1) ){
                chunkIndex++;
            }else if( chunkIndex + 1 >= filesChunkSizes.getInt(fileIndex - 1)  ){
                fileStream.close();
                fileStream = null;
                chunkIndex = 0;
                nextFile = true;
            }

            // fileIndex never moves past filePaths.size(); on the last file only chunkIndex is
            // reset.
            if( fileIndex < filePaths.size() && nextFile ){
                fileIndex += 1;
            }
        }

        // The new position is stored before readChunk so the message carries it.
        this.fileIndex = fileIndex;
        this.chunkIndex = chunkIndex;
        ActivityChunk.ActivityChunkMesg chunk = this.readChunk();
        return chunk;

    }

    /**
     * Reads the next block from the stream's current position and never seeks. The position stays
     * right because a file's chunks are read in order, and because sendNextChunk skips to
     * chunkIndex * 65536 after reopening. Only the len bytes actually read are copied, so a file's
     * shorter last chunk goes out at its real size.
     */
    private ActivityChunk.ActivityChunkMesg readChunk() throws IOException {

        int len = 0;
        if( fileStream == null){
            fileStream  = new FileInputStream(filePaths.get(fileIndex - 1));
        }
        if( buffer == null ) {
            buffer = new byte[chunkSize];
        }
        len = fileStream.read(buffer);
        com.google.protobuf.ByteString bb = com.google.protobuf.ByteString.copyFrom(buffer,0,len);

        ActivityChunk.ActivityChunkMesg chunk = ActivityChunk.ActivityChunkMesg.newBuilder()
                .setUuid(taskId)
                .setContent(bb)
                .setFileIndex(fileIndex)
                .setContentType(finished)
                .setContentIndex(chunkIndex)
                .build();

        return chunk;
    }

    /**
     * Returns the uploader to its idle state. It clears the counters, task id, form and buffer,
     * closes the stream and shuts down the event loop, then waits on the channel's close future
     * before closing it.
     */
    private void reset( ) throws Exception{
        this.retryCount = 0;
        this.taskId = null;
        this.fileIndex = 0;
        this.finished = 0;
        this.chunkIndex = 0;
        this.requestJson = null;
        closeStream();
        if( channel != null ){
            channel.shutdownGracefully();
        }
        this.buffer = null;
        try {
            if( session != null && session.closeFuture() != null ){
                session.closeFuture().sync();
            }
        } catch (Exception e) {
            // If waiting on session.closeFuture() fails, session.close() below is not reached.
            throw new Exception(e.getMessage());
        }
        if( session != null ){
            session.close();
        }
    }

    /**
     * Null-safe close that leaves fileStream null even when close throws.
     */
    private void closeStream(){
        if( fileStream != null ){
            try {
                fileStream.close();
                fileStream = null;
            } catch (Exception e) {
                fileStream = null;
            }
        }
    }

}
